/*
 * Reuses the MygamesBaseAdapter row layout for a plain list of games. Each GameBean is wrapped in
 * a MyGameBean, each row is shown with a white name and a hidden state icon, and long clicks do
 * nothing.
 */
package com.prinorio.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailRelativeAdapter extends MygamesBaseAdapter {

	public GameDetailRelativeAdapter(RootActivity activity, String pos) {
		super(activity,pos);
	}
	/**
	 * A null argument leaves the current list unchanged. Otherwise myGamesList is replaced with
	 * new wrappers in the same order. This method does not call notifyDataSetChanged itself.
	 */
	public void setMyGameBeans(ArrayList<GameBean> games) {
		ArrayList<MyGameBean> recommenterGames=new ArrayList<MyGameBean>();
		if(games==null){
			return;
		}
		for(int i=0;i<games.size();i++){
			recommenterGames.add(new MyGameBean(games.get(i)));
		}
		myGamesList = recommenterGames;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating and binding are left to initMyGameConvertView. The cast then relies on that
		// method having stored this ViewHolder type in the view's tag.
		convertView = initMyGameConvertView(convertView, position);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mygameNameTV.setTextColor(activity.getResources().getColor(R.color.white));
		holder.mygameStateIV.setVisibility(View.GONE);
	    return convertView;
	}

	@Override
	public void onItemLongClick(int position) {
	}
	

}
