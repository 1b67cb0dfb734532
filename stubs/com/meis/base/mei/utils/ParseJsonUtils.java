// Stand-in for the meis base library: JSON parsing with Gson.
package com.meis.base.mei.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meis.base.mei.entity.Result;
import java.util.ArrayList;
import java.util.List;

public final class ParseJsonUtils {
    private static final Gson GSON = new Gson();

    /** The array under key, each element parsed as type; empty if missing. */
    public static <T> List<T> parseList(String json, String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        JsonElement element = field(json, key);
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : (JsonArray) element) list.add(GSON.fromJson(item, type));
        }
        return list;
    }

    /** The value under key as a string ("" if missing or not an object). */
    public static String getString(String json, String key) {
        JsonElement element = field(json, key);
        if (element == null || element.isJsonNull()) return "";
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** The whole JSON parsed as type (null if it is not valid). */
    public static <T> T parseObject(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** {code, data} with data parsed as type. */
    public static <T> Result<T> parseResult(String json, Class<T> type) {
        return GSON.fromJson(json, TypeToken.getParameterized(Result.class, type).getType());
    }

    private static JsonElement field(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            return root.isJsonObject() ? ((JsonObject) root).get(key) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
