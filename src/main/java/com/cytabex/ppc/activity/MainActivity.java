/*
 * Hosts the main screen: four tab fragments share one container and are swapped by show/hide
 * transactions, driven by the tab bar, the static jumptoPage, or restored state. onCreate
 * registers a login receiver, records the activation time, schedules a delayed request for
 * recommended games when one is due, and requests the home advert and a store banner. Results come
 * back through onBack and an anonymous callback, which open a list screen, post an advert dialog
 * or reveal the banner. The static currentTabPosition and thisActivity are shared between
 * instances and static callers. Leaving takes two back presses within PRESS_BACK_TIME, after which
 * caches are cleared and a stored flag decides how services and the process are stopped.
 */
package com.cytabex.ppc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameBeanEx;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.beans.ToolTipBean;
import com.prinorio.cache.GameDetailCache;
import com.prinorio.cache.GameInfoCache;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.ui.datamgr.AppStoreActivityDataMgr;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.HomeAdDataManager;
import com.prinorio.ui.datamgr.NessaryGamesDataManager;
import com.prinorio.ui.dialog.ExitJDialog;
import com.prinorio.ui.dialog.MainAdvertDialog;
import com.prinorio.ui.pager.BasePager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.NumberUtils;
import com.cytabex.ppc.CrashHandler;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.bean.MainTabEntity;
import com.cytabex.ppc.fragment.ClassificationFragment;
import com.cytabex.ppc.fragment.HomeFragment;
import com.cytabex.ppc.fragment.MineFragment;
import com.cytabex.ppc.fragment.RankingFragment;
import com.cytabex.ppc.service.DownLoadService;
import com.cytabex.ppc.service.NotificationService;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends MainActionBarActivity {
	private CommonTabLayout tabLayout;
	/**
	 * The three arrays are parallel: initTab reads index i from each, so they must keep the same
	 * length and tab order.
	 */
	private static final int[] mIconUnselectIds = {
			R.drawable.home, R.drawable.ranking,
			R.drawable.classify, R.drawable.user
	};
	private static final int[] mIconSelectIds = {
			R.drawable.home_on, R.drawable.ranking_on,
			R.drawable.classify_on, R.drawable.user_on
	};
	private static final int[] mTabStrings = {
			R.string.home, R.string.ranking,
			R.string.classification, R.string.mine
	};
	/**
	 * Filled from the three arrays by initTab and handed to the tab bar.
	 */
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
	private HomeFragment homeFragment;
	private RankingFragment rankingFragment;
	private ClassificationFragment classificationFragment;
	private MineFragment mineFragment;
	/**
	 * Milliseconds allowed between two back presses for them to count as an exit.
	 */
	private static final long PRESS_BACK_TIME = 2000;
	/**
	 * Public page codes for jumptoPage; getPageId turns them into tab positions.
	 */
	public static final String JUMP_TO_PAGE = "jumptopage";
	public static final int JUMP_TO_HOME_PAGE = 0;
	public static final int JUMP_TO_RANK_PAGE = 1;
	public static final int JUMP_TO_TYPE_PAGE = 2;
	public static final int JUMP_TO_MYGAME_PAGE = 3;
	/**
	 * The only request code that onActivityResult acts on.
	 */
	public static final int REQUEST_CODE_RECHARGE = 10000;
	private static final int HOME_PAGER_ID = 0;
	private static final int GAME_RANK_PAGER_ID = 1;
	private static final int GAME_TYPE_PAGER_ID = 2;
	private static final int MY_GAME_PAGER_ID = 3;
	private static final int MAX_PAGES = 4;
	private static final int SHOW_ADVERT = 1;
	/**
	 * Set only by the double-back exit; onDestroy kills the process whenever it is still false.
	 */
	private static boolean exitByUser;
	/**
	 * Static, so jumptoPage and a recreated instance see the same tab; it is also saved into and
	 * restored from the instance bundle.
	 */
	private static int currentTabPosition = 0; //第一个
	/**
	 * Passed to HomeFragment as the long argument "home_tabid".
	 */
	private int homeTabid = 1;
	private GameListItemBean adGameItem = null;
	/**
	 * Starts at 0, so the first back press is always far outside the window and only shows the
	 * toast.
	 */
	private long lastPressBackTime = 0L;

	@Override
	public void doNegativeClick(String tag) {
	}

	@Override
	public void doPositiveClick(String tag, Object extra) {
		// Only the dialog tagged "net_set_dlg" has a positive action.
		if ("net_set_dlg".equals(tag)) {
			DialogUtils.doNetSetDlgPositive();
		}
	}

	public static MainActivity thisActivity;
	/**
	 * Refreshes the mine fragment on the "bc_login_state" broadcast; registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver myGameReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mineFragment != null)
				mineFragment.resumeMygameFragment();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read by the static jumptoPage and cleared again in finish.
		thisActivity = this;
		setContentView(R.layout.activity_main);
		enableSlideLayout(false);
		showDownloadBtn();
		// Registered before the fragments exist, which is why the receiver checks mineFragment for
		// null.
		registerReceiver(myGameReceiver, new IntentFilter(
				"bc_login_state"));
		DataStoreUtils.saveLocalInfo(
				"last_activate_t",
				String.valueOf(System.currentTimeMillis()));
		checkNessaryGames();
		if (!ClientInfo.netIsConnect()) {
			ToastUtils.showToast(R.string.toast_net_error);
		} else if (!ClientInfo.isWifiNet()) {
			ToastUtils.showToast(R.string.tip_moblie_net);
		}
		UIUtils.doAutoLogin(this);
		// initView must run first because initTab and initFragment both use tabLayout;
		// initFragment comes last because it selects the tab whose entries initTab created.
		initView();
		initTab();
		initFragment(savedInstanceState);

		appActivityIV = (ImageView) findViewById(R.id.activity_iv);
		appActivityIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The banner layout is made visible only in showAppStoreActivity, which assigns
				// topTip first.
				UIUtils.jumptoActivity(topTip.getAdUri(), "AppStoreActivity",topTip.getId());
				findViewById(R.id.app_activity_rl).setVisibility(View.GONE);
			}
		});
		((ImageView)findViewById(R.id.close_adv_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.app_activity_rl).setVisibility(View.GONE);
			}
		});

		//首页广告
		if (homeAdDataManager == null)
		{
			homeAdDataManager = new HomeAdDataManager(this);
		}
		homeAdDataManager.getAdvert();

		// Only message id 6768 shows the banner; other ids are ignored.
		appStoreActivityDataMgr = new AppStoreActivityDataMgr(new DataManagerCallBack() {
			@Override
			public void onBack(int msgId, int sequence, int result, Object ret) {
				if (6768 == msgId) {
					showAppStoreActivity();
				}
			}
		});
		appActivityIV = (ImageView) findViewById(R.id.activity_iv);
	}
	AppStoreActivityDataMgr appStoreActivityDataMgr;
	private ImageView appActivityIV;
	private void showAppStoreActivity() {
		// With no tip the banner stays hidden.
		topTip = appStoreActivityDataMgr.getTopTip();
		if (topTip == null){
			return;
		}

		findViewById(R.id.app_activity_rl).setVisibility(View.VISIBLE);
		if (null != topTip.getAdImgUrl() && !topTip.getAdImgUrl().isEmpty()){
			Picasso.with(getBaseContext()).load(topTip.getAdImgUrl()).into(appActivityIV);
		}
	}

	private void initView() {
		tabLayout =  findViewById(R.id.main_tab);
	}

	private void initTab() {
		// Cleared first so a repeated call does not append a second set of tabs.
		mTabEntities.clear();
		for (int i = 0; i < mTabStrings.length; i++) {
			mTabEntities.add(new MainTabEntity(getString(mTabStrings[i]), mIconSelectIds[i], mIconUnselectIds[i]));
		}
		tabLayout.setTabData(mTabEntities);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				SwitchTo(position);
				currentTabPosition = position;
			}
			@Override
			public void onTabReselect(int position) {
			}
		});
	}

	private void initFragment(Bundle savedInstanceState) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// After recreation the fragment manager has already re-added the fragments, so they are
		// looked up by the tags used when they were first added rather than added again.
		if (savedInstanceState != null) {
			homeFragment = (HomeFragment) getSupportFragmentManager()
					.findFragmentByTag("homeFragment");
			rankingFragment = (RankingFragment)getSupportFragmentManager()
					.findFragmentByTag("rankingFragment");
			classificationFragment = (ClassificationFragment) getSupportFragmentManager()
					.findFragmentByTag("classificationFragment");
			mineFragment = (MineFragment) getSupportFragmentManager()
					.findFragmentByTag("mineFragment");
			// getInt yields 0, the home tab, when the key is missing.
			currentTabPosition = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
		} else {
			homeFragment = new HomeFragment();
			Bundle bundle = new Bundle();
			bundle.putLong("home_tabid", (long) homeTabid);
			homeFragment.setArguments(bundle);
			rankingFragment = new RankingFragment();
			classificationFragment = new ClassificationFragment();
			mineFragment = new MineFragment();
			transaction.add(R.id.fl_body, homeFragment, "homeFragment");
			transaction.add(R.id.fl_body, rankingFragment, "rankingFragment");
			transaction.add(R.id.fl_body, classificationFragment,"classificationFragment");
			transaction.add(R.id.fl_body, mineFragment, "mineFragment");
		}
		// Transactions run in commit order, so SwitchTo's transaction below applies to fragments
		// this one has already added.
		transaction.commit();
		SwitchTo(currentTabPosition);
		tabLayout.setCurrentTab(currentTabPosition);
	}

	/**
	 * Each case shows one fragment and hides the other three; a position outside 0 to 3 changes
	 * nothing. commitAllowingStateLoss lets this run after state is saved, for example from
	 * jumptoPage or the receiver, without throwing, at the cost that the change may not be kept.
	 */
	private void SwitchTo(int position) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		switch (position) {
			case 0:
				transaction.show(homeFragment);
				transaction.hide(rankingFragment);
				transaction.hide(classificationFragment);
				transaction.hide(mineFragment);
				transaction.commitAllowingStateLoss();
				break;
			case 1:
				transaction.hide(homeFragment);
				transaction.show(rankingFragment);
				transaction.hide(classificationFragment);
				transaction.hide(mineFragment);
				transaction.commitAllowingStateLoss();
				// Tabs 1 to 3 also refresh their content each time they are shown.
				rankingFragment.loadData();
				break;
			case 2:
				transaction.hide(homeFragment);
				transaction.hide(rankingFragment);
				transaction.show(classificationFragment);
				transaction.hide(mineFragment);
				transaction.commitAllowingStateLoss();
				classificationFragment.loadData();
				break;
			case 3:
				transaction.hide(homeFragment);
				transaction.hide(rankingFragment);
				transaction.hide(classificationFragment);
				transaction.show(mineFragment);
				transaction.commitAllowingStateLoss();
				mineFragment.resumeMygameFragment();
				break;
		}
	}

	@Override
	protected void onResume() {
		// Fragments are refreshed before super.onResume; the ranking fragment's onResume is called
		// directly.
		if (mineFragment != null) {
			mineFragment.resumeMygameFragment();
		}
		if (rankingFragment != null){
			rankingFragment.onResume();
		}
		if (classificationFragment != null){
			classificationFragment.loadData();
			classificationFragment.onResume();
		}
		super.onResume();
	}

	/**
	 * Records the target tab and switches the visible tab to it; it does nothing when no instance exists.
	 */
	public static void jumptoPage(int curPage) {
		// getPageId maps the code, so an unknown code lands on the home tab.
		if (thisActivity == null){
			return;
		}
		currentTabPosition = getPageId(curPage);
		thisActivity.SwitchTo(currentTabPosition);
		thisActivity.tabLayout.setCurrentTab(currentTabPosition);
	}

	/**
	 * Built with no looper argument, so messages are handled on the looper of the thread that
	 * built the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// When the advert list was empty adGameItem stays null and no dialog appears.
			if (msg.what == SHOW_ADVERT && adGameItem != null){
				MainAdvertDialog advertDialog = new MainAdvertDialog(MainActivity.this,adGameItem.itemImg);
				advertDialog.setOnAdvertClickListener(new MainAdvertDialog.OnAdvertClickListener() {
					@Override
					public void advertClick() {
						UIUtils.onClickGameListItem(adGameItem);
						advertDialog.dismiss();
					}
				});
				advertDialog.show();
			}
		}
	};

	@Override
	public void onBack(int msgId, int sequence, int result, Object ret) {
		switch(msgId) {
			// The list screen opens only if more than two games remain after dropping installed
			// ones: 5 items with 3 installed leave 2, so nothing opens and the time is not saved,
			// and the next check is not held back by the interval.
			case 1:
				JLog.d("MainActivity", "NESSARY GET SUCCESS ****");
				GameData gameData = (GameData)ret;
				if (gameData != null) {
					ArrayList<GameBeanEx> games = filterGames(gameData.items);
					if (games.size() > 2) {
						DataStoreUtils.saveLocalInfo("last_get_nessary_time", 
								String.valueOf(System.currentTimeMillis()));
						UIUtils.gotoNessaryActivity(gameData.listname, games);
					}
				}
				break;
			case 2:
				JLog.d("MainActivity", "NESSARY GET FAIL ****");
				break;
			// The message is sent even for an empty list; handleMessage then ignores it because
			// adGameItem is null.
			case 100:
				GameTypeData gameTypeData = (GameTypeData)ret;
				List gameList = gameTypeData.items;
				if (gameList != null && gameList.size() > 0) {
					adGameItem = (GameListItemBean) gameList.get(0);
				}
				if (handler != null){
					handler.sendEmptyMessage(SHOW_ADVERT);
				}
				break;
		}
	}

	@Override
	public String getActivityName() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms shows the toast and records 10000; a press at 11500 ms is
		// 1500 ms later, under 2000, so the app exits. lastPressBackTime is updated in both
		// branches.
		long curTime = System.currentTimeMillis();
		if (curTime - lastPressBackTime < PRESS_BACK_TIME) {
			clearCache();
			GameDetailCache.getInstance().setGameDetailCache();
			GameInfoCache.getInstance().setGameCache();
			// An empty flag asks for confirmation while downloads run and otherwise stops services
			// and exits; "0" always stops services and exits; any other value leaves services
			// running and exits the app only when nothing is downloading.
			String name = DataStoreUtils.readLocalInfo("f");
			if("".equals(name)){
				if(AppManagerCenter.hasDownloadingApp()){
					showDialog(ExitJDialog.newInstance(
							getString(R.string.tip), 
							getString(R.string.ok), 
							getString(R.string.cancel)),
							"exitDialog");
				} else {
					stopService();
					CrashHandler.exitApp();
					MainActivity.this.finish();
				}
			} else if("0".equals(name)){
				stopService();
				MainActivity.this.finish();
				CrashHandler.exitApp();
			} else {
				if(!AppManagerCenter.hasDownloadingApp()) {
					CrashHandler.exitApp();
				}
				MainActivity.this.finish();
			}
			// Also set when only the confirmation dialog is shown.
			exitByUser = true;
		} else {
			ToastUtils.showToast(R.string.toast_exit, 80);
		}
		lastPressBackTime = curTime;
	}

	/**
	 * Downloads are paused before the download service is stopped.
	 */
	private void stopService() {
		Intent downLoadService = new Intent(MainActivity.this, DownLoadService.class);
		AppManagerCenter.pauseAllDownload();
		stopService(downLoadService);
		Intent notiSerIntent = new Intent(MainActivity.this, NotificationService.class);
		stopService(notiSerIntent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myGameReceiver);
		// Any destroy that does not follow the double-back exit ends the whole process.
		if (!exitByUser){
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void finish(){
		// Clearing the static stops jumptoPage from reaching a finishing instance.
		MainActivity.thisActivity = null;
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key opens settings instead of a menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			UIUtils.gotoActivity(SettingActivity.class);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back by onRestoreInstanceState and by initFragment.
		outState.putInt("HOME_CURRENT_TAB_POSITION", currentTabPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, by which time initFragment has already read the same key.
		currentTabPosition = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION",0);
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void clearCache(){
		// Empties the cache directory and deletes two WebView databases.
		File cacheDir = getApplicationContext().getCacheDir();
		if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
			deleteAll(cacheDir);
		}
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");
	}

	/**
	 * Recursive: a file or empty directory is deleted at once; a non-empty directory has each
	 * child emptied and deleted, but is itself kept. For cache/a/b.txt, b.txt and then a are
	 * deleted while cache remains.
	 */
	public static void deleteAll(File file) {
		if (file.isFile()
				|| file.list() == null || file.list().length == 0) {
			file.delete();
			return;
		}
		for (File f : file.listFiles()) {
			deleteAll(f);
			f.delete();
		}
	}

	private void checkNessaryGames() {
		long lastGetTime = NumberUtils.getLongValue(
				DataStoreUtils.readLocalInfo("last_get_nessary_time"));
		// Only the value "off", in any letter case, disables the check.
		boolean isEnabled = !DataStoreUtils.readLocalInfo(
				"nessary_enable").equalsIgnoreCase("off");
		long interval = NumberUtils.getLongValue(
				DataStoreUtils.readLocalInfo("nessary_interval"));
		// A stored 0 is replaced by a default of 2592000000 ms.
		interval = interval == 0? 2592000000L: interval;
		
		// Nothing is requested while the interval since the last successful fetch has not yet
		// passed.
		if (!isEnabled || System.currentTimeMillis() - lastGetTime < interval) {
			return;
		}
		if (!ClientInfo.isWifiNet()) { // 必备应用仅在wifi网络下才检查
			return;
		}
		
		final NessaryGamesDataManager nessaryGamesMgr = new NessaryGamesDataManager(this);
		Handler handler = new Handler();
		// The request is held back 4000 ms after onCreate.
		handler.postDelayed(new Runnable() { // 延迟请求
			@Override
			public void run() {
				nessaryGamesMgr.requestData();
			}
		}, 4000);
	}
	
	/**
	 * Keeps only games whose package is not installed, each wrapped with the flag true; a null or
	 * empty input gives an empty list.
	 */
	private ArrayList<GameBeanEx> filterGames(ArrayList<GameBean> games) {
		ArrayList<GameBeanEx> availableGames = new ArrayList<GameBeanEx>();
		if (games == null || games.size() == 0) {
			return availableGames;
		}
		for (GameBean game : games) {
			if (!AppManagerCenter.isAppExist(game.gamePkgName)) {
				availableGames.add(new GameBeanEx(game, true));
			}
		}
		
		return availableGames;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful recharge result with extras counts, and a value of 0 leaves the stored
		// currency unchanged.
		if (resultCode == RESULT_OK){
			if (requestCode == REQUEST_CODE_RECHARGE && data != null) {
				int gb = data.getIntExtra("recharge_resp_gbao", 0);
				if (gb != 0) {
					MainApplication.setUserCurrency(gb);
				}
			}
		}
	}

	/**
	 * One slot per tab, sized by the icon array.
	 */
	private BasePager[] pagers = new BasePager[mIconUnselectIds.length];
	private HomeAdDataManager homeAdDataManager;
	private ToolTipBean topTip;
	/**
	 * MAX_PAGES and any unknown code fall through to the home pager, so getPageId(7) returns 0.
	 */
	private static int getPageId(int page) {
		switch (page) {
			case JUMP_TO_HOME_PAGE:
			case MainActivity.MAX_PAGES:
			default:
				return HOME_PAGER_ID;
			case JUMP_TO_RANK_PAGE:
				return GAME_RANK_PAGER_ID;
			case JUMP_TO_TYPE_PAGE:
				return GAME_TYPE_PAGER_ID;
			case JUMP_TO_MYGAME_PAGE:
				return MY_GAME_PAGER_ID;
		}
	}
}
