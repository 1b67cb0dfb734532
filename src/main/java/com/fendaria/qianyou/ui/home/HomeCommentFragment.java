/*
 * Shows a BottomCommentDialog for one video from a fragment whose own view is an empty frame.
 * reset builds and shows the dialog, or reloads it when it is already open. The dialog's listener
 * is a HomeCommentListener built on this fragment, and it reaches back through the static getters
 * for the dialog and the handler. A message with what 1 on the handler forgets the dialog and
 * notifies the CommentListener. onDestroy closes any remaining dialog without taking that path.
 */
package com.fendaria.qianyou.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.fendaria.qianyou.ui.dialog.BottomCommentDialog;

import app.home.listener.HomeCommentListener;
import nav.base.fragment.TabFragment;

/**
 * The comment panel that MainActivity lays over the home feed for one video (first argument:
 * the video id, second: its comment count). It shows the video's comments in a bottom dialog;
 * closing the dialog tells the host, which removes the fragment.
 */
public class HomeCommentFragment extends TabFragment {
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_COUNT = "count";

    public interface CommentListener {
        void onDismiss();

        void onCommentProgress(float offset);
    }

    private CommentListener commentListener;
    private BottomCommentDialog commentDialog;
    /**
     * Runs on the main looper and consumes every message, but only what 1 acts; a repeated what 1
     * after the dialog is cleared notifies the listener again.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            commentDialog = null;
            if (commentListener != null) commentListener.onDismiss();
        }
        return true;
    });

    /**
     * Only the video id and the count are stored, both as strings; they are parsed when the dialog
     * is built.
     */
    public static HomeCommentFragment newInstance(String videoId, String commentCount, int copyrightType, int pageType) {
        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_ID, videoId);
        args.putString(KEY_COUNT, commentCount);
        HomeCommentFragment fragment = new HomeCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static BottomCommentDialog getCommentDialog(HomeCommentFragment fragment) {
        return fragment.commentDialog;
    }

    public static Handler getHandler(HomeCommentFragment fragment) {
        return fragment.handler;
    }

    /** Empties the comment input after a comment was posted and hides the keyboard. */
    public static void resetInput(HomeCommentFragment fragment) {
        BottomCommentDialog dialog = fragment.commentDialog;
        if (dialog == null) return;
        dialog.clearInput();
        View focus = dialog.getCurrentFocus();
        Context context = dialog.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the dialog has a focused view whose window token can be
        // used.
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public void setCommentListener(CommentListener listener) {
        this.commentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The visible panel lives in the dialog's own window, so the fragment only needs an empty
        // placeholder view.
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Null and non-numeric text both make parseInt throw NumberFormatException and fall back to 0.
     * For example, "128" gives 128 and "abc" gives 0.
     */
    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Opens the panel with the video's comments loaded afresh. */
    public void reset() {
        // Without a context the fragment is not attached and no dialog can be built, so the call
        // does nothing.
        if (getContext() == null) return;
        // An open dialog is reused and reloaded instead of a second one being stacked on top of
        // it.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.refresh();
            return;
        }
        // Missing arguments give an empty bundle, so the video id and the count both parse to 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        commentDialog = new BottomCommentDialog(getContext(), parse(args.getString(KEY_VIDEO_ID)),
                parse(args.getString(KEY_COUNT)), new HomeCommentListener(this));
        commentDialog.show();
    }

    public boolean isShowing() {
        return commentDialog != null && commentDialog.isShowing();
    }

    public void dismiss() {
        if (commentDialog != null) commentDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        if (commentDialog != null) {
            // The field is cleared and the dismiss listener removed before dismissing. Closing the
            // dialog here therefore neither notifies the host nor runs the dialog's own dismiss
            // handling.
            BottomCommentDialog dialog = commentDialog;
            commentDialog = null;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
