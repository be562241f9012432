/*
 * Shows pushed news messages as notifications, gated by two local switches and an 8-hour refresh
 * timer. Loading the class creates a fixed "news" channel from MainApplication.curActivityContext.
 * notifyNews either shows the next message from NotifyNewsDataMgr, as an icon-and-text or a
 * big-image notification, or asks that manager to refresh. initNotifyNews must run first, since
 * notifyNews dereferences the manager without a null check. Each message is posted under a
 * clock-derived id, so messages stack instead of replacing each other.
 */
package com.prinorio.ui.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.prinorio.beans.ClientInfo;
import com.prinorio.gamecenter.R;
import com.prinorio.net.beans.PlatPushMsg;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.ui.datamgr.NotifyNewsDataMgr;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.JumptoActivity;
import com.umeng.analytics.MobclickAgent;

public class NewsNotification {

	/**
	 * Storage key for the last refresh time, kept as a millisecond string.
	 */
	private static final String LAST_UPDATE_NOTIFY_NEWS = "lastupdatenotifynews";
	/**
	 * Null until the first initNotifyNews call.
	 */
	private static NotifyNewsDataMgr notifyNewsDataMgr = null;
	/**
	 * 8 hours = 28,800,000 ms.
	 */
	private static long updateInterval = 1000 * 60 * 60 * 8;
	private static String channelId;
	
	static {
		// Runs once at class load, so curActivityContext must already be non-null when this class
		// is first used.
		notificationChannels(MainApplication.curActivityContext);
	}
	
	/**
	 * Returns true once the interval has passed since the stored time, and stores now when it
	 * does. A value that doesn't parse counts as 0, so the first call returns true. Example: last
	 * 1,000 and now 28,801,000 gives a difference of 28,800,000, which is at least the interval,
	 * so it returns true.
	 */
	private static boolean needUpdateNotifyNews() {
		String temp = DataStoreUtils.readLocalInfo(LAST_UPDATE_NOTIFY_NEWS);
		boolean ret = false;
		long curTime = System.currentTimeMillis();
		long lastTime = 0l;
		try {
			lastTime = Long.valueOf(temp);
		} catch (Exception e) {
			lastTime = 0l;
		}
		if (curTime - lastTime >= updateInterval) {
			ret = true;
			DataStoreUtils.saveLocalInfo(LAST_UPDATE_NOTIFY_NEWS, String.valueOf(curTime));
		}
		return ret;
	}

	private static boolean checkCanNotifyNews() {
		// Two switches: "off" under the key "true", or "false" under "notify_news", blocks news.
		// Any other value, including a missing one, allows it.
		if ("off".equals(DataStoreUtils.readLocalInfo("true"))) {
			return false;
		}
		if ("false".equals(DataStoreUtils.readLocalInfo("notify_news"))) {
			return false;
		}
		return true;
	}

	public static void initNotifyNews() {
		// Later calls re-run the existing manager's initNotifyNews instead of replacing it.
		if (notifyNewsDataMgr != null) {
			notifyNewsDataMgr.initNotifyNews();
		} else {
			notifyNewsDataMgr = new NotifyNewsDataMgr();
		}
	}

	public static void notifyNews(Context context) {
		if (!checkCanNotifyNews()) {
			return;
		}
		// needUpdateNotifyNews runs on every call and resets the timer when it fires. When it
		// fires, the || short-circuit sends control to the refresh branch, and nothing is shown on
		// that call. An empty queue also leads to a refresh.
		if (!needUpdateNotifyNews() && !notifyNewsDataMgr.isEmpty()) {
			PlatPushMsg pushMsg = notifyNewsDataMgr.getNotifyNews();
			if (pushMsg == null) {
				return;
			}
			long nid = 0l;
			Integer notifyType = pushMsg.getDisplayType();
			// A missing display type defaults to 1, the icon-and-text layout. Any other value
			// selects the big-image layout.
			if (notifyType == null) {
				notifyType = 1;
			}
			String uri = pushMsg.getUri();
			if (uri == null) {
				return;
			}
			Uri mUri = Uri.parse(uri);
			Intent intent = new Intent(context, JumptoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(mUri);
			// Marks the source and carries the push id as a string for JumptoActivity.
			intent.putExtra("from", "gamezone_push");
			intent.putExtra("params", String.valueOf(pushMsg.getId()));
			// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent matching
			// this intent before creating the new one.
			PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			if (1 == notifyType) {
				notifyIconTitle(context, pushMsg, pi);
			} else {
				// The big-image path needs a decoded bitmap and API 16 or higher; otherwise
				// nothing is posted. The id is still saved and the event still logged below.
				Bitmap b = BitmapMgr.getBitmapFromFile(pushMsg.getIcon());
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && b != null) {
					notifyBigIcon(context, b, pi, pushMsg);
				}
			}
			// Any exception while reading the id leaves nid at 0, and an id of 0 is never saved.
			try {
				nid = pushMsg.getId();
			} catch (Exception e) {

			}
			if (0l != nid) {
				DataStoreUtils.saveLocalInfo("last_notify_id", String.valueOf(nid));
				JLog.info("notifyNews last id = " + nid);
			}
			MobclickAgent.onEvent(MainApplication.curActivityContext, "E_NOTIFY_PUSH", " [PUSH_ID] = " + pushMsg.getId());
		} else {
			notifyNewsDataMgr.updateNotifyNews();
		}

	}

	@SuppressLint("NewApi")
	private static void notifyBigIcon(Context context, Bitmap b, PendingIntent pi, PlatPushMsg pushMsg) {
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notify_big_image);
		rv.setImageViewBitmap(R.id.notify_iv, b);

		Notification notification;
		if (Build.VERSION.SDK_INT >= 26) {
			notification = new Notification.Builder(context, channelId)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContentIntent(pi)
					.setContentText(pushMsg.getContent())
					.setCustomBigContentView(rv)
					.setContentTitle(pushMsg.getTitle())
					.build();
		} else {
			notification = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.jolo_notification)
					.setAutoCancel(true)
					.setContentIntent(pi)
					.setContentText(pushMsg.getContent())
					.setContentTitle(pushMsg.getTitle())
					.build();
			notification.bigContentView = rv;
		}
		NotificationManager nManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// A clock-derived id gives each push its own notification.
		nManager.notify((int) System.currentTimeMillis(), notification);
		MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_PUSH_BIG_SHOW", " [PUSH_ID] = " + pushMsg.getId());
	}

	/**
	 * The icon slot is overwritten only when the bitmap loads. The same timestamp serves as both
	 * the displayed time and the notification id.
	 */
	private static void notifyIconTitle(Context context, PlatPushMsg pushMsg, PendingIntent pi) {
		long now = System.currentTimeMillis();
		RemoteViews rv = new RemoteViews(ClientInfo.packageName, R.layout.notify_icon_text);
		rv.setTextViewText(R.id.noticication_title, pushMsg.getTitle());
		rv.setTextViewText(R.id.noticication_text, pushMsg.getContent());
		Bitmap b = BitmapMgr.getBitmapFromFile(pushMsg.getIcon());
		if (b != null) {
			rv.setImageViewBitmap(androidx.media.R.id.icon, b);
		}
		rv.setLong(R.id.noticication_time, "setTime", now);

		NotificationManager nManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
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
		nManager.notify((int) now, notification);

	}

	/**
	 * Below API 26 channelId stays null and is never read.
	 */
	private static void notificationChannels(Context context) {
		if (Build.VERSION.SDK_INT < 26) { // 26
			return;
		}
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id, so each process start finds the same channel again.
		channelId = "news";
		NotificationChannel  channelMessage = new NotificationChannel(channelId, "com.cytabex.ppc",
				NotificationManager.IMPORTANCE_LOW);
		notificationManager.createNotificationChannel(channelMessage);
	}

}
