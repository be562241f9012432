/*
 * Manages game APK downloads as a singleton: every DownloadTask sits in one map keyed by package
 * name, loaded from GameDAO on a single SQL thread and then copied on the main thread into the
 * foreground lists. Starting a download checks network and storage, creates or reuses a task,
 * pauses background tasks when a foreground one starts, and gives the task the shared
 * DownloadState listener. That listener saves state and sizes through GameDAO, checks each
 * finished file by CRC, renames it to an APK and schedules retries. A main-looper Handler delivers
 * UI callbacks, delayed retries and a speed refresh that reposts itself every second.
 */
package com.prinorio.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.database.dao.GameDAO;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.threads.SQLSingleThreadExcutor;
import com.prinorio.util.CRCUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 下载应用程序的管理类
 */
public class DownloadTaskMgr {

	private static final String TAG = "DownloadTaskMgr";

	/**
	 * Holds foreground and background tasks alike, and is also the lock object for every
	 * multi-task loop and for startDownload.
	 */
	private HashMap<String, DownloadTask> loadGametasks;

	// loadGametasks多线程操作
	private GameDAO loadGameDAO;

	/**
	 * Runs on the main looper. Message what carries the state, arg1 the error and obj the package
	 * name.
	 */
	private Handler loadHandler;
	/**
	 * One shared instance is passed to every task in startTask, so all progress and state reports
	 * come back through it.
	 */
	private DownloadState loadListener;

	private static DownloadTaskMgr instance = null;
	private HashSet<UIDownLoadListener> uiListners;
	private HashSet<UIDownloadCountListener> countListener;
	/**
	 * Foreground tasks shown to the user, minus the one whose gameCode equals
	 * FileUtils.CFG_GAMECODE_SELF_CAMECODE; getDownloadTasks returns this live list.
	 */
	private ArrayList<DownloadTask> userLoadTasks;
    /**
     * Reused snapshot of uiListners, so a listener can add or remove listeners from inside its
     * callback without breaking the loop.
     */
    private HashSet<UIDownLoadListener> loopListners;
	/**
	 * Foreground tasks that were not in state 1 when added; its size is the count sent to count
	 * listeners.
	 */
	private ArrayList<DownloadTask> loadingTasks;
	/**
	 * Delay in milliseconds before a what 9 retry message is handled.
	 */
	private static int RETRY_DOWNLOAD_INTERVAL = 6000;

	/**
	 * 通知UI下载状态
	 */
	private void notifyUIDownloadState(int state, int error, String gamePkgName) {
		if (this.uiListners == null || this.uiListners.size() == 0) {
			return;
		}
		if (loopListners == null) {
			loopListners = new HashSet<>();
		}
		// The snapshot is filled just before the loop and cleared after it, so it holds no
		// listener between calls.
		loopListners.clear();
		loopListners.addAll(uiListners);

		for (UIDownLoadListener lis : loopListners) {
			lis.handleDownloadState(state, error, gamePkgName);
		}
		loopListners.clear();
	}

	/**
	 * The value becomes the message what. Any code other than 5 or 9 reaches UI listeners
	 * unchanged with a null package name, as 1001 does from addDownloadTask.
	 */
	public void notifyRefreshUI(int progress) {
		notifyDLTaskUIMsgToHandler(progress, null, 0, false);
	}

	private void notifyDLTaskUIMsgToHandler(int progress, String gamePkgName,
											int error, boolean isBackground) {
		// Background tasks never produce a UI message here.
		if (!isBackground) {

			notifyDLTaskUIMsgToHandler(progress, gamePkgName, error, 0);
		}
	}

	private synchronized void notifyDLTaskUIMsgToHandler(int progress,
			String gamePkgName, int error, long delayLen) {
		// delayLen is in milliseconds; 0 only queues the message on the main looper and does not
		// call listeners inline.
		Message msg = Message.obtain();
		msg.what = progress;
		msg.arg1 = error;
		msg.obj = gamePkgName;

		loadHandler.sendMessageDelayed(msg, delayLen);
	}

	/**
	 * The first call builds the manager, and with it the Handler and the database load, so the
	 * task map stays empty until the posted load runnable has run on the main thread.
	 */
	public static DownloadTaskMgr getInstance() {
		if (instance == null) {
			instance = new DownloadTaskMgr();
		}
		return instance;
	}

	private DownloadTaskMgr() {
		initDownloadAppMode();
	}

	private void initDownloadAppMode() {
		JLog.vipLog("initDownloadAppMode");
		loadGameDAO = GameDAO.getInstance();
		// Created before initDownloadGameTaskFromDB runs, because that method posts back through
		// this handler.
		loadHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				if (5 == msg.what) {
					// Drops any queued speed refreshes so at most one refresh loop runs.
					// updateLoadingNetSpeed queues the next one only while some task is in state
					// 3.
					loadHandler.removeMessages(5);
					updateLoadingNetSpeed();
					notifyUIDownloadState(msg.what, msg.arg1, (String) msg.obj);
				} else if (9 == msg.what) {
					String gamePkgname = (String) msg.obj;
					if (TextUtils.isEmpty(gamePkgname)) {
						return;
					}
					DownloadTask downloadTask = getDownloadTask(gamePkgname);
					if (downloadTask != null) {
						startDownload(downloadTask.loadGame,
								downloadTask.isBackgroundTask(), false);
						notifyUIDownloadState(5, msg.arg1, (String) msg.obj);
					}
				} else {
					notifyUIDownloadState(msg.what, msg.arg1, (String) msg.obj);
				}
			}
		};

		/**
		 * 下载状态监听器
		 */
		loadListener = new DownloadState() {

			// Only schedules the retry; callers raise reloadCount before calling it.
			private void retryDownload(DownloadTask task) {
				// 过一段时间任务再重试执行
				if (task == null || task.loadGame == null) {
					return;
				}
				Message msg = Message.obtain();
				msg.what = 9; // 手动定义在handler中
				msg.obj = task.loadGame.gamePkgName;
				loadHandler.sendMessageDelayed(msg, RETRY_DOWNLOAD_INTERVAL);
			}

			// The key may be a package name or a URL. Reports for a key not in the map are
			// ignored.
			@Override
			public void onDownloadState(int downloadState,
					String gamePkgNameOrUrl, int error) {
				// to UI
				DownloadTask task = getDownloadTask(gamePkgNameOrUrl);

				if (task == null) {
					return;
				}
				task.gameDownloadState = downloadState;
				// A finished transfer is trusted only if checkDownloadSucess passes. On failure
				// the state becomes 2, the database row is left alone, a retry is queued and the
				// UI is not told.
				if (1 == downloadState) { // 下载完成
					task.resetDownloadRunnable();
					if (!checkDownloadSucess(task.loadGame.gamePkgType,
							gamePkgNameOrUrl)) {
						task.reloadCount++;
						task.gameDownloadState = 2;
						retryDownload(task);
						return;
					}
					loadGameDAO
							.updateState(gamePkgNameOrUrl, downloadState);
					// When a foreground task completes, background downloads may resume, subject
					// to the gates in continueBackgroundDownload.
					if (!task.isBackgroundTask()) {
						continueBackgroundDownload();
					}
				} else if (4 == downloadState
						|| 2 == downloadState) {
					task.resetDownloadRunnable();
					loadGameDAO
							.updateState(gamePkgNameOrUrl, downloadState);

					// 这些错误码时稍后自动重试
					if (8198 == error
							|| 8197 == error
							|| 8199 == error) {
						task.gameDownloadState = downloadState;
						task.reloadCount++;
						retryDownload(task);
						return;
					}
					if (!task.isBackgroundTask()) {
						continueBackgroundDownload();
					}
				}
				// to ui
				notifyDLTaskUIMsgToHandler(downloadState, gamePkgNameOrUrl,
						error, task.isBackgroundTask());
			}

			/**
			 * 更新下载进度
			 */
			@Override
			public void updateDownloadProgress(String gamePkgName, int downloadSize,
					int totalSize) {
				DownloadTask task = getDownloadTask(gamePkgName);
				if (task == null) {
					return;
				}
				// Every progress report is also written to GameDAO on the thread that reported it.
				task.setDownloadSize(downloadSize, totalSize);
				loadGameDAO.updateDownloadSize(gamePkgName, downloadSize,
						totalSize);
			}

		};
		// The collections are created before the load is queued, because the posted runnable fills
		// them.
		loadGametasks = new HashMap<String, DownloadTask>();
		userLoadTasks = new ArrayList<>();
		loadingTasks = new ArrayList<>();
		initDownloadGameTaskFromDB();
	}

	private void initDownloadGameTaskFromDB() {
		// The database is read off the main thread; the result is applied on the main thread
		// through loadHandler.
		SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final HashMap<String, DownloadTask> tasks = loadGameDAO
						.getAllDownloadExeTask();
				// With a null result nothing is loaded and no 1000 message is sent.
				if (tasks == null) {
					return;
				}
				loadHandler.post(new Runnable() {
				@Override
				public void run() {
				loadGametasks.putAll(tasks);

				Iterator<Map.Entry<String, DownloadTask>> iterator = loadGametasks
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, DownloadTask> entry = iterator.next();
					DownloadTask task = entry.getValue();
					// Loaded background tasks stay only in the map, never in the user lists.
					if (task.isBackgroundTask()) {
						continue;
					}
					addUserLoadTask(task);
				}

				// Tells UI listeners 5 s later that the stored tasks have been loaded.
				notifyDLTaskUIMsgToHandler(
						1000, null,
						0, 5000L);
				}
				});
			}
		});
	}

	private void addUserLoadTask(DownloadTask task) {
		if (task == null) {
			return;
		}
		if (FileUtils.CFG_GAMECODE_SELF_CAMECODE.equals(task.loadGame.gameCode)) {
			return;
		}
		userLoadTasks.add(task);
		// A task already in state 1 is listed for display but not counted as loading.
		if (1 != task.gameDownloadState) {
			loadingTasks.add(task);
		}
	}

	/**
	 * 检查网络状态
	 *
	 * @return
	 */
	private int checkNetAndSpace() {
		// Returns 0 when downloading may go ahead, 8192 when ClientInfo.networkType is 0, and 8193
		// when external storage is not MEDIA_MOUNTED.
		if (ClientInfo.networkType == 0) {
			return 8192;
		} else {
			String sdCardStage = Environment.getExternalStorageState();
			if (!sdCardStage.equals(Environment.MEDIA_MOUNTED)) {
				return 8193;
			}
		}
		return 0;
	}

	private DownloadTask newDownloadTask(GameBean gameBean,
			boolean isBackground) {
		String gamePkgName = gameBean.gamePkgName;
		// 删除上次下载的临时文件
		DownloadTask.deleteTmpDownloadFile(gameBean.gameCode);
		DownloadTask task = new DownloadTask(gameBean);
		loadGametasks.put(gamePkgName, task);
		// The flag is set before insertGame so the stored row carries it.
		task.setBackgroundTaskFlag(isBackground);
		loadGameDAO.insertGame(task);
		downloadStatistics(gameBean, isBackground);
		// Only foreground tasks join the user lists and change the count.
		if (!isBackground) {
			addUserLoadTask(task);
			notifyDownloadCountChanged();
		}
		return task;
	}

	public static void downloadStatistics(GameBean gameBean,
			boolean isBackground) {
		{
			if (gameBean == null || gameBean.gameCode == null) {
				return;
			}

			// Example: the app is installed and isPirateGame is false, so action is 16, or 18 if
			// background; from stays GAMEEVENT_FROM_SELF. The source checks on itemType 4 and
			// fromOtherSource apply only when the app is not installed.
			int action = 10;

			int from = StatisticsGameEvent.GAMEEVENT_FROM_SELF;
			if (AppManagerCenter.isAppExist(gameBean.gamePkgName)) {
				action = MyGamesDataSource.getInstance().isPirateGame(
						gameBean.gamePkgName) ? 17
						: 16;
				action = isBackground ? 18
						: action;
			} else if (gameBean.itemType == 4) {
				from = StatisticsGameEvent.GAMEEVENT_FROM_MARKET;
			} else if (gameBean.fromOtherSource) {
				from = StatisticsGameEvent.GAMEEVENT_FROM_THIRD_APP_MARKET;
			}
			StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) action,
					gameBean.gameCode, gameBean.gamePkgName, (byte) from,
					gameBean.listcode), true);

			// 自己添加友盟统计
			MobclickAgent.onEvent(BaseApplication.appContext,
					"E_DOWNLOAD_GAME",  " [PKG] = " + gameBean.gamePkgName + " [LISTCODE] = " + gameBean.listcode);
		}
	}

	/**
	 * Public entry point. Passing true resets reloadCount and also acts as needConnect, so API
	 * starts skip the three-retry pause.
	 */
	public void startDownloadApi(GameBean gameBean, boolean isBackground) {
		startDownload(gameBean, isBackground, true);
	}

	/**
	 * Registers a foreground task without starting it, and only when none exists for the package.
	 */
	public void addDownloadTask(GameBean gameBean) {
		if (gameBean == null) {
			return;
		}
		if (getDownloadTask(gameBean.gamePkgName) != null) {
			return;
		}
		newDownloadTask(gameBean, false);
		notifyRefreshUI(1001);
	}

	/**
	 * 开始下载游戏
	 * <p/>
	 * resetReloadCount 是否重置下载次数
	 *
	 * @param gameBean
	 */
	private void startDownload(GameBean gameBean, boolean isBackground,
			boolean resetReloadCount) {
		// All four fields are needed, since the task, files and download all depend on them.
		if (gameBean == null || gameBean.gamePkgName == null
				|| gameBean.gameCode == null || gameBean.gameDownloadUrl == null) {
			return;
		}

		DownloadTask task = null;
		String pkgname = gameBean.gamePkgName;
		// The whole lookup and decision runs under the map lock.
		synchronized (loadGametasks) {
			task = getDownloadTask(pkgname);
			int netStatus = checkNetAndSpace();
			if (netStatus == 0) {
				if (task == null) {
					// 添加新的下载任务
					task = newDownloadTask(gameBean, isBackground);
				} else {
					// 转换为前台 先转换标记后判断
					if (task.isBackgroundTask() && !isBackground) {
						task.setBackgroundTaskFlag(isBackground);
						loadGameDAO.updateGameFlag(task);
						addUserLoadTask(task);
					}
					// 修改下载的信息，下载过程中任务的状态
					if (gameBean.gameVersionCode > task.loadGame.gameVersionCode
							|| 2 == task.gameDownloadState) {
						task.resetTask(gameBean);
						loadGameDAO.updateGame(task);
					} else if (1 == task.gameDownloadState) {
						// 判断下载的文件是否还存在，如果存在，不下载任务，提示安装
						File tmpFile = new File(
								FileUtils.getGameAPKFilePath(task.loadGame.gameCode));
						if (tmpFile.exists()) {
							if (!isBackground) {
								AppManagerCenter
										.installGameApk(task.loadGame);
								notifyDLTaskUIMsgToHandler(
										1,
										task.loadGame.gamePkgName,
										0, 1000L);
							}
							return;
						} else {
							task.gameDownloadState = 2;
						}
					}
				}
				// A foreground start pauses every background task, without the user-pause flag.
				if (!task.isBackgroundTask()) {
					pauseAllBackgroundDownload();
				}
				if (resetReloadCount) {
					task.reloadCount = 0;
				}
				startDownloadTask(task, resetReloadCount);
			} else {
				if (task == null) {
					newDownloadTask(gameBean, isBackground);
				}
				notifyDLTaskUIMsgToHandler(
						2, pkgname, netStatus,
						isBackground);
			}
		}
	}

	/**
	 * 暂停后台任务下载
	 */
	public void pauseAllBackgroundDownload() {
		if (loadGametasks == null || loadGametasks.size() == 0) {
			return;
		}
		synchronized (loadGametasks) {
			Iterator<Map.Entry<String, DownloadTask>> iter = loadGametasks
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, DownloadTask> entry = iter.next();
				DownloadTask task = entry.getValue();
				if (task.isBackgroundTask()) {
					// Passes isUserPause false, so these pauses are not recorded as user pauses.
					pauseDownloadTask(task, false);
				}
			}
		}
	}

	/**
	 * 有网络连接的情况下，继续后台任务下载
	 */
	public void continueBackgroundDownload() {
		// Four gates in order: Wi-Fi, the stored auto_load value equal to "on", a non-empty map,
		// and checkNetAndSpace returning 0.
		if (!ClientInfo.isWifiNet()) {
			return;
		}
		String autoLoadStr = DataStoreUtils
				.readLocalInfo("auto_load");
		if (!("on".equals(autoLoadStr))) { // 非自动更新直接返回
			return;
		}
		if (loadGametasks == null || loadGametasks.size() == 0) {
			return;
		}
		if (checkNetAndSpace() != 0) {
			return;
		}

		JLog.i(TAG, "continueBackgroundDownload");
		synchronized (loadGametasks) {
			Iterator<Map.Entry<String, DownloadTask>> iter = loadGametasks
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, DownloadTask> entry = iter.next();
				DownloadTask task = entry.getValue();
				// 跳过已完成的任务
				if (1 == task.gameDownloadState) {
					continue;
				}
				// 只处理后台任务
				if (!task.isBackgroundTask()) {
					continue;
				}
				// needConnect is true here, so background tasks bypass the reloadCount limit.
				startDownloadTask(task, true);
			}
		}
	}

	/**
	 * 取消下载，
	 *
	 * @param gameBean
	 */
	public void cancelDownload(GameBean gameBean) {
		if (gameBean == null || gameBean.gamePkgName == null) {
			return;
		}
		// removeTask has already deleted the temp file and database row before cancelTask runs.
		// Count listeners are told even when no task existed.
		DownloadTask task = removeTask(gameBean.gamePkgName);
		if (task != null) {
			// 停止下载，并删除对应的文件和DB中isBackground的记录
			task.cancelTask();
			notifyDLTaskUIMsgToHandler(
					7,
					gameBean.gamePkgName, 0, task.isBackgroundTask());
		}
		notifyDownloadCountChanged();
	}

	/**
	 * 删除下载任务
	 *
	 * @param gameBean
	 */
	public void deleteDownloadTask(GameBean gameBean) {
		if (gameBean == null || gameBean.gamePkgName == null) {
			return;
		}
		// Same removal as cancelDownload, but with no UI or count notice.
		DownloadTask task = removeTask(gameBean.gamePkgName);
		if (task != null) {
			// 停止下载，并删除对应的文件和DB中isBackground的记录
			task.cancelTask();
		}
	}

	/**
	 * 暂停下载 用户点击的情况下，设置对应的flag
	 *
	 * @param gameBean
	 */
	public void pauseDownload(GameBean gameBean, boolean isUserPause) {
		if (gameBean == null || gameBean.gamePkgName == null) {
			return;
		}
		// An unknown package gives null, which pauseDownloadTask ignores.
		DownloadTask task = getDownloadTask(gameBean.gamePkgName);
		pauseDownloadTask(task, isUserPause);
	}

	private void pauseDownloadTask(DownloadTask task, boolean isUserPause) {
		if (task == null) {
			return;
		}
		// The pause, including isUserPause, is saved so later resumes can skip user-paused tasks.
		task.pauseTask(isUserPause);
		loadGameDAO.updateGameFlag(task);
	}

	/**
	 * 重试下载所有任务
	 */
	public void continueAllDownload(boolean needConnect) {
		if (loadGametasks == null || loadGametasks.size() == 0) {
			return;
		}
		if (checkNetAndSpace() != 0) {
			return;
		}
		JLog.i(TAG, "continueAllDownload");
		synchronized (loadGametasks) {
			Iterator<Map.Entry<String, DownloadTask>> iter = loadGametasks
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, DownloadTask> entry = iter.next();
				DownloadTask task = entry.getValue();
				if (1 == task.gameDownloadState) {
					continue;
				}
				// On an ordinary resume, user-paused tasks stay paused. With needConnect true they
				// restart and the retry limit is lifted.
				if (!needConnect && task.isUserPause()) {
					continue; // 不需要在网络重连的时候重新连接
				}
				// 后台任务不在此处下载
				if (task.isBackgroundTask()) {
					continue;
				} else {
					startDownloadTask(task, needConnect);
				}
			}
		}
	}

	/**
	 * 下载游戏
	 *
	 * @param task
	 */
	private void startDownloadTask(DownloadTask task, boolean needConnect) {
		// A task that is already loading is left alone, so repeated calls do not start it twice.
		if (task == null || task.taskIsLoading()) {
			return;
		}

		// 自动重试达到3次后暂停任务，无条件连接的除外
		if (3 <= task.reloadCount && !needConnect) {
			pauseDownload(task.loadGame, false);
			StatisticsUtils.addGameEvent(
					new StatisticsGameEvent(
							(short) 111,
							task.loadGame.gameCode,
							task.loadGame.gamePkgName,
							StatisticsGameEvent.GAMEEVENT_FROM_SELF,
							task.loadGame.listcode), true);
			return;
		}
		// Resuming from state 2 logs a new download-start statistic.
		if (2 == task.gameDownloadState) {
			downloadStatistics(task.loadGame, task.isBackgroundTask());
		}
		task.startTask(loadListener);
		loadGameDAO.updateGameFlag(task);
		// The first what 5 message after 1 s starts the speed-refresh loop.
		notifyDLTaskUIMsgToHandler(5, task.loadGame.gamePkgName, 0, 1000);
	}

	public void pauseAllDownload() {
		if (loadGametasks == null || loadGametasks.size() == 0) {
			return;
		}
		synchronized (loadGametasks) {
			Iterator<Map.Entry<String, DownloadTask>> iter = loadGametasks
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, DownloadTask> entry = iter.next();
				DownloadTask task = entry.getValue();
				// Each task keeps its own user-pause flag, so a later continueAllDownload(false)
				// still skips user-paused ones.
				pauseDownloadTask(task, task.isUserPause());
			}
		}
	}

	public boolean hasDownloadingTask() {
		if (loadGametasks == null || loadGametasks.size() == 0) {
			return false;
		}
		synchronized (loadGametasks) {
			Iterator<Map.Entry<String, DownloadTask>> iter = loadGametasks
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, DownloadTask> entry = iter.next();
				DownloadTask task = entry.getValue();

				// Only foreground tasks count; a running background download gives false.
				if (!task.isBackgroundTask()) {
					if (task.taskIsLoading()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public int getDownloadProgress(String gamePkgName) {
		DownloadTask task = getDownloadTask(gamePkgName);
		if (task == null) {
			// Unknown packages report 0 progress.
			return 0;
		}
		return task.progress;
	}

	public void setUIDownloadListener(UIDownLoadListener lis) {
		if (uiListners == null) {
			uiListners = new HashSet<UIDownLoadListener>();
		}
		// A HashSet, so registering the same listener twice has no extra effect.
		uiListners.add(lis);
	}

	public void removeUIDownloadListener(UIDownLoadListener lis) {
		if (this.uiListners == null) {
			return;
		}
		this.uiListners.remove(lis);
	}

	public GameBean getDownloadGameByPkgname(String pkgName) {
		DownloadTask task = getDownloadTask(pkgName);
		if (task == null) {
			return null;
		}
		return task.loadGame;
	}

	public void installedGame(String gamePkgname) {
		DownloadTask task = getDownloadTask(gamePkgname);
		if (task == null) {
			return;
		}
		if (task.isBackgroundTask()) { // 后台任务不通知UI
			return;
		}
		// Sends state 6 only for foreground tasks.
		notifyDLTaskUIMsgToHandler(6, gamePkgname,
				0, task.isBackgroundTask());
	}

	private DownloadTask removeTask(String gamePkgName) {
		if (gamePkgName == null) {
			return null;
		}
		// The task leaves the map and both lists. A null task is removed from the lists
		// harmlessly, and file and database cleanup happen only when a task existed.
		DownloadTask task = loadGametasks.remove(gamePkgName);
		userLoadTasks.remove(task);
		loadingTasks.remove(task);
		if (task == null) {
			return task;
		}

		synchronized (loadGametasks) {
			DownloadTask.deleteTmpDownloadFile(task.loadGame.gameCode);
			loadGameDAO.deleteData(gamePkgName);
			return task;
		}
	}

	public DownloadTask getDownloadTask(String gamePkgName) {
		return loadGametasks.get(gamePkgName);
	}

	public boolean DownloadTaskCotain(String gamePkgName) {
		return loadGametasks.get(gamePkgName) != null;
	}

	/**
	 * 下载完成时，判断下载的文件是否正确。正确则将临时文件重命名为apk文件
	 *
	 * @param pkgName
	 */
	private boolean checkDownloadSucess(int apktype, String pkgName) {
		// Called on state 1. It checks the CRC, renames the temp file to an APK, logs success and
		// starts installing foreground tasks. Any false result or exception is treated by the
		// listener as a failed check and retried.
		if (pkgName == null) {
			return false;
		}
		DownloadTask task = getDownloadTask(pkgName);
		if (task == null) {
			return false;
		}
		String fileName = null;
		try {
			String gameCode = task.loadGame.gameCode;
			String gamePkgName = task.loadGame.gamePkgName;
			if (!checkFileValid(task)) {
				StatisticsUtils.addGameEvent(
						new StatisticsGameEvent(
								(short) 110,
								gameCode,
								pkgName,
								StatisticsGameEvent.GAMEEVENT_FROM_SELF,
								task.loadGame.listcode, task.loadUrl), true);

				return false;
			}

			//获取内置包渠道信息
			//先判断是否是内置渠道游戏
			fileName = gamePkgName;
			//如果是游戏中心，则一定是内置渠道
			if ("com.prinorio.gamecenter".equals(fileName)) {
				apktype = 1;
			}

			if (!renameDownloadGameAPP(apktype, gameCode)) {
				return false;
			}
			Log.e("dlcheck", "下载成功");
			// Example: an installed app downloaded in the background first gets 20, then 19, which
			// wins. A fresh foreground download keeps 11.
			int action = -1, from = -1;
			action = 11;
			from = StatisticsGameEvent.GAMEEVENT_FROM_SELF;
			if (AppManagerCenter.isAppExist(gamePkgName))
				action = 20;

			if (task.isBackgroundTask())
				action = 19;

			if (task.loadGame.fromOtherSource) {
				from = StatisticsGameEvent.GAMEEVENT_FROM_THIRD_APP_MARKET;
			}

			StatisticsUtils.addGameEvent(
					new StatisticsGameEvent((short) action, gameCode, gamePkgName,
							(byte) from, task.loadGame.listcode), true);

			// 自己添加友盟统计
			MobclickAgent.onEvent(BaseApplication.appContext,
					"E_DOWNLOAD_GAME_SUCCESS", " [PKG] = " + gamePkgName + " [LISTCODE] = " + task.loadGame.listcode);

			// 自动安装
			if (task.isBackgroundTask()) {
				// Background downloads stop at the renamed APK and are not installed.
				return true;
			}
			Log.e("dlcheck", "下载成功  调用安装方法");
			AppManagerCenter.installGameApk(task.loadGame);
			// Leaves the loading count but stays in userLoadTasks for display.
			loadingTasks.remove(task);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean checkFileValid(DownloadTask task) {
		String checkStr = null;
		GameBean gameBean = task.loadGame;
		checkStr = gameBean.gameCheckKey;

		// checkKey为空，说明走的异常流程
		if (TextUtils.isEmpty(checkStr)) {
			GameBean temp = MyGamesDataSource.getInstance().getGameByPkgName(
					gameBean.gamePkgName);
			if (temp == null) {
				return true;
			}
			if (temp.gameDownloadUrl != null) {
				if (!temp.gameDownloadUrl.equals(gameBean.gameDownloadUrl)) {
					task.loadGame = temp;
					return false;
				}
				checkStr = temp.gameCheckKey;
			}
		}
		JLog.info("CheckKey gameCode is " + gameBean.gameCode + ", pkgName is "
				+ gameBean.gamePkgName);
		// CRC is run on the temp file, not the APK, so this must happen before
		// renameDownloadGameAPP.
		return CRCUtils.checkCRC(FileUtils.getDownloadTmpFilePath(gameBean.gameCode),
				checkStr);
	}

	/**
	 * 将临时文件重命名为apk文件，正确下载完成后调用
	 *
	 * @param pkgType
	 *            包类型，非0时在apk没有渠道号的情况下写入渠道号
	 * @throws IOException
	 */
	private boolean renameDownloadGameAPP(int pkgType, String gameCode)
			throws IOException {
		File tmpFile = new File(FileUtils.getDownloadTmpFilePath(gameCode));
		File apkFile = new File(FileUtils.getGameAPKFilePath(gameCode));
		// Any old APK is removed first so the rename has no existing target.
		if (apkFile.exists()) {
			apkFile.delete();
		}
		// A missing temp file gives false, which the listener treats as a failed download.
		if (tmpFile.exists()) {
			tmpFile.renameTo(apkFile);
			String oldChannel = MCPTool.readContent(apkFile, null);
			Log.e("oldChannel", "oldChannel:" + oldChannel);
			Log.e("pkgType", "pkgType=" + pkgType);
			// 内置包写入渠道号
			if (pkgType != 0
					&& (oldChannel == null || "null".equals(oldChannel))) {
				String channelCode = ClientInfo
						.getchannelCodeV1V2(BaseApplication.appContext);
				try {
					MCPTool.write(apkFile, channelCode, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			return false;
		}
		return true;
	}

	public void setDownloadCountListener(
			UIDownloadCountListener countListener) {
		if (this.countListener == null) {
			this.countListener = new HashSet<UIDownloadCountListener>();
		}
		this.countListener.add(countListener);
	}

	public void removeDownloadCountListener(
			UIDownloadCountListener countListener) {
		if (this.countListener == null) {
			return;
		}
		this.countListener.remove(countListener);
	}

	private void notifyDownloadCountChanged() {
		if (this.countListener == null || this.countListener.size() == 0)
			return;

		// Reports only foreground tasks that are not finished.
		int count = loadingTasks.size();
		for (UIDownloadCountListener lis : this.countListener) {
			lis.onDownloadCountListener(count);
		}
	}

	public int getDownloadCount() {
		return loadingTasks.size();
	}

	public ArrayList<DownloadTask> getDownloadTasks() {
		return userLoadTasks;
	}

	/**
	 * Runs every second while any task is in state 3. Each such task updates its speed, and the
	 * last one found names the package in the next what 5 message, whose handler calls this method
	 * again.
	 */
	private void updateLoadingNetSpeed() {
		synchronized (loadGametasks) {
			Iterator<Map.Entry<String, DownloadTask>> iter = loadGametasks
					.entrySet().iterator();
			boolean hasLoad = false;
			String gamePkgname = null;
			while (iter.hasNext()) {
				Map.Entry<String, DownloadTask> entry = iter.next();
				DownloadTask task = entry.getValue();
				if (3 == task.gameDownloadState) {
					task.updateNetSpeed();
					hasLoad = true;
					gamePkgname = task.loadGame.gamePkgName;
				}
			}
			// With no task in state 3 no message is posted, which ends the loop until
			// startDownloadTask starts it again.
			if (hasLoad) {
				notifyDLTaskUIMsgToHandler(5, gamePkgname, 0, 1000);
			}
		}
	}
}
