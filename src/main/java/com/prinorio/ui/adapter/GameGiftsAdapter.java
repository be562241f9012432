/*
 * Backs a list of gift rows showing an icon, name, remaining percentage, end time and a state
 * button. Gifts are only appended by addGifts or emptied by clearGifts. snatchGiftSuccess merges
 * updated fields into entries with a matching code. For a status-1 gift, tapping the button passes
 * the bean to the SnatchGiftExecute given at construction. onItemClick opens the gift screen for a
 * position.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JoloDateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameGiftsAdapter extends BaseAdapter {
	private Context ctx;
	private Resources ctxResources;
	/**
	 * May be null; in that case the snatch button click does nothing.
	 */
	private SnatchGiftExecute snatchGiftExe;
	private ArrayList<GameGiftBean> listGameGift = new ArrayList<GameGiftBean>();

	public GameGiftsAdapter(Context ctx, SnatchGiftExecute snatchGiftExe) {
		this.ctx = ctx;
		this.ctxResources = ctx.getResources();
		this.snatchGiftExe = snatchGiftExe;
	}

	public void addGifts(ArrayList<GameGiftBean> list) {
		if (list == null) {
			return;
		}
		listGameGift.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listGameGift.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list returns null instead of throwing.
		if (position >= 0 && position < getCount()) {
			return listGameGift.get(position);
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
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.gifts_item, null);
			viewHolder = new ViewHolder();
			viewHolder.giftIconIV = (ImageView) convertView.findViewById(R.id.gift_iv);
			viewHolder.giftTitleTV = (TextView) convertView.findViewById(R.id.gifttitle_tv);
			viewHolder.remainGiftTV = (TextView) convertView.findViewById(R.id.gift_remain_tv);
			viewHolder.lastTimeTV = (TextView) convertView.findViewById(R.id.gift_last_tv);
			viewHolder.giftBtn = (Button) convertView.findViewById(R.id.gift_state_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GameGiftBean giftBean = listGameGift.get(position);
		if (giftBean != null) {
			// An empty or missing URL cancels any pending load on the reused view and shows the
			// default icon.
			if (giftBean.gameGiftIconUrl != null && !giftBean.gameGiftIconUrl.isEmpty()) {
				Picasso.with(ctx).load(giftBean.gameGiftIconUrl).placeholder(R.drawable.default_icon1).into(viewHolder.giftIconIV);
			} else {
				Picasso.with(ctx).cancelRequest(viewHolder.giftIconIV);
				viewHolder.giftIconIV.setImageResource(R.drawable.default_icon1);
			}
			viewHolder.giftTitleTV.setText(giftBean.gameGiftName);

			// The percentage is truncated by integer math. For example, 3 left of 7 gives 300 / 7
			// = 42. A total of zero skips the division and shows 0%.
			int remainPrecent = 0;
			if (giftBean.gameGiftGoodsTotalNum != 0) {
				remainPrecent = giftBean.gameGiftGoodsRemainNum * 100 / giftBean.gameGiftGoodsTotalNum;
			}
			viewHolder.remainGiftTV.setText(ctxResources.getString(R.string.gift_Remaining, remainPrecent + "%"));
			viewHolder.lastTimeTV.setText(ctxResources.getString(R.string.community_gift_lasttime, JoloDateUtils.getTimeYMDHMS(giftBean.gameGiftEndTime)));

			// Resets the button text to white on each bind, because the status-2 branch turns it
			// orange and rows are recycled.
			viewHolder.giftBtn.setTextColor(ctxResources.getColor(R.color.white));
			// Status 1 offers snatching. Status 2 shows the gift as already snatched, with no
			// click action. Any other status shows it as unavailable and forces the remaining
			// percentage to 0%.
			if (giftBean.gameGiftStatus == 1) {
				viewHolder.giftBtn.setText(R.string.snatch);
				viewHolder.giftBtn.setBackgroundResource(R.drawable.oragen_btn_selector);
				viewHolder.giftBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (snatchGiftExe != null)
							snatchGiftExe.snatchGift(giftBean);
					}
				});
			} else if (giftBean.gameGiftStatus == 2) {
				viewHolder.giftBtn.setText(R.string.has_snatched);
				viewHolder.giftBtn.setBackgroundColor(ctxResources.getColor(R.color.transparent));
				viewHolder.giftBtn.setTextColor(ctxResources.getColor(R.color.cmmn_orange));
				viewHolder.giftBtn.setOnClickListener(null);
			} else {
				viewHolder.remainGiftTV.setText(ctxResources.getString(R.string.gift_Remaining, "0%"));
				viewHolder.giftBtn.setText(R.string.gift_none);
				viewHolder.giftBtn.setBackgroundColor(ctxResources.getColor(R.color.btn_gray));
				viewHolder.giftBtn.setOnClickListener(null);
			}
		}
		return convertView;
	}

	/**
	 * Positions outside the list are ignored. Otherwise the gift screen opens for that entry's
	 * code.
	 */
	public void onItemClick(int position) {
		if (position >= listGameGift.size() || position < 0) {
			return;
		}
		GameGiftBean giftBean = listGameGift.get(position);

		// go to giftActivity
		UIUtils.gotoGiftActivity(giftBean.gameGiftCode, null);
	}

	/**
	 * Does nothing when newGift is null or the list is empty. Every entry whose code equals
	 * newGift's code gets newGift's type, status, goods code and remaining count. Name, icon, end
	 * time and total are kept. The list is then redrawn.
	 */
	public void snatchGiftSuccess(GameGiftBean newGift) {
		if (newGift == null || listGameGift.size() == 0) {
			return;
		}

		for (GameGiftBean gift : listGameGift) {
			if (gift.gameGiftCode.equals(newGift.gameGiftCode)) {
				gift.gameGiftCode = newGift.gameGiftCode;
				gift.gameGiftType = newGift.gameGiftType;
				gift.gameGiftStatus = newGift.gameGiftStatus;
				gift.gameGiftGoodsCode = newGift.gameGiftGoodsCode;
				gift.gameGiftGoodsRemainNum = newGift.gameGiftGoodsRemainNum;
			}
		}

		notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView giftIconIV;
		TextView giftTitleTV;
		TextView remainGiftTV;
		TextView lastTimeTV;
		Button giftBtn;
	}

	public void clearGifts() {
		listGameGift.clear();
		notifyDataSetChanged();
	}

	/**
	 * Implemented by the host. It receives the tapped status-1 gift and performs the snatch.
	 */
	public interface SnatchGiftExecute {
		public void snatchGift(GameGiftBean giftBean);
	}

}
