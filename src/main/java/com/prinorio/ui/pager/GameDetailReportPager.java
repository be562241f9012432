/*
 * Adds nothing to GameDetailWebPager. Its arguments go to the parent unchanged, so only the given
 * url and the returned page name differ.
 */
package com.prinorio.ui.pager;

import com.prinorio.beans.GameBean;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailReportPager extends GameDetailWebPager {

	
	public GameDetailReportPager(RootActivity rootActivity,
			String url, GameBean gameBean, ArrayList<GameBean> relativeGames) {
		super(rootActivity, url, gameBean, relativeGames);
	}


	@Override
	public String getPageName() {
		return "GameDetailReportPager";
	}
	


}
