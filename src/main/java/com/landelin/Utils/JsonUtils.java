package com.landelin.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {

    private static Gson gson = new Gson();

    // null for a null, blank or invalid json.
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
