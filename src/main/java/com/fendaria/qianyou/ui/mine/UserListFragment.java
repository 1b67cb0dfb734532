package com.fendaria.qianyou.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ui.adapter.UserListAdapter;
import com.meis.base.mei.adapter.BaseMultiAdapter;
import com.meis.base.mei.base.BaseMultiListFragment;
import com.meis.base.mei.entity.Result;
import com.meis.base.mei.utils.ParseJsonUtils;

import java.util.ArrayList;

/** A paged list of users; subclasses give the server call and the row button's action. */
public abstract class UserListFragment extends BaseMultiListFragment<UserListAdapter.UserRow> {
    public static final String KEY_ARG = "arg";

    protected static <F extends UserListFragment> F withArg(F fragment, String arg) {
        Bundle args = new Bundle();
        args.putString(KEY_ARG, arg);
        fragment.setArguments(args);
        return fragment;
    }

    /** Puts the page's users, parsed from the server's raw answer, into the result. */
    protected static void parseUsers(Result result, String json) {
        result.data = TextUtils.isEmpty(json) ? new ArrayList<UserListAdapter.UserRow>()
                : ParseJsonUtils.a(json, "data", UserListAdapter.UserRow.class);
    }

    protected String getArg() {
        return getArguments() == null ? "" : getArguments().getString(KEY_ARG, "");
    }

    /** The row button's text and action; no listener hides the button. */
    protected abstract UserListAdapter createAdapter();

    @Override
    public int R() {
        return R.layout.fragment_list_comm_recycler;
    }

    @Override
    public BaseMultiAdapter<UserListAdapter.UserRow> c0() {
        return createAdapter();
    }

    @Override
    public RecyclerView f0() {
        return (RecyclerView) c(R.id.recycler);
    }
}
