/*
 * Lists report reasons as platform single-choice rows. setDatas swaps in the list and refreshes
 * it, and getView checks a row when isSelected matches its reason. A subclass changes how
 * selection works by overriding setSelectId and isSelected together. setContext must be called
 * before the first row is inflated.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.prinorio.net.datasource.report.GetReportData;

import java.util.ArrayList;

/**
 * Report reasons as single-choice rows; the row whose reason id was last passed to setSelectId is
 * shown checked.
 */
public class ReportSingleAdapter extends BaseAdapter {

	protected Context context;
	protected ArrayList<GetReportData.GetReportItem> datas;
	/**
	 * -1 means nothing is checked, provided no reason uses that id.
	 */
	private int selectId = -1;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setDatas(ArrayList<GetReportData.GetReportItem> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	/**
	 * Takes a reason id, not a row position.
	 */
	public void setSelectId(int reasonId) {
		// Nothing is redrawn here; the caller calls notifyDataSetChanged so the checks update.
		this.selectId = reasonId;
	}

	protected boolean isSelected(GetReportData.GetReportItem item) {
		return item.reasonId == selectId;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public GetReportData.GetReportItem getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView itemView = (CheckedTextView) convertView;
		if (itemView == null) {
			itemView = (CheckedTextView) LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_single_choice, parent, false);
		}
		GetReportData.GetReportItem item = getItem(position);
		itemView.setText(item.reasonName);
		// Set on every bind, so a recycled row never keeps the check of the reason it showed
		// before.
		itemView.setChecked(isSelected(item));
		return itemView;
	}
}
