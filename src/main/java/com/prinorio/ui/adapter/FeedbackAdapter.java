/*
 * Shows feedback messages as a chat list. Each row inflates two bubble layouts, one for the user's
 * own messages (msgFlag 1) and one for the other side, and getView shows one and hides the other.
 * setContent fills the avatar, text and time. addItem and addItems(list) refresh the view, while
 * addItems(position, list) and clear do not, so callers refresh afterwards.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.feedback.FeedbackData.FeedbackItem;
import com.prinorio.ui.widget.CircleImageView;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.MainApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

/*
 * 
 * 反馈Adapter
 */
public class FeedbackAdapter extends BaseAdapter {
	/**
	 * Kept in display order; row position equals list index.
	 */
	private ArrayList<FeedbackItem> items = null;
	private Context context;

	public FeedbackAdapter(Context context) {
		items = new ArrayList<FeedbackItem>();
		this.context = context;
	}

	public void addItem(FeedbackItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * A null list is ignored, and no refresh happens.
	 */
	public void addItems(ArrayList<FeedbackItem> items) {
		if (items == null) {
			return;
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Inserts without notifying; for example, position 0 places the given messages before all
	 * current ones.
	 */
	public void addItems(int position, ArrayList<FeedbackItem> items) {
		this.items.addAll(position, items);
	}

	public void clear() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public FeedbackItem getItem(int position) {
		// Positions past the end return null instead of throwing.
		if (position >= items.size()) {
			return null;
		}
		return items.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_feedback_item, null);
			// Only the two bubble containers are cached, so their child views are looked up again
			// on every bind.
			holder = new Holder();
			holder.yours = (RelativeLayout) view
					.findViewById(R.id.feedback_yours);// 客服
			holder.mine = (RelativeLayout) view.findViewById(R.id.feedback_mine);// 自己

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		FeedbackItem item = items.get(position);
		if (item != null) {

			// 显示自己反馈类容
			if (item.msgFlag == 1) {
				holder.mine.setVisibility(View.VISIBLE);
				TextView item_msg = (TextView) holder.mine
						.findViewById(R.id.m_feedback_item_msg);
				TextView time_tv = (TextView) holder.mine
						.findViewById(R.id.m_feedback_time_tv);
				CircleImageView feedbackIcon = (CircleImageView) holder.mine
						.findViewById(R.id.m_feedback_item_header);

				// 设置自己的内容
				setContent(feedbackIcon, item_msg, time_tv, item);

				// The opposite bubble is hidden because a recycled row may have shown it for its
				// previous item.
				holder.yours.setVisibility(View.GONE);

			} else {
				// 显示客户反馈类容
				holder.yours.setVisibility(View.VISIBLE);
				TextView item_msg = (TextView) holder.yours
						.findViewById(R.id.feedback_item_msg);// 内容
				TextView time_tv = (TextView) holder.yours
						.findViewById(R.id.feedback_time_tv);
				CircleImageView icon = (CircleImageView) holder.yours
						.findViewById(R.id.feedback_item_header);// 头像

				// 设置系统的显示
				setContent(icon, item_msg, time_tv, item);

				holder.mine.setVisibility(View.GONE);

			}
		}
		return view;
	}

	/**
	 * Own messages load the user's head image through Picasso with a placeholder when
	 * MainApplication has one; other messages always use the fixed system avatar. The time comes
	 * from createTime read as epoch milliseconds, the unit java.util.Date expects.
	 */
	private void setContent(CircleImageView header, TextView msg,
			TextView time, FeedbackItem item) {

		if (item.msgFlag == 1) {
			// 显示自己的头像
			if (MainApplication.getHeadImg() != null
					&& !MainApplication.getHeadImg().isEmpty()) {
				Picasso.with(context).load(MainApplication.getHeadImg())
						.placeholder(R.drawable.user_head).into(header);
			}
		} else {
			// 显示系统头像
			header.setImageResource(R.drawable.feedback_system_head);
		}

		// 消息内容
		msg.setText(item.msgContent);

		// 时间
		time.setText(JoloDateUtils.getTimeYMDHMS(new Date(item.createTime.longValue())));
	}

	/**
	 * Holds only the two containers; exactly one is visible after each bind.
	 */
	private class Holder {
		RelativeLayout yours; // 客服
		RelativeLayout mine; // 我的
	}

}
