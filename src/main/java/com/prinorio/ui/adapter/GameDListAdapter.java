/*
 * Shows at most one game: for any valid position it returns the item at lastTodayPanelPos wrapped
 * by the list size, so lastTodayPanelPos 5 with 3 items gives index 2.
 */
package com.prinorio.ui.adapter;

import android.content.Context;

import com.prinorio.beans.GameBean;

public class GameDListAdapter extends GameListAdapter {
	
	private int lastTodayPanelPos=0;

	public GameDListAdapter(Context ctx,int lastTodayPanelPos) {
		super(ctx);
		this.lastTodayPanelPos=lastTodayPanelPos;
	}


	@Override
	public GameBean getItem(int position) {
		if (!(position < 0) && !items.isEmpty() && position < items.size()) {
				int tmpPos=this.lastTodayPanelPos%items.size();
				return items.get(tmpPos);
		} else
			return null;
	}

	@Override
	public int getCount() {
		// 0 for an empty list, otherwise 1.
		return items.size()<=1?items.size():1;
	}

}
