/*
 * Page that shows one game list, chosen by listCode, in a pull-to-load list with an optional
 * header holding the description. The view is built in the constructor. A data manager is made
 * only when listCode is not empty, and loadData and hasMoreData treat its absence as nothing to
 * load. Replies come back through onBack: 100 fills the adapter, and 110 shows either a reload
 * view or a toast. The adapter's download refresh handler is removed while the list scrolls and
 * restored when scrolling stops or on resume.
 */
package com.cytabex.ppc.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.datamgr.GameListDataManager;
import com.prinorio.ui.pager.BasePager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

public class GameListPage extends BasePager implements XListView.IXListViewListener {
	private GameListAdapter adapter;
	private XListView listView;
	private View headView;
	private TextView themeTv;
	private GameListDataManager dataManager;
	private String desc;
	private View selfView;
	private String listCode;
	public String title;

	public GameListPage(RootActivity activity, String listCode, String desc, String title) {
		super(activity);
		this.listCode = listCode;
		this.desc = desc;
		this.title = title;
		initPage();

	}

	private void initPage() {
		initView();
		initData();

	}

	@Override
	public View onCreateView() {
		// The constructor already builds the view, so this rebuilds it only if selfView is still
		// null.
		if (selfView == null) {
			initView();
			initData();
		}
		return selfView;
	}

	@Override
	public void onActivityCreated() {

	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.setDownlaodRefreshHandle();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.removeDownLoadHandler();
		}
	}

	private void initView() {
		setNeedAddWaitingView(true);
		LayoutInflater mLayoutInflater = LayoutInflater.from(activity.getApplicationContext());
		selfView = mLayoutInflater.inflate(R.layout.activity_pull_list, null);
		headView = mLayoutInflater.inflate(R.layout.activity_game_list_item_head, null);
		themeTv = (TextView) headView.findViewById(R.id.theme_introducte_tv);

		listView = (XListView) selfView.findViewById(R.id.pull_refresh_lv);
		// The header is added as not selectable, so tapping the description does not reach the
		// item click handler.
		listView.addHeaderView(headView, null, false);
		adapter = new GameListAdapter(activity.getApplicationContext());
		adapter.setDownlaodRefreshHandle();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this, 0);
		listView.setRefreshTime();
		listView.setAdapter(adapter);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's row id is passed rather than the list position, which counts the
				// header row when it is shown.
				adapter.onItemClick((int) id, false);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.onItemLongClick(activity, (int) id);
				return true;
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					adapter.setDownlaodRefreshHandle();
				} else {
					adapter.removeDownLoadHandler();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void initData() {
		if (TextUtils.isEmpty(listCode)) {
			return;
		}
		// The header stays only for a non-empty description; a null or empty one removes it.
		if (desc != null) {
			if (!TextUtils.isEmpty(desc))
				themeTv.setText(desc);
			else {
				listView.removeHeaderView(headView);
			}
		} else {
			listView.removeHeaderView(headView);
		}
		// The manager is created at most once per page, so repeated initData calls reuse it.
		if (dataManager == null) {
			dataManager = new GameListDataManager(listCode, this);
		}
	}

	@Override
	public void onRefresh(int type) {
	}

	@Override
	public void onBack(int sessionId, int actionId, int error, Object data) {
		hideWaiting();
		if (sessionId == 100) {
			// 成功
			if (data != null) {
				// A null reply keeps the current items, but the pull indicator is still cleared.
				adapter.setData(dataManager.getItems());
			}
			listView.requestDone();
		} else if (sessionId == 110) {
			// 失败
			if (adapter.getCount() <= 0) {
				// With no items, the whole page shows the reload view, whose retry calls loadData;
				// with items shown, only a toast appears.
				loadingFailed(new BasePager.ReloadFunction() {

					@Override
					public void reload() {
						loadData();
					}
				});
			} else {
				ToastUtils.showErrorToast(R.string.toast_net_error);
				listView.requestDone();
			}
		}
	}

	@Override
	public void onDestroy() {
		// 去除上下文引用
		if (dataManager != null)
			dataManager.setNullListener();
		if (adapter != null)
			adapter.removeDownLoadHandler();
		super.onDestroy();
		// The activity is dropped after the base cleanup so this page no longer refers to it; the
		// data manager's listener was cleared first for the same reason.
		activity = null;

	}

	@Override
	public void doPositiveClick(String tag, Object object) {
		if ("net_set_dlg".equals(tag)) {
			DialogUtils.doNetSetDlgPositive();
		}
	}

	@Override
	public void loadData() {
		// No data manager is made for an empty listCode, so there is nothing to load.
		if (dataManager == null)
			return;
		// The waiting view is shown only over an empty list, so reloading a filled list keeps its
		// items visible.
		dataManager.doRequest(hasMoreData(0));
		if (adapter.isEmpty()) {
			showWaiting();
		}
	}

	@Override
	public boolean hasMoreData(int curPage) {
		return dataManager != null && dataManager.isNextPage();
	}

	@Override
	public void onLoadMore(int curPage) {
		dataManager.doRequest(hasMoreData(curPage));
		// 友盟统计用
		String gameCount = " [MAXPAGE] = "+(dataManager.getCurPage())+" [LISTCODE] = "+listCode;
		MobclickAgent.onEvent(MainApplication.curActivityContext, "E_LOAD_MORE", gameCount);
	}

	@Override
	public String getPageName() {
		return "GameListPage";
	}

}
