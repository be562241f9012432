/*
 * Runs a tag search for games through a network source and gathers the results in a list that
 * grows with each successful response. doSearchTag sets the tag and fires the request, and the
 * reply arrives in handleMessage through the listener wired in the constructor. handleMessage
 * appends the items and tells the UI callback whether the call succeeded. hasNextPage and getCount
 * read paging state from the same source.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.GameBean;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.search.SearchTagAppNetSource;

import java.util.ArrayList;

public class SearchTagAppDataManager extends AbstractDataManager{

	public static final int MSG_SEARCH_TAG_SUCCESS = 1;
	public static final int MSG_SEARCH_TAG_FAILED = 2;
	private ArrayList<GameBean> games = new ArrayList<GameBean>();

	private SearchTagAppNetSource searchGameNetSource = null;
	private DataManagerCallBack uiCallBack = null;
	/**
	 * The callback is kept in this class's own field rather than passed to the superclass, and
	 * handleMessage reports through it.
	 */
	public SearchTagAppDataManager(DataManagerCallBack dataManagerCallBack) {
		super();
		searchGameNetSource  = new SearchTagAppNetSource();
		DataManagerListener<GameData> dataManagerListener = new DataManagerListener<GameData>();
		searchGameNetSource.setListener(dataManagerListener);
		this.uiCallBack = dataManagerCallBack;
	}

	public ArrayList<GameBean> getGames() {
		return games;
	}

	public int getCount() {
		return searchGameNetSource.getCount();
	}

	@Override
	protected void handleMessage(int what, int firstIndex, int lastIndex,
								 Object obj) {
		if (null == uiCallBack) {
			return;
		}
		// Any code other than 100 is reported as MSG_SEARCH_TAG_FAILED and leaves the list
		// unchanged.
		if (100 != what) {
			uiCallBack.onBack(MSG_SEARCH_TAG_FAILED, 0, 0, 0);
			return;
		}
		ArrayList<GameBean> gLst = ((GameData) obj).items;
		if (gLst != null) {
			games.addAll(gLst);
		}
		uiCallBack.onBack(MSG_SEARCH_TAG_SUCCESS, 0, 0, 0);
	}

	public void doSearchTag(String tagName) {
		searchGameNetSource.setAppTag(tagName);
		searchGameNetSource.doRequest();
	}

	public boolean hasNextPage() {
		return searchGameNetSource.hasNextPage();
	}
}
