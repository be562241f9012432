/*
 * Shows a list of safety entries parsed from one delimited string. setData splits the string into
 * entries with StringUtils.getData and then refreshes. Each getView splits its entry on ";" into
 * an icon URL and a text, then loads the icon with Picasso or clears the image when there is no
 * URL. getView depends on setData having filled content.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.StringUtils;
import com.prinorio.util.JLog;
import com.squareup.picasso.Picasso;

public class GameDetailSafeAdapter extends BaseAdapter {
	private Context ctx;
	private String[] content;
	private LayoutInflater inflater;

	public GameDetailSafeAdapter(Context context) {
		ctx = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Passes the escaped pipe pattern to StringUtils.getData. Each element of the result becomes
	 * one row.
	 */
	public void setData(String safeContent) {
		content = StringUtils.getData(safeContent, "\\|");
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setData runs, or when getData yields null, the list reports 0 rows.
		if (content == null) {
			return 0;
		}
		return content.length;
	}

	@Override
	public Object getItem(int position) {
		if (content == null || content.length == 0) {
			return null;
		}
		return content[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_gamedetail_safe_panel_item, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.safe_item_icon);
			viewHolder.content = (TextView) convertView.findViewById(R.id.safe_item_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		String data = content[position];
		// getIcon receives the ";" separator and the "http" marker; getText receives only the
		// separator.
		String iconS = StringUtils.getIcon(data, ";", "http");
		String textS = StringUtils.getText(data, ";");
		JLog.i("test", "icon= " + iconS + " text=" + textS);
		// With no icon URL, any pending Picasso load is cancelled so a late result cannot land in
		// this recycled row, and the image is cleared.
		if (iconS != null && !iconS.isEmpty()) {
			Picasso.with(ctx).load(iconS).into(viewHolder.icon);
		} else {
			Picasso.with(ctx).cancelRequest(viewHolder.icon);
			viewHolder.icon.setImageDrawable(null);
		}
		viewHolder.content.setText(textS);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView content;
	}

}
