/*
 * Keeps the my-games store in step with package install, replace and remove broadcasts, then
 * always starts NotificationService with mode 2. Install and replace go through installedGame. A
 * game found in the download manager is moved into my games, has its APK deleted when the
 * "del_apk" setting is "on", and is logged as a statistics event. Any other package is added only
 * if the memory cache's game list holds it. On removal, a game reported as pirate is dropped and,
 * if its APK is already downloaded, its install is started again.
 */
package com.cytabex.ppc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.ui.datamgr.LocalAllAppsManagerUtil;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.StatisticsUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.service.NotificationService;

/**
 * 游戏下载安装接受广播。
 */
public class AppBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The data URI has the form "package:<name>", so taking the text after the first colon
		// gives the name, e.g. "package:com.example.game" yields "com.example.game".
		String data = intent.getData().toString();
		String packageName = data.substring(data.indexOf(":") + 1).trim();
		// 添加
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			installedGame(packageName);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			if (MyGamesDataSource.getInstance().isPirateGame(packageName)) {
				// The record is read before deletion so its code and version are still at hand for
				// the state check.
				GameBean game = MyGamesDataSource.getInstance()
						.getGameByPkgName(packageName);
				MyGamesDataSource.getInstance().deleteGameByPkgName(packageName);
				int state = AppManagerCenter.getGameAppState(game.gamePkgName,
						game.gameCode, game.gameVersionCode);
				// Only a game whose APK is already downloaded is reinstalled; other states just
				// lose the record.
				if (state == AppManagerCenter.APP_STATE_DOWNLOADED) {
					AppManagerCenter.installGameApk(game, false);
				}
			} else {
				MyGamesDataSource.getInstance().deleteGameByPkgName(packageName);
			}

		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			installedGame(packageName);
		}

		NotificationService.startNotification(
				MainApplication.curActivityContext, 2);
	}

	private void installedGame(String packageName) {

		// A non-null result means this package came through the app's own download tasks.
		GameBean game = DownloadTaskMgr.getInstance()
				.getDownloadGameByPkgname(packageName);
		if (game != null) {
			// 加入
			MyGamesDataSource.getInstance().addGame(game);
			DownloadTaskMgr.getInstance().installedGame(packageName);

			// The APK file and its task are removed only when the user setting is exactly "on".
			if ("on".equals(DataStoreUtils.readLocalInfo("del_apk"))) {
				FileUtils.deleteDownloadAPK(game.gameCode);
				DownloadTaskMgr.getInstance().deleteDownloadTask(game);
				ToastUtils.showToast(R.string.delete_apk_done);
			}

			// Both branches log the same event type 13; only the source constant differs, chosen
			// by fromOtherSource.
			if (game.fromOtherSource) {
				StatisticsUtils.addGameEvent(new StatisticsGameEvent(
						(short) 13, game.gameCode, packageName,
						StatisticsGameEvent.GAMEEVENT_FROM_THIRD_APP_MARKET,
						game.listcode));
			} else {
				StatisticsUtils.addGameEvent(new StatisticsGameEvent(
						(short) 13, game.gameCode, packageName,
						StatisticsGameEvent.GAMEEVENT_FROM_SELF, game.listcode));
			}
		} else {
			// Packages missing from the cached game list return here and skip the version sync
			// below.
			if (!MainApplication.getMemeryCache().getGames()
					.contains(packageName)) {
				return;
			}
			if (!MyGamesDataSource.getInstance()
					.mygamesContain(packageName)) {
				addToMyGame(packageName);
			}
		}
		// Reached for both known downloads and cached games not returned early.
		MyGamesDataSource.getInstance().sychronizeOneGameVersionInfo(
				packageName);
	}

	/**
	 * Returns the stored record if one exists, otherwise builds one from the installed package and
	 * stores it.
	 */
	private GameBean addToMyGame(String pkgName) {
		GameBean game = MyGamesDataSource.getInstance().getGameByPkgName(
				pkgName);
		if (game != null) {
			return game;
		} else {
			game = LocalAllAppsManagerUtil.createGameBeanByPkgName(pkgName);
			MyGamesDataSource.getInstance().addGame(game);
			return game;
		}
	}
}
