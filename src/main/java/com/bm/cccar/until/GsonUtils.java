package com.bm.cccar.until;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {
    /** Parses json into a bean of clazz; null when the body does not parse. */
    public static <T> T json2bean(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
