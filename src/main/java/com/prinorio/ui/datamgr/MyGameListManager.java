/*
 * Requests recommended games and hands at most the first five non-null entries to a
 * DataChangeListener. doRecommendGamesRequst builds a new net source whose success listener wraps
 * the GameData as code 200 addressed to this manager. handleMessage then stores the data and
 * builds the short list. Either callback clears recommendNetSrc.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameBean;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.recommendgames.RecommendGamesNetSource;

import java.util.ArrayList;

public class MyGameListManager extends AbstractDataManager {
	private static final int GET_RECOMMEND_DATA_SUCCESS = 200;
	private DataChangeListener dataChangeListener;
	private ArrayList<GameBean> MyRecommendGames;
	private GameData recommendGames;
	private RecommendGamesNetSource recommendNetSrc;
	private ArrayList<GameBean> aList=new ArrayList<GameBean>();
	
	
	

	@Override
	protected void handleMessage(int requestCode, int success, int failed,
			Object data) {
		if (GET_RECOMMEND_DATA_SUCCESS == requestCode) {
			GameData rGameData = (GameData) data;
			if (null == rGameData) {
				return;
			}
			MyRecommendGames=rGameData.items;
			recommendGames = rGameData;
			// A fresh list each time means a list already handed to the listener is not changed by
			// later responses.
			aList = new ArrayList<GameBean>();
			for(int i=0;i<MyRecommendGames.size();i++){
				// Only indexes 0 to 4 are checked and nulls are skipped rather than replaced; with
				// eight items and index 2 null, the list holds items 0, 1, 3 and 4.
				if(i<5){
				if(null!=MyRecommendGames.get(i)){
					aList.add(MyRecommendGames.get(i));
				}
			}
			}
			// With no listener set, the data is still kept in the fields but nothing is delivered.
			if (null != dataChangeListener) {
				dataChangeListener.onData(aList);
			}
		}
	}

	public void setDataChangeLinseter(DataChangeListener dataChangeListener) {
		this.dataChangeListener = dataChangeListener;
	}

	/**
	 * 获取推荐游戏列表.
	 */
	public void doRecommendGamesRequst() {
		// Each call replaces any earlier source reference; the old request's callbacks still reach
		// this manager through their own listener.
		recommendNetSrc = new RecommendGamesNetSource();
		DataManagerListener<GameData> listener = new DataManagerListener<GameData>() {
			
			@Override
			protected Message onSuccess(int requestCode, GameData responseData) {
				recommendNetSrc = null;
				return Message.obtain(MyGameListManager.this,
						GET_RECOMMEND_DATA_SUCCESS, responseData);
			}

			@Override
			protected Message onFailed(int requestCode) {
				recommendNetSrc = null;
				return super.onFailed(requestCode);
			}

		};
		recommendNetSrc.setListener(listener);
		recommendNetSrc.doRequest();
	}

	/**
	 * 数据改变的回调接口.
	 */
	public interface DataChangeListener {
		public void onData(ArrayList<GameBean> gameBeans);

	}

	

}
