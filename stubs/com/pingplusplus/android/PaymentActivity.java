// Stand-in for Ping++'s PaymentActivity: returns RESULT_OK at once with pay_result (see Pingpp),
// error_msg (empty on success) and extra_msg (the charge it was given), and finishes.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 支付界面（替身）：不显示界面，直接返回支付结果。
 */
public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = Pingpp.takeResult();
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", "success".equals(result) ? "" : "payment stand-in answered " + result);
        data.putExtra("extra_msg", getIntent().getStringExtra(Pingpp.EXTRA_CHARGE));
        setResult(RESULT_OK, data);
        finish();
    }
}
