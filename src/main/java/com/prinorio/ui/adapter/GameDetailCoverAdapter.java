/*
 * Supplies the cover images for a game detail gallery from one comma-separated URL string. Until
 * setGameImgUrl is called the adapter holds three null slots, so three cells show the default
 * placeholder. After that call there is one cell per comma-separated piece. getView recycles cells
 * through a ViewHolder tag and loads each URL with Picasso.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prinorio.gamecenter.R;
import com.squareup.picasso.Picasso;

public class GameDetailCoverAdapter extends BaseAdapter {

	private Context ctx;
	private String[] gameCoverUrl = null;
	private Byte gameImgDisplayType=(byte)1;

	public GameDetailCoverAdapter(Context ctx) {
		this.ctx = ctx;
		gameCoverUrl=new String[]{null,null,null};
	}

	public void setGameImgUrl(String url,Byte gameImgDisplayType) {
		// "a.jpg,b.jpg" yields two cells; String.split drops trailing empty pieces, so "a.jpg,"
		// yields one.
		gameCoverUrl = url.split(",");
		this.gameImgDisplayType=gameImgDisplayType;
		notifyDataSetChanged();
	}

	public int getCount() {
		return gameCoverUrl != null ? gameCoverUrl.length : 0;
	}

	/**
	 * Returns the position itself, not a URL.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView iv;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.activity_gamedetail_cover_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView
					.findViewById(R.id.cover_item_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both display types load the URL at this position with the default placeholder. An empty
		// slot cancels any pending load before showing the placeholder, so a recycled cell cannot
		// receive a stale image.
		if(gameImgDisplayType==0){
			if (gameCoverUrl[position] != null && !gameCoverUrl[position].isEmpty()) {
				Picasso.with(ctx).load(gameCoverUrl[position])
				.placeholder(R.drawable.default_icon2).into(holder.iv);
			} else {
				Picasso.with(ctx).cancelRequest(holder.iv);
				holder.iv.setImageResource(R.drawable.default_icon2);
			}
		}else{
			if (gameCoverUrl[position] != null && !gameCoverUrl[position].isEmpty()) {
				Picasso.with(ctx).load(gameCoverUrl[position])
				.placeholder(R.drawable.default_icon2).into(holder.iv);
			} else {
				Picasso.with(ctx).cancelRequest(holder.iv);
				holder.iv.setImageResource(R.drawable.default_icon2);
			}
		}
		return convertView;
	}

}
