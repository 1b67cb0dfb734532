package com.fendaria.qianyou.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaria.qianyou.R;
import com.meis.base.mei.base.BaseMultiListFragment;
import com.meis.base.mei.entity.Result;
import com.meis.base.mei.utils.ParseJsonUtils;

import java.util.ArrayList;

/** A paged list in fragment_list_comm_recycler; its argument (a user id, list type or keyword) is KEY_ARG. */
public abstract class CommListFragment<T> extends BaseMultiListFragment<T> {
    public static final String KEY_ARG = "arg";

    protected static <F extends CommListFragment<?>> F withArg(F fragment, String arg) {
        Bundle args = new Bundle();
        args.putString(KEY_ARG, arg);
        fragment.setArguments(args);
        return fragment;
    }

    /** Puts the page's rows, parsed from the server's raw answer, into the result (a Result). */
    @SuppressWarnings("unchecked")
    protected static <T> void parse(Object result, String json, Class<T> type) {
        ((Result) result).data = TextUtils.isEmpty(json) ? new ArrayList<T>() : ParseJsonUtils.parseList(json, "data", type);
    }

    protected String getArg() {
        return getArguments() == null ? "" : getArguments().getString(KEY_ARG, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_comm_recycler;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.recycler);
    }
}
