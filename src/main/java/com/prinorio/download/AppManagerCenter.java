/*
 * Static entry point for installed-package checks, installs and the game download queue.
 * getGameAppState merges three sources into one APP_STATE_* code: the set of packages being
 * installed, the installed version from PackageManager, and the DownloadTask held by
 * DownloadTaskMgr. installGameApk installs an APK already on disk or starts a download when the
 * file is missing. installRoot runs the install on a new thread and marks the package as
 * installing until it returns. The other download methods pass through to DownloadTaskMgr, some
 * also adding or removing the game in MyGamesDataSource.
 */
package com.prinorio.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.PackageUtils;
import com.prinorio.util.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * 应用管理中心， 管理应用的相关操作
 */
public class AppManagerCenter {
	protected static final String TAG = "AppManagerCenter";
	/* 包信息 */
	public static final String OLD_PKG_NAME = "com.cytabex.ppc";

	private static final String SCHEME = "package";
	/**
	 * 调用系统InstalledAppDetails界面所需的Extra名称(用于Android 2.1及之前版本)
	 */
	private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
	/**
	 * 调用系统InstalledAppDetails界面所需的Extra名称(用于Android 2.2)
	 */
	private static final String APP_PKG_NAME_22 = "pkg";
	/**
	 * InstalledAppDetails所在包名
	 */
	private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
	/**
	 * InstalledAppDetails类名
	 */
	private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

	/**
	 * Read from BaseApplication when the class loads, so BaseApplication.appContext must be set
	 * before this class is first used.
	 */
	private final static Context context = BaseApplication.appContext;// 上下文

	/**
	 * Packages whose install thread is running; every access synchronizes on the set itself,
	 * because the install thread removes entries while other callers read them.
	 */
	private static HashSet<String> staticInstallPkg = new HashSet<String>(); // 安装中包


	/* 游戏APP状态 */
	public static final int APP_STATE_UNEXIST = 4096; // 不存在
	/**
	 * These codes are separate from the DownloadTask states 0 to 4, which getGameAppState
	 * translates into them.
	 */
	public static final int APP_STATE_DOWNLOADING = 4097; // 加载中
	public static final int APP_STATE_DOWNLOAD_PAUSE = 4098; // 加载暂停
	public static final int APP_STATE_DOWNLOADED = 4099; // 加载完成 ， 未安装
	public static final int APP_STATE_INSTALLED = 4100; // 安装完成 ， 未有新版本
	public static final int APP_STATE_UPDATE = 4101; // 已经有新版本
	public static final int APP_STATE_WAIT = 4102; // 下载队列中
	public static final int APP_STATE_INSTALLING = 4103; // 安装中


	/* 判断游戏是否已安装 */
	public static boolean isAppExist(String pkgname) {
		// Any exception from getPackageInfo, including a not-found package, counts as not
		// installed.
		try {
			BaseApplication.appContext.getPackageManager().getPackageInfo(
					pkgname, 0);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static int getGameAppState(String pkg, String gameCode,
			int gameVer) {
		/**
		 * 1.存在？
		 * 2.存在，判断是否需要更新
		 * 3.判断下载状态
		 */
		if (pkg == null) {
			return APP_STATE_UNEXIST;
		}
		// An install in progress wins over every installed or download check.
		if (isInstalling(pkg)) { // 静默状态
			return APP_STATE_INSTALLING;
		}
		int retState = APP_STATE_UNEXIST;
		if (AppManagerCenter.isAppExist(pkg)) { // exist
			// 是否需要更新
			if (AppManagerCenter.appIsNeedUpate(pkg, gameVer)) {
				// 更新
				retState = APP_STATE_UPDATE;
			} else {
				retState = APP_STATE_INSTALLED;
			}
		}

		DownloadTask item = DownloadTaskMgr.getInstance()
				.getDownloadTask(pkg);
		// A background task does not show in the state; only the installation result is returned.
		if (item == null || item.isBackgroundTask()) {
			return retState;
		}

		switch (item.gameDownloadState) {
		case 0: // 等待下载
			retState = APP_STATE_WAIT;
			break;
		// Worked case: installed version 5, gameVer 7 gives UPDATE; a finished task with version 7
		// makes 7 > 7 false, so DOWNLOADED, while a task with version 6 keeps UPDATE. Not
		// installed gives DOWNLOADED; installed and current stays INSTALLED unless isPirateGame is
		// true.
		case 1: // 下载完成
			if (APP_STATE_UPDATE == retState) {
				if (gameVer > item.loadGame.gameVersionCode) // 是最新版本
				{
					retState = APP_STATE_UPDATE;
				} else {
					retState = APP_STATE_DOWNLOADED;
				}
			} else if (APP_STATE_INSTALLED != retState
					|| MyGamesDataSource.getInstance().isPirateGame(pkg)) {
				retState = APP_STATE_DOWNLOADED;
			}
			break;
		// States 2 and 4 both report paused; any other state keeps the installation result.
		case 2:
			retState = APP_STATE_DOWNLOAD_PAUSE;
			break;
		case 3: // 下载中
			retState = APP_STATE_DOWNLOADING;
			break;
		case 4:
			retState = APP_STATE_DOWNLOAD_PAUSE;
			break;
		}

		return retState;
	}

	public static void installGameApk(GameBean gameBean) {
		installGameApk(gameBean, true);
	}

	/**
	 * Order matters: an install in progress ends the call; an installed package that
	 * MyGamesDataSource marks as pirate is uninstalled instead of installed; an existing file is
	 * installed; otherwise a download starts. includeRec decides whether the game is added to
	 * MyGamesDataSource before installing.
	 */
	public static void installGameApk(GameBean gameBean, boolean includeRec) {
		if (gameBean == null) {
			return;
		}

		String pkg = gameBean.gamePkgName;
		String gameCode = gameBean.gameCode;
		if (isInstalling(pkg)) {
			return;
		}
		if (AppManagerCenter.isAppExist(pkg) && MyGamesDataSource.getInstance().isPirateGame(pkg)) {
			AppManagerCenter.uninstallGameApp(pkg);
			return;
		}
		String path = FileUtils.getGameAPKFilePath(gameCode);
		File file = new File(path);
		if (file.exists()) {
			if (includeRec) {
				MyGamesDataSource.getInstance().addGame(gameBean);
			}
			// 游戏中心的更新
			if (FileUtils.CFG_GAMECODE_SELF_CAMECODE.equals(gameCode)) {
				PackageUtils.installNormal(BaseApplication.appContext, path);
				return;
			} else {
				// The ClientInfo channel check picks the normal installer; all other builds use
				// installRoot on a background thread.
				if (ClientInfo.isHTCChannel()) {
					PackageUtils.installNormal(context, path);
				} else {
					installRoot(path, pkg);
				}
			}
		} else {
			// A missing file starts a foreground download, which also adds the game to
			// MyGamesDataSource.
			startDownload(gameBean);
		}

		// 处理游戏安装统计
		if (gameBean.fromOtherSource) {
			StatisticsUtils.addGameEvent(new StatisticsGameEvent(
					(short) 12, gameCode, pkg,
					StatisticsGameEvent.GAMEEVENT_FROM_THIRD_APP_MARKET, null, null));
		} else {
			StatisticsUtils.addGameEvent(new StatisticsGameEvent(
					(short) 12, gameCode, pkg));
		}
	}

	private static void refreshUI() {
		DownloadTaskMgr.getInstance().notifyRefreshUI(
				1001);
	}

	private static boolean isInstalling(String pkg) {
		synchronized (staticInstallPkg) {
			return staticInstallPkg.contains(pkg);
		}
	}

	// 安装
	public static void installRoot(final String path, final String pkg) {
		synchronized (staticInstallPkg) {
			staticInstallPkg.add(pkg);
		}
		Runnable runn = new Runnable() {

			@Override
			public void run() {
				AppManagerCenter.refreshUI();

				PackageUtils.install(AppManagerCenter.context, path);

				synchronized (AppManagerCenter.staticInstallPkg) {
					AppManagerCenter.staticInstallPkg.remove(pkg);
				}
				AppManagerCenter.refreshUI();
			}
		};
		Thread downLoadThread = new Thread(runn);
		downLoadThread.start();
	}

	public static void uninstallGameApp(String pkg) {
		PackageUtils.uninstallNormal(BaseApplication.appContext, pkg);
	}

	// 是否需要更新
	public static boolean appIsNeedUpate(String pkg, int version) {
		boolean isUpdate = false;
		try {
			PackageInfo info = BaseApplication.appContext.getPackageManager()
					.getPackageInfo(pkg, 0);
			if (info != null && info.versionCode < version) {
				isUpdate = true;
			}
		} catch (Exception e) {
		}
		return isUpdate;
	}

	/**
	 * Returns an empty string when the package is not installed.
	 */
	public static String getAppVersionName(String pkg) {
		try {
			PackageInfo info = BaseApplication.appContext.getPackageManager()
					.getPackageInfo(pkg, 0);
			if (info != null) {
				return info.versionName;
			}
		} catch (Exception e) {
		}
		return "";

	}

	/**
	 * Returns null when the package is not installed.
	 */
	public static PackageInfo getAppPackageInfo(String pkg) {
		try {
			PackageInfo info = BaseApplication.appContext.getPackageManager()
					.getPackageInfo(pkg, 0);
			return info;
		} catch (Exception e) {
		}
		return null;
	}

	public static void startDownload(GameBean gameBean) {
		startDownload(gameBean, false);
	}

	public static void addDownload(GameBean gameBean) {
		if (gameBean == null || gameBean.gameDownloadUrl == null
				|| gameBean.gamePkgName == null) {
			return;
		}

		DownloadTaskMgr.getInstance().addDownloadTask(gameBean);

	}

	/**
	 * Runs only when the local setting auto_load is "on", and never replaces a foreground task for
	 * the same package.
	 */
	public static void startDownloadBackground(GameBean gameBean) {
		String buto = DataStoreUtils.readLocalInfo("auto_load");
		if ("on".equals(buto)) {
			DownloadTask item = DownloadTaskMgr.getInstance()
					.getDownloadTask(gameBean.gamePkgName);
			if (item == null || item.isBackgroundTask()) {
				startDownload(gameBean, true);
			}
		}
	}

	/**
	 * Requests without a URL or package name are ignored; only foreground downloads are recorded
	 * in MyGamesDataSource.
	 */
	private static void startDownload(GameBean gameBean, boolean isBack) {
		if (gameBean == null || gameBean.gameDownloadUrl == null
				|| gameBean.gamePkgName == null) {
			return;
		}

		DownloadTaskMgr.getInstance().startDownloadApi(gameBean, isBack);
		if (!isBack) {
			MyGamesDataSource.getInstance().addGame(gameBean);
		}

	}

	public static void pauseDownload(GameBean gameBean, boolean notUser) {
		DownloadTaskMgr.getInstance().pauseDownload(gameBean, notUser);
	}

	/**
	 * gameBean must be non-null, as its fields go into the analytics event sent after the task is
	 * cancelled and the game is removed.
	 */
	public static void cancelDownload(GameBean gameBean) {
		DownloadTaskMgr.getInstance().cancelDownload(gameBean);
		MyGamesDataSource.getInstance().deleteGame(gameBean);
		MobclickAgent.onEvent(BaseApplication.appContext, "E_CANCEL_DOWNLOAD",
				" [PKG] = " + gameBean.gamePkgName + " [LISTCODE] = "
						+ gameBean.listcode);

	}

	/**
	 * Same steps as cancelDownload but without the analytics event.
	 */
	public static void deleteDownloadGameApk(GameBean gameBean) {
		// 停止下载
		DownloadTaskMgr.getInstance().cancelDownload(gameBean);
		// 移除
		MyGamesDataSource.getInstance().deleteGame(gameBean);
	}

	/**
	 * 下载被强制结束 需要继续下载
	 * 
	 * @param isWifiGo
	 */
	public static void continueAllDownload(boolean isWifiGo) {
		JLog.i(TAG, "APP continueAllDownload");
		DownloadTaskMgr.getInstance().continueAllDownload(isWifiGo);
	}

	/** 暂停当前所有下载任务 */
	public static void pauseAllDownload() {
		DownloadTaskMgr.getInstance().pauseAllDownload();
	}

	public static int getDownloadProgress(String pkgName) {
		return DownloadTaskMgr.getInstance().getDownloadProgress(pkgName);
	}
	
	public static void setDownloadRefreshHandle(UIDownLoadListener listener) {
		DownloadTaskMgr.getInstance().setUIDownloadListener(listener);
	}
	
	public static void removeDownloadRefreshHandle(UIDownLoadListener listener) {
		DownloadTaskMgr.getInstance().removeUIDownloadListener(listener);
	}

	public static boolean hasDownloadingApp() {
		return DownloadTaskMgr.getInstance().hasDownloadingTask();
	}

	/**
	 * 检查旧版本 com.cytabex.ppc 是否安装（目前始终返回 false）
	 */
	public static boolean isOldVersionExist() {
		List<PackageInfo> allPkg = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		int size = allPkg.size();
		for (int i = 0; i < size; i++) {
			PackageInfo pif = allPkg.get(i);
			if (OLD_PKG_NAME.equalsIgnoreCase(pif.packageName)) {
				if (isSystemApp(pif) || isSystemUpdateApp(pif)) {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * 判断某个APK是不是系统应用
	 * 
	 * @param pif
	 */
	public static boolean isSystemApp(PackageInfo pif) {
		// Tests the FLAG_SYSTEM bit of the package's application flags.
		return (pif.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/**
	 * 判断某个APK是不是系统应用
	 */
	public static boolean isSystemApp(String pckName) {
		// Stays false when the lookup throws, for example for a package that is not found.
		boolean isSystem = false;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pif = pm.getPackageInfo(pckName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			isSystem = (pif.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		} catch (Exception ex) {
		}
		return isSystem;
	}

	/**
	 * 判断某个APK是不是系统更新应用
	 * 
	 * @param pif
	 */
	public static boolean isSystemUpdateApp(PackageInfo pif) {
		// Tests the FLAG_UPDATED_SYSTEM_APP bit, set when a system app has been updated.
		return (pif.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}

	public static void showInstalledAppDetails(Context context, String packageName) {
		// Does nothing for a package that is not installed.
		if (!AppManagerCenter.isAppExist(packageName)) {
			return;
		}
		Intent intent = new Intent();  
        final int apiLevel = Build.VERSION.SDK_INT;  
        // API 9 and up open the details screen through a settings action with a package: URI;
        // older levels address the settings class directly, using the "pkg" extra on level 8 and
        // the other extra name below it.
        if (apiLevel >= 9) { // 2.3（ApiLevel 9）以上，使用SDK提供的接口  
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");  
            Uri uri = Uri.fromParts("package", packageName, null);  
            intent.setData(uri);
        } else 
        {// 2.2和2.1中，InstalledAppDetails使用的APP_PKG_NAME不同。  
            final String appPkgName = (apiLevel == 8 ? APP_PKG_NAME_22 : APP_PKG_NAME_21);  
            intent.setAction("android.intent.action.VIEW");  
            intent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);  
            intent.putExtra(appPkgName, packageName);  
        }  
          
        context.startActivity(intent);
	}
}
