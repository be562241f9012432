/*
 * Shows a page in a WebViewPanel. onCreateView inflates the layout and finds the panel.
 * onActivityCreated then sets up the download button, loads the url and registers a download
 * refresh handler, which onDestroy removes before the base cleanup. The back, refresh and forward
 * methods pass straight to the panel, so they and onActivityCreated need onCreateView to have run
 * first.
 */
package com.prinorio.ui.pager;

import android.view.LayoutInflater;
import android.view.View;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.widget.WebViewPanel;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailWebPager extends BasePager {

	private WebViewPanel webViewPanel;

	/**
	 * Url, bean and related games are set once in the constructor and used only in
	 * onActivityCreated.
	 */
	public String url;
	public ArrayList<GameBean> relativeGames;
	public GameBean gameBean;

	public GameDetailWebPager(RootActivity rootActivity, String url,
			GameBean gameBean, ArrayList<GameBean> relativeGames) {
		super(rootActivity);
		this.url = url;
		this.gameBean = gameBean;
		this.relativeGames = relativeGames;
	}

	@Override
	public View onCreateView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.pager_base, null);
		webViewPanel = (WebViewPanel) view
				.findViewById(R.id.gameDetailWebViewPanel1);
		return view;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onBack(int actionType, int responseCode, int errorCode,
			Object data) {
	
	}

	@Override
	public void onActivityCreated() {

		// The download button gets the bean and related games before the page loads.
		webViewPanel.enableDownloadButton(gameBean, relativeGames);
		webViewPanel.loadUrl(url);
		webViewPanel.setDownloadRefreshHandle();
	}
	
	public void doWebViewBack(){
		webViewPanel.webViewBack();
	}
	
	public void doWebViewRefresh(){
		webViewPanel.webViewRefresh();
	}
	
	public void doWebViewRorward(){
		webViewPanel.webViewRorward();
	}

	@Override
	public void onDestroy() {

		// The null check covers a destroy that comes before onCreateView has built the panel.
		if (webViewPanel != null) {
			webViewPanel.removeDownloadRefreshHandle();
		}

		// The handler is removed before the base class runs its own cleanup.
		super.onDestroy();
	}

	@Override
	public String getPageName() {
		return "GameDetailWebPager";
	}

}
