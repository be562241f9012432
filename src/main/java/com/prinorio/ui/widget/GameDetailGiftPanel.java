/*
 * Shows a titled list of game gifts. init inflates the layout, sets the title from a string
 * resource and binds a GameDetailGiftAdapter to the list. setData then passes each new gift list,
 * with the theme, to that same adapter.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.adapter.GameDetailGiftAdapter;

import java.util.ArrayList;

/**
 * 游戏礼包面板
 * 
 */
public class GameDetailGiftPanel extends LinearLayout implements
		AdapterView.OnItemClickListener {

	private TextView panelTitleTV;

	private ListView panelLV;

	private GameDetailGiftAdapter giftAdapter;

	public GameDetailGiftPanel(Context context) {
		super(context);
		init(context);
	}

	public GameDetailGiftPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_gamedetail_giftpanel, this);
		panelTitleTV = (TextView) this.findViewById(R.id.panel_title_tv);
		panelTitleTV.setText(R.string.gamedetail_gift_title);
		panelLV = (ListView) this.findViewById(R.id.gift_panel_lv);
		// One adapter is created per panel, and every setData call reuses it instead of creating a
		// new one.
		giftAdapter = new GameDetailGiftAdapter(context);
		panelLV.setAdapter(giftAdapter);
		panelLV.setOnItemClickListener(this);
	}

	/**
	 * A hidden panel uses GONE, so it takes no space in the layout.
	 */
	public void setVisiable(boolean visiable) {
		this.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	/**
	 * The theme is passed through unchanged; how it is applied is left to the adapter.
	 */
	public void setData(ArrayList<GameGiftBean> gameGifts, int theme) {
		giftAdapter.setGifts(gameGifts, theme);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
