/*
 * Drives a fetch-code button and an auth-code input. fetchAuthCode checks the phone number, starts
 * a 60-step countdown shown on the button and sends the request. A 200 response starts polling SMS
 * for the code, and the SMS observer callback triggers a single read. Views, activity, SMS reader
 * and countdown live in static fields driven by one main-looper handler, so the latest constructed
 * instance owns them, and free drops them and unregisters the listener.
 */
package com.pelterel.account.ui.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.pelterel.account.sms.SMSContentObserver;
import com.pelterel.account.sms.SmsContent;
import com.pelterel.account.ui.datamgr.FetchAuthCodeDataMgr;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.util.ToastUtils;

/**
 * 工具类 短信验证码获取
 * 
 */
public class LogoutFetchAuthCodeUtil {

    private static String btnStr;
    private static String fetchingStr;
    private static Button fetchBtn;
    private static Activity activity;
    private static EditText authCodeET;

    /**
     * Remaining countdown steps. 0 means idle and lets a new fetch start, and every failure path
     * resets it to 0 so the user can retry at once.
     */
    private static int secondsCount = 0;
    /**
     * ARGB text colours: the first while a fetch is allowed, the second while the countdown runs.
     */
    private static int validColor = 0xffff6600;
    private static int invalidColor = 0xff636363;

    private static SmsContent smsContent;

    private FetchAuthCodeDataMgr fetchAuthCodeDataMgr;

    /**
     * Handler message codes: one countdown tick, a repeating SMS read, and a single SMS read.
     */
    private static final int REFRESH_BTN = 1;
    private static final int READ_AUTHCODE_SMS_LOOP = 2;
    private static final int READ_AUTHCODE_SMS_ONCE = 3;

    /**
     * Bound to the main looper, so button updates and SMS reads run on the UI thread.
     */
    private static Handler m_Handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (REFRESH_BTN == msg.what) {
                // Each tick reschedules itself about a second later while steps remain, then
                // decrements. From 60, the first tick shows 59, the tick that reaches 0 restores
                // the normal text, and the next tick finds 0 and stops.
                if (secondsCount > 0) {
                    m_Handler.sendEmptyMessageDelayed(REFRESH_BTN, 1010);
                    --secondsCount;
                }
                refreshBtn();
            } else if (READ_AUTHCODE_SMS_LOOP == msg.what) {
                readAuthCodeSms(true);
            } else if (READ_AUTHCODE_SMS_ONCE == msg.what) {
                readAuthCodeSms(false);
            }
        };
    };

    /**
     * Result 100 means the request came back. Then a response code other than 200 shows the server
     * message and clears the countdown, while 200 schedules the first SMS poll 15 seconds later.
     * Any other result shows a failure toast and clears the countdown. A null extObj with result
     * 100 leaves the countdown running.
     */
    private DataManagerCallBack dataCallback = new DataManagerCallBack() {

        @Override
        public void onBack(int result, int seq, int subType, Object extObj) {
            // 100: 请求成功返回
            if (100 == result) {
                if (null != extObj) {
                    AbstractNetData netData = (AbstractNetData) extObj;
                    if (netData.reponseCode != 200) {
                        ToastUtils.showToast(netData.responseMsg);
                        secondsCount = 0;
                    } else {
                        ToastUtils.showToast(R.string.jolo_get_auth_code_suc);
                        m_Handler.sendEmptyMessageDelayed(
                                READ_AUTHCODE_SMS_LOOP, 15000);
                    }
                }
            } else {
                ToastUtils.showToast(R.string.jolo_get_auth_code_failed);
                secondsCount = 0;
            }
        }
    };

    /**
     * Replaces the shared static views and activity with these arguments and draws the button for
     * the current countdown. It also registers an SMS listener that queues a single read, so a new
     * instance redirects all updates to its own views.
     */
    public LogoutFetchAuthCodeUtil(Activity activity, Button fetchBtn,
            EditText authCodeET) {
        LogoutFetchAuthCodeUtil.fetchBtn = fetchBtn;
        LogoutFetchAuthCodeUtil.activity = activity;
        LogoutFetchAuthCodeUtil.authCodeET = authCodeET;
        // Loaded only while still null, so later instances reuse the strings already held.
        if (null == btnStr) {
            btnStr = activity.getString(R.string.jolo_fetchcode);
        }
        if (null == fetchingStr) {
            fetchingStr = activity.getString(R.string.jolo_fetching);
        }
        refreshBtn();

        // 加载短信监听
        smsContent = new SmsContent(activity);
        SMSContentObserver
                .setListener(new SMSContentObserver.SMSReceiverListener() {
                    @Override
                    public void onSmsReceiverListener() {
                        m_Handler.sendEmptyMessage(READ_AUTHCODE_SMS_ONCE);
                    }
                });
    }

    /**
     * 获取验证码短信内容
     * 
     */
    private static void readAuthCodeSms(boolean loop) {
        // Does nothing once the activity is gone, finishing or cleared by free. A non-empty input
        // also stops it, so an entered code is never overwritten and the poll loop ends.
        if (null != activity && !activity.isFinishing() && null != smsContent) {
            if (!TextUtils.isEmpty(authCodeET.getText().toString())) {
                return;
            }
            String content = smsContent.getAuthCode(activity);
            // In loop mode an empty result retries every 3.5 seconds until a code appears or the
            // input is filled. A single read writes whatever it got, even an empty result.
            if (TextUtils.isEmpty(content) && loop) {
                m_Handler.sendEmptyMessageDelayed(READ_AUTHCODE_SMS_LOOP, 3500);
            } else {
                authCodeET.setText(content);
            }
        }
    }

    /**
     * 刷新按钮状态
     * 
     */
    protected static void refreshBtn() {
        // Skips drawing when the button is null or not shown. The countdown still advances, so the
        // next visible refresh shows the current value.
        if (null != fetchBtn && fetchBtn.isShown()) {
            if (0 == secondsCount) {
                fetchBtn.setText(btnStr);
                fetchBtn.setTextColor(validColor);
            } else {
                // For example, with 42 steps left the text is the fetching string followed by
                // (42).
                StringBuffer text = new StringBuffer();
                text.append(fetchingStr).append("(").append(secondsCount)
                        .append(")");
                fetchBtn.setText(text);
                fetchBtn.setTextColor(invalidColor);
            }
        }
    }

    /**
     * 获取验证码
     * 
     * @param authCodeType 验证码类型
     * @param phoneNumber  要获取验证码的手机号
     */
    public void fetchAuthCode(int authCodeType, String phoneNumber) {
        // 判断当前验证码状态
        if (0 != secondsCount) {
            // Refuses a second fetch while the countdown runs.
            ToastUtils.showToast(R.string.jolo_pls_wait);
            return;
        }
        // Requires exactly 11 characters; it does not check that they are digits.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtils.showToast(R.string.jolo_input_phone);
            return;
        }

        // 开始倒计时刷新按钮状态
        m_Handler.removeMessages(REFRESH_BTN);
        // Any pending tick was removed just before, so only one countdown runs. The first tick
        // comes after 1.1 seconds, and setting 60 before the request makes a repeat tap during the
        // request get refused.
        m_Handler.sendEmptyMessageDelayed(REFRESH_BTN, 1100);
        secondsCount = 60;

        // Created on the first fetch and reused, always reporting to this instance's callback.
        if (null == fetchAuthCodeDataMgr) {
            fetchAuthCodeDataMgr = new FetchAuthCodeDataMgr(dataCallback);
        }
        fetchAuthCodeDataMgr.FetchAuthCode(authCodeType, phoneNumber);
        ToastUtils.showToast(R.string.jolo_waiting_sms);
    }

    /**
     * Pending handler messages stay queued, but refreshBtn and readAuthCodeSms both return early
     * once these references are null.
     */
    public void free() {
        activity = null;
        authCodeET = null;
        fetchBtn = null;
        btnStr = null;
        smsContent = null;
        SMSContentObserver.setListener(null);
    }
}
