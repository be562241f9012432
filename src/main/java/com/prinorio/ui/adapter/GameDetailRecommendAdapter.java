/*
 * Supplies rows for an AdapterView, each showing a recommended game's rounded icon and its name.
 * setGames replaces the list and the colorState, then refreshes. getView reuses rows through a
 * ViewHolder stored in the view's tag. Glide calls are made only while
 * GameDetailActivity.thisActivity is non-null.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.CommonUtils;
import com.cytabex.ppc.activity.GameDetailActivity;

import java.util.ArrayList;

public class GameDetailRecommendAdapter extends BaseAdapter {
   private Context ctx;
   private ArrayList<GameBean> recommenGames = new ArrayList<>();
   private int colorState = 0;

   public GameDetailRecommendAdapter(Context ctx) {
      this.ctx = ctx;
   }

   public void setGames(ArrayList<GameBean> list, int colorState) {
      // Stores the caller's list reference as-is, and its size drives getCount.
      recommenGames = list;
      this.colorState = colorState;
      notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return recommenGames.size();
   }

   @Override
   public Object getItem(int position) {
	   // A position outside the list returns null instead of throwing.
	   if(position >= 0 && position < getCount()) {
		   return recommenGames.get(position);
	   }
	   return null;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
	   ViewHolder viewHolder;
	   if ( convertView == null) {
		   // Inflated without a parent. The holder is stored in the tag so a reused row skips the
		   // findViewById lookups.
		   convertView = LayoutInflater.from(ctx).inflate(R.layout.activity_gamedetail_recommend_item,null);
		   viewHolder = new ViewHolder();
		   viewHolder.iconIV = (ImageView) convertView.findViewById(R.id.recommend_item_iv);
		   viewHolder.nameTV = (TextView) convertView.findViewById(R.id.recommend_item_tv);
		   convertView.setTag(viewHolder);
	   } else {
		   viewHolder = (ViewHolder) convertView.getTag();
	   }
	   GameBean gameBean = recommenGames.get(position);
	   if (gameBean != null) {
           // A colorState of 1 gives white names; any other value gives gray66.
           if (colorState == 1) {
               viewHolder.nameTV.setTextColor(Color.WHITE);
           } else {
               viewHolder.nameTV.setTextColor(ctx.getResources().getColor(R.color.gray66));
           }
		  // Clears any pending Glide load on the reused icon and resets it to the transparent
		  // drawable. Without this, a recycled row could show the previous game's icon while the
		  // new one loads, or when this game has no icon.
		  if (GameDetailActivity.thisActivity != null) {
			  Glide.with(ctx).clear(viewHolder.iconIV);
		  }
		  viewHolder.iconIV.setImageResource(R.drawable.transparent);
		  if(gameBean.gameIconSmall != null && !gameBean.gameIconSmall.isEmpty()) {
              // The corner radius is 15dp, converted to pixels for the current screen by
              // CommonUtils.dip2px.
              RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(ctx, 15));
              RequestOptions options = new RequestOptions();
              options.transform(roundedCorners).placeholder(R.drawable.transparent);
              if (GameDetailActivity.thisActivity != null) {
                  Glide.with(ctx).load(gameBean.gameIconSmall).apply(options).into(viewHolder.iconIV);
              }
		  }
		  viewHolder.nameTV.setText(gameBean.gameName);
	   }

	   return convertView;
   }

	private class ViewHolder {
		ImageView iconIV;
		TextView nameTV;
	}
}
