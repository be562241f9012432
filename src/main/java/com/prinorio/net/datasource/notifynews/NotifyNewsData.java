package com.prinorio.net.datasource.notifynews;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.PlatPushMsg;

import java.util.ArrayList;

public class NotifyNewsData extends AbstractNetData {

	private ArrayList<PlatPushMsg> notifyNews = new ArrayList<PlatPushMsg>();

	
	public ArrayList<PlatPushMsg> getNotifyNews() {
		return notifyNews;
	}

	
	public void setNotifyNews(ArrayList<PlatPushMsg> notifyNews) {
		this.notifyNews = notifyNews;
	}


	public void addPlatPushMsg(ArrayList<PlatPushMsg> list) {
		if (list == null)
			return ;
		notifyNews.addAll(list);
	}
	
	
	/**
	 * 根据通知消息的展示时间选择一条可展示的通知，并移除已选出的通知
	 */
	public PlatPushMsg fetchPushMsg() { 
		PlatPushMsg platPushMsg = null ;
		
		if (notifyNews==null || notifyNews.size()==0)
			return platPushMsg;
		
		ArrayList<PlatPushMsg> tobeRemovedPlatPushMsg = new ArrayList<PlatPushMsg>();
		long curTime = System.currentTimeMillis();
		
		for (PlatPushMsg platMsg: notifyNews) {
			Long displayTime = platMsg.getDisplayTime();
			if (displayTime == null || 0L == displayTime ) {
				// 如果displayTime不存在认为是长期有效的
				tobeRemovedPlatPushMsg.add(platMsg);
				platPushMsg = platMsg ;
				break;
			} else {
				
				// A display time 30 minutes ahead gives 1,800,000 ms, under the 3,600,000 ms
				// window, so the message is shown. A time already past by less than the window
				// is shown too; one past by more is treated as expired.
				if (Math.abs(displayTime - curTime)<1000*60*60) {
					// 展示时间已到或在一小时之内的消息会被展示
					
					tobeRemovedPlatPushMsg.add(platMsg);
					platPushMsg = platMsg;
					break;
				} else if (displayTime<=curTime) {
					// 消息到期了
					tobeRemovedPlatPushMsg.add(platMsg);
				} 
				
			}
		}
		
		if (tobeRemovedPlatPushMsg.size()>0) {
			// Removal waits until after the loop because removing inside the for-each would throw
			// ConcurrentModificationException.
			notifyNews.removeAll(tobeRemovedPlatPushMsg);
		}
		
		return platPushMsg;
	}
	
	
	/**
	 * Null is ignored so the old list is kept. Otherwise the given list itself becomes the backing
	 * list.
	 */
	public void setNewsList(ArrayList<PlatPushMsg> newsList) {
		if (newsList==null)
			return ;
		this.notifyNews = newsList;
	}


	public boolean isEmpty() {
		return notifyNews.isEmpty();
	}
	
	
}
