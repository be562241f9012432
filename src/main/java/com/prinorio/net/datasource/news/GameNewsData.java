/*
 * Holds the game news received for one request as a list of link beans, built by wrapping each
 * received link record.
 */
package com.prinorio.net.datasource.news;

import com.prinorio.beans.WapLinkBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.WapLink;

import java.util.ArrayList;

public class GameNewsData extends AbstractNetData {

	private ArrayList<WapLinkBean> gameNews = new ArrayList<WapLinkBean>();
	
	public ArrayList<WapLinkBean> getGameNews() {
		return gameNews;
	}
	
	/**
	 * A null list adds nothing, and entries are appended in input order, so repeated calls add to
	 * the list and never replace it.
	 */
	public void addNews(ArrayList<WapLink> wapLinkList) {
		if (wapLinkList==null)
			return;
		for (WapLink wapLink: wapLinkList) {
			WapLinkBean newsBean = new WapLinkBean(wapLink);
			this.gameNews.add(newsBean);
		}
	}

}
