package app.ads.reward;

import android.app.Activity;

/**
 * 激励视频入口：先请求穿山甲激励视频，加载失败时改用快手激励视频，再失败时改用穿山甲全屏视频。
 * The reward itself (onAdClose) comes from the loader once the server confirms the video end, or
 * when that report fails (network or server error); a refused video end gives none.
 */
public class RewardVideoManager {

    public static RewardVideoManager instance;

    public static RewardVideoManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager();
                }
            }
        }
        return instance;
    }

    public void showRewardVideo(Activity activity, String scene, FullScreenAdListener listener) {
        show(activity, scene, "", listener);
    }

    public void show(Activity activity, String scene, String extra, FullScreenAdListener listener) {
        TtRewardAd.getInstance().loadAd(activity, scene, extra, new Fallback(listener, () ->
                KsRewardAd.getInstance().loadAd(activity, scene, extra, "", new Fallback(listener, () ->
                        FullScreenVideoAdManager.getInstance().loadAd(activity, scene, extra, listener)))));
    }

    /** Passes every event on, except an error before the video completed: that one starts the next platform. */
    static class Fallback implements FullScreenAdListener {
        final FullScreenAdListener listener;
        final Runnable next;
        boolean completed;

        Fallback(FullScreenAdListener listener, Runnable next) {
            this.listener = listener;
            this.next = next;
        }

        @Override
        public void onAdClick() {
            if (listener != null) listener.onAdClick();
        }

        @Override
        public void onAdClose() {
            if (listener != null) listener.onAdClose();
        }

        @Override
        public void onVideoComplete() {
            completed = true;
            if (listener != null) listener.onVideoComplete();
        }

        @Override
        public void onVideoError() {
            if (!completed) next.run();
            else if (listener != null) listener.onVideoError();
        }
    }
}
