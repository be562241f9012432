/*
 * Reminds the user to open the client once a configurable idle period has passed since the last
 * reminder. Loading the class creates the fixed "remind_user" channel from
 * MainApplication.curActivityContext. remindUserActivateClient reads the "remind" switch, the
 * "remind_ms" interval and the "last_activate_t" time from local storage. When enough time has
 * passed, it posts the reminder under fixed id 258 and records the time.
 */
package com.prinorio.ui.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.prinorio.beans.ClientInfo;
import com.prinorio.gamecenter.R;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.PlayPlusClientActivity;

public class RemindUserNotification {
	/**
	 * 3,600,000 × 72 = 259,200,000 ms. The long literal makes the product a long.
	 */
	private static final long INTERVAL_ACTIVATE_CLIENT_TIME = 1000 * 60 * 60 * 72l;// 72小时
	private static String channelId;
	static {
		notificationChannels(MainApplication.curActivityContext);
	}

	/**
	 * Without further calls nothing repeats: each check posts at most one reminder and moves the
	 * stored time forward.
	 */
	public static void remindUserActivateClient(Context context) {
		if ("off".equals(DataStoreUtils.readLocalInfo("remind"))) {
			return;
		}
		long interval = 0l;
		String m = DataStoreUtils.readLocalInfo("remind_ms");
		try {
			interval = Long.valueOf(m);
		} catch (Exception e) {
			// A missing or unparsable "remind_ms", or a value of 0, falls back to 72 hours. A
			// negative value makes the check below always pass.
			interval = 0l;
		}
		if (0l == interval) {
			interval = INTERVAL_ACTIVATE_CLIENT_TIME;
		}
		// last_activate_t
		long t1 = 0l;
		// With no stored time, t1 stays 0, so the first check passes and posts.
		String t2 = DataStoreUtils.readLocalInfo("last_activate_t");
		long now = System.currentTimeMillis();
		try {
			t1 = Long.valueOf(t2);
		} catch (Exception e) {
			t1 = 0l;
		}
		// Example: with a 72-hour interval and the last reminder 10 hours ago, 36,000,000 <
		// 259,200,000, so it returns.
		if (now - t1 < interval) {
			return;
		}
		notifyRemind(context, now);
		// Saved only after posting, so if notifyRemind throws, the next call tries again.
		DataStoreUtils.saveLocalInfo("last_activate_t", String.valueOf(now));
	}

	@SuppressLint("NewApi")
	private static void notifyRemind(Context context, long now) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int notifyID = 258;
		notificationManager.cancel(notifyID);
		String title = context.getString(R.string.remind_title);
		String content = context.getString(R.string.remind_content);

		Intent intent = new Intent(context, PlayPlusClientActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this intent.
		PendingIntent contentItent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		RemoteViews rv = new RemoteViews(ClientInfo.packageName, R.layout.notify_icon_text);
		rv.setTextViewText(R.id.noticication_title, title);
		rv.setTextViewText(R.id.noticication_text, content);
		// RemoteViews calls setTime(long) on the time view with the check's timestamp.
		rv.setLong(R.id.noticication_time, "setTime", now);

		if (Build.VERSION.SDK_INT >= 26) {
			Notification notification = new Notification.Builder(context, channelId)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContentIntent(contentItent)
					.setCustomContentView(rv)
					.build();
			notificationManager.notify(notifyID, notification); // 把指定ID的通知持久的发送到状态条上
		} else {
			Notification notification =  new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContentIntent(contentItent)
					.setContent(rv).build();
			notificationManager.notify(notifyID, notification); // 把指定ID的通知持久的发送到状态条上
		}
	}

	/**
	 * Below API 26 channelId stays null and only the compat branch runs.
	 */
	private static void notificationChannels(Context context) {
		if (Build.VERSION.SDK_INT < 26) { // 26
			return;
		}
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id, so each process start finds the same channel again.
		channelId = "remind_user";
		NotificationChannel  channelMessage = new NotificationChannel(channelId, "com.cytabex.ppc",
				NotificationManager.IMPORTANCE_LOW);
		notificationManager.createNotificationChannel(channelMessage);
	}
}
