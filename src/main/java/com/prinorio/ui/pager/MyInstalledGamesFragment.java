/*
 * Lists the user's installed games inside MyInstalledGamesActivity. When the view is created, on
 * every resume, when the data manager calls back and when the download listener reports an
 * install, it asks MyGamesDataManager to reload, pushes the static game list into the adapter and
 * starts a package-size query. mActivity is set in onAttach and cleared in onDetach, and it is
 * used to build the adapter and to hide the activity's waiting indicator.
 */
package com.prinorio.ui.pager;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.MyInstallGamesAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyGamesDataManager;
import com.prinorio.util.JLog;
import com.prinorio.util.appinfo.PkgSizeObserver;
import com.cytabex.ppc.activity.EmptyViewUtil;
import com.cytabex.ppc.activity.MyInstalledGamesActivity;

public class MyInstalledGamesFragment extends BaseFragment {
    private MyGamesDataManager mygamesDataMgr;
    private PkgSizeObserver pkgSizeObserver;
    private MyInstallGamesAdapter adapter;
    private MyInstalledGamesActivity mActivity;
    /**
     * Registered with AppManagerCenter in initView and removed in onDestroy; only a successful
     * install triggers a refresh, and the UI-refresh hook is empty.
     */
    private UIDownLoadListener uiDownloadListener = new UIDownLoadListener() {

        @Override
        public void onRefreshUI(String arg0) {
        }

        @Override
        protected void onInstallSucess(String pkg) {
            mygamesDataMgr.updateMyGamesData();
            JLog.info(" MyInstalledGamesActivity onInstallSucess");
            adapter.updateGames(MyGamesDataManager.getMyGames());
            queryAppsSize();
        }
    };
    /**
     * Runs when the data manager reports back; mActivity is null-checked because onDetach clears
     * it.
     */
    private DataManagerCallBack updateCallBack = new DataManagerCallBack() {

        @Override
        public void onBack(int what, int total, int curNum, Object obj) {
            JLog.info(" MyInstalledGamesActivity updateCallBack");
            adapter.updateGames(MyGamesDataManager.getMyGames());
            queryAppsSize();
            if (mActivity != null) {
                mActivity.hideWaiting();
            }
        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.activity_mygames;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ListView listView = (ListView) view.findViewById(R.id.mygames_lv);
        adapter = new MyInstallGamesAdapter(mActivity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.onItemClick(position);
            }
        });
        mygamesDataMgr = new MyGamesDataManager(updateCallBack, true, false, false);
        mygamesDataMgr.updateMyGamesData();
        // The adapter is filled from the current static list right away instead of waiting for
        // updateCallBack.
        adapter.updateGames(MyGamesDataManager.getMyGames());
        queryAppsSize();
        AppManagerCenter.setDownloadRefreshHandle(uiDownloadListener);
        RelativeLayout emptyRL = (RelativeLayout) view.findViewById(R.id.none_rl);
        EmptyViewUtil.initEmptyListRL(mActivity.getApplicationContext(), emptyRL, R.string.none_games);
        listView.setEmptyView(emptyRL);
    }

    @Override
    protected void initData() {
        super.initData();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Both are null until initView runs, so an earlier resume skips the refresh.
        if(mygamesDataMgr != null && adapter != null){
            mygamesDataMgr.updateMyGamesData();
            adapter.updateGames(MyGamesDataManager.getMyGames());
            queryAppsSize();
            mActivity.hideWaiting();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is destroyed and the listener removed before the adapter is released.
        mygamesDataMgr.destroyMyGamesDataManager();
        AppManagerCenter.removeDownloadRefreshHandle(uiDownloadListener);
        adapter.release();
    }

    private void queryAppsSize() {
        JLog.info("MyInstalledGamesActivity--------queryAppsSize---");
        // Created on first use and reused for every later query.
        if (pkgSizeObserver == null) {
            pkgSizeObserver = new PkgSizeObserver();
        }
        pkgSizeObserver.queryAppsSize();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment only works when hosted by MyInstalledGamesActivity; any
        // other host throws ClassCastException here.
        mActivity = (MyInstalledGamesActivity) getActivity();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
