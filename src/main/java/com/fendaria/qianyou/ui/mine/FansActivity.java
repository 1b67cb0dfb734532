/*
 * Shows the fans list under its title through ListHostActivity.
 */
package com.fendaria.qianyou.ui.mine;

import androidx.fragment.app.Fragment;

/** The logged-in user's fans. */
public class FansActivity extends ListHostActivity {
    @Override
    protected String getPageTitle() {
        return "我的粉丝";
    }

    @Override
    protected Fragment createListFragment() {
        return FocusFragment.newInstance(FocusFragment.TYPE_FANS);
    }
}
