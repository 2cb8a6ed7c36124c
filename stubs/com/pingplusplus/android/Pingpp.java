// Stand-in for the Ping++ payment SDK: createPayment opens PaymentActivity for REQUEST_CODE_PAYMENT,
// which answers at once with pay_result "cancel" (nothing is paid). Only tests may choose another
// answer, with setResultForTest; no main code calls it.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

/**
 * 支付入口（替身）：不连接任何支付渠道。
 */
public class Pingpp {
    public static int REQUEST_CODE_PAYMENT = 1998;
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    private static String sNextResult;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * For tests only: the pay_result of the next payment ("success", "fail", "cancel", "invalid",
     * "unknown"); later payments answer "cancel" again.
     */
    public static synchronized void setResultForTest(String payResult) {
        sNextResult = payResult;
    }

    /** The answer for the payment now being made. */
    static synchronized String takeResult() {
        String result = sNextResult != null ? sNextResult : "cancel";
        sNextResult = null;
        return result;
    }
}
