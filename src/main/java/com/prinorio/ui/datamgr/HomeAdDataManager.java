/*
 * Requests home-page ads and turns each response into one of two message codes. A non-null
 * response becomes WHAT_SUCESS_ADVERT, while a null response or a failure becomes
 * WHAT_FAILED_ADVERT. handleMessage takes no action on either.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.net.datasource.adrecommend.GetHomeAdNetSource;
import com.prinorio.net.datasource.base.GameTypeData;

public class HomeAdDataManager extends AbstractDataManager {

    public final static int WHAT_SUCESS_ADVERT = 100;
    public final static int WHAT_FAILED_ADVERT = 101;

    private GetHomeAdNetSource getHomeAdNetSource = null;

    public final static String ADVERT_RECOMMAND = "advert_recommand";

    public HomeAdDataManager(DataManagerCallBack callBack) {
        super(callBack);
        getHomeAdNetSource = new GetHomeAdNetSource();
        getHomeAdNetSource.setListener(advertListener);
    }

    private DataManagerListener<GameTypeData> advertListener = new DataManagerListener<GameTypeData>() {

        @Override
        protected Message onSuccess(int what, GameTypeData t) {
            // A null response is reported as a failure, so callers handle a single failure code.
            if (t != null) {
                return super.onSuccess(WHAT_SUCESS_ADVERT, t);
            } else {
                return super.onFailed(WHAT_FAILED_ADVERT);
            }
        }

        @Override
        protected Message onSessionOutDate(int what) {
            // A session timeout keeps the original what code instead of being mapped to the advert
            // codes.
            return super.onSessionOutDate(what);
        }

        @Override
        protected Message onFailed(int what) {
            return super.onFailed(WHAT_FAILED_ADVERT);
        }

    };

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }

    public void getAdvert() {
        getHomeAdNetSource.doRequest();
    }
}
