/*
 * Generic so each request names its data type; the getters return the fields as they are, so a
 * field never set reads false, 0 or null.
 */
package com.fendaria.qianyou.bean;

/**
 * Envelope of every server answer: {"status":true,"code":200,"message":"","data":...}.
 */
public class BaseData<T> {
    public boolean status;
    public int code;
    public String message;
    public T data;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
