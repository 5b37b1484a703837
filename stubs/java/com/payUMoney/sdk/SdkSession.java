// A stand-in for the PayUMoney payment SDK's SdkSession, which can't be had here. It is a
// billing stand-in that always answers unpaid: no payment is ever made, and startPaymentProcess
// opens the caller's paymentSuccess screen with result "failure" and the Amount and TxnId given.
package com.payUMoney.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class SdkSession {
    private static SdkSession instance;

    private SdkSession() {
    }

    public static SdkSession getInstance(Context context) {
        return instance;
    }

    public static void createNewInstance(Context context) {
        instance = new SdkSession();
    }

    public static void startPaymentProcess(Activity activity, HashMap<String, String> params) {
        String caller = activity.getClass().getName();
        Intent intent = new Intent().setClassName(activity, caller.substring(0, caller.lastIndexOf('.')) + ".paymentSuccess");
        intent.putExtra("result", "failure");
        intent.putExtra("amount", params.get("Amount"));
        intent.putExtra("txnid", params.get("TxnId"));
        activity.startActivity(intent);
    }
}
