/*
 * RecyclerView counterpart of the comment list, using the same data handling and the same row
 * layout. Views are found once in CommentViewHolder's constructor and filled in onBindViewHolder.
 * addComments appends and the setComments overloads replace the list, each followed by
 * notifyDataSetChanged. getItemCount caps the rows at maxSize unless maxSize is 0.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorio.beans.GameCommentBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.widget.CircleImageView;
import com.prinorio.util.JoloDateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameDetailCommentListAdapter extends RecyclerView.Adapter<GameDetailCommentListAdapter.CommentViewHolder> {

	private Context ctx;
	private ArrayList<GameCommentBean> gameCommentList = new ArrayList<GameCommentBean>();
	// 所显示的最大评论数
	private int maxSize = 0;
	private static short WONDERFUL_COMMENT = 1;
	private static short NOT_WONDERFUL_COMMENT = 1;

	public GameDetailCommentListAdapter(Context ctx) {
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
	 * Keeps the previous maxSize and holds the caller's list by reference.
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


	/**
	 * The second argument is the view type, not a position. Inflating against the parent with
	 * attachToRoot false gives the row the parent's layout params without adding it, since
	 * RecyclerView attaches rows itself.
	 */
	@Override
	public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int position) {
		View commentLayout = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.activity_gamedetail_comment_item, viewGroup,false);
		CommentViewHolder commentHolder = new CommentViewHolder(commentLayout);
		
		
		return commentHolder;
	}
	
	
	@Override
	public void onBindViewHolder(CommentViewHolder commentHolder, int position) {
		
		// There is no null check here, unlike the ListView adapter, so every entry within
		// getItemCount must be non-null.
		GameCommentBean gamecomment = gameCommentList.get(position);
		
		commentHolder.timeTV.setText(JoloDateUtils
				.getTimeYMDHMS(gamecomment.gameCommentTime));
		if (gamecomment.nickname != null) {
			commentHolder.nicknameTV.setText(gamecomment.nickname);
		} else {
			commentHolder.nicknameTV.setText("");
		}
		if (gamecomment.gameComment != null) {
			commentHolder.contentTV.setText(gamecomment.gameComment);
		} else {
			commentHolder.contentTV.setText("");
		}
		if (gamecomment.hstype != null) {
			commentHolder.phoneModelTV.setText(gamecomment.hstype);
		} else {
			commentHolder.phoneModelTV.setText("移动设备");
		}
		// The highlight image is shown only when goodComments equals WONDERFUL_COMMENT and is
		// hidden for every other value.
		if (gamecomment.goodComments == WONDERFUL_COMMENT) {
			commentHolder.wonderfulCommentImg.setVisibility(View.VISIBLE);
		} else if (gamecomment.goodComments == NOT_WONDERFUL_COMMENT) {
			commentHolder.wonderfulCommentImg.setVisibility(View.GONE);
		} else {
			commentHolder.wonderfulCommentImg.setVisibility(View.GONE);
		}
		// Converts tenths to one decimal place, so 38 displays as 3.8; 0 clears the text.
		if (gamecomment.gameScore != 0) {
			commentHolder.scoreTV.setText(ctx.getString(R.string.game_list_gamescore,(float) gamecomment.gameScore
					/ 10));
		} else {
			commentHolder.scoreTV.setText("");
		}
		// An empty or missing avatar URL cancels any in-flight load on this recycled holder before
		// the default head image is set.
		if (gamecomment.headImg != null) {
			String url = gamecomment.headImg;
			if (url != null && !url.isEmpty()) {
				Picasso.with(ctx).load(url).placeholder(R.drawable.user_head)
						.into(commentHolder.userIV);
			} else {
				Picasso.with(ctx).cancelRequest(commentHolder.userIV);
				commentHolder.userIV.setImageResource(R.drawable.user_head);
			}
		} else {
			Picasso.with(ctx).cancelRequest(commentHolder.userIV);
			commentHolder.userIV.setImageResource(R.drawable.user_head);
		}
		
	}
	
	

	@Override
	public int getItemCount() {
		int size = gameCommentList.size();
		Log.d("tag", "gameCommentList.size()=====>" + size);
		// Example: 12 comments with maxSize 5 give 5 rows; 2 comments give 2.
		if (maxSize == 0) {
			return size;
		} else {
			if (size < maxSize)
				return size;
			else
				return maxSize;
		}
	}


	/**
	 * Looks up each child view once when the holder is created, so binding only has to set values.
	 */
	static class CommentViewHolder extends RecyclerView.ViewHolder{
		TextView timeTV;
		TextView nicknameTV;
		// 手机型号
		TextView phoneModelTV;
		TextView wonderfulCommentTV;
		ImageView wonderfulCommentImg;
		TextView scoreTV;
		TextView contentTV;
		CircleImageView userIV;
		
		public CommentViewHolder(View view) {
			super(view);
			this.timeTV = (TextView) view
					.findViewById(R.id.gamedetail_comment_time_tv);
			this.nicknameTV = (TextView) view
					.findViewById(R.id.gamedetail_comment_nickname_tv);
			this.phoneModelTV = (TextView) view
					.findViewById(R.id.gamedetail_comment_phone_model_tv);
			this.wonderfulCommentTV = (TextView) view
					.findViewById(R.id.gamedetail_comment_wonderful_comment_tv);
			this.wonderfulCommentImg = (ImageView) view
					.findViewById(R.id.gamedetail_comment_wonderful_comment_img);
			this.scoreTV = (TextView) view
					.findViewById(R.id.gamedetail_comment_score_tv);
			this.contentTV = (TextView) view
					.findViewById(R.id.gamedetail_comment_content_tv);
			this.userIV = (CircleImageView) view
					.findViewById(R.id.user_icon_iv);
		}
		
	}


}
