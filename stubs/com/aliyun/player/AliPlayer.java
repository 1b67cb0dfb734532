// Stand-in for Aliyun player SDK: the player.
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDisplay(SurfaceHolder holder);

    void redraw();

    void setDataSource(UrlSource source);

    void setScaleMode(ScaleMode mode);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void prepare();

    void start();

    void stop();

    void release();
}
