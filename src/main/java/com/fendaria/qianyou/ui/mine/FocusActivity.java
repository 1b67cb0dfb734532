/*
 * Shows the list of followed users under its title through ListHostActivity.
 */
package com.fendaria.qianyou.ui.mine;

import androidx.fragment.app.Fragment;

/** The users the logged-in user follows. */
public class FocusActivity extends ListHostActivity {
    @Override
    protected String getPageTitle() {
        return "我的关注";
    }

    @Override
    protected Fragment createListFragment() {
        return FocusFragment.newInstance(FocusFragment.TYPE_FOCUS);
    }
}
