/*
 * Builds the "mine" page, which has a header, an optional advert banner, a grid of menu entries
 * and a list of recommended games. The header shows either a login prompt or the signed-in user's
 * nickname, avatar and G-money balance. initView wires the views, listeners and data managers,
 * then initData calls resumeMygameFragment to fill the header and banner from MainApplication's
 * current user and the last advert received. Menu entries that need an account start LoginActivity
 * for a result, and a RESULT_OK reply opens the page the user first chose. Data managers report
 * back through onBack, while the games data source reports count changes through notifyCallBack.
 */
package com.cytabex.ppc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.beans.UserBean;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.adapter.MyMenuAdapter;
import com.prinorio.ui.adapter.MyMenuItem;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GMoneyDataManager;
import com.prinorio.ui.datamgr.MineAdDataManager;
import com.prinorio.ui.datamgr.MyGameListManager;
import com.prinorio.ui.pager.BaseMainFragment;
import com.prinorio.ui.util.CommonUtils;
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
import com.cytabex.ppc.activity.MyInstalledGamesSingleActivity;
import com.cytabex.ppc.activity.MyPreordainActivity;
import com.cytabex.ppc.activity.MyTicketActivity;
import com.cytabex.ppc.activity.PersonalPageActivity;
import com.cytabex.ppc.activity.SettingActivity;
import com.cytabex.ppc.activity.TicketCenterActivity;
import com.cytabex.ppc.activity.TradeRecordsActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseMainFragment implements DataManagerCallBack {

    protected static final String TAG = "MyGamePager";

    private MyGameListManager listDataManager;
    private GameListAdapter listAdapter;

    // 我的游戏右边信息
    private RelativeLayout myInfoRL2;
    private TextView nickNameTV;
    /**
     * Created only on a resume with a logged-in user, and onBack reads its balance string, so a
     * type-100 callback relies on this already being built.
     */
    private GMoneyDataManager GMoneyDataMgr;
    private TextView GMoneyValueTV;
    private CircleImageView userIconIV;
    private RelativeLayout loginRL;

    private MyMenuAdapter mnuAdapter;
    /**
     * Keeps a direct reference to the "my games" entry so the count callback can update its badge
     * without searching the menu.
     */
    private MyMenuItem myGameItem;
    private int preCount;//记录上次数

    private MineAdDataManager mineAdDataManager;
    /**
     * Holds the first item of the latest non-empty advert response; while it is null the banner
     * stays hidden and banner clicks do nothing.
     */
    private GameListItemBean adGameItem = null;
    private ImageView adverImg;
    /**
     * Welfare page address read from local storage in initAdapter; an empty value removes the
     * welfare entry from the menu.
     */
    private String welFareUrl;
    public static final int REQ_CODE_MY_GIFT = 510;            // 拉起登录窗口从“我的礼包”进入
    public static final int REQ_CODE_COST_RECORD = 511;        // 拉起登录窗口从“我的消费记录”进入
    public static final int REQ_CODE_RECHARGE = 512;           // 拉起登录窗口从“我的充值”进入
    public static final int REQ_CODE_MY_MSG = 513;             // 拉起登录窗口从“我的消息”进入

    public static final int REQ_CODE_MY_TICKET = 514;             // 拉起登录窗口从“我的卡券”进入
    public static final int REQ_CODE_TICKET_CENTER = 515;             // 拉起登录窗口从“卡券中心”进入

    // 我的游戏数量改变通知回调
    private MyGamesDataSource.NotifyMygamesDataChange notifyCallBack = new MyGamesDataSource.NotifyMygamesDataChange() {
        @Override
        public void nofityDataChange(int dataType) {
            // Only data types 0 and 1 change the badge; the count is getUpdateGamesCount plus
            // getPirateGamesCount, e.g. 3 plus 1 gives 4.
            if (dataType == 0 || 1 == dataType) {
                int nCount = MyGamesDataSource.getInstance().getUpdateGamesCount() + MyGamesDataSource.getInstance().getPirateGamesCount();
                myGameItem.setCount(nCount);
                // The grid is refreshed only when the total differs from preCount, so repeated
                // notifications with the same total cause no redraw.
                if (preCount != nCount) {
                    mnuAdapter.notifyDataSetChanged();
                    preCount =nCount;
                }
            }
        }
    };
    /**
     * Last user object shown in the header; resumeMygameFragment compares it by reference to
     * decide whether the header visibility must switch.
     */
    private UserBean userInfo = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_mygame;
    }

    @Override
    protected void initView(final View v) {
        super.initView(v);
        setNeedAddWaitingView(true);
        View myInfoRL1 = v.findViewById(R.id.mygame_info_rl);

        myInfoRL1.setOnClickListener(gotoListener);

        final ScrollListView listview = (ScrollListView) v.findViewById(R.id.mnu_lv);
        listview.setDivider(null);
        if (listAdapter == null) {
            listAdapter = new GameListAdapter(getContext());
        }
        listAdapter.setDownlaodRefreshHandle();
        // The adapter and list manager are created only when null, so they survive view
        // recreation, but the recommended-games request is sent on every initView.
        if (this.listDataManager == null) {
            this.listDataManager = new MyGameListManager();
        }
        this.listDataManager.doRecommendGamesRequst();
        this.listDataManager.setDataChangeLinseter(new MyGameListManager.DataChangeListener() {
            @Override
            public void onData(ArrayList<GameBean> _dataList) {
                // The list gets its adapter only when data arrives, so it stays empty until the
                // first callback; a null list leaves the previous content in place.
                if (_dataList == null) {
                    return;
                }
                Log.e("MyRecommendGames","MyRecommendGames----"+_dataList.size());
                listAdapter.setData(_dataList);

                listview.setAdapter(listAdapter);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int arg2, long id) {
                // The row id, not the position, is cast to int and handed to the adapter to open
                // the game.
                listAdapter.onItemClick((int) id, false);

                MobclickAgent.onEvent(MainApplication.curActivityContext, "E_ONLINE_LIST_CLICK", " [id] = " + arg2);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int arg2, long id) {
                MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMERANK_LIST_CLICK", " [id] = " + id);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Download refresh handling runs only while the list is idle and is removed during
                // scrolling and flinging.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    listAdapter.setDownlaodRefreshHandle();
                } else {
                    listAdapter.removeDownLoadHandler();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        //=============== my info right section
        if (mineAdDataManager == null) {
            mineAdDataManager = new MineAdDataManager(this);
        }
        // The advert result comes back through onBack with type 1, which only stores the item; the
        // banner changes on the next resumeMygameFragment.
        mineAdDataManager.getAdvert();
        myInfoRL2 = (RelativeLayout) v.findViewById(R.id.mygame_info_rl_2);
        nickNameTV = (TextView) v.findViewById(R.id.nickname_tv);
        nickNameTV.setText(MainApplication.getUserNickName());
        GMoneyValueTV = (TextView) v.findViewById(R.id.g_bao_value_tv);
        userIconIV = (CircleImageView) v.findViewById(R.id.user_icon_iv);
        loginRL = (RelativeLayout) v.findViewById(R.id.login_rl);
        v.findViewById(R.id.login_btn).setOnClickListener(gotoListener);
        // 广告条
        this.adverImg = (ImageView) v.findViewById(R.id.mine_adver_img);
        this.adverImg.setOnClickListener(gotoListener);

        // minemenu
        final GridView menuGridView = (GridView) v.findViewById(R.id.mnu_gv);
        this.mnuAdapter = new MyMenuAdapter(getContext());
        // initAdapter must run before the callback is registered below, because notifyCallBack
        // dereferences myGameItem and mnuAdapter.
        this.initAdapter(this.mnuAdapter);
        menuGridView.setAdapter(this.mnuAdapter);
        menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int arg2, long id) {
                MyMenuItem item = mnuAdapter.getItem(arg2);
                onClickItem(item);
            }
        });
        // Registered last, once the menu exists; onDestroy removes it from the singleton again.
        MyGamesDataSource.getInstance().setNotifyCallback(notifyCallBack);//增加回调
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the header and banner; resumeMygameFragment returns early if the fragment has no
        // view yet.
        this.resumeMygameFragment();
    }

    /**
     * 初始化menus选项
     */
    private void initAdapter(MyMenuAdapter adapter) {
        ArrayList<MyMenuItem> menuList = new ArrayList<MyMenuItem>();
        // The two arrays are parallel and must keep the same length and order: entry i pairs
        // drawIds[i] with strIds[i], and index 4 is the my-games entry used below.
        int[] drawIds = new int[]{
                R.drawable.mnu_ticket, R.drawable.mnu_recharge, R.drawable.mnu_mygift, R.drawable.mnu_preorder,
                R.drawable.mnu_mygame, R.drawable.mnu_message, R.drawable.mnu_welfare, R.drawable.mnu_feedback,
                R.drawable.mnu_setting};
        int[] strIds = new int[]{
                R.string.ticket_center, R.string.my_G_recharge, R.string.my_gift, R.string.my_preorder,
                R.string.mygames, R.string.my_message, R.string.welfare, R.string.set_feedback,
                R.string.setting};

        welFareUrl = DataStoreUtils.readLocalInfo("welfare");
        for (int i = 0; i < drawIds.length; i++) {
            MyMenuItem item = new MyMenuItem();

            item.setMenuDrawResId(drawIds[i]);
            item.setMenuStrId(strIds[i]);
            menuList.add(item);
        }
        adapter.setMenuItems(menuList);
        // Welfare sits at index 6, so removing it cannot shift the my-games entry at index 4 that
        // is read afterwards.
        if (TextUtils.isEmpty(welFareUrl)) {
            adapter.removeMenuItem(R.string.welfare);
        }
        this.myGameItem = menuList.get(4);//我的游戏
        // Seeding preCount with the current total means a first notification with an unchanged
        // total does not redraw the grid.
        this.preCount =MyGamesDataSource.getInstance().getUpdateGamesCount() + MyGamesDataSource.getInstance().getPirateGamesCount();
        this.myGameItem.setCount(preCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result continues to the target page; a cancelled login leaves the user
        // on this page.
        if (resultCode == Activity.RESULT_OK) {
            onActivityResult(requestCode, data);
        }
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Each code maps back to the page whose menu entry started the login; codes without a case
        // here do nothing.
        switch (requestCode) {
            case REQ_CODE_MY_GIFT:
                UIUtils.gotoActivity(MyGiftsActivity.class);
                break;
            case REQ_CODE_COST_RECORD:
                UIUtils.gotoActivity(TradeRecordsActivity.class);
                break;
            case REQ_CODE_RECHARGE:
                this.gotoRecharge();
                break;
            case REQ_CODE_MY_TICKET:
                UIUtils.gotoActivity(MyTicketActivity.class);
                break;
            case REQ_CODE_MY_MSG:
                UIUtils.gotoActivity(MessageActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 响应点击我的平台item
     */
    private void onClickItem(MyMenuItem item) {
        if (item == null) {
            return;
        }
        int strId = item.getMenuStrId();
        // Zero means the entry opens without an account; the first switch gives a request code
        // only to entries that require login.
        int reqCode = 0;
        switch (strId) {
            case R.string.my_gift:        // 我的礼包
                reqCode = REQ_CODE_MY_GIFT;
                break;
            case R.string.my_G_recharge:
                reqCode = REQ_CODE_RECHARGE;//充值
                break;
            case R.string.my_ticket:
                reqCode = REQ_CODE_MY_TICKET;//卡券
                break;
            case R.string.my_consumption_record: // 消费记录
                reqCode = REQ_CODE_COST_RECORD;
                break;
            case R.string.my_message:     //消息
                reqCode = REQ_CODE_MY_MSG;
                break;
            default:
                break;
        }
        // Example: a logged-out tap on my_gift starts LoginActivity with request 510, passing the
        // entry's label as login_from; on RESULT_OK onActivityResult then opens MyGiftsActivity.
        if (reqCode != 0 && !MainApplication.isLogin()) {                   // 需要拉起登录窗口
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("login_from", getContext().getString(strId));
            startActivityForResult(intent, reqCode);
            ToastUtils.showToast(R.string.alert_content_6);
            return;
        }
        // Reached when the entry needs no login or the user is already logged in.
        switch (strId) {
            case R.string.my_gift:        // 我的礼包
                UIUtils.gotoActivity(MyGiftsActivity.class);
                break;
            case R.string.my_ticket:        // 我的卡券
                Intent ticketItent = new Intent(getContext(), MyTicketActivity.class);
                MainApplication.curActivityContext.startActivity(ticketItent);
                break;
            case R.string.ticket_center:        // 卡券中心
                Intent ticketCenter = new Intent(getContext(), TicketCenterActivity.class);
                MainApplication.curActivityContext.startActivity(ticketCenter);
                break;
            case R.string.my_G_recharge:        // 我的充值
                this.gotoRecharge();
                break;
            case R.string.my_preorder:
                UIUtils.gotoActivity(MyPreordainActivity.class);
                break;
            case R.string.my_consumption_record: // 消费记录
                UIUtils.gotoActivity(TradeRecordsActivity.class);

                break;
            case R.string.my_message:     //消息
                UIUtils.gotoActivity(MessageActivity.class);
                break;
            case R.string.setting:
                UIUtils.gotoActivity(SettingActivity.class);
                break;
            case R.string.set_feedback:
                if (MainApplication.isLogin()) {
                    UIUtils.gotoActivity(FeedbackActivity.class);                 // 用户反馈
                } else {
                    UIUtils.gotoActivity(FeedbackExActivity.class);                 // 无账号用户反馈
                }
                break;
            case R.string.mygames:        //我的安装应用
                UIUtils.gotoActivity(MyInstalledGamesSingleActivity.class);
                break;
            case R.string.welfare:        // 福利
                // Opens the welfare address read in initAdapter; this entry only exists when that
                // address was non-empty.
                WapLinkBean binder = new WapLinkBean();
                binder.wapUrl = welFareUrl;
                UIUtils.gotoWapLinkActivity(binder);
                break;
            default:
                break;
        }
    }

    public void resumeMygameFragment() {
        // Called from initData and from public callers; without a view the fields set in initView
        // are not ready, so nothing is updated.
        if (getView() == null) {
            return;
        }

        // 广告条
        if (adGameItem != null) {
            adverImg.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = adverImg.getLayoutParams();
            // Example: with 10 dp margins on each side of a 1080 px screen at density 3, space is
            // 30 px, so the banner is 1020 px wide and 340 px tall, a 3:1 ratio.
            int space = (int) dpToPx(getContext(), 10); //左右都有的margin
            int aw = ClientInfo.getInstance().screenWidth - space * 2;//宽
            int ah = aw / 3;//高
            lp.width = aw;
            lp.height = ah;
            adverImg.setLayoutParams(lp);
            // Glide is bound to this fragment, so the banner load follows the fragment's
            // lifecycle; corners are rounded by 5 dp.
            RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(getContext(), 5));
            Glide.with(this)
                    .load(adGameItem.itemImg)
                    .apply(new RequestOptions().placeholder(R.drawable.default_icon2).transform(roundedCorners))
                    .into(adverImg);
        } else {
            adverImg.setVisibility(View.GONE);
        }
        UserBean curuser =MainApplication.getCurUser();

        if (curuser != null) {
            // Only the text before the first dot is shown, e.g. "125.50" becomes "125"; a null
            // string shows 0.
            String userCur =MainApplication.getUserCurrencyString();
            String num = "0";
            if(userCur != null){
                num = userCur.substring(0,userCur.indexOf("."));
            }
            GMoneyValueTV.setText(getContext().getString(R.string.mine_gmoney_tv,num));
            if (GMoneyDataMgr == null) {
                GMoneyDataMgr = new GMoneyDataManager(this);
            }
            // Shows the stored balance first and then asks for a new one; the manager was built
            // with this fragment as its callback, and onBack type 100 rewrites the text.
            GMoneyDataMgr.updateGMoney();

            String imgUrl =MainApplication.getHeadImg();
            nickNameTV.setText((MainApplication.getUserNickName()));
            nickNameTV.setBackgroundResource(R.color.transparent);
            if (imgUrl == null || imgUrl.isEmpty()) {
                imgUrl = "http://";
            }
            Picasso.with(this.getContext()).
                    load(imgUrl).
                    placeholder(R.drawable.user_head).
                    into(userIconIV);
            // The reference check means the visibility switch runs once per user object; the else
            // branch clears userInfo, so a later login switches the header again.
            if (curuser != userInfo) {

                userInfo = curuser;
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

    /**
     * dp转px
     */
    public static float dpToPx(Context context, int dp) {
        // Multiplies dp by the display density, e.g. 10 dp at density 3 gives 30.0; callers
        // truncate the result with an int cast.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Download refresh is reinstalled and the rows are redrawn on resume, pairing with its
        // removal in onPause.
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
        // Removing the callback stops the singleton data source from calling into this destroyed
        // fragment.
        if (listAdapter != null) {
            listAdapter.removeDownLoadHandler();
        }
        MyGamesDataSource.getInstance().removeMygamesNotifyCB(notifyCallBack);
        super.onDestroy();
    }

    public void onActivityCreated() {
        MainApplication.continueDownloadService();
    }

    // 监听事件
    private View.OnClickListener gotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by the header, login button and banner; the header opens the personal page
            // only when logged in, and the banner does nothing until an advert has arrived.
            switch (v.getId()) {
                case R.id.mygame_info_rl:
                    if (MainApplication.isLogin()) {
                        UIUtils.gotoActivity(PersonalPageActivity.class);
                    }
                    break;
                case R.id.login_btn:            // 登录
                    UIUtils.doLogin(getActivity(), 2);
                    break;
                case R.id.mine_adver_img:
                    if (adGameItem != null) {
                        UIUtils.onClickGameListItem(adGameItem);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 数据回调：100 为G币余额，1 为广告数据
    @Override
    public void onBack(int msgType, int errorCode, int requestId, Object data) {
        if (100 == msgType) {
            // Relies on GMoneyDataMgr having been built in resumeMygameFragment; the shown text
            // keeps only the part before the dot, as in the header.
            String gmoneyStr = GMoneyDataMgr.getGMoneyString();
            String num = "0";
            if (gmoneyStr != null) {
                num = gmoneyStr.substring(0, gmoneyStr.indexOf("."));
            }
            GMoneyValueTV.setText(getContext().getString(R.string.mine_gmoney_tv, num));
        } else if (1 == msgType) {
            // The data is cast to GameTypeData and only its first item is kept; a null or empty
            // list keeps the previous advert, and the banner is not redrawn here.
            GameTypeData mineAdData = (GameTypeData) data;
            List items = mineAdData.items;
            if (items != null && items.size() > 0) {
                adGameItem = (GameListItemBean) items.get(0);
            }
        }
    }

    // 跳转到充值界面
    private void gotoRecharge() {
        // The order id and service code both come from the clock at call time, but through
        // separate calls, so they can differ by a millisecond.
        String order_id = String.valueOf(System.currentTimeMillis());
        String product_serv_code = String.valueOf(System.currentTimeMillis());
        String product_name = getContext().getResources().getString(R.string.recharge_product_name);
        String description = getContext().getResources().getString(R.string.recharge_product_des);
        String session = AccountSPManager.getSession();
        // A null session and a null user code are replaced by empty strings before they go into
        // the order.
        if (session == null) {
            session = "";
        }
        String product_code = MainApplication.getUserCode();
        if (product_code == null) {
            product_code = "";
        }
        JoloPayJoloOrder order = new JoloPayJoloOrder("htccenter", "system", order_id, product_serv_code,
                product_name, description, "0", "", product_code, session);
        // The order is serialised to JSON and passed to JoloPay together with the hosting
        // activity.
        String jsonOrder = order.toJsonOrder();
        JoloPay.startRecharge(getActivity(), jsonOrder, 0, 10000);
    }
}
