/*
 * Shows the games that match one tag from the launching intent as a pull-to-refresh list. onCreate
 * starts the first search through SearchTagAppDataManager and shows a waiting view. Results come
 * back through onBack, which either fills GameListAdapter or offers a reload when the list is
 * still empty. Reaching the end of the list calls hasMoreData and onLoadMore, which repeat
 * doSearchTag with the same tag. A static field holds the most recently resumed instance so that a
 * new one can close the old one. The adapter's download handler is attached in onResume and
 * removed in onPause and onDestroy.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.datamgr.SearchTagAppDataManager;
import com.cytabex.ppc.widgets.pulllist.XListView;

public class SearchTagAppListActivity extends ActionBarActivity implements
		XListView.IXListViewListener {
	private SearchTagAppDataManager searchTagAppDataMgr = null;
	private GameListAdapter gameListAdapter;
	private XListView listView = null;
	/**
	 * Set in onResume and cleared in onDestroy only while it still points at this instance, so an
	 * older instance that finishes late does not clear a newer one's reference.
	 */
	private static SearchTagAppListActivity selfaActivity;
	private String appTag;

	/**
	 * Left empty, so a pull-down gesture starts no new search.
	 */
	@Override
	public void onRefresh(int flag) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appTag = getIntent().getStringExtra("app_tag");
		// A null or empty tag closes the screen before any search or view is made, so the later
		// code and the callbacks rely on a non-empty tag.
		if (TextUtils.isEmpty(appTag)) {
			finish();
			return;
		}
		searchTagAppDataMgr = new SearchTagAppDataManager(this);
		searchTagAppDataMgr.doSearchTag(appTag);
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_pull_list);
		setTitle(appTag);
		showSearchIcon();
		showDownloadBtn();
		gameListAdapter = new GameListAdapter(getApplicationContext());
		gameListAdapter.setIsShowClass(false);
		listView = (XListView) findViewById(R.id.pull_refresh_lv);
		listView.setAdapter(gameListAdapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this, 0);
		listView.setRefreshTime();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the row id the adapter reports, cast to int, rather than the position in
				// the list.
				gameListAdapter.onItemClick((int) id, false);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				gameListAdapter.onItemLongClick(SearchTagAppListActivity.this,
						(int) id);
				// Returning true consumes the long press, so the normal click listener does not
				// fire as well.
				return true;
			}
		});
		showWaiting();
		// only one tag list is kept open at a time
		if (selfaActivity != null) {
			// Here the field still points at the previously resumed instance, because this
			// instance registers itself only in onResume.
			selfaActivity.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaches the download refresh handler that onPause removed, then redraws the rows so
		// they show the current state.
		if (gameListAdapter != null) {
			gameListAdapter.setDownlaodRefreshHandle();
			gameListAdapter.notifyDataSetChanged();
		}
		selfaActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (gameListAdapter != null) {
			gameListAdapter.removeDownLoadHandler();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When onCreate finishes early on an empty tag, onDestroy still runs but the adapter was
		// never created, so this check is needed.
		if (gameListAdapter != null) {
			gameListAdapter.removeDownLoadHandler();
		}
		if (selfaActivity == this) {
			selfaActivity = null;
		}
	}

	@Override
	public void onBack(int reqID, int resultCode, int arg2, Object obj) {
		hideWaiting();
		// Request id 1 carries results, and the manager's current game list is handed to the
		// adapter. Any other id counts as a failure. The reload prompt appears only if the list is
		// still empty, so a failed later page keeps the rows already shown.
		if (1 == reqID) {
			gameListAdapter.setData(searchTagAppDataMgr.getGames());
			listView.requestDone();
		} else {
			listView.requestDone();
			if (gameListAdapter.getCount() == 0) {
				researchGame();
			}
		}
	}

	/**
	 * Shows the base class's load-failed view. Its reload callback repeats the search for the same
	 * tag, and onBack handles the answer as before.
	 */
	private void researchGame() {
		loadingFailed(new BaseActionBarActivity.ReloadFunction() {

			@Override
			public void reload() {
				if (searchTagAppDataMgr != null) {
					searchTagAppDataMgr.doSearchTag(appTag);
				}
			}
		});
	}

	@Override
	public boolean hasMoreData(int flag) {
		if (searchTagAppDataMgr != null) {
			return searchTagAppDataMgr.hasNextPage();
		}
		return false;
	}

	@Override
	public void onLoadMore(int flag) {
		if (searchTagAppDataMgr != null) {
			searchTagAppDataMgr.doSearchTag(appTag);
		}
	}

	@Override
	public String getActivityName() {
		return "SearchTagAppListActivity";
	}

}
