/*
 * Shows the user's favorite games in a list with an empty-state view. The adapter is filled from
 * the MyFavorDataMgr singleton when the view is built, then refilled on each onBack callback, for
 * which this fragment registers as the data listener. A download listener registered with
 * DownloadTaskMgr redraws the list when download state changes. onDestroy releases the adapter and
 * removes both registrations. The hosting activity must be a MyInstalledGamesActivity, because
 * onAttach casts to it.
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
import com.prinorio.ui.adapter.MyFavorAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyFavorDataMgr;
import com.cytabex.ppc.activity.EmptyViewUtil;
import com.cytabex.ppc.activity.MyInstalledGamesActivity;

public class MyFavorFragment extends BaseFragment implements DataManagerCallBack {

    private MyFavorAdapter myFavorAdapter;
    private MyFavorDataMgr myFavorDataMgr;
    private MyInstalledGamesActivity mContext;

    private UIDownLoadListener listener = new UIDownLoadListener() {
        @Override
        public void onRefreshUI(String packageName) {
            // Any package's change redraws the whole list; the package name is not used.
            myFavorAdapter.notifyDataSetChanged();
        }
    };

    public MyFavorFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mContext = (MyInstalledGamesActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The reference is dropped on detach, so it is only valid while the fragment is attached.
        mContext = null;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_myfavor;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // 设置myfavor列表
        ListView listView = (ListView) rootView.findViewById(R.id.myfavor_lv);
        myFavorDataMgr = MyFavorDataMgr.getInstance();
        // Registers this fragment so the data manager's updates arrive through onBack.
        myFavorDataMgr.setUiDataListener(this);
        myFavorAdapter = new MyFavorAdapter(mContext);
        // Filled from the data the manager already holds, so the list has content before any
        // callback.
        myFavorAdapter.updateGames(myFavorDataMgr.getMyFavorGames());
        listView.setAdapter(myFavorAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myFavorAdapter.onItemClick(position);
            }
        });
        DownloadTaskMgr.getInstance().setUIDownloadListener(listener);

        RelativeLayout emptyView = (RelativeLayout) rootView.findViewById(R.id.none_rl);
        // Uses the application context and sets the none_fav_games text on the empty-state layout.
        EmptyViewUtil.initEmptyListRL(mContext.getApplicationContext(), emptyView, R.string.none_fav_games);
        // ListView switches to this view by itself whenever the adapter reports no items.
        listView.setEmptyView(emptyView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released first, then both listeners are removed, so neither manager keeps
        // calling into this fragment.
        myFavorAdapter.release();
        myFavorDataMgr.removeUiDataListener();
        DownloadTaskMgr.getInstance().removeUIDownloadListener(listener);
        listener = null;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        // The callback's codes and payload are ignored; every callback reloads the full favorites
        // list from the manager.
        myFavorAdapter.updateGames(myFavorDataMgr.getMyFavorGames());
    }
}
