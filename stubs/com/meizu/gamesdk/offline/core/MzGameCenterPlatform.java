// Stand-in for the phone maker's game SDK, not the SDK and no billing: it keeps what it is given and
// answers every payment unpaid (code 2, the player cancelled) unless a test sets paid.
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;

public class MzGameCenterPlatform {

    public static String appId, appKey;
    public static Activity activity;
    public static Bundle payInfo;
    public static boolean paid;
    public static MzPayListener confirmListener;

    public static void init(Context context, String appId, String appKey) {
        MzGameCenterPlatform.appId = appId;
        MzGameCenterPlatform.appKey = appKey;
    }

    public static void onActivityCreate(Activity activity) {
        MzGameCenterPlatform.activity = activity;
    }

    // keeps the listener: no paid order is left to confirm unless a test answers one through it
    public static void orderQueryConfirm(Activity activity, MzPayListener listener) {
        confirmListener = listener;
    }

    public static void singlePay(Activity activity, Bundle payInfo, MzPayListener listener) {
        MzGameCenterPlatform.payInfo = payInfo;
        Bundle info = new Bundle();
        info.putString("orderId", payInfo.getString("orderId"));
        info.putString("cpInfo", payInfo.getString("cpInfo"));
        listener.onPayResult(paid ? 0 : 2, info, paid ? "paid" : "cancelled");
    }
}
