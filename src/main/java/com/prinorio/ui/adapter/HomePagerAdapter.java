/*
 * Flattens a list of home-page panels into typed rows and draws each row in a list widget. setData
 * runs convert, which turns each kept panel into a panel divider, a title row and content rows
 * chosen by the panel's display type code. getView then picks the holder and layout for each row's
 * type, reusing convertView and the holder stored in its tag. The constructor's download listener
 * only calls notifyDataSetChanged, and it is attached only between setDownlaodRefreshHandle and
 * removeDownLoadHandler. Row clicks go to UIUtils navigation helpers.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.ProgressButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomePagerAdapter extends BaseAdapter {

	/**
	 * Row type codes returned by getItemViewType. The list widget indexes its recycle pools with
	 * them, so each code must stay between 0 and TYPE_COUNT - 1.
	 */
	private static final int TYPE_TOPIC = 1;
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_GAME_FOUR = 2;// 4个游戏
	private static final int TYPE_GAME = 3;// 1个游戏
	private static final int TYPE_DRIVER_GAME = 4;// 单个游戏分割线
	private static final int TYPE_DRIVER_PANEL = 5;// 分组分割线

	/**
	 * Must cover every row type code above, 0 through 5. Raising a code past 5 without raising
	 * this breaks view recycling.
	 */
	private static final int TYPE_COUNT = 6;

	private static final int GRID_COUNT = 4;

	public int curBgId;
	public String preType;

	/**
	 * Flattened rows built by convert. setData replaces the whole list and never edits it in
	 * place.
	 */
	private ArrayList<HomePageItem> items = new ArrayList<HomePagerAdapter.HomePageItem>();
	/**
	 * Redraws the whole list on any download refresh report and ignores the package name it is
	 * given.
	 */
	private UIDownLoadListener listener = null;
	private Context ctx;
	/**
	 * Selects which game a type 6 panel shows, wrapped by the panel's game count inside convert.
	 */
	private final int lastTodayPanelPos;

	public HomePagerAdapter(Context context, int lastTodayPanelPos) {
		this.ctx = context;
		this.lastTodayPanelPos = lastTodayPanelPos;
		listener = new UIDownLoadListener() {
			@Override
			public void onRefreshUI(String packagename) {
				notifyDataSetChanged();
			}
		};
	}

	/**
	 * A null argument keeps the current rows but still notifies observers. An empty list clears
	 * the rows, because convert returns an empty list for it.
	 */
	public void setData(ArrayList<GameListItemBean> items) {
		if (items != null)
			this.items = convert(items);

		notifyDataSetChanged();
	}

	/**
	 * Registration and removal pass the same listener instance, so both calls must be made on the
	 * same adapter.
	 */
	public void removeDownLoadHandler() {
		AppManagerCenter.removeDownloadRefreshHandle(listener);
	}

	public void setDownlaodRefreshHandle() {
		AppManagerCenter.setDownloadRefreshHandle(listener);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * convert sets a type code on every row it builds, so each row here carries one of the six
	 * codes.
	 */
	public int getItemViewType(int position) {
		return items.get(position).itemtype;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		int typeForPosition = getItemViewType(position);
		HomePageItem item = (HomePageItem) getItem(position);

		// Each branch inflates its layout only when no recycled view is given. Otherwise it relies
		// on convertView carrying a holder of the same class, which holds because the widget
		// recycles views per type code.
		if (typeForPosition == TYPE_TITLE) {
			TitleHolder holder;
			if (convertView == null) {
				holder = new TitleHolder();
				holder.root = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_item_titlebar, null);
				holder.root.setTag(holder);
				view = holder.root;
			} else {
				view = convertView;
				holder = (TitleHolder) view.getTag();
			}
			holder.setdata(item);
		} else if (typeForPosition == TYPE_GAME) {
			GameHolder holder;
			if (convertView == null) {
				holder = new GameHolder();
				holder.root = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_item_game, null);
				holder.root.setTag(holder);
				view = holder.root;
			} else {
				view = convertView;
				holder = (GameHolder) view.getTag();
			}
			holder.setdata(item);
		} else if (typeForPosition == TYPE_GAME_FOUR) {
			// Four-game rows use GameThreeHolder, which fills up to four slots.
			GameThreeHolder holder;
			if (convertView == null) {
				holder = new GameThreeHolder();
				holder.root = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_item_gamethree, null);
				holder.root.setTag(holder);
				view = holder.root;
			} else {
				view = convertView;
				holder = (GameThreeHolder) view.getTag();
			}
			holder.setdata(item);
		} else if (typeForPosition == TYPE_TOPIC) {
			TopicHolder holder;
			if (convertView == null) {
				holder = new TopicHolder();
				holder.root = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_item_topic, null);
				holder.root.setTag(holder);
				view = holder.root;
			} else {
				view = convertView;
				holder = (TopicHolder) view.getTag();
			}
			holder.setdata(item);
		} else if (typeForPosition == TYPE_DRIVER_GAME) {
			// Divider rows have no data to bind; the holder only keeps the root view in the tag.
			DriverHolder holder;
			if (convertView == null) {
				holder = new DriverHolder();
				holder.root = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_item_driver_game, null);
				holder.root.setTag(holder);
				view = holder.root;
			} else {
				view = convertView;
				holder = (DriverHolder) view.getTag();
			}
		} else if (typeForPosition == TYPE_DRIVER_PANEL) {
			DriverHolder holder;
			if (convertView == null) {
				holder = new DriverHolder();
				holder.root = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_item_driver_panel, null);
				holder.root.setTag(holder);
				view = holder.root;
			} else {
				view = convertView;
				holder = (DriverHolder) view.getTag();
			}
		} else {
			// convert never emits any other code, so this branch is not taken for rows it built.
			view = convertView;
		}

		return view;
	}

	/**
	 * Walks the panels in order and appends rows for each one. Panels with a null or empty
	 * sub-list add nothing, and display type codes other than 3, 5, 6 and 7 add nothing either.
	 * Every kept panel starts with a panel divider and a title row, and the title row holds the
	 * panel bean itself so the title can read its name and code.
	 */
	public ArrayList<HomePageItem> convert(ArrayList<GameListItemBean> listdata) {
		ArrayList<HomePageItem> newList = new ArrayList<HomePagerAdapter.HomePageItem>();
		if (listdata == null || listdata.size() == 0)
			return newList;

		for (GameListItemBean itemTab : listdata) {
			byte type = itemTab.subGamelistDisplayType;
			ArrayList<GameListItemBean> items = itemTab.subGameListItems;
			if (items == null || items.size() == 0)
				continue;

			// Adds a single game row, picked from the panel's games by lastTodayPanelPos.
			if (type == 6) {// 左右格局 只有1个
				HomePagerAdapter.HomePageItem driverItem = new HomePageItem();
				driverItem.itemtype = TYPE_DRIVER_PANEL;
				newList.add(driverItem);

				HomePagerAdapter.HomePageItem titleItem = new HomePageItem();
				titleItem.itemtype = TYPE_TITLE;
				titleItem.itemBean = itemTab;
				newList.add(titleItem);

				HomePagerAdapter.HomePageItem item = new HomePageItem();
				item.itemtype = TYPE_GAME;
				// The modulo wraps the index: with 3 games and lastTodayPanelPos 4, the game at
				// index 4 % 3 = 1 is shown.
				item.itemBean = items.get(lastTodayPanelPos % items.size());
				newList.add(item);
			} else if (type == 3) {
				HomePagerAdapter.HomePageItem driverItem = new HomePageItem();
				driverItem.itemtype = TYPE_DRIVER_PANEL;
				newList.add(driverItem);

				HomePagerAdapter.HomePageItem titleItem = new HomePageItem();
				titleItem.itemtype = TYPE_TITLE;
				titleItem.itemBean = itemTab;
				newList.add(titleItem);

				HomePagerAdapter.HomePageItem item = new HomePageItem();
				item.itemtype = TYPE_GAME;
				// The first game is read without changing the bean's own list. The loop below only
				// sees the remaining games, each preceded by a game divider.
				item.itemBean = items.get(0);
				newList.add(item);

				// With a single game, this sublist is empty and no game divider is added.
				for (GameListItemBean gameitem : items.subList(1, items.size())) {
					HomePagerAdapter.HomePageItem driver = new HomePageItem();
					driver.itemtype = TYPE_DRIVER_GAME;
					newList.add(driver);
					HomePagerAdapter.HomePageItem gameItem = new HomePageItem();
					gameItem.itemtype = TYPE_GAME;
					gameItem.itemBean = gameitem;
					newList.add(gameItem);
				}
			} else if (type == 7) {// 上下格局 只有1个
				HomePagerAdapter.HomePageItem driverItem = new HomePageItem();
				driverItem.itemtype = TYPE_DRIVER_PANEL;
				newList.add(driverItem);

				HomePagerAdapter.HomePageItem titleItem = new HomePageItem();
				titleItem.itemtype = TYPE_TITLE;
				titleItem.itemBean = itemTab;
				newList.add(titleItem);

				HomePagerAdapter.HomePageItem item = new HomePageItem();
				item.itemtype = TYPE_DRIVER_GAME;
				newList.add(item);

				item = new HomePageItem();
				item.itemtype = TYPE_TOPIC;
				item.itemBeans = items;
				newList.add(item);
			} else if (type == 5) {// 四个游戏
				HomePagerAdapter.HomePageItem driverItem = new HomePageItem();
				driverItem.itemtype = TYPE_DRIVER_PANEL;
				newList.add(driverItem);

				HomePagerAdapter.HomePageItem titleItem = new HomePageItem();
				titleItem.itemtype = TYPE_TITLE;
				titleItem.itemBean = itemTab;
				newList.add(titleItem);

				int count = items.size();
				int start = 0;
				// end is clamped to count and start advances by four, so 10 games give rows of 4,
				// 4 and 2.
				while (start < count) {
					HomePagerAdapter.HomePageItem item = new HomePageItem();
					item.itemtype = TYPE_GAME_FOUR;
					int end = start + 4;
					if (end >= count) {
						end = count;
					}
					// Copies the slice into the row's own list, so later structural changes to the
					// panel's list leave the built rows unchanged.
					item.itemBeans.addAll(items.subList(start, end));
					newList.add(item);
					start = start + 4;
				}
			}
		}

		return newList;
	}

	private class TitleHolder {
		View root;

		/**
		 * A click opens the subject list when the panel's display type is 7. Otherwise it opens
		 * the game list with the panel's code, name and description.
		 */
		public void setdata(final HomePageItem item) {
			TextView titleTv = (TextView) root
					.findViewById(R.id.panel_title_tv);

			// convert always stores the panel bean on title rows, so itemBean is set here.
			titleTv.setText(item.itemBean.itemNickName);

			root.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					GameListItemBean itemBean = item.itemBean;
					if(itemBean.subGamelistDisplayType==7){
						UIUtils.gotoSubjectsListActivity(itemBean.itemCode);
					}else{
						UIUtils.gotoGameListActivity(itemBean.itemCode,
								itemBean.itemNickName, itemBean.itemDesc);
					}
					
				}
			});

		}

	}

	private class TopicHolder {
		View root;

		/**
		 * Rebuilds one child view per topic on each bind. The old children are cleared first so a
		 * recycled row does not keep another row's topics.
		 */
		public void setdata(HomePageItem item) {
			LinearLayout topicList = (LinearLayout) root
					.findViewById(R.id.topic_list);

			final ArrayList<GameListItemBean> subItems = item.itemBeans;
			if (subItems == null || subItems.size() == 0)
				return;

			// Each card is four fifths of the screen width less 30 pixels, at a 2:1 ratio. With
			// screenWidth 1080, width is (1080 - 30) * 4 / 5 = 840 and height is 420, using
			// integer arithmetic.
			int width = (ClientInfo.getInstance().screenWidth - 30) * 4 / 5;
			int height = width / 2;

			topicList.removeAllViews();
			for (GameListItemBean subItem : subItems) {
				View view = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_topicpanel_item, null);
				ImageView iv = (ImageView) view.findViewById(R.id.topic_iv);
				// The bean travels in the image's tag, and the click handler reads it back from
				// the clicked view.
				iv.setTag(subItem);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GameListItemBean tmpItem = (GameListItemBean) v
								.getTag();
						UIUtils.onClickGameListItem(tmpItem);
					}
				});
				LayoutParams params = new LayoutParams(width, height);
				view.setLayoutParams(params);

				if (subItem.itemImg != null && !subItem.itemImg.isEmpty())
					Picasso.with(ctx).load(subItem.itemImg)
							.placeholder(R.drawable.default_icon2).into(iv);

				topicList.addView(view);
			}

		}
	}

	private class GameHolder {

		View root;
		/**
		 * Kept as a field so the tag's click listener searches with the text shown at click time.
		 */
		TextView gameTypeTV;

		/**
		 * Views are looked up again on every bind rather than cached. The listeners and the
		 * button's game are set before the null check, so they are refreshed for every row.
		 */
		public void setdata(final HomePageItem item) {
			root.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					UIUtils.onClickGameListItem(item.itemBean);
				}
			});

			ImageView icon = (ImageView) root.findViewById(R.id.game_iv);
			TextView name = (TextView) root.findViewById(R.id.game_name_tv);
			TextView discount = (TextView) root
					.findViewById(R.id.home_game_discount_tv);
			TextView gameCoupon = (TextView) root
					.findViewById(R.id.home_game_coupon_tv);
			TextView size = (TextView) root.findViewById(R.id.game_size_tv);
			TextView download_count = (TextView) root
					.findViewById(R.id.download_count_tv);
			final ProgressButton downBtn = (ProgressButton) root.findViewById(R.id.game_download_btn);

			ImageView bottomIv = (ImageView) root
					.findViewById(R.id.game_image_tag);
			TextView gameDesc = (TextView) root.findViewById(R.id.game_desc);
			TextView gameTagTV = (TextView) root.findViewById(R.id.game_tag_tv);
			gameTypeTV = (TextView) root.findViewById(R.id.game_type_tv);
			gameTypeTV.setPadding(2, 0, 13, 0);
			gameTypeTV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					UIUtils.gotoSearchTagActivity(gameTypeTV.getText().toString());
				}
			});
			TextView divider = (TextView) root.findViewById(R.id.divider_tv);

			downBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					downBtn.onClick();
				}
			});

			GameBean gameBean = item.itemBean.game;
			downBtn.setGameInfo(gameBean);
			if (gameBean == null)
				return;
			if (gameBean.gameIconSmall != null
					&& !gameBean.gameIconSmall.isEmpty()) {
				Picasso.with(ctx).load(gameBean.gameIconSmall)
						.placeholder(R.drawable.default_icon1).into(icon);
			} else {
				// Loading a null path still applies the placeholder. It also replaces any request
				// still pending on the recycled ImageView.
				Picasso.with(ctx).load((String) null)
						.placeholder(R.drawable.default_icon1).into(icon);
			}

			// The rich-text name is parsed as HTML and takes priority over the plain name when
			// present.
			if (gameBean.gameRTFGameName != null) {
				name.setText(Html.fromHtml(gameBean.gameRTFGameName));
			} else {
				name.setText(gameBean.gameName);
			}

			// A discount other than "10" is shown with a fixed suffix and hides the coupon. A null
			// or "10" discount shows the coupon sum instead, when that sum is nonzero.
			if ((gameBean.dctGame != null) && !"10".equals(gameBean.dctGame)) {
				discount.setVisibility(View.VISIBLE);
				discount.setText(gameBean.dctGame + "\u6298");
				gameCoupon.setVisibility(View.GONE);
			} else {
				discount.setVisibility(View.GONE);
				Long couponAmountSum = gameBean.getCouponAmountSum();
				if (couponAmountSum != 0L) {
					gameCoupon.setVisibility(View.VISIBLE);
					// Integer division by 100 drops the remainder, so a sum of 1550 shows as 15
					// before the fixed suffix.
					String couponText = (couponAmountSum / 100)
							+ "\u5143\u4f18\u60e0\u5238";
					gameCoupon.setText(couponText);
				} else {
					gameCoupon.setVisibility(View.GONE);
				}
			}

			size.setText(gameBean.gameSizeShow);

			if (gameBean.gameDownloadCountNick != null) {
				download_count.setVisibility(View.VISIBLE);
				download_count.setText(ctx.getString(
						R.string.game_list_download,
						gameBean.gameDownloadCountNick));
			} else {
				download_count.setVisibility(View.GONE);
			}

			String iconTag = gameBean.itemCornerIcon;
			String desc = gameBean.itemComment;

			if (desc != null && !TextUtils.isEmpty(desc)) {
				gameDesc.setVisibility(View.VISIBLE);
				gameDesc.setText(desc);
			} else {
				gameDesc.setVisibility(View.GONE);
			}
			
			String tmpClass = gameBean.gameClass;
			// A null or empty class hides the tag view, and with it the tag's search click target.
			if (TextUtils.isEmpty(tmpClass)) {
				gameTypeTV.setVisibility(View.GONE);
			}else{
				gameTypeTV.setVisibility(View.VISIBLE);
				gameTypeTV.setText(tmpClass);
			}
		}
	}

	private class GameThreeHolder {

		View root;

		/**
		 * Fills the four fixed slots from the row's games. Slots without a game are set INVISIBLE,
		 * not GONE, so a short last row such as 2 games still keeps space for all four.
		 */
		public void setdata(HomePageItem item) {

			View view1 = root.findViewById(R.id.game_one);
			View view2 = root.findViewById(R.id.game_two);
			View view3 = root.findViewById(R.id.game_three);
			View view4 = root.findViewById(R.id.game_four);

			ArrayList<GameListItemBean> subitems = item.itemBeans;
			int count = subitems.size();
			if (count >= 1) {
				initGameThreeView(view1, subitems.get(0));
				view1.setVisibility(View.VISIBLE);
			} else {
				view1.setVisibility(View.INVISIBLE);
			}
			if (count >= 2) {
				initGameThreeView(view2, subitems.get(1));
				view2.setVisibility(View.VISIBLE);
			} else {
				view2.setVisibility(View.INVISIBLE);
			}
			if (count >= 3) {
				initGameThreeView(view3, subitems.get(2));
				view3.setVisibility(View.VISIBLE);
			} else {
				view3.setVisibility(View.INVISIBLE);
			}
			if (count >= 4) {
				initGameThreeView(view4, subitems.get(3));
				view4.setVisibility(View.VISIBLE);
			} else {
				view4.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * The click listener is set even when the game is null. The icon, name, size, discount and
		 * button are filled only when a game is present.
		 */
		private void initGameThreeView(View root, final GameListItemBean item) {
			GameBean gameBean = item.game;
			root.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					UIUtils.onClickGameListItem(item);
				}
			});

			ImageView icon = (ImageView) root.findViewById(R.id.game_icon_iv);
			TextView name = (TextView) root.findViewById(R.id.game_name_tv);
			TextView discount = (TextView) root
					.findViewById(R.id.game_discount_tv);
			TextView size = (TextView) root.findViewById(R.id.game_size_tv);
			final ProgressButton downBtn = (ProgressButton) root.findViewById(R.id.game_download_btn);

			if (gameBean != null) {

				// An empty icon URL becomes a null path, so Picasso shows the placeholder and
				// replaces any pending load.
				Picasso.with(ctx).load(TextUtils.isEmpty(gameBean.gameIconSmall) ? null : gameBean.gameIconSmall)
						.placeholder(R.drawable.default_icon1).into(icon);

				name.setText(gameBean.gameName);
				size.setText(gameBean.gameSizeShow);
				if ((gameBean.dctGame != null)
						&& !"10".equals(gameBean.dctGame)) {
					discount.setVisibility(View.VISIBLE);
					discount.setText(gameBean.dctGame
							+ "\u6298");
				} else {
					discount.setVisibility(View.GONE);
				}

				downBtn.setGameInfo(gameBean);
				downBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						downBtn.onClick();
					}
				});
			}
		}
	}

	/**
	 * One flattened row. Title and single-game rows set itemBean, topic and four-game rows use
	 * itemBeans, and divider rows carry neither.
	 */
	protected class HomePageItem {
		GameListItemBean itemBean;
		ArrayList<GameListItemBean> itemBeans = new ArrayList<GameListItemBean>();
		int itemtype;
	}

	protected class DriverHolder {
		View root;
	}

}
