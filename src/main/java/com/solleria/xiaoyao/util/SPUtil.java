/*
 * Reads and writes one private preferences file through the application context. Values are stored
 * only as Boolean or String entries, so readers must use getBoolean or getString with the same
 * key.
 */
package com.solleria.xiaoyao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solleria.xiaoyao.XiaoYaoApp;

/**
 * The app's SharedPreferences. Writes are applied asynchronously; reads see them at once.
 */
public class SPUtil {

    private static final String FILE_NAME = "xiaoyao";

    /**
     * Fetched on each call; the platform caches the SharedPreferences instance for each file name.
     */
    private static SharedPreferences getSP() {
        return XiaoYaoApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getSP().getString(key, defValue);
    }

    /**
     * Stores a Boolean, or any other value as its String; null removes the key.
     */
    public static void asyncPut(String key, Object value) {
        SharedPreferences.Editor editor = getSP().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // An Integer 5 is stored as the String "5" and must be read back with getString;
            // putString with null removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void remove(String key) {
        getSP().edit().remove(key).apply();
    }
}
