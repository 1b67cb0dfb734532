/*
 * Lists videos matching the keyword argument, a page at a time.
 */
package com.fendaria.qianyou.ui.home.search;

import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.fendaria.qianyou.ui.mine.VideoListFragment;
import com.meis.base.mei.entity.Result;

import java.util.List;

import app.net.ApiClient;
import app.search.mapper.SearchVideoResultMapper;
import io.reactivex.Observable;

/** Videos found for a keyword. */
public class SearchVideoListFragment extends VideoListFragment {
    @SuppressWarnings("unchecked")
    @Override
    public Observable<Result<List<HotVideoEntity>>> getListObservable(int page) {
        // The keyword is read from the fragment argument; each page builds its own Result through
        // the mapper.
        return ApiClient.getInstance().searchVideo(getArg(), page, getPageSize()).map(new SearchVideoResultMapper(new Result()));
    }
}
