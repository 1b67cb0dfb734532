package com.fendaria.qianyou.ui.mine;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.fendaria.qianyou.ui.adapter.VideoGridAdapter;
import com.meis.base.mei.adapter.BaseMultiAdapter;

import app.net.PrefsStore;

/**
 * A paged grid of video cards. The argument is a user id (empty: the logged-in user) or a search
 * keyword; subclasses give the server call.
 */
public abstract class VideoListFragment extends CommListFragment<HotVideoEntity> {
    /** Puts the page's videos, parsed from the server's raw answer, into the result. */
    public static void parsePage(Object result, String json) {
        parse(result, json, HotVideoEntity.class);
    }

    /** The user whose videos are listed: the argument, or the logged-in user when it is empty. */
    protected String getUserId() {
        String arg = getArg();
        return TextUtils.isEmpty(arg) ? PrefsStore.getInstance().getUserId() : arg;
    }

    @Override
    public BaseMultiAdapter<HotVideoEntity> onCreateAdapter() {
        return new VideoGridAdapter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        RecyclerView recyclerView = super.getRecyclerView();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        return recyclerView;
    }
}
