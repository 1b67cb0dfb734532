/*
 * Fills the ListHostActivity frame with the title "我的喜欢" and a LikeVideoFragment created with an
 * empty user argument.
 */
package com.fendaria.qianyou.ui.mine;

import androidx.fragment.app.Fragment;

/** The videos the logged-in user liked. */
public class MyLoveActivity extends ListHostActivity {
    @Override
    protected String getPageTitle() {
        return "我的喜欢";
    }

    @Override
    protected Fragment createListFragment() {
        return LikeVideoFragment.newInstance("");
    }
}
