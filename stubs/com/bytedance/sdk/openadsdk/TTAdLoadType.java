// Stand-in for Pangle (CSJ) ad SDK: load type of an ad request.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
