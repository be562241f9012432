/*
 * Posts two summary notifications: games with updates under id 256 and games from getPirateGames
 * under id 257, throttled by a stored time. showUpdateGamesNotification is the entry point. It
 * skips when appIsToptask is true, applies the "update_reminder" setting, checks the elapsed time,
 * clears both ids, reposts and saves the time. The interval is a mutable static shared by the
 * setter and that method. Loading the class creates the "update_games" channel from
 * MainApplication.curActivityContext.
 */
package com.prinorio.ui.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.prinorio.beans.ClientInfo;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.JumptoActivity;

import java.util.ArrayList;

public class UpdateGamesNotification {

	/**
	 * 24 hours = 86,400,000 ms; the long literal keeps the product in long arithmetic.
	 */
	private static long interval = 1000l * 60 * 60 * 24;
	private static final String LAST_UPDATE_NOTIFY = "last_update_notify";
	/**
	 * Last notification posted by either list, null until the first post.
	 */
	private static Notification currentNotification = null;
	private static String channelId;

	static {
		notificationChannels(MainApplication.curActivityContext);
	}

	private static void notificationChannels(Context context) {
		if (android.os.Build.VERSION.SDK_INT < 26) { // 26
			return;
		}
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		channelId = "update_games";
		NotificationChannel  channelMessage = new NotificationChannel(channelId, "com.cytabex.ppc",
				NotificationManager.IMPORTANCE_LOW);
		notificationManager.createNotificationChannel(channelMessage);
	}

	/**
	 * Joins up to four names with "、" and appends "......" when more exist. Six games A to F give
	 * "A、B、C、D......", three give "A、B、C", and none give "".
	 */
	private static String appNamesString(ArrayList<MyGameBean> myGames) {
		final int limitNum = 4;
		int total = myGames.size();
		StringBuilder b = new StringBuilder();
		int i = 0;
		int shownum = total > limitNum ? limitNum : total;
		String divide = "、";
		for (i = 0; i < shownum; ++i) {
			b.append(myGames.get(i).myGame.gameName);
			if (i < shownum - 1) {
				b.append(divide);
			}
		}
		if (total > limitNum) {
			b.append("......");
		}
		return b.toString();
	}

	/**
	 * A null list posts nothing; an empty list is rejected in showGamesNotification.
	 */
	public static void updateGamesNotification(Context context) {
		MyGamesDataSource myGameDataSource = MyGamesDataSource.getInstance();
		ArrayList<MyGameBean> updateGames = myGameDataSource.getUpdateGames();
		if (null == updateGames) {
			return;
		}
		showGamesNotification(context, updateGames, R.string.n_games_update, 256);
	}

	public static void pirateGamesNotification(Context context) {
		MyGamesDataSource myGameDataSource = MyGamesDataSource.getInstance();
		ArrayList<MyGameBean> pirateGames = myGameDataSource.getPirateGames();
		if (null == pirateGames) {
			return;
		}
		showGamesNotification(context, pirateGames, R.string.n_games_pirate, 257);
	}

	@SuppressLint("NewApi")
	private static void showGamesNotification(Context context, ArrayList<MyGameBean> games, int titleStringId,
			int notifyID) {
		// An empty list returns here, so its id stays cancelled by the caller.
		int total = games.size();
		if (total == 0) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long now = System.currentTimeMillis();

		// The count is prefixed to the string, so 3 games give "3" followed by the string text.
		String title = total + context.getString(titleStringId);
		String content = appNamesString(games);
		Intent intent = new Intent(context, JumptoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("prinorio://main?p=0"));
		// Both lists build equal intents, so request code 0 with FLAG_UPDATE_CURRENT gives them
		// one shared PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews rv = new RemoteViews(ClientInfo.packageName, R.layout.notify_icon_text);
		rv.setTextViewText(R.id.noticication_title, title);
		rv.setTextViewText(R.id.noticication_text, content);
		rv.setLong(R.id.noticication_time, "setTime", now);
		Notification notification;
		if (Build.VERSION.SDK_INT >= 26) {
			notification = new Notification.Builder(context, channelId)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContentIntent(pi)
					.setCustomContentView(rv)
					.build();
		} else {
			notification = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContentIntent(pi)
					.setContent(rv)
					.build();
		}
		notificationManager.notify(notifyID, notification);
		currentNotification = notification;
	}

	public static Notification getCurrentNotification() {
		return currentNotification;
	}

	public static void setUpdateGamesRemindInterval(long remindInterval) {
		// Replaces the shared interval used by the next throttle check.
		interval = remindInterval;
	}

	public static void showUpdateGamesNotification(Context context, boolean immediate) {
		long now = System.currentTimeMillis();
		// Returns without doing anything when MainApplication.appIsToptask() is true.
		if (MainApplication.appIsToptask()) {
			return;
		}
		// "off" forces throttling and sets the shared interval to 5 days (432,000,000 ms). The
		// static keeps that value for later calls in this process until the setter changes it.
		if ("off".equals(DataStoreUtils.readLocalInfo("update_reminder"))) {
			immediate = false;
			interval = 1000l * 60 * 60 * 24 * 5;// 每隔5天提示一次
		}
		if (!immediate) {
			String lastTime = DataStoreUtils.readLocalInfo(LAST_UPDATE_NOTIFY);
			long last_t;
			try {
				// An unparsable stored time is replaced by now and saved, so the difference is 0
				// and the check below returns. The first non-immediate call therefore posts
				// nothing.
				last_t = Long.valueOf(lastTime);
			} catch (Exception e) {
				// missing or unreadable value: start counting from now
				last_t = now;
				DataStoreUtils.saveLocalInfo(LAST_UPDATE_NOTIFY, String.valueOf(now));
			}
			// Example: with a 24-hour interval and the last post 30 hours ago, 108,000,000 ≥
			// 86,400,000, so it continues.
			if (now - last_t < interval) {
				return;
			}
		}
		NotificationManager nManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both ids are cleared first, so a list that is now empty leaves no stale notification
		// behind.
		nManager.cancel(256);
		nManager.cancel(257);
		updateGamesNotification(context);
		pirateGamesNotification(context);
		// Saved even when neither list had games, which restarts the throttle.
		DataStoreUtils.saveLocalInfo(LAST_UPDATE_NOTIFY, String.valueOf(now));
	}
}
