/*
 * Shows the details of one game gift and lets the user claim it and copy its activation code. The
 * gift comes either serialized in the intent or, when absent, is fetched by its code through
 * GameGiftDataManager; replies come back through onBack and are drawn by initData. Claiming needs
 * a logged-in user and the gift's game installed; otherwise a dialog offers login or a download,
 * handled in doPositiveClick. A login-state broadcast fetches the gift again, and
 * GameDetailDataManager is used only to look up the game for downloading.
 */
package com.cytabex.ppc.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameGiftBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameDetailDataManager;
import com.prinorio.ui.datamgr.GameGiftDataManager;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.MainApplication;
import com.squareup.picasso.Picasso;

/**
 * 礼包详细页面
 */

public class GiftActivity extends ActionBarActivity {

	private ImageView icon;
	private TextView title;
	private RelativeLayout progress_rl;
	private ProgressBar progressbar;
	private TextView progressbar_tv;
	private TextView lasttime_tv;
	private RelativeLayout activecode_rl;
	private TextView activecode_tv;
	private Button pickupBtn;
	private Button copyBtn;
	private Button nothingBtn;
	private ProgressBar pickupPb;
	private WebView wb;
	private GameGiftDataManager dm;
	private GameDetailDataManager gdm;
	ObjectAnimator animator;
	private String gamegiftcode;
	private GameGiftBean gift;
	/**
	 * Retry action passed to loadingFailed after a failed fetch; it repeats the gift request.
	 */
	private BaseActionBarActivity.ReloadFunction reload = new BaseActionBarActivity.ReloadFunction() {
		@Override
		public void reload() {
			requestGiftInfo();
		}
	};

	/**
	 * Starts the fetch and shows the waiting view. The result reaches onBack as code 1 or 3 on
	 * success and 4 on failure.
	 */
	private void requestGiftInfo() {
		dm.getGameGiftDetail();
		this.showWaiting();
	}

	/** 登录对话框 */
	private static final String LOGIN_DIALOG = "login_dialog";
	/** 下载提示框 */
	private static final String DOWNLOAD_DIALOG = "download_dialog";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setNeedAddWaitingView(true);
		setContentView(R.layout.activity_gifts);
		this.setTitle(R.string.gift_title);

		Intent intent = this.getIntent();
		this.showDownloadBtn();
		// Both extras are read before initview, because initview loads the gift's web page when
		// the bean was passed in.
		gamegiftcode = intent.getStringExtra("gamegiftcode");
		gift = (GameGiftBean) intent
				.getSerializableExtra("gift_data");
		initview();

		dm = new GameGiftDataManager(this, null, gamegiftcode);
		// Only code 600 is handled: the game that was looked up, if any, is handed to the download
		// helper. This completes the download-dialog flow started in doPositiveClick.
		gdm = new GameDetailDataManager(new DataManagerCallBack() {

			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				switch (what) {
				case 600:
					GameBean game = (GameBean) obj;
					if (null != game) {
						UIUtils.downloadApp(game);
					}
					break;
				}
			}
		}, null, null);
		// Without a passed-in gift the page waits for the fetch; with one, it is drawn at once and
		// no request is made.
		if (null == gift) {
			requestGiftInfo();
		} else {
			initData();
			this.hideWaiting();
		}

		// Any broadcast with this action fetches the gift again, so its status follows the new
		// login state. The receiver is unregistered in onDestroy.
		registerReceiver(loginReceiver, new IntentFilter(
				"bc_login_state"));
	}

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			requestGiftInfo();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// Re-enables the claim button each time the page returns, for example after the login or
		// download screens.
		isClickablePickUpBtn = true;
		pickupBtn.setClickable(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initview() {
		icon = (ImageView) findViewById(R.id.gift_icon_iv);
		title = (TextView) findViewById(R.id.gift_title_tv);
		progress_rl = (RelativeLayout) findViewById(R.id.gift_progress_rl);
		progressbar = (ProgressBar) findViewById(R.id.gift_progressbar);
		progressbar_tv = (TextView) findViewById(R.id.gift_progressbar_tv);
		lasttime_tv = (TextView) findViewById(R.id.gift_lasttime_tv);
		activecode_rl = (RelativeLayout) findViewById(R.id.gift_activecode_rl);
		activecode_tv = (TextView) findViewById(R.id.gift_activecode_tv);
		pickupPb = (ProgressBar) findViewById(R.id.gift_pickup_pb);
		pickupBtn = (Button) findViewById(R.id.gift_pickup_btn);

		pickupBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: login first, then the game's package must be installed, and
				// only then is the claim sent. Each failed check shows a dialog with its own tag,
				// which doPositiveClick uses to choose the follow-up.
				if (!MainApplication.isLogin()) {
					TextJDialog dialog = TextJDialog.newInstance(
							getString(R.string.tip),
							getString(R.string.toast_gift_cannot_pickup),
							getString(R.string.login_login_btn),
							getString(R.string.cancel), true);
					showDialog(dialog, LOGIN_DIALOG);
					return;
				}
				if (!AppManagerCenter.isAppExist(gift.gamePkgName)) {
					TextJDialog dialog = TextJDialog.newInstance(
							getString(R.string.tip),
							getString(R.string.app_not_exist),
							getString(R.string.download),
							getString(R.string.cancel), true);
					showDialog(dialog, DOWNLOAD_DIALOG);
					return;
				}
				if (null != dm) {
					// The button is disabled and replaced by a spinner until onBack redraws the
					// page from the claim result.
					isClickablePickUpBtn = false;
					pickupBtn.setClickable(isClickablePickUpBtn);
					dm.getGameGiftGoods();
					pickupBtn.setVisibility(View.GONE);
					pickupPb.setVisibility(View.VISIBLE);
				}
			}
		});

		copyBtn = (Button) findViewById(R.id.gift_copy_btn);
		copyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				copyActivecode();
			}
		});

		nothingBtn = (Button) findViewById(R.id.gift_nothing_btn);

		wb = (WebView) findViewById(R.id.gift_content_wb);
		wb.setWebViewClient(new WebViewClient() {
			// Every link loads inside this WebView instead of being handed to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		wb.getSettings().setSupportZoom(true);
		wb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		wb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The title bar's indeterminate indicator stays on until the page reports 100
				// percent.
				if (progress == 100) {
					GiftActivity.this.setProgressBarIndeterminateVisibility(false);
				} else {
					GiftActivity.this.setProgressBarIndeterminateVisibility(true);
				}
			}
		});
		if (null != gift) {
			wb.loadUrl(gift.gameGiftWapUrl);
		}

		final Button gameBtn = (Button) findViewById(R.id.gift_game_btn);
		// Hidden while GameDetailActivity.thisActivity is set. Otherwise the button opens the
		// game detail and closes this page.
		if (GameDetailActivity.thisActivity != null)
			gameBtn.setVisibility(View.GONE);
		else {
			gameBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != gift)
						UIUtils.gotoGameDetail(gift.gameCode, null, null, null);
					GiftActivity.this.finish();
				}
			});
		}
	}

	/**
	 * Whether the claim button may be pressed: false while a claim is pending, and back to true in
	 * onResume.
	 */
	private boolean isClickablePickUpBtn = true;

	/**
	 * Draws the page from gift, which must be non-null. Status 1 shows the claim button with
	 * remaining stock and end time. Status 2 shows the claimed code with a copy button. Any other
	 * status shows the empty-stock button with a bar at zero.
	 */
	private void initData() {
		if (gift.gameGiftIconUrl != null && !gift.gameGiftIconUrl.isEmpty()) {
			Picasso.with(this.getBaseContext())
					.load(gift.gameGiftIconUrl)
					.placeholder(R.drawable.transparent).into(icon);
		}
		title.setText(gift.gameGiftName);
		if (gift.gameGiftStatus == 1) {
			pickupBtn.setVisibility(View.VISIBLE);
			copyBtn.setVisibility(View.GONE);
			nothingBtn.setVisibility(View.GONE);
			progress_rl.setVisibility(View.VISIBLE);
			activecode_rl.setVisibility(View.GONE);
			// Remaining stock as a whole percentage of the total, by integer division. For
			// example, 30 left of 120 gives 30*100/120 = 25. A total of 0 leaves the bar at 0 and
			// avoids dividing by zero.
			int p = 0;
			if (gift.gameGiftGoodsTotalNum != 0
					&& (gift.gameGiftStatus == 1 || gift.gameGiftStatus == 2))
				p = gift.gameGiftGoodsRemainNum * 100
						/ gift.gameGiftGoodsTotalNum;
			progressbar.setProgress(p);

			if (0 != gift.gameGiftGoodsRemainNum) {
				progressbar_tv.setText(String
						.valueOf(gift.gameGiftGoodsRemainNum));
			} else {
				progressbar_tv.setText("0");
			}

			String time = JoloDateUtils.getTimeYMDHMS(gift.gameGiftEndTime);
			lasttime_tv.setText(this.getResources().getString(
					R.string.community_gift_lasttime, time));
		} else if (gift.gameGiftStatus == 2) {
			pickupBtn.setVisibility(View.GONE);
			copyBtn.setVisibility(View.VISIBLE);
			nothingBtn.setVisibility(View.GONE);
			progress_rl.setVisibility(View.GONE);
			activecode_rl.setVisibility(View.VISIBLE);
			activecode_tv.setText(gift.gameGiftGoodsCode);
			progressbar_tv.setText("0");
		} else {
			pickupBtn.setVisibility(View.GONE);
			copyBtn.setVisibility(View.GONE);
			nothingBtn.setVisibility(View.VISIBLE);
			progress_rl.setVisibility(View.VISIBLE);
			activecode_rl.setVisibility(View.GONE);
			progressbar.setProgress(0);
			progressbar_tv.setText("0");
			String time = JoloDateUtils.getTimeYMDHMS(gift.gameGiftEndTime);
			lasttime_tv.setText(this.getResources().getString(
					R.string.community_gift_lasttime, time));
		}
		// The web content is loaded here even if initview already loaded it, so a gift fetched
		// later also gets its page.
		wb.loadUrl(gift.gameGiftWapUrl);
	}

	/** 复制激活码 */
	private void copyActivecode() {
		// Uses the older text ClipboardManager from android.text, which takes plain text through
		// setText.
		ClipboardManager cm = (ClipboardManager) this
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(gift.gameGiftGoodsCode);
		ToastUtils.showToast(getString(R.string.gift_toast_copy_success,
				gift.gameGiftGoodsCode));
	}

	@Override
	public void doPositiveClick(String dialogTag, Object data) {
		if (LOGIN_DIALOG.equals(dialogTag)) {
			UIUtils.doLogin(this,0);
		} else if (DOWNLOAD_DIALOG.equals(dialogTag)) {
			if (null != gift) {
				// Looks the game up by its code; the download starts in the callback built in
				// onCreate when code 600 arrives.
				gdm.updateGamecodeAndPkgName(gift.gameCode, null);
				gdm.doGetGameDetail();
			}
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		this.hideWaiting();
		if (null != animator)
			animator.cancel();
		// Codes 1 and 3 both carry a fresh gift bean and redraw the page, which also hides the
		// claim spinner; code 4 shows the retry screen through reload.
		switch (what) {
		case 1:
		case 3:
			gift = (GameGiftBean) obj;
			JLog.d("TAG", "gameCode = " + gift.gameCode);
			pickupPb.setVisibility(View.GONE);
			initData();
			break;
		case 4:
			loadingFailed(reload);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// If no main activity exists, it is opened after this page closes, so backing out lands on
		// the home screen.
		if (MainActivity.thisActivity == null)
			UIUtils.gotoActivity(MainActivity.class);
	}

	@Override
	public String getActivityName() {
		return "GiftActivity";
	}

}
