/*
 * Builds the home page as one ListView: a header holding a banner carousel and a notice grid, a
 * game list adapter, and a footer, all created in onCreateView. onActivityCreated starts a fetch
 * through HomeDataManager, which answers through onBack with a what code; onBack routes each
 * payload to the banner, the notice grid or the list adapter. onCreateView must run before any
 * onBack call, since the adapters it fills are created there. flowHandler runs a repeating
 * auto-scroll loop and a one-off list refresh, both scheduled by loadData and cleared in
 * onDestroy. Scrolling, pause and resume detach and reattach the adapter's download refresh
 * handler.
 */
package com.prinorio.ui.pager;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.adapter.HomePagerAdapter;
import com.prinorio.ui.adapter.NoticeAdapter;
import com.prinorio.ui.banner.MarginItemDecoration;
import com.prinorio.ui.banner.MyBannerAdapter;
import com.prinorio.ui.banner.ZoomOutPageTransformer;
import com.prinorio.ui.datamgr.HomeDataManager;
import com.prinorio.ui.util.PopImageWin;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GalleryFlow;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.NumberUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePagerNew extends BasePager implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, OnBannerListener, OnPageChangeListener {

    private final static int DEFAULT_RECOMMAND_NUMBER = 60;
    /**
     * Message codes for flowHandler. SCROLL reposts itself every delayMillis, and REFRESH_VIEW
     * triggers a single list redraw.
     */
    private static final int SCROLL = 0;
    
    private static final int POP_WIN = 1;
    private static final int REFRESH_VIEW = 2;

    /**
     * Replaced as a whole by each banner callback in onBack, and read by OnBannerClick to find the
     * tapped entry.
     */
    private List<GameListItemBean> bannerlist = new ArrayList<GameListItemBean>();
    
    /**
     * Gets each banner entry's itemImg appended on every banner callback, without being cleared
     * first.
     */
    private List<String> bannerImageUrlList = new ArrayList<String>();
    
    private GalleryFlowAdapter adsAdapter = null;

    private GridView gridView = null;

    private NoticeAdapter noticeAdapter = null;

    /**
     * Period of the auto-scroll loop in milliseconds, used both for the first post in loadData and
     * for every repost.
     */
    private final int delayMillis = 3000;

    Banner banner;
    
    private MyBannerAdapter myBannerAdapter;
    
    /**
     * Only decides whether a step happens; the SCROLL loop keeps reposting while this is false, so
     * setting it back to true resumes within one period.
     */
    private boolean isAutoScroll = true;

    /**
     * 持有弹出win的引用
     */
    private PopImageWin popImageWin;

    private Handler flowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCROLL:
                    if (isAutoScroll) {
                        if (galleryFlow != null) {
                            galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                            // Drops any other queued SCROLL so that only the one posted just below
                            // is pending and two loops cannot run side by side.
                            flowHandler.removeMessages(SCROLL);
                        }
                    }
                    // Reposted whether or not a step was taken, so the loop runs until onDestroy
                    // clears the queue.
                    flowHandler.sendEmptyMessageDelayed(SCROLL, delayMillis);
                    break;
                case REFRESH_VIEW:
                    if (null != homeAdapter) {
                        homeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        };
    };

    /**
     * 滚动线程控制，默认自动滚动
     */
    public void setAutoScroll(boolean isAutoScroll){
    	this.isAutoScroll = isAutoScroll;
    }
    
    @Override
    public void onActivityCreated() {
        JLog.i("tag", "onActivityCreated");
        // Shows the waiting view, then requests data; results come back later through onBack.
        initData();
    }
    
    private View headerView;
    private LinearLayout linearLayout;
    private HomeDataManager homeDataManager = null;
    private HomePagerAdapter homeAdapter;
    private GalleryFlow galleryFlow = null;
    private ListView listview;
    private View noLoading = null;
    /**
     * Counter read from local storage on each view creation and passed to HomePagerAdapter.
     */
    private int lastTodayPanelPos = 0;
    private ProgressBar bannerProBar;

    public HomePagerNew(RootActivity activity) {
        super(activity);
        setNeedAddWaitingView(true);
    }

    @Override
    public View onCreateView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.activity_main_homenew, null);
        listview = (ListView) view.findViewById(R.id.homepager_list);
        headerView = inflater.inflate(R.layout.activity_main_header, null);
        banner = (Banner) headerView.findViewById(R.id.recommand_banner);
        linearLayout = (LinearLayout) headerView.findViewById(R.id.recommand_notice_ll);
        // Converts 8dp to pixels with rounding: density 2.0 gives 16.5 and truncates to 16,
        // density 1.5 gives 12.5 and truncates to 12.
        int padding = (int) (8 * ctx.getResources().getDisplayMetrics().density + 0.5f);
        linearLayout.setPadding(padding, 0, padding, 0);
        gridView = (GridView) headerView.findViewById(R.id.recommand_notice_gv);
        noticeAdapter = new NoticeAdapter(ctx, gridView);
        gridView.setAdapter(noticeAdapter);
        gridView.setOnItemClickListener(this);
        
        noLoading = inflater.inflate(R.layout.footer_no_loading, null);
        // Reads the stored counter and writes it back incremented. For example, a stored "4" hands
        // 4 to the adapter and leaves "5" for the next creation.
        lastTodayPanelPos = NumberUtils.getIntegerValue(DataStoreUtils.readLocalInfo("hn_t_r"));
        DataStoreUtils.saveLocalInfo("hn_t_r", String.valueOf(lastTodayPanelPos + 1));
        homeAdapter = new HomePagerAdapter(activity, lastTodayPanelPos);
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView after an adapter is set.
        listview.addHeaderView(headerView);
        listview.setAdapter(homeAdapter);
        listview.addFooterView(noLoading);
        listview.setOnScrollListener(this);

        return view;
    }
    
    private void initBanner(){
    	
        // Each banner callback builds a new adapter. Decoration and page-change listener are
        // additive, so they are attached only on the first call, while the set* calls simply
        // replace their previous value.
        boolean firstInit = myBannerAdapter == null;
        myBannerAdapter = new MyBannerAdapter(ctx, bannerlist);
        
        banner.setAdapter(myBannerAdapter);
        banner.setIndicator(new CircleIndicator(ctx));
        banner.setIndicatorSelectedColorRes(R.color.black);
        banner.setIndicatorNormalColorRes(R.color.white);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorSpace(BannerUtils.dp2px(10));
        banner.setIndicatorMargins(new IndicatorConfig.Margins(BannerUtils.dp2px(10)));
        banner.setIndicatorWidth(10, 14);
        if (firstInit) {
            banner.addItemDecoration(new MarginItemDecoration(BannerUtils.dp2px(20)));
        }
        banner.setPageTransformer(new ZoomOutPageTransformer());
        banner.setOnBannerListener(this);
        if (firstInit) {
            banner.addOnPageChangeListener(this);
        }
        // Starts the banner's own autoplay, separate from the flowHandler loop.
        banner.start();
    }


    private void initData() {
        showWaiting();
        getData();
    }
    
    private void getData() {
        
        // Created once and reused, so the reload path calls the same manager again.
        if (homeDataManager == null) {
            homeDataManager = new HomeDataManager(this);
        }
        homeDataManager.getData();
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        // obj is expected to be a GameTypeData. Every branch that uses its items skips a null obj,
        // leaving the current content in place.
        switch (what) {

            // banner data
            case 1:
            case 9:
            	if (obj != null) {
            		// Keeps the payload's list itself, not a copy, so later changes to that list
            		// show up here.
            		bannerlist = ((GameTypeData) obj).items;
            		
                    GameListItemBean gl = null;
            		for (int i = 0; i < bannerlist.size(); i++) {
            			gl = bannerlist.get(i);
            			bannerImageUrlList.add(gl.itemImg);
					}
            		initBanner();
            	}

                break;

            // ads data
            case 6:
            	
                // A failure screen with the reload action appears only when no banner data has
                // arrived yet.
                if (bannerlist.isEmpty()) {
                    loadingFailed(reload);
                }
                break;

            // notice data
            case 3:
            case 8:
            	if ( obj!= null) {
    				ArrayList<GameListItemBean> gameItemList = ((GameTypeData) obj).items;
    				noticeAdapter.setData(gameItemList);
            	}
                break;
                
            // game list data
            case 5:
            	
            case 7:
            	
                if (obj != null) {
                	ArrayList<GameListItemBean> gameItemList = ((GameTypeData) obj).items;
                	homeAdapter.setData(gameItemList);
                    // The waiting view is hidden only once game list data arrives; banner and
                    // notice data alone leave it showing.
                    hideWaiting();
                }

                break;

            default:
                break;

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is dispatched on the parent's id, and only the notice grid is handled.
        switch (parent.getId()) {
            case R.id.recommand_notice_gv:
                GameListItemBean gameInfoBean = noticeAdapter.getItem(position);
                // Reports the click position as an analytics event before navigating.
                MobclickAgent.onEvent(MainApplication.curActivityContext, "E_HOME_IMGBTN_CLICK", "id=" + position);
                // The first grid cell opens the preorder list using that item's code, nickname and
                // description; every other cell goes through the generic game item handler.
                if (position == 0) {
                	UIUtils.gotoPreorderListActivity(gameInfoBean.itemCode, gameInfoBean.itemNickName,
                			gameInfoBean.itemDesc);
                } else {
                    UIUtils.onClickGameListItem(gameInfoBean);
                }
                break;

            default:
                break;
        }
    }
    
    @Override
    public String getPageName() {
        return "HomePagerNew";
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	// The download refresh handler is detached while the list flings or is dragged, and
    	// reattached once it is idle; onPause and onResume do the same.
    	if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) || (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {//滚动时核心线程不工作
    		if (null != homeAdapter) {
    			homeAdapter.removeDownLoadHandler();
				}
		}else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (null != homeAdapter) {
				homeAdapter.setDownlaodRefreshHandle();
			}
		}
    	
    }
    
    @Override
    public void loadData() {
        // The check stops a second SCROLL loop from starting when loadData is called again while
        // one is queued.
        if (!flowHandler.hasMessages(SCROLL)) {
            flowHandler.sendEmptyMessageDelayed(SCROLL, delayMillis);
        }
        // REFRESH_VIEW and POP_WIN are posted on every call, without a duplicate check.
        flowHandler.sendEmptyMessageDelayed(REFRESH_VIEW, 2000);
        flowHandler.sendEmptyMessageDelayed(POP_WIN, 3000);
    }

    /**
     * Passed to loadingFailed. It calls getData rather than initData, so a retry fetches again
     * without showing the waiting view first.
     */
    private ReloadFunction reload = new ReloadFunction() {
        @Override
        public void reload() {
            getData();
        }
    };

    private void updateAdapters() {
        if (null != noticeAdapter) {
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message of any code, which ends the SCROLL loop
        // before base teardown.
        flowHandler.removeCallbacksAndMessages(null);
        if (null != popImageWin) {
            popImageWin.dismiss();
            popImageWin = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
    	super.onResume();
    	if (null != homeAdapter) {
			homeAdapter.setDownlaodRefreshHandle();
    	}
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	if (null != homeAdapter) {
			homeAdapter.removeDownLoadHandler();
    	}
    }

	@Override
	public void OnBannerClick(Object data, int position) {
		// The position is reduced modulo the list size, so with 3 banners position 7 maps to index
		// 1.
		GameListItemBean gameInfoBean = bannerlist.size() > 0 ? bannerlist.get(position % (bannerlist.size()))
				: bannerlist.get(position);
		// The same reduced index is reported to analytics, or 0 when the list is empty.
		int id = bannerlist.size() > 0 ? position % (bannerlist.size()) : 0;
		MobclickAgent.onEvent(MainApplication.curActivityContext, "E_HOME_BANNER_CLICK", " [id] = " + id);
		UIUtils.onClickGameListItem(gameInfoBean);
	}

	/**
	 * The page-change callbacks registered in initBanner take no action.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}


}
