// Stand-in for GSYVideoPlayer's GSYVideoManager: the one shared player state — which view plays
// (listener), which list row and tag it belongs to — with the static calls the code makes.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYMediaPlayerListener listener;
    private int playPosition = -22;
    private String playTag = "";

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The paused player goes on. */
    public static void onResume() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoResume();
    }

    public static void releaseAllVideos() {
        GSYMediaPlayerListener l = INSTANCE.listener;
        INSTANCE.listener = null;
        INSTANCE.playPosition = -22;
        INSTANCE.playTag = "";
        if (l != null) l.onCompletion();
    }

    /** The players here have no full-screen window. */
    public static boolean isFullState(Activity activity) {
        return false;
    }

    /** True if a full-screen window was closed; there is none here. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }
}
