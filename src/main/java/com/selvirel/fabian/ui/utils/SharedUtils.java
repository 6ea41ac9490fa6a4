package com.selvirel.fabian.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept in one SharedPreferences file. Writes use commit(), so a value is on disk
 * when the call returns.
 */
public class SharedUtils {

    /**
     * Every key shares this one file, so clear() wipes all of them.
     */
    private static final String NAME = "config";

    private static SharedPreferences getShared(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // 未保存时为false
    public static boolean getBooleanVal(Context context, String key) {
        return getShared(context).getBoolean(key, false);
    }

    public static void putBooleanVal(Context context, boolean value, String key) {
        // commit() writes to disk before returning, so frequent calls on the main thread can stall
        // it.
        getShared(context).edit().putBoolean(key, value).commit();
    }

    // 未保存时为0
    public static int getIntVal(Context context, String key) {
        return getShared(context).getInt(key, 0);
    }

    public static void putIntVal(Context context, String key, int value) {
        // Like putBooleanVal, this writes synchronously through commit().
        getShared(context).edit().putInt(key, value).commit();
    }

    // 清除所有保存的值，包括"is_start"
    public static void clear(Context context) {
        getShared(context).edit().clear().commit();
    }
}
