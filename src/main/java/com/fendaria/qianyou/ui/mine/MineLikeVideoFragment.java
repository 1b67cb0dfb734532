package com.fendaria.qianyou.ui.mine;

import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.meis.base.mei.entity.Result;

import java.util.List;

import app.mine.ui.MineLikeVideoResultMapper;
import app.net.ApiClient;
import io.reactivex.Observable;

/** Videos the user liked (Mine tab, "喜欢"). */
public class MineLikeVideoFragment extends VideoListFragment {
    public static MineLikeVideoFragment newInstance(String userId) {
        return withArg(new MineLikeVideoFragment(), userId);
    }

    public static void setKeyword(Object result, String json) {
        parseVideos((Result) result, json);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Result<List<HotVideoEntity>>> m(int page) {
        return ApiClient.getInstance().getLikeVideoList(getUserId(), page, e0()).map(new MineLikeVideoResultMapper(new Result()));
    }
}
