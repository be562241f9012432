/*
 * Application class whose static methods set the app up once per process. initApp installs the
 * crash handler, then either picks up a crash record left by the last run or starts the data
 * managers, the download, statistics and notification services, and three broadcast receivers.
 * Receivers, the memory cache and the init flag are static fields shared by these methods. Service
 * commands go out as startService intents with an action extra.
 */
package com.cytabex.ppc;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.bumptech.glide.request.target.ViewTarget;
import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.jolopay.utils.SLog;
import com.prinorio.BaseApplication;
import com.prinorio.cache.MemeryCache;
import com.prinorio.gamecenter.R;
import com.prinorio.service.StatisticsService;
import com.prinorio.ui.datamgr.MyFavorDataMgr;
import com.prinorio.ui.datamgr.MyGamesDataManager;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.receiver.AppBroadcast;
import com.cytabex.ppc.receiver.NetStateReceiver;
import com.cytabex.ppc.receiver.UserBroadcast;
import com.cytabex.ppc.service.DownLoadService;
import com.cytabex.ppc.service.NotificationService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MainApplication extends BaseApplication {

	private static boolean hasInit = false;

	public static String exceptionInfo;

	private static UserBroadcast userBroadcast;
	private static NetStateReceiver netstateReceiver;
	private static AppBroadcast appBroadcast;
	
	private static MemeryCache memeryCache;

	@Override
	public void onCreate() {
		super.onCreate();
		// Glide stores its request on each view under this id, which leaves the view's plain tag
		// free for other code.
		ViewTarget.setTagId(R.id.glide_tag);
		UIUtils.fixBigFont();
	}

	/**
	 * Builds a JSON string with the Wi-Fi MAC and a device id. The id falls back from the
	 * telephony id to the MAC, then to ANDROID_ID, whenever the earlier value is null or empty.
	 * Any exception, such as a refused permission, makes it return null.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			String mac = info.getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)){
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void initApp() {
		JLog.info("initAppData hasInit" + hasInit);
		if (hasInit) {
			return;
		}

		// Set before any work, so a second call returns at once; the crash branch clears it again,
		// so the restart after the crash screen initialises the app.
		hasInit = true;

		CrashHandler.getInstance().init(appContext);
		FileUtils.initAppPath();

		MobclickAgent.openActivityDurationTrack(false);
		File crashFile = new File(FileUtils.CFG_APP_CRASH_FILE);

		// On a crash record, its text is kept in exceptionInfo, the file is deleted and no other
		// setup runs, so services and receivers stay off until initApp is called again.
		if (crashFile.exists()) {
			exceptionInfo = FileUtils.readString(FileUtils.CFG_APP_CRASH_FILE);
			JLog.info("initAppData crashFile.exists = " + exceptionInfo);
			// 程序崩溃,
			crashFile.delete();
			hasInit = false;

		} else {
			initBaseApp();
			JoloAccoutUtil.initJoloAccountUtil(appContext, "system");
			MyFavorDataMgr.initMyFavorDataMgr();
			MyGamesDataManager.initLocalGames();

			// Replaces any cache that getMemeryCache created earlier in the process.
			memeryCache = new MemeryCache();
			SLog.init(false, false, SLog.LEVEL_DEBUG, false);

			startDownloadService();
			appContext.startService(new Intent(appContext, StatisticsService.class));
			registerBroadcastReceiver();
			NotificationService.restartNotificationService(appContext);
		}

	}

	/**
	 * Only netstateReceiver is checked because all three receivers are set together here and
	 * cleared together on unregister, so a repeated call registers nothing twice.
	 */
	public static void registerBroadcastReceiver() {
		if (null != netstateReceiver) {
			return;
		}

		// region NetStateChangeReceiver
		netstateReceiver = new NetStateReceiver();
		IntentFilter filter2 = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		appContext.registerReceiver(netstateReceiver, filter2);
		// endregion
		userBroadcast = new UserBroadcast();
		IntentFilter filterUser = new IntentFilter(Intent.ACTION_USER_PRESENT);
		appContext.registerReceiver(userBroadcast, filterUser);
		// region App 安装/卸载广播
		IntentFilter intent = new IntentFilter();
		intent.addAction(Intent.ACTION_PACKAGE_ADDED);
		intent.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intent.addAction("android.intent.action.ACTION_PACKAGE_REPLACED");
		// Package broadcasts carry a package: data URI, and a filter without this scheme would not
		// match them.
		intent.addDataScheme("package");
		appBroadcast = new AppBroadcast();
		appContext.registerReceiver(appBroadcast, intent);
		// endregion

	}

	/**
	 * Unregisters each receiver that is set and nulls its field, so registerBroadcastReceiver can
	 * register a fresh set later.
	 */
	public static void unregisterBroadcastReceiver() {
		if (appContext == null) {
			return;
		}
		if (null != netstateReceiver) {
			appContext.unregisterReceiver(netstateReceiver);
			netstateReceiver = null;
		}

		if (null != userBroadcast) {
			appContext.unregisterReceiver(userBroadcast);
			userBroadcast = null;
		}

		if (null != appBroadcast) {
			appContext.unregisterReceiver(appBroadcast);
			appBroadcast = null;
		}

	}

	// 启动下载服务
	private static void startDownloadService() {
		Intent serviceIntent = new Intent(appContext, DownLoadService.class);
		// 启动下载任务
		appContext.startService(serviceIntent);
		JLog.i("mainApp", "startDownloadService");
	}

	/**
	 * Both services receive command 119 through their action extra; startService delivers it to a
	 * running service or starts one to receive it.
	 */
	public static void stopAllService() {
		if (appContext == null){
			return;
		}
		Intent intent = new Intent(appContext, DownLoadService.class);
		intent.putExtra("action", 119);
		appContext.startService(intent);
		NotificationService.startNotification(appContext, 119);
	}

	public static void continueDownloadService() {
		if (appContext == null) {
			return;
		}
		Intent serviceIntent = new Intent(appContext, DownLoadService.class);
		serviceIntent.putExtra("action", 1);
		appContext.startService(serviceIntent);
	}

	/**
	 * Creates the cache lazily, so callers get one even when initApp took the crash branch or
	 * never ran.
	 */
	public static MemeryCache getMemeryCache() {
		if (null == memeryCache) {
			memeryCache = new MemeryCache();
		}
		return memeryCache;
	}

}
