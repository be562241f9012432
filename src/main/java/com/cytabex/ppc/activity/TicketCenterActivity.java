/*
 * Shows a paged, pull-to-refresh list of coupons for the game code held in GAME_CODE, lets a
 * logged-in user claim one, and lists the games the coupons cannot be used for. onCreate sets up
 * the toolbar and views, then initData starts the coupon list request and the unavailable-game
 * request. TicketCenterMgr answers through uiCallBack, which fills data and passes it to the
 * adapter, and updateState decides whether a page replaces or extends the list. A claim tap runs
 * through checkTicketReceive to doTicketReceive, whose callback sets the activity result and
 * requests the first page again. The static thisActivity field lets a newly created instance
 * finish the one recorded before it.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.account.activity.LoginActivity;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.TicketUnavailableGameListData;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Coupon;
import com.prinorio.net.beans.GameCenterCoupon;
import com.prinorio.ui.adapter.TicketCenterRecycleViewAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TicketCenterMgr;
import com.prinorio.ui.datamgr.TicketReceivedMgr;
import com.prinorio.ui.datamgr.TicketUnavailableGameListMgr;
import com.prinorio.ui.dialog.CustomTransparentWaitingDialog;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.dialog.TicketUnavailableGameDialog;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.DisplayUtil;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cytabex.ppc.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class TicketCenterActivity extends AppCompatActivity {
    private SmartRefreshLayout smartRefreshLayout;
    private TicketCenterRecycleViewAdapter ticketCenterRecycleViewAdapter;
    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;
    private ImageView headBackgroundImg;
    private RelativeLayout ticketCenterTitleBar;
    private TextView ticketCenterTitle;
    private ImageButton imageButton;
    private TextView myTicketTv;
    private ProgressBar loadingViewPb;
    private TextView noMoreTv;

    private View net_error_rl;
    private Button reload_btn;

    private TicketCenterMgr ticketCenterMgr;
    /**
     * Fixed code passed both to TicketCenterMgr for the list and to doReceivedTicket for each
     * claim.
     */
    private String GAME_CODE = "system";
    /**
     * Coupons shown by the adapter. An UPDATE response clears it first and a LOADMORE response
     * appends to it.
     */
    private ArrayList<GameCenterCoupon> data = new ArrayList<>();
    private ArrayList<Coupon> ticketLists = new ArrayList<>();
    private ArrayList<Coupon> ticketInfoList = new ArrayList<>();

    /**
     * Game names filled by unavailableGameCallBack and joined into the dialog text. This class
     * only appends to it and never clears it.
     */
    private List<String> unavailableGameList = new ArrayList<>();

    private TicketReceivedMgr ticketReceivedMgr;

    private TicketUnavailableGameDialog ticketUnavailableGameDialog;
    private TicketUnavailableGameListMgr ticketUnavailableGameListMgr;

    private boolean receiveTicketSuccess = false;

    /**
     * Values for updateState: UPDATE means the next list response replaces data, and LOADMORE
     * means it is appended.
     */
    private int UPDATE = 1;
    private int LOADMORE = 2;

    /**
     * Coupon states reported by the adapter. checkTicketReceive compares only against RECEIVED and
     * FINISHED, so any other value, AVAILABLE included, goes on to a claim.
     */
    private static int VERIFIED_AVAILABLE = 1;
    private static int VERIFIED_RECEIVED = 2;
    private static int VERIFIED_FINISHED = 3;
    private int updateState;
    /**
     * Scroll distance over which the title bar fades from transparent to white. It is the head
     * image height minus the title bar height, measured once after the first layout.
     */
    private int alphaMaxOffset;
    /**
     * Key of the extra put in the result Intent after a successful claim.
     */
    public static final String TICKET_RECEIVE_SUCCESS = "ticket_receive_succcess";

    private RelativeLayout toolbarRl;

    /**
     * Instance last resumed. It is set in onResume and cleared in onBackPressed, and onDestroy
     * clears it only if it still points at that instance.
     */
    public static TicketCenterActivity thisActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_center);
        initToolBar();
        initView();
        initData();
        // This runs before this instance's onResume, so the field still holds an earlier ticket
        // center, and that one is closed.
        if(thisActivity != null) {
            thisActivity.finish();
        }
        // View heights are zero until layout, so the fade distance is measured in a one-shot
        // layout listener. The scroll listener is attached only once alphaMaxOffset has been set.
        headBackgroundImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the measurement runs once rather than on every
                // later layout pass.
                headBackgroundImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                alphaMaxOffset = headBackgroundImg.getHeight() - ticketCenterTitleBar.getHeight();
                Log.e("imageview", "height: "+ headBackgroundImg.getHeight());
                nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // The back icon changes once the page has scrolled a third of the fade
                        // distance, for example past 100 px when alphaMaxOffset is 300.
                        if (scrollY>alphaMaxOffset/3){
                            imageButton.setImageResource(R.drawable.act_back);
                        }else {
                            imageButton.setImageResource(com.pelterel.jolopay.R.drawable.abc_vector_test);
                        }
                        // Inside the fade range the texts move from white to black and the bar
                        // alpha from 0 to 255 in step with the scroll. For example, alphaMaxOffset
                        // 300 and scrollY 150 give fraction 50, which yields text colour
                        // 127,127,127 and bar alpha 127.
                        if (scrollY >= 0 && scrollY < alphaMaxOffset) {
                            ticketCenterTitle.setTextColor(getColorChanges(0xFFFFFFFF, 0xFF000000, scrollY*100/alphaMaxOffset));
                            myTicketTv.setTextColor(getColorChanges(0xFFFFFFFF, 0xFF000000, scrollY*100/alphaMaxOffset));
                            ticketCenterTitleBar.setBackgroundColor(Color.argb(scrollY * 255/alphaMaxOffset,255,255,255));
                        } else if (scrollY >= alphaMaxOffset) {
                            ticketCenterTitleBar.setBackgroundColor(Color.argb(255,255,255,255));
                            ticketCenterTitle.setTextColor(Color.BLACK);
                            myTicketTv.setTextColor(Color.BLACK);
                        }
                    }
                });
            }
        });
    }

    /**
     * Lets the title bar extend under the status bar: its height becomes 45 dp plus the status bar
     * height, and its top padding equals that height. It returns silently if the layout has no
     * such view, and any exception is logged while the inflated layout is kept.
     */
    protected void initToolBar() {
        try {
            toolbarRl = (RelativeLayout) findViewById(R.id.ticket_center_title_bar_rl);
            if (toolbarRl == null) {
                return;
            }
            int statusBarHeight = 0;
            statusBarHeight = getStatusBarHeight();
            // Only on API 19 and later does the window draw under the status bar, so only then
            // does the bar need the extra height.
            if (Build.VERSION.SDK_INT >= 19) {
                openAndroidLStyle();
                toolbarRl.getLayoutParams().height = DisplayUtil.dip2px(this, 45) + statusBarHeight;
                toolbarRl.setPadding(0, statusBarHeight, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启安卓5.0状态栏效果
     */
    public void openAndroidLStyle() {
        // On API 21 and later the status bar becomes transparent with the layout drawn beneath it
        // and dark icons. API 19 and 20 only get the translucent flag.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //lay out behind the status bar with dark status bar icons
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //set FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //set statusBarColor
            window.setStatusBarColor(0x00000000);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏的高度
     */
    public int getStatusBarHeight() {
        // Reads the platform's internal status_bar_height dimension id by reflection and converts
        // it to pixels. If any step throws, it returns 0, and initToolBar then adds no extra
        // height or padding.
        int statusBarHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception o) {
            o.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Must run before initData, because the list callbacks use these views and the adapter.
     */
    private void initView() {
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.ticket_center_rcy);
        nestedScrollView = findViewById(R.id.ticket_center_nest);
        ticketCenterTitleBar = findViewById(R.id.ticket_center_title_bar_rl);
        headBackgroundImg = findViewById(R.id.ticket_center_head_background_img);
        ticketCenterTitle = findViewById(R.id.ticket_center_title_tv);
        imageButton = findViewById(R.id.ticket_center_back_btn);
        myTicketTv = findViewById(R.id.my_ticket_title_tv);
        loadingViewPb = findViewById(R.id.loading_view_pb);
        noMoreTv = findViewById(R.id.no_more_tv);
        net_error_rl = findViewById(R.id.net_error_rl);
        reload_btn = findViewById(R.id.reload_btn);
        // Retry after a network error: hides the error panel, shows the spinner and requests the
        // first page again.
        reload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                net_error_rl.setVisibility(View.GONE);
                loadingViewPb.setVisibility(View.VISIBLE);
                getTicketList();
            }
        });
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        myTicketTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.gotoActivity(MyTicketActivity.class);
            }
        });
        // 设置刷新的Header和Footer
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // 设置内容超出的拉动样式
        smartRefreshLayout.setDragRate(0.9f);
        // 支持嵌套滚动
        smartRefreshLayout.setEnableNestedScroll(true);
        // 内容不满时-->是否可以上拉加载
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        // Pull-down refresh reloads the first page. getTicketList sets updateState to UPDATE, so
        // the response replaces data.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getTicketList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMoreData()) {
                    // updateState is set before requestMore so that uiCallBack appends the
                    // incoming page instead of replacing the list.
                    updateState = LOADMORE;
                    ticketCenterMgr.requestMore();
                } else {
                    // 加载完成，延迟一秒，变成没有更多数据的状态
                    smartRefreshLayout.finishLoadMore(1000, true, true);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.canScrollVertically();
        recyclerView.setLayoutManager(linearLayoutManager);
        ticketCenterRecycleViewAdapter = new TicketCenterRecycleViewAdapter(TicketCenterActivity.this, 0);
        recyclerView.setAdapter(ticketCenterRecycleViewAdapter);
        // Claim taps go through checkTicketReceive, which checks login and the coupon state before
        // any request is sent.
        ticketCenterRecycleViewAdapter.setTicketReceiveOnclickListener(new TicketCenterRecycleViewAdapter.TicketReceiveOnclickListener() {
            @Override
            public void ticketReceive(long couponId, int couponTicketState) {
                checkTicketReceive(couponId, couponTicketState);
            }
        });
        ticketCenterRecycleViewAdapter.setGameDetailOnclickListener(new TicketCenterRecycleViewAdapter.GameDetailOnclickListener() {
            @Override
            public void gotoGameDetail(String gameId, String gameName, String gameLogoUrl, String gameCode) {
                UIUtils.gotoGameDetail(gameId, gameName, gameLogoUrl, gameCode);
            }
        });
        ticketCenterRecycleViewAdapter.setTicketUnavailableGameOnclidkListener(new TicketCenterRecycleViewAdapter.TicketUnavailableGameOnclidkListener() {
            @Override
            public void checkUnavailableGame() {
                // A new dialog is built on each tap and stored in the field, replacing any earlier
                // one.
                ticketUnavailableGameDialog = new TicketUnavailableGameDialog(TicketCenterActivity.this);
                String ticketUnavailableGame = "";
                // Joins the names with 、 and puts none after the last one. For example, A, B, C
                // become A、B、C, and an empty list gives an empty string.
                if (unavailableGameList.size() != 0) {
                    for (int index = 0; index < unavailableGameList.size(); index++) {
                        if (index == unavailableGameList.size() - 1) {
                            ticketUnavailableGame += unavailableGameList.get(index);
                        } else {
                            ticketUnavailableGame += unavailableGameList.get(index) + "、";
                        }
                    }
                }
                ticketUnavailableGameDialog.showUnavailableGameDlg(ticketUnavailableGame, "当前不适用游戏", null);
            }
        });

    }

    /**
     * Starts both requests. The unavailable-game list is fetched once per creation, while the
     * coupon list is requested again on refresh, on retry and after each claim.
     */
    private void initData(){
        getTicketList();
        getUnavailableGameList();
    }

    /**
     * Creates the manager on first use and reuses it afterwards, so the paging state behind
     * hasMore and requestMore lives in that one instance. Every call resets updateState to UPDATE,
     * so the response replaces the shown list.
     */
    private void getTicketList() {
        if (ticketCenterMgr == null) {
            ticketCenterMgr = new TicketCenterMgr(TicketCenterActivity.this, GAME_CODE, uiCallBack);
        }
        updateState = UPDATE;
        ticketCenterMgr.request();
    }

    /**
     * When not logged in, this opens the login screen instead. When logged in, states 2 and 3 only
     * show a toast, and any other state sends the claim.
     */
    private void checkTicketReceive(long couponId, int code) {
        if (!MainApplication.isLogin()) {
            gotoLoginActivity();
        } else {
            //已领取
            if (code == VERIFIED_RECEIVED) {
                ToastUtils.showToast("您已经领取过了哦");
            } else if (code == VERIFIED_FINISHED) {
                ToastUtils.showToast("很抱歉，代金券已经领光了");
            } else {
                doTicketReceive(couponId);
            }
        }
    }

    /**
     * 领取代金券
     */
    private void doTicketReceive(long couponId) {
        // Callback for the claim. Action 100 with a response means the server answered, and reply
        // code 200 counts as success. Codes 90030000 and 90030007 are treated as an expired login,
        // and anything else as a failed claim.
        DataManagerCallBack ticketReceivedUiCallBack = new DataManagerCallBack() {
            @Override
            public void onBack(int action, int arg1, int arg2, Object obj) {
                // Dismisses the waiting dialog shown after the request, whatever the outcome.
                CustomTransparentWaitingDialog.dismissWaitDlg();
                if (action == 100) {
                    if (obj != null) {
                        AbstractNetData abstractNetData = (AbstractNetData) obj;
                        if (abstractNetData.reponseCode == 200) {
                            Intent intent = new Intent();
                            intent.putExtra(TICKET_RECEIVE_SUCCESS,"receive_succcess");
                            // -1 is Activity.RESULT_OK. The success extra goes back to whichever
                            // activity started this one for a result.
                            setResult(-1,intent);
                            receiveTicketSuccess = true;
                            ToastUtils.showToast("恭喜您，代金券领取成功，快去我的代金券看看吧！");
                        } else {
                            CommonUtils.showSingleToast(TicketCenterActivity.this, abstractNetData.responseMsg);
                        }
                        // The first page is requested again whether or not the claim succeeded, so
                        // the list shows the coupon states the server now reports.
                        if (ticketCenterMgr == null) {
                            ticketCenterMgr = new TicketCenterMgr(TicketCenterActivity.this, GAME_CODE, uiCallBack);
                        }
                        updateState = UPDATE;
                        ticketCenterMgr.request();
                    }
                }else if(action == 90030000 || action == 90030007){
                    CommonUtils.showSingleToast(TicketCenterActivity.this,"您的登录已过期，请重新登录！");
                } else {
                    CommonUtils.showSingleToast(TicketCenterActivity.this, "代金券领取失败！");

                }
            }
        };
        // The manager keeps the callback it was first created with, so later claims reuse it. That
        // works because the callback holds nothing tied to a particular coupon.
        if (ticketReceivedMgr == null) {
            ticketReceivedMgr = new TicketReceivedMgr(ticketReceivedUiCallBack);
        }
        ticketReceivedMgr.doReceivedTicket(GAME_CODE, couponId);
        // The waiting dialog appears after the request is sent, and the claim callback dismisses
        // it.
        CustomTransparentWaitingDialog.showWaitDlg(this);
    }

    private void getUnavailableGameList() {
        if (ticketUnavailableGameListMgr == null) {
            ticketUnavailableGameListMgr = new TicketUnavailableGameListMgr(unavailableGameCallBack);
        }
        ticketUnavailableGameListMgr.getUnavailableGameList();
    }

    /**
     * 是否还有更多数据
     */
    public boolean hasMoreData() {
        if (ticketCenterMgr != null)
            return ticketCenterMgr.hasMore();
        else
            return false;
    }

    /**
     * Handles list responses. Action -2 carries a page of coupons, -3 hides the list and shows the
     * no-more text, and 403 is treated as a network error. 90030000 and 90030007 mean an expired
     * login. Each handled action ends the refresh and load-more animations, and other actions are
     * ignored.
     */
    DataManagerCallBack uiCallBack = new DataManagerCallBack() {

        @Override
        public void onBack(int action, int arg1, int arg2, Object obj) {
            CustomWaitingDialog.dismissWaitDlg();
            if (action == -2) {
                smartRefreshLayout.finishRefresh(true);
                smartRefreshLayout.finishLoadMore(true);
                if (obj != null) {
                    List<GameCenterCoupon> ticketList = (List<GameCenterCoupon>) obj;
                    loadingViewPb.setVisibility(View.GONE);
                    // An empty page leaves the shown list as it was.
                    if (ticketList.size() != 0) {
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // A first-page response replaces data and a load-more page is appended.
                        // For example, 10 shown plus a page of 10 gives 20.
                        if (updateState == UPDATE) {
                            data.clear();
                        }
                        data.addAll(ticketList);
                        ticketCenterRecycleViewAdapter.setData(data, -1);
                    }
                }
            } else if (action == -3) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                loadingViewPb.setVisibility(View.GONE);
                noMoreTv.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            } else if (action == 403) {
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
                loadingViewPb.setVisibility(View.GONE);
                // With nothing shown, the full error panel and its reload button appear. Otherwise
                // the current list stays and only a toast is shown.
                if(data.size() == 0){
                    net_error_rl.setVisibility(View.VISIBLE);
                }else {
                    CommonUtils.showSingleToast(TicketCenterActivity.this, R.string.net_error_connect);
                }
            } else if (action == 90030000 || action == 90030007) {
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
                loadingViewPb.setVisibility(View.GONE);
                CommonUtils.showSingleToast(TicketCenterActivity.this, "您的登录已过期，请重新登录！");
            }
        }
    };

    /**
     * Stores the game names only when action is 100. A null response or an empty list leaves
     * unavailableGameList unchanged.
     */
    DataManagerCallBack unavailableGameCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int action, int arg1, int arg2, Object obj) {
            if (obj != null) {
                List<String> unavailableGameLists = ((TicketUnavailableGameListData) obj).myAvailableGameList;
                if (action == 100) {
                    if (unavailableGameLists != null && unavailableGameLists.size() != 0) {
                        unavailableGameList.addAll(unavailableGameLists);
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume rather than in onCreate, so a newly created instance still sees the
        // previous one in onCreate.
        thisActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if no newer instance has replaced it since.
        if (thisActivity == this) {
            thisActivity = null;
        }
    }

    //用户未登录，跳转到登录页面
    public void gotoLoginActivity() {
        // Without a network connection, only a toast is shown and the login screen is not opened.
        if(!ClientInfo.netIsConnect()) {
            ToastUtils.showToast(R.string.toast_net_error);
            return;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("login_from", "领取代金券");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // If the main screen's static instance is null, that screen is started before this one
        // closes. Otherwise normal back handling runs.
        if (MainActivity.thisActivity == null) {
            UIUtils.gotoActivity(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
            finish();
        }
        thisActivity = null;
    }

    /**
     * Returns true for null, finishing, or (on API 17 and later) destroyed activities. isDestroyed
     * does not exist below API 17, hence the version check.
     */
    public static boolean isDestroy(Activity mActivity) {
        boolean isDestroy = false;
        if (mActivity == null || mActivity.isFinishing() || (android.os.Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            isDestroy = true;
        }
        return isDestroy;
    }

    /**
     * Interpolates between two colors; fraction runs from 0 to 100.
     */
    public int getColorChanges(int startColor, int endColor, float fraction) {
        // Each RGB channel moves linearly and is truncated to int, and alpha is dropped, so the
        // result is opaque. For example, white to black at fraction 25 gives 255 - 63.75 = 191.25,
        // which becomes 191.
        float startRed = Color.red(startColor);
        float startGreen = Color.green(startColor);
        float startBlue = Color.blue(startColor);
        float endRed = Color.red(endColor);
        float endGreen = Color.green(endColor);
        float endBlue = Color.blue(endColor);
        int startCurColorRgb = (int) (startRed + (endRed - startRed) /
                100.0F * fraction);
        int startCurColorGreen = (int) (startGreen +
                (endGreen - startGreen)
                        / 100.0F
                        * fraction);
        int startCurColorBlue = (int) (startBlue + (endBlue - startBlue)
                / 100.0F * fraction);
        return Color.rgb(startCurColorRgb, startCurColorGreen, startCurColorBlue);
    }

}
