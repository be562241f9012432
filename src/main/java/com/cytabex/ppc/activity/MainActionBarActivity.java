/*
 * Rotates hot search keywords through the action bar title. onStart builds a HotKeyDataManager and
 * posts a task that fetches a keyword and signals the handler, repeating until onStop. The handler
 * stores each keyword, and tapping the title opens search with it.
 */
package com.cytabex.ppc.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.search.HotKeyData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.HotKeyDataManager;
import com.prinorio.ui.util.UIUtils;

public abstract class MainActionBarActivity extends ActionBarActivity {
	private HotKeyDataManager hotKeyDataManager = null;

	public static final int WHAT_SUCESS_HOTKEY = 11;
	public static final int WHAT_SUCESS_SEARCH = 12;

	public static final int WHAT_FAILED_HOTKEY = 13;
	public static final int WHAT_FAILED_SEARCH = 14;

	@Override
	protected void initActionBar() {
		super.initActionBar();

		findViewById(R.id.title_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// currentKeyWord stays null until the handler has run once.
				UIUtils.gotoSearchActivityWithHotKey(currentKeyWord);
			}
		});
	}

	@Override
	public void onBack(int requestCode, int dataSource, int resultCode, Object result) {
		switch (requestCode) {
		case 1:  //热搜词
			// Sets the title directly but leaves currentKeyWord unchanged, since only the handler
			// updates it.
			onHotKeySuccess((HotKeyData) result);
			break;
		}
	}

	/**
	 * The task reposts itself, so one start gives a fetch and title update every 3 seconds until
	 * onStop removes it.
	 */
	private Runnable getSearchKeyTask = new Runnable() {
		@Override
		public void run() {
			hotKeyDataManager.doGetHotKey();

			mHanlder.sendEmptyMessage(1);

			mHanlder.postDelayed(this, 3000);
		}
	};

	private String currentKeyWord;

	private void onHotKeySuccess(HotKeyData result) {
		setTitle(hotKeyDataManager.getHotKeyWord());
	}

	private Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				currentKeyWord = hotKeyDataManager.getHotKeyWord();
				setTitle(currentKeyWord);
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onStart() {
		super.onStart();

		// A new manager is made on each start, before the task that uses it is posted.
		hotKeyDataManager = new HotKeyDataManager(this);

		mHanlder.postDelayed(getSearchKeyTask, 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHanlder.removeCallbacks(getSearchKeyTask);
	}
	
	@Override
	protected int getActionLayoutId() {
		return R.layout.action_main_bar;
	}
}
