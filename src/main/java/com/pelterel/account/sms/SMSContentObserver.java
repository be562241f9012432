/*
 * Passes every content change to one listener held in a static field, so whichever caller set it
 * last gets the call, and setting null stops delivery.
 */
package com.pelterel.account.sms;

import android.database.ContentObserver;
import android.os.Handler;

import com.prinorio.util.JLog;

/**
 * 短信监听
 * 
 */
public class SMSContentObserver extends ContentObserver {

    public interface SMSReceiverListener {
        public void onSmsReceiverListener();
    }

    private static SMSReceiverListener m_SMSReceiverListener;

    public SMSContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        JLog.info("SMSContentObserver onChange, listener is "
                + m_SMSReceiverListener);
        // Reading the static field into a local first means a setListener(null) between the check
        // and the call cannot cause a NullPointerException.
        SMSReceiverListener listener = m_SMSReceiverListener;
        if (listener != null) {
            listener.onSmsReceiverListener();
        }
    }

    public static void setListener(SMSReceiverListener listener) {
        m_SMSReceiverListener = listener;
    }

}
