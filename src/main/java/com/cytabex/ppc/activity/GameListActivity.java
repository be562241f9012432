/*
 * Screen that hosts a GameListPage for the list code, title and description taken from the
 * launching intent. It falls back to the app name as the title when none is given, and forwards
 * its resume, pause and destroy calls to the page.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.donkingliang.labels.R;
import com.prinorio.ui.actionBar.ActionBarActivity;

public class GameListActivity extends ActionBarActivity {

	private GameListPage contentView;
	private String listCode;
	private String desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String title = null;
		Intent intent = getIntent();
		if (intent != null) {
			listCode = intent.getStringExtra("GAME_LISTCODE");
			title = intent.getStringExtra("GAME_TITLE");
			desc = intent.getStringExtra("GAME_DESC");
		}
		contentView = new GameListPage(this, listCode, desc, null);
		setContentView(contentView.getView());
		showDownloadBtn();
		showSearchIcon();
		if (title != null) {
			setTitle(title);
		} else {
			setTitle(R.string.app_name);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		contentView.onResume();
		// Data is requested on every resume, not only the first, after the page has re-attached
		// its download refresh handling.
		contentView.loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		contentView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		contentView.onDestroy();
	}

	@Override
	public String getActivityName() {
		return "GameListActivity";
	}

	@Override
	public void onBack(int sessionId, int actionId, int error, Object data) {

	}
}
