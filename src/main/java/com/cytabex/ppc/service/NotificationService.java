/*
 * Runs game-update, version-sync, news and start-image tasks as delayed messages on a main-thread
 * handler, picked by the int action in the start intent. startNotification and the hourly alarm
 * from restartNotificationService are the entry points. The alarm's restart action schedules sync,
 * news and image work, but only on Wi-Fi. A sync schedules the update notice afterwards. onCreate
 * puts the service in the foreground on Android O and later, and registers a game-data callback
 * that re-enters startNotification.
 */
package com.cytabex.ppc.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.prinorio.beans.ClientInfo;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.datamgr.StartImageMgr;
import com.prinorio.ui.notification.NewsNotification;
import com.prinorio.ui.notification.UpdateGamesNotification;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;

public class NotificationService extends Service {
	/**
	 * 显示游戏更新通知
	 */
	public static final int ACT_NOTIFY_GAMES_INFO = 1;

	/**
	 * The public actions are consecutive values 1 to 5; the private restart action (15) and the
	 * stop action (0x77) stay outside that range, so every value maps to a distinct branch in
	 * onStartCommand.
	 */
	public static final int ACT_NOTIFY_GAMES_INFO_AT_ONCE = ACT_NOTIFY_GAMES_INFO + 1;

	/**
	 * 更新游戏版本信息
	 */
	public static final int ACT_SYCHRONZIE_GAMES_VERSION = ACT_NOTIFY_GAMES_INFO + 2;

	/**
	 * 新闻通知
	 */
	public static final int ACT_NOTIFY_NEWS = ACT_NOTIFY_GAMES_INFO + 3;

	/**
	 * 启动图更新
	 */
	public static final int ACT_UPDATE_START_IMG = ACT_NOTIFY_GAMES_INFO + 4;

	public static final int STOP_SERVICE_SELF = 0x77;

	private static final String NOTIFY_ACTION = "notify_action";

	private static final int ACT_RESTART_INFO = 0x0F;
	/**
	 * 每小时重启一次消息提示
	 */
	private static final long RESTART_INTERVAL = 60 * 60 * 1000;// 1小时

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			JLog.info("NotificationService handleMessage what = "+what);
			if (ACT_NOTIFY_GAMES_INFO == what) {
				UpdateGamesNotification.showUpdateGamesNotification(
						MainApplication.curActivityContext, false);
			}else if(ACT_SYCHRONZIE_GAMES_VERSION == what){
				// 同步游戏版本信息
				boolean needDelay = MyGamesDataSource.getInstance()
						.sychronizeGamesVersionInfo();
				// After a version sync that asks for a delay, the update notice waits 10 s;
				// otherwise it is posted at once.
				if (needDelay) {
					handler.sendEmptyMessageDelayed(ACT_NOTIFY_GAMES_INFO, 10000);
				} else {
					handler.sendEmptyMessage(ACT_NOTIFY_GAMES_INFO);
				}
			}else if(ACT_NOTIFY_GAMES_INFO_AT_ONCE == what){
				UpdateGamesNotification.showUpdateGamesNotification(
						MainApplication.curActivityContext, true);
			}else if(ACT_NOTIFY_NEWS == what){
				// 拉取并通知新闻信息
				NewsNotification. initNotifyNews();
				NewsNotification.notifyNews(MainApplication.curActivityContext);
			}else if(ACT_UPDATE_START_IMG == what){
				updateStartImage();
			}
		};
	};

	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private MyGamesDataSource.NotifyMygamesDataChange notifyCallBack;
	
	public static String channelId;

	private void updateStartImage() {
		JLog.d("MainImg", "handle StartImageMgr.updateStartImage()");
		// 启动更新流程
		StartImageMgr.updateStartImage();

	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
		JLog.info("NotificationService onCreate");
		//客户端信息初始化
		ClientInfo.initClientInfo();
		
		// MainApplication.curActivityContext must be non-null here, because the system service
		// lookup and the notification builder both use it.
		NotificationManager notificationManager = (NotificationManager)MainApplication.curActivityContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id, so each service creation finds the same channel again. It is static so other
		// classes can post to it.
		channelId = "notification_service";
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			  NotificationChannel channel = new NotificationChannel(channelId, "聚乐游戏", NotificationManager.IMPORTANCE_MIN);
			  notificationManager.createNotificationChannel(channel);
	            // startNotification uses startForegroundService on O and later, so the service
	            // must call startForeground soon after creation; a minimum-importance notification
	            // is used for that.
	            Notification notification = new Notification.Builder(MainApplication.curActivityContext,channelId)
	                    .setOngoing(false)
	                    .setAutoCancel(true)
	                    .build();
	            startForeground(1,notification);
		  }
		
		
		notifyCallBack = new MyGamesDataSource.NotifyMygamesDataChange() {

			@Override
			public void nofityDataChange(int type) {
				// Type 0 is ignored and only type 1 triggers the update notice; any other type
				// falls through without action.
				if(type == 0){
					return;
				}
				
				if (1 == type){
					//不在加载升级提示，但是加载新游戏弹窗
					startNotification(MainApplication.curActivityContext, ACT_NOTIFY_GAMES_INFO);
				}
			}
		};
		
		MyGamesDataSource.getInstance().setNotifyCallback(notifyCallBack);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		MyGamesDataSource.getInstance().removeMygamesNotifyCB(notifyCallBack);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		JLog.info("NotificationService onStartCommand");

		int actionId = 0;
		// A null intent leaves the action at 0 and reaches the default branch.
		if (null != intent) {
			actionId = intent.getIntExtra(NOTIFY_ACTION, 0);
			JLog.info("NotificationService onStartCommand actionId = "+actionId);
		}

		switch (actionId) {
		case ACT_NOTIFY_GAMES_INFO:
			 handler.sendEmptyMessageDelayed(ACT_NOTIFY_GAMES_INFO, 1500);
			 break;
		case ACT_NOTIFY_GAMES_INFO_AT_ONCE:
			 handler.sendEmptyMessageDelayed(ACT_NOTIFY_GAMES_INFO_AT_ONCE, 1500);
			 break;
		case ACT_SYCHRONZIE_GAMES_VERSION:
			 handler.sendEmptyMessageDelayed(ACT_SYCHRONZIE_GAMES_VERSION, 6000);
			 break;
		case ACT_NOTIFY_NEWS:
			 handler.sendEmptyMessageDelayed(ACT_NOTIFY_NEWS, 10000);
			 break;
		case ACT_UPDATE_START_IMG:
			 handler.sendEmptyMessageDelayed(ACT_UPDATE_START_IMG, 5000);
			 JLog.d("MainImg", "sendEmptyMessageDelayed ACT_UPDATE_START_IMG = " + ACT_UPDATE_START_IMG);
			 break;
		case ACT_RESTART_INFO:
			 JLog.info("NotificationService  do ACT_RESTART_INFO");
			 if(!ClientInfo.isWifiNet()){
			    JLog.info("NotificationService ACT_RESTART_INFO is not wifinet");
			 }else{
				 // Counted from this call, the image update fires at 5 s, the sync at 6 s and the
				 // news at 10 s. If the sync asks for a delay, the update notice follows about 16
				 // s after the alarm.
				 handler.sendEmptyMessageDelayed(ACT_SYCHRONZIE_GAMES_VERSION, 6000);
				 handler.sendEmptyMessageDelayed(ACT_NOTIFY_NEWS, 10000);
			     handler.sendEmptyMessageDelayed(ACT_UPDATE_START_IMG, 5000);
			 }
			 
			 break;
		case STOP_SERVICE_SELF:
			stopSelf();
			break;
		default:
			break;
		}

		return START_NOT_STICKY;
	}

	/**
	 * 周期性重启NotificationService，检查更新，并给出对应提示
	 * @param context
	 */
	public static void restartNotificationService(Context context)
	{
	    JLog.vipLog("restartNotificationService");
	    
		// 重启服务
		Intent intent = new Intent();
		intent.setClass(context, NotificationService.class);
		intent.putExtra(NOTIFY_ACTION, ACT_RESTART_INFO);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
		// calling again replaces the existing alarm instead of adding another.
		PendingIntent pIntent = PendingIntent.getService(
				context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		AlarmManager alarm = (AlarmManager) 
				context.getSystemService(Context.ALARM_SERVICE);
		// The first trigger is the current time, so the restart action fires at once and then
		// every hour. With RTC the device is not woken, so a trigger during sleep fires on the
		// next wake.
		alarm.setRepeating(AlarmManager.RTC,
				System.currentTimeMillis(),
				RESTART_INTERVAL, 
				pIntent);
 
	}
	
	public static void startNotification(Context context, int actionId) {
		// A null context is ignored, so nothing starts before an activity context exists.
		if (null == context) {
			return;
		}
		JLog.info("NotificationService startNotification actionId = "+actionId);
		Intent intent_ = new Intent(context, NotificationService.class);
		intent_.putExtra(NOTIFY_ACTION, actionId);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
		   context.startForegroundService(intent_);
		}else{
		   context.startService(intent_);
		}
	}

}
