/*
 * Shows a ranking screen: a pull-to-refresh XListView whose header is a three-column grid, with
 * both fed the same game list for the currently selected title code. onCreateView builds and
 * caches the view tree. onActivityCreated creates the data manager, asks it for titles and wires
 * the list through initTab, so onCreateView must run first. The data manager answers through
 * onBack with a numeric code: a title answer starts the list request for currentTitle, and list
 * answers fill both adapters and restore the saved scroll position of that title. Boolean flags
 * record how far titles and list have loaded, which decides when the footer progress layout is
 * shown.
 */
package com.prinorio.ui.pager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.ui.adapter.RankModuleGridAdapter;
import com.prinorio.ui.adapter.RankModuleListAdapter;
import com.prinorio.ui.datamgr.GameRankingDataManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.widget.ScrollGridView;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class GameRankingPager extends BasePager implements XListView.IXListViewListener {

	private RankModuleListAdapter adapter;
	private RankModuleGridAdapter gridAdapter;
	private XListView rankingLV;
	private GameRankingDataManager dataManager;
	private LinearLayout progressBarLayout;
	/**
	 * Built during construction, after the BasePager constructor returns, and configured later in
	 * initHead.
	 */
	private ScrollGridView scrollGridView = new ScrollGridView(ctx);
	/**
	 * Index into the title list: selects which itemCode doListGameRequest asks for, keys
	 * selecteItem, and is the only value kept across saved instance state.
	 */
	private int currentTitle = 0;
	private View selfView;
	/**
	 * Maps a title index to the first visible list position, stored when scrolling stops and
	 * applied again by setListViewSelecte.
	 */
	private HashMap<Integer, Integer> selecteItem = new HashMap<Integer, Integer>();
	/**
	 * Stays true until loadData first runs, and until then setListViewSelecte applies no position.
	 */
	private boolean isLoadBefore = true;
	/**
	 * Set when loadData had to ask for titles itself, so the next title answer only prepares
	 * positions instead of starting a list request.
	 */
	private boolean isStartLoadTitle;
	private boolean isLoadList;
	private boolean doListRequest;
	/**
	 * Set by the first title answer; from then on doListGameRequest no longer shows the footer
	 * progress.
	 */
	private boolean isFirstLoading;
	private boolean isLoadTitle;
	/**
	 * Item code of the title last requested, used to read cached data and to match incoming list
	 * results.
	 */
	private String listCode;

	public GameRankingPager(RootActivity activity) {
		super(activity);
	}

	@Override
	public View onCreateView() {
		// The tree is built once, so later calls return the same views and do not create adapters
		// or listeners again.
		if (selfView == null) {
			adapter = new RankModuleListAdapter(activity.getApplicationContext());
			adapter.setDownlaodRefreshHandle();
			gridAdapter = new RankModuleGridAdapter(ctx);
			gridAdapter.setDownlaodRefreshHandle();
			View v = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_game_ranking, null);
			rankingLV = (XListView) v.findViewById(R.id.pull_refresh_lv);
			rankingLV.setPullLoadEnable(true);
			rankingLV.setPullRefreshEnable(true);
			rankingLV.setXListViewListener(this, 0);
			rankingLV.setRefreshTime();
			// Footer layout that showDialog and hideDialog use as the progress indicator.
			progressBarLayout = (LinearLayout) v.findViewById(R.id.foot_load);
			selfView = v;
		}
		return selfView;
	}

	@Override
	public void onActivityCreated() {
		if (dataManager == null) {
			dataManager = new GameRankingDataManager(this);
		}
		// Each call asks again for titles; the answer comes back through onBack.
		dataManager.getRankingTitle();
		initTab();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.removeDownLoadHandler();
		}
		if (adapter != null) {
			gridAdapter.removeDownLoadHandler();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.setDownlaodRefreshHandle();
			adapter.notifyDataSetChanged();
		}
		if (gridAdapter != null) {
			gridAdapter.setDownlaodRefreshHandle();
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Gives every title index an entry in selecteItem, defaulting to 0 and keeping existing ones;
	 * with three titles and {1=12} stored, the map becomes {0=0, 1=12, 2=0}. Returns early when
	 * the title list is missing or empty.
	 */
	private void initView() {
		int width = ClientInfo.getInstance().screenWidth;
		ArrayList<GameListItemBean> list = dataManager.getTitleList();
		if (list == null) {
			return;
		}
		int size = list.size();
		if (size == 0) {
			return;
		}
		int eachWidth = width / size;

		// every title starts with its list scrolled to the top
		for (int i = 0; i < size; i++) {
			if (selecteItem.get(i) == null) {
				selecteItem.put(i, 0);
			}
		}
	}

	private void initHead() {
		scrollGridView.setNumColumns(3);
		scrollGridView.setBackgroundResource(R.drawable.rank_big_bg);
		int padding = dip2px(6);
		int bottom = dip2px(5);
		// Padding values are in dp and go through dip2px so the spacing scales with screen
		// density.
		scrollGridView.setPadding(padding, 0, padding, bottom);
		scrollGridView.setAdapter(gridAdapter);
	}

	private void initTab() {
		initHead();
		// The header is added before setAdapter, which ListView required on older platform
		// versions.
		rankingLV.addHeaderView(scrollGridView);
		rankingLV.setAdapter(adapter);
		rankingLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Passes the row id rather than the position, since positions in a list with a
				// header view also count the header.
				adapter.onItemClick((int) id, false);
			}

		});

		rankingLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				adapter.onItemLongClick(activity, (int) id);
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMERANK_LIST_CLICK", " [id] = " + id);
				return true;
			}
		});
		rankingLV.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Image download refreshing runs only while the list is idle, and the first
				// visible position of the current title is stored at that moment.
				if (scrollState == SCROLL_STATE_IDLE) {
					adapter.setDownlaodRefreshHandle();
					selecteItem.put(currentTitle, rankingLV.getFirstVisiblePosition());
				} else {
					adapter.removeDownLoadHandler();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

	}

	@Override
	public void loadData() {
		// From here on setListViewSelecte may restore positions.
		isLoadBefore = false;
		// With no titles cached, titles are requested and the footer shown; isStartLoadTitle makes
		// the answer only prepare positions.
		if (dataManager.getTitleList() == null || dataManager.getTitleList().size() == 0) {
			isStartLoadTitle = true;
			showDialog();
			if (dataManager == null) {
				dataManager = new GameRankingDataManager(this);
			}
			dataManager.getRankingTitle();
		}
		if (isLoadTitle) {
			initView();
		}
		// Titles exist but no list has arrived yet, so progress stays visible.
		if (isLoadTitle && !isLoadList) {
			showDialog();
		}
	}

	private RadioButton createRadioButton(int id, String text, int eachWidht) {
		RadioButton btn = new RadioButton(activity);
		btn.setId(id);
		btn.setText(text);
		btn.setTextColor(activity.getResources().getColorStateList(R.color.ranking_title_selector));
		btn.setButtonDrawable(android.R.color.transparent);
		btn.setBackgroundResource(R.drawable.game_ranking_titile_selector);
		btn.setPadding(0, dip2px(10), 0, dip2px(10));
		btn.setTextSize(14);
		btn.setGravity(Gravity.CENTER);
		return btn;
	}

	private void showDialog() {
		// Before onCreateView the layout is null, and visibility is changed only when it differs.
		if (progressBarLayout != null && progressBarLayout.getVisibility() != View.VISIBLE) {
			progressBarLayout.setVisibility(View.VISIBLE);
		}
	}

	private void hideDialog() {
		if (progressBarLayout != null && progressBarLayout.getVisibility() == View.VISIBLE) {
			progressBarLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires currentTitle to be below the title count, including a value restored from saved
	 * state, or list.get fails. Passing false asks for the first page, unlike onLoadMore. The
	 * footer is shown only if a request started, no title answer has come yet and nothing is
	 * cached for the code.
	 */
	private void doListGameRequest() {
		ArrayList<GameListItemBean> list = dataManager.getTitleList();
		if (list == null || list.size() == 0) {
			return;
		}
		listCode = list.get(currentTitle).itemCode;
		if (listCode == null) {
			return;
		}

		dataManager.setListCode(listCode);

		doListRequest = dataManager.doListGameRequest(false);
		if (doListRequest && !isFirstLoading && dataManager.getDate(listCode) == null) {

			showDialog();
		}
	}

	@Override
	public void onDestroy() {
		if (dataManager != null) {
			// Detaches the pager from the data manager so no callbacks arrive after destruction.
			dataManager.setNullListener();
		}
		if (adapter != null) {
			adapter.removeDownLoadHandler();
		}
		if (gridAdapter != null) {
			gridAdapter.removeDownLoadHandler();
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		// Codes 1 and 6 are handled alike: with titles present, either prepare positions when
		// loadData asked for them, or mark titles loaded and request the list for the current
		// title.
		case 1:
		case 6:
			isFirstLoading = true;
			if (dataManager.getTitleList() != null && !dataManager.getTitleList().isEmpty()) {
				if (isStartLoadTitle) {
					initView();
				} else {
					isLoadTitle = true;
					doListGameRequest();
				}
			}
			hideDialog();
			break;
		// Codes 2 and 5 fill both adapters from the cache for listCode when no request was
		// started, or when the result belongs to the current listCode; a result for another code
		// changes no data.
		case 2:
		case 5:
			GameData data = (GameData) obj;
			String requestListCode = (data != null ? data.listCode : null);
			hideDialog();
			isLoadList = true;
			if (adapter != null) {
				if (!doListRequest) {
					gridAdapter.setData(dataManager.getDate(listCode), listCode);
					adapter.setData(dataManager.getDate(listCode));
				}
				if (requestListCode != null && requestListCode.equals(listCode)) {
					gridAdapter.setData(dataManager.getDate(listCode), listCode);
					adapter.setData(dataManager.getDate(listCode));
				}

			}
			rankingLV.requestDone();
			setListViewSelecte();
			break;
		// Code 3 shows a reload screen that retries loadData, but only while no titles exist.
		case 3:
			hideDialog();
			if (dataManager.getTitleList() == null || dataManager.getTitleList().size() == 0) {
				loadingFailed(new ReloadFunction() {
					@Override
					public void reload() {
						loadData();
					}
				});
			}
			break;
		case 4:
			hideDialog();
			ToastUtils.showErrorToast(R.string.toast_net_error);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			break;
		// Code 7 shows whatever is cached for listCode; when nothing is cached, an empty list
		// clears both adapters and isLoadList stays as it was.
		case 7:

			if (isLoadList) {
				hideDialog();
			}
			ArrayList<GameBean> viewBeanList = dataManager.getDate(listCode);
			if (adapter != null) {
				if (viewBeanList == null) {
					viewBeanList = new ArrayList<GameBean>();
					gridAdapter.setData(viewBeanList, listCode);
					adapter.setData(viewBeanList);
				} else {
					gridAdapter.setData(viewBeanList, listCode);
					adapter.setData(viewBeanList);
					isLoadList = true;
				}
			}
			setListViewSelecte();
			break;

		default:
			break;
		}

	}

	/**
	 * Restores the stored position only after loadData has run, with no request in progress for
	 * listCode and a valid title index that has an entry.
	 */
	private void setListViewSelecte() {
		if (!isLoadBefore && !dataManager.getRequestIng(listCode) && rankingLV != null && currentTitle < dataManager.getTitleList().size()
				&& selecteItem.get(currentTitle) != null) {
			rankingLV.setSelection(selecteItem.get(currentTitle));
		}
	}

	/**
	 * Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, so 8.
	 */
	public int dip2px(float dipValue) {
		float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the title index survives; stored scroll positions are not saved.
		outState.putInt("currentTitle", currentTitle);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		currentTitle = savedInstanceState.getInt("currentTitle", 0);
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public boolean hasMoreData(int id) {
		return dataManager.isListNextPage();
	}

	@Override
	public void onLoadMore(int id) {
		// Passing true asks for the next page; the returned flag is read when the list result
		// reaches onBack.
		doListRequest = dataManager.doListGameRequest(true);
		MobclickAgent.onEvent(
				MainApplication.curActivityContext,
				"E_LOAD_MORE",
				" [MAXPAGE] = " + dataManager.getCurPageId()
						+" [LISTCODE] = " + listCode);
	}

	@Override
	public String getPageName() {
		return "GameRankingPager";
	}
	
}
