/*
 * One page of the user's claimed gifts, built for either the valid (1) or the invalid (2) type, in
 * a pull-to-load list. loadData starts a request only while the adapter is empty and shows a
 * waiting view. onLoadMore asks for the next batch. MyGiftsDataMgr answers through onBack, which
 * either fills the adapter or shows a failure view whose reload calls loadData again.
 */
package com.cytabex.ppc.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.MyGiftsAdapter;
import com.prinorio.ui.datamgr.MyGiftsDataMgr;
import com.prinorio.ui.pager.BasePager;
import com.cytabex.ppc.widgets.pulllist.XListView;

public class MyGiftsPage extends BasePager implements XListView.IXListViewListener {
	public static final int PAGE_VALID_MYGIFTS = 1;
	public static final int PAGE_INVALID_MYGIFTS = 2;

	/**
	 * Passed to the data manager. It also picks the empty-list text: only the invalid type
	 * replaces the layout's default.
	 */
	private int giftsType = 0;
	private MyGiftsAdapter giftsAdapter;
	private XListView giftsList; // 我的领取页面 有效或无效礼包内容
	private View self;
	private MyGiftsDataMgr mygiftDataMgr;

	public MyGiftsPage(RootActivity activity, int giftsType) {
		super(activity);
		this.giftsType = giftsType;
		initViewPage();
		this.setNeedAddWaitingView(true);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object extra) {
		// Any code other than 100 counts as a failure. The waiting view is swapped for a retry
		// view, and the list's pull state is left as it is.
		if(what != 100) {
			hideWaiting();
			this.loadingFailed(new BasePager.ReloadFunction() {
				@Override
				public void reload() {
					loadData();
				}
			});
			return;
		}
		
		if (giftsAdapter != null) {
			giftsAdapter.setData(mygiftDataMgr.getMygifts());
		}
		
		// Ends the list's loading state once new data is in.
		giftsList.requestDone();
		hideWaiting();
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		mygiftDataMgr.requestMyGifts();
	}

	@Override
	public void onActivityCreated() {

	}

	private View initViewPage() {
		// The view is built only once. The constructor calls this, and onCreateView gets back the
		// same cached view.
		if (self != null) {
			return self;
		}
		self = LayoutInflater.from(activity.getApplicationContext()).inflate(
				R.layout.activity_pull_list, null);
		giftsList = (XListView) self.findViewById(R.id.pull_refresh_lv);

		TextView emptyView = (TextView) self.findViewById(R.id.list_empty_tv);
		if (PAGE_INVALID_MYGIFTS == giftsType) {
			emptyView.setText(R.string.none_invalid_gift);
		}
		giftsList.setPullLoadEnable(true);
		giftsList.setPullRefreshEnable(true);
		giftsList.setXListViewListener(this, 0);
		giftsList.setRefreshTime();
		giftsList.setEmptyView(emptyView);

		giftsAdapter = new MyGiftsAdapter(activity.getApplicationContext());

		giftsList.setAdapter(giftsAdapter);

		giftsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter receives the row id, not the position.
				giftsAdapter.onItemClick((int) id);
			}
		});

		mygiftDataMgr = new MyGiftsDataMgr(giftsType, this);
		return self;
	}

	@Override
	public View onCreateView() {
		return initViewPage();
	}

	@Override
	public void loadData() {
		// Once the adapter holds gifts, calling this again does not refetch; more gifts come only
		// through onLoadMore.
		if (giftsAdapter.isEmpty()) {
			mygiftDataMgr.requestMyGifts();
			showWaiting();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity = null;
		giftsAdapter = null;
	}

	@Override
	public String getPageName() {
		return "MyGiftsPage";
	}

	@Override
	public boolean hasMoreData(int id) {
		// The list asks this to decide whether pulling up may load more.
		return mygiftDataMgr.hasMoreGifts();
	}

}
