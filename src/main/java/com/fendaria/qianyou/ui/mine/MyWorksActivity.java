/*
 * Fills the ListHostActivity frame with the title "我的作品" and a MineListVideoFragment. Its empty
 * argument makes getUserId fall back to the logged-in user.
 */
package com.fendaria.qianyou.ui.mine;

import androidx.fragment.app.Fragment;

/** The videos the logged-in user published. */
public class MyWorksActivity extends ListHostActivity {
    @Override
    protected String getPageTitle() {
        return "我的作品";
    }

    @Override
    protected Fragment createListFragment() {
        return MineListVideoFragment.newInstance("");
    }
}
