package com.fendaria.qianyou.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.fendaria.qianyou.ui.adapter.VideoGridAdapter;
import com.meis.base.mei.adapter.BaseMultiAdapter;
import com.meis.base.mei.base.BaseMultiListFragment;
import com.meis.base.mei.entity.Result;
import com.meis.base.mei.utils.ParseJsonUtils;

import app.net.PrefsStore;

/**
 * A paged grid of video cards. The argument is a user id (empty: the logged-in user) or a search
 * keyword; subclasses give the server call.
 */
public abstract class VideoListFragment extends BaseMultiListFragment<HotVideoEntity> {
    public static final String KEY_ARG = "arg";

    protected static <F extends VideoListFragment> F withArg(F fragment, String arg) {
        Bundle args = new Bundle();
        args.putString(KEY_ARG, arg);
        fragment.setArguments(args);
        return fragment;
    }

    /** Puts the page's videos, parsed from the server's raw answer, into the result. */
    protected static void parseVideos(Result result, String json) {
        result.data = TextUtils.isEmpty(json) ? new java.util.ArrayList<HotVideoEntity>()
                : ParseJsonUtils.a(json, "data", HotVideoEntity.class);
    }

    protected String getArg() {
        return getArguments() == null ? "" : getArguments().getString(KEY_ARG, "");
    }

    /** The user whose videos are listed: the argument, or the logged-in user when it is empty. */
    protected String getUserId() {
        String arg = getArg();
        return TextUtils.isEmpty(arg) ? PrefsStore.getInstance().getUserId() : arg;
    }

    @Override
    public int R() {
        return R.layout.fragment_list_comm_recycler;
    }

    @Override
    public BaseMultiAdapter<HotVideoEntity> c0() {
        return new VideoGridAdapter();
    }

    @Override
    public RecyclerView f0() {
        RecyclerView recyclerView = (RecyclerView) c(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        return recyclerView;
    }
}
