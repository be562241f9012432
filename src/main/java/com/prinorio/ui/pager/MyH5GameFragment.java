/*
 * Shows the user's H5 games by connecting MyH5GameDataMgr, MyInstallH5GameAdapter and download
 * progress updates. initView registers this fragment as the data manager's only UI listener, fills
 * the adapter with the current list and shows an empty-state view when there are no rows. Data
 * manager callbacks reach onBack, which reloads the list; download callbacks only redraw rows.
 * onDestroy undoes each registration and releases the adapter.
 */
package com.prinorio.ui.pager;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.MyInstallH5GameAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyH5GameDataMgr;
import com.cytabex.ppc.activity.EmptyViewUtil;
import com.cytabex.ppc.activity.MyInstalledGamesActivity;

public class MyH5GameFragment extends BaseFragment implements DataManagerCallBack {

    private MyInstalledGamesActivity mContext;
    private MyInstallH5GameAdapter myInstallH5GameAdapter;
    private MyH5GameDataMgr myH5GameDataMgr;
    private UIDownLoadListener listener = new UIDownLoadListener() {
        @Override
        public void onRefreshUI(String packageName) {
            myInstallH5GameAdapter.notifyDataSetChanged();
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MyInstalledGamesActivity; any other host throws
        // ClassCastException.
        mContext = (MyInstalledGamesActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_myfavor;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ListView mListView = (ListView) view.findViewById(R.id.myfavor_lv);
        myH5GameDataMgr = MyH5GameDataMgr.getInstance();
        // setUiDataListener replaces any earlier listener, so only the fragment that registered
        // last gets updates.
        myH5GameDataMgr.setUiDataListener(this);
        myInstallH5GameAdapter = new MyInstallH5GameAdapter(mContext);
        // The list may still be null if the cache has not loaded; onBack supplies it once the load
        // message is handled.
        myInstallH5GameAdapter.updateGames(myH5GameDataMgr.getMyH5Games());
        mListView.setAdapter(myInstallH5GameAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter decides what a tap on that row position does.
                myInstallH5GameAdapter.onItemClick(position);
            }
        });

        // Download progress for any package redraws every visible row instead of changing the
        // data.
        DownloadTaskMgr.getInstance().setUIDownloadListener(listener);

        RelativeLayout silentlyUpdateRL = (RelativeLayout) view.findViewById(R.id.none_rl);
        EmptyViewUtil.initEmptyListRL(mContext.getApplicationContext(), silentlyUpdateRL, R.string.none_h5_games);
        // The list switches to this layout by itself whenever the adapter reports no rows.
        mListView.setEmptyView(silentlyUpdateRL);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the adapter and removing both listeners stops later callbacks from reaching
        // this destroyed fragment.
        myInstallH5GameAdapter.release();
        myH5GameDataMgr.removeUiDataListener();
        DownloadTaskMgr.getInstance().removeUIDownloadListener(listener);
        listener = null;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        // The message code and arguments are ignored; every callback reloads the whole list from
        // the manager.
        myInstallH5GameAdapter.updateGames(myH5GameDataMgr.getMyH5Games());
    }
}
