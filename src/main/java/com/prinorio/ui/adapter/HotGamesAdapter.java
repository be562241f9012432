/*
 * Shows up to HOT_GAMES_SHOW_COUNT games from a list, each with an icon, a name and an optional
 * discount badge. getView delegates to initMyGameConvertView, which reuses the recycled view and
 * its ViewHolder tag. createHolder is the one place the child views are looked up, and it is
 * protected along with the holder and the list. onItemClick logs an analytics event and opens the
 * game's detail screen.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HotGamesAdapter extends BaseAdapter {

	public static final int HOT_GAMES_SHOW_COUNT = 16;
	protected ArrayList<GameBean> games = new ArrayList<GameBean>();
	protected Context ctx;

	public HotGamesAdapter(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		// Caps the shown count: 20 games give 16 rows, while 5 games give 5.
		int count = games.size();
		if (count > HOT_GAMES_SHOW_COUNT) {
			count = HOT_GAMES_SHOW_COUNT;
		}
		return count;
	}

	@Override
	public GameBean getItem(int arg0) {
		// Bounds are checked against the full list, not the capped count. Null comes back only for
		// negative or past-the-end positions.
		if (arg0 >= 0 && arg0 < games.size()) {
			return games.get(arg0);
		} else {
			return null;
		}
	}

	protected class ViewHolder {
		ImageView gameIconIV;
		TextView gameNameTV;
		TextView discountTV;
	}

	protected ViewHolder createHolder(View v) {
		ViewHolder holder = new ViewHolder();
		holder.gameIconIV = (ImageView) v.findViewById(R.id.hotgames_iv);
		holder.gameNameTV = (TextView) v.findViewById(R.id.hotgames_tv);
		holder.discountTV = (TextView) v
				.findViewById(R.id.hotgames_discount_tv);
		return holder;
	}

	protected View initMyGameConvertView(View convertView, int position) {
		View v;
		ViewHolder holder;
		if (convertView == null) {
			v = LayoutInflater.from(ctx).inflate(R.layout.hotgames_item, null);
			holder = createHolder(v);

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		GameBean info = getItem(position);

		if (info != null) {

			if (info.gameIconSmall != null && !info.gameIconSmall.isEmpty())
				Picasso.with(ctx).load(info.gameIconSmall)
						.placeholder(R.drawable.default_icon1)
						.into(holder.gameIconIV);
			else {
				// Without a URL, any pending load into this recycled ImageView is cancelled first.
				// A late result then cannot overwrite the default icon.
				Picasso.with(ctx).cancelRequest(holder.gameIconIV);
				holder.gameIconIV.setImageResource(R.drawable.default_icon1);
			}

			holder.gameNameTV.setText(info.gameName);
			// A discount other than "10" is shown with a fixed suffix; a null or "10" discount
			// hides the badge.
			if ((info.dctGame != null) && !"10".equals(info.dctGame)) {
				holder.discountTV.setVisibility(View.VISIBLE);
				holder.discountTV.setText(info.dctGame
						+ "\u6298");
			} else {
				holder.discountTV.setVisibility(View.GONE);
			}
		}

		return v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initMyGameConvertView(convertView, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setGamesList(ArrayList<GameBean> arrayList) {
		// A null or empty argument is ignored and the previous list stays. Otherwise the caller's
		// list is kept by reference, not copied.
		if (arrayList == null || arrayList.isEmpty())
			return;

		games = arrayList;
	}

	public void onItemClick(int position) {

		// Relies on getItem's bounds check, so an out-of-range position does nothing. The event
		// label carries the position and the package name.
		GameBean info=getItem(position);
		if (info == null) {
			return;
		}
		
		MobclickAgent.onEvent(MainApplication.curActivityContext, "E_HOT_SEARCH_GAME_CLICK", " [id] = " + position + " [PKG] = " + info.gamePkgName);
		UIUtils.gotoGameDetail(info.gameCode, info.gamePkgName, info.gameName,info.listcode);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are skipped rather than passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
