/*
 * Requests game news and hands the result to the UI callback. The source's listener returns what
 * 100 with the GameNewsData on success and 110 on failure. handleMessage stores the data and
 * reports UI_MSG_REFRESH_DATA, and maps every other code to UI_MSG_ERROR_DATA.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.WapLinkBean;
import com.prinorio.net.datasource.news.GameNewsData;
import com.prinorio.net.datasource.news.GameNewsNetSrc;

import java.util.ArrayList;

public class GameNewsDataMgr extends AbstractDataManager {

	private GameNewsNetSrc netsrc;
	

	public final static int UI_MSG_REFRESH_DATA = 1;
	public final static int UI_MSG_ERROR_DATA = 2;

	private GameNewsData newsData;
	private DataManagerCallBack uiCallBack;
	
	public GameNewsDataMgr(DataManagerCallBack back){
		// The superclass is built without the callback, which is kept only in uiCallBack.
		super();
		this.netsrc = new GameNewsNetSrc();
		netsrc.setListener(new DataManagerListener<GameNewsData>() {

			@Override
			protected Message onSuccess(int reqCode, GameNewsData data) {
				return Message.obtain(GameNewsDataMgr.this, 100, data);
			}

			@Override
			protected Message onFailed(int reqCode) {

				return Message.obtain(GameNewsDataMgr.this, 110);
			}
		});
		this.uiCallBack = back;
	}
	
	@Override
	protected void handleMessage(int arg0, int arg1, int arg2, Object data) {
		switch (arg0) {
		case 100:
			// Each response replaces newsData rather than adding to it.
			setNewsData((GameNewsData) data);
			if(uiCallBack!=null){
				uiCallBack.onBack(UI_MSG_REFRESH_DATA, arg1, arg2, data);
			}
			break;
		// Covers 110 and any other code; the message object is forwarded as it is.
		default:
			if(uiCallBack!=null){
				uiCallBack.onBack(UI_MSG_ERROR_DATA, arg1, arg2, data);
			}
			break;
		}

	}

	public void requestNewsData() {
		netsrc.doRequest();
	}

	public void setNewsData(GameNewsData newsData) {
		this.newsData = newsData;
	}

	/**
	 * Returns null until a successful response has been stored.
	 */
	public ArrayList<WapLinkBean> getNewsData() {
		if(newsData == null){
			return null;
		}
		return newsData.getGameNews();
	}
	
	public boolean hasMoreGames(){
		if(netsrc == null){
			return false;
		}
		return netsrc.hasMoreNews();
	}
}
