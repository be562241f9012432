/*
 * Builds a game's detail info page. It fills the developer, brief, screenshot, tag and
 * recommendation panels from the GameBean given at construction, and shows a horizontal strip of
 * coupons fed by a coupon-list request. The constructor starts that request before any view
 * exists, so onBack keeps the reply in ticketInfoList and initView applies it once the strip is
 * built. Tapping a coupon's receive button either opens a login dialog or sends a claim through
 * TicketReceivedMgr. The claim's reply shows a toast and re-requests the list, which rebuilds the
 * adapter and scrolls back to the tapped coupon.
 */
package com.prinorio.ui.pager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorio.beans.GameBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Coupon;
import com.prinorio.ui.adapter.TagsAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameDetailPagerManager;
import com.prinorio.ui.datamgr.TicketCenterMgr;
import com.prinorio.ui.datamgr.TicketReceivedMgr;
import com.prinorio.ui.datamgr.TicketStoreMgr;
import com.prinorio.ui.dialog.CustomTransparentWaitingDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GameDetailBriefPanel;
import com.prinorio.ui.widget.GameDetailCPPanel;
import com.prinorio.ui.widget.GameDetailCoverPanel;
import com.prinorio.ui.widget.GameDetailRecommendPanel;
import com.prinorio.ui.widget.ScrollListView;
import com.prinorio.util.JoloDateUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.widgets.RecycleViewSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GameDetailInfoPager extends BasePager {
	private static final String LOGIN_DIALOG = "login_dialog";
	private GameDetailCPPanel cpPanel;
	private GameDetailCoverPanel coverPanel;
	private GameDetailBriefPanel briefPanel;
	private GameDetailRecommendPanel recommendPanel;
	private GridView tagsGV;
	private ScrollListView ticketLV;
	private TextView ticketTitleTV;
	private RecyclerView gameDetailTicketRecy;
	private LinearLayout gameDetailTicketLl;
	private NestedScrollView scrollView;
	/**
	 * Pager-owned copy of the latest non-empty coupon list. It outlives the view, so a reply that
	 * arrives early can be applied later in initView.
	 */
	private List<Coupon> ticketInfoList = new ArrayList<Coupon>();
	private CommonAdapter ticketAdapter;
	private ImageButton addToFavorIBtn;
	private GameDetailPagerManager dm;
	private TicketReceivedMgr ticketReceivedMgr;
	private TagsAdapter tagsAdapter;
	private String gameCode;
	private GameDetailActivity detailActivity;
	private TicketStoreMgr mStoreMgr;
	private TicketCenterMgr ticketCenterMgr;
	/**
	 * Adapter position of the last tapped receive button, or -1 before any tap. setData scrolls to
	 * it after every rebuild, so refreshing the list after a claim keeps the strip at that coupon.
	 */
	private int currentPosition = -1;
	/**
	 * Style flag passed to the developer, brief and recommend panels. Those panels read it only in
	 * onActivityCreated and showPanel.
	 */
	private int hasBackgroundPic = 0;
	private GameBean gameBean;
	private ArrayList<GameBean> relativeGames;

	public GameDetailInfoPager(RootActivity rootActivity, String gameCode,
			GameBean gameBean, ArrayList<GameBean> relativeGames) {
		super(rootActivity);
		this.gameBean = gameBean;
		this.relativeGames = relativeGames;
		detailActivity = (GameDetailActivity) rootActivity;
		this.gameCode = gameCode;
		showWaiting();
		if (ticketCenterMgr == null) {
			ticketCenterMgr = new TicketCenterMgr(rootActivity, gameCode, this);
		}
		// The request runs with this pager as listener. Its reply can reach onBack before
		// onCreateView has built the coupon strip, which is why onBack checks for a null layout.
		ticketCenterMgr.request();
	}

	/**
	 * Takes effect only if it is called before onActivityCreated, because that is when the panels
	 * read the value.
	 */
	public void setHasBackgroundPic(int hasBackground) {
		this.hasBackgroundPic = hasBackground;
	}

	@Override
	public View onCreateView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.pager_game_detail, null);
		scrollView = (NestedScrollView) view.findViewById(R.id.game_detail_nsv);
		initView(view);
		return view;
	}

	private void initView(View view) {
		cpPanel = (GameDetailCPPanel) view
				.findViewById(R.id.game_detail_cppanel);
		coverPanel = (GameDetailCoverPanel) view
				.findViewById(R.id.game_detail_cover_panel);
		// The cover list layout is looked up inside coverPanel and then handed back to it, so the
		// panel can place its screenshots there.
		LinearLayout lv = (LinearLayout) coverPanel
				.findViewById(R.id.cover_list);
		coverPanel.setLv(lv);
		briefPanel = (GameDetailBriefPanel) view
				.findViewById(R.id.game_detail_brief_panel);
		ticketTitleTV = (TextView) view
				.findViewById(R.id.game_detail_ticket_title_tv);
		ticketTitleTV.setText(R.string.gamedetail_ticket_title);
		gameDetailTicketRecy = (RecyclerView) view
				.findViewById(R.id.game_detail_ticket_rcy);
		gameDetailTicketLl = (LinearLayout) view
				.findViewById(R.id.game_detail_ticket_ll);
		recommendPanel = (GameDetailRecommendPanel) view
				.findViewById(R.id.game_detail_recommend_panel);
		tagsGV = (GridView) view.findViewById(R.id.tags_grid);

		tagsAdapter = new TagsAdapter(detailActivity.getApplicationContext(),
				gameBean.gameTag);
		tagsGV.setAdapter(tagsAdapter);
		// With no tags, the grid's parent is hidden rather than the grid alone, so the whole tag
		// section disappears instead of leaving an empty frame.
		if (tagsAdapter.getCount() == 0) {
			((View) tagsGV.getParent()).setVisibility(View.GONE);
		}
		tagsGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens tag search with the adapter's item at the tapped position.
				UIUtils.gotoSearchTagActivity(tagsAdapter.getItem(position));
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		layoutManager.canScrollHorizontally();
		gameDetailTicketRecy.setLayoutManager(layoutManager);
		// Zero spacing on both sides, because dp2px(0) returns 0.
		gameDetailTicketRecy.addItemDecoration(new RecycleViewSpaceItemDecoration(
				dp2px(0),dp2px(0)));
		// Applies coupons that onBack stored while gameDetailTicketLl was still null. Without
		// this, a reply that came before the view existed would never be shown.
		if (ticketInfoList.size() > 0) {
			gameDetailTicketLl.setVisibility(View.VISIBLE);
			setData(ticketInfoList, 0);
		}
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onActivityCreated() {
		showPanel(gameBean);
		// The recommend panel is shown only when related games exist. The list goes through
		// detailActivity.relativeGame before it reaches the panel.
		if (recommendPanel != null && relativeGames != null
				&& relativeGames.size() > 0) {
			recommendPanel.setTitleColor(hasBackgroundPic);
			recommendPanel.setData(detailActivity.relativeGame(relativeGames),
					hasBackgroundPic);
			recommendPanel.setVisiable(true);
		}
	}

	/**
	 * Each panel is made visible only when its data exists. The developer panel needs a non-null
	 * bean, the brief panel a non-empty description, and the cover panel at least one screenshot.
	 * Otherwise the panel keeps its inflated visibility.
	 */
	private void showPanel(GameBean gb) {
		if (gb != null) {
			cpPanel.setVisiable(true);
			cpPanel.setCP(gb, hasBackgroundPic);
		}
		if (gb != null && !TextUtils.isEmpty(gb.gameDesc)) {
			briefPanel.setVisiable(true);
			briefPanel.setGameBean(gb, hasBackgroundPic);
		}

		if (gb != null && gb.screenshots.size() > 0) {
			coverPanel.setGameImgUrl(gb.screenshots, gb.gameImgDisplayType);
			coverPanel.setVisiable(true);
		}
	}

	/**
	 * Null data leaves the section unchanged. An empty list hides it. A reply that arrives before
	 * the view exists is kept and applied once the view is built.
	 */
	@Override
	public void onBack(int actionType, int actionSubType, int flag, Object data) {
		// -1: coupon list loaded
		if (actionType == -1) {
			if (data != null) {
				List<Coupon> mListItem = (List<Coupon>) data;
				if (mListItem.size() != 0) {
					// The list is cleared and then refilled rather than appended to. Repeated
					// replies, such as the refresh after each claim, therefore replace the coupons
					// instead of duplicating them.
					ticketInfoList.clear();
					ticketInfoList.addAll(mListItem);
					// A null layout means onCreateView has not run yet. The data then waits in
					// ticketInfoList until initView.
					if (gameDetailTicketLl != null) {
						gameDetailTicketLl.setVisibility(View.VISIBLE);
						setData(ticketInfoList, 0);
					}
				} else {
					if (gameDetailTicketLl != null) {
						gameDetailTicketLl.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Builds a new adapter on every call instead of updating the old one. Setting a new adapter
	 * resets the scroll position, so the method ends by scrolling back to currentPosition. The
	 * convert callback binds one coupon: it picks one of two colour styles, then fills the shared
	 * fields.
	 */
	public void setData(List<Coupon> data, int hasBackground) {
		ticketAdapter = new CommonAdapter<Coupon>(ctx, data,
				R.layout.game_detail_ticket_recycleview_item2) {
			@Override
			public void convert(final ViewHolder viewHolder, Coupon item2) {
				final Coupon ticketInfo = item2;
				// "system" coupons get the white-text style and the label "applicable to multiple
				// games". Every other value, including null, gets the orange and gray style and
				// the label "only for this game".
				if ("system".equals(ticketInfo.getGameCode())) {
					viewHolder
							.setBackgroundRes(
									R.id.ticket_center_ll,
									R.drawable.ticket_center_default_child_item_background);
					viewHolder.setTextColor(
							R.id.jolo_ticket_unit_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.jolo_white)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_value_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.jolo_white)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_boundary_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.jolo_white)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_last_count_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.jolo_white)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_title_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.jolo_white)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_type_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.jolo_white)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_chance_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.jolo_white)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_date_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.jolo_white)));
					viewHolder.setTextColor(
							R.id.receive_ticket_btn,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.cmmn_red3)));
					viewHolder
							.setBackgroundRes(
									R.id.receive_ticket_btn,
									R.drawable.btn_yellow_stroke_solid_rect14);
					((ProgressBar) viewHolder
							.getView(R.id.jolo_ticket_progressbar))
							.setProgressDrawable(GameDetailInfoPager.this.ctx
									.getDrawable(R.drawable.ticket_center_default_progressbar_layer));
					viewHolder.setText(R.id.jolo_ticket_type_tv, "多款游戏适用");
				} else {
					viewHolder.setBackgroundRes(R.id.ticket_center_ll,
							R.drawable.ticket_center_child_item_background);
					viewHolder.setTextColor(
							R.id.jolo_ticket_unit_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.cmmn_orange_price)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_value_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.cmmn_orange_price)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_boundary_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.gray99)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_last_count_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.gray99)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_title_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.gray99)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_type_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.gray99)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_chance_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.gray99)));
					viewHolder.setTextColor(
							R.id.jolo_ticket_date_tv,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.gray99)));
					viewHolder.setTextColor(
							R.id.receive_ticket_btn,
							(GameDetailInfoPager.this.ctx.getResources()
									.getColor(R.color.jolo_white)));
					viewHolder
							.setBackgroundRes(
									R.id.receive_ticket_btn,
									R.drawable.btn_orange_stroke_solid_rect14);
					((ProgressBar) viewHolder
							.getView(R.id.jolo_ticket_progressbar))
							.setProgressDrawable(GameDetailInfoPager.this.ctx
									.getDrawable(R.drawable.ticket_center_progressbar_layer));
					viewHolder.setText(R.id.jolo_ticket_type_tv, "仅限当前游戏使用");
				}

				// Shows the per-account limit, for example "each account may claim 2".
				viewHolder.setText(R.id.jolo_ticket_chance_tv,
						"每个账号限领取" + ticketInfo.getUserChanceNum() + "张");
				// Receive type 2 shows "already claimed", 3 shows "all gone", and any other value
				// shows "claim now".
				if (ticketInfo.getReceiveType().shortValue() == 2)
					viewHolder.setText(R.id.receive_ticket_btn, "已领取");
				else if (ticketInfo.getReceiveType().shortValue() == 3)
					viewHolder.setText(R.id.receive_ticket_btn, "已领完");
				else
					viewHolder.setText(R.id.receive_ticket_btn, "立即领取");
				// The amount is stored in hundredths and cut off by integer division, so 1050 is
				// shown as "10".
				viewHolder.setText(
						R.id.jolo_ticket_value_tv,
						String.valueOf(ticketInfo.getDeductionAmount()
								.intValue() / 100));
				// A full amount of 0 means there is no minimum spend. Otherwise the minimum is
				// shown in whole units, for example 5000 becomes "spend 50 to use".
				if (ticketInfo.getFullAmount().intValue() == 0) {
					viewHolder.setText(R.id.jolo_ticket_boundary_tv, "无门槛");

				} else {
					viewHolder.setText(R.id.jolo_ticket_boundary_tv, "满"
							+ String.valueOf(ticketInfo.getFullAmount()
									.intValue() / 100) + "元使用");
				}
				// Progress is remaining × 100 / quota, so 30 left of 120 gives 25. A quota of 0
				// skips the call to avoid division by zero and leaves the bar as it was.
				if (ticketInfo.getCouponQuotaNum().intValue() != 0)
					viewHolder.setProgress(
							R.id.jolo_ticket_progressbar,
							ticketInfo.getCouponRemainNum().intValue() * 100
									/ ticketInfo.getCouponQuotaNum()
											.intValue());

				viewHolder.setText(R.id.jolo_ticket_last_count_tv, "剩余"
						+ ticketInfo.getCouponRemainNum() + "张");
				viewHolder.setText(R.id.jolo_ticket_title_tv,
						ticketInfo.getCouponTitle());
				// Shows the display period as start and end dates, joined by "--".
				viewHolder.setText(
						R.id.jolo_ticket_date_tv,
						JoloDateUtils.getTimeYMD(ticketInfo
								.getCouponShowStartTime())
								+ "--"
								+ JoloDateUtils.getTimeYMD(ticketInfo
										.getCouponShowEndTime()));
				// The position is read from the holder at click time. The next rebuild in setData
				// can then scroll back to the coupon that was tapped.
				viewHolder
						.setOnClickListener(R.id.receive_ticket_btn,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										checkTicketReceive(ticketInfo);
										currentPosition = viewHolder
												.getBindingAdapterPosition();
									}
								});

			}
		};
		gameDetailTicketRecy.setAdapter(ticketAdapter);
		if (currentPosition != -1)
			gameDetailTicketRecy.scrollToPosition(currentPosition);

	}

	/**
	 * Claims a coupon only when the user is logged in and the coupon is non-null. Otherwise it
	 * shows the login dialog, whose positive button is handled in doPositiveClick.
	 */
	private void checkTicketReceive(final Coupon ticket) {
		if (MainApplication.isLogin() && ticket != null) {
			DataManagerCallBack dataManagerCallBack = new DataManagerCallBack() {
				@Override
				public void onBack(int actionType, int responseCode,
						int requestCode, Object data) {
					// Dismisses the waiting dialog first, whatever the outcome, so it never stays
					// on screen after a reply.
					CustomTransparentWaitingDialog.dismissWaitDlg();
					if (actionType == 100) {
						if (data != null) {
							AbstractNetData respn = (AbstractNetData) data;
							// A response code of 200 gives the success toast. Any other code shows
							// the server's message. Either way the coupon list is requested again,
							// so remaining counts and button states refresh through onBack.
							if (respn.reponseCode == 200) {
								ToastUtils.showToast("恭喜您，代金券领取成功！");
							} else {
								ToastUtils.showToast(respn.responseMsg);
							}
							if (ticketCenterMgr != null) {
								ticketCenterMgr.request();
							}
						}
					} else if (actionType == 90030000
							|| actionType == 90030007) {
						// login token expired or user not logged in
						CommonUtils.showSingleToast(activity,
								"您的登录已过期，请重新登录！");
					} else {
						// Any action type other than success or an expired login falls back to a
						// generic "claim failed" toast.
						CommonUtils.showSingleToast(activity, "代金券领取失败！");
					}
				}
			};
			// The manager is created once, with the callback from the first claim, and later
			// claims reuse it. The callback reads no per-coupon data, so every reply is handled
			// the same way.
			if (ticketReceivedMgr == null) {
				ticketReceivedMgr = new TicketReceivedMgr(dataManagerCallBack);
			}
			ticketReceivedMgr.doReceivedTicket(gameCode, ticket.getCouponCode());
			// The waiting dialog opens after the claim is sent. The callback above closes it.
			CustomTransparentWaitingDialog.showWaitDlg(activity);
		} else {
			TextJDialog dialog = TextJDialog.newInstance(
					activity.getString(R.string.tip),
					activity.getString(R.string.detail_no_login_hint),
					activity.getString(R.string.login_login_btn),
					activity.getString(R.string.cancel), true);
			showDialog(dialog, LOGIN_DIALOG);
		}
	}

	@Override
	public void onDestroy() {
		if (dm != null) {
			dm.setNullListener();
		}
	}

	@Override
	public String getPageName() {
		return "GameDetailInfoPager";
	}

	/**
	 * Returns true for a null, finishing or destroyed activity. isDestroyed exists only from API
	 * 17, hence the version check.
	 */
	public static boolean isDestroy(Activity activity) {
		if (activity == null || activity.isFinishing()
				|| (android.os.Build.VERSION.SDK_INT >= 17 && activity
						.isDestroyed())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void doPositiveClick(String dialogid, Object data) {
		// Only the login dialog's positive button is handled here. It starts login through the
		// statically held detail activity.
		if (LOGIN_DIALOG.equals(dialogid)) {
			UIUtils.doLogin(GameDetailActivity.thisActivity, 0);
		}
	}

	/**
	 * Converts dp to pixels with the display density and truncates the result, so 0 dp gives 0.
	 */
	private int dp2px(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				activity.getResources().getDisplayMetrics());
	}
}
