/*
 * Shows the user's consumption records in a paged list backed by TradeRecordsDataMgr, whose own
 * list the adapter is built on. onResume fetches when that list is empty, and reaching the end
 * while scrolling fetches again. uiCallBack refreshes the adapter on code 100, or offers a reload
 * on code 110 when nothing has loaded. A receiver for "bc_login_state" closes the screen once the
 * user is no longer logged in.
 */
package com.cytabex.ppc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prinorio.beans.TradeRecordsBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.TradeRecordsAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TradeRecordsDataMgr;
import com.cytabex.ppc.MainApplication;

import java.util.ArrayList;

/**
 * 我的消费记录界面
 */
public class TradeRecordsActivity extends ActionBarActivity {

	private ListView recordsLV;
	private TradeRecordsAdapter recordsAdapter;
	private TradeRecordsDataMgr recordsDataMgr;
	
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!MainApplication.isLogin()) {
				TradeRecordsActivity.this.finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_consumption_records);
		setTitle(R.string.my_consumption_record);

		// The manager is created before the adapter because the adapter wraps the manager's list.
		// Records the manager adds then appear after notifyDataSetChanged.
		recordsDataMgr = new TradeRecordsDataMgr(uiCallBack);

		recordsLV = (ListView) findViewById(R.id.consumption_records_lv);
		recordsLV.setAdapter(recordsAdapter = new TradeRecordsAdapter(getApplicationContext(), recordsDataMgr.getRecordsListData()));
		recordsLV.setEmptyView(findViewById(R.id.trade_empty_tv));

		recordsLV.setOnScrollListener(new AbsListView.OnScrollListener() {

			// 最后一条的index
			private int lastVisiblePosition = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Runs on any scroll-state change, not only idle, once the last visible row has
				// reached the last adapter item. lastVisiblePosition is kept current by onScroll.
				if (lastVisiblePosition >= recordsAdapter.getCount() - 1) {
					recordsDataMgr.getRecords();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastVisiblePosition = recordsLV.getLastVisiblePosition();
			}

		});
		
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(loginReceiver, new IntentFilter("bc_login_state"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<TradeRecordsBean.RecordElement> recordsDataList = recordsDataMgr.getRecordsListData();
		if (recordsDataList != null && recordsDataList.size() == 0) {
			// getRecords reports whether a request was started, and the waiting view is shown only
			// then.
			if (recordsDataMgr.getRecords()) {
				showWaiting();
			}
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	private DataManagerCallBack uiCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			hideWaiting();
			
			// Code 100 means new data. Code 110 means a failure, and the reload screen appears
			// only when no records are loaded, so a failed later page keeps the rows already
			// shown.
			if (100 == what) {
				recordsAdapter.notifyDataSetChanged();
			} else if (110 == what) {
				ArrayList< TradeRecordsBean.RecordElement> recordsDataList =  recordsDataMgr.getRecordsListData();
				if (recordsDataList != null && recordsDataList.size() == 0) {
					
					loadingFailed(new BaseActionBarActivity.ReloadFunction() {
						@Override
						public void reload() {
							recordsDataMgr.getRecords();
						}
					});
				}
			}

		}
	};

	@Override
	protected void onDestroy() {
		hideWaiting();
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	@Override
	public String getActivityName() {
		return "TradeRecordsActivity";
	}
}
