/*
 * Loads the online page banner by reading its file cache first and then requesting it from the
 * network. initData reads the cache, and the parsed data, or none, arrives 900 ms later as
 * ONLINE_PAGE_CACHE_DONE, whose only effect here is to start the network request. A successful
 * reply is written back to the cache before being passed on through the base listener.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.onlinepage.OnlineBannerNetSource;

public class OnlineBannerDataMgr extends AbstractDataManager {

    public final static int ONLINE_PAGE_CACHE_DONE = 1;
    private static final String OL_BANNER_KEY = "online_banner";

    private OnlineBannerNetSource bannerNetSrc;

    private AbstractCache cache = new AbstractCache() {

        @Override
        protected void parserCacheData(String fileName, String jsonStr) {
            GameTypeData data = null;
            Message msg = Message.obtain();
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    data = JSON.parseObject(jsonStr,
                            GameTypeData.class);
                    msg.obj = data;
                } catch (Exception e) {
                    // 缓存解析失败时不带数据
                }
            }
            msg.what = ONLINE_PAGE_CACHE_DONE;
            OnlineBannerDataMgr.this.sendMessageDelayed(msg, 900L);
        }

    };

    public OnlineBannerDataMgr(DataManagerCallBack cb) {
        super(cb);
        bannerNetSrc = new OnlineBannerNetSource();
        bannerNetSrc
                .setListener(new DataManagerListener<GameTypeData>() {

                    @Override
                    protected Message onSuccess(int what,
                            GameTypeData data) {
                        // Saving on success makes the next initData start from this reply.
                        cache.saveCache(OL_BANNER_KEY, data);
                        return super.onSuccess(what, data);
                    }

                });
    }

    @Override
    protected void handleMessage(int whatMsg, int argInt1, int argInt2,
            Object argObj) {
        if (ONLINE_PAGE_CACHE_DONE == whatMsg) {
            loadData();
        }

    }

    public void initData() {
        cache.readCache(OL_BANNER_KEY);
    }

    private void loadData() {
        bannerNetSrc.doRequest();
    }

    /**
     * The page number is kept by the network source.
     */
    public int getCurrentPage() {
        return bannerNetSrc.getCurrentPage();
    }

}
