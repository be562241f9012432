package com.prinorio.net.datasource.statistics;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.GameEvent;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.UserEvent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Events waiting for upload. StatisticsUtils keeps one instance in a local file between runs, so
 * it is Serializable.
 */
public class StatisticsData extends AbstractNetData implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<GameEvent> gameEvents = new ArrayList<GameEvent>();
	private ArrayList<PageEvent> pageEvents = new ArrayList<PageEvent>();
	private ArrayList<UserEvent> userEvents = new ArrayList<UserEvent>();

	public ArrayList<GameEvent> getGameEvents() {
		return gameEvents;
	}

	public ArrayList<PageEvent> getPageEvents() {
		return pageEvents;
	}

	public ArrayList<UserEvent> getUserEvents() {
		return userEvents;
	}
}
