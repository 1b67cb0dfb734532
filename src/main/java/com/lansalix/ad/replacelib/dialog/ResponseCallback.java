/*
 * Adapts an HTTP string callback to a DataCallback, judging success by the code field parsed from
 * the response JSON. A code of 200 passes the whole body to getDataSuccess. Any other code passes
 * the parsed message and the code to getDataFail. Transport errors are reported as a fixed timeout
 * message with code 0.
 */
package com.lansalix.ad.replacelib.dialog;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResponseCallback extends StringCallback {

    public final DataCallback callback;
    public final String url;

    public ResponseCallback(DataCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onError(final Call call, final Exception e, final int id) {
        // A null DataCallback turns both paths into no-ops.
        if (callback == null) {
            return;
        }
        callback.getDataFail("网络连接超时，请重试", 0);
    }

    @Override
    public void onResponse(String response, int id) {
        if (callback == null) {
            return;
        }

        int code = JsonUtils.parseCode(response);
        String msg;
        if (code == 200) {
            try {
                callback.getDataSuccess(response);
            } catch (IllegalStateException e) {
                msg = AppUtils.formatJson(response) + "    " + url;
                AppUtils.logError(msg + "    " + e);
            }
        } else {
            msg = JsonUtils.parseMessage(response);
            callback.getDataFail(msg, code);
        }

    }
}
