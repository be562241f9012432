/*
 * Lists news links, each with an icon, title, body text and time; every batch passed to addNews is
 * added after the items already shown. A title turns orange when its item's top flag is 1.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.WapLinkBean;
import com.prinorio.gamecenter.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<WapLinkBean> gameNews;

	public NewsListAdapter(Context context) {
		super();
		this.context = context;
		gameNews = new ArrayList<WapLinkBean>();
	}

	/**
	 * Appends rather than replaces, so repeated calls grow the list; null is ignored without a
	 * redraw.
	 */
	public void addNews(ArrayList<WapLinkBean> games) {
		if (games == null) {
			return;
		}
		gameNews.addAll(games);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gameNews.size();
	}

	@Override
	public WapLinkBean getItem(int position) {
		// Out-of-range positions give null, and getView then returns the row without binding it.
		if (position < gameNews.size() && position >= 0) {
			return gameNews.get(position);
		} else {
			return null;
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView newsIV;
		TextView newsTitleTV;
		TextView newsContentTV;
		TextView newsTimeTV;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		View view = null;
		// A row is inflated and its holder built only when no recycled view is offered.
		if (convertView == null) {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.news_item, null);
			vh = new ViewHolder();
			vh.newsIV = (ImageView) view.findViewById(R.id.news_icon_iv);
			vh.newsTitleTV = (TextView) view.findViewById(R.id.news_title);
			vh.newsContentTV = (TextView) view.findViewById(R.id.news_content);
			vh.newsTimeTV = (TextView) view.findViewById(R.id.news_time);

			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}

		WapLinkBean bean = getItem(position);
		if (bean == null) {
			return view;
		}

		if (bean.wapIconUrl != null && ! bean.wapIconUrl.isEmpty()) {
            Picasso.with(this.context)
                    .load(bean.wapIconUrl)
                    .placeholder(R.drawable.default_icon1)
			        .into(vh.newsIV);
		} else {
			// Cancelling keeps a pending image load for the view's previous item from replacing
			// the default icon.
			Picasso.with(this.context).cancelRequest(vh.newsIV);
			vh.newsIV.setImageResource(R.drawable.default_icon1);
		}
		vh.newsTitleTV.setText(bean.wapTitle);
		// A wapTopFlag of exactly 1 gives an orange title; any other value sets black, which a
		// recycled row needs because it may have been orange before.
		if (1 == bean.wapTopFlag) {
			vh.newsTitleTV.setTextColor(this.context.getResources().getColor(
					R.color.cmmn_orange));
		} else {
			vh.newsTitleTV.setTextColor(this.context.getResources().getColor(
					R.color.cmmn_black));
		}
		vh.newsContentTV.setText(bean.wapContent);
		vh.newsTimeTV.setText(bean.wapTime);

		return view;
	}

}
