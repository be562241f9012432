/*
 * Keeps a process-wide pool of home page panels in four kinds, each in its own static list with a
 * cursor. Each getter advances its cursor and returns the cached panel at that slot, or creates
 * one and appends it when the cursor has passed the end. clearAll rewinds all four cursors, so the
 * next rendering pass gets the same panels back in the same order. Callers are expected to call
 * clearAll before each pass; without it every request creates a new panel.
 */
package com.prinorio.ui.pager;

import android.content.Context;

import com.prinorio.ui.widget.HomeNewDListPanel;
import com.prinorio.ui.widget.HomeNewGridPanel;
import com.prinorio.ui.widget.HomeNewListPanel;
import com.prinorio.ui.widget.HomeNewTopicPanel;

import java.util.ArrayList;

public class HomeViewCacheMgr {
	/**
	 * Created on the first getInstance call. Later calls return the same instance and ignore their
	 * context argument.
	 */
	private static HomeViewCacheMgr mgr = null;
	/**
	 * The context from the first getInstance call is used for every panel created afterwards.
	 */
	private static Context context = null;

	private static ArrayList<HomeNewDListPanel> newdList = new ArrayList<HomeNewDListPanel>();
	/**
	 * Starts at -1 so that the first request increments it to slot 0.
	 */
	private static int newdlistIndex = -1;
	
	private static ArrayList<HomeNewListPanel> newList = new ArrayList<HomeNewListPanel>();
	private static int newlistIndex = -1;
	
	private static ArrayList<HomeNewTopicPanel> topicList = new ArrayList<HomeNewTopicPanel>();
	private static int topicIndex = -1;
	
	private static ArrayList<HomeNewGridPanel> gridList = new ArrayList<HomeNewGridPanel>();
	private static int gridIndex = -1;
	
	
	public static HomeViewCacheMgr getInstance(Context _context) {
		if (mgr == null) {
			synchronized (HomeViewCacheMgr.class) {
				if (mgr == null) {
					mgr = new HomeViewCacheMgr(_context);
				}
			}
		}
		return mgr;
	}
	
	private HomeViewCacheMgr(Context _context) {
		context = _context;
	}
	
	/**
	 * newType is used only when a panel is created; a reused panel keeps the type it was built
	 * with. Example: after a pass that made 2 panels and a clearAll, calls return slots 0 and 1,
	 * and a third call creates a new panel, growing the pool to 3.
	 */
	public HomeNewDListPanel getHomeNewDListPanel(int newType) {
		HomeNewDListPanel panel = null;
		newdlistIndex++;
		if (newdlistIndex < newdList.size() && newdList.size() > 0) {
			panel = newdList.get(newdlistIndex);
		} else {
			panel = new HomeNewDListPanel(context, newType);
			newdList.add(panel);
		}
		return panel;
	}

	public HomeNewListPanel getHomeNewListPanel() {
		HomeNewListPanel panel = null;
		newlistIndex++;
		if (newlistIndex < newList.size() && newList.size() > 0) {
			panel = newList.get(newlistIndex);
		} else {
			panel = new HomeNewListPanel(context);
			newList.add(panel);
		}
		return panel;
	}
	
	public HomeNewTopicPanel getHomeNewTopicPanel() {
		HomeNewTopicPanel panel = null;
		topicIndex++;
		if (topicIndex < topicList.size() && topicList.size() > 0) {
			panel = topicList.get(topicIndex);
		} else {
			panel = new HomeNewTopicPanel(context);
			topicList.add(panel);
		}
		return panel;
	}
	
	public HomeNewGridPanel getHomeNewGridPanel() {
		HomeNewGridPanel panel = null;
		gridIndex++;
		if (gridIndex < gridList.size() && gridList.size() > 0) {
			panel = gridList.get(gridIndex);
		} else {
			panel = new HomeNewGridPanel(context);
			gridList.add(panel);
		}
		return panel;
	}
	
	/**
	 * Only the cursors are reset; the panels stay in the lists for reuse.
	 */
	public void clearAll() {
		this.newdlistIndex = -1;
		this.newlistIndex = -1;
		this.topicIndex = -1;
		this.gridIndex = -1;
	}
}
