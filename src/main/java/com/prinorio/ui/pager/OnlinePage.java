/*
 * Runs the online-games tab: a header with an auto-scrolling banner gallery, a banner progress bar
 * and four shortcut images, above a pull list of game modules. OnlinePageDataMgr reports banner
 * and shortcut-image data back through onBack, while OnlineBelowDataManager feeds the list through
 * belowDataCallBack. Banner scrolling is one chain of SCROLL messages on flowHandler that reposts
 * itself every delayMillis; touches pause it, and loadData and onDestroy restart or stop it. Views
 * are built in onCreateView, so the callbacks and loadData use fields that are only set after it
 * runs.
 */
package com.prinorio.ui.pager;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.onlinepage.GameInfoBean;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.adapter.OnlineModulePageAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.OnlineBelowDataManager;
import com.prinorio.ui.datamgr.OnlinePageDataMgr;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GalleryFlow;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.NumberUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.GameGiftsActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OnlinePage extends BasePager implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	/**
	 * handle msg that send by itself
	 */
	private static final int SCROLL = 0;
	/**
	 * delay MILLIS
	 */
	private final long delayMillis = 3000;

	/**
	 * true 浮动播放 false 不能浮动
	 */
	private boolean isAutoScroll = true;
	private GalleryFlow galleryFlow = null;
	private GalleryFlowAdapter bannerAdapter = null;
	private Button bannerBtn;
	private ProgressBar bannerProBar;

	private XListView onlineGameLV = null;
	private OnlineModulePageAdapter onlineModulePageAdapter;
	private View headerView;

	private ImageView giftsIV, openIV, testIV, activityIV;
	private OnlinePageDataMgr onlinepageDataMgr;
	private OnlineBelowDataManager belowManager;
    /**
     * Counter read from local storage in onCreateView and handed to the list adapter.
     */
    private int lastTodayPanelPos = 0;
	public OnlinePage(RootActivity a) {
		super(a);
		setNeedAddWaitingView(true);
	}

	public void setAutoScroll(boolean isAutoScroll) {
		this.isAutoScroll = isAutoScroll;
	}

	@Override
	public void onActivityCreated() {
		onlinepageDataMgr = new OnlinePageDataMgr(this);
		onlinepageDataMgr.initOnlinePageData();
		belowManager = new OnlineBelowDataManager(belowDataCallBack);
		belowManager.getData();
	}

	@Override
	public View onCreateView() {
        /**
         * LocalCache for today panel
         */
        String preTodayPanelPosStr = DataStoreUtils.readLocalInfo("hn_t_r");
        // Each view creation passes the stored count to the adapter and saves it plus one; for
        // example, a stored "3" gives the adapter 3 and leaves "4" for next time.
        lastTodayPanelPos = NumberUtils.getIntegerValue(preTodayPanelPosStr);
        DataStoreUtils.saveLocalInfo("hn_t_r", String.valueOf(lastTodayPanelPos + 1));
		if (onlineModulePageAdapter == null) {
			onlineModulePageAdapter = new OnlineModulePageAdapter(activity.getApplicationContext(),lastTodayPanelPos);
		}

		LayoutInflater inflater = LayoutInflater.from(activity);
		View firstView = inflater.inflate(R.layout.activity_pull_list, null);

		headerView = inflater.inflate(R.layout.activity_onlinepage_header,
				null);
		galleryFlow = (GalleryFlow) headerView
				.findViewById(R.id.recommand_galleryflow);

		bannerAdapter = new GalleryFlowAdapter();
		galleryFlow.setAdapter(bannerAdapter);
		// Starts the gallery at position 600; taps are mapped back to an item with position modulo
		// the adapter count, so with 5 items position 600 resolves to item 0.
		galleryFlow.setSelection(600);
		galleryFlow.setFocusable(false);
		galleryFlow.setFocusableInTouchMode(false);
		galleryFlow.setVerticalFadingEdgeEnabled(false);
		galleryFlow.setHorizontalFadingEdgeEnabled(false);
		// start auto scrolling the banner
		flowHandler.sendEmptyMessage(SCROLL);

		galleryFlow.setOnItemClickListener(this);

		// set touchListener
		galleryFlow.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A finger down cancels the pending step so the banner does not move under the
					// user; the up and cancel cases below restart the chain after a full delay.
					flowHandler.removeMessages(SCROLL);
					break;
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					flowHandler.sendEmptyMessageDelayed(SCROLL, delayMillis);
					break;
				}
				// Returning false leaves the touch to the gallery, so swipes and item clicks still
				// work.
				return false;
			}
		});

		// install btn which in banner
		bannerBtn = (Button) headerView.findViewById(R.id.banner_view_btn);
		// set onItemSelectedListener which impacts the btn of banner
		galleryFlow
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						GameListItemBean game = bannerAdapter.getItem(position);
						bannerAdapter.setTitleAndButton(game, bannerBtn);
						if (bannerAdapter.getCount() != 0) {
							// Progress is 1-based because % binds before +; with 5 banner items,
							// position 602 gives 602 % 5 + 1 = 3.
							int proBarProgress = position
									% bannerAdapter.getItemsSize() + 1;
							bannerProBar.setProgress(proBarProgress);
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// progress bar
		bannerProBar = (ProgressBar) headerView
				.findViewById(R.id.banner_probar);

		onlineGameLV = (XListView) firstView.findViewById(R.id.pull_refresh_lv);
		onlineGameLV.setPullLoadEnable(true);
		onlineGameLV.setPullRefreshEnable(true);
		onlineGameLV.setXListViewListener(this, 0);
		onlineGameLV.setRefreshTime();
		onlineGameLV.setDivider(null);

		int picWidth = (ClientInfo.getInstance().screenWidth / 4);
		// Integer arithmetic; on a 1080-pixel-wide screen the width is 270 and the height is 270 *
		// 2 / 3 - 10 = 170.
		int picHeight = picWidth * 2 / 3 - 10;

		// first btn installed in header view
		giftsIV = (ImageView) headerView.findViewById(R.id.gifts_iv);
		giftsIV.setOnClickListener(onViewClickListener);
		ViewGroup.LayoutParams imgLP = giftsIV.getLayoutParams();
		imgLP.width = picWidth;
		imgLP.height = picHeight;
		giftsIV.setLayoutParams(imgLP);
		// second btn installed in header view
		openIV = (ImageView) headerView.findViewById(R.id.open_iv);
		openIV.setOnClickListener(onViewClickListener);
		imgLP = openIV.getLayoutParams();
		imgLP.width = picWidth;
		imgLP.height = picHeight;
		openIV.setLayoutParams(imgLP);
		// third btn installed in header view
		testIV = (ImageView) headerView.findViewById(R.id.test_iv);
		testIV.setOnClickListener(onViewClickListener);
		imgLP = testIV.getLayoutParams();
		imgLP.width = picWidth;
		imgLP.height = picHeight;
		testIV.setLayoutParams(imgLP);
		// forth btn installed in header view
		activityIV = (ImageView) headerView.findViewById(R.id.activity_iv);
		activityIV.setOnClickListener(onViewClickListener);
		imgLP = activityIV.getLayoutParams();
		imgLP.width = picWidth;
		imgLP.height = picHeight;
		activityIV.setLayoutParams(imgLP);
		onlineGameLV.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Row download-refresh updates run only while the list is idle and are removed
				// during scrolling; onPause and onResume switch them the same way.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					onlineModulePageAdapter.setDownlaodRefreshHandle();
				} else {
					onlineModulePageAdapter.removeDownLoadHandler();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// The header goes in here, while the list adapter is set later in belowDataCallBack,
		// because older ListView versions need header views added before setAdapter.
		onlineGameLV.addHeaderView(headerView);
		return firstView;
	}

	/**
	 * get data from network
	 */
	@Override
	public void onBack(int what, int arg1, int arg2, Object data) {
		switch (what) {
		// recommand game list
		case 1:
			if (data != null) {
				GameTypeData gameTypeData = (GameTypeData) data;
				ArrayList<GameListItemBean> gameList = gameTypeData.items;
				bannerAdapter.setData(gameList);
				// The progress maximum matches the item count, which fits the 1-based progress set
				// in onItemSelected.
				bannerProBar.setMax(bannerAdapter.getItemsSize());
				this.hideWaiting();
			}
			break;

		// game info
		case 2:
			updateOLGameInfo();
			break;

		// connect failed
		case 4:
			// The failure screen appears only when no banner data is shown; if data has already
			// loaded, the existing content stays.
			if (bannerAdapter.isEmpty()) {
				loadingFailed(reload);
			}
			break;
		}
	}

	/**
	 * update the four btns which located in top
	 */
	private void updateOLGameInfo() {
		// Returns without changes until the data manager holds game info, so the images keep their
		// layout defaults.
		GameInfoBean gameInfoBean = this.onlinepageDataMgr.getGameInfo();
		if (gameInfoBean == null) {
			return;
		}
		String giftsUrl = gameInfoBean.getGiftsImgUrl();
		// Each image loads only when its URL is non-empty; otherwise the current drawable is kept.
		if (giftsUrl != null && !giftsUrl.isEmpty()) {
			Picasso.with(ctx).load(gameInfoBean.getGiftsImgUrl())
					.placeholder(R.drawable.default_gifts).into(giftsIV);
		}

		String openUrl = gameInfoBean.getServerListImgUrl();
		if (openUrl != null && !openUrl.isEmpty()) {
			Picasso.with(ctx).load(gameInfoBean.getServerListImgUrl())
					.placeholder(R.drawable.default_open).into(openIV);
		}

		String testUrl = gameInfoBean.getJudgeImgUrl();
		if (testUrl != null && !testUrl.isEmpty()) {
			Picasso.with(ctx).load(gameInfoBean.getJudgeImgUrl())
					.placeholder(R.drawable.default_test).into(testIV);
		}

		String activityUrl = gameInfoBean.getActivityImgUrl();
		if (activityUrl != null && !activityUrl.isEmpty()) {
			Picasso.with(ctx).load(gameInfoBean.getActivityImgUrl())
					.placeholder(R.drawable.default_activity).into(activityIV);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.recommand_galleryflow:
			// Reduces the gallery position to an item index, while the analytics event below still
			// records the raw position.
			int index = position % bannerAdapter.getCount();
			GameListItemBean game = bannerAdapter.getItem(index);
			UIUtils.onClickGameListItem(game);
			MobclickAgent.onEvent(MainApplication.curActivityContext,
					"E_ONLINE_BANNER_CLICK", " [id] = " + position);
			break;
		default:
			break;
		}
	}

	@Override
	public void loadData() {
		// while data is empty
		if (onlineModulePageAdapter.getCount() == 0) {
			belowManager.getData();
			this.showWaiting();
		}
		if (bannerAdapter.getCount() == 0) {
			onlinepageDataMgr.loadBannerData();
			this.showWaiting();
		}
		// Starts the scroll chain only if no SCROLL message is pending, so a second chain cannot
		// double the speed.
		if (!flowHandler.hasMessages(SCROLL)) {
			flowHandler.sendEmptyMessage(SCROLL);
		}
		isAutoScroll = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (onlineModulePageAdapter != null) {
			onlineModulePageAdapter.setDownlaodRefreshHandle();
			onlineModulePageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (onlineModulePageAdapter != null) {
			onlineModulePageAdapter.removeDownLoadHandler();
		}
	}

	@Override
	public void onDestroy() {
		// Stops the scroll chain so the handler no longer drives the gallery once the page is torn
		// down.
		flowHandler.removeMessages(SCROLL);
		if (onlineModulePageAdapter != null) {
			onlineModulePageAdapter.removeDownLoadHandler();
		}
		super.onDestroy();
	}

	@Override
	public boolean hasMoreData(int viewIdType) {
		return onlinepageDataMgr.hasMoreOnlineGames();
	}

	@Override
	public void onRefresh(int viewIdType) {
	}

	@Override
	public void onLoadMore(int type) {
		// Only logs the current page number to analytics; this method sends no request for more
		// data.
		int GameCurPage = onlinepageDataMgr.getOLGameCurPage();
		MobclickAgent.onEvent(MainApplication.curActivityContext,
				"E_LOAD_MORE", " [MAXPAGE] = " + GameCurPage
						+ " [LISTCODE] = OnlineGameList");
	}

	/**
	 * auto scrolls the banner
	 */
	private Handler flowHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCROLL:
				if (isAutoScroll) {
					// Steps the gallery forward by passing a key event, then drops any queued
					// SCROLL so exactly one message stays pending after the repost below.
					if (galleryFlow != null) {
						galleryFlow.onKeyDown(22, null);
						flowHandler.removeMessages(SCROLL);
					}
				}
				flowHandler.sendEmptyMessageDelayed(SCROLL, delayMillis);
				break;
			}
		};
	};

	/**
	 * Passed to loadingFailed; a retry reruns loadData, which requests only the sections that are
	 * still empty.
	 */
	private ReloadFunction reload = new ReloadFunction() {
		@Override
		public void reload() {
			loadData();
		}
	};

	private View.OnClickListener onViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int btnId = v.getId();
			GameInfoBean gameInfoBean = onlinepageDataMgr.getGameInfo();
			// Taps do nothing until game info has loaded, including the gifts image, whose target
			// does not depend on that info.
			if (gameInfoBean == null) {
				return;
			}
			switch (btnId) {
			case R.id.gifts_iv:
				UIUtils.gotoActivity(GameGiftsActivity.class);
				break;

			case R.id.open_iv:
				UIUtils.jumptoActivity(gameInfoBean.getServerListUrl(),"OnLine",null);
				break;

			case R.id.test_iv:
				UIUtils.jumptoActivity(gameInfoBean.getJudgeUrl(),"OnLine",null);
				break;

			case R.id.activity_iv:
				UIUtils.jumptoActivity(gameInfoBean.getActivityUrl(),"OnLine",null);
				break;
			}
		}
	};

	@Override
	public String getPageName() {
		return "OnlinePage";
	}

	/**
	 * Both result codes install the list: the adapter gets the new items and is set on the list
	 * again each time data arrives.
	 */
	DataManagerCallBack belowDataCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object data) {
			switch (what) {
			case 5:
			case 7:
				if (data != null) {
					GameTypeData gameTypeData = (GameTypeData) data;
					ArrayList<GameListItemBean> gameList = gameTypeData.items;
					onlineModulePageAdapter.setDownlaodRefreshHandle();
					onlineModulePageAdapter.setData(gameList);
					onlineGameLV.setAdapter(onlineModulePageAdapter);
					OnlinePage.this.hideWaiting();
				}
				break;
			}
		}
	};
}
