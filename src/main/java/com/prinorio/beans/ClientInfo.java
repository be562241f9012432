package com.prinorio.beans;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.prinorio.BaseApplication;
import com.prinorio.download.MCPTool;
import com.prinorio.util.JLog;

import java.io.File;

/**
 * Facts about the device, the network and this app, read from BaseApplication.appContext. The
 * static ones are set by initClientInfo (BaseApplication.initBaseApp, NotificationService); the
 * network ones are refreshed by getAPNType, which NetStateReceiver calls on every network change.
 * The instance holds the hardware facts and is built on first use.
 */
public class ClientInfo {
	/** networkType: no network. */
	private static final byte NETWORK_NONE = 0;
	/** networkType: Wi-Fi. */
	private static final byte NETWORK_WIFI = 1;
	/** networkType: any other connected network (mobile data). */
	private static final byte NETWORK_MOBILE = 2;

	public static String androidVer;
	public static String apkVerName;
	public static int apkVerCode;
	public static String imei;
	public static String imsi;
	public static String mac;
	public static String packageName;
	public static String channelCode;
	/** NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE, as last read by getAPNType. */
	public static byte networkType = NETWORK_NONE;
	/** ConnectivityManager type of the active network (TYPE_MOBILE 0, TYPE_WIFI 1...), -1 for none. */
	public static int typeNet = -1;

	private static ClientInfo instance;

	public String cpu;
	/** manufacturer */
	public String hsman;
	/** model */
	public String hstype;
	/** mobile operator name, empty without a SIM */
	public String provider;
	/** total memory in MB */
	public int ramSize;
	/** internal storage in MB */
	public int romSize;
	/** width x height in pixels */
	public String screenSize;
	public int dpi;
	public int screenWidth;

	private ClientInfo(Context context) {
		cpu = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
		hsman = Build.MANUFACTURER;
		hstype = Build.MODEL;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			provider = tm.getSimOperatorName();
		} catch (Exception e) {
			provider = "";
		}
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(memoryInfo);
			ramSize = (int) (memoryInfo.totalMem >> 20);
		} catch (Exception e) {
			ramSize = 0;
		}
		try {
			StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
			romSize = (int) (stat.getTotalBytes() >> 20);
		} catch (Exception e) {
			romSize = 0;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenSize = dm.widthPixels + "x" + dm.heightPixels;
		dpi = dm.densityDpi;
	}

	public static synchronized ClientInfo getInstance() {
		if (instance == null) {
			initClientInfo();
		}
		return instance;
	}

	/**
	 * Reads every fact again from BaseApplication.appContext.
	 */
	public static synchronized void initClientInfo() {
		Context context = BaseApplication.appContext;
		androidVer = Build.VERSION.RELEASE;
		packageName = context.getPackageName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			apkVerName = info.versionName;
			apkVerCode = info.versionCode;
		} catch (Exception e) {
			JLog.e("ClientInfo", "no package info for " + packageName);
		}
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			// no READ_PHONE_STATE permission: both stay unknown
		}
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			mac = wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			// no Wi-Fi service
		}
		channelCode = getchannelCodeV1V2(context);
		getAPNType(context);
		instance = new ClientInfo(context);
	}

	/**
	 * Reads the active network into networkType and typeNet and returns networkType.
	 */
	public static byte getAPNType(Context context) {
		NetworkInfo info = null;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = cm.getActiveNetworkInfo();
		} catch (Exception e) {
			info = null;
		}
		if (info == null || !info.isConnected()) {
			typeNet = -1;
			networkType = NETWORK_NONE;
		} else {
			typeNet = info.getType();
			networkType = typeNet == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
		}
		return networkType;
	}

	/**
	 * True when ConnectivityManager reports an active, connected network.
	 */
	public static boolean netIsConnect() {
		try {
			ConnectivityManager cm = (ConnectivityManager) BaseApplication.appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True when the active network is Wi-Fi; networkType and typeNet are refreshed on the way.
	 */
	public static boolean isWifiNet() {
		return NETWORK_WIFI == getAPNType(BaseApplication.appContext);
	}

	/**
	 * The channel written into this app's own APK (the same mark DownloadTaskMgr writes into
	 * built-in packages with MCPTool); null when the APK carries none.
	 */
	public static String getchannelCodeV1V2(Context context) {
		try {
			String channel = MCPTool.readContent(
					new File(context.getApplicationInfo().sourceDir), null);
			if (channel == null || channel.length() == 0 || "null".equals(channel)) {
				return null;
			}
			return channel;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Channels whose code starts with "htc" install games through the system installer.
	 */
	public static boolean isHTCChannel() {
		return channelCode != null && channelCode.toLowerCase().startsWith("htc");
	}
}
