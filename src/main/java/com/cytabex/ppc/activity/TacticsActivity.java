/*
 * Shows one game guide passed in as a serialized TacticsBean. Its title goes into a text view and
 * its page URL loads into a WebView. A button opens that game's detail screen and closes this one.
 * Without the bean, the layout is left unfilled.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.prinorio.beans.TacticsBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.util.UIUtils;

public class TacticsActivity extends ActionBarActivity {
	private TacticsBean tactics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tactics);
		setTitle(R.string.tacs_title);
		if(getIntent()!=null){
			tactics = (TacticsBean) getIntent().getSerializableExtra("tactics");
		}
		initview(tactics);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBack(int reqID, int resultCode, int arg2, Object obj) {
	}

	private void initview(final TacticsBean tactics) {
		// A missing extra leaves the title, the page and the button untouched, so the button never
		// gets a listener.
		if(tactics==null) return;
		TextView tacticsTitleTv = (TextView) findViewById(R.id.tactics_title_tv);
		tacticsTitleTv.setText(tactics.tacticsTitle);
		WebView tacticsContentWb = (WebView) findViewById(R.id.tactics_content_wb);
		tacticsContentWb.getSettings().setDefaultTextEncodingName("utf-8");
		tacticsContentWb.setWebViewClient( new WebViewClient() { // 在当前WebView里加载页面
 	   		@Override  
		 	public boolean shouldOverrideUrlLoading(WebView view, String url) { 
 	   			// Links open inside this WebView after its cache is cleared. Returning true stops
 	   			// the system from handling the URL on its own.
 	   			view.clearCache(true);
		 		view.loadUrl(url);  
		 		return true;  
		 	} });
		tacticsContentWb.getSettings().setSupportZoom(true);
		tacticsContentWb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		tacticsContentWb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The title-bar spinner is visible for every progress value below 100 and hidden
				// once the page reports 100.
				if (progress == 100) {
					setProgressBarIndeterminateVisibility(false);
				} else {
					setProgressBarIndeterminateVisibility(true);
				}
			}
		});
		//加载攻略页面地址
		tacticsContentWb.loadUrl(tactics.tacticWapUrl);
		
		Button tacticsGameBtn = (Button) findViewById(R.id.tactics_game_btn);
		tacticsGameBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Reads gameCode from the tactics parameter, which is captured as final. finish()
				// closes the guide, so going back from the game detail screen skips this page.
				UIUtils.gotoGameDetail(tactics.gameCode, null, null, null);
				finish();
			}
		});
	}
	
	@Override
	public String getActivityName() {
		return "TacticsActivity";
	}
}
