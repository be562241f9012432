package com.prinorio.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter base of the ticket screens: it holds the context and the list given to setData;
 * subclasses build the rows.
 */
public abstract class TicketBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected ArrayList<T> list = new ArrayList<T>();

	public TicketBaseAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself; the caller calls notifyDataSetChanged. A null list is
	 * ignored.
	 */
	public void setData(ArrayList<T> data) {
		if (data != null) {
			this.list = data;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
