/*
 * Builds trade-record rows in code rather than from a layout file. getView creates a row through
 * createItemView only when none is recycled, and keeps its four text views in a ViewHolder on the
 * row's tag. On reuse it only rewrites their text. orderDate is read as epoch milliseconds and
 * shown in local time.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.TradeRecordsBean.RecordElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the trade records list: kind and game or channel with the order time on the left, the
 * amount (recharges with "+", spending with "-") and the payment result on the right. The list is
 * the data manager's own, so the owner only calls notifyDataSetChanged.
 */
public class TradeRecordsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RecordElement> records;
	/**
	 * Only getView uses this one shared instance.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

	public TradeRecordsAdapter(Context context, ArrayList<RecordElement> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view.
		return records == null ? 0 : records.size();
	}

	@Override
	public RecordElement getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = createItemView(holder);
			convertView.setTag(holder);
		} else {
			// This cast holds only because every row reaching getView was built by createItemView
			// with a holder tag.
			holder = (ViewHolder) convertView.getTag();
		}
		RecordElement record = getItem(position);

		// An empty or null game name falls back to the pay channel name. If both are empty, the
		// title is the kind name alone.
		String target = TextUtils.isEmpty(record.gameName) ? record.payChannelName : record.gameName;
		holder.titleTV.setText(TextUtils.isEmpty(target) ? getTypeName(record.recordType)
				: getTypeName(record.recordType) + "  " + target);
		holder.timeTV.setText(dateFormat.format(new Date(record.orderDate)));
		// Only recharges get "+"; pay, exchange, ticket and unknown types all get "-". For
		// example, a recharge with realAmount 10 shows "+10".
		String sign = record.recordType == RecordElement.RECORD_TYPE_RECHARGE ? "+" : "-";
		holder.amountTV.setText(sign + record.realAmount);
		holder.resultTV.setText(record.payResultInfo);
		return convertView;
	}

	private String getTypeName(byte recordType) {
		switch (recordType) {
		case RecordElement.RECORD_TYPE_PAY:
			return "消费";
		case RecordElement.RECORD_TYPE_RECHARGE:
			return "充值";
		case RecordElement.RECORD_TYPE_EXCHANGE:
			return "兑换";
		case RecordElement.RECORD_TYPE_TICKET:
			return "代金券";
		// For an unknown type the title becomes "" + "  " + target, so it starts with two spaces.
		default:
			return "";
		}
	}

	private View createItemView(ViewHolder holder) {
		int padding = dp(12);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);

		LinearLayout left = new LinearLayout(context);
		left.setOrientation(LinearLayout.VERTICAL);
		holder.titleTV = newText(15, Color.rgb(0x33, 0x33, 0x33));
		holder.timeTV = newText(12, Color.rgb(0x99, 0x99, 0x99));
		left.addView(holder.titleTV);
		left.addView(holder.timeTV);
		// Width 0 with weight 1 gives the left column all the space the right column leaves, so a
		// long title cannot push the amount off the row.
		row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout right = new LinearLayout(context);
		right.setOrientation(LinearLayout.VERTICAL);
		// END aligns the amount and the result text to the right edge, one under the other.
		right.setGravity(Gravity.END);
		holder.amountTV = newText(15, Color.rgb(0xff, 0x66, 0x00));
		holder.resultTV = newText(12, Color.rgb(0x99, 0x99, 0x99));
		right.addView(holder.amountTV);
		right.addView(holder.resultTV);
		row.addView(right);
		return row;
	}

	private TextView newText(int sp, int color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		return tv;
	}

	private int dp(float dp) {
		// The cast truncates. For example, 12 dp at density 1.5 gives 18 px, while at density 1.33
		// it gives 15.96, which becomes 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	private static class ViewHolder {
		TextView titleTV;
		TextView timeTV;
		TextView amountTV;
		TextView resultTV;
	}
}
