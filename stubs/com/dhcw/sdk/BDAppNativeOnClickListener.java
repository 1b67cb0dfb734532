// Stand-in for BianXianMao (dhcw) ad SDK: requests from the ad's page (type 1 load a reward video, 2 show it).
package com.dhcw.sdk;

public interface BDAppNativeOnClickListener {
    void onClick(int type, String desc);

    void onActivityClosed();
}
