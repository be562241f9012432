/*
 * Keeps the user's game collection in a map keyed by package name, restores it from a JSON cache
 * on first use, and splits it into category lists (update, new, local, other, loading, pirate)
 * that callers read. Adding, deleting and flagging games edit the map, then post delayed messages
 * to a main-looper Handler that re-sorts the lists, notifies registered callbacks and rewrites the
 * cache. A daily server check sends installed games with their signature hashes, and the reply
 * merges newer version data and pirate, replace and gift flags. Games with no size text are queued
 * for callers through hasUnkownSizePkg, getUnkownSizePkg, updateGameSize and updateGameSizeDone.
 */
package com.prinorio.local.datasource.mygame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.alibaba.fastjson.JSON;
import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.UpdateMyGamesInfo;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.gamedetail.GetGameDetailData;
import com.prinorio.net.datasource.gamedetail.GetGameDetailNetSource;
import com.prinorio.net.datasource.gameversion.UpdateGameVersionCodeNetSource;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One shared instance comes from getInstance; the getters hand out the live category lists, which
 * the next sortMyGames clears and refills.
 */
public class MyGamesDataSource {

    /**
     * Receives MYGAMES_MSG_UPDATE_GAMES after a server check has been handled, and
     * MYGAMES_MSG_UPDATE_UI after each sort done by the handler.
     */
    public interface NotifyMygamesDataChange {
        void nofityDataChange(int reason);
    }

    protected static final String TAG = "MyGamesDataSource";
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms between server version checks.
     */
    protected final long INTERVAL_CHECK_MILLIS = 86400000L;

    public final static int MYGAMES_MSG_UPDATE_UI = 0;
    public final static int MYGAMES_MSG_UPDATE_GAMES = 1;// 0 通知UI刷新，1，从服务器获取最新版本号
    public final static int MYGAMES_MSG_SYNC_LOCAL_GAMES = 2;// 更新本地游戏
    public final static int MYGAMES_MSG_REFRESH_CACHE = 3;// 缓存数据

    private static MyGamesDataSource instance;

    private ArrayList<MyGameBean> updateGames;
    private ArrayList<MyGameBean> newGames;
    private ArrayList<MyGameBean> localGames;
    private ArrayList<MyGameBean> otherGames;
    private ArrayList<MyGameBean> loadingGames;
    private ArrayList<MyGameBean> pirateGames;
    /**
     * Package names of installed games whose gameSizeShow is empty, rebuilt on every sort and
     * drained through getUnkownSizePkg.
     */
    private ArrayList<String> unknowSizePkgs;

    private HashSet<NotifyMygamesDataChange> notifyChangeCBs;
    /**
     * The source of truth for every tracked game; its monitor also serves as the lock for sorting
     * and for edits to the lists.
     */
    private HashMap<String, MyGameBean> allMyGames;
    private NetSourceListener<UpdateMyGamesInfo> listener;
    private NetSourceListener<GetGameDetailData> detailListener;
    private UpdateGameVersionCodeNetSource checkGamesVerAndSignNetsrc;
    private GetGameDetailNetSource gameDetailNS;
    private Handler myGamesHandler;
    /**
     * Time of the last server check in epoch milliseconds, kept in memory and persisted only when
     * a successful reply is handled.
     */
    private Long lastCheckVersions;
    /**
     * Pirate package names from before the latest daily check, used to tell which pirate results
     * are new; emptied after each reply.
     */
    private HashSet<String> prePirateGames;
    /**
     * Static, so it is shared by every instance; it lets a second sort skip instead of waiting on
     * the lock.
     */
    private static boolean isSorting = false;
    private final String LAST_CHECK_VERSION = "lastcheckversion";

    private MyGamesDataSource() {
        JLog.info("new MyGamesDataSource = " + this);
    }

    /**
     * The first call builds the object and runs initMyGamesData. That runs after the constructor,
     * so all field initializers, including myAllGamesCache and MY_GAMES_CACHE_KEY declared further
     * down, are set by then.
     */
    public static MyGamesDataSource getInstance() {
        if (instance == null) {
            instance = new MyGamesDataSource();
            instance.initMyGamesData();
        }
        return instance;

    }
    /**
     * Turns the cached JSON back into allMyGames entries, keeping only games still relevant on the
     * device.
     */
    private AbstractCache myAllGamesCache = new AbstractCache() {
        @Override
        protected void parserCacheData(String cacheName, String cacheData) {
            MyGamesCache myGamesCache = null;
            try {
                // Parse errors are swallowed; a null result leaves allMyGames empty and skips the
                // sort.
                myGamesCache = JSON.parseObject(cacheData, MyGamesCache.class);
            } catch (Exception e) {
            }
            if (myGamesCache == null) {
                return;
            }
            ArrayList<MyGameBean> myGames = myGamesCache.getMyGames();
            ArrayList<MyGameBean> needRemoveGames=new ArrayList<>();
            for(MyGameBean myGame:myGames){
                String pkgName=myGame.myGame.gamePkgName;
                if(AppManagerCenter.isAppExist(pkgName)||DownloadTaskMgr.getInstance().DownloadTaskCotain(pkgName))
                {
                    //如果包已经安装或者任务管理器中存在的，存放到allMygames中
                    allMyGames.put(pkgName, myGame);
                    continue;
                }
                //既未安装也不在下载任务中的游戏，标记为需要删除
                needRemoveGames.add(myGame);
            }
            if(needRemoveGames.size()!=0){
                myGames.removeAll(needRemoveGames);
                //更新后的数据存缓存文件
                myGamesCache.setMyGames(myGames);
                saveCache(cacheName,myGamesCache);
            }
            // Builds the category lists from the entries just kept, so the getters have data
            // before any change message arrives.
            sortMyGames();
            JLog.info("initMyGamesFromDB end");
        }
    };
    /**
     * Must run once before anything else, because every other method uses the lists, the map and
     * the handler created here.
     */
    private void initMyGamesData() {
        JLog.vipLog("initMyGamesData allMyGames");
        allMyGames = new HashMap<String, MyGameBean>();
        updateGames = new ArrayList<MyGameBean>();
        newGames = new ArrayList<MyGameBean>();
        localGames = new ArrayList<MyGameBean>();
        unknowSizePkgs = new ArrayList<String>();
        otherGames = new ArrayList<MyGameBean>();
        loadingGames = new ArrayList<MyGameBean>();
        pirateGames = new ArrayList<>();
        String lastversionStr = DataStoreUtils.readLocalInfo(LAST_CHECK_VERSION);
        // A missing or non-numeric stored value falls back to 0, so the first
        // sychronizeGamesVersionInfo call always asks the server.
        try {
            lastCheckVersions = Long.valueOf(lastversionStr);
        } catch (Exception e) {
            lastCheckVersions = 0L;
        }

        // Runs on the main thread, so results posted from network listeners are sorted and
        // delivered to callbacks there.
        myGamesHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what == MYGAMES_MSG_UPDATE_UI) {
                    // Drops UPDATE_UI messages still queued, so a burst of changes ends in one
                    // sort and one notification.
                    myGamesHandler.removeMessages(what);
                    sortMyGames();
                } else if (MYGAMES_MSG_UPDATE_GAMES == what) {
                    // Callbacks get reason UPDATE_GAMES first; after the background downloads
                    // start, control falls through to the UPDATE_UI notification at the end, so
                    // callbacks are told twice.
                    notifyMygamesDataChange(MYGAMES_MSG_UPDATE_GAMES);
                    DataStoreUtils.saveLocalInfo(LAST_CHECK_VERSION, String.valueOf(System.currentTimeMillis()));
                    sortMyGames();
                    updateAllGamesBackground();
                } else
                    if (MYGAMES_MSG_SYNC_LOCAL_GAMES == what) {
                        // Returns without notifying; changed details arrive later through the
                        // detail listener, which schedules its own cache refresh.
                        sychronizeLocalGamesInfo();
                        return;
                    } else if (MYGAMES_MSG_REFRESH_CACHE == what) {
                        // Also returns without notifying; the UI refresh is left to a separate
                        // UPDATE_UI message.
                        removeMessages(MYGAMES_MSG_REFRESH_CACHE);
                        sortMyGames();
                        saveMyGamesToCache();
                        return;
                    }
                notifyMygamesDataChange(MYGAMES_MSG_UPDATE_UI);
            }
        };
        // The key field is set before this runs, as noted at getInstance.
        myAllGamesCache.readCache(MY_GAMES_CACHE_KEY);
    }

    /**
     * Returns true when a server check was sent and false when the interval has not passed.
     * Example: with lastCheckVersions 0 the gap exceeds 86,400,000 and a check is sent; if the
     * last check was two hours ago, 7,200,000 is smaller, so only background downloads start.
     */
    public boolean sychronizeGamesVersionInfo() {
//        同步本地的游戏信息,需要和游戏详情对比
        myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_SYNC_LOCAL_GAMES, 1000 * 8);
        long now = System.currentTimeMillis();
        if (now - lastCheckVersions > INTERVAL_CHECK_MILLIS) { /* 24小时同步一次 */
//            上次同步时间大于24小时，需要同步一次
            lastCheckVersions = now;
            // Built from the category lists, so only games placed by the last sort are checked.
            ArrayList<MyGameBean> allGames = new ArrayList<MyGameBean>();
            allGames.addAll(otherGames);
            allGames.addAll(localGames);
            allGames.addAll(newGames);
            allGames.addAll(updateGames);
            allGames.addAll(pirateGames);
            if (prePirateGames == null) {
                prePirateGames = new HashSet<String>();
            } else {
                prePirateGames.clear();
            }

            ArrayList<GameBean> games = new ArrayList<GameBean>();
            for (MyGameBean gameBean : allGames) {
                GameBean detailGame = gameBean.myGame;
                String pkgName = detailGame.gamePkgName;
                // Only installed games are sent, each with its current signature hash; pirate ones
                // are remembered so the reply can spot new pirate results.
                if (AppManagerCenter.isAppExist(pkgName)) {
                    games.add(detailGame);
                    detailGame.gameHashcode = PackageUtils.getPackageSignatureHashcode(BaseApplication.appContext,
                            detailGame.gamePkgName);
                    if (gameBean.isPirateGame()) {
                        prePirateGames.add(gameBean.myGame.gamePkgName);
                    }
                }
                // Cleared for every game, installed or not; the reply sets flag 8 again on the
                // games it lists as gift games.
                gameBean.clearGiftFlag();
            }
            NetSourceListener<UpdateMyGamesInfo> listener = getUpdateVersionListener();
            if (checkGamesVerAndSignNetsrc == null) {
                checkGamesVerAndSignNetsrc = new UpdateGameVersionCodeNetSource(listener);
            }
            checkGamesVerAndSignNetsrc.UpdateGamesVersionCode(games);
            return true;
        } else {
            updateAllGamesBackground();
        }
        return false;

    }

    /**
     * Sends one detail request per local game, reusing a single net source by setting the package
     * name before each doRequest. The copy keeps the loop stable if a sort refills localGames
     * meanwhile.
     */
    private void sychronizeLocalGamesInfo() {
        /* 同步本地游戏信息 */
        if (localGames == null || localGames.size() == 0)
            return;
        if (gameDetailNS == null) {
            gameDetailNS = new GetGameDetailNetSource(null, null);
            gameDetailNS.setListener(getSychronizeLocalGameListener());
        }
        ArrayList<MyGameBean> copyLocalGames = new ArrayList<>();
        copyLocalGames.addAll(localGames);
        for (MyGameBean gameBean : copyLocalGames) {
            GameBean detailGame = gameBean.myGame;
            gameDetailNS.setgamePkgName(detailGame.gamePkgName);
            gameDetailNS.doRequest();
        }
    }

    private NetSourceListener<GetGameDetailData> getSychronizeLocalGameListener() {
        if (detailListener == null) {
            detailListener = new NetSourceListener<GetGameDetailData>() {
                @Override
                public void sendMessage(int arg0, GetGameDetailData data) {
                    // 100 is the success code. Packages no longer in allMyGames are ignored, and
                    // flags 0,0 mean only the fields are merged.
                    if (100 != arg0 || data == null || data.gameItem == null) {
                        return;
                    }
                    MyGameBean myGameBean = allMyGames.get(data.gameItem.gamePkgName);
                    if (myGameBean == null) {
                        return;
                    }

                    updateMygameInfo(data.gameItem, 0, 0);
                }
            };
        }
        return detailListener;

    }

    /**
     * Merges only non-null and non-zero fields into the stored game. Example: a reply with gameVer
     * "2.0" and gameVersionCode 0 replaces gameVer and keeps the old code. gameCheckKey is copied
     * with the download URL, even when it is null. Returns the stored bean, or null for an unknown
     * package.
     */
    private MyGameBean updateMygameInfo(GameBean updateInfo, int flags, int subFlags) {
        if (updateInfo == null)
            return null;

        MyGameBean gameBean = allMyGames.get(updateInfo.gamePkgName);
        if (gameBean != null) {
            setMygameFlag(gameBean, flags, subFlags);
            GameBean detailGame = gameBean.myGame;
            if (updateInfo.gameName != null)
                detailGame.gameName = updateInfo.gameName;
            if (updateInfo.gameVer != null)
                detailGame.gameVer = updateInfo.gameVer;
            if (updateInfo.gameCode != null)
                detailGame.gameCode = updateInfo.gameCode;
            if (updateInfo.gameVersionCode != 0)
                detailGame.gameVersionCode = updateInfo.gameVersionCode;;
            if (updateInfo.gameDownloadUrl != null) {
                detailGame.gameDownloadUrl = updateInfo.gameDownloadUrl;
                detailGame.gameCheckKey = updateInfo.gameCheckKey;
            }

            if (updateInfo.gameHashcode != 0)
                detailGame.gameHashcode = updateInfo.gameHashcode;
            if (updateInfo.gameActivity != null)
                detailGame.gameActivity = updateInfo.gameActivity;
            if (updateInfo.itemType != 0)
                detailGame.itemType= updateInfo.itemType;
            if (updateInfo.gameIconSmall!= null)
                detailGame.gameIconSmall= updateInfo.gameIconSmall;
            if (updateInfo.gameType!= 0)
                detailGame.gameType= updateInfo.gameType;
            // The cache write is delayed by one second, so merges that arrive close together end
            // in few writes.
            myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_REFRESH_CACHE, 1000);
        }
        return gameBean;
    }

    /**
     * Built once and shared by the daily and single-game checks, so both replies are handled the
     * same way.
     */
    private NetSourceListener<UpdateMyGamesInfo> getUpdateVersionListener() {
        if (listener != null) {
            return listener;
        }
        listener = new NetSourceListener<UpdateMyGamesInfo>() {

            @Override
            public void sendMessage(int arg0, UpdateMyGamesInfo data) {
                if (100 == arg0) {
                    if (data == null) {
                        return;
                    }
                    boolean needReload = false;
                    ArrayList<GameBean> updateGames = data.getUpdateGames();
                    if (updateGames != null && updateGames.size() > 0) {
                        for (GameBean gameBean : updateGames) {
                            // With flags 0,0, setMygameFlag returns at once, so only the version
                            // fields change here.
                            updateMygameInfo(gameBean, 0, 0);
                        }
                        needReload = true;
                    }
                    synchronized (allMyGames) {
                        // Runs only when the daily check recorded pirate games. After a
                        // single-game check the set is empty or null, so old pirate marks stay.
                        if (prePirateGames != null && prePirateGames.size() > 0 && pirateGames != null) {
                            /* 将上次标记为盗版的游戏先清除 */
                            for (MyGameBean game : pirateGames) {
                                // subFlags 4 pairs with the flags 4 that the pirate and replace
                                // results set below.
                                setMygameFlag(game, 0, 4);
                            }
                        }
                    }

                    // A result counts as new when its package was not in prePirateGames. Example:
                    // before {a}, pirate result [a, b]: only b sets needReload. With an empty set,
                    // every result does.
                    ArrayList<GameBean> pirateGameRet = data.getPirateGames();
                    if (pirateGameRet != null && pirateGameRet.size() > 0) {
                        for (GameBean gameBean : pirateGameRet) {
                            updateMygameInfo(gameBean, 4, 0);
                            if (prePirateGames == null) {
                                needReload = true;
                            } else if (!prePirateGames.contains(gameBean.gamePkgName)) {
                                needReload = true;
                            }
                        }
                    }

                    ArrayList<GameBean> replaceGames = data.getReplaceGames();
                    if (replaceGames != null && replaceGames.size() > 0) {
                        for (GameBean gameBean : replaceGames) {
                            updateMygameInfo(gameBean, 4, 0);
                            if (prePirateGames == null) {
                                needReload = true;
                            } else if (!prePirateGames.contains(gameBean.gamePkgName)) {
                                needReload = true;
                            }
                        }
                    }
                    if (needReload) {
                        // Stored only when updates or new pirate or replace results were seen.
                        DataStoreUtils.saveLocalInfo("home_show_p_u", "false");
                    }
                    if (prePirateGames != null) {
                        // Emptied so that a later reply does not take this check's pirate list as
                        // its previous state.
                        prePirateGames.clear();
                    }

                    ArrayList<GameBean> giftGames = data.getGiftGames();
                    if (giftGames != null && giftGames.size() > 0) {
                        for (GameBean giftGame : giftGames) {
                            // A gift package not in the map gives null, which setMygameFlag
                            // ignores.
                            MyGameBean gameBean = allMyGames.get(giftGame.gamePkgName);
                            setMygameFlag(gameBean, 8, 0);
                        }
                    }
                    // Hands off to the main thread, where the last-check time is persisted and the
                    // lists are re-sorted.
                    myGamesHandler.sendEmptyMessage(MYGAMES_MSG_UPDATE_GAMES);
                } else {
                    // A failed reply resets the time to 0, so the next sychronizeGamesVersionInfo
                    // call tries again whatever the interval.
                    lastCheckVersions = 0L;
                }
            }
        };
        return listener;
    }

    /**
     * Checks one tracked game right away, with no interval test, no local-detail sync and no
     * clearing of gift flags; the shared listener handles the reply.
     */
    public void sychronizeOneGameVersionInfo(String pkgName) {
        if (pkgName == null)
            return;
        GameBean game = getGameByPkgName(pkgName);
        if (game == null)
            return;
        game.gameHashcode = PackageUtils.getPackageSignatureHashcode(BaseApplication.appContext, game.gamePkgName);
        NetSourceListener<UpdateMyGamesInfo> listener = getUpdateVersionListener();
        if (checkGamesVerAndSignNetsrc == null) {
            checkGamesVerAndSignNetsrc = new UpdateGameVersionCodeNetSource(listener);
        }
        ArrayList<GameBean> games = new ArrayList<GameBean>();
        games.add(game);
        checkGamesVerAndSignNetsrc.UpdateGamesVersionCode(games);
    }

    //按安装时间倒序
    private Comparator<? super MyGameBean> comparatorRowId = new Comparator<MyGameBean>() {
        @Override
        public int compare(MyGameBean a1, MyGameBean a2) {
            if (a2.lastInstallTime > a1.lastInstallTime)
                return 1;
            else if (a2.lastInstallTime < a1.lastInstallTime)
                return -1;
            else
                return 0;
        }
    };

    /**
     * Sorts the given list in place, newest install first; null is ignored.
     */
    public void sortGameByRowId(ArrayList<MyGameBean> list) {
        if (list == null)
            return;
        Collections.sort(list, comparatorRowId);
    }

    /*
     * 将收藏夹中的游戏进行分类
     */
    public void sortMyGames() {
        // A call made while another sort holds the lock returns at once, leaving the lists as that
        // sort builds them.
        if (isSorting)//避免同时操作都在等锁
            return;
        synchronized (allMyGames) {
            isSorting = true;
            Set<Map.Entry<String, MyGameBean>> mapSet = allMyGames.entrySet();
            Map.Entry<String, MyGameBean> entry = null;
            updateGames.clear();
            newGames.clear();
            localGames.clear();
            otherGames.clear();
            loadingGames.clear();
            pirateGames.clear();
            unknowSizePkgs.clear();
            // The checks run in order: not installed goes to loading, no gameCode goes to local,
            // then pirate, then update, and the rest go to new or other by activation.
            for (Map.Entry<String, MyGameBean> mapEntry : mapSet) {
                entry = mapEntry;
                MyGameBean gameBean = entry.getValue();
                GameBean game = gameBean.myGame;
                if (!AppManagerCenter.isAppExist(game.gamePkgName)) {
                    loadingGames.add(gameBean);
                    continue;
                }
                // The size queue is filled alongside the categories, so a game can be both here
                // and in any installed list.
                if (TextUtils.isEmpty(game.gameSizeShow)) {
                    unknowSizePkgs.add(game.gamePkgName);
                    JLog.info("unknowSizePkgs add " + game.gamePkgName);
                }
                if (game.gameCode == null) {
                    localGames.add(gameBean);
                    // Local games are marked activated on each sort, so if one later gains a
                    // gameCode it goes to other, not new.
                    gameBean.ActivitiedGame();
                    continue;
                }
                if (gameBean.isPirateGame()) {
                    pirateGames.add(gameBean);
                    continue;
                }
                // The installed version is compared with the stored gameVersionCode, which the
                // server check refreshes.
                if (AppManagerCenter.appIsNeedUpate(game.gamePkgName, game.gameVersionCode)) {
                    updateGames.add(gameBean);
                } else {
                    if (!gameBean.isActivitiedGame()) {
                        newGames.add(gameBean);
                        continue;
                    }
                    otherGames.add(gameBean);
                }
            }

            isSorting = false;
        }
    }

    /**
     * Each getter returns the live list, whose contents change on the next sort.
     */
    public ArrayList<MyGameBean> getNewGames() {
        return newGames;
    }

    public ArrayList<MyGameBean> getLocalGames() {
        return localGames;
    }

    public ArrayList<MyGameBean> getOtherGames() {
        return otherGames;
    }

    public ArrayList<MyGameBean> getLoadingGames() {
        return loadingGames;
    }

    public ArrayList<MyGameBean> getPirateGames() {
        return pirateGames;
    }

    public ArrayList<MyGameBean> getUpdateGames() {
        return updateGames;
    }

    /**
     * Starts a foreground download for each listed update, and for pirate games only when asked
     * to.
     */
    public void updateAllGames(boolean includePirateGame) {
        synchronized (allMyGames) {
            ArrayList<MyGameBean> updateGames = this.updateGames;
            if (updateGames != null) {
                for (MyGameBean game : updateGames) {
                    AppManagerCenter.startDownload(game.myGame);
                }
            }
            if (includePirateGame && pirateGames != null) {
                for (MyGameBean myGame : pirateGames) {
                    AppManagerCenter.startDownload(myGame.myGame);
                }
            }

        }
    }

    /**
     * Runs only on Wi-Fi with "auto_load" stored as "on", and always includes pirate games, unlike
     * updateAllGames.
     */
    public void updateAllGamesBackground() {
        if(!ClientInfo.isWifiNet())
            return;
        String isAutoStr = DataStoreUtils.readLocalInfo("auto_load");
        if (!"on".equals(isAutoStr)) {
            return;
        }
        synchronized (allMyGames) {
            ArrayList<MyGameBean> updateGames = this.updateGames;
            if (updateGames != null) {
                for (MyGameBean game : updateGames) {
                    AppManagerCenter.startDownloadBackground(game.myGame);
                }
            }
            if (pirateGames != null) {
                for (MyGameBean myGame : pirateGames) {
                    AppManagerCenter.startDownloadBackground(myGame.myGame);
                }
            }
        }
    }

    /**
     * Ignores null input and the platform's own package. A known game is merged only when the
     * incoming one has a gameCode and the stored one lacks it or is older: stored 10, incoming 12
     * merges; 12 against 12 does nothing. Returns the stored bean, or null when ignored.
     */
    public MyGameBean addGame(GameBean gameBean) {
        if (gameBean == null || gameBean.gamePkgName == null) {
            return null;
        }
        if (BaseApplication.isPlatformAPK(gameBean.gamePkgName))
            return null;
        String myGamePkgName = gameBean.gamePkgName;
        MyGameBean myGame = allMyGames.get(myGamePkgName);
        synchronized (allMyGames) {
            if (myGame != null) {
                GameBean mygame = myGame.myGame;
                if (gameBean.gameCode != null
                        && (mygame.gameCode == null || (gameBean.gameVersionCode > mygame.gameVersionCode))) {
                    updateMygameInfo(gameBean, 0, 0);

                }

            } else {
                myGame = new MyGameBean(gameBean);
                allMyGames.put(myGamePkgName, myGame);
                myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_REFRESH_CACHE, 1000);
                // The sort at 300 ms refreshes the UI; the save at 1 s sorts again itself, because
                // the cache is written from the category lists.
                myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_UPDATE_UI, 300); /*
																					 * 界面刷新，延时执行
																					 */
            }
        }
        return myGame;
    }

    /**
     * Flags 0,0 do nothing; the UI and cache messages are sent only when the bean reports a
     * change.
     */
    public void setMygameFlag(MyGameBean gameBean, int flags, int subFlags) {
        if (gameBean == null)
            return;
        if (flags == 0 && subFlags == 0) {
            return;
        }
        boolean setFalgs = gameBean.setMygameFlag(flags, subFlags);
        if (setFalgs) {

            myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_UPDATE_UI, 300);
            myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_REFRESH_CACHE, 1000);
        }
    }

    /*
     * 删除的不包括非本地的游戏，即使网络下发的删除
     */
    public void deleteGame(GameBean gamebean) {
        if (gamebean == null) {
            return;
        }
        deleteGameByPkgName(gamebean.gamePkgName);

    }

    /**
     * Removes a game only when it has no gameCode or is no longer installed, so a server game that
     * is still installed stays tracked.
     */
    public void deleteGameByPkgName(String pg) {
        MyGameBean game = allMyGames.get(pg);
        if (game != null) {
            GameBean mygame = game.myGame;
            if (mygame.gameCode == null || !AppManagerCenter.isAppExist(mygame.gamePkgName)) {
                synchronized (allMyGames) {
                    allMyGames.remove(pg);
                    myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_REFRESH_CACHE, 1000);
                    myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_UPDATE_UI, 300); /*
																						 * 界面刷新，延时执行
																						 */
                }
            }
        }

    }

    public boolean mygamesContain(String pkgName) {
        if (pkgName == null)
            return false;
        return allMyGames.containsKey(pkgName);
    }

    /**
     * Kept in a HashSet, so adding the same callback twice registers it once.
     */
    public void setNotifyCallback(NotifyMygamesDataChange cb) {
        if (notifyChangeCBs == null) {
            notifyChangeCBs = new HashSet<NotifyMygamesDataChange>();
        }
        notifyChangeCBs.add(cb);
    }

    public void removeMygamesNotifyCB(NotifyMygamesDataChange cb) {
        notifyChangeCBs.remove(cb);
    }

    /**
     * The reason passed on is the handler message constant that led to the change.
     */
    private void notifyMygamesDataChange(int reason) {
        if (notifyChangeCBs == null) {
            return;
        }
        for (NotifyMygamesDataChange call_back : notifyChangeCBs) {
            call_back.nofityDataChange(reason);
        }
    }

    /**
     * Returns the live tracked GameBean, so field edits by callers act on the stored data.
     */
    public GameBean getGameByPkgName(String pkgName) {
        MyGameBean gameBean = allMyGames.get(pkgName);
        if (gameBean != null) {
            return gameBean.myGame;
        }
        return null;
    }

    /**
     * Untracked packages report false.
     */
    public boolean isPirateGame(String pkgName) {
        MyGameBean gameBean = allMyGames.get(pkgName);
        if (gameBean != null) {
            return gameBean.isPirateGame();
        }
        return false;
    }

    private String MY_GAMES_CACHE_KEY = "mygames_cache";


    /**
     * Written from the category lists, not from allMyGames, so a change appears in the cache only
     * after a sort has run. The REFRESH_CACHE handler sorts right before calling this.
     */
    private void saveMyGamesToCache() {
        // Every category is saved, loading games included, so games still downloading are restored
        // on the next start.
        MyGamesCache myGamesCache = new MyGamesCache();
        ArrayList<MyGameBean> gameBeans = new ArrayList<MyGameBean>();
        gameBeans.addAll(updateGames);
        gameBeans.addAll(newGames);
        gameBeans.addAll(localGames);
        gameBeans.addAll(otherGames);
        gameBeans.addAll(loadingGames);
        gameBeans.addAll(pirateGames);
        myGamesCache.setMyGames(gameBeans);
        myAllGamesCache.saveCache(MY_GAMES_CACHE_KEY, myGamesCache);
    }

    /**
     * Updates the size and its formatted text only; nothing is re-sorted or saved until
     * updateGameSizeDone is called.
     */
    public void updateGameSize(String pkgName, long size) {
        JLog.info("--------updateGameSize---" + pkgName);
        MyGameBean myGameBean = allMyGames.get(pkgName);
        if (myGameBean == null) {
            JLog.info("--------updateGameSize is null---");
            return;
        }
        myGameBean.myGame.gameSize = size;
        myGameBean.myGame.gameSizeShow = Formatter.formatFileSize(BaseApplication.appContext, size);
    }

    /**
     * Removes and returns the first queued package, or null when the queue is empty; a sort
     * rebuilds the queue, so packages still without size text return.
     */
    public String getUnkownSizePkg() {
        if (unknowSizePkgs.isEmpty()) {
            return null;
        }
        return unknowSizePkgs.remove(0);
    }

    /**
     * UI refresh at 300 ms and cache refresh at 500 ms, so sizes gathered by the loop are sorted
     * and saved.
     */
    public void updateGameSizeDone() {
        JLog.info("updateGameSizeDone");
        myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_UPDATE_UI, 300);
        myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_REFRESH_CACHE, 500);
    }

    public boolean hasUnkownSizePkg() {
        JLog.info(" hasUnkownSizePkg size = " + unknowSizePkgs.size());
        if (unknowSizePkgs.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Counts reflect the last sort, not changes still waiting in the handler queue.
     */
    public int getUpdateGamesCount() {
        return updateGames.size();
    }

    public int getPirateGamesCount() {
        return pirateGames.size();
    }

    /**
     * Returns the stored gameCheckKey, or null for an untracked package.
     */
    public String getAppCRC32(String pkgName) {
        MyGameBean myGameBean = allMyGames.get(pkgName);
        if (myGameBean == null) {
            return null;
        }
        return myGameBean.myGame.gameCheckKey;
    }
}
