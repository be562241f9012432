/*
 * Feeds a grid of games in which each cell shows an icon, name, size and a progress button, and
 * redraws the grid when a download event names a package it has shown. getView records each bound
 * package name in pkgs, and the listener built in the constructor calls notifyDataSetChanged only
 * for packages in that set. setDownlaodRefreshHandle registers that listener with AppManagerCenter
 * and removeDownLoadHandler unregisters it; events reach the adapter only while it is registered.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.widget.ProgressButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

public class HomeNewGridAdapter extends BaseAdapter{

	private ArrayList<GameBean> gridPanelGames = new ArrayList<GameBean>();
	private Context ctx = null;
	private UIDownLoadListener listener = null;
	/**
	 * Entries are only added as cells bind, and setGames does not clear them, so packages from an
	 * earlier list still trigger refreshes.
	 */
	private HashSet<String> pkgs = new HashSet<String>();

	public HomeNewGridAdapter(Context context){
		this.ctx = context;
		listener = new UIDownLoadListener() {
			@Override
			public void onRefreshUI(String pkg) {
				if(pkgs.contains(pkg)){
					notifyDataSetChanged();
				}
			}
		};
	}

	public void setGames(ArrayList<GameBean> result){
		// The list is kept by reference, not copied.
		this.gridPanelGames = result;
		notifyDataSetChanged();
	}

	public void removeDownLoadHandler(){
		AppManagerCenter.removeDownloadRefreshHandle(listener);
	}

	public void setDownlaodRefreshHandle(){
		AppManagerCenter.setDownloadRefreshHandle(listener);
	}

	@Override
	public int getCount() {
		return gridPanelGames.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing.
		if(position>=0 && position< getCount()){
			return gridPanelGames.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A recycled view reuses the holder stored in its tag, which skips inflation and the view
		// lookups.
		if(convertView == null){
			convertView = LayoutInflater.from(ctx).inflate(R.layout.homenew_gridpanel_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iconIV = (ImageView) convertView.findViewById(R.id.game_icon_iv);
			viewHolder.nameTV = (TextView) convertView.findViewById(R.id.game_name_tv);
			viewHolder.sizeTV = (TextView) convertView.findViewById(R.id.game_size_tv);
			viewHolder.btn = (ProgressButton) convertView.findViewById(R.id.game_download_btn);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GameBean bean = gridPanelGames.get(position);
		if(bean == null){

		}else{
			pkgs.add(bean.gamePkgName);
			if(bean != null){
				// When there is no icon URL, any pending load into this view is cancelled before
				// the placeholder is set, so a recycled cell cannot later receive the previous
				// game's icon.
				if(!(bean.gameIconSmall == null || bean.gameIconSmall.isEmpty())){
                    Picasso.with(ctx).load(bean.gameIconSmall).placeholder(R.drawable.transparent).into(viewHolder.iconIV);
				}else{
					Picasso.with(ctx).cancelRequest(viewHolder.iconIV);
					viewHolder.iconIV.setImageResource(R.drawable.transparent);
				}
				viewHolder.nameTV.setText(bean.gameName);
				viewHolder.sizeTV.setText(bean.gameSizeShow);
				viewHolder.btn.setGameInfo(bean);
				final ViewHolder holder = viewHolder;
				// The click is forwarded to the button's own onClick, which acts on the game
				// passed to setGameInfo just above.
				viewHolder.btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						holder.btn.onClick();
					}
				});
			}
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		ImageView iconIV;
		TextView nameTV;
		TextView sizeTV;
		ProgressButton btn;
	}

}
