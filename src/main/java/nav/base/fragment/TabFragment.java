package nav.base.fragment;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.ISupportFragment;

/** A fragment that a host loads as a root or a tab page. */
public class TabFragment extends Fragment implements ISupportFragment {
}
