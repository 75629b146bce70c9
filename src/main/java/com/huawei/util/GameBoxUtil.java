/*
 * Declares a payment and signing API whose constructor and both static methods throw
 * java.lang.Error every time they are called, so each one fails at runtime. The two static fields
 * are the only members usable without an exception.
 */
package com.huawei.util;

import android.app.Activity;

import java.util.Map;

import unnamed.GameEventHandler;

public class GameBoxUtil {
    public final static String TAG = null;

    /**
     * Public, static and mutable, so any class can read or replace it; nothing in this class
     * assigns it.
     */
    public static Activity microActivity;

    public GameBoxUtil() {
        throw new Error("Unresolved compilation problems: \n\tThe import com.huawei.gameservice cannot be resolved\n\tThe import com.huawei.gameservice cannot be resolved\n\tGameEventHandler cannot be resolved to a type\n\tGameServiceSDK cannot be resolved\n");
    }

    public static String getSignData(Map<String, String> params) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void startPay(Activity activity, String amount, String productName, String productDesc,
            String requestId, GameEventHandler gameEventHandler, String userName, String notifyUrl,
            String extReserved, String sign, boolean screenOrientationPortrait) {
        throw new Error("Unresolved compilation problems: \n\tGameEventHandler cannot be resolved to a type\n\tGameServiceSDK cannot be resolved\n");
    }
}
