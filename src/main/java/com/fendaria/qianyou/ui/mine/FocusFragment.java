/*
 * Loads either the follow list or the fans list for the stored user id, as chosen by the type
 * argument. Tapping a row's button sends a follow request and rewrites that row's button from the
 * answer. Any change marks the host activity's result as RESULT_OK.
 */
package com.fendaria.qianyou.ui.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.FocusType;
import com.fendaria.qianyou.ui.adapter.UserListAdapter;
import com.meis.base.mei.entity.Result;

import java.util.List;

import app.mine.ui.FocusResultMapper;
import app.mine.ui.Logger;
import app.net.ApiClient;
import app.net.BaseResultObserver;
import app.net.PrefsStore;
import io.reactivex.Observable;

/**
 * The users the logged-in user follows (TYPE_FOCUS) or the fans (TYPE_FANS). The row button
 * follows or unfollows; a change sets RESULT_OK so the Mine tab refreshes its counts.
 */
public class FocusFragment extends UserListFragment {
    public static final String TYPE_FOCUS = "focus";
    public static final String TYPE_FANS = "fans";

    public static FocusFragment newInstance(String type) {
        return withArg(new FocusFragment(), type);
    }

    @Override
    protected UserListAdapter createAdapter() {
        // No button label is passed; toggleFollow handles the tap.
        return new UserListAdapter(null, this::toggleFollow);
    }

    private void toggleFollow(UserListAdapter.UserRow user, View button, int position) {
        // The server decides whether this follows or unfollows; the row shows whatever status
        // comes back.
        ApiClient.getInstance().follow(user.user_id, new BaseResultObserver<BaseData<FocusType>>() {
            @Override
            public void onDataReceived(BaseData<FocusType> data) {
                // A missing answer leaves the row and the activity result untouched.
                if (data == null || data.getData() == null) return;
                user.follow_status = data.getData().getFollow_status();
                user.follow_status_text = data.getData().getFollow_status_text();
                ((TextView) button).setText(user.follow_status == 0 ? "关注" : user.follow_status_text);
                button.setBackgroundResource(user.follow_status == 0 ? R.drawable.fans_off : R.drawable.fans_no);
                // Set on each successful answer, whether it followed or unfollowed.
                if (getActivity() != null) getActivity().setResult(Activity.RESULT_OK);
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.logMessage(message);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Result<List<UserListAdapter.UserRow>>> getListObservable(int page) {
        // The list always belongs to the stored user; the argument only picks which list is
        // loaded.
        String userId = PrefsStore.getInstance().getUserId();
        // Any argument other than "fans", including an empty one, loads the follow list.
        Observable<String> answer = TYPE_FANS.equals(getArg())
                ? ApiClient.getInstance().getFansList(userId, page, getPageSize())
                : ApiClient.getInstance().getFocusList(userId, page, getPageSize());
        return answer.map(new FocusResultMapper(new Result()));
    }
}
