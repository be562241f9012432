/*
 * Splash screen shown at launch: it displays a start image, counts down seconds and then opens
 * either one game's detail page or MainActivity. All timing and image changes go through one
 * Handler. Message 0 is a tick that lowers stayTime and navigates at zero. The three image codes
 * pick the cached, newly fetched or bundled image after a server request compares the latest image
 * with the URLs kept in local storage. The update callbacks overridden here and the skip tap start
 * the countdown through gotoMainActivity, while tapping the image opens its action URL instead.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.startimage.StartImageInfo;
import com.prinorio.net.datasource.startimage.UpdateStartImageNet;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.ui.datamgr.LocalAllAppsManagerUtil;
import com.prinorio.ui.datamgr.PlatBasicDataManager;
import com.prinorio.ui.util.FormatUtil;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.ShortcutUtil;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.PlayPlusClientActivity;
import com.cytabex.ppc.service.NotificationService;
import com.umeng.analytics.MobclickAgent;

public class FrontCoverActivity extends UpdateActivity {
    /**
     * Handler message codes for the image; the countdown tick uses code 0, which has no constant.
     */
    private static final int UPDATE_SPLASH_IMAGE = 100;
    /**
     * Tick interval in ms, and also the largest delay gotoMainActivity uses for the first tick.
     */
    private static final int SUB_ONE_MILL_SCONDES = 1200;
    private static final int NOT_UPDATE_SPLASH_IMAGE = 101;
    private static final int EMPTY_UPDATE_SPLASH_IMAGE = 102;
    private ImageView frontCover;

    /**
     * Seconds left, as shown in secondTV; onCreate lowers this to 3 when there is no action URL,
     * and the skip tap sets it to 1.
     */
    private int stayTime = 4;

    private Bitmap frontCoverBitmap = null;
    private PlatBasicDataManager platBasicDataManager = null;


    private String mainImgActionUrl;
    private String mainImageUrl;


    /**
     * Created on the thread that builds the activity, so network callbacks post here to touch
     * views; onDestroy empties it and sets the field to null, which those callbacks check.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Clamped at 0, so an extra tick still ends in navigation rather than a
                    // negative count.
                    stayTime--;
                    if (stayTime < 0) {
                        stayTime = 0;
                    }
                    if (stayTime == 0) {
                        // Takes the part after the last "_" of the channel code, e.g. "abc_123"
                        // gives "123", and a code with no "_" is used whole. If FormatUtil accepts
                        // it as a game code on first install, that game's detail page opens and
                        // the flag is stored, so later launches go to MainActivity.
                        String realCode = ClientInfo.channelCode;
                        if (realCode != null) {
                            String[] splitCodes = realCode.split("_");
                            String gameCode = splitCodes[splitCodes.length - 1];
                            if (FormatUtil.isGamecode(gameCode) && !"not_first_install".equals(firstInstallFlag)) {
                                DataStoreUtils.saveLocalInfo("first_install_state", "not_first_install");
                                // go to game detail activity.
                                UIUtils.jumptoActivity("prinorio://details?g=" + gameCode, "START_PAGE", null);
                            } else {
                                UIUtils.gotoActivity(MainActivity.class);
                            }
                        } else {
                            // go to main activity.
                            UIUtils.gotoActivity(MainActivity.class);
                        }
                        // Finishing here ends the countdown, since no further tick is posted on
                        // this branch.
                        finish();
                    } else {
                        secondTV.setText(stayTime + secondStr);
                        // Re-posts itself every 1200 ms; for example, stayTime 3 shows 2, then 1,
                        // then navigates on the third tick.
                        handler.sendEmptyMessageDelayed(0, SUB_ONE_MILL_SCONDES);
                    }
                    break;

                case UPDATE_SPLASH_IMAGE:
                    // With under two seconds left the bundled image is shown instead of starting a
                    // Glide load for the new URL.
                    if (mainImageUrl == null || stayTime < 2) {
                        frontCover.setImageResource(R.drawable.front_cover);
                    } else {
                        Glide.with(FrontCoverActivity.this)
                                .load(mainImageUrl)
                                .transition(new DrawableTransitionOptions().crossFade(300))
                                .into(frontCover);
                    }

                    break;
                case NOT_UPDATE_SPLASH_IMAGE:
                    // The server image is unchanged, so the bitmap BitmapMgr gives for the stored
                    // URL is tried first, then Glide, then the bundled image when no URL is
                    // stored; clearing mainImgActionUrl in that last case makes taps on the image
                    // do nothing.
                    frontCoverBitmap = BitmapMgr.getBitmapFromFile(mainImageUrl);
                    if (frontCoverBitmap == null) {
                        if(mainImageUrl == null){
                            mainImgActionUrl = null;
                            frontCover.setImageResource(R.drawable.front_cover);
                        }else {
                            // Glide is not started once the activity is finishing or destroyed.
                            if(!isDestroy(FrontCoverActivity.this)){
                                Glide.with(FrontCoverActivity.this)
                                        .load(mainImageUrl)
                                        .into(frontCover);
                            }
                        }
                    }else {
                        frontCover.setImageBitmap(frontCoverBitmap);
                    }
                    break;
                case EMPTY_UPDATE_SPLASH_IMAGE:
                    // The server gave no image, so the bundled cover is shown; the stored URLs and
                    // mainImgActionUrl are left as they are.
                    frontCover.setImageResource(R.drawable.front_cover);
                    break;
            }
        }
    };


    /**
     * On API 21+ asks for a light-status-bar appearance on a transparent bar; openAndroidLStyle,
     * called after setContentView, sets the window flags again with its own set.
     */
    private void changeStatusBarColor() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private TextView secondTV;
    private String secondStr;

    private String firstInstallFlag;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        invalidateAdmin();
        //初始化沉浸式状态栏
        changeStatusBarColor();
        setContentView(R.layout.activity_frontcover);
        openAndroidLStyle();
        // Read before any tick can run, because the tick handler compares it with
        // "not_first_install".
        firstInstallFlag = DataStoreUtils.readLocalInfo("first_install_state");
        frontCover = (ImageView) findViewById(R.id.start_iv);

        // Loads the URLs saved by the last request, so the click handler and the skip-button
        // choice below start from the stored values; updateStartSplashImage may later replace
        // them.
        initMainImageInfo();

        updateStartSplashImage();

        frontCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged on every tap, even when there is no action URL and nothing
                // else happens.
                MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_MAIN_PAGE_CLICK", "mainImgActionUrl");

                // 去广告页 直接跳转
                if (!TextUtils.isEmpty(mainImgActionUrl)) {
                    UIUtils.jumptoActivity(mainImgActionUrl, "START_PAGE", null);
                    // All pending messages are dropped so the countdown cannot also navigate after
                    // this jump.
                    handler.removeMessages(0);
                    handler.removeMessages(UPDATE_SPLASH_IMAGE);
                    handler.removeMessages(NOT_UPDATE_SPLASH_IMAGE);
                    handler.removeMessages(EMPTY_UPDATE_SPLASH_IMAGE);
                    finish();
                }
            }
        });

        Button skip_bt = (Button) findViewById(R.id.skip_btn);
        // With no action URL the skip button is hidden and the countdown starts at 3 instead of 4;
        // with one, tapping the tip area skips ahead.
        if (TextUtils.isEmpty(mainImgActionUrl)) {
            skip_bt.setVisibility(View.GONE);
            stayTime = 3;
        } else {
            findViewById(R.id.tip_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set to 1 so the next tick, 200 ms later, brings it to 0 and navigates.
                    stayTime = 1;
                    handler.removeMessages(0);
                    gotoMainActivity(200);
                }
            });
        }

        secondTV = (TextView) findViewById(R.id.second_tip_tv);
        secondStr = getString(R.string.second);
        secondTV.setText(stayTime + secondStr);


        findViewById(R.id.action_bar_rl).setVisibility(View.GONE);
        // The countdown starts only when gotoMainActivity is called, from an update callback or
        // the skip tap; nothing here posts a tick.
        continueExecute();
        // 通知
        NotificationService.startNotification(getApplicationContext(), 5);
        NotificationService.startNotification(getApplicationContext(), 4);

    }

    /**
     * API 21+ lays content under a transparent status bar in fullscreen with the light-status-bar
     * flag; API 19 and 20 only get a translucent status bar, and older versions are left
     * unchanged.
     */
    public void openAndroidLStyle() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 会让应用的主体内容占用系统状态栏的空间
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 初始化主要url信息
     */
    private void initMainImageInfo() {
        // The same keys are written by updateStartSplashImage when the server image changes.
        mainImageUrl = DataStoreUtils.readLocalInfo("m_img_url");
        mainImgActionUrl = DataStoreUtils.readLocalInfo("m_img_a_url");

        MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_MAIN_PAGE_SHOW", "mainImgActionUrl");
    }

    private void continueExecute() {
        // 预加载图片
        preLoadImage();
        // 拉取各种数据
        platBasicDataManager = new PlatBasicDataManager(this);
        platBasicDataManager.getBasicInfo();
        // 检查客户端更新
        checkClientVersion(false, true, false, false);
        // 上传应用信息
        LocalAllAppsManagerUtil.uploadAppInfo();
        // 桌面快捷方式
        createAPPShortCut();
        UIUtils.creatMygamesShortCut(false);
    }

    @Override
    protected void userDoUpate() {
        userDoNotUpate();
    }

    @Override
    protected void doNotUpdate() {
        gotoMainActivity(SUB_ONE_MILL_SCONDES);
    }

    private static final String APP_SHORT_CUT = "a_s_c";

    @Override
    protected void userDoNotUpate() {
        gotoMainActivity(SUB_ONE_MILL_SCONDES);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Runs at most once per install, guarded by the "a_s_c" flag set to "1". On API 26+ it only
     * sets the flag; below that it creates a launcher shortcut to PlayPlusClientActivity, sets the
     * flag and shows a toast. When a shortcut with the app name already exists nothing is stored,
     * so the check repeats on the next launch.
     */
    public static void createAPPShortCut() {
        if ("1".equals(DataStoreUtils.readLocalInfo(APP_SHORT_CUT))) {
            return;
        }
        String shortcutName = MainApplication.curActivityContext.getString(com.donkingliang.labels.R.string.app_name);
        if (!ShortcutUtil.hasShortcut(MainApplication.curActivityContext, shortcutName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DataStoreUtils.saveLocalInfo(APP_SHORT_CUT, "1");
            } else {
                ShortcutUtil.createShortCut(MainApplication.curActivityContext.getApplicationContext(),
                        R.drawable.prinorio_icon, shortcutName,
                        PlayPlusClientActivity.class, null);

                DataStoreUtils.saveLocalInfo(APP_SHORT_CUT, "1");
                ToastUtils.showToast(R.string.set_new_shortcut);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled before super.onDestroy; the handler is then emptied and set to
        // null, which the network callback checks before posting.
        if (frontCoverBitmap != null) {
            frontCoverBitmap.recycle();
        }
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(UPDATE_SPLASH_IMAGE);
            handler.removeMessages(NOT_UPDATE_SPLASH_IMAGE);
            handler.removeMessages(EMPTY_UPDATE_SPLASH_IMAGE);
            handler = null;
        }
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * True for null, finishing, or destroyed activities; the destroyed check runs only on API 17+,
     * where isDestroyed exists.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null
                || mActivity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    private void gotoMainActivity(int loadDelay) {
        // Caps the first tick delay at 1200 ms: 200 stays 200, while 5000 becomes 1200.
        if (loadDelay < SUB_ONE_MILL_SCONDES) {
            handler.sendEmptyMessageDelayed(0, loadDelay);
        } else {
            handler.sendEmptyMessageDelayed(0, SUB_ONE_MILL_SCONDES);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void updateStartSplashImage() {
        UpdateStartImageNet updateStartImageNet = new UpdateStartImageNet();
        updateStartImageNet.setListener(new NetSourceListener<StartImageInfo>() {
            @Override
            public void sendMessage(int hadleType, StartImageInfo bean) {
                // A missing bean or image URL counts as no image and leads to the bundled cover.
                if (bean != null && bean.getMainImageDownloadUrl() != null) {
                    String imageUrl = bean.getMainImageDownloadUrl();
                    String actionUrl = bean.getActionUrl();
                    String preUrl = DataStoreUtils.readLocalInfo("m_img_url");
                    String preActionUrl = DataStoreUtils.readLocalInfo("m_img_a_url");

                    JLog.d("MainImg", "updateStartImage mainImageUrl = " + imageUrl + ", actionUrl = " + actionUrl);
                    // TextUtils.equals treats two nulls as equal, so a null action URL that
                    // matches a null stored one still counts as unchanged.
                    if (TextUtils.equals(preUrl, imageUrl) && TextUtils.equals(preActionUrl, actionUrl)) {
                        JLog.d("MainImg", "preUrl == imageUrl and preActionUrl ==actionUrl");
                        // handler is null after onDestroy, so a late response posts nothing.
                        if (handler != null) {
                            handler.sendEmptyMessage(NOT_UPDATE_SPLASH_IMAGE);
                        }
                        Log.e("url", "preUrl==" + preUrl + "    imageUrl==" + imageUrl + "    preActionUrl==" + preActionUrl + "    actionUrl==" + actionUrl);
                    } else {
                        // For a changed image: delete the old cached file, store the URL, action
                        // URL and end time, start loading the new image, and update the fields
                        // that the click handler and the Handler read.
                        FileUtils.deleteFile(FileUtils.getImageCacheFileName(preUrl));
                        DataStoreUtils.saveLocalInfo("m_img_url", imageUrl);
                        DataStoreUtils.saveLocalInfo("m_img_a_url", actionUrl);
                        DataStoreUtils.saveLocalInfo("end_time", bean.getEndTime());
                        Log.i("MainImg", "updateStartImage mainImageUrl = " + imageUrl + ", actionUrl = " + actionUrl + ", endTime = " + bean.getEndTime());
                        BitmapMgr.loadImageByUrl(imageUrl);
                        mainImageUrl = imageUrl;
                        mainImgActionUrl = actionUrl;
                        if (handler != null) {
                            handler.sendEmptyMessage(UPDATE_SPLASH_IMAGE);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(EMPTY_UPDATE_SPLASH_IMAGE);
                    }
                }
            }
        });
        updateStartImageNet.doRequest();
    }

    /**
     * preloadImage and then loadBitmapToCacheSync;
     */
    private void preLoadImage() {
        // For each cached list, parses the JSON and loads every item's image into the bitmap
        // cache; any exception stops the preload for that list only.
        AbstractCache preLoadCache = new AbstractCache() {
            @Override
            protected void parserCacheData(String name, String cacheData) {
                try {
                    if (name.equals("home_notice")) {
                        if (!TextUtils.isEmpty(cacheData)) {
                            GameTypeData parseObject = JSON.parseObject(cacheData, GameTypeData.class);

                            for (GameListItemBean bean : parseObject.items) {
                                if (bean != null) {
                                    BitmapMgr.loadBitmapToCacheSync(bean.itemImg, false);
                                }
                            }
                        }
                    } else if (name.equals("home_recommand")) {
                        if (!TextUtils.isEmpty(cacheData)) {
                            GameTypeData parseObject = JSON.parseObject(cacheData, GameTypeData.class);

                            for (GameListItemBean bean : parseObject.items) {
                                if (bean != null) {
                                    BitmapMgr.loadBitmapToCacheSync(bean.itemImg, false);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // 缓存数据解析失败时不预加载
                }
            }
        };
        preLoadCache.readCache("home_notice");
        preLoadCache.readCache("home_recommand");
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    public String getActivityName() {
        return "FrontCoverActivity";
    }
}
