// Stand-in for BianXianMao (dhcw) ad SDK: float icon events.
package com.dhcw.sdk;

public interface BDAdvanceFloatIconListener {
    void onAdShow();

    void onAdFailed();

    void onActivityClosed();

    void onAdClicked();
}
