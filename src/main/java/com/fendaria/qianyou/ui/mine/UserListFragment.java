package com.fendaria.qianyou.ui.mine;

import com.fendaria.qianyou.ui.adapter.UserListAdapter;
import com.meis.base.mei.adapter.BaseMultiAdapter;

/** A paged list of users; subclasses give the server call and the row button's action. */
public abstract class UserListFragment extends CommListFragment<UserListAdapter.UserRow> {
    /** Puts the page's users, parsed from the server's raw answer, into the result. */
    public static void parsePage(Object result, String json) {
        parse(result, json, UserListAdapter.UserRow.class);
    }

    /** The row button's text and action. */
    protected abstract UserListAdapter createAdapter();

    @Override
    public BaseMultiAdapter<UserListAdapter.UserRow> onCreateAdapter() {
        return createAdapter();
    }
}
