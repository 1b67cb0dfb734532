/*
 * Holds the Mine tab's user info in LiveData that observers read through getUserInfoLiveData.
 * refresh requests the info from ApiClient and publishes each successful result. A failure only
 * logs the message and keeps the last value.
 */
package com.fendaria.qianyou.ui.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fendaria.qianyou.bean.Me;

import app.mine.ui.Logger;
import app.net.ApiClient;
import common.net.callback.AdCallback;

/** The Mine tab's user info, fetched from the server on each refresh. */
public class MineFragmVM extends ViewModel {
    private final MutableLiveData<Me> userInfo = new MutableLiveData<>();

    public LiveData<Me> getUserInfoLiveData() {
        return userInfo;
    }

    public void refresh() {
        ApiClient.getInstance().getUserInfo(new AdCallback<Me>() {
            @Override
            public void onSuccess(Me data) {
                // setValue must be called on the main thread, so this callback has to arrive
                // there.
                userInfo.setValue(data);
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.logMessage(message);
            }
        });
    }
}
