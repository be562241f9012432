/*
 * Runs paged game searches and keeps hot keywords and a local search history. searchListener turns
 * a reply into a success (non-empty items) or failure message. handleMessage appends successful
 * results to games and clears isLoadingMore for search messages. Hot-key replies are reordered and
 * added to a static list shared by all instances. History is read from the cache at construction
 * and, when searchType is 0, written back as a '|'-joined string after each new keyword.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.HotKeyBean;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.search.GetHotKeyNetSource;
import com.prinorio.net.datasource.search.HotKeyData;
import com.prinorio.net.datasource.search.SearchGameNetSource;

import java.util.ArrayList;
import java.util.Collections;

public class SearchGameDataManager extends AbstractDataManager {

	private static final String SEARCH_HISTORY = "SEARCH_HISTORY";
	private ArrayList<GameBean> games = new ArrayList<GameBean>();
	private String keyWord;
	private boolean isLoadingMore;
	public static final int WHAT_SUCESS_HOTKEY = 1;
	public static final int WHAT_SUCESS_SEARCH = 2;
	public static final int WHAT_FAILED_HOTKEY = 3;
	public static final int WHAT_FAILED_SEARCH = 4;
	/**
	 * Static, so hot keys and the rotation index outlive any one instance and are shared by all of
	 * them.
	 */
	private static ArrayList<HotKeyBean> hotKeys = new ArrayList<HotKeyBean>();
	private static int hotId = 0;

	private ArrayList<String> histroyStrings;

	private AbstractCache historySearchCache = new AbstractCache() {
		@Override
		protected void parserCacheData(String key, String content) {
			String parseStr = null;
			try {
				// The content is decoded as a JSON string; on failure parseStr stays null and
				// nothing is added.
				parseStr = JSON.parseObject(content, String.class);
			} catch (Exception e) {
			}
			if(parseStr == null) return;
			// history entries are stored joined by '|'
			String[] strs = parseStr.split("\\|");
			for(String str : strs) {
				histroyStrings.add(str);
			}
			// An empty stored string splits into one empty entry, which this removes; only the
			// first empty entry is removed.
			histroyStrings.remove("");
		}
	};
	
	private SearchGameNetSource searchGameNetSource = null;

	private DataManagerListener<GameData> searchListener = new DataManagerListener<GameData>() {
		@Override
		protected Message onSuccess(int what, GameData t) {
			// A reply with no items is sent as a search failure, not as an empty success.
			if (t.items.size() == 0) {
				return Message.obtain(SearchGameDataManager.this, WHAT_FAILED_SEARCH);
			} else {
				return Message.obtain(SearchGameDataManager.this, WHAT_SUCESS_SEARCH, t);
			}
		}

		protected android.os.Message onFailed(int what) {
			return Message.obtain(SearchGameDataManager.this, WHAT_FAILED_SEARCH);
		};
	};
	
	private GetHotKeyNetSource getHotKeyNetSource = null;
	
	private int searchType;
	private DataManagerListener<HotKeyData> hotKeyListener = new DataManagerListener<HotKeyData>() {
		@Override
		protected Message onSuccess(int what, HotKeyData t) {
			return Message.obtain(SearchGameDataManager.this,WHAT_SUCESS_HOTKEY, t);
		};

		protected android.os.Message onFailed(int what) {
			return Message.obtain(SearchGameDataManager.this, WHAT_FAILED_HOTKEY);
		};
	};

	
	public SearchGameDataManager(DataManagerCallBack callBack, byte searchType) {
		super(callBack);
		searchGameNetSource = new SearchGameNetSource(searchType);
		this.searchType = searchType;
		searchGameNetSource.setListener(searchListener);
		getHotKeyNetSource = new GetHotKeyNetSource();
		getHotKeyNetSource.setListener(hotKeyListener);
		// parserCacheData adds to this list, so it is created before readCache runs.
		histroyStrings = new ArrayList<String>();
		historySearchCache.readCache(SEARCH_HISTORY);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object msgObj) {
		switch (what) {
		case WHAT_SUCESS_HOTKEY:
			sortHotKeys(((HotKeyData) msgObj).items);
			break;
		case WHAT_SUCESS_SEARCH:
			ArrayList<GameBean> games = ((GameData) msgObj).items;
			if(games != null){
				// Pages are appended; clear() empties the list when the keyword changes.
				this.games.addAll(games);		
			}
			break;
		default:
			break;
		}
		// Cleared for every message except hot-key replies, including failures, so doSearch can
		// run again.
		if (what != WHAT_SUCESS_HOTKEY && what != WHAT_FAILED_HOTKEY) {
			isLoadingMore=false;
		}
	}
	
	public void clearHistory(){
		histroyStrings.clear();
		historySearchCache.saveCache(SEARCH_HISTORY, "");
	}
	
	private void saveHistory(String keyWord){
		if(searchType != 0){
			return;
		}
		// Removing then re-adding moves a repeated keyword to the newest end.
		if(histroyStrings.contains(keyWord)){
			histroyStrings.remove(keyWord);
		}
		// The trim happens before the add, so the list can hold 11 entries: with 11 stored, one is
		// removed and one added, giving 11 again.
		if(histroyStrings.size() > 10){
			histroyStrings.remove(0);
		}
		histroyStrings.add(keyWord);
		StringBuilder historys = new StringBuilder();
		for(String str : histroyStrings){
			historys.append(str + "|");
		}
		// Drops the trailing '|'; the list is never empty here because a keyword was just added.
		historys.deleteCharAt(historys.length() - 1);
		historySearchCache.saveCache(SEARCH_HISTORY, historys.toString());
	}

	public ArrayList<GameBean> getGames() {
		return games;
	}

	public ArrayList<HotKeyBean> getHotKeys() {
		return hotKeys;
	}
	
	/**
	 * Walks hotKeys in turn with the static hotId, wrapping to 0 past the end. A fixed default
	 * keyword is returned when the list is empty or the entry is null.
	 */
	public String getHotKeyWord() {
		if (hotKeys == null || hotKeys.isEmpty()) {
			return "斗罗大陆";
		} else {
			if(hotId >= hotKeys.size()) {
				hotId = 0;
			}
			HotKeyBean hotKeyBean = hotKeys.get(hotId);
			hotId++;
			return hotKeyBean == null ? "斗罗大陆" : hotKeyBean.keyword;
		}
	}

	public int getCount() {
		return searchGameNetSource.getCount();
	}

	private void sortHotKeys(ArrayList<HotKeyBean> hotKeyBeans) {
		if(hotKeyBeans == null || hotKeyBeans.size() == 0) {
			return;
		}
		int size = hotKeyBeans.size();
		for(int index=0; index<size; index++) {
			// sortId keeps the server order from before the shuffle.
			hotKeyBeans.get(index).sortId = index;
		}
		// keep the first key in place and shuffle the rest
		HotKeyBean temp = hotKeyBeans.remove(0);
		Collections.shuffle(hotKeyBeans);
		hotKeyBeans.add(0, temp);
		// Keys are appended, not replaced; doGetHotKey requests only while the list is empty.
		this.hotKeys.addAll(hotKeyBeans);
	}

	/**
	 * keyWord must be non-null. Returns false while a request is pending or when no next page
	 * remains.
	 */
	public boolean doSearch(String keyWord) {
		if(isLoadingMore){
			return false;
		}
		// A new keyword resets results and paging, then goes into history; the same keyword again
		// fetches the next page.
		if (!keyWord.equals(this.keyWord)) {
			clear();
			this.keyWord = keyWord;
			saveHistory(this.keyWord);
		}
		if (searchGameNetSource.hasNextPage()) {
			searchGameNetSource.setKeyWord(keyWord);
			searchGameNetSource.doRequest();
			// Stays set until handleMessage receives a search result or failure.
			isLoadingMore = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the size before any request, so 0 means a request was just started.
	 */
	public int doGetHotKey() {
		int hotKeysSize = hotKeys.size();
		if (hotKeysSize == 0) {
			getHotKeyNetSource.doRequest();
		}
		return hotKeysSize;
	}

	public void clear() {
		// Resetting the flag here lets a new keyword search start even while an earlier request is
		// pending.
		isLoadingMore = false;
		keyWord = null;
		searchGameNetSource.resetSearchInfo();
		games.clear();
	}

	public boolean hasNextPage() {
		return searchGameNetSource.hasNextPage();
	}

	public boolean isFormThirdAppmarket() {
		return searchGameNetSource.getGameSearchFromTag() == 2;
	}

	public String getThirdAppMarketName() {
		return searchGameNetSource.getGameSearchFromInfo();
	}

	public int getCurPage() {
		return searchGameNetSource.getCurentPage();
	}
	
	public ArrayList<String> getHistory(){
		return histroyStrings;
	}

}
