package com.fendaria.qianyou.advert;

import androidx.fragment.app.Fragment;

/** The full-screen reward ad page; MainActivity ignores the back key while it is showing. */
public class RewardAdvertFragment extends Fragment {
}
