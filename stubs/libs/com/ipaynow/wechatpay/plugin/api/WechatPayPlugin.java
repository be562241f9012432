// Stand-in for the ipaynow WeChat payment plugin's WechatPayPlugin, written from this project's
// calls; Maven Central doesn't serve it. Billing: no payment is ever made. pay() starts nothing and
// no result with respCode "00" ever comes back to the calling activity.
package com.ipaynow.wechatpay.plugin.api;

import android.app.Activity;
import android.util.Log;

public class WechatPayPlugin {
    private static final WechatPayPlugin INSTANCE = new WechatPayPlugin();

    public static WechatPayPlugin getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
    }

    public WechatPayPlugin setCallResultActivity(Activity activity) {
        return this;
    }

    public void pay(String preSignStr) {
        Log.d("WechatPayPlugin", "payment plugin not available, order not paid");
    }
}
