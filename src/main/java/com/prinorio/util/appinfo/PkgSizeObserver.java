package com.prinorio.util.appinfo;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;

import java.lang.reflect.Method;

/**
 * Each instance handles the callback for a single package; a new observer is created for every
 * query.
 */
public class PkgSizeObserver extends IPackageStatsObserver.Stub {

	private static final int MSG_QUERY_APP_SIZE = 1;
	// True once a size arrived in the current chain, so a failed lookup finishes only a chain
	// that has sizes to sort and save.
	private static boolean sized = false;

	@Override
	public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded)
			throws RemoteException {
		JLog.info("onGetStatsCompleted");
		AppSizeInfo appSizeInfo = new AppSizeInfo();
		appSizeInfo.setPkg(pStats.packageName);
		appSizeInfo.setCacheSize(pStats.cacheSize);
		appSizeInfo.setDataSize(pStats.dataSize);
		appSizeInfo.setCodeSize(pStats.codeSize);
		// Must follow the three setters, since the total is computed from the values they store.
		appSizeInfo.countTotalSize();
		sized = true;

		MyGamesDataSource.getInstance().updateGameSize(pStats.packageName,
				appSizeInfo.getTotalSize());
		// Queues the next lookup, so sizes are fetched one package at a time through the main
		// looper until no unsized package is left.
		handler.sendEmptyMessage(MSG_QUERY_APP_SIZE);

	}

	private static Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			int tag = msg.what;
			JLog.info("PkgSizeObserver handleMessage what =" + tag
					+ " this is " + this);

			if (MSG_QUERY_APP_SIZE == tag) {
				// Any exception here ends the chain of lookups; sizes already fetched in it are
				// still marked done.
				try {
					String pkg = MyGamesDataSource.getInstance()
							.getUnkownSizePkg();
					// A null package ends the chain. Besides this path, only a failed lookup
					// after some sizes arrived reaches updateGameSizeDone.
					if (pkg == null) {
						sized = false;
						MyGamesDataSource.getInstance().updateGameSizeDone();
						return;
					}
					queryPacakgeSize(MainApplication.appContext, pkg);
				} catch (Exception e) {
					JLog.info("queryAppsSize stopped: " + e);
					if (sized) {
						sized = false;
						MyGamesDataSource.getInstance().updateGameSizeDone();
					}
				}
			}

		}
	};

	// getPackageSizeInfo is a hidden API, so it is called via reflection
	private static void queryPacakgeSize(Context context, String pkgName)
			throws Exception {
		if (null == pkgName) {
			return;
		}
		PackageManager pm = context.getPackageManager();
		String methodName = "getPackageSizeInfo";
		try {
			JLog.info("------------queryPacakgeSize---pkgName=" + pkgName);
			Method getSizeMethod = pm.getClass().getMethod(methodName,
					String.class, IPackageStatsObserver.class);
			getSizeMethod.invoke(pm, pkgName, new PkgSizeObserver());
		} catch (Exception e) {
			JLog.info("NoSuchMethodException");
			e.printStackTrace();

			throw e;
		}
	}

	public void queryAppsSize() {
		// Starts the chain only when at least one package still lacks a size.
		if (!MyGamesDataSource.getInstance().hasUnkownSizePkg()) {
			return;
		}
		handler.sendEmptyMessage(MSG_QUERY_APP_SIZE);
	}

}
