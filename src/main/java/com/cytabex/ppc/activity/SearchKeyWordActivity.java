/*
 * Shows a pull-to-refresh list of games matching a keyword and search type passed in the intent,
 * and closes at once when the keyword is empty. The search starts in onCreate before the list is
 * built. onBack loads the manager's games into the adapter for protocol 2. For any other protocol,
 * if the list is still empty, it shows a loading-failed view whose reload reruns the search.
 * Pulling to refresh clears the manager and searches again, while loading more repeats the search
 * for the same keyword. A static reference lets a new instance finish the previous one.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.datamgr.SearchGameDataManager;
import com.cytabex.ppc.widgets.pulllist.XListView;

public class SearchKeyWordActivity extends ActionBarActivity implements
		XListView.IXListViewListener {
	private XListView gamesLV = null;
	public static final String SEARCH_KEY_WORD = "key_word";
	public static final String SEARCH_KEY_TYPE = "type";
	private GameListAdapter gameListAdapter;
	private String keyWord;
	private SearchGameDataManager searchDataMgr;
	private byte searchType = 0;
	/**
	 * Set in onResume, so onCreate still sees the earlier instance and finishes it; onDestroy
	 * clears it only while it still points at this instance.
	 */
	private static SearchKeyWordActivity selfaActivity;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		keyWord = intent.getStringExtra(SEARCH_KEY_WORD);
		searchType = intent.getByteExtra(SEARCH_KEY_TYPE, (byte) 0);
		if (TextUtils.isEmpty(keyWord)) {
			// Returning right after finish leaves searchDataMgr null, which the null checks in the
			// list callbacks cover.
			finish();
			return;
		}
		searchDataMgr = new SearchGameDataManager(this, searchType);
		searchDataMgr.doSearch(keyWord);
		// The waiting view enabled here is shown at the end of onCreate and hidden by onBack.
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_pull_list);
		setTitle(keyWord);
		showSearchIcon();
		showDownloadBtn();
		gameListAdapter = new GameListAdapter(getApplicationContext());
		gameListAdapter.setIsShowClass(false);
		gamesLV = (XListView) findViewById(R.id.pull_refresh_lv);
		gamesLV.setPullLoadEnable(true);
		gamesLV.setPullRefreshEnable(true);
		gamesLV.setXListViewListener(this, 0);
		gamesLV.setRefreshTime();
		gamesLV.setAdapter(gameListAdapter);
		gamesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				gameListAdapter.onItemClick((int) id, false);
			}
		});
		gamesLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				gameListAdapter.onItemLongClick(SearchKeyWordActivity.this,
						(int) id);
				return true;
			}
		});
		showWaiting();
		if(selfaActivity!=null){
			// 关闭之前打开的页面
			selfaActivity.finish();
		}
	}

	protected void onResume() {
		super.onResume();
		if (gameListAdapter != null) {
			gameListAdapter.setDownlaodRefreshHandle();
			gameListAdapter.notifyDataSetChanged();
		}
		selfaActivity = this;
	}

	protected void onPause() {
		super.onPause();
		if (gameListAdapter != null) {
			gameListAdapter.removeDownLoadHandler();
		}
	}

	
	protected void onDestroy() {
		super.onDestroy();
		if (gameListAdapter != null) {
			gameListAdapter.removeDownLoadHandler();
		}
		if (selfaActivity == this) {
			selfaActivity = null;
		}
	}
	
	@Override
	public void onBack(int protocal, int returnFlag, int errorCode,
			Object returnArg) {
		hideWaiting();
		if (2 == protocal) {
			gameListAdapter.setData(searchDataMgr.getGames());
			gamesLV.requestDone();
		} else {
			gamesLV.requestDone();
			// Only an empty list gets the failure view; rows that are already loaded stay on
			// screen.
			if (gameListAdapter.getCount() == 0) {
				researchGame();
			}
		}

	}

	private void researchGame() {
		BaseActionBarActivity.ReloadFunction function = new BaseActionBarActivity.ReloadFunction() {
			
			@Override
			public void reload() {
				if (searchDataMgr != null) {
					searchDataMgr.doSearch(keyWord);
				}
			}
		};
		loadingFailed(function);
	}

	@Override
	public void onRefresh(int listCode) {
		// Unlike onLoadMore, this clears the manager before the same keyword is searched again.
		if (searchDataMgr != null) {
			searchDataMgr.clear();
			searchDataMgr.doSearch(keyWord);
		}
	}

	@Override
	public boolean hasMoreData(int listCode) {
		if (searchDataMgr != null) {
			return searchDataMgr.hasNextPage();
		}
		return false;
	}

	@Override
	public void onLoadMore(int listCode) {
		if (searchDataMgr != null) {
			searchDataMgr.doSearch(keyWord);
		}
	}

	@Override
	public String getActivityName() {
		return "SearchTagAppListActivity";
	}
}
