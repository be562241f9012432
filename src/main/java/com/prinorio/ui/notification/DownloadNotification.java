/*
 * Shows the status-bar notifications for one game download, all under one id made from the clock
 * at construction. The constructor builds the progress notification once, on a per-download
 * channel on API 26 and up. setProgress edits that notification's view and reposts it, and
 * showDownloadNotification also attaches the tap intent. The finish, error and pause methods each
 * cancel the id and post a new notification under it. MainApplication.curActivityContext must be
 * set before construction, because init reads the context and system service from it.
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
import androidx.core.content.FileProvider;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.util.FileUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.DownloadManagerActivity;

import java.io.File;

/**
 * 方法列表： <br>
 * 1、showDownloadNotification 显示下载 <br>
 * 2、showDownloadFinishNotification 下载完成 <br>
 * 3、showDownloadErrorNotification 下载出错 <br>
 * 4、cancel 删除底部弹出的通知 <br>
 */
public class DownloadNotification {
	private Context context = null;
	/**
	 * Progress notification built once in init. setProgress mutates its contentView, while the
	 * finish, error and pause methods build local notifications and leave this field alone.
	 */
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	private String gameCode = null;
	private String gameName = "";
	/**
	 * Shared by every notification of this download, so each post replaces the previous one. On
	 * API 26 and up it is also the channel id.
	 */
	private int notifiyId;
	/**
	 * Stays null below API 26, where notificationChannels returns early. It is only read in the
	 * API 26 and up branches.
	 */
	private String channelId;

	/**
	 * A null game name becomes "" so the text views and formatted strings get an empty name.
	 * notifiyId must be set before init, because the channel id is derived from it.
	 */
	public DownloadNotification(GameBean gameBean) {
		gameCode = gameBean.gameCode;
		this.gameName = gameBean.gameName;
		if (this.gameName == null)
			this.gameName = "";
		
		// The cast keeps the low 32 bits of the millisecond clock, so the id may be negative. Two
		// objects built in the same millisecond get the same id and overwrite each other's
		// notifications.
		notifiyId = (int)System.currentTimeMillis();
		init();
	}
	
	/**
	 * Each download gets its own low-importance channel, whose id is the notification id as a
	 * string.
	 */
	private void notificationChannels(NotificationManager notificationManager) {
		if (android.os.Build.VERSION.SDK_INT < 26) { // 26
			return;
		}
		channelId = notifiyId + "";
		NotificationChannel channelMessage = new NotificationChannel(channelId, "com.cytabex.ppc",
				NotificationManager.IMPORTANCE_LOW);
		notificationManager.createNotificationChannel(channelMessage);
	}

	/**
	 * Shared by the progress, error and pause notifications, so tapping any of them opens the
	 * download manager in a new task.
	 */
	private Intent newDowloadNotificationIntent() {
		Intent installintent = new Intent(context, DownloadManagerActivity.class);
		installintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return installintent;
	}

	@SuppressLint("NewApi")
	private void init() {
		// If curActivityContext is null here, the getSystemService call throws and no notification
		// can be built.
		context = MainApplication.curActivityContext;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Must run before the builder below, because the API 26 branch needs channelId.
		notificationChannels(notificationManager);

		RemoteViews rv = new RemoteViews(ClientInfo.packageName, R.layout.notification_update);
		rv.setTextViewText(R.id.notification_gamename_tv, gameName);
		// Placeholder text until the first setProgress writes a percentage.
		rv.setTextViewText(R.id.notification_progress_int, " ");
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			notification = new Notification.Builder(context, channelId)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setCustomContentView(rv)
					.setTicker(context.getString(R.string.notification_download_start, gameName))
					.build();
		} else {
			notification = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContent(rv)
					.setTicker(context.getString(R.string.notification_download_start, gameName))
					.build();
		}
	}

	public void showDownloadNotification(int progress) {
		Intent intent = newDowloadNotificationIntent();
		// Request code 0 with an identical intent resolves to the same PendingIntent for every
		// download, and FLAG_UPDATE_CURRENT only refreshes it.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		setProgress(progress);
	}

	/**
	 * The label shows the raw value while the bar is clamped: -3 shows "-3%" with the bar at 0, 2
	 * shows "2%" with the bar at 5, and 50 shows 50 for both. Values above 100 pass through
	 * unchanged.
	 */
	public void setProgress(int progress) {
		// Written before the clamping below, so the label keeps the caller's value.
		notification.contentView.setTextViewText(R.id.notification_progress_int, progress + "%");
		if (progress <= 0) {
			progress = 0;
		} else if (progress < 5) {
			progress = 5;
		}
		notification.contentView.setProgressBar(R.id.notification_progress, 100, progress, false);
		notificationManager.notify(notifiyId, notification); // 把指定ID的通知持久的发送到状态条上
	}

	@SuppressLint("NewApi")
	public void showDownloadFinishNotification() {
		notificationManager.cancel(notifiyId);

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// For gameCode "abc" this is the download directory followed by "/abc.apk".
		String fileName = FileUtils.CFG_PATH_SDCARD_DOWNLOAD_DIR + File.separator + gameCode + ".apk";
		Uri mUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mUri = FileProvider.getUriForFile(context, "com.prinorio.gamecenter.fileProvider", new File(fileName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}else {
			mUri = Uri.fromFile(new File(fileName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setDataAndType(mUri, "application/vnd.android.package-archive");
		// FLAG_CANCEL_CURRENT discards any earlier matching PendingIntent, so the new URI and
		// grant flags take effect.
		PendingIntent contentItent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		RemoteViews rv = new RemoteViews(ClientInfo.packageName, R.layout.notify_icon_text);
		rv.setTextViewText(R.id.noticication_title, context.getString(R.string.notification_download_finish, gameName));
		rv.setTextViewText(R.id.noticication_text,
				context.getString(R.string.notification_download_finish_message, gameName));
		// RemoteViews invokes the view's setTime(long) method by name with the current time.
		rv.setLong(R.id.noticication_time, "setTime", System.currentTimeMillis());

		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.jolo_notification)
				.setAutoCancel(true)
				.setContentIntent(contentItent)
				.setContent(rv).build();
		// Posted under the same id, so it takes the slot the progress notification used.
		notificationManager.notify(notifiyId, notification);
	}

	@SuppressLint("NewApi")
	public void showDownloadErrorNotification() {
		notificationManager.cancel(notifiyId);
		Intent intent = newDowloadNotificationIntent();
		PendingIntent contentItent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews rv = new RemoteViews(ClientInfo.packageName, R.layout.notify_icon_text);
		rv.setTextViewText(R.id.noticication_title, context.getString(com.donkingliang.labels.R.string.app_name));
		rv.setTextViewText(R.id.noticication_text,
				context.getString(R.string.notification_download_error, gameName));
		rv.setLong(R.id.noticication_time, "setTime", System.currentTimeMillis());

		Notification notification;
		// Uses the per-download channel created in the constructor.
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			notification = new Notification.Builder(context, channelId)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContentIntent(contentItent)
					.setCustomContentView(rv)
					.build();
		} else {
			notification = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContentIntent(contentItent)
					.setContent(rv)
					.build();

		}
		notificationManager.notify(notifiyId, notification);
	}

	@SuppressLint("NewApi")
	public void showDownloadPauseNotification() {
		notificationManager.cancel(notifiyId);
		Intent intent = newDowloadNotificationIntent();
		PendingIntent contentItent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews rv = new RemoteViews(ClientInfo.packageName, R.layout.notify_icon_text);
		rv.setTextViewText(R.id.noticication_title, context.getString(com.donkingliang.labels.R.string.app_name));
		rv.setTextViewText(R.id.noticication_text,
				context.getString(R.string.notification_download_pause, gameName));
		rv.setLong(R.id.noticication_time, "setTime", System.currentTimeMillis());

		Notification notification;
		if (Build.VERSION.SDK_INT >= 26) {
			notification = new Notification.Builder(context, channelId)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContentIntent(contentItent)
					.setCustomContentView(rv)
					.build();
		} else {
			notification = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContentIntent(contentItent)
					.setContent(rv)
					.build();
		}
		notificationManager.notify(notifiyId, notification);
	}

	public void cancel() {
		// Removes whichever of this download's notifications currently holds the id.
		notificationManager.cancel(notifiyId);
	}

	public static void cancelAll() {
		// Clears every notification of the app, including news, reminder and update ones. The
		// context comes from BaseApplication, not this object.
		NotificationManager notificationManager = (NotificationManager) BaseApplication.curActivityContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

}
