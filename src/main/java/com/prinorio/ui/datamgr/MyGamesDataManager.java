/*
 * Builds the combined game list shown to the UI from MyGamesDataSource plus up to three
 * recommended games, and keeps the recommendations fresh through a file cache and a network
 * request. Construction registers a change callback and, when no recommendation data is held yet,
 * reads the cache. The parsed cache arrives as MSG_READ_CACHE_DONE, which schedules a rebuild and
 * may start a network fetch whose result arrives as GET_RECOMMEND_DATA_SUCCESS. Each rebuild is a
 * delayed NOTIFY_MYGAMES_DATA_CHANGE that refills the list via updateMyGamesData and then calls
 * the UI callback. The lists, the recommendation data and the local-games flag are static, so all
 * instances share them.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.recommendgames.RecommendGamesNetSource;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.service.NotificationService;

import java.util.ArrayList;

/**
 * 为mygameview提供数据，封装多个数据来源类
 */
public class MyGamesDataManager extends AbstractDataManager {

    /**
     * 一天 的毫秒数
     */
    protected static final long INTERVAL_CHECK_MILLIS = 24 * 3600 * 1000;
    private static final int MSG_READ_CACHE_DONE = 201;
    
    private static final int NOTIFY_MYGAMES_DATA_CHANGE = 100;

    private static final int GET_RECOMMEND_DATA_SUCCESS = 200; 
    
    private static final String RECOMMENDS_CACHE = "recommend_c";

    private static final String LAST_REFRESH_RECOMMEND = "last_refresh_recommend";

    /**
     * 最多显示3个推荐游戏
     */
    private static final int MAX_RECOMMENDGAMES = 3;

    /**
     * Last recommendation data from the cache or the network; getRecommendGames removes items from
     * its list as it turns them into recommendations, so the list shrinks over time.
     */
    private static GameData recommendGames;

    private static ArrayList<MyGameBean> pirateGames;

    private static ArrayList<MyGameBean> updateGames;

    /**
     * Recommendations currently shown, pruned of installed games on each rebuild and topped up to
     * MAX_RECOMMENDGAMES from recommendGames.
     */
    private static ArrayList<MyGameBean> MyRecommendGames;

    /**
     * Cleared and refilled in place by updateMyGamesData, so a list obtained from getMyGames
     * reflects each rebuild.
     */
    private static ArrayList<MyGameBean> myGames; //静态变量，具体使用时要注意线程安全

    /**
     * When false, updateMyGamesData leaves recommendations out and getRecommendGames is not run.
     */
    private boolean addRecommend;

    private MyGamesDataSource.NotifyMygamesDataChange notifyCallBack;

    private DataManagerCallBack uiCallBack;

    private RecommendGamesNetSource recommendNetSrc;

    /**
     * When true, games still loading are put into the row-id-sorted section of the list.
     */
    private boolean addLoading;

    /**
     * Parses the cached JSON into GameData and posts MSG_READ_CACHE_DONE 400 ms later; empty text
     * or a parse failure posts the message with no object, so the handler still schedules a
     * rebuild and a refresh.
     */
    private AbstractCache recommendsCache = new AbstractCache() {
        @Override
        protected void parserCacheData(String fileName, String jsonStr) {
            GameData parserFromJson = null;
            Message msg = Message.obtain();
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    parserFromJson = JSON.parseObject(
                            jsonStr, GameData.class);
                    msg.obj = parserFromJson;
                } catch (Exception e) {
                    // 缓存解析失败时不带数据
                }
            }
            msg.what = MSG_READ_CACHE_DONE;
            MyGamesDataManager.this.sendMessageDelayed(msg, 400L);
        }
    };
    
    /**
     * Shared by all instances; set only once a local-games scan returns a non-null list, so a null
     * result leaves it false and the next initLocalGames scans again.
     */
    private static boolean hasInitLocalGames = false;
    
    public MyGamesDataManager(DataManagerCallBack cb, boolean isActivity, boolean addLoading, boolean addRecommend) {
        this.addLoading = addLoading;
        this.addRecommend = addRecommend;
        uiCallBack = cb;
        // The static list is created by the first instance and reused by later ones.
        if (myGames == null) {
            myGames = new ArrayList<MyGameBean>();
        }

        notifyCallBack = new MyGamesDataSource.NotifyMygamesDataChange() {

            @Override
            public void nofityDataChange(int dataType) {
                // Data types 0 and 1 both schedule a rebuild in 500 ms; any other value is
                // ignored.
                if (dataType == 0) {
                    sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE, 500);
                } else if (1 == dataType) {
                    sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE, 500);
                }
            }
        };
        // destroyMyGamesDataManager removes this callback again.
        MyGamesDataSource.getInstance().setNotifyCallback(notifyCallBack);
        if (isActivity) {
            initLocalGames();
        }
        // The cache is read only while no recommendation data is held, so a later instance reuses
        // the static data and does not start the cache-read and refresh chain.
        if (recommendGames == null) {
            recommendsCache.readCache(RECOMMENDS_CACHE);
        }
    }
    
    /**
     * Rebuilds the shared list in this order: recommendations, pirate games, update games, new and
     * other games that have gifts, the remaining new and other games (plus loading games when
     * addLoading) sorted by row id, then local games. It returns the static list itself, not a
     * copy.
     */
    public ArrayList<MyGameBean> updateMyGamesData() {
        JLog.info("---------updateMyGamesData");
        MyGamesDataSource.getInstance().sortMyGames();
        myGames.clear();
        if (addRecommend) {
            ArrayList<MyGameBean> recommendGames = getRecommendGames();
            if (recommendGames != null) {
                myGames.addAll(recommendGames);
            }
        }
        pirateGames = MyGamesDataSource.getInstance().getPirateGames();
        if (pirateGames != null) {
            myGames.addAll(pirateGames);
        }
        updateGames = MyGamesDataSource.getInstance().getUpdateGames();
        if (updateGames != null) {
            myGames.addAll(updateGames);
        }
        ArrayList<MyGameBean> tempList = new ArrayList<MyGameBean>(); //tempList先存时间由近到远的数据
        ArrayList<MyGameBean> tempNewGames = MyGamesDataSource.getInstance().getNewGames();
        ArrayList<MyGameBean> tempOthers = MyGamesDataSource.getInstance().getOtherGames();
        ArrayList<MyGameBean> loadingGames = MyGamesDataSource.getInstance().getLoadingGames();
        if (addLoading) {
            tempList.addAll(loadingGames);
        }
        // Games with gifts go straight into the list in source order, ahead of the row-id-sorted
        // section.
        for (MyGameBean myGameBean : tempNewGames) {
            if (myGameBean.hasGift()) {
                myGames.add(myGameBean);
            } else {
                tempList.add(myGameBean);
            }
        }
        for (MyGameBean myGameBean : tempOthers) {
            if (myGameBean.hasGift()) {
                myGames.add(myGameBean);
            } else {
                tempList.add(myGameBean);
            }
        }
        //按rowId排序
        MyGamesDataSource.getInstance().sortGameByRowId(tempList);
        myGames.addAll(tempList);
        ArrayList<MyGameBean> localGames = MyGamesDataSource.getInstance()
                .getLocalGames();
        if (localGames != null) {
            myGames.addAll(localGames);
        }
        return myGames;
    }
    
    public void destroyMyGamesDataManager() {
        MyGamesDataSource.getInstance().removeMygamesNotifyCB(notifyCallBack);
        removeMessages(NOTIFY_MYGAMES_DATA_CHANGE);
        uiCallBack = null;
    }
    
    /**
     * Returns true for a null game or a null package name, so such items are skipped as if already
     * recommended; returns false when no recommendation list exists yet.
     */
    private static boolean myRecommendsGameContain(GameBean game) {
        if (MyRecommendGames == null) {
            return false;
        }
        if (game == null || game.gamePkgName == null) {
            return true;
        }
        for (MyGameBean myGameBean : MyRecommendGames) {
            if (game.gamePkgName.equals(myGameBean.myGame.gamePkgName)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * First prunes the kept recommendations: games already in my games are dropped, and games now
     * installed on the device are added to the data source and dropped. Then it tops the list up
     * from recommendGames.items.
     */
    private ArrayList<MyGameBean> getRecommendGames() {
        ArrayList<MyGameBean> tempList = new ArrayList<MyGameBean>();
        // On the first call there is nothing to prune.
        if (MyRecommendGames == null) {
            MyRecommendGames = new ArrayList<MyGameBean>();
        } else {
            for (MyGameBean myGameBean : MyRecommendGames) {
                GameBean game = myGameBean.myGame;
                if (MyGamesDataSource.getInstance().mygamesContain(game.gamePkgName)) {
                    continue;//去掉已安装的
                } else if (AppManagerCenter.isAppExist(game.gamePkgName)) {
                    MyGamesDataSource.getInstance().addGame(myGameBean.myGame);
                    continue;//去掉安装了的
                }
                tempList.add(myGameBean);
            }
            MyRecommendGames = tempList;
        }
        if (recommendGames == null) {
           return MyRecommendGames;
        }
        ArrayList<GameBean> dataItems = recommendGames.items;
        if (dataItems == null || dataItems.isEmpty()) {
            return MyRecommendGames;
        }
        int myRecommendSize = MyRecommendGames.size();
        // Each pass takes the head item off recommendGames.items until three recommendations exist
        // or the items run out. Example: one kept recommendation and items [A, B, C, D] with A
        // already in my games: A is removed and skipped, B and C are added, the size reaches 3,
        // and D stays in the list.
        for (int i = 0; myRecommendSize < MAX_RECOMMENDGAMES && i < dataItems.size(); i++) {
            GameBean gameBean = dataItems.remove(i);
            i--; // the next item has moved to index i
            if (MyGamesDataSource.getInstance().mygamesContain(gameBean.gamePkgName)
                    || myRecommendsGameContain(gameBean)) {
                continue;//去掉已安装的，去掉重复数据。
            }
            MyGameBean myGameBean = new MyGameBean(gameBean);
            myGameBean.setRecommendGame();
            MyRecommendGames.add(myGameBean);
            myRecommendSize++;
        }
        // The shrunken data is written back, so consumed items are not offered again when the
        // cache is next read.
        recommendsCache.saveCache(RECOMMENDS_CACHE, recommendGames);
        return MyRecommendGames;
    }

    /**
     * Returns without a request while the held data still has at least MAX_RECOMMENDGAMES
     * unconsumed items; otherwise it fetches new recommendations, whose result is posted to this
     * handler as GET_RECOMMEND_DATA_SUCCESS.
     */
    private void refreshRecommendGames() {
        if (recommendGames != null) {
            if (recommendGames != null) {
                if (recommendGames.items != null
                        && recommendGames.items.size() >= MAX_RECOMMENDGAMES) {
                    return;
                }
            } else {
                String lastTimeString = DataStoreUtils.readLocalInfo(LAST_REFRESH_RECOMMEND);
                long nowTime = System.currentTimeMillis();
                long lastTime = 0;
                try {
                   lastTime = Long.valueOf(lastTimeString);
               } catch (Exception e) {
                   lastTime = 0;
               }
                long interval = nowTime - lastTime; 
                if (interval < INTERVAL_CHECK_MILLIS) {
                    return; 
                }
            }
        }
        recommendNetSrc = new RecommendGamesNetSource();
        DataManagerListener myDataMgrlistener = new DataManagerListener<GameData>(){
            @Override
            protected Message onSuccess(int what, GameData data) {
                recommendNetSrc = null;
                Message msg = Message.obtain(MyGamesDataManager.this, GET_RECOMMEND_DATA_SUCCESS, data);
                return msg;
            }
            
            @Override
            protected Message onFailed(int type) {
                recommendNetSrc = null;
                return super.onFailed(type);
            }
        };
        recommendNetSrc.setListener(myDataMgrlistener);
        recommendNetSrc.doRequest();
    }
    
    /**
     * Once a scan has produced a list, later calls only start the notification service with code
     * 3.
     */
    public static void initLocalGames () {
        if (hasInitLocalGames) {
            NotificationService.startNotification(MainApplication.curActivityContext,
                    3);
            return;
        }
        LocalAllAppsManagerUtil.getOthersGames(
                new LocalAllAppsManagerUtil.GetLocalGamesCallback() {

                    @Override
                    public void fetchLocalGames(ArrayList<GameBean> result) {
                        if (null != result) {
                            for (GameBean GameBean : result) {
                                MyGamesDataSource.getInstance().addGame(
                                        GameBean); // 获取本地列表之后，直接加入手游里面
                            }
                            hasInitLocalGames = true;
                            NotificationService.startNotification(
                                    MainApplication.curActivityContext,
                                    3);
                        }
                    }
                });
    }
    
    /**
     * 子类覆写进行消息的响应
     * @param what
     */
    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object object) {
        if (NOTIFY_MYGAMES_DATA_CHANGE == what) {
            // Dropping queued duplicates merges several change notifications into one rebuild.
            removeMessages(NOTIFY_MYGAMES_DATA_CHANGE);
            updateMyGamesData();
            // uiCallBack is null after destroyMyGamesDataManager, when a cache or network reply
            // scheduled this rebuild after the screen was gone.
            if (uiCallBack != null) {
                uiCallBack.onBack(0, 0, 0, null);
            }
        } else if (GET_RECOMMEND_DATA_SUCCESS == what) {
            GameData
                    newGameData = (GameData) object;
            if (newGameData != null) {
                // Only the first data received triggers a rebuild; later replies replace the data
                // without one and are picked up on the next change.
                if (recommendGames == null) {
                    sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE, 500);
                }
                recommendGames = newGameData;
                recommendsCache.saveCache(RECOMMENDS_CACHE, newGameData);
                DataStoreUtils.saveLocalInfo(LAST_REFRESH_RECOMMEND,
                        String.valueOf(System.currentTimeMillis()));
            }
        } else if (MSG_READ_CACHE_DONE == what) {
            // A null object, from an empty or unparsable cache, keeps any data already held.
            if (object != null) {
                recommendGames = (GameData) object;
            }
            sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE, 500); 
            // The refresh runs after the cache load so it can skip the request when the cached
            // data still has enough items.
            refreshRecommendGames();
        }
    }

	/**
	 * Null until the first MyGamesDataManager is constructed.
	 */
	public static ArrayList<MyGameBean> getMyGames() {
		return myGames;
	}
    
}
