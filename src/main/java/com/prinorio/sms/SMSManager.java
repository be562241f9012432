/*
 * Sends a text message on the shared single-thread executor, so the caller returns at once and
 * queued messages go out one after another.
 */
package com.prinorio.sms;

import android.telephony.SmsManager;

import com.prinorio.threads.SingleThreadExecutor;

/**
 * 发送短信
 */
public class SMSManager {

    public static void sendMessage(final String smsAdress, final String message) {
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SmsManager smsManager = SmsManager.getDefault();
                    // divideMessage splits text longer than one SMS into parts; no sent or
                    // delivery intents are passed, so the caller gets no result, and any exception
                    // is only printed.
                    smsManager.sendMultipartTextMessage(smsAdress, null, smsManager.divideMessage(message), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
