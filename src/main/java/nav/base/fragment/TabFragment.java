package nav.base.fragment;

import androidx.fragment.app.Fragment;

import n.b.a.e_2;

/** A fragment that a host loads as a root or a tab page. */
public class TabFragment extends Fragment implements e_2 {
}
