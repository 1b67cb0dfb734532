/*
 * DataCallback that ignores both success and failure; ApkInstallHelper passes it when the response
 * to its install-start notice is not needed.
 */
package com.lansalix.ad.replacelib.dialog;

import org.jetbrains.annotations.Nullable;

public final class EmptyDataCallback implements DataCallback {
    /**
     * 请求成功时调用
     *
     * @param dataBean 请求到的数据
     */
    @Override
    public void getDataSuccess(@Nullable Object dataBean) {

    }

    /**
     * 请求失败（异常）时调用
     *
     * @param message 异常信息
     */
    @Override
    public void getDataFail(@Nullable String message, int code) {

    }
}
