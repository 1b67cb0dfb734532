/*
 * Lists the liked videos for the given user id, a page at a time.
 */
package com.fendaria.qianyou.ui.mine;

import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.meis.base.mei.entity.Result;

import java.util.List;

import app.mine.ui.LikeVideoResultMapper;
import app.net.ApiClient;
import io.reactivex.Observable;

/** The liked-videos page (My likes). */
public class LikeVideoFragment extends VideoListFragment {
    public static LikeVideoFragment newInstance(String userId) {
        return withArg(new LikeVideoFragment(), userId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Result<List<HotVideoEntity>>> getListObservable(int page) {
        // The id comes from getUserId in the base class, not from getArg; a fresh Result per page
        // is filled by the mapper.
        return ApiClient.getInstance().getLikeVideoList(getUserId(), page, getPageSize()).map(new LikeVideoResultMapper(new Result()));
    }
}
