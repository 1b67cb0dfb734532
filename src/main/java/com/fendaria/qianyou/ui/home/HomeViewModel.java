/*
 * Fetches the app config and a watched video's points through ApiClient and publishes them as
 * LiveData for the home tab to observe. loadConfig publishes on both success and failure, with
 * null standing for any failure. requestVideoPoint publishes only successful responses and
 * otherwise keeps the last value.
 */
package com.fendaria.qianyou.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.ConfigInfo;
import com.fendaria.qianyou.bean.VideoPointInfo;

import app.net.ApiClient;
import app.net.BaseResultObserver;

/**
 * The home tab's server data: the app config (null when it could not be had, so the caller
 * retries) and the points a watched video earns.
 */
public class HomeViewModel extends ViewModel {
    private final MutableLiveData<ConfigInfo> configData = new MutableLiveData<>();
    private final MutableLiveData<BaseData<VideoPointInfo>> videoPointData = new MutableLiveData<>();

    public LiveData<ConfigInfo> getConfigData() {
        return configData;
    }

    public LiveData<BaseData<VideoPointInfo>> getVideoPointData() {
        return videoPointData;
    }

    public void loadConfig() {
        ApiClient.getInstance().loadConfig(new BaseResultObserver<BaseData<ConfigInfo>>() {
            @Override
            public void onDataReceived(BaseData<ConfigInfo> data) {
                // A response with a false status is treated the same as a failed request.
                configData.setValue(data == null || !data.isStatus() ? null : data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                configData.setValue(null);
            }
        });
    }

    public void requestVideoPoint() {
        ApiClient.getInstance().getVideoPoint(new BaseResultObserver<BaseData<VideoPointInfo>>() {
            @Override
            public void onDataReceived(BaseData<VideoPointInfo> data) {
                // Failures and false statuses are dropped. What is published is the whole
                // response, not just its data.
                if (data != null && data.isStatus()) videoPointData.setValue(data);
            }
        });
    }
}
