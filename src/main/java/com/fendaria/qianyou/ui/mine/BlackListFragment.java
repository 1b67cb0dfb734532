/*
 * Lists the blocked users a page at a time and removes a row once the server confirms the block is
 * lifted.
 */
package com.fendaria.qianyou.ui.mine;

import android.view.View;

import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.ui.adapter.UserListAdapter;
import com.meis.base.mei.entity.Result;

import java.util.List;

import app.event.ToastUtil;
import app.mine.ui.BlackListResultMapper;
import app.net.ApiClient;
import common.net.callback.AdCallback;
import io.reactivex.Observable;

/** The users the logged-in user blocked; the row button takes one off the list. */
public class BlackListFragment extends UserListFragment {
    public static BlackListFragment newInstance() {
        return withArg(new BlackListFragment(), "");
    }

    @Override
    protected UserListAdapter createAdapter() {
        // The row button shows the remove label and calls removeFromList.
        return new UserListAdapter("移除", this::removeFromList);
    }

    private void removeFromList(UserListAdapter.UserRow user, View button, int position) {
        // The same call is used to block and unblock; only a status-true answer removes the row.
        ApiClient.getInstance().toggleBlack(user.user_id, new AdCallback<BaseData<String>>() {
            @Override
            public void onSuccess(BaseData<String> data) {
                if (data != null && data.isStatus()) {
                    // Finds the row by object rather than by the given position, since earlier
                    // removals may have shifted it; -1 means it is already gone.
                    int index = adapter.getData().indexOf(user);
                    if (index >= 0) {
                        adapter.getData().remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                } else if (data != null && getContext() != null) {
                    ToastUtil.show(getContext(), data.getMessage());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Result<List<UserListAdapter.UserRow>>> getListObservable(int page) {
        // Pages are fetched by number and size alone; the argument set in newInstance is not used.
        return ApiClient.getInstance().getBlackList(page, getPageSize()).map(new BlackListResultMapper(new Result()));
    }
}
