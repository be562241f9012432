// Stand-in for the UnionPay payment plugin's PayActivity, written from this project's calls; Maven
// Central doesn't serve it. Billing: it takes no payment. If started, it answers
// "pay_result" = "cancel" and closes.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
