package com.fendaria.qianyou.ui.mine;

/** Videos the user liked (Mine tab, "喜欢"). */
public class MineLikeVideoFragment extends LikeVideoFragment {
    public static MineLikeVideoFragment newInstance(String userId) {
        return withArg(new MineLikeVideoFragment(), userId);
    }
}
