// Stand-in for GSYVideoPlayer: a view that plays one video URL with android.media.MediaPlayer on a SurfaceView, with
// a start button that starts, pauses and resumes; only one player plays at a time (the shared manager's listener).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Plays the URL with a MediaPlayer on its SurfaceView. startPlayLogic first releases any other
 * view the shared manager holds, then records itself with its tag and row, and preparation starts
 * playback at seekOnStart. Completion and errors both release the player and clear the manager's
 * listener if it is this view.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    protected final SurfaceView surfaceView;
    protected final ImageView startButton;
    protected MediaPlayer mediaPlayer;
    protected String url;
    protected long seekOnStart;
    protected String playTag = "";
    protected int playPosition = -22;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(v -> {
            if (mediaPlayer == null) startPlayLogic();
            else if (mediaPlayer.isPlaying()) onVideoPause();
            else onVideoResume();
        });
    }

    /**
     * Only stores the URL: caching and the title are ignored, and it always returns true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public View getStartButton() {
        return startButton;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void startPlayLogic() {
        if (url == null) return;
        if (GSYVideoManager.instance().listener() != this) GSYVideoManager.releaseAllVideos();
        GSYVideoManager.instance().setListener(this);
        GSYVideoManager.instance().setPlayTag(playTag);
        GSYVideoManager.instance().setPlayPosition(playPosition);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(url);
            SurfaceHolder holder = surfaceView.getHolder();
            if (holder.getSurface() != null && holder.getSurface().isValid()) player.setDisplay(holder);
            player.setOnPreparedListener(mp -> onPrepared());
            player.setOnCompletionListener(mp -> onAutoCompletion());
            player.setOnErrorListener((mp, what, extra) -> {
                onError(what, extra);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            onError(0, 0);
        }
    }

    @Override
    public void onPrepared() {
        if (mediaPlayer == null) return;
        if (seekOnStart > 0) mediaPlayer.seekTo((int) seekOnStart);
        seekOnStart = 0;
        mediaPlayer.start();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    @Override
    public void onVideoPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void onVideoResume() {
        if (mediaPlayer == null) return;
        mediaPlayer.start();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    @Override
    public void onAutoCompletion() {
        onCompletion();
    }

    @Override
    public void onCompletion() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setListener(null);
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void onError(int what, int extra) {
        onCompletion();
    }
}
