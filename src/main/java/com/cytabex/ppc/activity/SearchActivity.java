/*
 * Drives the game-search screen: a keyword field in the action bar, and below it one of three
 * panes (a paged grid of shuffled hot games, a filtered search history, or the result list).
 * switchView keeps one pane visible and records it in curShowView. Typing filters the history,
 * while Enter or the search button runs onSearch. SearchGameDataManager's results arrive through
 * onBack, which fills the result list or falls back to hot games. While the screen is resumed, a
 * repeating task refreshes the field's hint from the hot keyword every 3 seconds. The hot game
 * list and its page cursor are static, so they outlive one instance and are only requested while
 * the list is still null.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.search.HotKeyData;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.HotGamesAdapter;
import com.prinorio.ui.adapter.SearchGameListAdapter;
import com.prinorio.ui.adapter.SearchHistoryAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.HotGamesDataMgr;
import com.prinorio.ui.datamgr.SearchGameDataManager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

public class SearchActivity extends BaseActionBarActivity implements
		XListView.IXListViewListener {
	private SearchGameDataManager searchGameDataManager = null;
	private EditText keywordET = null;
	private XListView gamesLV = null;

	private View hotGamesView;
	private ListView historyLV;
	private RelativeLayout tipRL;// 提示信息
	private ImageView closeIV; // 删除按钮
	private TextView countView; // 显示条数
	private TextView thirdAppTipTV; // 显示平台统计
	private boolean fromOtherSource; // 是否是第三方应用商店

	private SearchGameListAdapter gameListAdapter;
	private SearchHistoryAdapter historyAdapter;
	private HotGamesAdapter hotGamesAdapter;

	/**
	 * Holds one of the SHOW_VIEW_ constants. switchView reads it to skip rebuilding an already
	 * shown history pane, and the text watcher reads it to avoid paging the hot games again.
	 */
	private int curShowView;

	// 热门应用
	public static final String HOT_GAMES_LISTCODE="202";
	private HotGamesDataMgr hotGamesDataMgr;
	/**
	 * Holds the last resumed instance; a newly created screen finishes it in onCreate, and
	 * onDestroy clears it only when it still points at the instance being destroyed, so a newer
	 * screen's reference is not wiped.
	 */
	private static SearchActivity selfActivity;

	private static final int SHOW_VIEW_HOTGAME = 1;
	private static final int SHOW_VIEW_HISTORY = 2;
	private static final int SHOW_VIEW_GAMELIST = 3;
	/**
	 * Number of hot games shown on one grid page.
	 */
	private static final int SHOW_ITEM_COUNT = 16;

	private static final String WAITING_DIALOG = "waiting_dialog";

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.activity_search);
		setTitle(R.string.search_title);

		// 热门游戏
		hotGamesView = findViewById(R.id.hotgames_view);
		GridView hotGameGV = (GridView) findViewById(R.id.hotgame_gv);
		hotGamesAdapter = new HotGamesAdapter(getApplicationContext());
		hotGameGV.setAdapter(hotGamesAdapter);
		hotGameGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				hotGamesAdapter.onItemClick(position);
			}
		});
		gameListAdapter = new SearchGameListAdapter(getApplicationContext());
		gamesLV = (XListView) findViewById(R.id.search_result_lv);
		gamesLV.setPullLoadEnable(true);
		gamesLV.setPullRefreshEnable(true);
		gamesLV.setXListViewListener(this, 0);
		gamesLV.setRefreshTime();
		gamesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// fromOtherSource tells the adapter whether the current results came from a
				// third-party market, as recorded in onSearchSuccess.
				gameListAdapter.onItemClick((int) id, fromOtherSource);
			}
		});
		gamesLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				gameListAdapter.onItemLongClick(SearchActivity.this, (int) id);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
		gamesLV.setAdapter(gameListAdapter);

		historyAdapter = new SearchHistoryAdapter(getApplicationContext());
		historyLV = (ListView) findViewById(R.id.search_history_lv);
		historyLV.setAdapter(historyAdapter);
		historyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 清除搜索历史
				if (id + 1 == historyAdapter.getCount()) {
					searchGameDataManager.clearHistory();
					switchView(SHOW_VIEW_HOTGAME);

				} else {
					keywordET.setText(historyAdapter.getItem((int) id));
					onSearch(keywordET);
				}
			}
		});

		searchGameDataManager = new SearchGameDataManager(this, (byte) 0);
		// The adapter is handed the manager's game list up front; onSearchSuccess hands it over
		// again and notifies after each result.
		gameListAdapter.setData(searchGameDataManager.getGames());
		countView = (TextView) findViewById(R.id.search_item_tips_count_tv);
		thirdAppTipTV = (TextView) findViewById(R.id.search_item_tips_text);
		tipRL = (RelativeLayout) findViewById(R.id.search_item_tips);

		Intent intent = getIntent();
		// A "searchkey" extra starts a search at once, while a "searchhotkey" extra only prefills
		// the field without searching.
		String key = intent.getStringExtra("searchkey");
		if (key != null) {
			keywordET.setText(key);
			onSearch(keywordET);
		}
		String hotKey = intent.getStringExtra("searchhotkey");
		if (hotKey != null) {
			keywordET.setText(hotKey);
		}
		switchView(SHOW_VIEW_HOTGAME);
		// selfActivity is only reassigned in onResume, so at this point it still holds the earlier
		// search screen, if there is one.
		if(selfActivity!=null){
			// 关闭之前打开的搜索页
			selfActivity.finish();
		}
	}

	// 按下换一批按钮
	public void onChangeHotGames(View view){
		// Each hot-games switch advances the static page cursor, so this shows the next 16 games.
		switchView(SHOW_VIEW_HOTGAME);

	}
	private static ArrayList<GameBean> hotGames;
	private static int index;

	/**
	 * Copies the next page of up to 16 games, starting at index and wrapping at the end. With 40
	 * games, pages 0–15 and 16–31 come first; then 32+16 exceeds 40, so index is pulled back to 24
	 * and 24–39 is shown, which keeps the last page full, and index reaching 40 resets it to 0.
	 * With 10 games, index becomes max(0, -6) = 0 and all 10 show every time.
	 */
	private void updateHotGamesView() {
		if (hotGames == null || hotGames.isEmpty()) {
			return;
		}
		ArrayList<GameBean> allGames = new ArrayList<GameBean>();
		int size = hotGames.size();
		int maxLength = index+SHOW_ITEM_COUNT;
		if(maxLength>size){
			maxLength = size;
			index = Math.max(0, size - SHOW_ITEM_COUNT);
		}
		for (; index < maxLength; index++) {
			allGames.add(hotGames.get(index));
		}
		if(index==size){
			index = 0;
		}
		hotGamesAdapter.setGamesList(allGames);
		hotGamesAdapter.notifyDataSetChanged();
	}

	// 搜索热词跳转
	public void onHotKey(View v) {
		TextView text = (TextView) v.findViewById(R.id.search_hotkey_name);
		String key = text.getText().toString();
		keywordET.setText(key);
		// onSearch never reads its view argument, so null is accepted.
		onSearch(null);
	}

	private void showWaitingDialog() {
		showDialog(DialogUtils.createWaitingDialog(getString(R.string.search_waiting_tv)),
				WAITING_DIALOG);
	}

	/**
	 * Searches the trimmed field text and writes the trimmed form back if it differs, which fires
	 * the TextWatcher. An empty field searches the current hint instead, which the hot-keyword
	 * task keeps updated. Result selection state is reset first. The waiting dialog opens only
	 * when doSearch returns true, and onBack dismisses it.
	 */
	public void onSearch(View view) {
		String key = keywordET.getText().toString();
		String mKey = key.trim();
		if (TextUtils.isEmpty(mKey)) {
			String hint = keywordET.getHint().toString();
			mKey = hint;// 当搜索框中什么没输入时直接搜索初始hint字段,用于搜索热词
		} else if (!mKey.equals(key)) {
			keywordET.setText(mKey);
		}
		if (!TextUtils.isEmpty(mKey)) {
			if (gameListAdapter != null) {
				gameListAdapter.clearBooleanArray();
			}
			if (searchGameDataManager.doSearch(mKey)) {
				showWaitingDialog();
			}
		} else {
			ToastUtils.showToast(R.string.search_keyword_empty);
		}
	}

	public void onClear(View view) {
		keywordET.setText("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		selfActivity = this;
		// Starts the hot-keyword loop at once; it reposts itself every 3000 ms until onPause
		// removes it.
		mHanlder.post(getSearchKeeyTask);
		if (gameListAdapter != null) {
			gameListAdapter.setDownlaodRefreshHandle();
			gameListAdapter.notifyDataSetChanged();
		}
		// Hot games are requested only while no list is held; a callback that leaves the list null
		// lets the next onResume try again.
		if (hotGames == null) {
			hotGamesDataMgr = new HotGamesDataMgr(HOT_GAMES_LISTCODE, hotgamesCallback);
			hotGamesDataMgr.doRequest(false);
		}
	}
	/**
	 * Protocol 1 reads the list from the data manager, while protocol 100 takes it from returnArg
	 * and also ends the pull-list request. Both paths shuffle the list and redraw the grid from
	 * the current static cursor.
	 */
	private DataManagerCallBack hotgamesCallback = new DataManagerCallBack() {

		@Override
		public void onBack(int protocal, int returnFlag, int errorCode,
						   Object returnArg) {
			hideWaiting();
			switch (protocal) {
				case 1:
					hotGames = hotGamesDataMgr.getHotGames();
					if (hotGames != null) {
						Collections.shuffle(hotGames);
						switchView(SHOW_VIEW_HOTGAME);
					}
					break;
				case 100:
					hotGames = (ArrayList<GameBean>) returnArg;
					Collections.shuffle(hotGames);
					switchView(SHOW_VIEW_HOTGAME);
					gamesLV.requestDone();
					break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		if (gameListAdapter != null) {
			gameListAdapter.removeDownLoadHandler();
		}
		// Stops the hot-keyword loop; without this it would keep posting while the screen is
		// paused.
		mHanlder.removeCallbacks(getSearchKeeyTask);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog(WAITING_DIALOG);
		if (gameListAdapter != null) {
			gameListAdapter.removeDownLoadHandler();
		}
		release();
		if (selfActivity == this) {
			selfActivity = null;
		}
	}

	/**
	 * Empties the manager and the field (clearing the field also fires the TextWatcher) and resets
	 * to the hot-games pane before the result adapter is cleared.
	 */
	private void release() {
		searchGameDataManager.clear();
		keywordET.setText("");
		switchView(SHOW_VIEW_HOTGAME);
		gameListAdapter.clearAll();
	}

	@Override
	public void onBack(int protocal, int returnFlag, int errorCode,
			Object returnArg) {

		// Every protocol dismisses the waiting dialog. Protocol 1 updates the hint and 2 shows
		// results. Protocol 4 ends the pull-list request and reports "no game" only when the list
		// is empty, so rows already shown stay visible.
		dismissDialog(WAITING_DIALOG);
		switch (protocal) {
		case 1:
			onHotKeySuccess((HotKeyData) returnArg);
			break;
		case 2:
			onSearchSuccess((GameData) returnArg);
			break;
		case 4:
			gamesLV.requestDone();
			if (gameListAdapter == null || gameListAdapter.getCount() <= 0) {
				onSearchFailed();
			}
			break;
		default:
			break;
		}
	}

	private void onHotKeySuccess(HotKeyData hotkey) {
		keywordET.setHint(searchGameDataManager.getHotKeyWord());
	}

	@Override
	public void doPositiveClick(String dialogTag, Object returnArg) {
		if ("net_set_dlg".equals(dialogTag)) {
			DialogUtils.doNetSetDlgPositive();
		}
	}
	/**
	 * 搜索结果的回调
	 */
	private void onSearchSuccess(GameData gameData) {

		fromOtherSource = searchGameDataManager.isFormThirdAppmarket();
		// Third-party results show a banner with the result count and the market name; any other
		// result hides the banner.
		if (fromOtherSource) {
			tipRL.setVisibility(View.VISIBLE);
			countView.setText(getString(R.string.search_item_count_text,
					searchGameDataManager.getCount()));
			thirdAppTipTV.setText(searchGameDataManager.getThirdAppMarketName());
		} else {
			tipRL.setVisibility(View.GONE);
		}
		gameListAdapter.setData(searchGameDataManager.getGames());
		gameListAdapter.notifyDataSetChanged();
		switchView(SHOW_VIEW_GAMELIST);
	}

	/**
	 * The hot-games case pages the grid and then breaks to the shared tail, which shows only the
	 * hot pane. The history and result-list cases return early with their own visibility. History
	 * falls back to hot games when none is stored and does nothing if it is already shown. The
	 * result-list case leaves tipRL as onSearchSuccess set it and hides the keyboard.
	 */
	private void switchView(int show) {
		switch (show) {
		case SHOW_VIEW_HOTGAME:
			updateHotGamesView();
			break;
		case SHOW_VIEW_HISTORY:
			ArrayList<String> historyList = searchGameDataManager.getHistory();
			if (historyList != null && !historyList.isEmpty()) {
				if(SHOW_VIEW_HISTORY==curShowView){
					return;
				}
				hotGamesView.setVisibility(View.GONE);
				historyLV.setVisibility(View.VISIBLE);
				gamesLV.setVisibility(View.GONE);
				tipRL.setVisibility(View.GONE);
				historyAdapter.setData(searchGameDataManager.getHistory());
				curShowView = SHOW_VIEW_HISTORY;
			} else {
				switchView(SHOW_VIEW_HOTGAME);
			}
			return;
		case SHOW_VIEW_GAMELIST:
			hotGamesView.setVisibility(View.GONE);
			historyLV.setVisibility(View.GONE);
			gamesLV.setVisibility(View.VISIBLE);
			hideSoftInput();
			curShowView = SHOW_VIEW_GAMELIST;
			return;
		default:
			break;
		}

		// Reached by the hot-games case and by unknown values; curShowView takes whatever value
		// was passed.
		gamesLV.setVisibility(View.GONE);
		tipRL.setVisibility(View.GONE);
		historyLV.setVisibility(View.GONE);
		hotGamesView.setVisibility(View.VISIBLE);
		curShowView = show;
	}

	private void onSearchFailed() {
		ToastUtils.showToast(R.string.search_toast_no_game);
		switchView(SHOW_VIEW_HOTGAME);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, opens MainActivity when MainActivity.thisActivity is
		// null.
		if (null == MainActivity.thisActivity) {
			UIUtils.gotoActivity(MainActivity.class);
		}
	}

	@Override
	protected int getActionLayoutId() {
		return R.layout.action_search_bar;
	}

	@Override
	protected void initActionBar() {
		enableSlideLayout(true);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.back_iv) {
					onClickLeftBtn();
				} else if (id == R.id.action_bar_search) {
					onSearch(v);
				} else if (id == R.id.clear_btn) {
					keywordET.setText("");
					switchView(SHOW_VIEW_HOTGAME);
				}
			}
		};
		findViewById(R.id.back_iv).setOnClickListener(listener);
		findViewById(R.id.action_bar_search).setOnClickListener(listener);
		keywordET = (EditText) findViewById(R.id.search_keyword_et);
		closeIV = (ImageView) findViewById(R.id.clear_btn);
		closeIV.setOnClickListener(listener);
		InputFilter emojiFilter = UIUtils.getEmojiFilter();
		// Emoji are stripped and the keyword is capped at 20 characters.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
		keywordET.setFilters(new InputFilter[] { emojiFilter, lengthFilter });
		keywordET.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Only the down event of ENTER reaches onSearch.
				// Returning false lets the EditText still handle the key.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					onSearch(view);
				}
				return false;
			}
		});
		keywordET.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the field shows the history, or hot games if no history is stored.
				switchView(SHOW_VIEW_HISTORY);
			}
		});
		keywordET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = s.toString();// 过滤
				// History is loaded into the adapter lazily, before the first filter runs.
				if (historyAdapter.isEmpty()) {
					historyAdapter.setData(searchGameDataManager.getHistory());
				}
				if (TextUtils.isEmpty(text)) {
					closeIV.setVisibility(View.INVISIBLE);
					// An empty field also clears the manager's search results.
					searchGameDataManager.clear();
					historyAdapter.filterStr("");
				} else {
					closeIV.setVisibility(View.VISIBLE);
					historyAdapter.filterStr(text);
				}

				// 只剩一项时没有匹配的历史记录
				if (1 == historyAdapter.getCount()) {
					// Every hot-games switch advances the page cursor, so repeating it on each
					// keystroke would page through games while the user types.
					if (SHOW_VIEW_HOTGAME != curShowView) {
						switchView(SHOW_VIEW_HOTGAME);
					}
				} else {
					switchView(SHOW_VIEW_HISTORY);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public boolean hasMoreData(int listCode) {
		return searchGameDataManager.hasNextPage();
	}

	@Override
	public void onLoadMore(int listCode) {
		// Reruns onSearch with the current field text; the analytics event below logs the
		// manager's current page.
		onSearch(null);

		MobclickAgent.onEvent(
				MainApplication.curActivityContext,
				"E_LOAD_MORE",
				" [MAXPAGE] = " + searchGameDataManager.getCurPage()
						+ " [LISTCODE] = " + "SearchList");
	}

	@Override
	public void onRefresh(int listCode) {

	}

	@Override
	public String getActivityName() {
		return "SearchActivity";
	}

	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keywordET.getWindowToken(), 0);
	}

	private void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(keywordET, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Created on the UI thread, so the hint update runs there; only message 1 is acted on.
	 */
	private Handler mHanlder = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				keywordET.setHint(searchGameDataManager.getHotKeyWord());
			}
			super.handleMessage(msg);
		};
	};

	private Runnable getSearchKeeyTask = new Runnable() {

		@Override
		public void run() {
			// Requests the hot keyword, then queues message 1 to copy the manager's current hot
			// keyword into the hint, and reschedules itself in 3 s.
			searchGameDataManager.doGetHotKey();
			mHanlder.sendEmptyMessage(1);
			mHanlder.postDelayed(this, 3000);
		}
	};
}
