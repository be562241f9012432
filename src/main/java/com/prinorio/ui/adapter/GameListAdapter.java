/*
 * Binds a list of GameBean records to reusable rows that show an icon, a name, an optional rank
 * number, a discount or coupon label, the size, the download count, a comment, a type tag and a
 * download ProgressButton. Data arrives through setData, addData or clearAll, and each of these
 * redraws the list. getView fills recycled rows through a ViewHolder and records each shown
 * package name in pkgs. The download listener redraws only when a refreshed package is in that
 * set, and it only gets events between setDownlaodRefreshHandle and removeDownLoadHandler, while
 * onItemClick and onItemLongClick open the market, a detail page or a state-specific dialog.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.dialog.PopmenuDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.ProgressButton;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.RootActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

public class GameListAdapter extends GameListBaseAdapter {

	protected ArrayList<GameBean> items = new ArrayList<GameBean>();
	protected Context ctx;
	/**
	 * Created in initAdapter, but it only reaches AppManagerCenter when setDownlaodRefreshHandle
	 * passes it on.
	 */
	private UIDownLoadListener listener = null;

	// 是否展示排行
	private boolean isShowIndex = false;

	/**
	 * Holds the package names of the items getView has bound; entries are added and never removed
	 * here, so the set grows with each distinct package shown and filters the listener's refresh
	 * events.
	 */
	private HashSet<String> pkgs = new HashSet<String>();
	private boolean isShowClass = false;
	/**
	 * Added to the row position to form the rank number, e.g. startId 1 makes position 0 show "1".
	 */
	private int startId = 0;

	public GameListAdapter(Context ctx, boolean isShowIndex, int startId) {
		this.ctx = ctx;
		initAdapter();
		this.isShowIndex = isShowIndex;
		this.startId = startId;
	}

	public GameListAdapter(Context ctx) {
		this(ctx, false, 0);
	}

	private void initAdapter() {
		listener = new UIDownLoadListener() {

			@Override
			public void onRefreshUI(String pkgname) {
				// Events for packages that no row has displayed are ignored, so unrelated
				// downloads do not redraw the whole list.
				if (pkgs.contains(pkgname)) {
					notifyDataSetChanged();
				}
			}
		};
	}

	public void setIsShowClass(boolean showClazz) {
		this.isShowClass = showClazz;
	}

	public void setData(ArrayList<GameBean> games) {
		if (games != null) {
			// The caller's list itself is kept, not a copy, so later addData and clearAll change
			// that same list; a null argument keeps the current data but still redraws.
			items = games;
		}
		notifyDataSetChanged();
	}

	public void addData(ArrayList<GameBean> games) {
		if (games != null) {
			items.addAll(games);
		}
		notifyDataSetChanged();
	}

	public void clearAll() {
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GameBean getItem(int i) {
		// Out-of-range positions return null instead of throwing, and getView then returns the row
		// unchanged.
		if (i < 0 || items.isEmpty() || i >= items.size()) {
			return null;
		}
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.activity_game_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.gameIcon = ((ImageView) convertView
					.findViewById(R.id.game_iv));
			viewHolder.gameName = ((TextView) convertView
					.findViewById(R.id.game_name_tv));
			viewHolder.gameDisscount = (TextView) convertView
					.findViewById(R.id.game_discount_tv);
			viewHolder.gameCoupon = (TextView) convertView
					.findViewById(R.id.game_coupon_tv);
			viewHolder.gameSize = ((TextView) convertView
					.findViewById(R.id.game_size_tv));
			viewHolder.downLoadCount = (TextView) convertView
					.findViewById(R.id.download_count_tv);
			viewHolder.gameCornerIcon = (ImageView) convertView
					.findViewById(R.id.game_image_tag);
			viewHolder.gameComment = (TextView) convertView
					.findViewById(R.id.game_desc);
			viewHolder.gameTagTV = (TextView) convertView
					.findViewById(R.id.game_tag_tv);
			viewHolder.gameTypeTV = (TextView) convertView
					.findViewById(R.id.game_type_tv);
			// Same padding that ViewHolder.setTypeTextBg reapplies after changing the background.
			viewHolder.gameTypeTV.setPadding(2, 0, 16, 0);

			viewHolder.gameNumberTitle = (TextView) convertView
					.findViewById(R.id.item_title_number_tv);
			// Listeners are attached once per inflated row and read the holder at click time, so
			// on a recycled row they act on whatever item the row now shows; the type tag searches
			// for its current text.
			viewHolder.gameTypeTV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UIUtils.gotoSearchKeyWordActivity(viewHolder.gameTypeTV
							.getText().toString(), (byte) 1);
				}
			});
			viewHolder.dividerView2 = (TextView) convertView
					.findViewById(R.id.divider_tv);
			viewHolder.downloadBtn = (ProgressButton) convertView
					.findViewById(R.id.game_download_btn);
			viewHolder.downloadBtn.setDownloadColor(ctx.getResources()
					.getColor(R.color.cmmn_orange));
			viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// After the button handles the press, the whole list is redrawn so every row
					// reflects any state it changed.
					viewHolder.downloadBtn.onClick();
					notifyDataSetChanged();
				}
			});
			viewHolder.baseInfoLL = (RelativeLayout) convertView
					.findViewById(R.id.game_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GameBean item = getItem(position);
		if (item == null) {
			return convertView;
		}

		// Registering the package here lets the download listener redraw when this row's package
		// changes.
		pkgs.add(item.gamePkgName);
		// Rebinding on every call keeps a recycled button tied to the item at this position.
		viewHolder.downloadBtn.setGameInfo(item);

		if (item.gameIconSmall != null && !item.gameIconSmall.isEmpty()) {
			Picasso.with(ctx).load(item.gameIconSmall)
					.placeholder(R.drawable.default_icon1)
					.into(viewHolder.gameIcon);
		} else {
			// Cancelling first stops a load started for the row's previous item from later
			// replacing the default icon.
			Picasso.with(ctx).cancelRequest(viewHolder.gameIcon);
			viewHolder.gameIcon.setImageResource(R.drawable.default_icon1);
		}
		// A rich-text name is rendered as HTML and hides the rank number, even when isShowIndex is
		// set.
		if (item.gameRTFGameName != null) {
			viewHolder.gameName.setText(Html.fromHtml(item.gameRTFGameName));
			viewHolder.gameNumberTitle.setVisibility(View.GONE);
		} else {
			if (isShowIndex) {
				viewHolder.gameNumberTitle.setVisibility(View.VISIBLE);
				// Ranks above 99 are blanked: with startId 1, position 98 shows "99", while
				// position 99 gives 100 and shows empty text.
				if (startId + position > 99) {
					viewHolder.gameNumberTitle.setText("");
				} else {
					viewHolder.gameNumberTitle.setText(String.valueOf(startId
							+ position));
				}
				viewHolder.gameName.setText(item.gameName);
			} else {
				viewHolder.gameName.setText(item.gameName);
				viewHolder.gameNumberTitle.setVisibility(View.GONE);
			}
		}
		// A discount label wins over a coupon; a null dctGame or the value "10" falls through to
		// the coupon check, e.g. "8.5" shows "8.5折" and hides the coupon.
		if (item.dctGame != null && !"10".equals(item.dctGame)) {
			viewHolder.gameDisscount.setVisibility(View.VISIBLE);
			viewHolder.gameDisscount.setText(item.dctGame + "折");
			viewHolder.gameCoupon.setVisibility(View.GONE);
		} else {
			viewHolder.gameDisscount.setVisibility(View.GONE);
			if (item.getCouponAmountSum() != 0) {
				viewHolder.gameCoupon.setVisibility(View.VISIBLE);
				// The coupon sum is divided by 100 before the 元优惠券 suffix is added; a zero sum
				// hides the label.
				viewHolder.gameCoupon.setText(String.valueOf((item
						.getCouponAmountSum() / 100))
						+ "元优惠券");
			} else {
				viewHolder.gameCoupon.setVisibility(View.GONE);
			}
		}
		viewHolder.gameSize.setText(item.gameSizeShow);
		if (item.gameDownloadCountNick != null) {
			viewHolder.downLoadCount.setText(ctx.getString(
					R.string.game_list_download, item.gameDownloadCountNick));
		} else {
			viewHolder.downLoadCount.setText("");
		}
		final String itemComment = item.itemComment;
		if (itemComment == null || TextUtils.isEmpty(itemComment)) {
			viewHolder.gameComment.setVisibility(View.GONE);
		} else {
			viewHolder.gameComment.setVisibility(View.VISIBLE);
			viewHolder.gameComment.setText(itemComment);
		}
		// The type tag shows only when setIsShowClass(true) was called and the item has a
		// non-empty gameClass.
		if (isShowClass) {
			String gameType = item.gameClass;
			if (TextUtils.isEmpty(gameType)) {
				viewHolder.gameTypeTV.setVisibility(View.GONE);
			} else {
				viewHolder.gameTypeTV.setVisibility(View.VISIBLE);
				viewHolder.gameTypeTV.setText(gameType);
			}
		} else {
			viewHolder.gameTypeTV.setVisibility(View.GONE);
		}

		return convertView;
	}

	private void downloadCancel(GameBean item) {
		AppManagerCenter.cancelDownload(item);
	}

	static class ViewHolder {
		ImageView gameIcon, gameCornerIcon;
		TextView gameName, downLoadCount, gameTagTV, gameTypeTV,
				gameNumberTitle;
		TextView gameDisscount;
		TextView gameCoupon;
		TextView gameSize;
		ProgressButton downloadBtn;
		RelativeLayout baseInfoLL;
		// 增加游戏描述
		TextView gameComment;
		TextView dividerView2;

		/**
		 * Even counts get the green background and odd counts the blue, e.g. 3 gives blue; padding
		 * is set again afterwards because assigning a background drawable can replace the view's
		 * padding.
		 */
		public void setTypeTextBg(int ct) {
			int resId = 0;
			if (ct % 2 == 0) {
				resId = R.drawable.tag_green_bg;
			} else {
				resId = R.drawable.tag_blue_bg;
			}
			gameTypeTV.setBackgroundResource(resId);
			gameTypeTV.setPadding(2, 0, 16, 0);
		}
	}

	/**
	 * Positions outside the list are ignored; itemType 4 opens the market page for the package,
	 * and any other type opens the game detail page with direct and listcode passed through.
	 */
	public void onItemClick(int pos, boolean direct) {
		if (pos >= 0 && pos < items.size()) {
			GameBean item = getItem(pos);
			if (item != null) {
				if (item.itemType == 4) {
					UIUtils.gotoMarket(item.gamePkgName, item.gameCode);
				} else {
					UIUtils.gotoGameDetail(item.gameCode, item.gamePkgName,
							item.gameName, direct, item.listcode);
				}
			}
		}
	}

	/**
	 * Opens a dialog that matches the game's current download or install state in
	 * AppManagerCenter; states without a case show nothing.
	 */
	public void onItemLongClick(RootActivity parent, int pos) {
		if (pos >= 0 && pos < items.size()) {
			final GameBean item = getItem(pos);
			int userAppState = AppManagerCenter.getGameAppState(
					item.gamePkgName, item.gameCode, item.gameVersionCode);
			switch (userAppState) {
			case AppManagerCenter.APP_STATE_DOWNLOADING:
				// Only the cancel-download choice cancels; other menu entries do nothing.
				DialogUtils.createCancleDlg(parent,
						new PopmenuDialog.OnClickListener() {

							@Override
							public void onClick(int clickId) {
								if (R.string.dlg_cancel_download == clickId) {
									downloadCancel(item);
								}
							}
						});
				break;
			case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
				// This listener cancels for any clickId it receives, without checking which entry
				// was chosen.
				DialogUtils.createCancleDlg(parent,
						new PopmenuDialog.OnClickListener() {

							@Override
							public void onClick(int clickId) {
								downloadCancel(item);
							}
						});
				break;
			case AppManagerCenter.APP_STATE_WAIT:
				DialogUtils.createCancleDlg(parent,
						new PopmenuDialog.OnClickListener() {

							@Override
							public void onClick(int clickId) {
								if (R.string.dlg_cancel_download == clickId) {
									AppManagerCenter.cancelDownload(item);
								}
							}
						});
				break;
			case AppManagerCenter.APP_STATE_DOWNLOADED:
				DialogUtils.createDeleteDlg(parent,
						new PopmenuDialog.OnClickListener() {

							@Override
							public void onClick(int clickId) {
								if (R.string.dlg_delete_pkg == clickId) {
									AppManagerCenter.deleteDownloadGameApk(item);
								}

							}
						});
				break;
			case AppManagerCenter.APP_STATE_INSTALLED:
				DialogUtils.createUninstallDlg(parent,
						new PopmenuDialog.OnClickListener() {

							@Override
							public void onClick(int clickId) {
								if (R.string.dlg_uninstall_game == clickId) {
									AppManagerCenter
											.uninstallGameApp(item.gamePkgName);
								}

							}
						});
				break;
			case AppManagerCenter.APP_STATE_UPDATE:
				// Starting an online game with no logged-in user shows the login dialog instead,
				// and the uninstall choice removes the package.
				DialogUtils.createMultiDlg(parent,
						new PopmenuDialog.OnClickListener() {

							@Override
							public void onClick(int clickId) {
								if (R.string.dlg_start_game == clickId) {
									if (MainApplication.getCurUser() == null
											&& item.gameType == GameBean.GameType.ONLINE_GAME) {
										DialogUtils.showLoginDialog();
									} else {
										UIUtils.startGame(item);
									}
								} else if (R.string.dlg_uninstall_game == clickId) {
									AppManagerCenter
											.uninstallGameApp(item.gamePkgName);
								}
							}
						});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Counterpart of setDownlaodRefreshHandle; after this call, download progress no longer
	 * redraws this adapter.
	 */
	public void removeDownLoadHandler() {
		AppManagerCenter.removeDownloadRefreshHandle(listener);
	}

	public void setDownlaodRefreshHandle() {
		AppManagerCenter.setDownloadRefreshHandle(listener);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		// Android's Observable.unregisterObserver throws IllegalArgumentException for a null
		// observer, so a null is ignored here.
		if (dataSetObserver != null) {
			super.unregisterDataSetObserver(dataSetObserver);
		}
	}
}
