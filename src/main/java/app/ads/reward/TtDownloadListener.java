/*
 * Tracks whether the loaded ad's app download is active by writing isDownloading on the TtRewardAd
 * reached through the loader. An idle event clears the flag and an active download sets it.
 * Paused, failed, finished and installed events change nothing, so the flag keeps its last value.
 */
package app.ads.reward;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class TtDownloadListener implements TTAppDownloadListener {

    public final TtRewardLoader loader;

    public TtDownloadListener(TtRewardLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onIdle() {
        this.loader.rewardAd.isDownloading = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Checked first so repeated progress callbacks write the flag only once.
        if (!this.loader.rewardAd.isDownloading) {
            this.loader.rewardAd.isDownloading = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

    }

    @Override
    public void onInstalled(String fileName, String appName) {

    }

}
