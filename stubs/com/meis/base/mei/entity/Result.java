// Stand-in for the meis base library: a server reply with its code and its data.
package com.meis.base.mei.entity;

public class Result<T> {
    public int code;
    public T data;
}
