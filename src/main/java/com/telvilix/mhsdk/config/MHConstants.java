package com.telvilix.mhsdk.config;

import com.google.gson.Gson;

public class MHConstants {
    public static final Gson GSON = new Gson();

    /** This build runs on phones, not on boxes. */
    public static boolean isPhone() {
        return true;
    }
}
