// Stand-in for Aliyun player SDK: a player that decodes nothing; on the main thread prepare reports prepared, start
// reports the first frame and, CLIP_MILLIS later, the completion; no source is an error.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {
    public static final long CLIP_MILLIS = 3000;

    /**
     * The context is unused here.
     */
    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    private static class StandInPlayer implements AliPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private UrlSource source;
        private OnPreparedListener prepared;
        private OnRenderingStartListener renderingStart;
        private OnCompletionListener completion;
        private OnErrorListener error;
        private boolean isPrepared;
        private boolean startWanted;
        private boolean playing;

        /**
         * Nothing is drawn to the holder, unlike the real player, which renders frames onto the
         * given surface.
         */
        @Override
        public void setDisplay(SurfaceHolder holder) {
        }

        @Override
        public void redraw() {
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
        }

        @Override
        public void setScaleMode(ScaleMode mode) {
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            prepared = listener;
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
            renderingStart = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            completion = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            error = listener;
        }

        @Override
        public void prepare() {
            handler.post(() -> {
                if (source == null || source.getUri() == null || source.getUri().isEmpty()) {
                    // This ErrorInfo carries no code or message, unlike the real player's.
                    if (error != null) error.onError(new ErrorInfo());
                    return;
                }
                isPrepared = true;
                if (prepared != null) prepared.onPrepared();
                if (startWanted) play();
            });
        }

        @Override
        public void start() {
            if (isPrepared) play();
            else startWanted = true;
        }

        private void play() {
            startWanted = false;
            if (playing) return;
            playing = true;
            handler.post(() -> {
                if (renderingStart != null) renderingStart.onRenderingStart();
            });
            // The source's real length plays no part here; the real player completes when the
            // stream ends.
            handler.postDelayed(() -> {
                playing = false;
                if (completion != null) completion.onCompletion();
            }, CLIP_MILLIS);
        }

        @Override
        public void stop() {
            handler.removeCallbacksAndMessages(null);
            playing = false;
            startWanted = false;
        }

        @Override
        public void release() {
            stop();
            isPrepared = false;
            prepared = null;
            renderingStart = null;
            completion = null;
            error = null;
        }
    }
}
