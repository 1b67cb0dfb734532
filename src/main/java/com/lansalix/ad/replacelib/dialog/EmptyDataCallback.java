package com.lansalix.ad.replacelib.dialog;

/**
 * DataCallback that does nothing, for requests whose success or failure needs no handling.
 */
public final class EmptyDataCallback implements DataCallback {
    /**
     * 请求成功时调用
     *
     * @param dataBean 请求到的数据
     */
    @Override
    public void getDataSuccess(@p.d.a.e_2 Object dataBean) {

    }

    /**
     * 请求失败（异常）时调用
     *
     * @param message 异常信息
     */
    @Override
    public void getDataFail(@p.d.a.e_2 String message, int code) {

    }
}
