// Stand-in for GSYVideoPlayer: the player manager as a view sees it.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {
    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    void setLastListener(GSYMediaPlayerListener lastListener);

    int getPlayPosition();

    void setPlayPosition(int playPosition);

    String getPlayTag();

    void setPlayTag(String playTag);
}
