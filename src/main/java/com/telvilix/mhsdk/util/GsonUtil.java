package com.telvilix.mhsdk.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvilix.mhsdk.config.MHConstants;

public class GsonUtil {
    public static String toJson(Object o) {
        return MHConstants.GSON.toJson(o);
    }

    /** The int under key, or def when it is missing or not a number. */
    public static int getInt(JsonObject json, String key, int def) {
        JsonElement e = json == null ? null : json.get(key);
        try {
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        } catch (RuntimeException notANumber) {
            return def;
        }
    }
}
