/*
 * Feeds an endlessly scrolling banner carousel. getCount reports Short.MAX_VALUE whenever there is
 * data, and getItem and getItemIndex fold any position back onto the real list by modulo. getView
 * builds a full-width image cell about half as tall as it is wide. setTitleAndButton is called
 * from outside with an item and a button, and labels that button from the game's current download
 * or install state. A click on the button runs onClickGameItemBtn to start, pause, install or
 * launch the game, then calls setTitleAndButton again so the label matches the new state.
 */
package com.prinorio.ui.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GalleryFlowAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list so the size checks never see null; setData replaces this reference
	 * with the caller's list rather than copying it.
	 */
	private ArrayList<GameListItemBean> items = new ArrayList<GameListItemBean>();

	public void setData(ArrayList<GameListItemBean> games) {
		// A null or empty list is ignored, so the carousel keeps showing the previous items
		// instead of going blank.
		if (null == games || 0 == games.size()) {
			return;
		}
		this.items = games;
		this.notifyDataSetChanged();

	}

	public int getItemsSize() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	/**
	 * Reporting Short.MAX_VALUE (32767) lets the gallery scroll far in either direction without
	 * reaching an end; the other methods map those positions back onto real items by modulo.
	 */
	public int getCount() {
		if (items.size() > 0)
			return Short.MAX_VALUE;
		else
			return 0;
	}

	public GameListItemBean getItem(int position) {
		// Example with 3 items: position 7 maps to 7 % 3 = 1, the second item.
		if (items.size() > 0)
			return items.get(position % items.size());
		else
			return items.get(position);
	}

	/**
	 * Gives the real list index behind a gallery position, using the same modulo as getItem; it
	 * returns 0 when there is no data.
	 */
	public int getItemIndex(int position) {
		if (items.size() > 0)
			return position % items.size();
		else
			return 0;
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView image;
	}

	public void setTitleAndButton(final GameListItemBean item,
			final Button viewBtn) {
		if (item == null || viewBtn == null)
			return;

		// Only items of type 2 carry a game and get a live action button; every other type gets a
		// fixed, non-clickable view label.
		if (2 == item.itemType) {
			final GameBean tempItem = item.game;
			if (tempItem == null)
				return;
			int state = AppManagerCenter.getGameAppState(tempItem.gamePkgName,
					tempItem.gameCode, tempItem.gameVersionCode);
			// The label and background follow the state reported by AppManagerCenter; any state
			// without its own case, such as not installed, falls through to the install label.
			switch (state) {
			case AppManagerCenter.APP_STATE_DOWNLOADING:
				int progress = DownloadTaskMgr.getInstance()
						.getDownloadProgress(tempItem.gamePkgName);
				viewBtn.setBackgroundResource(R.drawable.oragen_btn_selector);
				viewBtn.setText(progress + "%");
				break;
			case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
			case AppManagerCenter.APP_STATE_WAIT:
				progress = DownloadTaskMgr.getInstance().getDownloadProgress(
						tempItem.gamePkgName);
				viewBtn.setBackgroundResource(R.drawable.oragen_btn_selector);
				viewBtn.setText(R.string.progress_continue);
				break;
			case AppManagerCenter.APP_STATE_INSTALLED:
				viewBtn.setBackgroundResource(R.drawable.yellow_btn_bg);
				viewBtn.setText(R.string.start);
				break;
			case AppManagerCenter.APP_STATE_UPDATE:
				viewBtn.setBackgroundResource(R.drawable.yellow_btn_bg);
				viewBtn.setText(R.string.update);
				break;
			default:
				viewBtn.setBackgroundResource(R.drawable.oragen_btn_selector);
				viewBtn.setText(R.string.install);
				break;
			}
			viewBtn.setClickable(true);
			viewBtn.setFocusable(true);
			viewBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Acts on the state first, then relabels the same button so it shows the state
					// the action just produced.
					onClickGameItemBtn(item);
					setTitleAndButton(item, viewBtn);
					// umeng统计代码
					MobclickAgent.onEvent(MainApplication.curActivityContext,
							"E_BANNER_BTN", "itemCode=" + item.itemCode
									+ ", type=" + item.itemType);
				}
			});
		} else {
			viewBtn.setText(R.string.view_file);
			viewBtn.setBackgroundResource(R.drawable.yellow_btn_bg);
			viewBtn.setClickable(false);
			viewBtn.setFocusable(false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View localview;
		final GameListItemBean item = getItem(position);
		if (convertView == null) {
			localview = LayoutInflater.from(MainApplication.curActivityContext)
					.inflate(R.layout.activity_home_coverflow_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) localview
					.findViewById(R.id.recommand_icon_iv);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			params.width = ClientInfo.getInstance().screenWidth;
			// Height is half the width minus 6 px; for a 1080 px wide screen that is 540 - 6 =
			// 534.
			params.height = (params.width >> 1) - 6;
			holder.image.setLayoutParams(params);
			// The image is requested only when a cell is first inflated; a reused convertView
			// keeps whatever image it was built with.
			if (item != null) {
				String url = item.itemImg;
				if (url != null && !url.isEmpty()) {
					Picasso.with(MainApplication.appContext).load(url)
							.placeholder(R.drawable.default_icon2)
							.into(holder.image);
				}
			}
			localview.setTag(holder);
		} else {
			localview = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		return localview;
	}

	// 按游戏状态处理按钮点击
	private void onClickGameItemBtn(GameListItemBean item) {
		// Reads the state again at click time rather than trusting the label. Not installed,
		// paused or outdated starts a download; downloading or waiting pauses it; downloaded
		// installs; installed launches the game.
		if (null == item || item.game == null)
			return;

		GameBean game = item.game;
		int state = AppManagerCenter.getGameAppState(game.gamePkgName,
				game.gameCode, game.gameVersionCode);
		switch (state) {
		case AppManagerCenter.APP_STATE_UNEXIST:
		case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
		case AppManagerCenter.APP_STATE_UPDATE:
			UIUtils.downloadApp(game);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOADING:
		case AppManagerCenter.APP_STATE_WAIT:
			AppManagerCenter.pauseDownload(game, true);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOADED:
			AppManagerCenter.installGameApk(game);
			break;
		case AppManagerCenter.APP_STATE_INSTALLED:
			UIUtils.startGame(game);
			break;
		default:
			break;
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored instead of being passed on to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
