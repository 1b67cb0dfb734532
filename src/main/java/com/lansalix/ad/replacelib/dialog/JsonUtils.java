package com.lansalix.ad.replacelib.dialog;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 工具类
 *
 */
public class JsonUtils {

    /**
     * Shared, public and non-final, so callers can replace it. While it is null, fromJson returns
     * null and toJson returns "".
     */
    public static Gson gson = new Gson();

    /** 用于存储服务器返回的错误码的成员变量 */
    public static int lastCode;
    /** 用于存储服务器返回的错误描述的成员变量 */
    public static String lastMessage = "";

    /**
     * 对 Json 解析的方法
     *
     * @param tClass 要解析成的类
     * @param json 需要解析的Json字符串
     * @return 解析得到的类对象
     */
    public static <T> T fromJson(String json, Class<T> tClass) {
        // Any parse failure, such as malformed JSON or a type mismatch, is only logged and yields
        // null, so callers must null-check the result.
        try {
            if (gson != null) {
                return gson.fromJson(json, tClass);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取错误码
     *
     * @param tJson json
     * @return code
     */
    public static int parseCode(String tJson) {
        // If the text is not JSON or has no integer "code", the previous lastCode is returned. For
        // example, after a reply with code 5, an unparsable reply also returns 5.
        try {
            JSONObject object = new JSONObject(tJson);
            lastCode = object.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lastCode;
    }

    /**
     * 对 Json 解析出错误信息描述的方法
     *
     * @param tJson 待解析的Json字符串
     * @return 解析出的错误信息字符串
     */
    public static String parseMessage(String tJson) {
        // Same rule as parseCode: a failed parse returns the last stored "msg", or "" if none was
        // ever read.
        try {
            JSONObject object = new JSONObject(tJson);
            lastMessage = object.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lastMessage;
    }

    /**
     * 将对象转成json字符串
     *
     * @param value 需要解析的对象
     * @return 解析得到的json字符串
     */
    public static String toJson(Object value) {
        if (gson != null) {
            return gson.toJson(value);
        }
        return "";
    }
}
