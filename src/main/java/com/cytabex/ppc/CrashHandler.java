package com.cytabex.ppc;

import android.content.Context;
import android.content.Intent;

import com.prinorio.net.datasource.statistics.UploadErrorLogNetSource;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.activity.RootActivity;

/**
 * Catches any uncaught exception of the process. The device info and the stack trace are written
 * to FileUtils.CFG_APP_CRASH_FILE; MainApplication.initApp reads that file on the next start and
 * the launcher then opens CrashActivity. Also holds exitApp, the way out used by the exit paths.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler instance;

	private Context context;
	/**
	 * The handler that was installed before this one. It still gets the exception after the file
	 * is written, so the process ends the way the system would end it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// initApp runs again after the crash screen: keep the handler found the first time.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// getDeviceInfo gives null when it cannot read the device, then only the trace is kept.
		String deviceInfo = MainApplication.getDeviceInfo(context);
		String crashInfo = (deviceInfo == null ? "" : deviceInfo)
				+ UploadErrorLogNetSource.getExceptionDetail(ex);
		JLog.e(TAG, crashInfo);
		FileUtils.saveString(crashInfo, FileUtils.CFG_APP_CRASH_FILE);

		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Leaves the app: both services are told to stop, the receivers are unregistered, every open
	 * screen gets the FINISH_ACTION broadcast, and the process is ended, so the next start runs
	 * MainApplication.initApp again from the beginning.
	 */
	public static void exitApp() {
		JLog.i(TAG, "exitApp");
		MainApplication.stopAllService();
		MainApplication.unregisterBroadcastReceiver();
		MainApplication.appContext.sendBroadcast(new Intent(RootActivity.FINISH_ACTION));
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
