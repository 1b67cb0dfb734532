/*
 * A StandardGSYVideoPlayer that adds its own full-size cover ImageView and loads the cover through
 * ImageLoader. The cover is hidden when playback is prepared and shown again when playback
 * completes. Play state and position are read straight from the inherited mediaPlayer.
 */
package com.fendaria.qianyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.event.ImageLoader;

/** A list video player with a cover image that shows until the video plays. */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    private final ImageView coverImage;

    public SampleCoverVideo(Context context) {
        this(context, null);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 1 places the cover just above the player's first child. Children added after it
        // draw on top of the cover.
        addView(coverImage, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void loadCoverImage(String url) {
        ImageLoader.loadImage(getContext(), url, coverImage);
    }

    public boolean isPlaying() {
        // Returns false while there is no media player, so it can be called before a video is set
        // up.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Where the video is now, in ms; 0 when nothing is loaded. */
    public long getCurrentPositionWhenPlaying() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        coverImage.setVisibility(GONE);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Showing the cover again after completion puts the still image back over the player.
        coverImage.setVisibility(VISIBLE);
    }
}
