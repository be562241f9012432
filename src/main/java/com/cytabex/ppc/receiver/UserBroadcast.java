package com.cytabex.ppc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinorio.ui.notification.RemindUserNotification;
import com.prinorio.util.JLog;

/**
 * Registered by MainApplication for ACTION_USER_PRESENT: each time the user unlocks the phone the
 * reminder to open the client is checked. RemindUserNotification decides whether it is due (72
 * hours since the last start, or the stored "remind_ms") and whether reminders are off.
 */
public class UserBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		JLog.i("UserBroadcast", "onReceive " + intent.getAction());
		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			RemindUserNotification.remindUserActivateClient(context);
		}
	}
}
