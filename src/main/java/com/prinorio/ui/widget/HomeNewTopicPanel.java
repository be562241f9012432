/*
 * Shows a titled panel holding one image tile per GameListItemBean, and sends taps on it to other
 * screens. setListCode supplies the code used when the title bar is tapped. setData stores the
 * items and rebuilds the tiles. Each tile image carries its bean as a tag, so both the tile click
 * handler and refreshView can read it back. Taps on the title bar or on a tile also send an
 * analytics event.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeNewTopicPanel extends LinearLayout implements
		View.OnClickListener {
	private TextView mTitleTV;
	private TextView mMoreTV;
	private LinearLayout mTopicView;
	private RelativeLayout titleBar;
	private Context mContext;
	private String mListcode;
	private String mListname;
	/**
	 * Holds the last non-empty list passed to setData and is never cleared, so later empty input
	 * leaves the old tiles in place.
	 */
	private ArrayList<GameListItemBean> mList;

	public HomeNewTopicPanel(Context context) {
		super(context);
		init(context);
	}

	public HomeNewTopicPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.homenew_topicpanel, this);
		mTitleTV = (TextView) findViewById(R.id.panel_title_tv);
		mMoreTV = (TextView) findViewById(R.id.panel_more_tv);
		mTopicView = (LinearLayout) findViewById(R.id.topic_list);
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		// Only the title bar, not the whole panel, is wired to onClick.
		titleBar.setOnClickListener(this);
	}

	public void setTitle(String title) {
		mTitleTV.setText(title);
	}

	public void setListCode(String listCode, String listName) {
		mListcode = listCode;
		mListname = listName;
	}

	public void setVisiable(boolean vis) {
		this.setVisibility(vis ? View.VISIBLE : View.GONE);
	}

	public void setData(ArrayList<GameListItemBean> list) {
		// A null or empty list keeps the previous list, so updateView rebuilds the old tiles, or
		// does nothing if there were none.
		if (list != null && list.size() > 0) {
			mList = list;
		}
		updateView();
	}

	@Override
	public void onClick(View v) {
		// Without a code from setListCode, the tap only logs an error.
		if (mListcode != null) {
			UIUtils.gotoSubjectsListActivity(mListcode);
			MobclickAgent.onEvent(MainApplication.curActivityContext,
					"EVT_HOMENEW_TOPIC_CLICK", " [LISTCODE] = " + mListcode);
		}else{
			JLog.e("test", "listcode is null!!!");
		}
	}

	@Override
	public void invalidate() {
		refreshView();
	}

	private void updateView() {
		if (mList == null || mList.size() == 0) {
			return;
		}
		// Tile size comes from the screen width, not the panel's own width. With screenWidth 1080,
		// parentLay is 1050, w is 840 and h is 420: a 2:1 tile at four fifths of that width.
		int parentLay = ClientInfo.getInstance().screenWidth - 30;
		int w = parentLay * 4 / 5;
		int h = (w) / 2;
		// Old tiles are removed first, so repeated setData calls do not append duplicates.
		mTopicView.removeAllViews();
		for (GameListItemBean topic : mList) {
			View topicItem = LayoutInflater.from(mContext).inflate(
					R.layout.homenew_topicpanel_item, null);
			ImageView topicImg = (ImageView) topicItem
					.findViewById(R.id.topic_iv);
			// This tag is what the click handler below and refreshView read back.
			topicImg.setTag(topic);
			topicImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GameListItemBean item = (GameListItemBean) v.getTag();
					UIUtils.onClickGameListItem(item);
					MobclickAgent.onEvent(MainApplication.curActivityContext,
							"EVT_HOMENEW_TOPIC_ITEM_CLICK",
							" [LISTCODE] = " + item.itemCode);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,
					h);
			topicItem.setLayoutParams(params);

			BitmapMgr.loadBitmap(topicImg, topic.itemImg);
			mTopicView.addView(topicItem);
		}
	}

	private void refreshView() {
		if (mList == null || mList.size() == 0 || mTopicView == null) {
			return;
		}
		int count = mTopicView.getChildCount();
		// Assumes every child was built by updateView, so each has a topic_iv whose tag is a bean.
		for (int i = 0; i < count; i++) {
			ImageView topicImg = (ImageView) mTopicView.getChildAt(i)
					.findViewById(R.id.topic_iv);
			GameListItemBean topic = (GameListItemBean) topicImg.getTag();
			BitmapMgr.loadBitmap(topicImg, topic.itemImg);
		}
	}
}
