/*
 * Shows category items in a grid and loads further pages when scrolling stops at the end.
 * onCreateView builds the grid, adapter and listeners; onScroll keeps the last visible position,
 * which onScrollStateChanged then checks. The data manager reports through onBack: codes 0 and 4
 * replace the adapter data, and any other code offers a reload screen if the grid is still empty.
 */
package com.prinorio.ui.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.GameTypeAdapter;
import com.prinorio.ui.datamgr.GameTypeDataManager;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

public class GameTypePager extends BasePager {

	private GridView gridView;
	private GameTypeAdapter adapter;
	private View loading = null;
	private GameTypeDataManager dataManager;
	private boolean hasFootView = false;
	private int lastVisiblePosition;

	public GameTypePager(RootActivity activity) {
		super(activity);
		// Asks BasePager for a waiting view, which showWaiting and hideWaiting below depend on.
		setNeedAddWaitingView(true);
	}

	@Override
	public void onActivityCreated() {

		if (dataManager == null) {
			dataManager = new GameTypeDataManager(this);
		}
		dataManager.requestSubjectGame();

		showWaiting();
	}

	@Override
	public View onCreateView() {
		View rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_game_type, null);
		gridView = (GridView) rootView.findViewById(R.id.type_gv);
		loading = rootView.findViewById(R.id.loading);
		adapter = new GameTypeAdapter(activity.getApplicationContext());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMETYPE_ITEM", " [id] = " + id);
				GameListItemBean itemBean = adapter.getItem(position);
				// Items whose listcode is "118" go through onClickGameListItem; all others open a
				// list page with their itemCode, nick name and description.
				if ("118".equals(itemBean.listcode)) {
					UIUtils.onClickGameListItem(itemBean);
				} else {
					UIUtils.gotoGameListPageActivity(itemBean.itemCode, itemBean.itemNickName, itemBean.itemDesc);
				}
			}

		});

		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Runs on every state change, including when scrolling starts. With 20 items the
				// end is reached at position 19; with an empty adapter the bound is -1, so the
				// check always passes.
				if (lastVisiblePosition >= adapter.getCount() - 1) {// 滑动到最后
					if (dataManager.hasNextPage()) {
						// The footer is shown only when a request actually started.
						if (dataManager.requestGameType()) {
							addFootView();
							MobclickAgent.onEvent(
									MainApplication.curActivityContext,
									"E_LOAD_MORE",
									" [MAXPAGE] = " + dataManager.getCurrentPage()
											+ " [LISTCODE] = GameTypePager");
						}
					} else {
						removeFootView();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Stored here so onScrollStateChanged reads the latest value.
				lastVisiblePosition = gridView.getLastVisiblePosition();
			}
		});
		return rootView;
	}

	private void removeFootView() {

		// hasFootView keeps the loading view untouched when it is not showing.
		if (hasFootView) {
			loading.setVisibility(View.GONE);
			hasFootView = false;
		}

	}

	private void addFootView() {
		if (loading != null) {
			loading.setVisibility(View.VISIBLE);
		}
		hasFootView = true;
	}

	@Override
	public void loadData() {
		if (adapter != null) {
			// Requests only while the grid is empty, so loaded pages are not fetched again.
			if (adapter.isEmpty()) {
				if (dataManager != null) {
					dataManager.requestSubjectGame();
				}
			}
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// Every callback, success or failure, clears the waiting view and the footer.
		hideWaiting();
		removeFootView();
		if (0 == what || 4 == what) {
			// Replaces the adapter contents with the manager's full item list.
			adapter.setData(dataManager.getGameListItems());
		} else {
			if (adapter.isEmpty()) {
				loadingFailed(new ReloadFunction() {
					@Override
					public void reload() {
						loadData();
					}
				});
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The activity reference is dropped after base cleanup, so the pager must not build views
		// again.
		activity = null;
	}

	@Override
	public String getPageName() {
		return "GameTypePager";
	}
}
