/*
 * Lists a game's gift packs with name, description, remaining stock percentage and days left, plus
 * a button that opens the gift's page. addGifts appends to the current list, while setGifts
 * replaces it and sets colorState, which picks the text color scheme; both trigger
 * notifyDataSetChanged. getView inflates a row once, caches its views in a ViewHolder tag and
 * fills them from the gift at that position.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.StringUtils;
import com.prinorio.ui.util.UIUtils;

import java.util.ArrayList;

public class GameDetailGiftAdapter extends BaseAdapter {

	private Context ctx;
	private ArrayList<GameGiftBean> listGameGift = new ArrayList<GameGiftBean>();
	//标识某些字体加灰标签，否则不加
	private int colorState=0;

	public GameDetailGiftAdapter(Context ctx) {
		this.ctx = ctx;
	}
	public void addGifts(ArrayList<GameGiftBean> listGameGift){
		if(listGameGift==null)
			return;
		this.listGameGift.addAll(listGameGift);
		notifyDataSetChanged();
	}
	/**
	 * The list is held by reference. colorState 1 selects white text, and any other value selects
	 * the default dark, gray and orange scheme.
	 */
	public void setGifts(ArrayList<GameGiftBean> listGameGift,int colorState){
		this.listGameGift=listGameGift;
		this.colorState=colorState;
		notifyDataSetChanged();
	}

	public int getCount() {
		return listGameGift.size();
	}

	public Object getItem(int position) {
		if (position < 0 || position >= getCount())
			return null;
		return listGameGift.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView giftTitleTV;
		TextView giftDescTV;
		TextView giftLastCountTV;
		TextView giftLastTimeTV;
		TextView giftLastCountTitle;
		TextView giftLastTimeTitle;
		Button giftGetBtn;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.activity_gamedetail_gift_item, null);
			holder = new ViewHolder();
			holder.giftTitleTV = (TextView) convertView
					.findViewById(R.id.gift_content_tv);
			holder.giftDescTV = (TextView) convertView
					.findViewById(R.id.gift_desc_tv);
			holder.giftLastCountTV = (TextView) convertView
					.findViewById(R.id.gift_last_count_tv);
			holder.giftLastTimeTV = (TextView) convertView
					.findViewById(R.id.gift_last_time_tv);
			holder.giftLastCountTitle = (TextView) convertView
					.findViewById(R.id.gift_last_count_title);
			holder.giftLastTimeTitle = (TextView) convertView
					.findViewById(R.id.gift_last_time_title);
			holder.giftGetBtn = (Button) convertView
					.findViewById(R.id.mygift_get_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GameGiftBean gift=listGameGift.get(position);
		// Both color branches set all six text views, so a recycled row never keeps colors from
		// the other scheme.
		if(gift!=null){
			//详情页中礼包颜色定制判断
			if(colorState==1){
				holder.giftTitleTV.setTextColor(Color.WHITE);
				holder.giftDescTV.setTextColor(ctx.getResources().getColor(R.color.white_alpha));
				holder.giftLastCountTV.setTextColor(ctx.getResources().getColor(R.color.white_alpha));
				holder.giftLastTimeTV.setTextColor(ctx.getResources().getColor(R.color.white_alpha));
				holder.giftLastCountTitle.setTextColor(ctx.getResources().getColor(R.color.white_alpha));
				holder.giftLastTimeTitle.setTextColor(ctx.getResources().getColor(R.color.white_alpha));
			}else{
				holder.giftTitleTV.setTextColor(ctx.getResources().getColor(R.color.black));
				holder.giftDescTV.setTextColor(ctx.getResources().getColor(R.color.gray99));
				holder.giftLastCountTV.setTextColor(ctx.getResources().getColor(R.color.cmmn_orange));
				holder.giftLastTimeTV.setTextColor(ctx.getResources().getColor(R.color.cmmn_orange));
				holder.giftLastCountTitle.setTextColor(ctx.getResources().getColor(R.color.gray99));
				holder.giftLastTimeTitle.setTextColor(ctx.getResources().getColor(R.color.gray99));
			}
			holder.giftTitleTV.setText(gift.gameGiftName);
			// The HTML description is converted to plain text, then passed through
			// StringUtils.replaceBlank before display.
			holder.giftDescTV.setText(StringUtils.replaceBlank(String.valueOf(Html.fromHtml(gift.gameGiftDesc))));
			String lastcount="";
			long Amount=gift.gameGiftGoodsTotalNum;
			long RemainAmount=gift.gameGiftGoodsRemainNum;
			// Remaining stock is a truncated integer percent: 37 left of 200 gives 3700 / 200 =
			// 18, shown as 18%. A total of 0 gives "0", which avoids dividing by zero.
			lastcount=Amount!=0?String.valueOf(RemainAmount*100/Amount):"0";
			// Only status 1 or 2 shows the computed percent; any other status shows 0%.
			if(gift.gameGiftStatus==1||gift.gameGiftStatus==2){
				holder.giftLastCountTV.setText(lastcount+"%");
			}else{
				holder.giftLastCountTV.setText("0%");
			}
			String lastTime="";
			long today=System.currentTimeMillis();
			long endTime=gift.gameGiftEndTime;
			// Days left are rounded down by integer division by 86,400,000 ms, so 36 hours left
			// shows 1 followed by the day character. An end time at or before now shows 0.
			if(today<endTime){
				lastTime=String.valueOf((endTime-today)/(24*60*60*1000))+"天";
			}else{
				lastTime="0天";
			}
			holder.giftLastTimeTV.setText(lastTime);
			// The listener captures this row's gift and opens its gift page by gift code, passing
			// null as the second argument.
			holder.giftGetBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(gift!=null){
						UIUtils.gotoGiftActivity(gift.gameGiftCode,null);
					}
				}
			});
		}

		return convertView;
	}

}
