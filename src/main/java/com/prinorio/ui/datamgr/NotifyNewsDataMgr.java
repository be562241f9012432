/*
 * Keeps a queue of push messages in a static NotifyNewsData that is loaded from a JSON file,
 * extended with new server messages, and handed out one at a time. An id stored under LAST_N_ID
 * filters both incoming and outgoing messages, so only ids above it are kept or returned. Each
 * change to the queue is written back to the file, and icons are pre-loaded on Wi-Fi.
 */
package com.prinorio.ui.datamgr;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.ClientInfo;
import com.prinorio.net.beans.PlatPushMsg;
import com.prinorio.net.datasource.notifynews.NotifyNewsData;
import com.prinorio.net.datasource.notifynews.NotifyNewsNetSrc;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;

import java.io.File;
import java.util.ArrayList;

public class NotifyNewsDataMgr extends AbstractDataManager {


    /**
     * Starts at 0 and is replaced by the stored id whenever that id parses.
     */
    private long lastId = 0;

    public static final String LAST_N_ID = "last_notify_id";

    private NotifyNewsNetSrc updateNotifyNewsNet;

    private static final String PUSH_MSG_CACHE_PATH = FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR + File.separator
            + "news.data";

    private static NotifyNewsData notifyNews;

    public NotifyNewsDataMgr() {
        // The listener is set before initNotifyNews because a missing cache makes that method
        // request from the network right away.
        updateNotifyNewsNet = new NotifyNewsNetSrc();
        updateNotifyNewsNet
                .setListener(new DataManagerListener<NotifyNewsData>() {});
        initNotifyNews();
    }

    public void initNotifyNews() {
        // The file is read only while no data is held, and the static object is shared by all
        // instances.
        if (notifyNews == null) {
            String notifyNewsString = FileUtils
                    .readString(PUSH_MSG_CACHE_PATH);
            try {
                notifyNews = JSON.parseObject(notifyNewsString,
                        NotifyNewsData.class);
            } catch (Exception e) {
                notifyNews = null;
            }
            // A missing or unreadable cache becomes an empty queue and triggers a network fetch.
            if (notifyNews == null) {
                notifyNews = new NotifyNewsData();
                updateNotifyNews();
            }
        }
        // Runs on every call, including when the data was already loaded.
        preDownloadImg(notifyNews.getNotifyNews());
    }

    /**
     * 预先下载图片
     */
    private void preDownloadImg(ArrayList<PlatPushMsg> msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        // Icons are fetched only on a Wi-Fi connection; otherwise nothing is loaded ahead.
        if (ClientInfo.isWifiNet()) {
            for (PlatPushMsg msg : msgList) {
                BitmapMgr.loadImageByUrl(msg.getIcon());
            }
        }
    }

    @Override
    protected void handleMessage(int whatMsg, int argInt1, int argInt2,
            Object argObj) {
        if (100 == whatMsg) { //主要是排重
            NotifyNewsData thisnotifyNewsData = (NotifyNewsData) argObj;
            if (thisnotifyNewsData == null) {
                return;
            }
            ArrayList<PlatPushMsg> newNotifyNews = thisnotifyNewsData
                    .getNotifyNews();
            if (newNotifyNews == null || newNotifyNews.isEmpty()) {
                return;
            }
            try {
                lastId = Long.valueOf(DataStoreUtils
                        .readLocalInfo(LAST_N_ID));
                JLog.info("push lastId = " + lastId);
            } catch (Exception e) {
                // 没有保存过的id时沿用当前值
            }
            
            // Example: with stored id 5 and incoming ids 4, 5 and 7, only 7 is kept.
            ArrayList<PlatPushMsg> handledNotifyNews = new ArrayList<PlatPushMsg>();
            for (PlatPushMsg msg : newNotifyNews) {//newNotifyNews保存的是从此次更新以后需要填加到notifyNews里面的内容
                JLog.info("msg push id  = " + msg.getId());
                if (msg.getId() > lastId) {  //第一次登录到服务器的数据本地没有，设为0
                    handledNotifyNews.add(msg);
                }
            }
            notifyNews.addPlatPushMsg(handledNotifyNews);
            preDownloadImg(handledNotifyNews);
            saveToFile();
        }
    }

    private void saveToFile() {
        // The whole queue is serialized on every save.
        String JsonString = JSON.toJSONString(notifyNews);
        // 清除掉存在的文件
        File file = new File(PUSH_MSG_CACHE_PATH);
        if (file.exists()) {
            file.delete();
        }
        FileUtils.saveString(JsonString, PUSH_MSG_CACHE_PATH);
    }

    /**
     * Takes the next message out of the queue and saves the queue, then returns the message only
     * if its id is above the stored id. A message at or below that id is still taken out but
     * yields null. Example: stored id 5, message 7 is returned; message 4 gives null. lastId is
     * updated in memory only.
     */
    public PlatPushMsg getNotifyNews() {
        PlatPushMsg msg = notifyNews.fetchPushMsg();// 每次取出数据来
        if (msg == null) {
            return null;
        }
        saveToFile();
        long nid = msg.getId();
        try {
            lastId = Long
                    .valueOf(DataStoreUtils.readLocalInfo(LAST_N_ID));
            JLog.info("getNotifyNews lastId = " + lastId);
        } catch (Exception e) {
            // 没有保存过的id时沿用当前值
        }
        if (nid > lastId) {
            lastId = nid;
            return msg;
        }
        return null;
    }

    public void updateNotifyNews() {
        updateNotifyNewsNet.doRequest();
    }


    public boolean isEmpty() {
        return notifyNews.isEmpty();
    }
}
