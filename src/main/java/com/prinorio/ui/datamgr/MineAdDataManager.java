/*
 * Requests advertising recommendations from the network and reports them through the base
 * listener, without caching them. A non-null result becomes WHAT_SUCESS_ADVERT. A null result or a
 * failed request becomes WHAT_FAILED_ADVERT.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.net.datasource.adrecommend.GetAdRecommandNetSource;
import com.prinorio.net.datasource.base.GameTypeData;

public class MineAdDataManager extends AbstractDataManager{
	public static final String ADVERT_RECOMMAND = "advert_recommand";

	public static final int WHAT_SUCESS_ADVERT = 1;
	public static final int WHAT_FAILED_ADVERT = 2;
	
	private GetAdRecommandNetSource getAdRecommandNetSource = null;
	
	private DataManagerListener<GameTypeData> advertListener = new DataManagerListener<GameTypeData>() {
		
		@Override
		protected Message onSuccess(int reqWhat, GameTypeData result) {
			// Only a null result is rejected. An empty result still counts as success.
			if(result != null)
							{
								//仅仅处理数据，无需缓存
								return super.onSuccess(WHAT_SUCESS_ADVERT, result);
							}
							else
							{
								return super.onFailed(WHAT_FAILED_ADVERT);
							}
		}

		@Override
		protected Message onSessionOutDate(int reqWhat) {
			// A session-expired response is passed on with the request's own code, not remapped to
			// an advert code.
			return super.onSessionOutDate(reqWhat);
		}
		
		@Override
		protected Message onFailed(int reqWhat) {
			return super.onFailed(WHAT_FAILED_ADVERT);
		}

	};
	public MineAdDataManager(DataManagerCallBack uiCallbakc) {
		super(uiCallbakc);
		getAdRecommandNetSource = new GetAdRecommandNetSource();
		getAdRecommandNetSource.setListener(advertListener);
	}
	
	public void getAdvert() {
		getAdRecommandNetSource.doRequest();
	}

	/**
	 * No message is acted on here, so results reach the UI only through what the base listener
	 * does with the returned messages.
	 */
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}

}
