/*
 * Runs game downloads on request and mirrors each download's state in a per-package notification.
 * onStartCommand picks a branch from an int extra: resume all downloads, stop the service, or
 * download one package. A package found in the local game list downloads at once; otherwise a
 * network detail request runs, and its result reaches the main thread through the handler. The
 * listener registered in onCreate drives the notifications map, which is filled lazily by
 * getNotification and cleared as downloads end.
 */
package com.cytabex.ppc.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.gamedetail.GetGameDetailData;
import com.prinorio.net.datasource.gamedetail.GetGameDetailNetSource;
import com.prinorio.ui.notification.DownloadNotification;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;

import java.util.HashMap;

public class DownLoadService extends Service {
	protected static final String TAG = "DownLoadService";

	private GetGameDetailNetSource gameDetailNS;

	public static final String ACTION = "action";

	public static final int ACT_CONTINUE_DOWNLOAD = 0x01;

	public static final int ACT_DOWNLOAD_GAME = 0x02;

	public static final int STOP_SERVICE_SELF = 0x77;

	public static final String GAME_PKG = "pkg";

	/**
	 * This Handler is built without a Looper, so it binds to the thread that creates the service
	 * and runs download starts and toasts there. A null obj means the detail lookup returned no
	 * game, so a "game does not exist" toast is shown instead.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (ACT_DOWNLOAD_GAME == what) {
				GameBean game = (GameBean) msg.obj;

				if (null == game) {
					ToastUtils.showToast(R.string.my_game_unexist);
				} else {
					UIUtils.downloadApp(game);
					ToastUtils.showToast(getString(R.string.start_download)
							+ " " + game.gameName);
				}
			}
		};
	};

	/**
	 * Keyed by package name; an entry lives from the first callback that finds the package in
	 * DownloadTaskMgr until a ready, cancel or install-success callback removes it.
	 */
	private HashMap<String, DownloadNotification> notifications = new HashMap<String, DownloadNotification>();

	/**
	 * Static and shared by every package, so the throttle in onUpdateProgress counts progress
	 * callbacks across all downloads together, not per download.
	 */
	private static int notifyCount = 0;

	private UIDownLoadListener DLServiceListener = new UIDownLoadListener() {

		@Override
		protected void onStart(String pkgName) {
			DownloadNotification notification = getNotification(pkgName);
			if (null != notification) {
				notification
						.showDownloadNotification(AppManagerCenter
								.getDownloadProgress(pkgName));
			}
		}

		@Override
		protected void onFinish(String pkgName) {
			DownloadNotification notification = getNotification(pkgName);
			if (null != notification) {
				notification.showDownloadFinishNotification();
			}
		}

		// Ready, cancel and install success all end a download's notification: each cancels it and
		// drops the map entry, so a later callback for the same package builds a fresh one.
		@Override
		protected void onReady(String pkgName) {
			DownloadNotification notification = getNotification(pkgName);
			if (null != notification) {
				notification.cancel();
				removeNotification(pkgName);
			}
		}

		@Override
		protected void onCancel(String pkgName) {
			DownloadNotification notification = getNotification(pkgName);
			if (null != notification) {
				notification.cancel();
				removeNotification(pkgName);
			}
		}

		@Override
		protected void onInstallSucess(String pkgName) {
			DownloadNotification notification = getNotification(pkgName);
			if (null != notification) {
				notification.cancel();
				removeNotification(pkgName);
			}
		}

		@Override
		protected void onError(String pkgName) {
			DownloadNotification notification = getNotification(pkgName);
			if (null != notification) {
				notification.showDownloadPauseNotification();
			}
		}

		@Override
		protected void onPause(String pkgName) {
			DownloadNotification notification = getNotification(pkgName);
			if (null != notification) {
				notification.showDownloadPauseNotification();
			}
		}

		@Override
		protected void onUpdateProgress(String pkgName) {
			// The notification is looked up before the throttle, so a skipped callback can still
			// create and store a map entry.
			DownloadNotification notification = getNotification(pkgName);

			++notifyCount;
			// With the counter at 0, callbacks 1 to 3 return here, and the 4th resets it and
			// pushes the current progress.
			if (notifyCount < 4) {
				// 每4次进度回调刷新一次
				return;
			}
			notifyCount = 0;

			if (null != notification) {
				notification.setProgress(AppManagerCenter
						.getDownloadProgress(pkgName));
			}
		}

		@Override
		protected void onErrorCode(String pkgName, int code) {
			// Known codes map onto three toasts: an I/O error, a network error and a no-space
			// message; any other code shows nothing.
			switch (code) {
			case 8195:
			case 8197:
			case 8198:
			case 8199:
			case 8201:
				ToastUtils.showToast(R.string.toast_error_code_io);
				break;
			case 8192:
				ToastUtils.showToast(R.string.toast_net_error);

				break;

			case 8193:
			case 8194:
			case 8196:
				ToastUtils.showToast(R.string.toast_error_code_sd_nosapce);
				break;

			default:
				break;
			}

		}

		@Override
		public void onRefreshUI(String pkgName) {
			// do nothing
		}
	};

	private void continueAllDownload() {
		byte networkType = ClientInfo.networkType;
		String netStr = DataStoreUtils.readLocalInfo("y");
		
		// Resuming is skipped only when the stored flag is exactly "0" and the device is off
		// Wi-Fi; a missing flag (null) still resumes everything.
		if ("0".equals(netStr) && !ClientInfo.isWifiNet()) {
			return;
		}
		AppManagerCenter.continueAllDownload(false);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JLog.i(TAG, "DownLoadService onCreate ");

		// 注册
		AppManagerCenter.setDownloadRefreshHandle(DLServiceListener);
		// 清理通知栏，不保留进入程序之后，还有下载进度通知
		DownloadNotification.cancelAll();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int action = 0;

		// A null intent comes from a system restart; no work is done. START_NOT_STICKY also keeps
		// the system from recreating the service after it is killed.
		if (null == intent) {
			return START_NOT_STICKY;
		}

		// An extra that is missing defaults to 0, which matches no action and does nothing.
		action = intent.getIntExtra(ACTION, 0);

		JLog.i(TAG, "onStartCommand action = " + action);
		if (ACT_CONTINUE_DOWNLOAD == action) {
			continueAllDownload();
		} else if (STOP_SERVICE_SELF == action) {
			stopSelf();
		} else if (ACT_DOWNLOAD_GAME == action) {
			String pkg = intent.getStringExtra(GAME_PKG);
			downloadAppByPkg(pkg);
			}
		return START_NOT_STICKY;
	}

	private void downloadAppByPkg(String pkg) {

		GameBean game = MyGamesDataSource.getInstance().getGameByPkgName(pkg);
		if (null != game) {
			// 已安装，进入我的游戏，只能升级
			UIUtils.downloadApp(game);
		} else {
			// The net source and its listener are created once and reused; each call only swaps in
			// the new package name before requesting.
			if (gameDetailNS == null) {
				gameDetailNS = new GetGameDetailNetSource(null, pkg);

				@SuppressWarnings("rawtypes")
				NetSourceListener listener = new NetSourceListener<GetGameDetailData>() {

					@Override
					public void sendMessage(int errorCode,
							GetGameDetailData data) {
						// Only error code 100 is acted on; any other result is dropped without a
						// toast.
						if (100 == errorCode) {
							Message msg = Message.obtain();
							msg.what = ACT_DOWNLOAD_GAME;
							if (null != data) {
								msg.obj = data.gameItem;
							}
							handler.sendMessage(msg);
						}
					}
				};
				gameDetailNS.setListener(listener);
			}
			gameDetailNS.setGamecode(null);
			gameDetailNS.setgamePkgName(pkg);
			gameDetailNS.doRequest();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering the listener before pausing keeps the pause callbacks from building new
		// notifications; the existing ones are cleared below.
		AppManagerCenter.removeDownloadRefreshHandle(DLServiceListener);
		AppManagerCenter.pauseAllDownload();
		if (notifications.size() > 0) {
			DownloadNotification.cancelAll();
		}
	}

	/**
	 * Returns null for an empty name or for a package DownloadTaskMgr does not know, so every
	 * listener callback becomes a no-op for such packages.
	 */
	private DownloadNotification getNotification(String pkg) {

		if (TextUtils.isEmpty(pkg)) {
			return null;
		}

		DownloadNotification notification = notifications.get(pkg);
		if (null == notification) {
			// must get it from download watcher
			GameBean game = DownloadTaskMgr.getInstance()
					.getDownloadGameByPkgname(pkg);
			if (null == game) {
				return null;
			}
			notification = new DownloadNotification(game);
			notifications.put(pkg, notification);
		}
		return notification;
	}

	private void removeNotification(String pkg) {
		notifications.remove(pkg);
	}

}
