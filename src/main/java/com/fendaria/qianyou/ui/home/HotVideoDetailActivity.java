/*
 * Plays a hot video passed in the intent, starting at the position the list player had reached,
 * and shows its author, title, like count and comment count. Like and follow first send a
 * logged-out user to the login screen. The like request and the comment dialog report back through
 * listener objects built on this activity, which reach its state through the static getters. When
 * the comment dialog closes, a what 1 message arrives on the handler and the dialog's count is
 * copied back. Follow results and the play position on back are posted on EventBus.
 */
package com.fendaria.qianyou.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.FocusType;
import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.fendaria.qianyou.ui.dialog.BottomCommentDialog;
import com.fendaria.qianyou.ui.mine.FriendsDetailsActivity;
import com.fendaria.qianyou.ui.mine.LoginActivity;
import com.fendaria.qianyou.widget.SampleCoverVideo;

import org.greenrobot.eventbus.EventBus;

import app.event.ImageLoader;
import app.home.listener.HotVideoCommentListener;
import app.home.listener.HotVideoLikeCallback;
import app.message.LikeChangedEvent;
import app.message.RecordPlayEvent;
import app.mine.ui.Logger;
import app.net.ApiClient;
import app.net.BaseResultObserver;
import app.net.PrefsStore;

/**
 * One hot video full screen, going on from where the list player was. Like, comments and follow
 * go to the server; like and follow changes and the play position go back to the list by
 * EventBus.
 */
public class HotVideoDetailActivity extends Activity {
    public static final String EXTRA_VIDEO = "hot_video";
    public static final String EXTRA_SEEK = "seek";

    public Context context;
    private HotVideoEntity hotVideo;
    private SampleCoverVideo player;
    private TextView praiseCountView;
    private TextView commentCountView;
    private TextView followView;
    private ImageView likeIcon;
    private BottomCommentDialog commentDialog;
    /**
     * Main-looper handler: a what 1 message means the comment dialog closed, and any other message
     * is consumed with no effect.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) onCommentDialogClosed();
        return true;
    });

    /** Opens the video; a list player that is given hands over its position. */
    public static void start(Activity activity, HotVideoEntity video, SampleCoverVideo listPlayer) {
        Intent intent = new Intent(activity, HotVideoDetailActivity.class).putExtra(EXTRA_VIDEO, video);
        if (listPlayer != null) {
            // The position is read before the list player is paused, and it becomes the start seek
            // of this screen.
            intent.putExtra(EXTRA_SEEK, listPlayer.getCurrentPositionWhenPlaying());
            listPlayer.onVideoPause();
        }
        activity.startActivity(intent);
    }

    public static HotVideoEntity getHotVideo(HotVideoDetailActivity activity) {
        return activity.hotVideo;
    }

    public static TextView getPraiseCountView(HotVideoDetailActivity activity) {
        return activity.praiseCountView;
    }

    public static ImageView getLikeIcon(HotVideoDetailActivity activity) {
        return activity.likeIcon;
    }

    public static BottomCommentDialog getCommentDialog(HotVideoDetailActivity activity) {
        return activity.commentDialog;
    }

    public static Handler getHandler(HotVideoDetailActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_hot_video_detail);
        hotVideo = (HotVideoEntity) getIntent().getSerializableExtra(EXTRA_VIDEO);
        // Without a video there is nothing to show, so the screen closes before any view is bound.
        if (hotVideo == null) {
            finish();
            return;
        }
        player = findViewById(R.id.video_layout);
        praiseCountView = findViewById(R.id.tv_detail_praise);
        commentCountView = findViewById(R.id.tv_detail_comment);
        followView = findViewById(R.id.tv_detail_follow);
        likeIcon = findViewById(R.id.iv_detail_like);
        ((TextView) findViewById(R.id.tv_detail_name)).setText("@" + (hotVideo.name == null ? "" : hotVideo.name));
        ((TextView) findViewById(R.id.tv_detail_title)).setText(hotVideo.title == null ? "" : hotVideo.title);
        ImageLoader.loadAvatar(this, hotVideo.avatar, findViewById(R.id.iv_detail_avatar));
        showLike();
        commentCountView.setText(String.valueOf(hotVideo.comment_count));
        // The follow button shows only for another user's video whose follow_status is 0.
        followView.setVisibility(hotVideo.follow_status != 0 || isOwnVideo() ? View.GONE : View.VISIBLE);

        findViewById(R.id.iv_detail_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iv_detail_avatar).setOnClickListener(v -> startActivity(new Intent(this, FriendsDetailsActivity.class)
                .putExtra("USER_ID", hotVideo.user_id + "")));
        likeIcon.setOnClickListener(v -> {
            if (!ensureLoggedIn()) return;
            // The icon stays disabled while the toggle request runs, so taps during it are
            // ignored. The callback gets the view and the like state from before the toggle.
            v.setEnabled(false);
            ApiClient.getInstance().toggleLike(hotVideo.id, new HotVideoLikeCallback(this, v, hotVideo.is_praise_user));
        });
        findViewById(R.id.iv_detail_comment).setOnClickListener(v -> showComments());
        followView.setOnClickListener(v -> {
            if (ensureLoggedIn()) follow();
        });

        player.setUp(hotVideo.video_url, true, hotVideo.title);
        player.loadCoverImage(hotVideo.cover_url);
        // The seek is 0 when the screen was opened without a list player.
        player.setSeekOnStart(getIntent().getLongExtra(EXTRA_SEEK, 0));
        player.startPlayLogic();
    }

    private boolean isOwnVideo() {
        // The stored user id is a string, so the numeric user_id is turned into text before the
        // comparison.
        return PrefsStore.getInstance().getUserId().equals(hotVideo.user_id + "");
    }

    private boolean ensureLoggedIn() {
        if (PrefsStore.getInstance().isLogin()) return true;
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    private void showLike() {
        praiseCountView.setText(String.valueOf(hotVideo.praise_count));
        // Both the count and the icon are read from hotVideo, so showLike reflects whatever those
        // fields hold at the time of the call.
        likeIcon.setImageResource(hotVideo.is_praise_user ? R.drawable.no_love_hot : R.drawable.love_hot);
    }

    private void showComments() {
        // Keeps a second dialog from opening over the one already showing.
        if (commentDialog != null && commentDialog.isShowing()) return;
        // The dialog starts from the known comment_count, which its load can only raise.
        commentDialog = new BottomCommentDialog(this, hotVideo.id, hotVideo.comment_count, new HotVideoCommentListener(this));
        commentDialog.show();
    }

    private void onCommentDialogClosed() {
        // The field is cleared at the end, so a later close message finds null and does nothing.
        if (commentDialog == null) return;
        // The dialog's count, including posted comments, becomes the video's count. For example, a
        // dialog opened at 12 with two comments added through addComment writes back 14.
        hotVideo.comment_count = commentDialog.getCommentCount();
        commentCountView.setText(String.valueOf(hotVideo.comment_count));
        commentDialog = null;
    }

    private void follow() {
        ApiClient.getInstance().follow(hotVideo.user_id, new BaseResultObserver<BaseData<FocusType>>() {
            @Override
            public void onDataReceived(BaseData<FocusType> data) {
                if (data == null || data.getData() == null) return;
                int status = data.getData().getFollow_status();
                // Server statuses 1 and 2 both count as followed, and any other value as not
                // followed. For example, 2 stores follow_status 1 and hides the button.
                boolean followed = status == 1 || status == 2;
                hotVideo.follow_status = followed ? 1 : 0;
                followView.setVisibility(followed ? View.GONE : View.VISIBLE);
                // The event carries the new follow state for other screens listening on EventBus.
                EventBus.getDefault().post(new LikeChangedEvent(followed));
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.logMessage(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posts the position and a flag that is true when playback is not running, before the
        // activity finishes. Without a player it posts 0 and true.
        EventBus.getDefault().post(new RecordPlayEvent(player == null ? 0 : player.getCurrentPositionWhenPlaying(),
                player == null || !player.isPlaying()));
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // The comment dialog is closed together with the activity so its window is not left
        // behind, and then the player's onCompletion is called.
        if (commentDialog != null) commentDialog.dismiss();
        if (player != null) player.onCompletion();
        super.onDestroy();
    }
}
