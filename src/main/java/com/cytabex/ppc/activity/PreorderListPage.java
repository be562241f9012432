/*
 * Shows the preorder list as a pull-to-refresh, paged XListView whose rows open
 * PreorderDetailActivity. Two MyPreorderMgr instances split the work: reloadMgr replaces the list
 * on refresh, and loadMoreMgr appends pages and also sends the first request at construction. The
 * pendingLoadMores and staleLoadMores counters let a refresh drop load-more replies sent before
 * it. setData advances currentPage and decides from the page size whether more pages remain.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.datasource.preordain.PreordainData;
import com.prinorio.ui.adapter.PreorderListAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyPreorderMgr;
import com.prinorio.ui.pager.BasePager;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.widgets.pulllist.XListView;

import java.util.List;

/**
 * 新游预约列表页面
 */
public class PreorderListPage extends BasePager implements XListView.IXListViewListener {
    private View selfView;
    private XListView xlv;
    private TextView emptyText;
    private PreorderListAdapter<GameSubscribeItem> mAdapter;
    /**
     * True once a reply had fewer than 20 items; hasMoreData reports its inverse.
     */
    private boolean isLoadComplete;
    /**
     * Time of the last onLoadMore call, whether or not it sent a request.
     */
    private long lastLoadTime = 0;
    /**
     * Page number the next load-more requests. It starts at 1 and setData increments it after
     * every reply, so after the first page it is 2.
     */
    private int currentPage = 1;
    private MyPreorderMgr reloadMgr;
    private MyPreorderMgr loadMoreMgr;
    /**
     * Number of load-more requests sent whose replies have not arrived yet.
     */
    private int pendingLoadMores;
    /**
     * Number of upcoming load-more replies to throw away because a refresh came after they were
     * sent.
     */
    private int staleLoadMores;
    private Activity mActivity;

    public PreorderListPage(final RootActivity activity) {
        super(activity);
        this.mActivity = activity;
        initPager();
    }

    @Override
    public void onActivityCreated() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView() {
        // Returns the view inflated in the constructor; nothing is built here.
        return selfView;
    }

    private void initPager() {
        initView();
        initData();
    }

    private void initView() {
        setNeedAddWaitingView(true);
        selfView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_preorder_list, null);
        emptyText = (TextView) selfView.findViewById(R.id.empty_text);
        xlv = (XListView) selfView.findViewById(R.id.xlv);
        mAdapter = new PreorderListAdapter<>(mActivity);
        xlv.setPullLoadEnable(true);
        xlv.setPullRefreshEnable(true);
        xlv.setXListViewListener(this, 0);
        xlv.setRefreshTime();
        xlv.setAdapter(mAdapter);
        xlv.setEmptyView(emptyText);

        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position is shifted down by one before the adapter lookup, so list position 1
                // maps to item 0.
                GameSubscribeItem mItem = mAdapter.getItem(position - 1);
                if (mItem == null) {
                    return;
                }
                String gamePkg = mItem.getGamePkgName();
                String gameName = mItem.getGameName();
                String gameCode = mItem.getGameCode();
                // Items with no status are ignored, because the status must be unboxed into a
                // short before being passed on.
                if (mItem.getStatus() == null) {
                    return;
                }
                short mStatus = mItem.getStatus();
                PreorderDetailActivity.start(mActivity, gamePkg, gameName, gameCode,mStatus);
            }
        });
    }

    private void initData() {
        if (reloadMgr == null) {
            reloadMgr = new MyPreorderMgr(new DataManagerCallBack() {
                @Override
                public void onBack(int what, int arg1, int arg2, Object obj) {
                    switch (what) {
                        case 100:
                            PreordainData info = (PreordainData) obj;
                            setData(true, info.result);
                            break;
                        default:
                            ToastUtils.showErrorToast(R.string.toast_net_error);
                            break;
                    }
                    xlv.requestDone();
                    hideWaiting();
                }
            });
        }
        if (loadMoreMgr == null) {
            loadMoreMgr = new MyPreorderMgr(new DataManagerCallBack() {
                @Override
                public void onBack(int what, int arg1, int arg2, Object obj) {
                    // Every reply lowers the pending count. If a refresh happened since, this
                    // reply belongs to the old list, so it is dropped after hiding the spinner.
                    // For example, two pending replies and a refresh give staleLoadMores 2, so the
                    // next two replies are skipped.
                    pendingLoadMores--;
                    if (staleLoadMores > 0) {
                        staleLoadMores--;
                        hideWaiting();
                        return;
                    }
                    switch (what) {
                        case 100:
                            PreordainData info = (PreordainData) obj;
                            setData(false, info.result);
                            break;
                        default:
                            ToastUtils.showErrorToast(R.string.toast_net_error);
                            break;
                    }
                    xlv.requestDone();
                    hideWaiting();
                }
            });
        }
        // The first page is fetched through loadMoreMgr and counted as pending, so a refresh
        // before it arrives discards it. Its reply is appended to the still-empty adapter.
        pendingLoadMores++;
        loadMoreMgr.getMyPreordainList(1, 1);
        showWaiting();
    }

    @Override
    public String getPageName() {
        return PreorderListPage.class.getSimpleName();
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case 100:
                PreordainData info = (PreordainData) obj;
                setData(true, info.result);
                break;
            case 110:
                ToastUtils.showErrorToast(R.string.toast_net_error);
                break;
        }
    }

    @Override
    public void onRefresh(int id) {
        // Resets paging and marks every load-more still in flight as stale before sending the
        // reload.
        currentPage = 1;
        staleLoadMores = pendingLoadMores;
        reloadMgr.getMyPreordainList(1, 1);
    }

    @Override
    public boolean hasMoreData(int id) {
        return !isLoadComplete;
    }

    @Override
    public void onLoadMore(int id) {
        long time = System.currentTimeMillis();
        // A request is sent only if more than 5000 ms passed since the previous call. The
        // timestamp is updated even for skipped calls. For example, calls at 10000, 13000 and
        // 17000 ms send only at 10000, because 17000 is just 4000 after 13000.
        if ((time - lastLoadTime) > 5000) {
            if (loadMoreMgr != null) {
                pendingLoadMores++;
                loadMoreMgr.getMyPreordainList(1, currentPage);
            }
        }
        lastLoadTime = time;
    }

    private void setData(boolean refresh, List<GameSubscribeItem> result) {
        // Advances the page for every reply, including refreshes; after a refresh it becomes 2.
        currentPage++;

        // A null result counts as 0 items. It still replaces the data on refresh, but is not
        // appended on load-more.
        int size = result == null ? 0 : result.size();
        if (refresh) {
            mAdapter.setNewData(result);
        } else if (size > 0) {
            mAdapter.addData(result);
        }

        // A page with fewer than 20 items ends paging. For example, 20 items leave more to load,
        // while 7 or 0 stop it.
        if (size < 20) {
            isLoadComplete = true;
        } else {
            isLoadComplete = false;
        }
    }
}
