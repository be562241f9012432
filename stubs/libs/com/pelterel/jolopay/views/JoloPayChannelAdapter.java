// Stand-in for the jolopay payment SDK's JoloPayChannelAdapter, written from this project's calls;
// Maven Central doesn't serve the SDK. The list of payment channels to choose from, one text row each.
package com.pelterel.jolopay.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class JoloPayChannelAdapter extends BaseAdapter {
	public static final int RECHARGE_PAY = 1;

	/** One row: itemtype 2 is a payment channel, channel its code, name the text shown. */
	public static class ViewItem {
		public int itemtype;
		public String channel;
		public String name;

		public ViewItem(int itemtype, String channel, String name) {
			this.itemtype = itemtype;
			this.channel = channel;
			this.name = name;
		}
	}

	private final Context context;
	private final List<ViewItem> items;

	/** payType, selected and flag (RECHARGE_PAY, 0, true at the calls) don't change this list. */
	public JoloPayChannelAdapter(Context context, List<ViewItem> items, int payType, int selected,
			boolean flag) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ViewItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,
					parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).name);
		return convertView;
	}
}
