/*
 * Shows game categories as rows of one of two shapes, chosen by listcode: "113" rows show the
 * category name with up to three game icons, and every other row shows a single banner image.
 * setData copies the incoming list into items and redraws. getView builds or reuses a row through
 * ViewHolder and toggles which part is visible. setImgView binds each icon with a click handler
 * that opens the game and logs an analytics event.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GameTypeAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter; setData copies into it, so later changes to the caller's list do not
	 * show until setData is called again.
	 */
	private ArrayList<GameListItemBean> items = new ArrayList<GameListItemBean>();
	private Context context;
	private int imgW;

	public void setData(ArrayList<GameListItemBean> listdata) {
		// A null list keeps the current rows and does not redraw.
		if (listdata == null) {
			return;
		}
		items.clear();
		items.addAll(listdata);
		notifyDataSetChanged();
	}

	public GameTypeAdapter(Context context) {
		this.context = context;
		// Screen width is read once at construction and sizes the banner of each newly inflated
		// row.
		imgW = ClientInfo.getInstance().screenWidth;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GameListItemBean getItem(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from the ArrayList.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_game_type_item, null);
			viewHolder = new ViewHolder();
			viewHolder.gameTypeName = (TextView) convertView
					.findViewById(R.id.type_name_tv);
			viewHolder.gameIcon1 = (ImageView) convertView
					.findViewById(R.id.game_icon_iv01);
			viewHolder.gameIcon2 = (ImageView) convertView
					.findViewById(R.id.game_icon_iv02);
			viewHolder.gameIcon3 = (ImageView) convertView
					.findViewById(R.id.game_icon_iv03);
			viewHolder.gameTypeRL = (RelativeLayout) convertView
					.findViewById(R.id.gametype_rl);
			viewHolder.subjectBgIV = (ImageView) convertView
					.findViewById(R.id.subject_iv);
			ViewGroup.LayoutParams layoutParams = viewHolder.subjectBgIV
					.getLayoutParams();
			// e.g. a 1080-pixel-wide screen gives a 540 by 216 banner.
			layoutParams.width = imgW >> 1; // 屏幕宽度的一半
			layoutParams.height = imgW / 5; // 屏幕宽度的1/5
			viewHolder.subjectBgIV.setLayoutParams(layoutParams);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GameListItemBean item = items.get(position);
		// Both branches set the visibility of both parts, so a recycled row does not keep the
		// other shape.
		if ("113".equals(item.listcode)) {
			viewHolder.gameTypeRL.setVisibility(View.VISIBLE);
			viewHolder.gameTypeName.setText(item.itemNickName);
			ArrayList<GameListItemBean> gameList = item.subGameListItems;
			if (gameList != null) {
				setImgView(0, gameList, viewHolder.gameIcon1, position);
				setImgView(1, gameList, viewHolder.gameIcon2, position);
				setImgView(2, gameList, viewHolder.gameIcon3, position);
			}
			viewHolder.subjectBgIV.setVisibility(View.GONE);
		} else {
			viewHolder.subjectBgIV.setVisibility(View.VISIBLE);
			if (item.itemImg != null && !item.itemImg.isEmpty()) {
				Picasso.with(context).load(item.itemImg)
						.into(viewHolder.subjectBgIV);
			} else {
				// Cancelling before clearing stops an earlier load for this recycled view from
				// filling it with another row's banner.
				Picasso.with(context).cancelRequest(viewHolder.subjectBgIV);
				viewHolder.subjectBgIV.setImageDrawable(null);
			}
			viewHolder.gameTypeRL.setVisibility(View.GONE);
		}

		return convertView;
	}

	private void setImgView(int id, ArrayList<GameListItemBean> gameList,
			ImageView imageView, int position) {
		// Slot ids 0 to 2 map to sublist entries, and a slot beyond the sublist is hidden, e.g.
		// two games hide the third icon.
		if (id < gameList.size()) {
			imageView.setVisibility(View.VISIBLE);
			final GameListItemBean gameListBean = gameList.get(id);
			// The wrapped GameBean may be null; the icon then falls back to the default, and a
			// click only logs the event.
			final GameBean item = gameListBean.game;
			if (item != null && item.gameIconSmall != null && !item.gameIconSmall.isEmpty()) {
				Picasso.with(context).load(item.gameIconSmall)
						.placeholder(R.drawable.default_icon1)
						.into(imageView);
			} else {
				Picasso.with(context).cancelRequest(imageView);
				imageView.setImageResource(R.drawable.default_icon1);
			}
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item != null) {
						// itemType is read from the list entry, not the GameBean; type 4 opens the
						// market page, and other types open the detail page with direct set to
						// false.
						if (gameListBean.itemType == 4) {
							UIUtils.gotoMarket(item.gamePkgName, item.gameCode);
						} else {
							UIUtils.gotoGameDetail(item.gameCode,
									item.gamePkgName, item.gameName, false,
									item.listcode);
						}
					}
					// The analytics event is sent on every icon click, whether or not a game was
					// opened.
					MobclickAgent.onEvent(MainApplication.curActivityContext,
							"E_GAMETYPE_GAME_CLICK");
				}
			});
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	static class ViewHolder {
		TextView gameTypeName;
		ImageView gameLine, gameIcon1, gameIcon2, gameIcon3, subjectBgIV;
		RelativeLayout gameTypeRL;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		// Android's Observable.unregisterObserver throws for a null observer, so a null is ignored
		// here.
		if (dataSetObserver != null) {
			super.unregisterDataSetObserver(dataSetObserver);
		}
	}

}
