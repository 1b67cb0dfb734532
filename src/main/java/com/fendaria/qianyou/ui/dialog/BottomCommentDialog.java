/*
 * Builds a bottom-anchored, full-width dialog that loads one page of a video's comments into a
 * list and posts new ones. The constructor binds the views and starts refresh right away, and the
 * page it gets replaces the adapter's data. send posts through a separate callback and hands the
 * created comment to the listener instead of inserting it itself. The loading subscription is
 * shared state: refresh replaces it, a successful post and a dismiss dispose it, and isLoading
 * reports on it. A load can only raise commentCount, while addComment sets it outright.
 */
package com.fendaria.qianyou.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.comment.CommentEntity;
import com.meis.base.mei.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

import app.event.ImageLoader;
import app.event.ToastUtil;
import app.net.ApiClient;
import common.net.callback.AdCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The comment panel of a video at the bottom of the screen: the server's comments, newest first,
 * and an input to post one. Loaded and posted comments go to the listener, which adds a posted
 * one to the list (addComment) and scrolls to it when a scroll is pending.
 */
public class BottomCommentDialog extends Dialog {
    /**
     * Page size sent with page 1; refresh is the only request made, so no later page is ever
     * fetched.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Callbacks to the host. After a load, onCommentResult gets isRefresh true and a null entity.
     * After a post, it gets isRefresh false, the count plus one and the new comment. isVideo is
     * true in both calls made here.
     */
    public interface OnCommentListener {
        void onCommentResult(int count, boolean isRefresh, boolean isVideo, CommentEntity entity);

        void onDismiss();
    }

    private final int videoId;
    private final OnCommentListener listener;
    private final CommentAdapter adapter = new CommentAdapter();
    private RecyclerView recyclerView;
    private TextView countView;
    private EditText input;
    private int commentCount;
    /**
     * Set after a successful post. The dialog never reads or clears it itself; the host does that
     * through isScrollPending and setScrollPending.
     */
    private boolean scrollPending;
    /**
     * Subscription of the current page request, kept so it can be disposed on refresh, after a
     * successful post and on dismiss.
     */
    private Disposable loading;

    public BottomCommentDialog(Context context, int videoId, int commentCount, OnCommentListener listener) {
        super(context);
        this.videoId = videoId;
        this.commentCount = commentCount;
        this.listener = listener;
        // The no-title feature has to be requested before setContentView, because the window
        // refuses feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_comment);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        countView = findViewById(R.id.tv_comment_count);
        input = findViewById(R.id.et_comment_input);
        recyclerView = findViewById(R.id.rv_comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_comment_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_comment_send).setOnClickListener(v -> send());
        // Dismissing cancels a page still in flight so its result cannot reach a closed dialog,
        // and only then tells the host.
        setOnDismissListener(d -> {
            if (loading != null) loading.dispose();
            if (listener != null) listener.onDismiss();
        });
        showCount();
        refresh();
    }

    /** Loads the first page of comments again. */
    public void refresh() {
        // A previous request is cancelled first, so two pages cannot arrive out of order and
        // overwrite each other.
        if (loading != null) loading.dispose();
        loading = ApiClient.getInstance().getCommentList(videoId, 1, PAGE_SIZE)
                .map(json -> TextUtils.isEmpty(json) ? new ArrayList<CommentEntity>()
                        : ParseJsonUtils.parseList(json, "data", CommentEntity.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The page replaces everything shown, including comments added earlier by
                    // addComment.
                    adapter.setNewData(new ArrayList<>(list));
                    // A load never lowers the count. With 50 known and a page of 20 it stays 50;
                    // with 0 known and 20 arriving it becomes 20.
                    commentCount = Math.max(commentCount, list.size());
                    showCount();
                    if (listener != null) listener.onCommentResult(commentCount, true, true, null);
                }, error -> {
                });
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Text that is empty after trimming, such as only spaces, is refused with a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(getContext(), "请输入评论内容");
            return;
        }
        ApiClient.getInstance().addComment(videoId, text, new AdCallback<BaseData<CommentEntity>>() {
            @Override
            public void onSuccess(BaseData<CommentEntity> data) {
                // Only a true status that carries a comment counts as posted. A false status shows
                // the server's message, and a null response is ignored.
                if (data != null && data.isStatus() && data.getData() != null) {
                    // a page still on its way predates this comment and would drop it
                    if (loading != null) loading.dispose();
                    scrollPending = true;
                    // The count passed on is one past the dialog's current total; the dialog's own
                    // count changes only when the host calls addComment.
                    if (listener != null) listener.onCommentResult(commentCount + 1, false, true, data.getData());
                } else if (data != null) {
                    ToastUtil.show(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(getContext(), "评论失败，请重试");
            }
        });
    }

    /** Puts a new comment at the top and shows the new total. */
    public void addComment(int count, CommentEntity entity) {
        commentCount = count;
        // A null entity still updates the count and header without adding a row.
        if (entity != null) adapter.addData(0, entity);
        showCount();
    }

    public boolean isLoading() {
        // True while the page subscription exists and is not disposed; a successful post disposes
        // it, so this turns false from then on.
        return loading != null && !loading.isDisposed();
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<CommentEntity> getComments() {
        return adapter.getData();
    }

    public boolean isScrollPending() {
        return scrollPending;
    }

    public void setScrollPending(boolean scrollPending) {
        this.scrollPending = scrollPending;
    }

    public void scrollToLatest() {
        // Position 0 holds the newest comment, which is where addComment inserts.
        recyclerView.scrollToPosition(0);
    }

    public void clearInput() {
        input.setText("");
    }

    private void showCount() {
        countView.setText(commentCount + "条评论");
    }

    static class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
        CommentAdapter() {
            super(R.layout.item_comment);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentEntity item) {
            // Null fields show as empty text, so a recycled row keeps no text from the item it
            // showed before.
            helper.setText(R.id.tv_comment_name, item.name == null ? "" : item.name);
            helper.setText(R.id.tv_comment_content, item.content == null ? "" : item.content);
            helper.setText(R.id.tv_comment_time, item.created_at == null ? "" : item.created_at);
            ImageLoader.loadAvatar(mContext, item.avatar, helper.getView(R.id.iv_comment_avatar));
        }
    }
}
