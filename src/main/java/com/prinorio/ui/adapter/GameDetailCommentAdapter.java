/*
 * Lists game comments in a ListView, optionally capped at a maximum count. Each row shows the
 * time, nickname, device model, score, a highlight marker and an avatar. addComments appends to
 * the held list, while the setComments overloads replace it, and each then calls
 * notifyDataSetChanged so the list redraws. getView inflates a row once, caches its child views in
 * a ViewHolder tag, and fills them from the comment at that position.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameCommentBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.widget.CircleImageView;
import com.prinorio.util.JoloDateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameDetailCommentAdapter extends GameListBaseAdapter {

	private Context ctx;
	private ArrayList<GameCommentBean> gameCommentList = new ArrayList<GameCommentBean>();
	// 所显示的最大评论数
	private int maxSize = 0;
	private static short WONDERFUL_COMMENT = 1;
	private static short NOT_WONDERFUL_COMMENT = 1;

	public GameDetailCommentAdapter(Context ctx) {
		super();
		this.ctx = ctx;
	}

	public void addComments(ArrayList<GameCommentBean> gameCommentList) {
		if (gameCommentList == null)
			return;
		this.gameCommentList.addAll(gameCommentList);
		notifyDataSetChanged();
	}

	/**
	 * This overload leaves the previous maxSize in effect. The caller's list is kept by reference,
	 * so later addComments calls add to that same list.
	 */
	public void setComments(ArrayList<GameCommentBean> gameCommentList) {
		this.gameCommentList = gameCommentList;
		notifyDataSetChanged();
	}

	public void setComments(ArrayList<GameCommentBean> gameCommentList,int maxSize) {
		this.gameCommentList = gameCommentList;
		this.maxSize=maxSize;
		notifyDataSetChanged();
	}

	public int getCount() {

		int size = gameCommentList.size();
		Log.d("tag", "gameCommentList.size()=====>" + size);
		// Returns the smaller of the list size and maxSize, so 10 comments with maxSize 3 give 3
		// rows; a maxSize of 0 means no cap.
		if (maxSize == 0) {
			return size;
		} else {
			if (size < maxSize)
				return size;
			else
				return maxSize;
		}

	}

	public Object getItem(int position) {
		// Out-of-range positions, including those past the maxSize cap, yield null.
		if (position < 0 || position >= getCount())
			return null;
		return gameCommentList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView timeTV;
		TextView nicknameTV;
		// 手机型号
		TextView phoneModelTV;
		TextView wonderfulCommentTV;
		ImageView wonderfulCommentImg;
		TextView scoreTV;
		TextView contentTV;
		CircleImageView userIV;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.activity_gamedetail_comment_item, null);
			holder = new ViewHolder();
			holder.timeTV = (TextView) convertView
					.findViewById(R.id.gamedetail_comment_time_tv);
			holder.nicknameTV = (TextView) convertView
					.findViewById(R.id.gamedetail_comment_nickname_tv);
			holder.phoneModelTV = (TextView) convertView
					.findViewById(R.id.gamedetail_comment_phone_model_tv);
			holder.wonderfulCommentTV = (TextView) convertView
					.findViewById(R.id.gamedetail_comment_wonderful_comment_tv);
			holder.wonderfulCommentImg = (ImageView) convertView
					.findViewById(R.id.gamedetail_comment_wonderful_comment_img);
			holder.scoreTV = (TextView) convertView
					.findViewById(R.id.gamedetail_comment_score_tv);
			holder.contentTV = (TextView) convertView
					.findViewById(R.id.gamedetail_comment_content_tv);
			holder.userIV = (CircleImageView) convertView
					.findViewById(R.id.user_icon_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GameCommentBean gamecomment = gameCommentList.get(position);

		// A null entry returns the row unchanged, so a recycled row keeps the content it last
		// showed.
		if (gamecomment == null)
			return convertView;

		holder.timeTV.setText(JoloDateUtils
				.getTimeYMDHMS(gamecomment.gameCommentTime));
		if (gamecomment.nickname != null) {
			holder.nicknameTV.setText(gamecomment.nickname);
		} else {
			holder.nicknameTV.setText("");
		}
		if (gamecomment.gameComment != null) {
			holder.contentTV.setText(gamecomment.gameComment);
		} else {
			holder.contentTV.setText("");
		}
		// Without a device model, a fixed generic device label is shown.
		if (gamecomment.hstype != null) {
			holder.phoneModelTV.setText(gamecomment.hstype);
		} else {
			holder.phoneModelTV.setText("移动设备");
		}
		// The highlight image is visible only when goodComments equals WONDERFUL_COMMENT; every
		// other value hides it.
		if (gamecomment.goodComments == WONDERFUL_COMMENT) {
			holder.wonderfulCommentImg.setVisibility(View.VISIBLE);
		} else if (gamecomment.goodComments == NOT_WONDERFUL_COMMENT) {
			holder.wonderfulCommentImg.setVisibility(View.GONE);
		} else {
			holder.wonderfulCommentImg.setVisibility(View.GONE);
		}
		// The score is stored in tenths, so 45 shows as 4.5 through the game_list_gamescore
		// format; 0 leaves the field blank.
		if (gamecomment.gameScore != 0) {
			holder.scoreTV.setText(ctx.getString(R.string.game_list_gamescore,(float) gamecomment.gameScore
					/ 10));
		} else {
			holder.scoreTV.setText("");
		}
		// When there is no avatar URL, any pending load for this reused view is cancelled before
		// the default is set, so a late response for an earlier row cannot overwrite it.
		if (gamecomment.headImg != null) {
			String url = gamecomment.headImg;
			if (url != null && !url.isEmpty()) {
				Picasso.with(ctx).load(url).placeholder(R.drawable.user_head)
						.into(holder.userIV);
			} else {
				Picasso.with(ctx).cancelRequest(holder.userIV);
				holder.userIV.setImageResource(R.drawable.user_head);
			}
		} else {
			Picasso.with(ctx).cancelRequest(holder.userIV);
			holder.userIV.setImageResource(R.drawable.user_head);
		}

		return convertView;
	}

}
