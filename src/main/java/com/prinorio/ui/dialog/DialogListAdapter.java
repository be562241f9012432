/*
 * Backs a single-choice list in which each row is the platform CheckedTextView. A row's checked
 * state is always derived from selectId. Clicking a row only updates selectId and asks the list to
 * rebind, so the checkmark moves on the next getView pass.
 */
package com.prinorio.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * Single-choice rows for RadioListDialog. Tapping a row makes it the selected one; getSelectId
 * gives its index.
 */
public class DialogListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] items;
	private int selectId;

	public DialogListAdapter(Context context, String[] items, int selectId) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.selectId = selectId;
	}

	public int getSelectId() {
		return selectId;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public String getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so every property that depends on position is
		// reset below, including the click listener.
		CheckedTextView itemView = (CheckedTextView) convertView;
		if (itemView == null) {
			itemView = (CheckedTextView) inflater.inflate(
					android.R.layout.simple_list_item_single_choice, parent, false);
		}
		itemView.setText(items[position]);
		// An initial selectId outside 0 to length-1, such as -1, leaves every row unchecked.
		itemView.setChecked(position == selectId);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectId = position;
				notifyDataSetChanged();
			}
		});
		return itemView;
	}
}
