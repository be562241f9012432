/*
 * Compares the current wifi and mobile states with the last ones seen and does nothing unless
 * either changed. Changes are recorded whether or not the app is the top task, but downloads are
 * only touched when it is. Then a wifi connection resumes all downloads and starts background game
 * updates. Failing that, a mobile connection without the wifi-only setting resumes downloads and
 * pauses background ones. Failing that too, with wifi-only set and a download running, every
 * download is paused, its notifications cancelled and a toast shown.
 */
package com.cytabex.ppc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.notification.DownloadNotification;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.MainApplication;

/**
 * 网络状态的广播接受者
 */
public class NetStateReceiver extends BroadcastReceiver {
	/**
	 * Static so the last seen states carry over between receiver instances; starting at UNKNOWN
	 * makes the first broadcast count as a change unless a network also reports UNKNOWN.
	 */
	private static NetworkInfo.State currentWifi = NetworkInfo.State.UNKNOWN;
	private static NetworkInfo.State currentMobile = NetworkInfo.State.UNKNOWN;

	@Override
	public void onReceive(Context context, Intent intent) {
		ClientInfo.getAPNType(context);

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A missing network entry, such as a device without that radio, is treated as
		// disconnected.
		NetworkInfo.State wIfiNewState = wi != null ? wi.getState()
				: NetworkInfo.State.DISCONNECTED;
		NetworkInfo mi = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobileNewState = mi != null ? mi.getState()
				: NetworkInfo.State.DISCONNECTED;
		// 状态相同不处理 (防止多次调用到此次)
		if ((currentWifi == wIfiNewState) && (currentMobile == mobileNewState))
			return;
		// Updated before the top-task check, so a change seen while in the background is not acted
		// on later.
		currentWifi = wIfiNewState;
		currentMobile = mobileNewState;
		if (MainApplication.appIsToptask()) {

			if (wIfiNewState == NetworkInfo.State.CONNECTED) {
				// 自动续传
				AppManagerCenter.continueAllDownload(false);
				MyGamesDataSource.getInstance().updateAllGamesBackground();
			} else if (mobileNewState == NetworkInfo.State.CONNECTED
					&& !BaseApplication.isDownloadWIFIOnly()) {
				// 自动下载（如果没有下载）
				AppManagerCenter.continueAllDownload(false);
				// Called after continueAllDownload, so background downloads end up paused on a
				// mobile connection.
				DownloadTaskMgr.getInstance().pauseAllBackgroundDownload();
			} else if (BaseApplication.isDownloadWIFIOnly()
					&& AppManagerCenter.hasDownloadingApp()) {
				// 仅限WiFi下载时暂停全部下载
				AppManagerCenter.pauseAllDownload();
				// Cancelling notifications keeps the tray from showing progress for downloads that
				// were just paused.
				DownloadNotification.cancelAll();
				ToastUtils
						.showToast(R.string.notification_download_pause_all);
			}
		}
	}

}
