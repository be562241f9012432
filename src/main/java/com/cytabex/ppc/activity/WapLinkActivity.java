/*
 * Shows a web page described by a WapLinkBean passed in the intent extra "waplink", inside a
 * WebViewPanel under a title bar with a back button. onCreate finishes the activity at once if the
 * extra is missing. Otherwise it sets the title, adds request headers and loads the bean's URL.
 * When the bean carries a game code, a button opening that game's detail screen is also shown.
 * Going back starts the main activity when MainActivity.thisActivity is null.
 */
package com.cytabex.ppc.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prinorio.beans.WapLinkBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.WebViewPanel;

public class WapLinkActivity extends RootActivity {
	/**
	 * Read once in onCreate. The game button's listener reads gameCode from it again at click
	 * time.
	 */
	private WapLinkBean waplink;
	private WebViewPanel webView;
	private ImageButton back_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waplink);
		// Styles the status bar through window flags once the layout is set.
		openAndroidLStyle();
		webView = (WebViewPanel) findViewById(R.id.waplink_wv);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The panel is given this activity before any page is loaded.
		webView.setParentActivity(this);
		waplink = (WapLinkBean) getIntent().getSerializableExtra(
				"waplink");
		// Without the extra there is nothing to show. Returning right after finish() skips the
		// title, headers and loadUrl, all of which would dereference the null bean.
		if (waplink == null) {
			finish();
			return;
		}
		// An empty or null wapTitle falls back to the app_name string resource.
		if (TextUtils.isEmpty(waplink.wapTitle)) {
			setTitle(com.donkingliang.labels.R.string.app_name);
		} else {
			setTitle(waplink.wapTitle);
		}
		((TextView) findViewById(R.id.title_tv)).setText(getTitle());

		// Headers are set before loadUrl at the end of onCreate.
		webView.setHttpHeader("jl_open_flag",
				"2");
		// With no game code, the goto_game_rl container is hidden and no gamecode header is added.
		// Otherwise the header is set and the button is wired up.
		if (TextUtils.isEmpty(waplink.gameCode)) {
			findViewById(R.id.goto_game_rl).setVisibility(View.GONE);
		} else {
			webView.setHttpHeader("gamecode", waplink.gameCode);
			((Button) (findViewById(R.id.goto_game_btn)))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UIUtils.gotoGameDetail(waplink.gameCode, null,
									null, null);
						}
					});
		}

		webView.loadUrl(waplink.wapUrl);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// The base call finishes this screen first. If no MainActivity instance is recorded, the
		// main activity is then opened with argument 0, so leaving this page still lands on the
		// main screen.
		super.onBackPressed();
		if (MainActivity.thisActivity == null) {
			UIUtils.gotoMainActivity(0);
		}
	}

	/**
	 * Data-manager callback required by the base class. This screen makes no such requests, so it
	 * does nothing.
	 */
	@Override
	public void onBack(int successFlag, int loadTaskid, int toPage, Object data) {

	}

	@Override
	public String getActivityName() {
		return "WapLinkActivity";
	}

	public void openAndroidLStyle() {
		// API 23 and up get a white status bar with the light-status-bar flag; API 19–22 only get
		// a translucent one; older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= 23) {
			Window window = getWindow();
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.WHITE);
		} else if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
