/*
 * Lists the download tasks from DownloadTaskMgr in a ListView through DownloadMgrAdapter, with a
 * hot-games placeholder from EmptyViewUtil when there are none. A download listener, registered in
 * onCreate and removed in onDestroy, keeps the list current. Start, cancel and install events
 * reload the task list, finish events go to the adapter by package name, and progress refreshes
 * only redraw. onResume also reloads, which picks up changes made while the activity was hidden.
 * Back goes to MainActivity, starting it when no instance is recorded.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.DownloadMgrAdapter;
import com.prinorio.ui.util.UIUtils;

public class DownloadManagerActivity extends ActionBarActivity
{
	private DownloadMgrAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_download_mgr);
		setTitle(R.string.download_mgr);

		ListView downloadGameLV = (ListView) findViewById(R.id.download_game_lv);
		adapter = new DownloadMgrAdapter(this);
		downloadGameLV.setAdapter(adapter);
		// Initial fill, done before the listener is registered so the first events update a
		// populated list.
		adapter.updateDownloadTasks(DownloadTaskMgr.getInstance().getDownloadTasks());
		AppManagerCenter.setDownloadRefreshHandle(uiDownloadListener);

		RelativeLayout noneLayout = (RelativeLayout) findViewById(R.id.none_rl);
		// A nonzero string resource, so the placeholder shows this message above the hot games.
		EmptyViewUtil.initEmptyListRL(getApplicationContext(), noneLayout, R.string.none_load_games);
		// The ListView itself switches between the list and noneLayout, depending on whether the
		// adapter is empty.
		downloadGameLV.setEmptyView(noneLayout);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		adapter.updateDownloadTasks(DownloadTaskMgr.getInstance().getDownloadTasks());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The adapter is released before the listener is unregistered. Later events must not reach
		// it, so the two calls belong together.
		adapter.release();
		AppManagerCenter.removeDownloadRefreshHandle(uiDownloadListener);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj)
	{
	}

	@Override
	public void doPositiveClick(String tag, Object obj)
	{
		adapter.doPositiveClick(tag, obj);
	}

	@Override
	public String getActivityName()
	{
		return "DownloadManagerActivity";
	}
	
	private UIDownLoadListener uiDownloadListener = new UIDownLoadListener() {

		// Start, cancel and install change the task set, so the whole list is reloaded. Progress
		// events only redraw.
		@Override
		protected void onStart(String pkgName)
		{
			adapter.updateDownloadTasks(DownloadTaskMgr.getInstance().getDownloadTasks());
		}

		@Override
		protected void onFinish(String pkgName)
		{
			// A finished download is passed to the adapter by package name instead of reloading
			// the whole task set.
			adapter.taskLoadingSuccess(pkgName);
		}

		@Override
		public void onRefreshUI(String url)
		{
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onCancel(String pkgName)
		{
			adapter.updateDownloadTasks(DownloadTaskMgr.getInstance().getDownloadTasks());
		}

		// An install can remove the task too (the "del_apk" setting), so the list is reloaded.
		@Override
		protected void onInstallSucess(String pkgName)
		{
			adapter.updateDownloadTasks(DownloadTaskMgr.getInstance().getDownloadTasks());
		}
	};
	
	@Override
	public void onBackPressed()
	{
		// A null thisActivity means no MainActivity instance is recorded. In that case it is
		// started and this screen closes, instead of the normal back behaviour.
		if (MainActivity.thisActivity == null)
		{
			UIUtils.gotoActivity(MainActivity.class);
			finish();
		}
		else
		{
			super.onBackPressed();
		}
	}
}
