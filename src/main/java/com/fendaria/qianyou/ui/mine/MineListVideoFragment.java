/*
 * Lists one user's published videos in the grid inherited from VideoListFragment. Each page is
 * loaded from ApiClient.getUserVideoList for getUserId(), which falls back to the logged-in user
 * when the argument is empty.
 */
package com.fendaria.qianyou.ui.mine;

import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.meis.base.mei.entity.Result;

import java.util.List;

import app.mine.ui.MineListVideoResultMapper;
import app.net.ApiClient;
import io.reactivex.Observable;

/** Videos the user published (Mine tab, "作品"; also a friend's page). */
public class MineListVideoFragment extends VideoListFragment {
    public static MineListVideoFragment newInstance(String userId) {
        return withArg(new MineListVideoFragment(), userId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Result<List<HotVideoEntity>>> getListObservable(int page) {
        // Each page's response is mapped by MineListVideoResultMapper into a new raw Result. The
        // raw type is why the unchecked warning is suppressed.
        return ApiClient.getInstance().getUserVideoList(getUserId(), page, getPageSize()).map(new MineListVideoResultMapper(new Result()));
    }
}
