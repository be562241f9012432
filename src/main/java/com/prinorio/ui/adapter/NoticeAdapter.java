/*
 * Fills a GridView with a single row of image tiles, one column per item, and sizes every tile
 * from the screen width. setData sets the grid's column count, computes the tile width and height,
 * and fixes the count that getCount reports, so the grid shows nothing until it is called. Tapping
 * the first tile opens the preorder list for that item; any other tile is handed to
 * UIUtils.onClickGameListItem, and each tap is logged.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
	private Context mContext;
    private GridView gridView;

	private ArrayList<GameListItemBean> items = new ArrayList<GameListItemBean>();
	private int itemWidth;
	private int itemHeight;
	private int column;

	public NoticeAdapter(Context context, GridView gv) {
		mContext = context;
        gridView = gv;
	}

	public void setData(ArrayList<GameListItemBean> gridInfos) {
		if (gridInfos == null) {
			return;
		}
		items = gridInfos;
		// The column count is the list size at this moment, and getCount returns it.
		column = gridInfos.size();

        gridView.setNumColumns(column);


        // Sizes are recomputed only for a non-empty list; an empty one keeps the previous sizes
        // and makes getCount 0.
        if (column != 0) {
            int padding = (int) dpToPx(mContext, 15);
            int space = (int) dpToPx(mContext, column*5);
            // Width splits the screen, less 15 dp of padding and 5 dp of spacing per column,
            // evenly: for a 1080 px screen at density 3 with three columns, (1080 - 45 - 45) / 3 =
            // 330 px.
            itemWidth = (ClientInfo.getInstance().screenWidth - padding - space) / column;
            float widthItem = MainApplication.curActivityContext.getResources().getDisplayMetrics().density;
            // Height ignores the column count and is one sixth of the screen width less 20 dp:
            // 1080 px at density 3 gives (1080 - 60) / 6 = 170 px.
            itemHeight = (int) (ClientInfo.getInstance().screenWidth - widthItem*20) / 6;
        }

		notifyDataSetChanged();
	}

	/**
	 * Converts dp to pixels with the given context's display metrics; for example, 15 dp at
	 * density 3 is 45 px.
	 */
	public static float dpToPx(Context context, int dp) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				r.getDisplayMetrics());

		return px;
	}

	@Override
	public int getCount() {
		return column;
	}

	@Override
	public GameListItemBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView image;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// The size is applied when a row is inflated and again when it is reused, so every row
		// follows the current cell size.
		View view = convertView;

		if (convertView == null) {
			view = LayoutInflater.from(MainApplication.curActivityContext)
					.inflate(R.layout.activity_home_notice_item, null);
			vh = new ViewHolder();
			vh.image = (ImageView) view.findViewById(R.id.notice_item_iv);
            vh.image.setScaleType(ImageView.ScaleType.FIT_XY);
			ViewGroup.LayoutParams layoutParams = vh.image.getLayoutParams();

			// size the image to the cell computed in setData
			layoutParams.width = itemWidth;
			layoutParams.height = itemHeight;

            vh.image.setLayoutParams(layoutParams);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
			ViewGroup.LayoutParams layoutParams = vh.image.getLayoutParams();
			layoutParams.width = itemWidth;
			layoutParams.height = itemHeight;
			vh.image.setLayoutParams(layoutParams);
		}

		String url = items.get(position).itemImg;

		// With no columns or no URL, any pending load is cancelled and the image cleared, so a
		// recycled tile shows nothing.
		if (column != 0 && url != null && !url.isEmpty()) {
            Picasso.with(MainApplication.appContext)
                    .load(url)
                    .placeholder(R.drawable.default_icon1)
                    .into(vh.image);
		} else {
			Picasso.with(MainApplication.appContext).cancelRequest(vh.image);
			vh.image.setImageDrawable(null);
		}

		// A new listener is set on every bind so it captures this row's position; the item is read
		// from items at tap time.
		vh.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_HOME_IMGBTN_CLICK",  "id="+position);
				if (position == 0) {
					UIUtils.gotoPreorderListActivity(items.get(position).itemCode, items.get(position).itemNickName, items.get(position).itemDesc);
				} else {
					UIUtils.onClickGameListItem(items.get(position));
				}
			}
		});

		return view;
	}
}
