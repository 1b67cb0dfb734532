/*
 * Lists users found for the keyword given to newInstance, a page at a time, and follows a user
 * when the row button is tapped.
 */
package com.fendaria.qianyou.ui.home.search;

import android.view.View;

import com.fendaria.qianyou.ui.adapter.UserListAdapter;
import com.fendaria.qianyou.ui.mine.UserListFragment;
import com.meis.base.mei.entity.Result;

import java.util.List;

import app.net.ApiClient;
import app.search.mapper.SearchUserFollowCallback;
import app.search.mapper.SearchUserResultMapper;
import io.reactivex.Observable;

/** Users found for a keyword, each with a follow button. */
public class SearchUserListFragment extends UserListFragment {
    public static SearchUserListFragment newInstance(String keyword) {
        return withArg(new SearchUserListFragment(), keyword);
    }

    @Override
    protected UserListAdapter createAdapter() {
        // No button label is given here, unlike the remove label in the block list.
        return new UserListAdapter(null, this::follow);
    }

    private void follow(UserListAdapter.UserRow user, View button, int position) {
        // The callback gets the tapped button, so the answer can update that row.
        ApiClient.getInstance().follow(user.user_id, new SearchUserFollowCallback(this, button));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Result<List<UserListAdapter.UserRow>>> getListObservable(int page) {
        // The keyword comes from the fragment argument; a fresh Result per page is filled by the
        // mapper from the search answer.
        return ApiClient.getInstance().searchUser(getArg(), page, getPageSize()).map(new SearchUserResultMapper(new Result()));
    }
}
