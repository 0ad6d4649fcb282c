/*
 * Saves the chat room login account and token as strings in the app-private "nim_demo" preferences
 * file, reached through the application context. Each save is its own edit committed with apply,
 * so the value is visible in memory at once and written to disk in the background.
 */
package com.galladex.smarterlayer.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.galladex.smarterlayer.MyApplication;

/**
 * 云信聊天室登录用的账号和 token
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return MyApplication.context.getSharedPreferences("nim_demo", Context.MODE_PRIVATE);
    }
}
