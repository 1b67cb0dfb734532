// Stand-in for Tencent Bugly upgrade SDK: the package download; it "receives" a quarter of the file every 200 ms on
// the main thread (nothing is fetched), reporting each step and the completion.
package com.tencent.bugly.beta.download;

import android.os.Handler;
import android.os.Looper;

public class DownloadTask {
    public static final int INIT = 0;
    public static final int DOWNLOADING = 1;
    public static final int COMPLETE = 2;
    public static final int PAUSED = 3;
    public static final int DELETED = 4;
    public static final int FAILED = 5;
    private static final long STEP_MILLIS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long totalLength;
    private long savedLength;
    private int status = INIT;
    private DownloadListener listener;
    private final Runnable step = this::step;

    public DownloadTask(long totalLength) {
        this.totalLength = totalLength > 0 ? totalLength : 4;
    }

    public void addListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download() {
        if (status == DOWNLOADING || status == COMPLETE) return;
        if (status == DELETED) savedLength = 0;
        status = DOWNLOADING;
        handler.postDelayed(step, STEP_MILLIS);
    }

    public void stop() {
        if (status != DOWNLOADING) return;
        handler.removeCallbacks(step);
        status = PAUSED;
        if (listener != null) listener.onReceive(this);
    }

    public void delete() {
        handler.removeCallbacks(step);
        status = DELETED;
        savedLength = 0;
    }

    private void step() {
        if (status != DOWNLOADING) return;
        // Progress rises on a timer rather than with received bytes. For a total of 10, each step
        // adds (10 + 3) / 4 = 3, giving 3, 6, 9 and then 10 (the cap), so every download completes
        // in four steps.
        savedLength = Math.min(totalLength, savedLength + (totalLength + 3) / 4);
        if (savedLength >= totalLength) status = COMPLETE;
        if (listener != null) listener.onReceive(this);
        if (status == COMPLETE) {
            if (listener != null) listener.onCompleted(this);
        } else {
            handler.postDelayed(step, STEP_MILLIS);
        }
    }

    public int getStatus() {
        return status;
    }

}
