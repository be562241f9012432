/*
 * Shows the signed-in user's preorder list, paged with load-more. onCreate builds the list and
 * asks MyPreorderMgr for the first page only if a session exists; otherwise it opens the login
 * screen and closes. Results come back through onBack, which adds the page through setData and
 * ends the list's loading state. mNextReqPage and isLoadComplete carry the paging state between
 * requests: the page number advances on each delivered page, and a short page stops further
 * loading. Tapping the empty view opens the full preorder list.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.pelterel.account.activity.LoginActivity;
import com.prinorio.gamecenter.R;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.datasource.preordain.PreordainData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.MyPreordainAdapter;
import com.prinorio.ui.datamgr.MyPreorderMgr;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.AccountSPManager;
import com.cytabex.ppc.widgets.pulllist.XListView;

import java.util.List;

public class MyPreordainActivity extends ActionBarActivity implements XListView.IXListViewListener {

    private XListView preordainLV;
    private MyPreordainAdapter<GameSubscribeItem> adapter;
    private MyPreorderMgr mgr;
    private boolean isLoadComplete;
    /**
     * Category code sent with every list request; it stays at 2.
     */
    private byte type = 2;
    private int mNextReqPage = 1;
    /**
     * Time in milliseconds of the last onLoadMore call, used to throttle load-more requests.
     */
    private long cl = 0;

    private void initView() {
        setTitle(R.string.my_preorder);
        preordainLV = (XListView) findViewById(R.id.preordain_lv);
        adapter = new MyPreordainAdapter<GameSubscribeItem>(this);
        preordainLV.setAdapter(adapter);

        RelativeLayout emptyView = (RelativeLayout) findViewById(R.id.none_rl);
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                PreorderListActivity.goPreorderListUi(MyPreordainActivity.this);
            }
        });
        preordainLV.setEmptyView(emptyView);
        // Only pull-up loading is on; pull-down refresh is off, and onRefresh does nothing.
        preordainLV.setPullLoadEnable(true);
        preordainLV.setPullRefreshEnable(false);
        preordainLV.setXListViewListener(this, 0);
        preordainLV.setRefreshTime();

        preordainLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so shift the position by one
                GameSubscribeItem item = adapter.getItem(position-1);
                if (item == null) {
                    return;
                }
                String pkgName = item.getGamePkgName();
                String gameName = item.getGameName();
                String gameCode = item.getGameCode();
                // Items without a status are skipped, because the detail screen is opened with the
                // status as a short.
                if (item.getStatus() == null) {
                    return;
                }
                short status = item.getStatus().shortValue();
                PreorderDetailActivity.start(MyPreordainActivity.this, pkgName, gameName, gameCode, status);
            }
        });
    }

    /**
     * Creates the manager with this activity as its callback and requests the page in
     * mNextReqPage, which is 1 on the first call.
     */
    private void reload() {
        mgr = new MyPreorderMgr(MyPreordainActivity.this);
        mgr.getMyPreordainList(type, mNextReqPage);
    }

    /**
     * The page counter advances before anything else, so the next request asks for the following
     * page even when this one came back empty. A page of fewer than 20 items marks loading
     * complete: 20 items leave hasMoreData true, while 7 or none make it false. With isNewData the
     * adapter contents are replaced; otherwise only non-empty pages are appended.
     */
    private void setData(boolean isNewData, List<GameSubscribeItem> data) {
        mNextReqPage++;
        int size = data == null ? 0 : data.size();
        if (isNewData)
            adapter.setNewData(data);
        else if (size > 0)
            adapter.addData(data);

        if (size < 20) {
            isLoadComplete = true;
        } else {
            isLoadComplete = false;
        }

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_preordain);

        initView();

        // The views are built first, but no request is made without a stored session. In that case
        // the login screen is opened with the source label in login_from, a toast is shown, and
        // the activity closes.
        if (TextUtils.isEmpty(AccountSPManager.getSession())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_from", "我的预约");
            startActivity(intent);
            ToastUtils.showToast(R.string.alert_content_6);
            finish();
            return;
        }

        reload();
    }

    @Override
    public String getActivityName() {
        return MyPreordainActivity.class.getSimpleName();
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        // Only what == 100 carries a PreordainData result. Other codes leave the page counter
        // unchanged; every code ends the list's loading state.
        if (what == 100) {
            PreordainData data = (PreordainData) obj;
            setData(false, data.result);
        }
        preordainLV.requestDone();
    }

    @Override
    public void onRefresh(int id) {


    }

    @Override
    public void onLoadMore(int id) {
        // Requests within 5000 ms of the previous call are dropped, and cl is set on every call
        // whether or not a request was sent. For example, calls at 10000, 13000 and 16000 ms send
        // only the first request.
        long curTime = System.currentTimeMillis();
        if ((curTime - cl) > 5000) {
            mgr.getMyPreordainList(type, mNextReqPage);
        }
        cl = curTime;

    }

    @Override
    public boolean hasMoreData(int id) {
        // isLoadComplete starts false, so more data is reported until a short page arrives.
        return !isLoadComplete;
    }


}
