/*
 * Shows trade records in a ListView and asks TradeRecordsDataMgr for more whenever a scroll state
 * change finds the last row visible. It closes the host activity when a login-state broadcast
 * arrives while MainApplication reports no login. The data manager supplies the list the adapter
 * is built on and reports back through uiCallBack, which hides the waiting indicator and either
 * refreshes the list or, if nothing has loaded, shows a failure view with a reload action.
 * initView, onResume, onDestroy and the callback all dereference mActivity, which onAttach sets
 * and onDetach clears.
 */
package com.prinorio.ui.pager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prinorio.beans.TradeRecordsBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.TradeRecordsAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TradeRecordsDataMgr;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.TradeRecordsActivity;

import java.util.ArrayList;

public class TradeRecordsFragment extends BaseFragment {

    private ListView recordsLV;
    private TradeRecordsAdapter recordsAdapter;
    /**
     * Set in onAttach by casting getActivity(), so the cast throws ClassCastException if the host
     * is any other activity type.
     */
    private TradeRecordsActivity mActivity;

    /**
     * Registered in initView for the action "bc_login_state" and unregistered in onDestroy; it
     * ignores the intent's extras and reads the login flag from MainApplication.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!MainApplication.isLogin()) {
                mActivity.finish();
            }
        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.fragment_trade_records;
    }

    private TradeRecordsDataMgr recordsDataMgr;

    @Override
    protected void initView(View mainView) {
        // Created before the adapter because the adapter is built from the list this manager
        // returns, and callback code 100 only notifies the adapter without passing it new data.
        recordsDataMgr = new TradeRecordsDataMgr(uiCallBack);
        recordsLV = (ListView) mainView.findViewById(R.id.consumption_records_lv);

        recordsAdapter = new TradeRecordsAdapter(mActivity.getApplicationContext(), recordsDataMgr.getRecordsListData());
        recordsLV.setAdapter(recordsAdapter);
        recordsLV.setEmptyView(mainView.findViewById(R.id.trade_empty_tv));
        recordsLV.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated in onScroll because onScrollStateChanged receives no position arguments.
            private int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on every scroll state change, not only when scrolling stops. With 20 rows
                // and last visible index 19, 19 >= 19 requests more; with an empty adapter, 0 >=
                // -1 also requests.
                if (lastVisiblePosition >= recordsAdapter.getCount() - 1) {
                    recordsDataMgr.getRecords();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisiblePosition = recordsLV.getLastVisiblePosition();

            }

        });
        mActivity.registerReceiver(loginReceiver, new IntentFilter("bc_login_state"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when the list exists and is empty, so returning to a screen that already
        // has records does not refetch; the waiting indicator appears only when getRecords returns
        // true.
        ArrayList<TradeRecordsBean.RecordElement> recordsListData = recordsDataMgr.getRecordsListData();
        if (recordsListData != null && recordsListData.size() == 0) {
            if (recordsDataMgr.getRecords()) {
                mActivity.showWaiting();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The waiting indicator is hidden before teardown, and the receiver is unregistered after
        // super.onDestroy.
        mActivity.hideWaiting();
        super.onDestroy();
        mActivity.unregisterReceiver(loginReceiver);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (TradeRecordsActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;

    }

    private DataManagerCallBack uiCallBack = new DataManagerCallBack() {

        @Override
        public void onBack(int what, int errorcode, int datatype, Object obj) {
            // Every callback hides the waiting indicator first, whatever its code. Code 100
            // redraws the adapter. Code 110 calls loadingFailed only while the list is still
            // empty, so records that loaded earlier stay on screen.
            mActivity.hideWaiting();
            if (100 == what) {
                recordsAdapter.notifyDataSetChanged();
            } else if (110 == what) {
                ArrayList<TradeRecordsBean.RecordElement> recordsListData = recordsDataMgr.getRecordsListData();
                if (recordsListData != null && recordsListData.size() == 0) {
                    mActivity.loadingFailed(new BaseActionBarActivity.ReloadFunction() {

                        @Override
                        public void reload() {
                            // The reload calls getRecords directly and does not show the waiting
                            // indicator the way onResume does.
                            recordsDataMgr.getRecords();

                        }
                    });
                }
            }
        }
    };
}
