package com.fendaria.qianyou.ui.popup;

import androidx.fragment.app.Fragment;

/** The reward result shown as a fragment over the wallet, which removes it or asks whether it shows. */
public class RewardPopupFragment extends Fragment {
}
