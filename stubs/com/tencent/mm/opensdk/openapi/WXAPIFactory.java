// Stand-in for WeChat OpenSDK: the client API; with no WeChat app here, a sent request is only kept (getLastReq), no
// answer comes back.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static volatile BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || registeredAppId == null) return false;
                lastReq = req;
                return true;
            }
        };
    }

    /** The last request sent through any stand-in API, or null. */
    public static BaseReq getLastReq() {
        return lastReq;
    }
}
