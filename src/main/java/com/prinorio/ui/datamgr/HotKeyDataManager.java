/*
 * Fetches search hot keywords once and hands them out in turn. doGetHotKey requests only while the
 * shared list is empty. On success, handleMessage keeps the first keyword in front, shuffles the
 * rest and appends them to the static list. getHotKeyWord then cycles through that list with a
 * static index.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.HotKeyBean;
import com.prinorio.net.datasource.search.GetHotKeyNetSource;
import com.prinorio.net.datasource.search.HotKeyData;

import java.util.ArrayList;
import java.util.Collections;

public class HotKeyDataManager extends AbstractDataManager{
	public static final int WHAT_SUCESS_HOTKEY = 11;
	public static final int WHAT_FAILED_HOTKEY = 13;
	public static final int WHAT_SUCESS_SEARCH = 12;
	public static final int WHAT_FAILED_SEARCH = 14;
	
	private GetHotKeyNetSource getHotKeyNetSource = null;
	/**
	 * Both fields are static, so the keywords and the rotation position are shared by every
	 * instance.
	 */
	private static ArrayList<HotKeyBean> hotKeys = new ArrayList<HotKeyBean>();
	private static int hotId = 0;
	int count = 0;
	
	private DataManagerListener<HotKeyData> hotKeyListener = new DataManagerListener<HotKeyData>(){

		@Override
		protected Message onSuccess(int reqWhat, HotKeyData result) {
			Message message = Message.obtain(HotKeyDataManager.this, WHAT_SUCESS_HOTKEY, result);
			return message;
		}

		@Override
		protected Message onFailed(int reqWhat) {
			Message message = Message.obtain(HotKeyDataManager.this, WHAT_FAILED_HOTKEY);
			return message;
		}
	};

	public HotKeyDataManager(DataManagerCallBack uiCallbakc) {
		super(uiCallbakc);
		getHotKeyNetSource = new GetHotKeyNetSource();
		getHotKeyNetSource.setListener(hotKeyListener);
	}
	
	/**
	 * Returns the count before any request. A result of 0 means a request was started and the
	 * keywords will appear later.
	 */
	public int doGetHotKey() {
		int result = hotKeys.size();
		if(hotKeys.size()==0)
		getHotKeyNetSource.doRequest();
		
		return result;

	}
	
	public ArrayList<HotKeyBean> getHotKeys() {
		return hotKeys;
	}
	
	/**
	 * Example with three keywords: calls return indexes 0, 1 and 2. On the next call hotId is 3,
	 * so it wraps to 0. A null entry still moves the index forward but returns the fixed fallback
	 * word.
	 */
	public String getHotKeyWord() {
		// 依次轮换返回热词
		if(hotKeys!= null)
		{
			if(!hotKeys.isEmpty())
			{
				if(hotId>= hotKeys.size())
				{
					hotId=0;
				}
				HotKeyBean temp = hotKeys.get(hotId);
				hotId++;
				if(temp == null)
				return "斗罗大陆";
				return temp.keyword;
			}
			else
			{
				return "斗罗大陆";
			}
		}
		else
		{
			return "斗罗大陆";
		}
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case WHAT_SUCESS_HOTKEY:
			
			//start 热词顺序更改
			HotKeyData data = (HotKeyData)obj;
			ArrayList<HotKeyBean> lists = data.items;
			if(lists!= null)
			{
				if(lists.size() == 0)
				{
					return ;
				}
				else
				{
					int x = lists.size();
					for(int i=0;i<x;i++)
					{
						HotKeyBean node = lists.get(i);
						// sortId keeps each keyword's position from the server before the shuffle.
						node.sortId = i;
					}
				}
				int i= 0;
				// Example: [a, b, c, d] becomes a followed by b, c and d in random order. The
				// server's first keyword always leads.
				HotKeyBean temp = lists.get(i);
				lists.remove(0);
				Collections.shuffle(lists);
				lists.add(0, temp);
				hotKeys.addAll(lists);
				// end 热词顺序更改
			}
			break;
		default:
			break;
		}
	}

}
