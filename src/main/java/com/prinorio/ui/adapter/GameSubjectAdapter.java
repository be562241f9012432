/*
 * Shows subject entries as rows with a banner image sized from the screen width, a title, a tip
 * text and an item count. setSubjects swaps in a new list, getView inflates or reuses a row and
 * hands the item to that row's Holder, and Holder.updateView fills or hides each field. Holder is
 * an inner class so that it can read the adapter's context and image size.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameSubjectAdapter extends BaseAdapter {

	private ArrayList<GameListItemBean> subjects;

	private Context ctx;
	private LayoutInflater layoutInflater;
	private int imageW,imageH;
	
	public void setSubjects(ArrayList<GameListItemBean> subjects) {
		// A null or empty list is ignored and the old one kept; this method does not call
		// notifyDataSetChanged, so the caller has to trigger the redraw.
		if (subjects != null && !subjects.isEmpty()) {
			this.subjects = subjects;
		}
	}
	
	public GameSubjectAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.ctx = context;
		subjects = new ArrayList<GameListItemBean>();
		// Banner is 30 pixels narrower than the screen at a 2:1 ratio, e.g. a 1080-wide screen
		// gives 1050 by 525.
		imageW=ClientInfo.getInstance().screenWidth-30;
		imageH=imageW/2;
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public GameListItemBean getItem(int position) {
		// Out-of-range positions give null, which updateView treats as nothing to bind.
		if (position < 0 || position >= subjects.size()) {
			return null;
		}
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_subjects, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.updateView(getItem(position));
		return convertView;
	}

	private class Holder {
		private ImageView subjectIV;

		private TextView subjectTV;
		private TextView subjectTitleTV;
		private TextView subjectCountTV;

		public Holder(View convertView) {

			subjectIV = (ImageView) convertView.findViewById(R.id.subjects_iv);
			ViewGroup.LayoutParams layoutParams = subjectIV.getLayoutParams();
			// Size is applied once, when the row is created; recycled rows keep it.
			layoutParams.width=imageW;
			layoutParams.height=imageH;
			subjectIV.setLayoutParams(layoutParams);
			subjectTitleTV = (TextView) convertView
					.findViewById(R.id.subject_title_tv);
			subjectTV = (TextView) convertView
					.findViewById(R.id.subjects_tip_tv);
			subjectCountTV = (TextView) convertView
					.findViewById(R.id.subjects_count_tv);
		}

		public void updateView(GameListItemBean item) {
			if (item == null) {
				return;
			}

			if (item.itemImg != null && !item.itemImg.isEmpty()) {
				Picasso.with(ctx).load(item.itemImg)
						.placeholder(R.drawable.default_icon1).into(subjectIV);
			} else {
				// Cancelling first keeps a pending load for a recycled row's old image from
				// replacing the placeholder.
				Picasso.with(ctx).cancelRequest(subjectIV);
				subjectIV.setImageResource(R.drawable.default_icon1);
			}

			if (TextUtils.isEmpty(item.itemComment)) {
				subjectTV.setVisibility(View.GONE);
			} else {
				subjectTV.setVisibility(View.VISIBLE);
				subjectTV.setText(item.itemComment);
			}
			int count=0;
			// For itemType 7 the count comes from the linked wapLink when present, otherwise from
			// the item itself; a count of 0 hides the label.
			if(item.itemType==7&&item.wapLink!=null){
				count=item.wapLink.itemCount;
			}else{
				count=item.itemCount;
			}
			if (count == 0) {
				subjectCountTV.setVisibility(View.GONE);
			} else {
				subjectCountTV.setVisibility(View.VISIBLE);
				subjectCountTV.setText(ctx.getString(R.string.sub_account,
						count));
			}

			if (TextUtils.isEmpty(item.itemNickName)) {
				subjectTitleTV.setVisibility(View.GONE);
			} else {
				subjectTitleTV.setVisibility(View.VISIBLE);
				subjectTitleTV.setText(item.itemNickName);
			}

		}

	}
}
