/*
 * Routes the app's screen changes and game launches through one set of static helpers. Most
 * methods build an explicit Intent for a target activity, attach values under the key constants
 * declared here, and start it from MainApplication.curActivityContext, which must therefore hold a
 * live context when they are called. startGame records the game in MyGamesDataSource and then
 * either launches an installed package directly or, for online games, requests a key
 * asynchronously and launches through gotoCPGame. The static fields waitDialog and startOnlineGame
 * hold that single in-flight key request between startOnlineGame, its dismiss listener and its
 * handler. The rest covers chooser-based sharing, download start by network type, login and
 * auto-login, keyboard toggling, a font scale clamp and a text input filter.
 */
package com.prinorio.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.activity.LoginActivity;
import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameBeanEx;
import com.prinorio.beans.GameGiftBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.beans.TacticsBean;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.net.datasource.onlinekey.OnlineGameKeyNetSource;
import com.prinorio.net.datasource.onlinekey.OnlineKey;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.MobileDownloadDialog;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.ShortcutUtil;
import com.prinorio.util.StatisticsUtils;
import com.prinorio.util.permission.PermissionUtil;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.BigImgViewActivity;
import com.cytabex.ppc.activity.DesktopActivity;
import com.cytabex.ppc.activity.FeedbackGameActivity;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.GameDetailRelativeActivity;
import com.cytabex.ppc.activity.GameDetailVideoActivity;
import com.cytabex.ppc.activity.GameListActivity;
import com.cytabex.ppc.activity.GameListPageActivity;
import com.cytabex.ppc.activity.GameSubjectListActivity;
import com.cytabex.ppc.activity.GiftActivity;
import com.cytabex.ppc.activity.JumptoActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.NecessaryActivity;
import com.cytabex.ppc.activity.NoticeDetailActivity;
import com.cytabex.ppc.activity.PreorderListActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.activity.SearchActivity;
import com.cytabex.ppc.activity.SearchKeyWordActivity;
import com.cytabex.ppc.activity.SearchTagAppListActivity;
import com.cytabex.ppc.activity.TacticsActivity;
import com.cytabex.ppc.activity.TicketCenterActivity;
import com.cytabex.ppc.activity.WapLinkActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UI相关工具类，通过UIUtil对相关activity页面跳转进行屏蔽和统一转发
 */
public class UIUtils {
    /**
     * Extra keys shared with the receiving activities; each receiver must read the same string, so
     * changing a value here silently breaks that hand-off.
     */
    public static final String GIFTS_GAMEGIFTCODE = "gamegiftcode";
    public static final String GIFTS_DATA = "gift_data";
    public static final String DETAIL_FROM_LISTCODE = "fromlistcode";
    public static final String DETAIL_FROM_3RD_MARKET = "3rd_market";
    public static final String DETAIL_GAME_CODE = "gamecode";
    public static final String DETAIL_GAME_PKGNAME = "gamepkgname";
    public static final String DETAIL_GAME_NAME = "gamename";
    public static final String DETAIL_GAME_SOURCE = "gamesource";
    public static final String DETAIL_PAGE_TYPE = "pagetype";
    public static final String NESSARY_TITLE = "title";
    public static final String NESSARY_GAMES = "games";
    public static final String BIGCOVER_SMALLURL = "small_url";
    public static final String BIGCOVER_BIGURL = "big_url";
    public static final String BIGCOVER_CURRENTITEM = "currentItem";
    public static final String BIGCOVER_DISPLAYTYOE = "displayType";
    public static final String NOTICE_ID = "notice_id";
    public static final String NOTICE_TITLE = "notice_title";
    public static final String SEARCH_KEY="searchkey";
    public static final String SEARCH_HOT_KEY="searchhotkey";
    public static final String UI_BUNDLE_KEY = "bundle";
    public static final String GAME_VIDEOURL = "gameVideoUrl";
    public static final String GAME_LISTCODE = "GAME_LISTCODE";     // 游戏列表ID
    public static final String GAME_TITLE = "GAME_TITLE";           // 游戏列表TITLE
    public static final String GAME_DESC = "GAME_DESC";             // 游戏列表描述
    public static final String TACTICS_DATA = "tactics";
    public static final String WAP_LINK = "waplink";
    public static final String APP_TAG = "app_tag";

    /**
     * Fixed link appended to the share text in shareGameCenter in place of a per-game download
     * URL.
     */
    private static final String GAME_CENTER_LOAD_URI = "http://gamecenter.example/page?id=gc_htc";
    /**
     * Progress dialog for the pending online-key request; its dismiss listener resets it to null,
     * and the handler dismisses it after every reply.
     */
    private static Dialog waitDialog = null;
    /**
     * Game whose key request is in flight; startOnlineGame uses it to ignore a repeat request for
     * an equal game, and the handler launches only when the returned key's game code matches it.
     */
    private static GameBean startOnlineGame = null;
    /**
     * Keeps the auto-login callback referenced from a static field until it runs; the callback
     * sets this back to null as its last step.
     */
    private static DataManagerCallBack autoLogincCallback = null;

    /**
     * 跳转到指定activity
     *
     * @param activityClass
     *            activity的class
     */
    public static void gotoActivity(Class<?> activityClass) {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the global context is not an
        // Activity.
        Intent intent = new Intent(MainApplication.curActivityContext, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.curActivityContext.startActivity(intent);
    }

    public static void gotoActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(MainApplication.curActivityContext, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The caller's bundle is nested under UI_BUNDLE_KEY, so the target reads it with
        // getBundleExtra(UI_BUNDLE_KEY) rather than finding its keys at top level.
        intent.putExtra(UI_BUNDLE_KEY, bundle);
        MainApplication.curActivityContext.startActivity(intent);
    }

    public static void gotoActivityForResult(Activity activity, Class<?> activityClass, int requestCode) {
        // Starts from the given activity instead of the global context, so the result comes back
        // to that activity's onActivityResult with requestCode.
        activity.startActivityForResult(new Intent(activity, activityClass), requestCode);
    }

    /**
     * Local-storage key; the value "1" records that creatMygamesShortCut has created the shortcut.
     */
    private static String SHORT_CUT_FLAG = "shorcut";

    public static void creatMygamesShortCut(boolean showToast) {
        String shorcut = DataStoreUtils.readLocalInfo(SHORT_CUT_FLAG);
        // Silent calls run only until the flag is stored; with showToast the check always runs so
        // the user gets a message either way.
        if (showToast || !"1".equals(shorcut)) {
            String name = MainApplication.curActivityContext.getString(R.string.mygames);
            int msgId = 0;
            // Existence is checked by label, so any shortcut with the same label counts as present
            // and the flag is then left unchanged.
            if (ShortcutUtil.hasShortcut(MainApplication.curActivityContext, name)) {
                msgId = R.string.set_shortcut_exist;
            } else {
                // Creates the shortcut with the application context and stores "1", so later
                // silent calls return at once.
                ShortcutUtil.createShortCut(MainApplication.curActivityContext.getApplicationContext(),
                        R.drawable.shortcut_icon, name, DesktopActivity.class, null);
                DataStoreUtils.saveLocalInfo(SHORT_CUT_FLAG, "1");
                msgId = R.string.set_shortcut_suc;
            }
            if (showToast) {
                // msgId is set on both branches above, so a toast here always has a message.
                ToastUtils.showToast(msgId);
            }
        }
    }

    /**
     * 启动游戏 ，如果在线则需要获取游戏key，再去启动游戏，如果是单机，就直接启动
     *
     * @param game
     *            游戏信息
     */
    public static void startGame(GameBean game) {
        // A null game is ignored; nothing is recorded or launched.
        if (game == null)
            return;
        JLog.i("UIUtils", "startGame");
        // The game is added to MyGamesDataSource and flagged with (1, 0) before any branch, so
        // this happens even when the login check below stops the launch.
        MyGameBean myGame = MyGamesDataSource.getInstance().addGame(game);
        MyGamesDataSource.getInstance().setMygameFlag(myGame, 1, 0);
        if (game.gameType == GameBean.GameType.ONLINE_GAME) {
            // A user code equal to "-101" shows the login dialog and returns, so no key is fetched
            // and no start statistic is recorded.
            if (MainApplication.getUserCode().equals("-101")) {
                DialogUtils.showLoginDialog();
                return;
            } else {
                // Online games need a key first; the actual launch happens later in the handler,
                // while the statistic below is recorded now.
                startOnlineGame(game);
            }
        } else {
            // Any other game type is launched directly by package name, with no key.
            startSingleGame(game.gamePkgName);
        }

        // 添加从各种入口启动游戏的统计
        if (game.gameCode != null) {
            // Event type 14 is recorded only when gameCode is set, with its source picked in
            // order: itemType 4 gives the market source, else fromOtherSource gives the
            // third-party market source, else the self source.
            if (game.itemType == 4) { // 从应用市场点击启动
                StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) 14, game.gameCode,
                        game.gamePkgName, StatisticsGameEvent.GAMEEVENT_FROM_MARKET, null));
            } else if (game.fromOtherSource) // 从第三方应用市场来源
                StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) 14, game.gameCode,
                        game.gamePkgName, StatisticsGameEvent.GAMEEVENT_FROM_THIRD_APP_MARKET, null));
            else
                StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) 14, game.gameCode,
                        game.gamePkgName, StatisticsGameEvent.GAMEEVENT_FROM_SELF, null));
        }
    }

    public static void startSingleGame(String pkgName) {
        PackageManager pm = MainApplication.curActivityContext.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; that case shows toast_content_8 instead of starting anything.
        Intent MyIntent = pm.getLaunchIntentForPackage(pkgName);
        if (MyIntent == null) {
            ToastUtils.showToast(R.string.toast_content_8);
        } else {
            MyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainApplication.curActivityContext.startActivity(MyIntent);
        }
    }

    /**
     * 获取联网游戏的key
     *
     * @param metaData
     *            游戏数据
     */
    private static void startOnlineGame(GameBean metaData) {
        // A repeat request for a game equal to the pending one is ignored; a different game
        // replaces the pending one and gets a new dialog and request.
        if (metaData == null || metaData.equals(startOnlineGame)) {
            return;
        }
        startOnlineGame = metaData;
        // The dialog is created before the handler so the handler can dismiss it after a reply.
        waitDialog = DialogUtils.createWaitingDialog(MainApplication.curActivityContext, R.string.wait_online_key);
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether from the handler or from the user cancelling,
                // and clears both fields so the same game can be requested again.
                startOnlineGame = null;
                waitDialog = null;
            }
        };
        waitDialog.setOnDismissListener(dismissListener);
        // A Handler built without a Looper binds to the calling thread's Looper, so this method
        // must run on a thread that has one, such as the UI thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only msg.what 100 is read as a reply carrying an OnlineKey; every other value
                // shows the failure toast.
                if (100 == msg.what) {
                    OnlineKey onlineKey = (OnlineKey) msg.obj;
                    // The key is used only if it matches the pending game's code; a reply for a
                    // game that was cancelled or replaced is dropped, but the dialog is still
                    // dismissed below.
                    if (onlineKey != null && startOnlineGame != null
                            && startOnlineGame.gameCode.equals(onlineKey.getGameCode())) {
                        gotoCPGame(startOnlineGame.gamePkgName, startOnlineGame.gameCode, onlineKey.getGameSignature(),
                                startOnlineGame.gameActivity, startOnlineGame.gameIconSmall);
                        // Cleared here so a second reply for the same game cannot launch it again;
                        // the dismiss listener clears it as well.
                        startOnlineGame = null;
                    }
                } else {
                    ToastUtils.showToast(R.string.get_online_key_failed);

                }
                super.handleMessage(msg);
                // Dismissing fires the listener above, which resets waitDialog and startOnlineGame
                // to null.
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
            }
        };
        // The request is keyed by the pending game's code and reports back through this handler.
        OnlineGameKeyNetSource.getOnlineGameKey(startOnlineGame.gameCode, handler);
        waitDialog.show();
    }

    /**
     * 启动游戏
     *
     * @param packageName
     *            游戏包名
     * @param gameCode
     *            游戏名
     * @param onlineKey
     *            游戏key
     * @param activityName
     *            游戏activity名
     * @param gameIcon
     *            游戏icon
     */
    public static void gotoCPGame(String packageName, String gameCode, String onlineKey, String activityName,
            String gameIcon) {
        // Both values are needed to build the ComponentName; without either the method returns
        // silently.
        if (packageName == null || activityName == null)
            return;

        ComponentName cn = new ComponentName(packageName, activityName);
        Intent it = new Intent();
        it.setComponent(cn);
        it.setAction("android.intent.action.VIEW");
        // The game receives the current user code and nickname, its game code, the key under
        // "MD5", this app's package name and the icon URL; the receiving game reads these exact
        // extra names.
        it.putExtra("USER_ID", MainApplication.getUserCode());
        it.putExtra("USER_NAME", MainApplication.getUserNickName());
        it.putExtra("GAME_ID", gameCode);
        it.putExtra("MD5", onlineKey);
        it.putExtra("PACKAGE", MainApplication.curActivityContext.getPackageName());
        it.putExtra("ICON", gameIcon);

        // FLAG_ACTIVITY_NEW_TASK is added only when the key is non-null and empty: "" gets the
        // flag, while null or "abc" does not.
        if (onlineKey != null && onlineKey.length() < 1) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }

        Context context = MainApplication.curActivityContext;
        // Any failure to start, such as a missing or inaccessible component, is reported with the
        // same toast as a package with no launcher.
        try {
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.toast_content_8);
        }
    }

    /**
     * 显示游戏列表
     *
     * @param li游戏列表ID
     * @param ti游戏列表标题
     * @param desc游戏列表描述
     */
    public static void gotoGameListActivity(String li, String ti, String desc) {
        // No NEW_TASK flag is set here, unlike gotoActivity, so this start needs
        // curActivityContext to be an Activity.
        Intent intent = new Intent(MainApplication.curActivityContext, GameListActivity.class);
        intent.putExtra(UIUtils.GAME_LISTCODE, li);
        intent.putExtra(UIUtils.GAME_TITLE, ti);
        intent.putExtra(UIUtils.GAME_DESC, desc);
        MainApplication.curActivityContext.startActivity(intent);
    }

    /**
     * @param li游戏列表ID
     * @param ti游戏列表标题
     * @param desc游戏列表描述
     */
    public static void gotoPreorderListActivity(String li, String ti, String desc) {
        // Same three extras as gotoGameListActivity; only the target activity differs.
        Intent intent = new Intent(MainApplication.curActivityContext, PreorderListActivity.class);
        intent.putExtra(UIUtils.GAME_LISTCODE, li);
        intent.putExtra(UIUtils.GAME_TITLE, ti);
        intent.putExtra(UIUtils.GAME_DESC, desc);
        MainApplication.curActivityContext.startActivity(intent);
    }

    /**
     * 显示游戏列表
     *
     * @param li游戏列表ID
     * @param ti游戏列表标题
     * @param desc游戏列表描述
     */
    public static void gotoGameListPageActivity(String li, String ti, String desc) {
        Intent intent = new Intent(MainApplication.curActivityContext, GameListPageActivity.class);
        intent.putExtra(UIUtils.GAME_LISTCODE, li);
        intent.putExtra(UIUtils.GAME_TITLE, ti);
        intent.putExtra(UIUtils.GAME_DESC, desc);
        MainApplication.curActivityContext.startActivity(intent);
    }

    public static void gotoGameDetail(String gameCode, String packageName, String gameName, String fromListCode) {
        // Both shorter overloads funnel into the six-argument version with no ad link; this one
        // also passes from3rdMarket as false.
        gotoGameDetail(gameCode, packageName, gameName, false, fromListCode, null);
    }

    public static void gotoGameDetail(String gameCode, String packageName, String gameName, boolean from3rdMarket,
            String fromListCode) {
        gotoGameDetail(gameCode, packageName, gameName, from3rdMarket, fromListCode, null);
    }

    /**
     * 显示游戏详情
     *
     * @param gameCode
     *            游戏代号
     * @param packageName
     *            游戏包名
     * @param gameName
     *            游戏名称
     * @param from3rdMarket
     *            是否来自第三方应用市场
     * @param fromListCode
     * @param wapLink
     *            广告链接数据
     */
    public static void gotoGameDetail(String gameCode, String packageName, String gameName, boolean from3rdMarket,
            String fromListCode, WapLinkBean wapLink) {
        Intent intent = new Intent(MainApplication.curActivityContext, GameDetailActivity.class);
        // Null strings are skipped, so the target sees an absent extra rather than a null value.
        if (gameCode != null) {
            intent.putExtra(DETAIL_GAME_CODE, gameCode);
        }
        if (packageName != null) {
            intent.putExtra(DETAIL_GAME_PKGNAME, packageName);
        }
        // from3rdMarket is written as a boolean under two keys, here and again under
        // DETAIL_GAME_SOURCE below.
        intent.putExtra(DETAIL_FROM_3RD_MARKET, from3rdMarket);
        if (gameName != null) {
            intent.putExtra(DETAIL_GAME_NAME, gameName);
        }
        intent.putExtra(DETAIL_GAME_SOURCE, from3rdMarket);

        if (fromListCode != null)
            intent.putExtra(DETAIL_FROM_LISTCODE, fromListCode);
        if (wapLink != null) {
            intent.putExtra(WAP_LINK, wapLink);
        }

        MainApplication.curActivityContext.startActivity(intent);
    }

    /**
     * 通过URI启动游戏详情页
     *
     * @param gameCode
     * @param packageName
     * @param page_type
     */
    public static void gotoGameDetailByURI(String gameCode, String packageName, int page_type) {
        // Unlike gotoGameDetail, every extra is put even when null, the list code is fixed to the
        // literal "fromAPP", and page_type is added as an int.
        Intent intent = new Intent(MainApplication.curActivityContext, GameDetailActivity.class);
        intent.putExtra(DETAIL_GAME_CODE, gameCode);
        intent.putExtra(DETAIL_GAME_PKGNAME, packageName);
        intent.putExtra(DETAIL_FROM_LISTCODE, "fromAPP");
        intent.putExtra(DETAIL_PAGE_TYPE, page_type);
        MainApplication.curActivityContext.startActivity(intent);
    }

    /**
     * 跳转到大图浏览页面
     *
     * @param smallCovers
     *            需要显示的游戏封面图小图url
     * @param bigCovers
     *            需要显示的游戏封面图大图url
     * @param position
     *            显示第几个图片
     * @param displayType
     *            图片显示缩放方式
     */
    public static void gotoBigcoverActivity(ArrayList<String> smallCovers, ArrayList<String> bigCovers, int position,
            byte displayType) {
        // position is the index into the cover lists to show first; displayType goes in as a byte,
        // so the target must read it with getByteExtra.
        Intent itent = new Intent(MainApplication.curActivityContext, BigImgViewActivity.class);
        itent.putExtra(BIGCOVER_SMALLURL, smallCovers);
        itent.putExtra(BIGCOVER_BIGURL, bigCovers);
        itent.putExtra(BIGCOVER_CURRENTITEM, position);
        itent.putExtra(BIGCOVER_DISPLAYTYOE, displayType);
        MainApplication.curActivityContext.startActivity(itent);
    }

    /**
     * 点击游戏详情中的视频直接播放
     *
     * @param url
     *            视频url
     */
    public static void gotoGameDetailVideoActivity(String url) {
        Intent intent = new Intent(MainApplication.curActivityContext, GameDetailVideoActivity.class);
        intent.putExtra(GAME_VIDEOURL, url);
        MainApplication.curActivityContext.startActivity(intent);
    }

    /**
     * 点击游戏攻略跳转到游戏攻略详情数据
     *
     * @param tactics
     *            游戏攻略
     */
    public static void gotoTacticsActivity(TacticsBean tactics) {
        Intent itent = new Intent(MainApplication.curActivityContext, TacticsActivity.class);
        // The bean itself travels as an extra, which putExtra only accepts for Parcelable or
        // Serializable types.
        itent.putExtra(TACTICS_DATA, tactics);
        MainApplication.curActivityContext.startActivity(itent);
    }

    /**
     * 跳转到游戏礼包详情
     *
     * @param giftCode
     *            礼包编号
     * @param giftBean
     *            礼包数据
     */
    public static void gotoGiftActivity(String giftCode, GameGiftBean giftBean) {
        Intent itent = new Intent(MainApplication.curActivityContext, GiftActivity.class);
        // giftBean may be null; onClickGameListItem passes only the gift code.
        itent.putExtra(GIFTS_GAMEGIFTCODE, giftCode);
        itent.putExtra(GIFTS_DATA, giftBean);
        MainApplication.curActivityContext.startActivity(itent);
    }

    /**
     * 打开公告详情页面
     *
     * @param noticeId
     *            公告编号
     * @param noticeTitle
     *            公告标题
     */
    public static void gotoNoticeActivity(String noticeId, String noticeTitle) {
        Intent itent = new Intent(MainApplication.curActivityContext, NoticeDetailActivity.class);
        itent.putExtra(NOTICE_ID, noticeId);
        itent.putExtra(NOTICE_TITLE,noticeTitle);
        MainApplication.curActivityContext.startActivity(itent);
    }
    
    public static void gotoTicketCenterActivity() {
        Intent itent = new Intent(MainApplication.curActivityContext, TicketCenterActivity.class);
        MainApplication.curActivityContext.startActivity(itent);
    }

    /**
     * 打开Web
     *
     * @param url
     *            链接
     */
    public static void gotoWeb(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for its scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        MainApplication.curActivityContext.startActivity(intent);
    }

    /**
     * 打开系统应用市场
     *
     * @param packageName
     *            包名
     */
    public static void gotoMarket(String packageName, String gameCode) {
        // 去market下载app，并发送请求统计
        try {
            // The catch covers the case where no app handles the market details URI, showing
            // errot_no_market; event 10 is recorded only after startActivity returns.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent it = new Intent();
            it.setData(uri);
            MainApplication.curActivityContext.startActivity(it);
            StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) 10, gameCode,
                    packageName, StatisticsGameEvent.GAMEEVENT_FROM_MARKET, "market"));
        } catch (Exception e) {
            ToastUtils.showErrorToast(R.string.errot_no_market);
        }
    }

    /**
     * 注销
     */
    public static void logOff(Context context) {
        // Logs off the account, then broadcasts "bc_login_state" so receivers registered for that
        // action can refresh.
        JoloAccoutUtil.logoff();
        MainApplication.curActivityContext.sendBroadcast(new Intent("bc_login_state"));
    }

    public static void doLogin(Activity activity, int requestCode) {
        // Without a network connection only a toast is shown and LoginActivity is never opened.
        if (!ClientInfo.netIsConnect()) {
            ToastUtils.showToast(R.string.toast_net_error);
            return;
        }

        if (requestCode == 0) {
            String userName = DataStoreUtils.readLocalInfo("account_type");
            try {
                Integer.valueOf(userName);
            } catch (Exception e) {
            }
        }

        /*
         * 跳转到指定的登录页面
         */
        gotoActivity(LoginActivity.class);
    }

    /**
     * 自动登录
     *
     */
    public static void doAutoLogin(Activity activity) {
        // Unlike doLogin, auto-login gives up silently when offline.
        if (!ClientInfo.netIsConnect()) {
            return;
        }
        String account = DataStoreUtils.readLocalInfo("account_type");
        try {
            Integer.valueOf(account);
        } catch (Exception e) {
        }
        /*
         * 调用自动登录的方法
         */
        DataManagerCallBack callBack = new DataManagerCallBack() {

            @Override
            public void onBack(int dataSourceType, int option, int status, Object data) {
                // Success needs both a LoginData and its user; the user is stored and
                // "bc_login_state" is broadcast, while failure clears the current user without a
                // broadcast.
                LoginData loginData = (LoginData) data;
                if (loginData != null && loginData.user != null) {  //登录成功
                    JoloAccoutUtil.updateCurUserInfo(loginData.user, 0, null);
                    MainApplication.curActivityContext.sendBroadcast(new Intent("bc_login_state"));
                } else {    //登录失败
                    JoloAccoutUtil.updateCurUserInfo(null, 0, null);
                }
                autoLogincCallback = null;
            }
        };

        // Stores the callback in the static field and passes it to loginAuto in one expression.
        JoloAccoutUtil.loginAuto(autoLogincCallback = callBack);
    }

    /**
     * 跳转到游戏相关页面
     *
     * @param gameBean
     *            游戏Bean
     * @param relativeGames
     *            相关游戏
     */
    public static void gotoRelativeActivity(GameBean gameBean, ArrayList<GameBean> relativeGames) {
        Intent itent = new Intent(MainApplication.curActivityContext, GameDetailRelativeActivity.class);
        // Data goes to the target through its static fields rather than extras, so they must be
        // set before startActivity and are not restored if the process is recreated.
        GameDetailRelativeActivity.gameBean = gameBean;
        GameDetailRelativeActivity.relativeGames = relativeGames;
        MainApplication.curActivityContext.startActivity(itent);
    }

    public static void downloadApp(final GameBean mGame) {
        // On API 23 and above a false storage permission result stops here; the check casts the
        // global context to Activity, so it must be one.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.getStoragePermission((Activity) MainApplication.curActivityContext)) {
                return;
            }
        }
        // When ClientInfo.networkType is 0 nothing happens at all.
        if (ClientInfo.networkType != 0) {
            if (ClientInfo.isWifiNet()) {
                // On Wi-Fi the download starts at once; on another network the Wi-Fi-only setting
                // picks addDownload, otherwise the dialog lets the user choose.
                AppManagerCenter.startDownload(mGame);
            }
            else {
                if(BaseApplication.isDownloadWIFIOnly()){
                    AppManagerCenter.addDownload(mGame);
                } else {
                    MobileDownloadDialog dialog = MobileDownloadDialog.newInstance();
                    dialog.setMobileDialgoClick(new MobileDownloadDialog.OnMobileDialgoClick() {

                        @Override
                        public void onRightClick() {
                            // The right button calls addDownload and the left calls startDownload,
                            // matching the two non-dialog paths above.
                            AppManagerCenter.addDownload(mGame);
                        }

                        @Override
                        public void onLeftClick() {
                            AppManagerCenter.startDownload(mGame);
                        }
                    });
                    ((RootActivity) MainApplication.curActivityContext).showDialog(dialog, null);
                }
            }
        }
    }
    /**
     * 跳转到广告详情页
     * @param wapLink
     *
     */
    public static void gotoWapLinkActivity(WapLinkBean wapLink) {
        if (wapLink == null)
            return;
        // wapTarget 2 opens the URL in an outside browser; otherwise wapType 1, 2 or 3 goes to
        // game detail and any other type opens WapLinkActivity with the bean.
        if (wapLink.wapTarget == 2) { // web浏览器
            gotoWeb(wapLink.wapUrl);
        } else {
            if (wapLink.wapType == 3 ||
                    wapLink.wapType == 2 ||
                    wapLink.wapType == 1) {// 跳转到游戏详情
                // Example: gameCode "g1" with wapCode "w9" calls gotoGameDetail("g1", null, null,
                // false, "w9", wapLink); a null gameCode opens the ticket center instead.
                if (wapLink.gameCode != null)
                    UIUtils.gotoGameDetail(wapLink.gameCode, null, null, false, wapLink.wapCode, wapLink);
                else
                    UIUtils.gotoActivity(TicketCenterActivity.class);
            } else {
                Intent intent = new Intent(MainApplication.curActivityContext, WapLinkActivity.class);
                intent.putExtra(WAP_LINK, wapLink);
                MainApplication.curActivityContext.startActivity(intent);
            }
        }
    }

    /**
     * 跳转到游戏搜索页面
     *
     * @param searchKey
     *            搜索关键字
     */
    public static void gotoSearchActivity(String searchKey) {
        Intent intent = new Intent(MainApplication.curActivityContext, SearchActivity.class);
        // The two search entry points differ only in the extra key, which lets SearchActivity tell
        // a typed key from a hot key.
        intent.putExtra(SEARCH_KEY, searchKey);
        MainApplication.curActivityContext.startActivity(intent);
    }

    public static void gotoSearchActivityWithHotKey(String hotKey) {
        Intent intent = new Intent(MainApplication.curActivityContext, SearchActivity.class);
        intent.putExtra(SEARCH_HOT_KEY, hotKey);
        MainApplication.curActivityContext.startActivity(intent);
    }

    /**
     * 打开主页面，并跳转到相关页面
     *
     * @param pageType
     *            要跳转的页面
     */
    public static void gotoMainActivity(int pageType) {
        Intent intent = new Intent(MainApplication.curActivityContext, MainActivity.class);
        // The page goes in as an extra for a fresh start, and jumptoPage is also called whenever
        // MainActivity.thisActivity is set, so a live instance switches page too.
        intent.putExtra("jumptopage", pageType);
        MainApplication.curActivityContext.startActivity(intent);
        if (MainActivity.thisActivity != null) {
            MainActivity.jumptoPage(pageType);
        }
    }

    public static void shareGame(Activity activity, GameBean game) {
        if (game == null)
            return;
        // Built as share_tip, game name, share_content and ": ", the download link, then the "分享自"
        // suffix with the app name in brackets.
        final StringBuilder shareString = new StringBuilder();
        shareString.append(activity.getString(R.string.share_tip)).append(" ");
        shareString.append(game.gameName).append(" ");
        shareString.append(activity.getString(R.string.share_content)).append(": ");
        try {
            // Example: a URL ending "x!bjjl" is shared as "x.apk"; a URL without that marker adds
            // nothing.
            shareString.append(reNameBjjl2Apk(game.gameDownloadUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareString.append(" , 分享自【");
        // An extra literal prefix goes before the app name when MainApplication's game-zone check
        // is true.
        if (MainApplication.isHTCGameZone()) {
            shareString.append("HTC");
        }
        shareString.append(activity.getString(com.donkingliang.labels.R.string.app_name)).append("】");

        // No subject is passed; the chooser title is the share string plus the game name.
        shareText(activity, shareString.toString(), null, activity.getString(R.string.share) + " " + game.gameName);
    }

    public static void shareGameCenter(Context context) {
        if (context == null) {
            return;
        }
        ApplicationInfo info = null;
        PackageManager pm = null;
        try {
            pm = context.getPackageManager();
            info = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The application label serves both in the share text and in the chooser title.
        String title = (String) pm.getApplicationLabel(info);

        StringBuilder shareString = new StringBuilder();
        shareString.append(context.getString(R.string.share_game_center_tip)).append(" ");
        // The same game-zone check adds the prefix in two places: before the title and before the
        // app name in the suffix.
        if (MainApplication.isHTCGameZone()) {
            shareString.append("HTC");
        }
        shareString.append(title).append(" ");
        shareString.append(context.getString(R.string.share_game_center_content)).append(": ");
        shareString.append(GAME_CENTER_LOAD_URI);
        shareString.append(" , 分享自【");
        if (MainApplication.isHTCGameZone()) {
            shareString.append("HTC");
        }
        shareString.append(context.getString(com.donkingliang.labels.R.string.app_name)).append("】");

        shareText(context, shareString.toString(), null, context.getString(R.string.share_game_center) + " " + title);
    }

    public static String reNameBjjl2Apk(String url) throws Exception {
        // Null or empty input gives an empty string rather than an exception.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.indexOf("!bjjl") >= 0) {
            // replace swaps every occurrence, so "a!bjjlb!bjjl" becomes "a.apkb.apk"; a URL
            // without the marker gives "".
            return url.replace("!bjjl", ".apk");
        } else {
            return "";
        }
    }

    public static void shareText(Context context, String text, String subject, String dlgTitle) {
        // Wraps a plain-text ACTION_SEND in a chooser titled dlgTitle, so the user picks the
        // target app each time; subject may be null.
        Intent it = new Intent(Intent.ACTION_SEND);

        it.setType("text/plain");
        it.putExtra(Intent.EXTRA_SUBJECT, subject);
        it.putExtra(Intent.EXTRA_TEXT, text);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(it, dlgTitle));
    }

    public static void shareImage(Context context, String text, String subject, String dlgTitle, String type,
            String imagePath) {
        Intent it = new Intent(Intent.ACTION_SEND);
        // The MIME type comes from the caller, and imagePath is wrapped as a file Uri in
        // EXTRA_STREAM alongside the text.
        it.setType(type);
        Uri uri = Uri.fromFile(new File(imagePath));
        it.putExtra(Intent.EXTRA_STREAM, uri);
        it.putExtra(Intent.EXTRA_SUBJECT, subject);
        it.putExtra(Intent.EXTRA_TEXT, text);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(it, dlgTitle));
    }

    /**
     * 进入新手必备展示页
     *
     * @param title
     *            新手必备标题
     * @param games
     *            新手必备数据
     */
    public static void gotoNessaryActivity(String title, ArrayList<GameBeanEx> games) {
        Intent intent = new Intent(MainApplication.curActivityContext, NecessaryActivity.class);
        // The games list goes as a serializable ArrayList under NESSARY_GAMES.
        intent.putExtra(UIUtils.NESSARY_TITLE, title);
        intent.putExtra(UIUtils.NESSARY_GAMES, games);
        MainApplication.curActivityContext.startActivity(intent);
    }

    /**
     * 游戏列表点击响应，对打开对应的类型进行跳转
     *
     * @param item
     *            游戏列表item数据
     */
    public static void onClickGameListItem(GameListItemBean item) {
        if (item == null)
            return;
        // itemType picks the page; item codes and names are forwarded as they are, and any type
        // outside 1 to 8 does nothing.
        switch (item.itemType) {
        case 1: // 跳转到游戏列表
            UIUtils.gotoGameListActivity(item.itemCode, item.itemNickName, item.itemDesc);
            break;
        case 2: // 跳转到游戏详情
            // The item's listcode becomes the detail page's source list code.
            UIUtils.gotoGameDetail(item.itemCode, null, item.itemNickName, item.listcode);
            break;
        case 3: // 跳转到公告详情
            UIUtils.gotoNoticeActivity(item.itemCode,item.itemNickName);
            break;
        case 4: // 未安装时跳转到应用市场
            if (item.game != null) {
                // An installed game does nothing here; any other state sends the user to the
                // market, which also records a statistic.
                int appState = AppManagerCenter.getGameAppState(item.game.gamePkgName, item.itemCode, 1);
                if (appState != AppManagerCenter.APP_STATE_INSTALLED) {
                    UIUtils.gotoMarket(item.game.gamePkgName, item.itemCode);
                }
            }
            break;
        case 5:  //跳转到礼包详情
            // Only the gift code is passed; the gift page gets a null bean.
            UIUtils.gotoGiftActivity(item.itemCode, null);
            break;
        case 6:   //跳转到攻略页面
            if (item.tactics != null)
                UIUtils.gotoTacticsActivity(item.tactics);
            else
                ToastUtils.showErrorToast(R.string.unknow);
            break;
        case 7:  //跳转到wap页
            // A missing ad link is ignored silently, unlike the tactics case, which shows an error
            // toast.
            if (item.wapLink != null)
                UIUtils.gotoWapLinkActivity(item.wapLink);
            break;
        case 8: // 跳转到券中心
            UIUtils.gotoTicketCenterActivity();
            break;
        default:
            break;
        }
    }
    /**
     * 跳转到应用列表--应用标签
     * @param searchTag
     */
    public static void gotoSearchTagActivity(String searchTag){
        Intent itent = new Intent(MainApplication.curActivityContext, SearchTagAppListActivity.class);
        // A null or empty tag is left out entirely, so the target sees no APP_TAG extra.
        if(!TextUtils.isEmpty(searchTag)){
            itent.putExtra(APP_TAG, searchTag);
        }
        MainApplication.curActivityContext.startActivity(itent);
    }
    public static void gotoSearchKeyWordActivity(String keyWord,byte searchType){
        Intent itent = new Intent(MainApplication.curActivityContext, SearchKeyWordActivity.class);
        if(!TextUtils.isEmpty(keyWord)){
            itent.putExtra("key_word", keyWord);
        }
        // The search type is always put, as a byte, even when the keyword is left out.
        itent.putExtra("type", searchType);
        MainApplication.curActivityContext.startActivity(itent);
    }
    public static InputFilter getEmojiFilter(){
        InputFilter emojiFilter = new InputFilter() {
            // Compiled once per filter instance and reused for every edit through that filter.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // The whole source is searched, not just start to end; one match rejects the
                // entire insertion by returning "", while null keeps it unchanged, per the
                // InputFilter contract.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        return emojiFilter;
    }
    /**
     * 跳转到专题列表
     * @param listCode
     */
    public static void gotoSubjectsListActivity(String listCode) {
        Intent itent = new Intent(MainApplication.curActivityContext, GameSubjectListActivity.class);
        // The extra key comes from the target class, so both sides share one constant.
        itent.putExtra(GameSubjectListActivity.SUBJECT_LISTCODE, listCode);
        MainApplication.curActivityContext.startActivity(itent);
    }

    /**
     * 跳转到中转页面
     * @param uri
     * @param from
     * @param param
     */
    public static void jumptoActivity(String uri, String from, String param) {
        // A null uri is ignored; from and param are passed unchanged under "from" and "params".
        if(uri == null) {
            return;
        }
        Intent itent = new Intent(MainApplication.curActivityContext, JumptoActivity.class);
        itent.setData(Uri.parse(uri));
        itent.putExtra("from", from);
        itent.putExtra("params", param);
        MainApplication.curActivityContext.startActivity(itent);
    }

    /**
     * 隐藏输入窗口
     * @param context
     */
    public static void hideInputWin(Context context) {
        if(context == null)
            return;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state; HIDE_NOT_ALWAYS applies only when it hides, and
        // it leaves a keyboard shown with SHOW_FORCED in place.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示输入窗口
     * @param context
     */
    public static void showInputWin(Context context) {
        if(context == null)
            return;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity exposes a focused view; with one, showSoftInput targets it, otherwise
        // the toggle is used.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            imm.showSoftInput(focus, 0);
        } else {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 修复系统设置字体大小变动导致的界面变形问题
     */
    public static void fixBigFont() {
        Resources resources = MainApplication.appContext.getResources();
        Configuration configuration = resources.getConfiguration();
        // Clamps the scale to 0.9 to 1.1: 1.3 becomes 1.1, 0.85 becomes 0.9, and 1.0 is left
        // alone.
        if (configuration.fontScale > 1.1f) {
            configuration.fontScale = 1.1f;
        } else if (configuration.fontScale < 0.9f) {
            configuration.fontScale = 0.9f;
        }
        // Writes the clamped configuration back into the application context's resources.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 跳转到游戏反馈界面
     * @param gameCode
     * @param gameName
     * @param gamePkgName
     */
    public static void gotoGameFeedbackActivity(String gameCode, String gameName, String gamePkgName) {
        Intent intent = new Intent(MainApplication.curActivityContext, FeedbackGameActivity.class);
        // Reuses the game detail keys, so the feedback page reads the same names as the detail
        // page.
        intent.putExtra(DETAIL_GAME_CODE, gameCode);
        intent.putExtra(DETAIL_GAME_NAME, gameName);
        intent.putExtra(DETAIL_GAME_PKGNAME, gamePkgName);

        MainApplication.curActivityContext.startActivity(intent);
    }
}
