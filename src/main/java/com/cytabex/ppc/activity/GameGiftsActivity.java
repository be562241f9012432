/*
 * Lists game gifts in a pull-to-load list fed by a gift data manager and lets a logged-in user
 * claim one. Results arrive through onBack by session id: 1 appends a batch, 2 reports a failed
 * load, 3 a successful claim and 4 a failed claim. A claim checks login first, then whether the
 * game is installed. If it is not installed, a dialog offers a download, which fetches the game's
 * details through a second data manager whose callback starts the download. Login changes, seen on
 * resume or through the "bc_login_state" broadcast, clear and reload the list.
 */
package com.cytabex.ppc.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameGiftBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.GameGiftsAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameDetailDataManager;
import com.prinorio.ui.datamgr.GameGiftsDataMgr;
import com.prinorio.ui.dialog.SnatchGiftSucDlg;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.widgets.pulllist.XListView;

public class GameGiftsActivity extends ActionBarActivity implements XListView.IXListViewListener {
	private final static String DOWNLOAD_DIALOG = "download_dialog";
	protected int lastVisiblePosition;
	private XListView giftsLV;
	private GameGiftsAdapter giftsAdapter;
	private GameGiftsDataMgr giftsDataMgr;
	private static final String SNATCH_DLG = "snatch_dlg";
	private GameGiftBean snatchGift;
	private Dialog waitingDialog;
	private boolean isLogined;
	private GameGiftBean curClickGift;
	private GameDetailDataManager gdm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_gamegifts);
		setTitle(getString(R.string.game_gifts));
		showDownloadBtn();
		showSearchIcon();
		giftsLV = (XListView) findViewById(R.id.gifts_lv);
		giftsLV.setPullLoadEnable(true);
		giftsLV.setPullRefreshEnable(true);
		giftsLV.setXListViewListener(this, 0);
		giftsLV.setRefreshTime();
		giftsAdapter = new GameGiftsAdapter(getApplicationContext(), doSnatchGift);
		giftsLV.setAdapter(giftsAdapter);
		giftsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				giftsAdapter.onItemClick((int) id);
			}
		});
		RelativeLayout mygift = (RelativeLayout) findViewById(R.id.mygifts_rl2);
		mygift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoMygifts();
			}
		});

		giftsDataMgr = new GameGiftsDataMgr(this);
		giftsDataMgr.doGiftRequest();
		gdm = new GameDetailDataManager(new DataManagerCallBack() {

			@Override
			public void onBack(int sessionId, int actionId, int error, Object data) {
				// Only the game-detail reply for session 600 is handled; a null game means nothing
				// is downloaded.
				if (sessionId == 600) {
					GameBean game = (GameBean) data;
					if (game != null) {
						UIUtils.downloadApp(game);
					}
				}
			}
		}, null, null);
		showWaiting();

		// The waiting dialog is made once here and reused by every claim: it is shown when a claim
		// is sent and cancelled on the claim's reply or in onPause.
		waitingDialog = DialogUtils.createWaitingDialog(MainApplication.curActivityContext, R.string.snatch_ing);

		// The login state at creation is remembered so that onResume and the login broadcast
		// reload the gifts only when it has actually changed.
		isLogined = MainApplication.isLogin();
		registerReceiver(loginReceiver, new IntentFilter("bc_login_state"));

	}

	private void gotoMygifts() {
		if (MainApplication.isLogin()) {
			UIUtils.gotoActivity(MyGiftsActivity.class);
		} else {
			UIUtils.doLogin(this, 0);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLogined != MainApplication.isLogin()) {
			isLogined = MainApplication.isLogin();
			resetGifts();
		}
	}

	private void resetGifts() {
		// Reset order: the data manager is told to reload, the adapter is emptied, and the waiting
		// view covers the list until a session 1 or 2 reply hides it.
		giftsDataMgr.reloadGifts();
		giftsAdapter.clearGifts();
		showWaiting();
	}

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isLogined != MainApplication.isLogin()) {
				isLogined = MainApplication.isLogin();
				resetGifts();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		waitingDialog.cancel();
		dismissDialog(SNATCH_DLG);
	}

	@Override
	public void onBack(int sessionId, int actionId, int error, Object data) {
		if (sessionId == 1) {
			giftsAdapter.addGifts(giftsDataMgr.getNewGifts());
			giftsLV.requestDone();
			hideWaiting();
		} else if (sessionId == 2) {
			giftsLV.requestDone();
			hideWaiting();
			// A failure with nothing on screen shows the reload view; when gifts are already
			// shown, the list only stops its loading indicator.
			if (giftsAdapter.getCount() == 0) {

				reloadGifts();
			}

		} else if (sessionId == 3) {

			waitingDialog.cancel();
			if (data instanceof GameGiftBean) {
				snatchGift = (GameGiftBean) data;
				// The claimed gift is kept in snatchGift so that a negative click on the success
				// dialog can open that game's detail page.
				giftsAdapter.snatchGiftSuccess(snatchGift);
				SnatchGiftSucDlg snatchGiftSucDlg = SnatchGiftSucDlg.newInstance(snatchGift.gameGiftGoodsCode);
				showDialog(snatchGiftSucDlg, SNATCH_DLG);
			}
		} else if (sessionId == 4) {
			waitingDialog.cancel();
			ToastUtils.showToast(R.string.snatch_failed);
		}

	}

	private void reloadGifts() {
		loadingFailed(new BaseActionBarActivity.ReloadFunction() {

			@Override
			public void reload() {
				giftsDataMgr.doGiftRequest();
				showWaiting();

			}
		});
	}

	@Override
	public void onRefresh(int mode) {

	}

	@Override
	public boolean hasMoreData(int curPage) {
		// Paging is tracked by the data manager; curPage is ignored here and in onLoadMore, which
		// makes the same request as onCreate.
		return giftsDataMgr.hasMoreGifts();
	}

	@Override
	public void onLoadMore(int curPage) {
		giftsDataMgr.doGiftRequest();
	}

	@Override
	public void doPositiveClick(String tag, Object object) {
		if (SNATCH_DLG.equals(tag)) {

		} else if (DOWNLOAD_DIALOG.equals(tag)) {
			if (curClickGift != null) {
				// Only the game code is known, so the package name is passed as null; the detail
				// reply arrives in the gdm callback as session 600.
				gdm.updateGamecodeAndPkgName(curClickGift.gameCode, null);
				gdm.doGetGameDetail();
			}
		}
	}

	@Override
	public void doNegativeClick(String tag) {
		if (SNATCH_DLG.equals(tag)) {
			if (snatchGift != null) {
				UIUtils.gotoGameDetail(snatchGift.gameCode, null, null, null);
			}
		}
	}

	@Override
	public String getActivityName() {
		return "GameGiftsActivity";
	}

	private GameGiftsAdapter.SnatchGiftExecute doSnatchGift = new GameGiftsAdapter.SnatchGiftExecute() {

		@Override
		public void snatchGift(GameGiftBean gift) {
			// The gift is stored before any check so that the download dialog's positive click
			// knows which game to fetch.
			curClickGift = gift;
			if (!MainApplication.isLogin()) {
				ToastUtils.showToast(R.string.login_first);
				UIUtils.doLogin(GameGiftsActivity.this, 0);
				return;
			}

			// A claim needs the game installed on the device; otherwise the user is offered a
			// download instead.
			boolean appExist = AppManagerCenter.isAppExist(gift.gamePkgName);

			if (!appExist) {
				TextJDialog newInstance = TextJDialog.newInstance(getString(R.string.tip),
						getString(R.string.app_not_exist), getString(R.string.download), getString(R.string.cancel),
						true);
				showDialog(newInstance, DOWNLOAD_DIALOG);
				return;
			}

			if (gift != null) {
				giftsDataMgr.snatchGift(gift.gameCode, gift.gameGiftCode);
				waitingDialog.show();
			}
		}

	};
}
