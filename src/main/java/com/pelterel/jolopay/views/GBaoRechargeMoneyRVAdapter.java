/*
 * Supplies a grid with a fixed list of twelve amount strings, each shown with a unit suffix, and
 * highlights one chosen position. Layouts, ids, strings and drawables are looked up by resource
 * name at run time through AndroidUtils.
 */
package com.pelterel.jolopay.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.jolopay.utils.AndroidUtils;

import java.util.ArrayList;

public class GBaoRechargeMoneyRVAdapter extends BaseAdapter{
	private ArrayList<String> aList=new ArrayList<String>();
	private Context context;
	/**
	 * Position of the highlighted item; -1 matches no position, so nothing is highlighted at
	 * first.
	 */
	private int TempCheckP=-1;
	public GBaoRechargeMoneyRVAdapter(Context context){
		this.context=context;
		aList.add("10");
		aList.add("20");
		aList.add("30");
		aList.add("50");
		aList.add("100");
		aList.add("200");
		aList.add("300");
		aList.add("500");
		aList.add("800");
		aList.add("1000");
		aList.add("2000");
		aList.add("5000");
	}
	@Override
	public int getCount() {
		return aList.size();
	}

	@Override
	public String getItem(int position) {
		return aList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list never changes, so the position itself serves as a stable id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Always inflate a fresh item so the selected style never carries over to other positions
		View itemView=LayoutInflater.from(context).inflate(AndroidUtils.getLayoutResIDByName(context, "activity_gbao_recharge_gridview_item"), null);
		TextView rv_item_text=(TextView) itemView.findViewById(AndroidUtils.getIdResIDByName(context, "gridview_item_tv"));
		String unit = context.getResources().getString(AndroidUtils.getStringResIDByName(context,"jolopay_amount_danwei"));
		// Position 3, for example, shows "50" followed by the unit string.
		rv_item_text.setText(aList.get(position)+unit);
		if(TempCheckP==position){
			rv_item_text.setBackgroundResource(AndroidUtils.getDrawableResIDByName(context, "btn_recharge_select_rect"));
			rv_item_text.setTextColor(Color.WHITE);
		}
		return itemView;
	}
	
	/**
	 * Only stores the position and redraws nothing, so the caller must call notifyDataSetChanged
	 * for the highlight to move.
	 */
	public void setCurrentPosition(int position){
		this.TempCheckP=position;
	}

	
	
}
