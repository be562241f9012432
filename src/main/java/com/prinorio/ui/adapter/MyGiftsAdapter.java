/*
 * Binds a list of owned game gifts to rows that show icon, name, HTML description, end time and
 * activation code, and gives each row a button that copies that code to the clipboard. setData
 * replaces the contents of the adapter's own list and triggers a refresh. getView reuses inflated
 * rows through a ViewHolder kept in the row's tag and rebinds every field on each call.
 * onItemClick opens the gift screen for a position, and copyActivecode handles the copy button.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JoloDateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyGiftsAdapter extends BaseAdapter {

	private Context ctx;
	/**
	 * Owned by the adapter: setData copies entries into it rather than keeping the caller's list.
	 */
	private ArrayList<GameGiftBean> myGifts = new ArrayList<GameGiftBean>();

	public MyGiftsAdapter(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return myGifts.size();
	}

	@Override
	public Object getItem(int position) {
		return myGifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GameGiftBean gameGifBean = myGifts.get(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.mygifts_item,
					null);
			holder = new ViewHolder();
			holder.giftIcon = (ImageView) convertView
					.findViewById(R.id.mygift_iv);
			holder.giftNameTV = (TextView) convertView
					.findViewById(R.id.mygift_name_tv);
			holder.giftDescTV = (TextView) convertView
					.findViewById(R.id.mygift_desc_tv);
			holder.giftLastTimeTV = (TextView) convertView
					.findViewById(R.id.mygift_lasttime_tv);
			holder.giftActivateCodeTV = (TextView) convertView
					.findViewById(R.id.mygift_code_tv);
			holder.copyBtn = (Button) convertView
					.findViewById(R.id.gift_code_copy_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The bean is stored on the button at every bind, so the click handler reads the gift now
		// shown rather than the one the recycled row was first built for.
		holder.copyBtn.setTag(gameGifBean);
		holder.copyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {

				GameGiftBean giftBean = (GameGiftBean) clickedView.getTag();
				copyActivecode(giftBean);
			}
		});
		
		holder.giftNameTV.setText(gameGifBean.gameGiftName);
		// The description is parsed as HTML, so markup in gameGiftDesc is rendered as styled text.
		holder.giftDescTV.setText(Html.fromHtml(gameGifBean.gameGiftDesc));
		holder.giftLastTimeTV.setText(JoloDateUtils.getTimeYMDHMS(gameGifBean.gameGiftEndTime));
		holder.giftActivateCodeTV.setText(gameGifBean.gameGiftGoodsCode);
		// Picasso is skipped when the URL is null or empty, and the default icon is shown.
		if (gameGifBean.gameGiftIconUrl != null
				&& !gameGifBean.gameGiftIconUrl.isEmpty()) {
			Picasso.with(ctx).load(gameGifBean.gameGiftIconUrl)
					.placeholder(R.drawable.default_icon1).into(holder.giftIcon);

		} else {
			// Cancelling matters on recycled rows, because a pending load started for an earlier
			// gift would otherwise overwrite the default icon.
			Picasso.with(ctx).cancelRequest(holder.giftIcon);
			holder.giftIcon.setImageResource(R.drawable.default_icon1);
		}

		return convertView;
	}

	public void setData(ArrayList<GameGiftBean> data) {

		// A null list is ignored and the current gifts stay shown; an empty list clears them.
		if (data == null) {
			return;
		}
		myGifts.clear();
		myGifts.addAll(data);
		this.notifyDataSetChanged();
	}

	public void onItemClick(int position) {
		// Positions past the end return without doing anything.
		if (position >= myGifts.size()) {
			return;
		}

		GameGiftBean giftBean = myGifts.get(position);
		if (giftBean == null) {
			return;
		}

		UIUtils.gotoGiftActivity(giftBean.gameGiftCode, giftBean);
	}

	private void copyActivecode(GameGiftBean giftBean) {
		ClipboardManager cm = (ClipboardManager) ctx
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(giftBean.gameGiftGoodsCode);
		// The toast text is the gift_toast_copy_success string formatted with the copied code.
		ToastUtils.showToast((ctx.getString(R.string.gift_toast_copy_success, giftBean.gameGiftGoodsCode)));

	}

	private class ViewHolder {

		ImageView giftIcon;

		TextView giftNameTV;

		TextView giftDescTV;

		TextView giftLastTimeTV;

		TextView giftActivateCodeTV;

		Button copyBtn;

	}
}
