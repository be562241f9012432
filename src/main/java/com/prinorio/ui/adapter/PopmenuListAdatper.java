/*
 * Shows an array of string resource ids as one-line text rows. getView inflates a platform
 * TextView, or reuses the recycled one, and sets its text from the id; getItem hands back the id
 * itself.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of PopmenuDialog; each item is the string resource id of one menu entry.
 */
public class PopmenuListAdatper extends BaseAdapter {

	private LayoutInflater inflater;
	private int[] items;

	public PopmenuListAdatper(Context context, int[] items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list instead of failing.
		return items == null ? 0 : items.length;
	}

	@Override
	public Integer getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView itemView = (TextView) convertView;
		if (itemView == null) {
			itemView = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		// setText(int) reads the value as a resource id, so every entry must name an existing
		// string resource.
		itemView.setText(items[position]);
		return itemView;
	}
}
