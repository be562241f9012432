/*
 * Shows one game's preorder page: the header, the rich-text preorder notes, the screenshots and a
 * preorder or download button. onCreate reads the package, name, code and status from the
 * launching intent, binds the views, then starts the data managers. preorderDetailCallback fills
 * the header through initTitle and hides the waiting view. The eventMgr callback restyles the
 * buttons once a subscription succeeds. onBack, for code 600, swaps the preorder text for a
 * ProgressButton tied to the returned GameBean. onClick routes taps to expand, download or
 * subscribe.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.activity.LoginActivity;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameScreenshotBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.datasource.preordain.PreorderGameItem;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameDetailDataManager;
import com.prinorio.ui.datamgr.PreorderDetailMgr;
import com.prinorio.ui.datamgr.PreorderEventMgr;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.widget.GameDetailCoverPanel;
import com.prinorio.ui.widget.ProgressButton;
import com.prinorio.ui.widget.richtext.ImageFixCallback;
import com.prinorio.ui.widget.richtext.ImageHolder;
import com.prinorio.ui.widget.richtext.RichText;
import com.prinorio.util.AccountSPManager;
import com.cytabex.ppc.MainApplication;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PreorderDetailActivity extends ActionBarActivity implements
        View.OnClickListener {
    private ImageView gameIv;
    private TextView gameNameTv;
    private TextView preorderTime;
    private TextView gameDesc;
    private TextView preorderBtn;

    private TextView gameInfoTV;

    private TextView preorderText;

    private GameDetailCoverPanel coverPanel;

    private TextView expandText;
    private TextView preorderContentText;
    private ProgressButton downloadBtn;

    /**
     * Whether the intro text is showing all its lines; onClick flips it.
     */
    private boolean isExpand;
    private String gamepkgName;
    private String gameName;
    private String gamecode;
    /**
     * Status passed in by the launcher (0 when absent). onClick reads it to decide whether to
     * subscribe. initTitle uses its own local status from the server item instead.
     */
    private int status;

    private PreorderDetailMgr preorderDetailMgr;
    private GameDetailDataManager gameDetailMgr;
    private PreorderEventMgr eventMgr;

    /**
     * Set only by onBack code 600; the download click reads its package name for the analytics
     * event.
     */
    private GameBean gameBean;

    /**
     * Redraws the progress button whenever the download manager reports a change; registered only
     * after a game has been resolved in onBack.
     */
    private UIDownLoadListener listener = new UIDownLoadListener() {

        @Override
        public void onRefreshUI(String id) {
            downloadBtn.invalidate();
        }
    };

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        // Code 600 carries a GameBean. A null game means it could not be found, so a toast is
        // shown and the page closes. Otherwise the download button replaces the preorder text.
        switch (what) {
            case 600:
                GameBean game = (GameBean) obj;
                if (game == null) {
                    ToastUtils.showToast(R.string.my_game_unexist);
                    onBackPressed();
                    return;
                }
                gameBean = game;
                downloadBtn.setGameInfo(game);
                downloadBtn.setVisibility(View.VISIBLE);
                preorderText.setVisibility(View.GONE);
                AppManagerCenter.setDownloadRefreshHandle(listener);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the base activity can include the waiting view when it
        // builds itself.
        setNeedAddWaitingView(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preorder_detail);
        showDownloadBtn();
        showSearchIcon();

        Intent intent = getIntent();
        gamepkgName = intent.getStringExtra("param");
        gameName = intent.getStringExtra("gamename");
        gamecode = intent.getStringExtra("gamecode");
        status = intent.getIntExtra("status", 0);
        setTitle(gameName);

        // Views must be bound before initData, because its callbacks write into them. showWaiting
        // runs last, after initView has hidden it; preorderDetailCallback hides it again.
        initView();
        initData();
        showWaiting();
    }

    private void initView() {
        gameIv = (ImageView) findViewById(R.id.game_iv);
        gameNameTv = (TextView) findViewById(R.id.game_name_tv);
        preorderTime = (TextView) findViewById(R.id.perordain_time);
        gameDesc = (TextView) findViewById(R.id.game_desc);
        preorderBtn = (TextView) findViewById(R.id.preordain_btn);
        preorderText = (TextView) findViewById(R.id.preorder_text);
        gameInfoTV = (TextView) findViewById(R.id.game_info_tv);
        coverPanel = (GameDetailCoverPanel) findViewById(R.id.game_detail_cover_panel);
        expandText = (TextView) findViewById(R.id.expand_text);
        preorderContentText = (TextView) findViewById(R.id.preorder_content_tv);
        downloadBtn = (ProgressButton) findViewById(R.id.game_detailinfo_download_btn);

        LinearLayout coverImgList = (LinearLayout) findViewById(R.id.cover_list);
        coverPanel.setLv(coverImgList);

        preorderBtn.setOnClickListener(this);
        preorderText.setOnClickListener(this);
        expandText.setOnClickListener(this);
        hideWaiting();
        downloadBtn.setOnClickListener(this);
    }

    private void initData() {
        // The game detail request is made only when a game code was supplied; without one, only
        // the preorder detail is fetched. The null checks keep a repeated call from creating
        // second managers.
        if (gameDetailMgr == null && !TextUtils.isEmpty(gamecode)) {
            gameDetailMgr = new GameDetailDataManager(this, gamecode,
                    gamepkgName);
            gameDetailMgr.doGetGameDetail();
        }

        if (preorderDetailMgr == null) {
            preorderDetailMgr = new PreorderDetailMgr(preorderDetailCallback);
        }

        if (eventMgr == null) {
            eventMgr = new PreorderEventMgr(new DataManagerCallBack() {

                @Override
                public void onBack(int what, int arg1, int arg2, Object obj) {
                    switch (what) {
                        case 100:
                            AbstractNetData result = (AbstractNetData) obj;
                            // A code of 100 with response code 200 marks the game as preordered in
                            // gray on both buttons. Any other response code shows the server's
                            // message, and any other code shows a generic failure toast.
                            if (result.reponseCode == 200) {
                                ToastUtils
                                        .showOKToast(R.string.toast_preorder_success);
                                // 更新状态为预约成功
                                preorderText.setText(R.string.preordered);
                                preorderBtn.setText(R.string.preordered);
                                preorderText.setTextColor(getResources()
                                        .getColor(R.color.gray99));
                                preorderBtn.setTextColor(getResources()
                                        .getColor(R.color.gray99));
                                preorderText
                                        .setBackgroundResource(R.drawable.btn_orange_stroke_solid_rect25);
                                preorderBtn
                                        .setBackgroundResource(R.drawable.btn_orange_stroke_solid_rect48);
                            } else {
                                Toast.makeText(PreorderDetailActivity.this,
                                        result.responseMsg, Toast.LENGTH_SHORT)
                                        .show();
                            }
                            break;
                        default:
                            ToastUtils
                                    .showOKToast(R.string.toast_preorder_failed);
                            break;
                    }
                }
            });
        }

        // Runs on every initData call, keyed by package name; the result arrives in
        // preorderDetailCallback.
        preorderDetailMgr.getPreorderGameDetail(gamepkgName);
    }

    private DataManagerCallBack preorderDetailCallback = new DataManagerCallBack() {
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            // Code 100 fills the page only when both the wrapper and its item are present. Code
            // 110 shows a connection error. hideWaiting runs after every code, so the spinner
            // never stays up after a reply.
            switch (what) {
                case 100:
                    PreorderGameItem po = (PreorderGameItem) obj;
                    if (po != null && po.item != null) {
                        initTitle(po.item);
                    }
                    break;
                case 110:
                    ToastUtils.showErrorToast(R.string.net_error_connect);
                    break;
                default:
                    break;
            }
            hideWaiting();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand_text:
                // Toggles between 8 visible lines with an expand arrow and up to 100 lines with a
                // collapse arrow.
                isExpand = !isExpand;
                if (isExpand) {
                    gameInfoTV.setMaxLines(100);
                    expandText.setText(R.string.pick_up);
                    Drawable drawablr = getResources().getDrawable(
                            R.drawable.panel_title_iv_up);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its natural size first or the arrow would not appear.
                    drawablr.setBounds(0, 0, drawablr.getMinimumWidth(),
                            drawablr.getMinimumHeight());
                    expandText.setCompoundDrawables(null, null, drawablr, null);
                } else {
                    gameInfoTV.setMaxLines(8);
                    expandText.setText(R.string.expand);
                    Drawable drawablr = getResources().getDrawable(
                            R.drawable.panel_title_iv_down);
                    drawablr.setBounds(0, 0, drawablr.getMinimumWidth(),
                            drawablr.getMinimumHeight());
                    expandText.setCompoundDrawables(null, null, drawablr, null);
                }
                break;
            case R.id.game_detailinfo_download_btn:
                // Re-applies gameBean before the click so the button acts on the game resolved in
                // onBack, then logs an analytics event tagged with the package name.
                downloadBtn.setGameInfo(gameBean);
                downloadBtn.onClick();
                MobclickAgent.onEvent(MainApplication.curActivityContext,
                        "E_GAMEDETAIL_DOWNLOAD_BTN", " [PKG] = "
                                + gameBean.gamePkgName);
                break;
            case R.id.preorder_text:
                // The preorder text stops here when a game code exists. Without one it falls
                // through to the preorder button's handling below.
                if (!TextUtils.isEmpty(gamecode))
                    break;
            case R.id.preordain_btn:
                // An empty session means nobody is logged in, so the login screen opens with a
                // source label and a toast; no subscription is sent. When logged in, a
                // subscription is sent only if the launch status was 1 and no game code was given.
                if (TextUtils.isEmpty(AccountSPManager.getSession())) { // 判断是否登录
                    final Intent intent = new Intent(PreorderDetailActivity.this, LoginActivity.class);
                    intent.putExtra("login_from", "预约游戏");
                    startActivity(intent);
                    ToastUtils.showToast(R.string.alert_content_6);
                } else {
                    if (status == 1 && gamecode == null) {
                        eventMgr.subscribePregame(gamepkgName);
                    }
                }
                break;

            default:
                break;
        }
    }

    private void initTitle(GameSubscribeItem po) {
        // Picasso shows the placeholder icon until the remote icon loads.
        Picasso.with(this).load(po.getGameIcon())
                .placeholder(R.drawable.default_icon1).into(gameIv);// R.id.game_iv
        gameNameTv.setText(po.getGameName());
        String time = po.getPreordainTime();
        preorderTime.setText(time);
        gameDesc.setText(po.getSimpleInfo());
        gameInfoTV.setText(po.getGameInfo());
        //预约信息
        RichText.from(po.getSubscribeInfo()).autoFix(true).async(true).fix(callback).error(R.string.pictures_no).into(preorderContentText);

        String[] imgList = null;
        // Screenshot URLs arrive as one comma-separated string; for example "a.png,b.png" yields
        // two entries. An empty or null string leaves imgList null, so the panel is never
        // populated or shown.
        if (!TextUtils.isEmpty(po.getSubscribeImgs())) {
            imgList = po.getSubscribeImgs().split(",");
        }

        ArrayList<GameScreenshotBean> beanList = new ArrayList<GameScreenshotBean>();
        if (po != null && imgList != null && imgList.length > 0) {
            for (int i = 0; i < imgList.length; i++) {
                String imgurl = imgList[i];
                // The same URL serves as both the large and the small image.
                GameScreenshotBean ss = new GameScreenshotBean();
                ss.gameImgBig = imgurl;
                ss.gameImgSmall = imgurl;
                beanList.add(ss);
            }
            coverPanel.setGameImgUrl(beanList, (byte) 1);
            coverPanel.setVisiable(true);
        }

        // Server status 1 shows an open white-on-orange button, 2 an ended gray one, and 5 an
        // already-preordered orange-text one. Any other value leaves both buttons as the layout
        // defined them.
        Short status = po.getStatus();
        if (status == 1) { // 可以预约
            preorderText.setText(R.string.preorder);
            preorderBtn.setText(R.string.preorder);
            preorderText.setTextColor(Color.WHITE);
            preorderBtn.setTextColor(Color.WHITE);
            preorderText.setBackgroundResource(R.drawable.btn_orange_solid_rect25);
            preorderBtn.setBackgroundResource(R.drawable.btn_orange_solid_rect48);
        } else if (status == 2) {// 预约结束
            preorderText.setText(R.string.preorder_end);
            preorderBtn.setText(R.string.preorder_end);
            preorderText.setTextColor(getResources().getColor(
                    R.color.gray99));
            preorderBtn.setTextColor(getResources().getColor(
                    R.color.gray99));
            preorderText.setBackgroundResource(R.drawable.btn_orange_stroke_solid_rect25);
            preorderBtn.setBackgroundResource(R.drawable.btn_orange_stroke_solid_rect48);
        } else if (status == 5) {//已经预约
            preorderText.setText(R.string.preordered);
            preorderBtn.setText(R.string.preordered);
            preorderText.setTextColor(getResources().getColor(
                    R.color.cmmn_orange_price));
            preorderBtn.setTextColor(getResources().getColor(
                    R.color.cmmn_orange_price));
            preorderText.setBackgroundResource(R.drawable.btn_orange_stroke_solid_rect25);
            preorderBtn.setBackgroundResource(R.drawable.btn_orange_stroke_solid_rect48);
        }
    }

    // 相关游戏
    public ArrayList<GameBean> relativeGame(ArrayList<GameBean> beans) {
        // Splits the games into those already in my games (data1) and the rest (data2), and
        // returns up to 4, putting games not yet owned first. For example, 2 not owned and 3 owned
        // gives the 2 plus the first 2 owned; 6 not owned gives the first 4. A null or empty input
        // returns null.
        ArrayList<GameBean> result = null;
        ArrayList<GameBean> data1 = new ArrayList<GameBean>();
        ArrayList<GameBean> data2 = new ArrayList<GameBean>();

        if (beans != null && !beans.isEmpty()) {
            for (int i = 0, size = beans.size(); i < size; i++) {
                if (MyGamesDataSource.getInstance().mygamesContain(
                        beans.get(i).gamePkgName)) {
                    data1.add(beans.get(i));
                } else {
                    data2.add(beans.get(i));
                }
            }

            int n = 4;
            int size2 = data2.size();
            int size1 = data1.size();
            // With 4 or fewer unowned games, data2 itself is padded with owned games in their
            // original order and returned.
            if (size2 <= n) {
                for (int i = 0; i < n - size2; i++) {
                    if (i < size1)
                        data2.add(data1.get(i));
                }
                result = data2;
            } else {
                result = new ArrayList<GameBean>();
                if (size2 >= n) {
                    for (int i = 0; i < n; i++) {
                        result.add(data2.get(i));
                    }
                } else {
                    result = beans;
                }
            }
        }
        return result;
    }

    @Override
    public String getActivityName() {
        return PreorderDetailActivity.class.getSimpleName();
    }

    private ImageFixCallback callback = new ImageFixCallback() {
        @Override
        public void onFix(ImageHolder holder, boolean succeed) {
            // Successful loads keep their size. Failed images of type 1 get a fixed 240 by 240
            // box; all others fall back to auto-fit.
            if (succeed) {
                return;
            }

            if (holder.getImageType() == 1) {
                holder.setWidth(240);
                holder.setHeight(240);
            } else {
                holder.setAutoFix(true);
            }
        }
    };

    /**
     * 无参开启当前Acitvity
     *
     * @param activity
     */
    public static void start(Activity activity) {
        // With no extras the page sees null strings and status 0, so only the preorder detail is
        // requested, with a null package name.
        Intent intent = new Intent(activity, PreorderDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Writes the extras under the keys that onCreate reads back.
     */
    public static void start(Activity activity, String gamePkg, String gameName, String gameCode, int mStatus) {
        Intent intent = new Intent(activity, PreorderDetailActivity.class);
        intent.putExtra("param", gamePkg);
        intent.putExtra("gamename", gameName);
        intent.putExtra("gamecode", gameCode);
        intent.putExtra("status", mStatus);
        activity.startActivity(intent);
    }
}
