// Stand-in for Shanyan one-key login SDK's OneKeyLoginListener: result of the one-key button (1000 = token).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
