/*
 * Holds process-wide static state: the logged-in user, the application context, a Handler and this
 * app's package name. onCreate fills in the context and the package name. initBaseApp reads
 * appContext, so it must run after onCreate. The user getters return fixed defaults while no user
 * is set, so they can be read before login.
 */
package com.prinorio;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.UserBean;
import com.prinorio.database.PrinorioDatabaseHelper;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.NumberUtils;

import java.util.List;

public class BaseApplication extends Application {
	public static String platformPkg;

	/**
	 * Null means logged out, so setCurUser(null) logs the user out.
	 */
	private static UserBean curUser;

	public static String getUserCode() {
		return curUser == null ? "-101" : curUser.userCode;
	}

	public static String getUserNickName() {
		return curUser == null ? "" : curUser.nickName;
	}

	public static String getSessionId() {
		return curUser == null ? null : curUser.sessionid;
	}

	public static String getHeadImg() {
		return curUser == null ? null : curUser.headImg;
	}

	public static boolean isLogin() {
		return curUser != null;
	}

	public static UserBean getCurUser() {
		return curUser;
	}

	public static void setCurUser(UserBean curUser) {
		BaseApplication.curUser = curUser;
	}

	public static long getUserCurrency() {
		return curUser == null ? 0 : curUser.currency;
	}

	public static String getUserCurrencyString() {

		// The long currency value is narrowed to int before NumberUtils.convertFenToYuan formats
		// it.
		return curUser == null ? "0" : NumberUtils.convertFenToYuan(
				(int) curUser.currency);
	}

	public static void setUserCurrency(long currency) {
		if (curUser != null) {
			curUser.currency = currency;
		}
	}

	public static Context appContext;
	public static Context curActivityContext;
	/**
	 * Created during class initialization, so it binds to the Looper of the thread that
	 * initializes the class.
	 */
	public static Handler handler = new Handler();

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		// Starts as the application itself; other code can reassign this public field.
		curActivityContext = this;
		platformPkg = getApplicationInfo().packageName;
	}

	public static void initBaseApp() {
		ClientInfo.initClientInfo();

		PrinorioDatabaseHelper.initPrinorioSQLiteDatabase();

		DownloadTaskMgr.getInstance();



		// Reads the screen width from the ClientInfo instance set up at the start of this method.
		BitmapMgr.init(appContext.getResources(), ClientInfo.getInstance().screenWidth);



		MyGamesDataSource.getInstance();
		FileUtils.clearSDKData();
		// Writes "on" only when the stored value is the empty string, so any other stored value is
		// kept.
		if ("".equals(DataStoreUtils.readLocalInfo("del_apk"))) {
			DataStoreUtils.saveLocalInfo("del_apk", "on");
		}
	}

	public static boolean isDownloadWIFIOnly() {
		boolean isYes = false;
		String value = DataStoreUtils.readLocalInfo("y");
		// Gives true only when the stored value is exactly "0"; a null or any other value gives
		// false.
		if (value != null) {
			isYes = value.equals("0");
		}
		return isYes;
	}

	public static boolean isPlatformAPK(String pkgName) {
		// If onCreate has not run yet, the first fixed package name is used as the fallback, and
		// that assignment stays for later calls.
		if (platformPkg == null) {
			platformPkg = "com.cytabex.ppc";
		}
		return platformPkg.equals(pkgName)
				|| "com.cytabex.ppc".equals(pkgName)
				|| "com.prinorio.gamecenter".equals(pkgName);
	}

	public static boolean isHTCGameZone() {
		return "com.cytabex.ppc".equals(platformPkg);
	}

	public static boolean appIsToptask() {
		ActivityManager am = (ActivityManager) appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageTopName = platformPkg;
		try {
			// getRunningTasks(1) asks for the top task only; any failure leaves packageTopName
			// equal to platformPkg, so the method then returns true.
			List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
			ComponentName cn = runningTasks.get(0).topActivity;
			packageTopName = cn.getPackageName();
		} catch (Exception e) {
		}

		return platformPkg.equals(packageTopName);
	}

}
