package app.shua.core.ad;

import app.ads.reward.FullScreenAdListener;

/**
 * HomeFragment's name for the reward video listener.
 */
public interface RewardVideoListener extends FullScreenAdListener {
}
