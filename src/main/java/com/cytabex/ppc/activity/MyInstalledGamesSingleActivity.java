/*
 * Shows the list of installed games and keeps it current. Game data is loaded through a
 * MyGamesDataManager and read back through the static getMyGames, then pushed into the adapter.
 * Each push is followed by a package size query through a PkgSizeObserver that is created on first
 * use. The list is refreshed at start, when the data manager calls back, and when the download
 * center reports an install. onDestroy destroys the manager, unregisters the install listener and
 * releases the adapter, undoing what onCreate set up.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.MyInstallGamesAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyGamesDataManager;
import com.prinorio.util.JLog;
import com.prinorio.util.appinfo.PkgSizeObserver;

public class MyInstalledGamesSingleActivity extends ActionBarActivity {

	private MyInstallGamesAdapter adapter;
	private MyGamesDataManager mygamesDataMgr;
	private PkgSizeObserver pkgSizeObserver;

	/**
	 * Registered with AppManagerCenter in onCreate and removed in onDestroy. After an install it
	 * asks the manager to reload, refills the adapter from getMyGames and queries sizes again.
	 */
	private UIDownLoadListener uiDownloadListener = new UIDownLoadListener() {
		@Override
		protected void onInstallSucess(final String pkgName) {
			mygamesDataMgr.updateMyGamesData();
			JLog.info(" MyInstalledGamesActivity onInstallSucess");
			adapter.updateGames(com.prinorio.ui.datamgr.MyGamesDataManager.getMyGames());
			queryAppsSize();
		};

		@Override
		public void onRefreshUI(String pkgName) {

		};
	};

	/**
	 * Passed to the data manager as its callback. It does the same adapter refill and size query
	 * as the install listener, but without asking the manager to reload.
	 */
	private DataManagerCallBack updateCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			JLog.info(" MyInstalledGamesActivity updateCallBack");
			adapter.updateGames(com.prinorio.ui.datamgr.MyGamesDataManager.getMyGames());
			queryAppsSize();
		};
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_mygames);
		showDownloadBtn();
		showSearchIcon();
		setTitle(R.string.mygames);
		ListView lv = (ListView) findViewById(R.id.mygames_lv);
		adapter = new MyInstallGamesAdapter(MyInstalledGamesSingleActivity.this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.onItemClick(position);
			}
		});
		mygamesDataMgr = new MyGamesDataManager(updateCallBack, true, false, false);
		// The adapter is filled right after the reload request with whatever getMyGames holds at
		// that moment. If the manager reports back through updateCallBack, the adapter is
		// refilled.
		mygamesDataMgr.updateMyGamesData();
		adapter.updateGames(com.prinorio.ui.datamgr.MyGamesDataManager.getMyGames());
		queryAppsSize();
		AppManagerCenter.setDownloadRefreshHandle(uiDownloadListener);
		RelativeLayout emptyView = (RelativeLayout) findViewById(R.id.none_rl);
		EmptyViewUtil.initEmptyListRL(getApplicationContext(), emptyView, R.string.none_games);
		lv.setEmptyView(emptyView);
	}

	@Override
	public void doPositiveClick(String downloadurl, Object object) {
		adapter.doPositiveClick(downloadurl, object);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mygamesDataMgr.destroyMyGamesDataManager();
		// Unregistering drops the listener from AppManagerCenter, so installs that finish after
		// this screen is gone no longer reach its adapter.
		AppManagerCenter.removeDownloadRefreshHandle(uiDownloadListener);
		adapter.release();
	}
	
	@Override
	public void onBack(int what, int result, int reslutCode, Object extra) {
		
	}
	
	private void queryAppsSize() {
		JLog.info("MyInstalledGamesActivity--------queryAppsSize---");
		// The observer is built on the first query and reused by every later one.
		if (pkgSizeObserver == null) {
			pkgSizeObserver = new PkgSizeObserver();
		}
		pkgSizeObserver.queryAppsSize();
	}

	@Override
	public String getActivityName() {
		return "MyGamesActivity";
	}
}
