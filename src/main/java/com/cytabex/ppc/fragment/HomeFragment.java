/*
 * Builds the home screen, a ListView whose header holds a banner carousel and a notice grid, with
 * a footer view and rows from HomePagerAdapter. initData shows the waiting view and asks
 * HomeDataManager, with this fragment as callback, for data. The manager answers through onBack
 * several times, once per result kind, and successFlag selects the main list, notices, banners or
 * the failure case. Lifecycle methods start and stop the banner autoplay and the adapter's
 * download refresh handler. Each view creation also increments a counter kept in local storage and
 * passes its previous value to the adapter.
 */
package com.cytabex.ppc.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.adapter.HomePagerAdapter;
import com.prinorio.ui.adapter.NoticeAdapter;
import com.prinorio.ui.banner.MyBannerAdapter;
import com.prinorio.ui.banner.ZoomOutPageTransformer;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.HomeDataManager;
import com.prinorio.ui.pager.BaseMainFragment;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GalleryFlow;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.NumberUtils;
import com.cytabex.ppc.MainApplication;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMainFragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, OnPageChangeListener, OnBannerListener,DataManagerCallBack {
    Banner banner;
    private View headerView; // 轮播图View

    private final static int SCROLL = 0;
    private final static int POP_WIN = 1;
    private final static int REFRESH_VIEW = 2;

    private final static int DEFAULT_RECOMMAND_NUMBER = 60;

    private HomePagerAdapter homeAdapter;
    private ListView listview;// 列表

    private MyBannerAdapter myBannerAdapter;// 广告轮播
    /**
     * Replaced by the list from each banner result. It is also checked before showing the failure
     * view and before handling a banner click.
     */
    private List<GameListItemBean> bannerlist = new ArrayList<>();
    /**
     * Gets the itemImg of every banner item appended each time banner data arrives. It is never
     * cleared.
     */
    private List<String> bannerImageUrlList = new ArrayList<>();

    private GalleryFlow galleryFlow = null;// 广告轮播
    private GalleryFlowAdapter adsAdapter = null; // 广告轮播adapter适配器
    private LinearLayout linearLayout; // 公告
    private GridView gridView = null; // 公告列表
    private NoticeAdapter noticeAdapter = null; // 公告适配器
    private final int delayMillis = 3000;
    private boolean isAutoScroll = true;
    private View noLoading = null;
    /**
     * The counter value read at view creation, before the stored copy is incremented.
     */
    private int lastTodayPanelPos = 0;
    private HomeDataManager homeDataManager = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    @Override
    protected void initView(View view) {
        super.initView(view);
        setNeedAddWaitingView(true);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated without a parent because the ListView takes it as a header view.
        headerView = inflater.inflate(R.layout.activity_main_header, null);
        listview = view.findViewById(R.id.homepager_list);

        //轮播图
        banner = headerView.findViewById(R.id.recommand_banner);

        // 公告初始化
        linearLayout = (LinearLayout) headerView
                .findViewById(R.id.recommand_notice_ll);

        // Converts dp to pixels, rounding by adding 0.5 before the int cast. At density 2.0 the
        // left padding is 10*2+0.5 = 20.5, giving 20, and the right is 5*2+0.5 = 10.5, giving 10.
        // At density 1.5 they are 15 and 8.
        float density = this.getContext().getResources().getDisplayMetrics().density;

        linearLayout.setPadding(
                (int) (10 * density + 0.5f), // 左边距
                0, // 上边距
                (int) (5 * density + 0.5f),//右边距
                0//下边距
        ); // 公告列表控件
        gridView = (GridView) headerView
                .findViewById(R.id.recommand_notice_gv); // 公告Adapter
        noticeAdapter = new NoticeAdapter(getContext(), gridView);
        gridView.setAdapter(noticeAdapter);

        noLoading = inflater.inflate(R.layout.footer_no_loading, null);

        // The adapter gets the stored value, and the store gets that value plus one for the next
        // view creation. For example, a stored "3" passes 3 to HomePagerAdapter and saves "4".
        lastTodayPanelPos = NumberUtils.getIntegerValue(DataStoreUtils
                .readLocalInfo("hn_t_r"));

        DataStoreUtils.saveLocalInfo("hn_t_r",
                String.valueOf((lastTodayPanelPos + 1)));
        homeAdapter = new HomePagerAdapter(getActivity(), lastTodayPanelPos);
        // The header is added before setAdapter because older Android versions accept ListView
        // headers only before an adapter is set. The footer follows the adapter.
        listview.addHeaderView(headerView);
        listview.setAdapter(homeAdapter);
        listview.addFooterView(noLoading);

        listview.setOnScrollListener(this);

    }


    /**
     * Builds a new banner adapter from the current bannerlist and starts autoplay. Each banner
     * result calls it again, replacing the previous adapter.
     */
    private void initBanner(){
        myBannerAdapter = new MyBannerAdapter(getContext(), bannerlist);
        banner.setAdapter(myBannerAdapter);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorSelectedColorRes(R.color.black);
        banner.setIndicatorNormalColorRes(R.color.white);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorSpace(BannerUtils.dp2px(10));
        banner.setIndicatorMargins(new IndicatorConfig.Margins(BannerUtils.dp2px(10)));
        banner.setIndicatorWidth(10, 14);
        banner.setPageTransformer(new ZoomOutPageTransformer());
        banner.setOnBannerListener(this);//设置监听
        banner.addOnPageChangeListener(this);//添加滑动监听
        banner.start();
    }
    @Override
    protected void initData() {
        super.initData();
        // The waiting view is hidden only when main-list data arrives (flag 5 or 7) with non-null
        // data.
        showWaiting();
        getData();
    }
    /**
     * Shared by initData and the reload callback. The manager is created once and reused.
     */
    private void getData(){
        if(homeDataManager == null){
            homeDataManager = new HomeDataManager(this);
        }
        homeDataManager.getData();
    }

    @Override
    public void onBack(int successFlag, int loadTaskid, int toPage, Object data) {
        // Flags 5 and 7 carry the main list, 3 and 8 the notices, and 1 and 9 the banners; 6
        // signals failure. Any other flag is ignored.
        switch (successFlag){
            case 5:
            case 7:
                if(data != null){
                    // The payload for each result kind is a GameTypeData whose items list goes to
                    // the matching view.
                    ArrayList<GameListItemBean> homeList = ((GameTypeData)data).items;
                    homeAdapter.setData(homeList);
                    hideWaiting();
                }
                break;
            case 3:
            case 8://公告数据加载完成
                if(data != null){
                    ArrayList<GameListItemBean> posterList = ((GameTypeData)data).items;
                    noticeAdapter.setData(posterList);
                }
                break;
            case 6:
                // The failure view appears only when no banner has been loaded yet. Its reload
                // re-runs getData, which requests every result kind again.
                if(bannerlist.isEmpty()){
                    loadingFailed(reload);
                }
                break;
            case 1:
            case 9://广告数据加载完成
                if(data != null){
                    ArrayList<GameListItemBean> posterList = ((GameTypeData)data).items;
                    // bannerlist now refers to the delivered list, while bannerImageUrlList keeps
                    // its earlier entries and grows.
                    bannerlist = posterList;
                    for (GameListItemBean item:bannerlist ) {
                        bannerImageUrlList.add(item.itemImg);
                    }
                    initBanner();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeAdapter != null) {
            // Paired with removeDownLoadHandler in onPause, so download refreshes run only while
            // the fragment is resumed.
            homeAdapter.setDownlaodRefreshHandle();
        }
        // The banner field is null until initView has run. start() resumes autoplay stopped in
        // onStop.
        if (banner != null){
            banner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (homeAdapter != null) {
            homeAdapter.removeDownLoadHandler();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops autoplay while the fragment is not visible; onResume starts it again.
        banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {

        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void OnBannerClick(Object data,int position) {
        // Clicks are ignored while no banner items are loaded. Otherwise the clicked item is
        // logged to analytics with its position and then opened through UIUtils.
        if (bannerlist.size() > 0) {
            GameListItemBean item = (GameListItemBean)data;
            MobclickAgent.onEvent(MainApplication.curActivityContext,"E_HOME_BANNER_CLICK",
                    " [id] = "+position);
            UIUtils.onClickGameListItem(item);
        }
    }

    /**
     * Handed to loadingFailed in the flag-6 case. It retries through getData.
     */
    private ReloadFunction reload = new ReloadFunction() {
        @Override
        public void reload() {
            getData();
        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.fragment_home;
    }

}
