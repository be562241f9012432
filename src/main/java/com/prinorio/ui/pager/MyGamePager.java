/*
 * Builds the personal games page. It has a header that shows the signed-in user's nickname, avatar
 * and currency balance, or a login prompt when nobody is signed in. Below that are a grid of menu
 * entries and a list of recommended games that a list manager fills asynchronously. onCreateView
 * must run first, because it creates the views and the my-games menu item that
 * resumeMygameFragment, notifyCallBack and onBack later write to. Menu taps go through
 * onClickItem: entries that need an account send a signed-out user to login with a request tag,
 * and onActivityResult maps those tags back to screens. The my-games badge is the sum of the
 * shared data source's update and pirate game counts.
 */
package com.prinorio.ui.pager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.activity.LoginActivity;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.UserBean;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.adapter.MyMenuAdapter;
import com.prinorio.ui.adapter.MyMenuItem;
import com.prinorio.ui.datamgr.GMoneyDataManager;
import com.prinorio.ui.datamgr.MyGameListManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.CircleImageView;
import com.prinorio.ui.widget.ScrollListView;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.FeedbackActivity;
import com.cytabex.ppc.activity.FeedbackExActivity;
import com.cytabex.ppc.activity.MessageActivity;
import com.cytabex.ppc.activity.MyGiftsActivity;
import com.cytabex.ppc.activity.MyInstalledGamesActivity;
import com.cytabex.ppc.activity.MyPreordainActivity;
import com.cytabex.ppc.activity.MyTicketActivity;
import com.cytabex.ppc.activity.PersonalPageActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.activity.SettingActivity;
import com.cytabex.ppc.activity.TicketCenterActivityOld;
import com.cytabex.ppc.activity.TradeRecordsActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyGamePager extends BasePager {

    protected static final String TAG = "MyGamePager";
    private TextView nickNameTV;
    private TextView GMoneyValueTV;
    private RelativeLayout myInfoRL2,loginRL;
    private MyMenuAdapter mnuAdapter;
    private UserBean userInfo = null;
    private CircleImageView userIconIV;
    private MyMenuItem myGameItem;

    /**
     * Last badge count applied to myGameItem; notifyCallBack compares new sums against it so the
     * grid is redrawn only on a change.
     */
    private int preCount;
    /**
     * Read from local storage in initAdapter; when empty the welfare entry is removed, otherwise
     * the welfare case in onClickItem opens it as a web link.
     */
    private String welFareUrl;
    /**
     * Created lazily in resumeMygameFragment with this page as its callback; onBack reads its
     * balance string when what is 100.
     */
    private GMoneyDataManager GMoneyDataMgr;
    private GameListAdapter listAdapter;
    private MyGameListManager listDataManager;

    public MyGamePager(RootActivity uiController) {
        super(uiController);
    }

    @Override
    public View onCreateView() {
        View v = LayoutInflater.from(activity).inflate(R.layout.activity_mygame, null);
        v.findViewById(R.id.mygame_info_rl).setOnClickListener(gotoListener);

        final ScrollListView listview = (ScrollListView) v.findViewById(R.id.mnu_lv);
        listview.setDivider(null);

        // The adapter and manager are kept across view recreations, while the listener, request
        // and list wiring below run again for each new view.
        if (listAdapter == null)
            listAdapter = new GameListAdapter(ctx);
        // The download refresh handle is attached here, detached while the list scrolls and in
        // onPause or onDestroy, and reattached when idle or in onResume.
        listAdapter.setDownlaodRefreshHandle();
        if (listDataManager == null) {
            listDataManager = new MyGameListManager();
        }
        listDataManager.doRecommendGamesRequst();
        listDataManager.setDataChangeLinseter(new MyGameListManager.DataChangeListener() {
            // The adapter is set on the list only when data arrives, so the list stays empty until
            // the first non-null result, and a null result leaves the current contents.
            public void onData(ArrayList<GameBean> mData) {
                if (mData != null) {
                    listAdapter.setData(mData);
                    listview.setAdapter(listAdapter);
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter receives the row id cast to int rather than the position, while the
                // analytics event logs the position.
                listAdapter.onItemClick((int) id, false);
                MobclickAgent.onEvent(MainApplication.curActivityContext, "E_ONLINE_LIST_CLICK", " [id] = "
                        + position);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listAdapter.onItemLongClick(activity, (int) id);
                MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMERANK_LIST_CLICK",
                        " [id] = " + id);
                return true;
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any non-idle state (touch scroll or fling) removes the handler, so per-row
                // download refresh only runs while the list is at rest.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    listAdapter.setDownlaodRefreshHandle();
                } else {
                    listAdapter.removeDownLoadHandler();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });

        myInfoRL2 = (RelativeLayout) v.findViewById(R.id.mygame_info_rl_2);

        nickNameTV = (TextView) v.findViewById(R.id.nickname_tv);
        // Filled immediately from the application; resumeMygameFragment sets it again and clears
        // its background once a user is present.
        nickNameTV.setText(MainApplication.getUserNickName());

        GMoneyValueTV = (TextView) v.findViewById(R.id.g_bao_value_tv);
        userIconIV = (CircleImageView) v.findViewById(R.id.user_icon_iv);
        loginRL=(RelativeLayout) v.findViewById(R.id.login_rl);
        v.findViewById(R.id.login_btn).setOnClickListener(gotoListener);
        GridView gridView = (GridView) v.findViewById(R.id.mnu_gv);
        mnuAdapter = new MyMenuAdapter(activity.getApplicationContext());
        initAdapter(mnuAdapter);
        gridView.setAdapter(mnuAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Looks the tapped entry up by grid position; onClickItem returns early if the
                // adapter yields null.
                onClickItem(mnuAdapter.getItem(arg2));
            }

        });
        // Registers notifyCallBack with the shared data source; it writes to myGameItem and
        // mnuAdapter, which initAdapter has set just above.
        MyGamesDataSource.getInstance().setNotifyCallback(notifyCallBack);
        return v;
    }

    /**
     * Pairs the icon and label arrays by index into menu items, so both arrays must keep the same
     * length and order; for example index 6 pairs the welfare icon with the welfare label.
     */
    private void initAdapter(MyMenuAdapter adapter) {
        ArrayList<MyMenuItem> mules = new ArrayList<MyMenuItem>();

        int[] iconId = new int[] { R.drawable.mnu_mygame, R.drawable.mnu_myticket,
                R.drawable.mnu_mygift,
                R.drawable.mnu_preorder, R.drawable.mnu_recharge, R.drawable.mnu_message,
                R.drawable.mnu_welfare,
                R.drawable.mnu_feedback, R.drawable.mnu_setting
        };
        int[] strId = new int[] { R.string.mygames, R.string.my_ticket, R.string.my_gift,
                R.string.my_preorder,
                R.string.my_G_recharge, R.string.my_message, R.string.welfare, R.string.set_feedback,
                R.string.setting
        };

        welFareUrl = DataStoreUtils.readLocalInfo("welfare");
        for (int i = 0; i < iconId.length; i++) {
            MyMenuItem item = new MyMenuItem();
            item.setMenuDrawResId(iconId[i]);
            item.setMenuStrId(strId[i]);
            mules.add(item);
        }
        adapter.setMenuItems(mules);

        // The welfare entry is built with the others and then removed from the adapter by its
        // label id when no URL is stored.
        if (TextUtils.isEmpty(welFareUrl)) { // 不显示福利中心选项
            adapter.removeMenuItem(R.string.welfare);
        }
        // The my-games item is the one built from index 0 of both arrays, and the badge code below
        // and in notifyCallBack updates it through this reference.
        myGameItem = mules.get(0);
        // Initial badge value; for example 2 games with updates plus 1 pirate game gives 3, which
        // also seeds preCount for later comparisons.
        preCount = MyGamesDataSource.getInstance().getUpdateGamesCount()
                + MyGamesDataSource.getInstance().getPirateGamesCount();
        myGameItem.setCount(preCount);
    }

    /**
     * Shared by the info header and the login button; tapping the header while signed out does
     * nothing.
     */
    private View.OnClickListener gotoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.mygame_info_rl:
                if (MainApplication.isLogin())
                    UIUtils.gotoActivity(PersonalPageActivity.class);
                break;
            case R.id.login_btn:
                UIUtils.doLogin(activity, 2);
                break;
            default:
                break;
            }
        }
    };
    /**
     * Request tags passed with the login screen in onClickItem; they must stay distinct and
     * nonzero, because onClickItem treats 0 as no login needed.
     */
    public static final int REQ_CODE_MY_GIFT = 510;
    public static final int REQ_CODE_COST_RECORD = 511;
    public static final int REQ_CODE_RECHARGE = 512;
    public static final int REQ_CODE_MY_MSG = 513;
    public static final int REQ_CODE_MY_TICKET = 514;

    /**
     * Opens the screen matching the tag that onClickItem started login with; the intent is not
     * read and unknown tags are ignored.
     */
    public void onActivityResult(int tag, Intent data) {
        switch (tag) {
        case REQ_CODE_MY_GIFT:
            UIUtils.gotoActivity(MyGiftsActivity.class);
            break;
        case REQ_CODE_COST_RECORD:
            UIUtils.gotoActivity(TradeRecordsActivity.class);
            break;
        case REQ_CODE_RECHARGE:
            gotoRecharge();
            break;
        case REQ_CODE_MY_MSG:
            UIUtils.gotoActivity(MessageActivity.class);
            break;
        case REQ_CODE_MY_TICKET:
            UIUtils.gotoActivity(MyTicketActivity.class);
            break;

        default:
            break;
        }
    }

    private MyGamesDataSource.NotifyMygamesDataChange notifyCallBack = new MyGamesDataSource.NotifyMygamesDataChange() {
        @Override
        public void nofityDataChange(int type) {
            // only data types 0 and 1 affect the update count
            if (0 == type || 1 == type) {
                int count = MyGamesDataSource.getInstance().getUpdateGamesCount()
                        + MyGamesDataSource.getInstance().getPirateGamesCount();
                // setCount runs on every matching notification, but the grid redraws only when the
                // sum differs from preCount; for example preCount 3 and a new sum of 4 redraws and
                // stores 4, while a sum of 3 skips the redraw.
                myGameItem.setCount(count);
                if (preCount != count) {
                    mnuAdapter.notifyDataSetChanged();
                    preCount = count;
                }
            }
        }
    };

    /**
     * Switches twice on the entry's label id: the first switch picks a login tag for entries that
     * need an account, and the second opens the target screen.
     */
    private void onClickItem(MyMenuItem item) {
        if (item == null)
            return;
        int strId = item.getMenuStrId();
        Intent intent = null;

        int requestTag = 0;
        switch (strId) {
        case R.string.my_gift:
            requestTag = REQ_CODE_MY_GIFT;
            break;
        case R.string.my_consumption_record:
            requestTag = REQ_CODE_COST_RECORD;
            break;
        case R.string.my_G_recharge:
            requestTag = REQ_CODE_RECHARGE;
            break;
        case R.string.my_message:
            requestTag = REQ_CODE_MY_MSG;
            break;
        case R.string.my_ticket:
            requestTag = REQ_CODE_MY_TICKET;
            break;
        }
        // LOGIN
        if (requestTag != 0 && !MainApplication.isLogin()) {
            Intent mintent = new Intent(activity, LoginActivity.class);
            mintent.putExtra("login_from", ctx.getString(strId));
            activity.startActivityForResult(mintent, requestTag);
            ToastUtils.showToast(R.string.alert_content_6);
        } else {
            switch (strId) {
            case R.string.set_feedback:
               
                if (MainApplication.isLogin()) { //用户已登录则显示登录后反馈
                    UIUtils.gotoActivity(FeedbackActivity.class);
                } else {
                    UIUtils.gotoActivity(FeedbackExActivity.class);
                }
                    
                break;
            case R.string.mygames:
                UIUtils.gotoActivity(MyInstalledGamesActivity.class);
                break;
            case R.string.my_ticket:
                intent = new Intent(activity, MyTicketActivity.class);
                MainApplication.curActivityContext.startActivity(intent);
                break;
            case R.string.my_gift:
                UIUtils.gotoActivity(MyGiftsActivity.class);
                break;
            case R.string.my_preorder:
                UIUtils.gotoActivity(MyPreordainActivity.class);
                break;
            case R.string.my_consumption_record:
                UIUtils.gotoActivity(TradeRecordsActivity.class);
                break;
            case R.string.my_G_recharge:
                gotoRecharge();
                break;
            case R.string.my_message:
                UIUtils.gotoActivity(MessageActivity.class);
                break;
            case R.string.setting:
                UIUtils.gotoActivity(SettingActivity.class);
                break;
            case R.string.ticket_center:
                intent = new Intent(activity, TicketCenterActivityOld.class);
                MainApplication.curActivityContext.startActivity(intent);
                break;
            case R.string.welfare:
                // Only reachable when welFareUrl was non-empty, since initAdapter removes the
                // entry otherwise.
                WapLinkBean obj = new WapLinkBean();
                obj.wapUrl = welFareUrl;
                UIUtils.gotoWapLinkActivity(obj);
                break;
            default:
                break;
            }
        }
    }


    /**
     * Refreshes the header from the current user and does nothing while getView() returns null,
     * because the fields it writes come from the inflated layout.
     */
    public void resumeMygameFragment() {

        if (getView() == null) {
            return;
        }
        UserBean user = MainApplication.getCurUser();
        if (user != null) {
            String gmoney = MainApplication.getUserCurrencyString();
            if (gmoney != null) {
                // Keeps only the integer part of the balance string; for example "12.50" becomes
                // "12", and a null balance shows "0".
                gmoney = gmoney.substring(0, gmoney.indexOf("."));
            } else {
                gmoney = "0";
            }
            GMoneyValueTV.setText(activity.getString(R.string.my_layout_gmoney_tv, gmoney));
            if (GMoneyDataMgr == null) {
                GMoneyDataMgr = new GMoneyDataManager(this);
            }
            // The cached balance is shown first, then GMoneyDataMgr is asked for a fresh one,
            // which comes back through onBack.
            GMoneyDataMgr.updateGMoney();
            String iconUrl = MainApplication.getHeadImg();
            nickNameTV.setText(MainApplication.getUserNickName());
            nickNameTV.setBackgroundResource(R.color.transparent);
            if (iconUrl == null || iconUrl.isEmpty())
                iconUrl = "http://";

            // user_head is shown while the avatar loads.
            Picasso.with(ctx).load(iconUrl).placeholder(R.drawable.user_head).into(userIconIV);
            // Visibility is switched only when the user object changes identity, so repeat resumes
            // with the same user skip it; the signed-out branch resets userInfo to null so the
            // next sign-in switches again.
            if (user != userInfo) {

                userInfo = user;
                myInfoRL2.setVisibility(View.VISIBLE);
                userIconIV.setVisibility(View.VISIBLE);
                loginRL.setVisibility(View.GONE);
            }
        } else {
            userInfo = null;
            myInfoRL2.setVisibility(View.GONE);
            userIconIV.setVisibility(View.GONE);
            loginRL.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onCreateView runs, so lifecycle calls before then are skipped.
        if (listAdapter != null) {
            listAdapter.setDownlaodRefreshHandle();
            listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (listAdapter != null) {
            listAdapter.removeDownLoadHandler();
        }

    }

    @Override
    public void onDestroy() {
        // The download handler is removed before the base class tears down.
        if (listAdapter != null) {
            listAdapter.removeDownLoadHandler();
        }
        super.onDestroy();

    };

    @Override
    public void onActivityCreated() {
        MainApplication.continueDownloadService();
    }

    @Override
    public void onBack(int what, int total, int curNum, Object obj) {
        // Only what == 100 is handled; the balance is trimmed to its integer part the same way as
        // in resumeMygameFragment.
        if (100 == what) {

            String gmoney = GMoneyDataMgr.getGMoneyString();
            if (gmoney != null) {
                gmoney = gmoney.substring(0, gmoney.indexOf("."));
            } else {
                gmoney = "0";
            }
            GMoneyValueTV.setText(activity.getString(R.string.my_layout_gmoney_tv, gmoney));
        }
    }

    @Override
    public void loadData() {
        resumeMygameFragment();
    }

    /** 调用充值中心接口 */
    private void gotoRecharge() {

        String outTradeNo = String.valueOf(System.currentTimeMillis());
        String subject = String.valueOf(System.currentTimeMillis());
        String productName = activity.getResources().getString(R.string.recharge_product_name);
        String productDesc = activity.getResources().getString(R.string.recharge_product_des);
        String token = AccountSPManager.getSession();
        token = (token == null ? "" : token);
        String userId = MainApplication.getUserCode();
        userId = userId == null ? "" : userId;
        JoloPayJoloOrder joloOrder = new JoloPayJoloOrder("htccenter", "system", outTradeNo, subject,
                productName,
                productDesc, "0", "", userId, token);
        String joloOrderStr = joloOrder.toJsonOrder();
        JoloPay.startRecharge(activity, joloOrderStr, 0, 10000);
    }
    
    @Override
    public String getPageName() {
        // Returns TAG as the page name.
        return TAG;
    }

}
