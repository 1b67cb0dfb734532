package com.fendaria.qianyou.ui.home.search;

import android.os.Bundle;

import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.fendaria.qianyou.ui.mine.VideoListFragment;
import com.meis.base.mei.entity.Result;

import java.util.List;

import app.net.ApiClient;
import app.search.mapper.SearchVideoResultMapper;
import io.reactivex.Observable;

/** Videos found for a keyword; search(keyword) lists a new one. */
public class SearchVideoListFragment extends VideoListFragment {
    public static SearchVideoListFragment newInstance(String keyword) {
        SearchVideoListFragment fragment = new SearchVideoListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ARG, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    public static void setKeyword(Object result, String json) {
        parseVideos((Result) result, json);
    }

    public void search(String keyword) {
        getArguments().putString(KEY_ARG, keyword);
        A();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Result<List<HotVideoEntity>>> m(int page) {
        return ApiClient.getInstance().searchVideo(getArg(), page, e0()).map(new SearchVideoResultMapper(new Result()));
    }
}
