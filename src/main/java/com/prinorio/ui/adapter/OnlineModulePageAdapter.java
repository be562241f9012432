/*
 * Turns a list of game groups into flat rows for a mixed-row list, then draws each row with a view
 * holder chosen by its type. convert reads each group's display type and emits a separator-panel
 * row, then title, single-game, topic-image or four-game grid rows. getView inflates a layout per
 * type on first use, stores the holder as the view's tag, and rebinds that holder when the view is
 * recycled. The holders attach click handlers that open game pages, lists, subject lists or tag
 * searches, and tie download buttons to each game.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.ProgressButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnlineModulePageAdapter extends HomePagerAdapter {

	/**
	 * Row types run from 0 to 5 because getViewTypeCount reports TYPE_COUNT and the list only
	 * recycles views within types 0 to TYPE_COUNT - 1.
	 */
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_TOPIC = 1;
	private static final int TYPE_GAME_FOUR = 2;
	private static final int TYPE_GAME = 3;
	private static final int TYPE_DRIVER_GAME = 4;
	private static final int TYPE_DRIVER_PANEL = 5;
	private static final int TYPE_COUNT = 6;
	
	private Context ctx;
	/**
	 * Picks which game a display-type-6 group shows, taken modulo the group's size in convert.
	 */
	private final int lastTodayPanelPos;

	public int curBgId;
	
	/**
	 * Number of games per grid row for display type 5; GameThreeHolder has exactly four slots to
	 * match.
	 */
	private final static int GRID_COUNT = 4;
	public String preType;

	public OnlineModulePageAdapter(Context ctx, int lastTodayPanelPos) {
		super(ctx,lastTodayPanelPos);
		this.ctx = ctx;
		this.lastTodayPanelPos = lastTodayPanelPos;
		// Refreshes every visible row when the download listener fires; this assignment runs after
		// the field initializer below, so the listener is not left null.
		listener = new UIDownLoadListener() {
			
			@Override
			public void onRefreshUI(String trigger) {
				notifyDataSetChanged();
				
			}
		};
	}

	@Override
	public void setData(ArrayList<GameListItemBean> beans) {
		super.setData(beans);
	}
	
	/**
	 * Java runs field initializers before the constructor body, so this null is replaced by the
	 * listener built in the constructor.
	 */
	private UIDownLoadListener listener = null;

	@Override
	public View getView(final int index, View convertView,	ViewGroup parent) {
		// The type from getItemViewType selects the holder class; a recycled convertView always
		// comes from the same type, so the tag cast matches.
		int type = getItemViewType(index);
		View view = convertView;
		final HomePageItem item = (HomePageItem) getItem(index);
		if (type == TYPE_TOPIC) {
			TopicHolder holder;
			if (convertView == null) {
				holder = new TopicHolder();
				// Inflated with a null parent, so the list sets the row's layout params when it
				// adds the row.
				holder.root = LayoutInflater.from(ctx).inflate(	R.layout.online_item_topic, null);
				holder.root.setTag(holder);
				view = holder.root;
			} else {
				view = convertView;
				holder = (TopicHolder) view.getTag();
			}
			holder.setdata(item);
			
		} else if (type == TYPE_TITLE) {
			TitleHolder holder;
			if (convertView == null) {
				holder = new TitleHolder();
				holder.root = LayoutInflater.from(ctx).inflate(
						R.layout.online_list_item_titlebar, null);
				holder.root.setTag(holder);
				view = holder.root;
			} else {
				view = convertView;
				holder = (TitleHolder) view.getTag();
			}
			holder.setdata(item,index);

		} else if (type == TYPE_GAME) {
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
			
		} else if (type == TYPE_GAME_FOUR) {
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
		}else if (type == TYPE_DRIVER_GAME) {
			// Separator rows bind no data; the holder only keeps the inflated root so recycling
			// works like the other types.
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
		} else if (type == TYPE_DRIVER_PANEL) {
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
		}
		return view;
	}

	@Override
	public ArrayList<HomePageItem> convert(ArrayList<GameListItemBean> beans) {
		ArrayList<HomePageItem> items = new ArrayList<>();
		if (beans == null || beans.size() == 0) {
			return items;
		}
		for (GameListItemBean bean : beans) {
			byte displayType = bean.subGamelistDisplayType;
			ArrayList<GameListItemBean> subItems = bean.subGameListItems;
			if (subItems == null || subItems.size() == 0) {
				continue;
			}
			if (displayType == 6) {
				HomePageItem driverItem = new HomePageItem();
				driverItem.itemtype = TYPE_DRIVER_PANEL;
				items.add(driverItem);
				HomePageItem titleItem = new HomePageItem();
				titleItem.itemtype = TYPE_TITLE;
				titleItem.itemBean = bean;
				items.add(titleItem);
				// only one game of the panel is shown, chosen by lastTodayPanelPos
				HomePageItem gameItem = new HomePageItem();
				gameItem.itemtype = TYPE_GAME;
				// For example, with lastTodayPanelPos 7 and 3 games, 7 % 3 gives index 1, the
				// second game.
				gameItem.itemBean = subItems.get(lastTodayPanelPos % subItems.size());
				items.add(gameItem);
				continue;
			}
			if (displayType == 3) {
				HomePageItem driverItem = new HomePageItem();
				driverItem.itemtype = TYPE_DRIVER_PANEL;
				items.add(driverItem);
				HomePageItem titleItem = new HomePageItem();
				titleItem.itemtype = TYPE_TITLE;
				titleItem.itemBean = bean;
				items.add(titleItem);
				HomePageItem firstGameItem = new HomePageItem();
				firstGameItem.itemtype = TYPE_GAME;
				// The first game is read without changing bean.subGameListItems. The first game
				// gets no driver row, and every later game is preceded by one.
				firstGameItem.itemBean = subItems.get(0);
				items.add(firstGameItem);
				// With games A, B, C the rows are driver panel, title, A, driver, B, driver, C.
				for (GameListItemBean subBean : subItems.subList(1, subItems.size())) {
					HomePageItem gameDriverItem = new HomePageItem();
					gameDriverItem.itemtype = TYPE_DRIVER_GAME;
					items.add(gameDriverItem);
					HomePageItem gameItem = new HomePageItem();
					gameItem.itemtype = TYPE_GAME;
					gameItem.itemBean = subBean;
					items.add(gameItem);
				}
				continue;
			}
			if (displayType == 7) {
				HomePageItem driverItem = new HomePageItem();
				driverItem.itemtype = TYPE_DRIVER_PANEL;
				items.add(driverItem);
				HomePageItem topicItem = new HomePageItem();
				topicItem.itemtype = TYPE_TOPIC;
				// All of the group's games go into one topic row, drawn as stacked images by
				// TopicHolder, with no title row.
				topicItem.itemBeans = subItems;
				items.add(topicItem);
				continue;
			}
			if (displayType == 5) {
				HomePageItem driverItem = new HomePageItem();
				driverItem.itemtype = TYPE_DRIVER_PANEL;
				items.add(driverItem);
				HomePageItem titleItem = new HomePageItem();
				titleItem.itemtype = TYPE_TITLE;
				titleItem.itemBean = bean;
				items.add(titleItem);
				// split the games into rows of GRID_COUNT
				int size = subItems.size();
				int next;
				for (int start = 0; start < size; start = next) {
					HomePageItem rowItem = new HomePageItem();
					rowItem.itemtype = TYPE_GAME_FOUR;
					next = start + GRID_COUNT;
					// With 10 games the rows cover indexes 0-3, 4-7 and 8-9, so only the last row
					// can hold fewer than four games.
					int end = next >= size ? size : next;
					rowItem.itemBeans.addAll(subItems.subList(start, end));
					items.add(rowItem);
				}
			}
		}
		return items;
	}

	private class TopicHolder {
		View root;
		public void setdata(final HomePageItem item) {
			LinearLayout panelList = (LinearLayout) root.findViewById(R.id.topic_list);
			// An empty topic row returns before clearing, so the panel keeps whatever views it
			// already had.
			if (item.itemBeans == null || item.itemBeans.size() == 0) {
				return;
			}
			float density = ctx.getResources().getDisplayMetrics().density;
			int screenWidth = ClientInfo.getInstance().screenWidth;
	        // Each image spans the screen width at half its height, for example 1080 by 540
	        // pixels.
	        int commentImgHeight = screenWidth/2;
			
			// Cleared before re-adding because a recycled row still holds the images of its
			// previous topic.
			panelList.removeAllViews();
			for (GameListItemBean bean : item.itemBeans) {
				View itemView  = LayoutInflater.from(ctx).inflate(R.layout.homenew_topicpanel_item, null);
                ImageView topicIv = (ImageView) itemView.findViewById(R.id.topic_iv);
				// The bean is stored as the view's tag so the shared click handler can read the
				// tapped game.
				topicIv.setTag(bean);
				topicIv.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View view) {
		            	UIUtils.onClickGameListItem((GameListItemBean) view.getTag());
	                }
	            });
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, commentImgHeight);
                itemView .setLayoutParams(lp);
				if (bean.itemImg != null && !bean.itemImg.isEmpty()) {						
					Picasso.with(ctx).load(bean.itemImg).into(topicIv);
				}
				panelList.addView(itemView);
			}
		}
	}

	private class TitleHolder {
		View root;

		public void setdata(final HomePageItem item, final int position) {
			TextView itemTitleTV = (TextView) root.findViewById(R.id.panel_title_tv);
			itemTitleTV.setText(item.itemBean.itemNickName);
			root.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GameListItemBean itemBean = item.itemBean;
					// Subject groups (display type 7) open the subject list; every other type
					// opens the game list with the group's code, name and description.
					if (itemBean.subGamelistDisplayType == 7) {
						UIUtils.gotoSubjectsListActivity(itemBean.itemCode);
					} else {
						UIUtils.gotoGameListActivity(itemBean.itemCode, itemBean.itemNickName, itemBean.itemDesc);
					}
				}
			});
		}
	}

	private class GameHolder {
		TextView gameTypeTV;
		View root;
		
		public void setdata(final HomePageItem item) {
			
			// Every setter below runs on each bind, so a recycled row never keeps click targets or
			// texts from its former game.
			root.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UIUtils.onClickGameListItem(item.itemBean);
				}
			});

			ImageView iconIv = (ImageView) root.findViewById(R.id.game_iv);
			TextView nameTv = (TextView) root.findViewById(R.id.game_name_tv);
			TextView sizeTv = (TextView) root.findViewById(R.id.game_size_tv);
			TextView downloadCountTv = (TextView) root.findViewById(R.id.download_count_tv);
			final ProgressButton downloadBtn = (ProgressButton) root.findViewById(R.id.game_download_btn);
			ImageView cornerIconIv = (ImageView) root.findViewById(R.id.game_image_tag); 
			TextView desc = (TextView) root.findViewById(R.id.game_desc);
			TextView tagTv = (TextView) root.findViewById(R.id.game_tag_tv);
			gameTypeTV = (TextView) root.findViewById(R.id.game_type_tv);
			// setPadding takes pixel values, so these sizes do not scale with screen density.
			gameTypeTV.setPadding(2, 0, 13, 0);
			gameTypeTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The label's text is read when it is clicked, so the search uses the game
					// class shown at that moment.
					UIUtils.gotoSearchTagActivity(gameTypeTV.getText().toString());
				}
			});
			View dividerView2 = root.findViewById(R.id.divider_view2);
			downloadBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					downloadBtn.onClick();
				}
			});
			GameBean gameBean = item.itemBean.game;
			// The button gets the game before the null check, so it is updated even when the row
			// has no game; the rest of the row is then left unchanged.
			downloadBtn.setGameInfo(gameBean);
			if (gameBean == null)
				return;
			if (gameBean.gameIconSmall != null && !gameBean.gameIconSmall.isEmpty()) {				
				Picasso.with(ctx).load(gameBean.gameIconSmall).placeholder(R.drawable.default_icon1).into(iconIv);
			} else {
				// Cancels any pending load for this recycled ImageView so an earlier game's icon
				// cannot arrive after the default is set.
				Picasso.with(ctx).cancelRequest(iconIv);
				iconIv.setImageResource(R.drawable.default_icon1);
			}
			// The rich-text name is parsed as HTML and takes priority over the plain name.
			if (gameBean.gameRTFGameName != null) {
				nameTv.setText(Html.fromHtml(gameBean.gameRTFGameName));
			}else {
				nameTv.setText(gameBean.gameName);
			}
			sizeTv.setText(gameBean.gameSizeShow);
			if (gameBean.gameDownloadCountNick != null) {
				downloadCountTv.setVisibility(View.VISIBLE);
				downloadCountTv.setText(ctx.getString(R.string.game_list_download, gameBean.gameDownloadCountNick));
			}else {
				downloadCountTv.setVisibility(View.GONE);
			}
			String corner = gameBean.itemCornerIcon;
			if (corner != null && !TextUtils.isEmpty(corner)) {
				Picasso.with(ctx).load(corner).into(cornerIconIv);
				cornerIconIv.setVisibility(View.VISIBLE);
			}else {
				cornerIconIv.setVisibility(View.GONE);
			}
			String comment = gameBean.itemComment;
			if (comment != null && !TextUtils.isEmpty(comment)) {
				desc.setVisibility(View.VISIBLE);
				desc.setText(comment);
			}else {
				desc.setVisibility(View.GONE);
			}
			// The service tag and its divider are shown or hidden together.
			if (!TextUtils.isEmpty(gameBean.gameServiceTag)) {
				tagTv.setVisibility(View.VISIBLE);
				dividerView2.setVisibility(View.VISIBLE);
				tagTv.setText(gameBean.gameServiceTag);
			}else {
				tagTv.setVisibility(View.GONE);
				dividerView2.setVisibility(View.GONE);
			}
			
			String gameType = gameBean.gameClass;
			if (TextUtils.isEmpty(gameType)) {
				gameTypeTV.setVisibility(View.GONE);
			}else {
				gameTypeTV.setVisibility(View.VISIBLE);
				gameTypeTV.setText(gameType);
			}
		}
	}
	
	/*
	 *  item_gamethree
	 */
	private class GameThreeHolder {
		
		/**
		 * Binds a grid row of up to four games, one per slot view.
		 */
		View root;
		
		public void setdata(HomePageItem item) {
			View gameOne = root.findViewById(R.id.game_one);
			View gameTwo = root.findViewById(R.id.game_two);
			View gameThree = root.findViewById(R.id.game_three);
			View gameFour = root.findViewById(R.id.game_four);
			
			ArrayList<GameListItemBean> itemBeans = item.itemBeans;
			int itemBeansSize = itemBeans.size();
			// With fewer than four games, the slots past the count are made invisible so a
			// recycled row shows none of its previous games.
			if (itemBeansSize >= 1) {
				// INVISIBLE keeps the empty slot's space, so a short last row keeps the same
				// column widths as a full row.
				initGameThreeView(gameOne, itemBeans.get(0));
				gameOne.setVisibility(View.VISIBLE);
			} else {
				gameOne.setVisibility(View.INVISIBLE);
			}
			if (itemBeansSize >= 2) {
				initGameThreeView(gameTwo, itemBeans.get(1));
				gameTwo.setVisibility(View.VISIBLE);
			} else {
				gameTwo.setVisibility(View.INVISIBLE);
			}
			if(itemBeansSize >= 3) {
				initGameThreeView(gameThree, itemBeans.get(2));
				gameThree.setVisibility(View.VISIBLE);
			} else {
				gameThree.setVisibility(View.INVISIBLE);
			}
			if (itemBeansSize >= 4) {
				initGameThreeView(gameFour, itemBeans.get(3));
				gameFour.setVisibility(View.VISIBLE);
			} else {
				gameFour.setVisibility(View.INVISIBLE);
			}
		}
		
		/**
		 * Binds one slot: its click opens the game, while the icon, name, size and download button
		 * are set only when the item carries a game.
		 */
		private void initGameThreeView(View itemView, final GameListItemBean item) {
			GameBean gameBean = item.game;
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UIUtils.onClickGameListItem(item);
				}
			});
			ImageView gameIconIv = (ImageView) itemView.findViewById(R.id.game_icon_iv);
			TextView gameNameTv = (TextView) itemView.findViewById(R.id.game_name_tv);
			TextView gameSizeTv = (TextView) itemView.findViewById(R.id.game_size_tv);
			final ProgressButton progressButton = (ProgressButton) itemView.findViewById(R.id.game_download_btn);
			
			if (gameBean != null) {
				if (gameBean.gameIconSmall != null && !gameBean.gameIconSmall.isEmpty()) {				
					Picasso.with(ctx).load(gameBean.gameIconSmall).placeholder(R.drawable.default_icon1).into(gameIconIv);
				} else {
					Picasso.with(ctx).cancelRequest(gameIconIv);
					gameIconIv.setImageResource(R.drawable.default_icon1);
				}
				gameNameTv.setText(gameBean.gameName);
				gameSizeTv.setText(gameBean.gameSizeShow);
				progressButton.setGameInfo(gameBean);
				progressButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						progressButton.onClick();
					}
				});
			}
		}
	}
	
	
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
}
