/*
 * Shows one game's detail screen: a tabbed pager of info, gifts, comments and optional news and
 * bible web pages above a download button, colored from the game's background picture when there
 * is one. getdata reads the intent extras that choose the game and the starting tab. initData then
 * sends the relative-games, detail and gift requests, whose answers come back through onBack and
 * pagerOnBack and meet through two completion flags before the waiting view is hidden. The detail
 * result builds the pages once through GameDetailAdapter.setData and recolors the screen. A new
 * instance finishes the one last resumed, and news freshness is kept per package in shared
 * preferences.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.prinorio.BaseApplication;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameGiftBean;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.download.UIDownloadCountListener;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.actionBar.GameDetailBaseActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameDetailDataManager;
import com.prinorio.ui.datamgr.GameDetailPagerManager;
import com.prinorio.ui.pager.BasePager;
import com.prinorio.ui.pager.GameDatailGiftPager;
import com.prinorio.ui.pager.GameDetailBiblePager;
import com.prinorio.ui.pager.GameDetailCommentPager;
import com.prinorio.ui.pager.GameDetailInfoPager;
import com.prinorio.ui.pager.GameDetailNewsPager;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GameDetailDTPanel;
import com.prinorio.ui.widget.GameDetailProgressButton;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.bean.GiftTabEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The dialog callbacks, waiting view and loadingFailed come from GameDetailBaseActivity. The
 * activity itself is the callback given to GameDetailDataManager, so relative and detail results
 * arrive in onBack.
 */
public class GameDetailActivity extends GameDetailBaseActivity {
    private static final String WAITING_DIALOG = "waiting_dialog";
    /**
     * Tab keys: getdata sets fromTag to one of info, news, tactice, bbs or bible, and fromMap maps
     * the keys of built tabs to their positions.
     */
    public static final String DETAIL_INFO = "info";
    public static final String DETAIL_NEWS = "news";
    public static final String DETAIL_TACTICE = "tactice";

    public static final String DETAIL_EVALUATION = "evaluation";
    public static final String DETAIL_COMMENT = "comment";
    public static final String DETAIL_SERVICE = "service";

    public static final String DETAIL_BBS = "bbs";
    public static final String DETAIL_BIBLE = "bible";
    /**
     * Dialog tags compared in doPositiveClick and doNegativeClick to decide what a confirm or
     * cancel does.
     */
    public static final String LOGIN_DIALOG = "login_dialog";
    public static final String CANCEL_DIALOG = "cancel_dialog";
    public static final String SHARE_DIALOG = "share_dlg";
    public static final String REAL_NAME_DIALOG = "real_name_dialog";
    public static final String COMMNET_EDIT_DIALOG = "comment_edit_dlg";
    public static final String DOWNLOAD_DIALOG = "download_dlg";
    public static final short COMMENT_MARK = 4;
    private ViewPager pager;
    private CommonTabLayout tabLayout;
    /**
     * Last resumed instance. It is set in onResume, cleared in onBackPressed and onDestroy, and
     * finished by the next instance's onCreate.
     */
    public static GameDetailActivity thisActivity;
    /**
     * True between onResume and onPause; initIndicator resumes the chosen pager itself only while
     * this is true.
     */
    private boolean isActivity;
    private GameBean gamebean;
    private GameDetailInfoPager gameDetailPager;
    private GameDatailGiftPager gameDatailGiftPager;
    private GameDetailCommentPager commentPager;

    /**
     * Completion flags of the two request chains: onBack sets dmReqcomple and pagerOnBack sets
     * pagerManagerReqcomple, and whichever callback finds both true hides the waiting view.
     */
    private boolean dmReqcomple = false;
    private boolean pagerManagerReqcomple = false;
    private GameDetailDataManager dm;
    private GameDetailPagerManager pagerManager;
    /**
     * Gift list from pagerOnBack. It yields a gift tab only if it arrived before the detail
     * result, because setData builds the tabs just once.
     */
    private ArrayList<GameGiftBean> gifts;

    private int currentPage;
    private GameDetailAdapter adapter;
    /**
     * Tab titles (content), their tab entities and the pager objects are parallel lists indexed by
     * tab position; content also gives the adapter's page count.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<String> content = new ArrayList<>();
    private ArrayList<BasePager> pagers = new ArrayList<>();
    private Resources res;
    private String gamecode;
    private String gamepkgName;
    /**
     * Prefix of the game's listcode; getdata turns a missing extra into an empty string, so the
     * "|D" suffix never follows "null".
     */
    private String fromListCode;

    private GameDetailDTPanel dtPanel;
    private GameDetailProgressButton downloadBtn;
    private String pkgName;
    /**
     * Relative games from a 602 result. After the info page has been built, setData replaces this
     * with the relativeMoreGame selection.
     */
    private ArrayList<GameBean> relativeGames;
    /**
     * Intent "pagetype" value from 1 to 4, which picks the starting tab when no waplink extra is
     * given; it is kept across instance state.
     */
    private int pageType;
    /**
     * Optional deep link. Its wapType (1 tactics, 2 news, 3 bbs, 4 bible) picks both the starting
     * tab and which page URL it may override.
     */
    private WapLinkBean wapLinkBean;

    /**
     * Server news time of the game, compared with and saved to shared preferences under pkgName.
     */
    private long newsUpdateTime;

    private TextView countTv;
    // toolbar
    private ImageView actBack;// 后退
    private TextView titleTv;
    private ImageButton searchBtn;
    private RelativeLayout toolBar;

    private ImageButton downloadMgrBtn;
    private String fromTag;
    /**
     * Index of the tab the user is on. onResume, onPause and tab switches use it to index pagers,
     * and the lifecycle methods check it against the size of pagers, which stays empty until the
     * detail arrives.
     */
    private int curPageId;
    /**
     * The "3rd_market" extra: when true, the relative-games request is skipped and the detail is
     * fetched directly.
     */
    private boolean fromOtherSearch;

    private ImageView gameBackgroundImg;
    private LinearLayout gameDetailLl;
    private ImageView gameBackgroundAlphaImg;
    private RelativeLayout bottomBar;
    private LinearLayout gameShareLL;

    private LinearLayout gameReportLL;
    private ImageView gameShareImg;
    private TextView gameShareTV;
    private ImageView gameReportImg;
    private TextView gameReportTV;

    /**
     * Static so that pagers built later read the same flag: 1 when the game has a background
     * picture, 0 for the white theme. onBack sets it before initIndicator builds the pages.
     */
    public static int hasBackgroundPic = 0;
    /**
     * As an ARGB int this has alpha 0, so the first background set in initView is fully
     * transparent until colorToWhite or the palette drawable replaces it.
     */
    private int backgroundColor = 0xffffff;
    /**
     * Tab index of the news page, or -1 when no news tab was built; the tab listener compares it
     * with the selected position.
     */
    private int newsPageId = -1;
    private Bitmap currenBackGround;
    /**
     * Maps a tab key to the index of the tab built for it. Only info, comment, news and bible are
     * put here, so any other fromTag leaves the first tab selected.
     */
    private HashMap<String, Integer> fromMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedAddWaitingView(true);
        setContentView(R.layout.activity_game_detail_new);
        enableSlideLayout(false);
        res = getResources();
        // Order matters: getdata fills gamecode, the package name and fromTag before initView
        // attaches the listeners and initData sends the requests that use them.
        getdata();
        initView();
        initData();
        // thisActivity still points at the previously resumed detail screen here, because this
        // instance sets it only in onResume. Finishing that screen means opening another game
        // replaces the old detail screen instead of stacking it.
        if (thisActivity != null) {
            thisActivity.finish();
        }

        // Registered here and removed in onDestroy; the listener redraws the download button on
        // each download refresh.
        AppManagerCenter.setDownloadRefreshHandle(listener);
        // Login state broadcasts close the comment page's login dialog; the receiver is
        // unregistered in onDestroy.
        registerReceiver(gamedetailLoginReceiver, new IntentFilter("bc_login_state"));
    }



    @Override
    protected void onResume() {
        super.onResume();
        // setGameCountTV creates the listener during onCreate, so it exists here. It is registered
        // only while the screen is in front, and the count is refreshed without animation in case
        // it changed while the screen was paused.
        if (onLoadCountListener != null) {
            DownloadTaskMgr.getInstance().setDownloadCountListener(onLoadCountListener);
            updateDownloadCount(DownloadTaskMgr.getInstance().getDownloadCount(), false);
        }
        // pagers stays empty until the detail result builds the tabs, so the index is checked
        // before use.
        if (curPageId < pagers.size()) {
            pagers.get(curPageId).onResume();
        }
        isActivity = true;
        thisActivity = GameDetailActivity.this;

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (onLoadCountListener != null) {
            // Removes the same listener instance that onResume added.
            DownloadTaskMgr.getInstance().removeDownloadCountListener(onLoadCountListener);
        }
        if (curPageId < pagers.size()) {
            pagers.get(curPageId).onPause();
        }

        isActivity = false;
    }

    private BroadcastReceiver gamedetailLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // commentPager is null until the detail result builds the pages.
            if (commentPager != null)
                commentPager.hideLoginDlg();
        }
    };

    private void initView() {
        pager = findViewById(R.id.game_detail_pager);
        adapter = new GameDetailAdapter();
        // The adapter starts with no pages; setData fills them when the detail arrives, and
        // initIndicator then calls notifyDataSetChanged.
        pager.setAdapter(adapter);

        tabLayout = findViewById(R.id.game_detail_tab);
        initTabLayout();

        gameBackgroundImg = findViewById(R.id.game_detail_background_img);
        gameDetailLl = findViewById(R.id.game_detail_ll);
        gameDetailLl.setBackgroundColor(backgroundColor);
        gameBackgroundAlphaImg = findViewById(R.id.game_detail_background_alpha_img);

        toolBar = findViewById(R.id.game_detail_toolbar);
        titleTv = findViewById(R.id.game_detail_title_tv);
        actBack = findViewById(R.id.back_btn);//返回按钮
        downloadMgrBtn = findViewById(R.id.action_bar_load_ibtn);//下载管理按钮
        searchBtn = findViewById(R.id.action_bar_search);

        bottomBar = findViewById(R.id.bottom_bar);
        gameShareLL = findViewById(R.id.game_detail_share_ll);

        gameReportLL = findViewById(R.id.game_detail_report_ll);

        gameShareImg = findViewById(R.id.game_share_img);
        gameShareTV = findViewById(R.id.game_share_tv);
        gameReportImg = findViewById(R.id.game_report_img);
        gameReportTV = findViewById(R.id.game_report_tv);

        downloadBtn = findViewById(R.id.game_detail_download_btn);
        initActionBar();
        titleTv.setText(R.string.gamedetail_tab_gamedetail);
        // Shows the current download count and creates the count listener that onResume registers.
        setGameCountTV();

        gameShareLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.shareGame(GameDetailActivity.this, gamebean);
            }
        });

        gameReportLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("report_gamecode", gamecode);
                // The report screen gets the game code known at click time; initIndicator replaces
                // gamecode with the one from the detail result.
                UIUtils.gotoActivity(ReportActivity.class, bundle);
            }
        });


        dtPanel = findViewById(R.id.game_detail_dtpanel);
    }

    private void initTabLayout() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                if (pagers.get(position) == null) {
                    return;
                }
                // The pause and resume pair runs only on a real switch, so selecting the tab
                // already in front does not pause its page.
                if (curPageId != position) {
                    pagers.get(curPageId).onPause();
                    pagers.get(position).onResume();
                }
                curPageId = position;
                pagers.get(position).loadData();
                pager.setCurrentItem(curPageId);
                // Opening the news tab marks its news as read by saving the server time. The
                // freshness check runs too, unless the screen was opened on the news tab.
                if (newsPageId == position) {
                    saveNewsUpdateTime(pkgName, newsUpdateTime);
                    if (!fromTag.endsWith(DETAIL_NEWS)) {
                        isNewsUpdate(pkgName, newsUpdateTime);
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the tab strip in step with the pager and loads the new page. This
                // listener itself updates neither curPageId nor the pause and resume pair.
                tabLayout.setCurrentTab(position);
                pagers.get(position).loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * init actionBar
     */
    private void initActionBar() {

        // One listener serves every toolbar button and dispatches on view id; the count badge and
        // the download manager button open the same screen.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back_btn:
                        onBackPressed();
                        break;
                    case R.id.action_bar_search:
                        UIUtils.gotoSearchActivity(null);
                        MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SEARCH_BTN");
                        break;
                    case R.id.count:
                    case R.id.action_bar_load_ibtn://下载管理按钮
                        UIUtils.gotoActivity(DownloadManagerActivity.class);
                        break;
                    default:
                        break;
                }
            }
        };

        actBack.setOnClickListener(clickListener);
        searchBtn.setOnClickListener(clickListener);
        downloadMgrBtn.setOnClickListener(clickListener);
        countTv = (TextView) findViewById(R.id.count);
        countTv.setOnClickListener(clickListener);
        // Hidden until setGameCountTV or updateDownloadCount shows a count other than zero.
        countTv.setVisibility(View.GONE);
    }

    private void setGameCountTV() {
        // A zero count hides the badge; any other value is shown as a number, so a count of 3
        // shows "3".
        final int count = DownloadTaskMgr.getInstance().getDownloadCount();
        if (count != 0) {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText(String.valueOf(count));
        } else {
            countTv.setVisibility(View.GONE);
        }
        // Created once and reused, so the removal in onPause matches the instance added in
        // onResume.
        if(onLoadCountListener==null) {
            onLoadCountListener = new UIDownloadCountListener() {
                @Override
                public void onDownloadCountListener(int count) {
                    updateDownloadCount(count, true);
                }
            };
        }
    }

    protected UIDownloadCountListener onLoadCountListener;

    /**
     * withAnim is true from the live count listener and false from onResume, so the scale
     * animation plays only for changes seen while the screen is in front.
     */
    protected void updateDownloadCount(int count, boolean withAnim) {
        countTv.setText(String.valueOf(count));
        if (count == 0) {
            countTv.setVisibility(View.GONE);
        } else {
            countTv.setVisibility(View.VISIBLE);
            if (withAnim == true) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.count_scale);
                countTv.setAnimation(anim);
                countTv.startAnimation(anim);
            }
        }
    }

    @Override
    public void doPositiveClick(String dlgTag, Object data) {
        // Confirm button of the dialogs shown by this screen and its pagers, chosen by tag.
        if (LOGIN_DIALOG.equals(dlgTag)) {
            UIUtils.doLogin(this, 0);

        } else if (CANCEL_DIALOG.equals(dlgTag)) {
            AppManagerCenter.cancelDownload(gamebean);

        } else if ("net_set_dlg".equals(dlgTag)) {
            DialogUtils.doNetSetDlgPositive();
        } else if (COMMNET_EDIT_DIALOG.equals(dlgTag)) {
            // The edit dialog hands back the typed text; a null or empty text only shows a toast
            // and sends nothing.
            String comment = (String) data;
            if (commentPager != null) {
                if (comment != null && comment.length() > 0) {
                    commentPager.doSendComment(comment, COMMENT_MARK);
                } else {
                    ToastUtils.showToast(R.string.toast_comment_cannot_empty);
                }
            }
        } else if (SHARE_DIALOG.equals(dlgTag)) {
            UIUtils.shareGame(GameDetailActivity.this, gamebean);
        } else if (DOWNLOAD_DIALOG.equals(dlgTag)) {
            UIUtils.downloadApp(gamebean);
        } else if (REAL_NAME_DIALOG.equals(dlgTag)) { //实名认证
            // The real-name dialog opens user verification with the current user's name.
            Intent intent = new Intent(this, UserAuthActivity.class);
            intent.putExtra("AUTH_USERNAME_KEY", BaseApplication.getCurUser().userName);
            startActivity(intent);
        }

    }

    @Override
    public void doNegativeClick(String dlgTag) {
        super.doNegativeClick(dlgTag);
        // Declining real-name verification also closes the comment page's input dialog.
        if (REAL_NAME_DIALOG.equals(dlgTag) && commentPager != null){
            commentPager.hideCommetDlg();
        }
    }


    /**
     * 初始化 数据
     */
    private void initData() {
        // Each manager is made once and then reused, so a reload through loadingFailed sends its
        // requests again on the same objects, with the same callbacks.
        if (dm == null) {
            dm = new GameDetailDataManager(this, gamecode, gamepkgName);
        }
        showWaiting();
        // The two paths meet in onBack: the relative request answers with 602 or 603, each of
        // which then asks for the detail, and the detail answers with 600 or 601.
        if (fromOtherSearch) {//直接获取游戏详情
            dm.doGetGameDetail();
        } else {
            dm.doRelativeRequest();
        }

        if (pagerManager == null) {
            // Gift results arrive in pagerOnBack, separately from the detail chain.
            pagerManager = new GameDetailPagerManager(pagerOnBack, gamecode);
        }
        pagerManager.doGiftRequest();
    }

    /**
     * 初始化indecator
     *
     * @param game
     */
    private void initIndicator(final GameBean game) {
        // Called from onBack with the detail result, after a null game has already been turned
        // away there.
        downloadBtn.setGameInfo(game);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 4096: game not installed yet (APP_STATE_UNEXIST)
                if (AppManagerCenter.getGameAppState(game.gamePkgName, game.gameCode,
                        game.gameVersionCode) == AppManagerCenter.APP_STATE_UNEXIST) {
                    // For a game that is not installed, a non-empty relative list also opens the
                    // relative-games screen with the relativeMoreGame selection; the button's own
                    // click action still runs after it.
                    if (relativeGames != null && !relativeGames.isEmpty()) {
                        UIUtils.gotoRelativeActivity(game,
                                relativeMoreGame(relativeGames));
                    }
                }
                downloadBtn.onClick();
                MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMEDETAIL_DOWNLOAD_BTN", " [PKG] = " + game.gamePkgName);

            }
        });
        if (game != null) {
            // Tags where the game was reached from: a fromlistcode of "home" becomes "home|D", and
            // a missing extra gives "|D".
            game.listcode = fromListCode + "|D";
            this.gamebean = game;

            titleTv.setText(game.gameName);
            this.gamecode = game.gameCode;
            this.gamepkgName = game.gamePkgName;
            // The detail may carry a different code or package than the intent did, so the data
            // manager is updated to match.
            dm.updateGamecodeAndPkgName(gamecode, gamepkgName);
        }
        // Without a deep link, every page URL comes from the game.
        if (wapLinkBean == null) {
            if (game == null) {
                ToastUtils.showErrorToast(R.string.my_game_unexist);
                onBackPressed();
            } else {
                adapter.setData(game, game.gameNewsUrl, game.gameTacticsUrl, game.gameBbsUrl, game.gameBibleUrl);
            }
        } else {
            // A deep link with no game puts the link URL into the one slot its wapType names and
            // leaves the other slots null.
            if (game == null) {
                if (wapLinkBean.wapType == 2) {
                    adapter.setData(game, wapLinkBean.wapUrl, null, null, null);
                }
                if (wapLinkBean.wapType == 1) {
                    adapter.setData(game, null, wapLinkBean.wapUrl, null, null);
                }
                if (wapLinkBean.wapType == 3) {
                    adapter.setData(game, null, null, wapLinkBean.wapUrl, null);
                }
                if (wapLinkBean.wapType == 4) {
                    adapter.setData(game, null, null, null, wapLinkBean.wapUrl);
                }
            } else {
                if (wapLinkBean.wapType == 2) {
                    String gameNewsUrl = isUrl(wapLinkBean.wapUrl) ? wapLinkBean.wapUrl : game.gameNewsUrl;
                    adapter.setData(game, gameNewsUrl, game.gameTacticsUrl, game.gameBbsUrl, game.gameBibleUrl);
                }
                if (wapLinkBean.wapType == 1) {
                    String gameTacticsUrl = isUrl(wapLinkBean.wapUrl) ? wapLinkBean.wapUrl : game.gameTacticsUrl;
                    adapter.setData(game, game.gameNewsUrl, gameTacticsUrl, game.gameBbsUrl, game.gameBibleUrl);
                }
                if (wapLinkBean.wapType == 3) {
                    String gameBbsUrl = isUrl(wapLinkBean.wapUrl) ? wapLinkBean.wapUrl : game.gameBbsUrl;
                    adapter.setData(game, game.gameNewsUrl, game.gameTacticsUrl, gameBbsUrl, game.gameBibleUrl);
                }
                if (wapLinkBean.wapType == 4) {
                    String gameBibleUrl = isUrl(wapLinkBean.wapUrl) ? wapLinkBean.wapUrl : game.gameBibleUrl;
                    adapter.setData(game, game.gameNewsUrl, game.gameTacticsUrl, game.gameBbsUrl, gameBibleUrl);
                }
            }
        }
        // A screen opened on news counts that news as read and saves the server time; otherwise
        // the stored time is compared with it.
        if (game != null) {
            newsUpdateTime = game.gameNewsUpdatetime;
            pkgName = game.gamePkgName;
            if (fromTag.equals(DETAIL_NEWS) == false) {
                isNewsUpdate(pkgName, newsUpdateTime);
            } else {
                saveNewsUpdateTime(pkgName, newsUpdateTime);
            }
        }
        adapter.notifyDataSetChanged();
        // Keeping every page offscreen stops the ViewPager from destroying page views as the user
        // moves between tabs.
        pager.setOffscreenPageLimit(pagers.size());
        // Jumps to the tab named by the intent if that tab was built. The page is resumed here
        // only when the screen is already in front; otherwise onResume resumes it later.
        if (fromMap.get(fromTag) != null) {
            int newPageId = fromMap.get(fromTag);
            curPageId = newPageId;
            tabLayout.setCurrentTab(curPageId);
            if (isActivity)
                pagers.get(curPageId).onResume();
        }
    }

    /**
     * get data from intent
     */
    private void getdata() {
        // Reads the launch extras; with no intent every field keeps its default and fromTag ends
        // up as info.
        Intent intent = getIntent();
        if (intent != null) {
            gamecode = intent.getStringExtra("gamecode");
            intent.getStringExtra("gamename");
            fromOtherSearch = intent.getBooleanExtra("3rd_market", false);
            gamepkgName = intent.getStringExtra("gamepkgname");
            fromListCode = intent.getStringExtra("fromlistcode");
            wapLinkBean = (WapLinkBean) intent.getSerializableExtra("waplink");
            pageType = intent.getIntExtra("pagetype", 0);
        }
        if (fromListCode == null) {
            fromListCode = "";
        }
        // A waplink takes precedence over pagetype. Both use the same numbers (1 tactics, 2 news,
        // 3 bbs, 4 bible), and any other value means info.
        if (wapLinkBean != null) {
            if (wapLinkBean.wapType == 2) {
                fromTag = DETAIL_NEWS;
            } else if (wapLinkBean.wapType == 1) {
                fromTag = DETAIL_TACTICE;
            } else if (wapLinkBean.wapType == 3) {
                fromTag = DETAIL_BBS;
            } else if (wapLinkBean.wapType == 4) {
                fromTag = DETAIL_BIBLE;
            } else {
                fromTag = DETAIL_INFO;
            }
        } else {
            if (pageType == 1) {
                fromTag = DETAIL_TACTICE;
            } else if (pageType == 2) {
                fromTag = DETAIL_NEWS;
            } else if (pageType == 3) {
                fromTag = DETAIL_BBS;
            } else if (pageType == 4) {
                fromTag = DETAIL_BIBLE;
            } else {
                fromTag = DETAIL_INFO;
            }
        }

    }

    /**
     * json拼错可能会用地址字段传空字符串 判断是否为地证
     *
     * @param wapUrl
     * @return
     */
    private boolean isUrl(String wapUrl) {
        if (wapUrl == null || wapUrl.isEmpty() || !wapUrl.startsWith("http"))
            return false;
        else
            return true;

    }


    /**
     * Each page is a plain view owned by a BasePager in pagers; the adapter adds and removes those
     * views and uses the view itself as the page key.
     */
    private class GameDetailAdapter extends PagerAdapter {

        public void setData(GameBean gameBean, String gameNewsUrl, String gameTacticsUrl, String gameBbsUrl, String gameBibleUrl) {

            // Tabs are built only on the first call, while both lists are empty, so a later call
            // does not duplicate or reorder them.
            if (content.size() == 0 && pagers.size() == 0) {
                content.add(res.getString(R.string.gamedetail_brief_title));
                fromMap.put(DETAIL_INFO, 0);
                // The info page gets relativeGames as the request delivered it; the news and bible
                // pages below get the relativeMoreGame selection that replaces it.
                gameDetailPager = new GameDetailInfoPager(GameDetailActivity.this, gamecode, gamebean, relativeGames);
                if (gameBean.gameBgPic != null) {
                    gameDetailPager.setHasBackgroundPic(hasBackgroundPic);
                }
                pagers.add(gameDetailPager);
                relativeGames = relativeMoreGame(relativeGames);
                // nowId holds the index of the last tab added. With gifts and a news URL but no
                // bible URL, the tabs are brief 0, gifts 1, comment 2 and news 3; without gifts,
                // comment is 1 and news 2.
                int nowId = 0;
                if (gifts != null && gifts.size() > 0) {
                    content.add(res.getString(R.string.game_gifts));
                    gameDatailGiftPager = new GameDatailGiftPager(GameDetailActivity.this, gifts);
                    gameDatailGiftPager.setHasBackgroundPic(hasBackgroundPic);
                    pagers.add(gameDatailGiftPager);
                    nowId++;

                }
                nowId++;
                content.add(res.getString(R.string.gamedetail_comment));
                fromMap.put(DETAIL_COMMENT, nowId);
                commentPager = new GameDetailCommentPager(GameDetailActivity.this, gamecode, gamebean, gamepkgName,
                        GameDetailActivity.this, nowId, fromOtherSearch);
                pagers.add(commentPager);
                // Of the URLs passed in, only news and bible add tabs, each only when isUrl
                // accepts it.
                if (isUrl(gameNewsUrl)) {
                    nowId++;
                    newsPageId = nowId;
                    content.add(res.getString(R.string.gamedetail_news));
                    fromMap.put(DETAIL_NEWS, nowId);
                    pagers.add(new GameDetailNewsPager(GameDetailActivity.this, gameNewsUrl, gamebean, relativeGames));
                }
                if (isUrl(gameBibleUrl)) {
                    nowId++;
                    content.add(res.getString(R.string.gamedetail_bible));
                    fromMap.put(DETAIL_BIBLE, nowId);
                    pagers.add(new GameDetailBiblePager(GameDetailActivity.this, gameBibleUrl, gamebean, relativeGames));
                }

                // The tab strip is filled from the same titles, so strip positions match pager
                // positions.
                for (int i = 0; i < content.size(); i++) {
                    mTabEntities.add(new GiftTabEntity(content.get(i)));
                }
                tabLayout.setTabData(mTabEntities);
            }


        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pagers.get(position).getView());
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The same view is returned as the key, which isViewFromObject then compares by
            // identity.
            container.addView(pagers.get(position).getView());
            return pagers.get(position).getView();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            if (content == null) {
                return 0;
            }
            return content.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (content == null || content.size() == 0) {
                return "";
            }
            // The modulo keeps any position inside the title list.
            return content.get(position % content.size());
        }

    }

    /**
     * A download refresh redraws the button only once the info page exists, that is, once the
     * detail has been shown.
     */
    private UIDownLoadListener listener = new UIDownLoadListener() {
        @Override
        public void onRefreshUI(String data) {
            if (gameDetailPager != null) {
                downloadBtn.invalidate();

            }
        }
    };

    /**
     * Picks the relative games to show, putting games not in my games first and padding or
     * trimming the list to eight. For example, 5 not owned and 6 owned give those 5 plus the first
     * 3 owned; null or empty input gives null.
     */
    public ArrayList<GameBean> relativeMoreGame(
            ArrayList<GameBean> relativeGames) {
        ArrayList<GameBean> newGames = null;
        ArrayList<GameBean> gamesAdd = new ArrayList<GameBean>();
        ArrayList<GameBean> games = new ArrayList<GameBean>();
        if (relativeGames == null || relativeGames.isEmpty()) {
            return null;
        }
        int len = relativeGames.size();
        // Splits the list, keeping its order, into games not in my games and games already in it.
        for (int i = 0; i < len; i++) {
            if (MyGamesDataSource.getInstance().mygamesContain(
                    relativeGames.get(i).gamePkgName) == true) {
                gamesAdd.add(relativeGames.get(i));
            } else {
                games.add(relativeGames.get(i));
            }
        }

        int sizeGame = games.size();
        int sizeGameAdd = gamesAdd.size();
        // Up to 8 games not owned: fill to 8 from the owned ones, as far as they go.
        if (sizeGame <= 8) {
            for (int i = 0; i < (8 - sizeGame); i++) {
                if (i < sizeGameAdd) {
                    games.add(gamesAdd.get(i));
                }
            }
        }
        // With 9 to 11 games, remove(i) shifts the list as it goes: for 10 items a..j, removing
        // index 0 and then index 1 drops a and c and leaves 8.
        if (sizeGame < 12 && sizeGame > 8) {
            for (int i = 0; i < (sizeGame - 8); i++) {
                games.remove(i);
            }
        }
        newGames = new ArrayList<GameBean>();
        // With 12 or more, the result is positions 4 to 11 of the not-owned list, eight games.
        if (sizeGame >= 12) {
            for (int i = 4; i < 12; i++) {
                newGames.add(games.get(i));
            }
            return newGames;
        } else {
            return games;
        }
    }

    /**
     * Same split as relativeMoreGame but for four games: 4 or fewer not owned are padded from the
     * owned ones, and more than 4 give the first four not owned.
     */
    public ArrayList<GameBean> relativeGame(
            ArrayList<GameBean> relativeGames) {
        ArrayList<GameBean> newGames = null;
        ArrayList<GameBean> gamesAdd = new ArrayList<GameBean>();
        ArrayList<GameBean> games = new ArrayList<GameBean>();
        if (relativeGames == null || relativeGames.isEmpty()) {
            return null;
        }
        int len = relativeGames.size();
        for (int i = 0; i < len; i++) {
            if (MyGamesDataSource.getInstance().mygamesContain(
                    relativeGames.get(i).gamePkgName) == true) {
                gamesAdd.add(relativeGames.get(i));
            } else {
                games.add(relativeGames.get(i));
            }
        }

        int sizeGame = games.size();
        int sizeGameAdd = gamesAdd.size();
        if (sizeGame <= 4) {
            for (int i = 0; i < (4 - sizeGame); i++) {
                if (i < sizeGameAdd) {
                    games.add(gamesAdd.get(i));
                }
            }
            return games;
        }
        newGames = new ArrayList<GameBean>();
        if (sizeGame >= 4) {
            for (int i = 0; i < 4; i++) {
                newGames.add(games.get(i));
            }
            return newGames;
        } else {
            return relativeGames;
        }
    }

    /**
     * Tells whether the server news time is newer than the one last saved for this package in the
     * "prinorio" preferences, which read as 0 when nothing is saved. For example, nothing saved
     * and a time of 1500 give true, and any negative time gives false.
     */
    public boolean isNewsUpdate(String pkgName, long updatetime) {
        if (updatetime < 0) {
            return false;
        }
        long oldtime = getSharedPreferences("prinorio", MODE_PRIVATE).getLong(
                pkgName, 0);
        JLog.i("test", "updateTime=" + oldtime + "/serverTime=" + updatetime);

        return oldtime < updatetime;
    }

    public void saveNewsUpdateTime(String pkgName, long updatetime) {
        // commit writes synchronously, so the next isNewsUpdate sees the new value.
        getSharedPreferences("prinorio", Context.MODE_PRIVATE).edit().putLong(
                pkgName, updatetime).commit();
    }

    /**
     * Gift request callback: what 1 is success with an optional gift list, and what 2 is failure,
     * which also shows a network toast. Both mark the gift chain as complete.
     */
    DataManagerCallBack pagerOnBack = new DataManagerCallBack() {
        @Override
        public void onBack(int what, int code, int arg2, Object data) {
            pagerManagerReqcomple = true;
            switch (what) {
                case 1:
                    if (data != null) {
                        gifts = (ArrayList<GameGiftBean>) data;
                    }
                    if (dmReqcomple && pagerManagerReqcomple) {
                        hideWaiting();
                    }
                    break;
                case 2:
                    if (dmReqcomple && pagerManagerReqcomple) {
                        hideWaiting();
                    }
                    ToastUtils.showErrorToast(R.string.toast_net_error);
                    break;
            }

        }
    };

    /**
     * Data manager callback for the relative and detail requests; any result marks the detail
     * chain as complete.
     */
    @Override
    public void onBack(int what, int code, int arg2, Object data) {
        dmReqcomple = true;
        switch (what) {
            case 600:
                // 600 is the detail result; a null game shows a toast and leaves the screen.
                GameBean curGame = (GameBean) data;
                if (curGame == null) {
                    ToastUtils.showToast(R.string.my_game_unexist);
                    GameDetailActivity.this.onBackPressed();
                    return;
                }

                if (!dmReqcomple || !pagerManagerReqcomple) {
                } else{
                    hideWaiting();
                }
                // A non-empty background picture selects the picture theme, whose colors come
                // later from Palette; otherwise the white theme is applied at once.
                // hasBackgroundPic has to be set before initIndicator builds the pages that read
                // it.
                if (curGame != null && !"".equals(curGame.gameBgPic) && curGame.gameBgPic != null) {
                    hasBackgroundPic = 1;
                    initBackgroundColor(curGame.gameBgPic);
                } else {
                    hasBackgroundPic = 0;
                    colorToWhite();
                }
                initIndicator(curGame);
                dtPanel.setGameBean(curGame, hasBackgroundPic);
                break;
            case 601:
                if (!dmReqcomple || !pagerManagerReqcomple) {
                } else {
                    hideWaiting();
                }
                // 601 means the detail failed; the retry runs initData again, which reuses both
                // managers.
                loadingFailed(new ReloadFunction() {
                    @Override
                    public void reload() {
                        initData();
                    }
                });
                break;
            case 602:
                // 602 carries the relative list, stored before the detail request so the pages
                // built on 600 receive it; 603 asks for the detail without a list.
                relativeGames = (ArrayList<GameBean>) data;
                if (dm != null) {
                    dm.doGetGameDetail();
                }
                break;
            case 603:
                if (dm != null) {
                    dm.doGetGameDetail();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When no main screen is alive, back opens MainActivity and closes this screen instead of
        // leaving the app.
        if (MainActivity.thisActivity == null) {
            UIUtils.gotoActivity(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
        // Cleared on every back press, so the next detail screen's onCreate does not finish this
        // one again.
        thisActivity = null;
    }

    // save page type to bundle
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("pageType", pageType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // onRestoreInstanceState runs after onCreate, so getdata has already derived fromTag from
        // the intent before pageType is restored here.
        pageType = savedInstanceState.getInt("pageType", 0);
        super.onRestoreInstanceState(savedInstanceState);

    }

    private void colorToWhite() {
        // White theme: the panel sits flush with no top margin, the card is white with 10dp
        // rounded top corners (the first four radii are the top-left and top-right pairs), the
        // overlay is transparent and the accents are orange.
        margin(dtPanel, 0, 0, 0, 0);
        dtPanel.setBackgroundColor(Color.WHITE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        float radius = CommonUtils.dpToPx(this, 10);
        drawable.setCornerRadii(
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        gameDetailLl.setBackground(drawable);
        gameBackgroundAlphaImg.setBackgroundColor(getResources().getColor(R.color.transparent));
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.setBackgroundColor(Color.WHITE);
        tabLayout.setTextSelectColor(getResources().getColor(R.color.cmmn_orange));
        tabLayout.setTextUnselectColor(getResources().getColor(R.color.gray66));
        tabLayout.setIndicatorColor(getResources().getColor(R.color.cmmn_orange));
        actBack.setBackgroundResource(R.drawable.act_back);
        gameShareImg.setBackgroundResource(R.drawable.game_detail_share_orange);
        gameShareTV.setTextColor(getResources().getColor(R.color.cmmn_orange));
        gameReportImg.setBackgroundResource(R.drawable.game_detail_report_black);
        gameReportTV.setTextColor(getResources().getColor(R.color.cmmn_black));
        downloadBtn.setBackground(getResources().getDrawable(R.drawable.btn_orange_solid_rect48));
        downloadBtn.setDownloadColor(getResources().getColor(R.color.cmmn_orange));
        titleTv.setVisibility(View.VISIBLE);
    }

    public void margin(View v, int l, int t, int r, int b) {
        // Margins are given in dp and converted to pixels; a view whose layout params carry no
        // margins is left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(CommonUtils.dip2px(this, l),
                    CommonUtils.dip2px(this, t),
                    CommonUtils.dip2px(this, r),
                    CommonUtils.dip2px(this, b));
            v.requestLayout();
        }
    }

    private void initBackgroundColor(String backgroundUrl) {
        // Glide refuses to start a load for a destroyed activity, so the load is skipped once the
        // screen is finishing or gone.
        if (!isDestroy(this)) {
            Glide.with(this).asBitmap().load(backgroundUrl).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide still put the image into gameBackgroundImg; the
                    // bitmap is also kept and passed to Palette for the colors.
                    currenBackGround = resource;
                    getColorIntValue(currenBackGround);
                    return false;
                }
            }).into(gameBackgroundImg);
        }
    }


    private void getColorIntValue(Bitmap bitmap) {

        // With a listener, generate runs in the background and calls back on the main thread, so
        // the views change only once the colors are known.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {

                if (palette != null) {

                    // The muted swatch colors the card and, darkened by colorBurn, the bottom bar;
                    // the light vibrant swatch colors the selected tab, the indicator and the
                    // download button. Each falls back to a resource color when the picture gives
                    // no such swatch.
                    Palette.Swatch mSwatch = palette.getLightVibrantSwatch();
                    Palette.Swatch mMedium = palette.getMutedSwatch();

                    // Picture theme: a 20dp top margin over a transparent panel, so the picture
                    // shows above the card.
                    margin(dtPanel, 0, 20, 0, 0);
                    dtPanel.setBackgroundColor(getResources().getColor(R.color.transparent));

                    int mMutedColor;
                    int mSwatchColor;
                    GradientDrawable drawable = new GradientDrawable();
                    if (mMedium != null) {
                        mMutedColor = mMedium.getRgb();
                    } else {
                        mMutedColor = getResources().getColor(R.color.game_detail_background);
                    }
                    if (mSwatch != null) {
                        mSwatchColor = mSwatch.getRgb();
                    } else {
                        mSwatchColor = getResources().getColor(R.color.cmmn_orange);
                    }
                    // Unlike in colorToWhite, this radius is in raw pixels, not dp.
                    int radius = 20;
                    drawable.setColor(mMutedColor);
                    drawable.setCornerRadii(
                            new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                    gameDetailLl.setBackground(drawable);
                    // Translucent black overlay with alpha 0x52, that is 82 of 255 or about a
                    // third.
                    gameBackgroundAlphaImg.setBackgroundColor(Color.parseColor("#52000000"));
                    actBack.setImageResource(R.drawable.act_back_white);
                    titleTv.setVisibility(View.GONE);
                    searchBtn.setBackgroundResource(R.drawable.act_search_white);
                    tabLayout.setTextSelectColor(mSwatchColor);
                    tabLayout.setTextUnselectColor(Color.WHITE);
                    tabLayout.setIndicatorColor(mSwatchColor);
                    downloadMgrBtn.setBackgroundResource(R.drawable.act_load_white);
                    bottomBar.setVisibility(View.VISIBLE);
                    bottomBar.setBackgroundColor(colorBurn(mMutedColor));
                    gameShareImg.setBackgroundResource(R.drawable.game_detail_share_white);
                    gameShareTV.setTextColor(Color.WHITE);
                    gameReportImg.setBackgroundResource(R.drawable.game_detail_report_white);
                    gameReportTV.setTextColor(Color.WHITE);

                    GradientDrawable drawable1 = new GradientDrawable();
                    drawable1.setColor(mSwatchColor);
                    drawable1.setCornerRadius(48);
                    downloadBtn.setBackground(drawable1);
                    downloadBtn.setDownloadColor(mSwatchColor);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate. thisActivity is cleared only while it still
        // points here, since a newer instance may already have taken it.
        super.onDestroy();
        AppManagerCenter.removeDownloadRefreshHandle(listener);
        unregisterReceiver(gamedetailLoginReceiver);
        if (thisActivity == this) {
            thisActivity = null;
        }
    }

    public static boolean isDestroy(Activity activity) {
        // isDestroyed exists only from API 17, so older systems rely on the null and isFinishing
        // checks.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    private int colorBurn(int color) {
        // Darkens each channel by 10 percent, rounding down, and makes the color opaque; 0x80C0FF
        // gives 115, 172, 229.
        return Color.rgb((int) Math.floor(((color >> 16) & 0xff) * 0.9), (int) Math.floor(((color >> 8) & 0xff) * 0.9), (int) Math.floor((color & 0xff) * 0.9));
    }

    private int colorBurnHigh(int color) {
        return Color.rgb((int) Math.floor(((color >> 32) & 0xff) * 0.9), (int) Math.floor(((color >> 16) & 0xff) * 0.9), (int) Math.floor(((color >> 8) & 0xff) * 0.9));
    }

    private int colorAlpha(int color) {
        // The same 10 percent darkening, with alpha fixed at 179, about 70 percent of 255.
        return Color.argb(179, (int) Math.floor(((color >> 16) & 0xff) * 0.9), (int) Math.floor(((color >> 8) & 0xff) * 0.9), (int) Math.floor((color & 0xff) * 0.9));
    }

    @Override
    public String getActivityName() {
        return null;
    }
}
