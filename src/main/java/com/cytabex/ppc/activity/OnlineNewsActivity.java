/*
 * Lists game news in a pull list with load-more. onCreate sets up the list and adapter, asks
 * GameNewsDataMgr for the first batch and shows a waiting view. The manager answers through
 * onBack: code 1 appends its current news to the adapter, and code 2 ends the request and offers a
 * reload if nothing has been shown yet. onLoadMore asks for the next batch, and hasMoreData defers
 * to the manager.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.NewsListAdapter;
import com.prinorio.ui.datamgr.GameNewsDataMgr;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

public class OnlineNewsActivity extends ActionBarActivity implements XListView.IXListViewListener {
	
	private XListView newsLV;
	private NewsListAdapter newsAdapter;
	private GameNewsDataMgr datamgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_pull_list);
		setTitle(getString(R.string.game_news));
		newsLV = (XListView) findViewById(R.id.pull_refresh_lv);
		newsLV.setPullLoadEnable(true);
		newsLV.setPullRefreshEnable(true);
		newsLV.setXListViewListener(this, 0);
		newsLV.setRefreshTime();
		
		newsAdapter = new NewsListAdapter(OnlineNewsActivity.this);
		newsLV.setAdapter(newsAdapter);
		
		newsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is looked up by the row id the list reports, not by position. The
				// analytics event records the position.
				UIUtils.gotoWapLinkActivity(newsAdapter.getItem((int) id));
				MobclickAgent.onEvent(MainApplication.curActivityContext,
						"E_NEWS_ITEM", " [id] = " + position);
			}
		});
		
		datamgr = new GameNewsDataMgr(this);
		datamgr.requestNewsData();
		showWaiting();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getActivityName() {
		return "OnlineNewsActivity";
	}
	
	@Override
	protected void onPause() {

		super.onPause();
	}

	/**
	 * Pull-down refresh is enabled, but it triggers no request.
	 */
	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public boolean hasMoreData(int id) {
		
		return datamgr.hasMoreGames();
	}

	@Override
	public void onLoadMore(int id) {

		datamgr.requestNewsData();
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// The waiting view is hidden for every code, including codes other than 1 and 2.
		hideWaiting();
		if (1 == what) {
			newsAdapter.addNews(datamgr.getNewsData());
			newsLV.requestDone();
		} else if (2 == what) {
			newsLV.requestDone();
			// A failure with news already on screen only ends the loading state. The reload prompt
			// appears only when the list is empty.
			if (newsAdapter.getCount() == 0) {
				reloadNewsData();
			}
		}
	}
	
	private void reloadNewsData() {
		// The reload function repeats the request and shows the waiting view again, which the next
		// onBack hides.
		loadingFailed(new BaseActionBarActivity.ReloadFunction() {
			@Override
			public void reload() {
				datamgr.requestNewsData();
				showWaiting();
			}
		});
	}

}
