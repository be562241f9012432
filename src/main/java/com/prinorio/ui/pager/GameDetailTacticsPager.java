/*
 * A thin GameDetailWebPager: the web panel shows whatever url is given, and this class supplies
 * only its own page name.
 */
package com.prinorio.ui.pager;

import com.prinorio.beans.GameBean;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailTacticsPager extends GameDetailWebPager {

	
	public GameDetailTacticsPager(RootActivity rootActivity,
			String url, GameBean gameBean, ArrayList<GameBean> relativeGames) {
		super(rootActivity, url, gameBean, relativeGames);
	}


	@Override
	public String getPageName() {
		return "GameDetailTacticsPager";
	}
	


}
