/*
 * Pages through a game list named by a list code and gathers every page's games into one list.
 * Each successful page arrives as a message with what 100 and its GameData, and handleMessage
 * appends that page's items to items. Failures use what 110 and are ignored here. Callers trigger
 * the next page with doRequest and read the growing list through getItems.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameBean;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.singlegame.GameListNetSource;
import com.prinorio.util.JLog;

import java.util.ArrayList;

public class GameListDataManager extends AbstractDataManager{
	protected GameListNetSource gameListNetSource;
	private ArrayList<GameBean> items;
	
		public GameListDataManager(String listCode, DataManagerCallBack back) {
		super(back);
		this.gameListNetSource = new GameListNetSource(listCode);
		
		this.gameListNetSource.setListener(listener);
		// items only grows; nothing here clears it, so it holds every page loaded so far.
		this.items = new ArrayList<GameBean>();
	}
	
	private DataManagerListener<GameData> listener = new DataManagerListener<GameData>() {

		@Override
		protected Message onSuccess(int reqCode, GameData data) {
			return Message.obtain(GameListDataManager.this, 100, data);
		}

		@Override
		protected Message onFailed(int reqCode) {
			return Message.obtain(GameListDataManager.this, 110);
		}
	};

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 100:
			if(obj!=null && obj instanceof GameData)
			{
				GameData gamedata = (GameData)obj;
				ArrayList<GameBean> newItems = gamedata.getItems();
				JLog.info("listcode = "+ gamedata.listCode +", items = "+gamedata.getItems());
				items.addAll(newItems);
			}
			break;

		default:
			break;
		}
	}

	 /**
	  * The retry flag is not used, and the result is always true.
	  */
	 public boolean doRequest(boolean retry)
		{
		this.gameListNetSource.doRequest();
		return true;
	}
	
	/**
	 * <p>是否有下一分页</p>
	 */
	public boolean isNextPage()
	{
		return gameListNetSource.hasNextPage();
	}
	
	
	public void setNullListener() {
		if (this.gameListNetSource!=null) {
			gameListNetSource.setListener(null);
		}
	}
	
	public int getCurPage()
	{
		return gameListNetSource.getCurrentPage();
	}
	
	/**
	 * Returns the live list, so pages loaded later appear in a list a caller already holds.
	 */
	public ArrayList<GameBean> getItems() {
		return items;
	}

}
