package common.core.app.ad;

import app.ads.reward.FullScreenAdListener;

/**
 * WalletFragment's name for the reward video listener.
 */
public interface RewardVideoListener extends FullScreenAdListener {
}
