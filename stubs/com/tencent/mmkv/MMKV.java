package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import c.a.a.d.c0;

/**
 * Stand-in for an outside key-value store (its native library cannot load here): the default store
 * is one SharedPreferences file, so values are kept across runs.
 */
public final class MMKV {
    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static MMKV e() {
        return new MMKV(c0.a().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Commits at once and returns whether it succeeded, unlike MMKV, whose putString returns its
     * Editor.
     */
    public boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }
}
