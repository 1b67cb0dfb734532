/*
 * Shows the user's notifications in the ListHostActivity frame. NoticeListFragment loads each page
 * from ApiClient.getNotificationList and parses the raw JSON into Notice objects with
 * CommListFragment.parse. NoticeAdapter then binds each notice to item_notice under a fixed title.
 */
package com.fendaria.qianyou.ui.mine.notice;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ui.mine.CommListFragment;
import com.fendaria.qianyou.ui.mine.ListHostActivity;
import com.meis.base.mei.adapter.BaseMultiAdapter;
import com.meis.base.mei.entity.Result;

import java.util.List;

import app.net.ApiClient;
import io.reactivex.Observable;

/** The user's notifications, newest first; unread ones carry a red dot. */
public class MessageActivity extends ListHostActivity {
    @Override
    protected String getPageTitle() {
        return "消息通知";
    }

    @Override
    protected Fragment createListFragment() {
        return new NoticeListFragment();
    }

    /** One notification as the server lists it. */
    public static class Notice {
        public int id;
        public String content;
        public String time;
        public boolean read;
    }

    public static class NoticeListFragment extends CommListFragment<Notice> {
        @Override
        public BaseMultiAdapter<Notice> onCreateAdapter() {
            return new NoticeAdapter();
        }

        @Override
        public Observable<Result<List<Notice>>> getListObservable(int page) {
            // Each page gets its own new Result, which parse fills from that page's JSON.
            return ApiClient.getInstance().getNotificationList(page, getPageSize()).map(json -> {
                Result<List<Notice>> result = new Result<>();
                parse(result, json, Notice.class);
                return result;
            });
        }
    }

    static class NoticeAdapter extends BaseMultiAdapter<Notice> {
        NoticeAdapter() {
            // A single view type, 0, is used, so every row uses item_notice.
            addItemType(0, R.layout.item_notice);
        }

        @Override
        protected void convert(BaseViewHolder helper, Notice item) {
            helper.setText(R.id.tv_notice_title, "系统通知");
            // A null content or time is shown as an empty string rather than passed to setText.
            helper.setText(R.id.tv_notice_content, item.content == null ? "" : item.content);
            // Every 'T' becomes a space, so a date-time written as yyyy-MM-ddTHH:mm:ss is shown as
            // yyyy-MM-dd HH:mm:ss.
            helper.setText(R.id.tv_notice_time, item.time == null ? "" : item.time.replace('T', ' '));
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows stay
            // aligned.
            helper.getView(R.id.view_notice_unread).setVisibility(item.read ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
