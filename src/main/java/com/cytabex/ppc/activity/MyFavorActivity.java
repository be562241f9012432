/*
 * Lists the user's favourite games from the shared MyFavorDataMgr and keeps the list current. The
 * data manager calls onBack when its games change, and onBack reloads the adapter from the
 * manager. The download task manager calls listener, which redraws the rows. Both registrations
 * are made in onCreate and undone in onDestroy.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.MyFavorAdapter;
import com.prinorio.ui.datamgr.MyFavorDataMgr;

public class MyFavorActivity extends ActionBarActivity {

	private MyFavorAdapter myFavorAdapter;
	private MyFavorDataMgr myFavorDataMgr;
	/**
	 * Redraws every row whichever package changed, so download state is shown for all games.
	 */
	private UIDownLoadListener listener = new UIDownLoadListener() {

		@Override
		public void onRefreshUI(String packageName) {
			myFavorAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfavor);
		showDownloadBtn();
		showSearchIcon();
		setTitle(R.string.my_favor);

		ListView myfavorLv = (ListView) findViewById(R.id.myfavor_lv);
		myFavorDataMgr = MyFavorDataMgr.getInstance();
		// Registers this activity so changes in the manager's data reach onBack.
		myFavorDataMgr.setUiDataListener(this);
		myFavorAdapter = new MyFavorAdapter(this);
		myFavorAdapter.updateGames(myFavorDataMgr.getMyFavorGames());
		myfavorLv.setAdapter(myFavorAdapter);
		myfavorLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				myFavorAdapter.onItemClick(position);
			}
		});
		DownloadTaskMgr.getInstance().setUIDownloadListener(listener);
		RelativeLayout parentRl = (RelativeLayout) findViewById(R.id.none_rl);
		// The empty view carries the no-favourites message, and the list shows it whenever the
		// adapter has no games.
		EmptyViewUtil.initEmptyListRL(getApplicationContext(), parentRl,
				R.string.none_fav_games);
		myfavorLv.setEmptyView(parentRl);
	}

	@Override
	public void doPositiveClick(String tag, Object data) {
		myFavorAdapter.doPositiveClick(tag, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myFavorAdapter.release();
		// Both singletons drop their reference here, so they stop calling into this activity once
		// it is destroyed.
		myFavorDataMgr.removeUiDataListener();
		DownloadTaskMgr.getInstance().removeUIDownloadListener(listener);
		listener = null;
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object extra) {
		myFavorAdapter.updateGames(myFavorDataMgr.getMyFavorGames());
	}

	@Override
	public String getActivityName() {
		return "MyFavorActivity";
	}

}
