/*
 * Binds MygamesBaseAdapter to an activity with the fixed key "myG".
 */
package com.prinorio.ui.adapter;

import com.cytabex.ppc.activity.RootActivity;

public class MyGamesAdapter extends MygamesBaseAdapter {

	public MyGamesAdapter(RootActivity activity) {
		super(activity, "myG");
	}

}
