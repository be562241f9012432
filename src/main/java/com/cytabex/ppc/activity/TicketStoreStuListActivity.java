/*
 * Shows the vouchers of one game in a list, under a header with the game's icon, name and ticket
 * count. initData reads a GameTicketItem passed under KEY_TICKET, fills the header and, on its
 * first run, asks a TicketStoreMgr for that game's tickets. The results come back to onBack, which
 * appends them to aList and rebinds MyAdapter. Scrolling to the end while idle asks for more.
 * Tapping a row opens TicketDetailActivity. A row's button runs a login check, then a server
 * eligibility check, then a confirmation dialog, and finally opens TicketBuyActivity with a JSON
 * order.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.BaseApplication;
import com.prinorio.beans.GameTicket;
import com.prinorio.beans.GameTicketItem;
import com.prinorio.beans.TicketStoreData;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.TicketBaseAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TicketBuyChanceMgr;
import com.prinorio.ui.datamgr.TicketStoreMgr;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.dialog.TicketDialog;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 单个游戏的代金券列表
 *
 */
public class TicketStoreStuListActivity extends ActionBarActivity  {

	/**
	 * Dialog tag shared by checkBuyChance, which shows the login prompt under it, and
	 * doPositiveClick, which matches it to start login.
	 */
	private final static String LOGIN_DIALOG = "login_dialog";

	private ListView listView;
	private MyAdapter adapter;

	private String gameName;
	private String gameIcon;
	private String gameCode;

	private LinearLayout noNetWorkLL;

	private TicketStoreMgr ticketStoreMgr;
	/**
	 * Holds every page handed to onBack, and MyAdapter reads rows from it by position. It is
	 * cleared before each fresh first-page request because onBack appends instead of replacing.
	 */
	private ArrayList<GameTicket> aList = new ArrayList<GameTicket>();
	/**
	 * Intent extra key under which the launching screen must pass a GameTicketItem, read in
	 * initData.
	 */
	public static final String KEY_TICKET = "key_ticket";

	private ImageView gameIconIV;
	private TextView gameNameTV;
	private TextView gameTicketNumTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedAddWaitingView(true);
		setContentView(R.layout.ticket_sub_listview);
		
		setTitle(R.string.ticket_center_stu_list_titile);
		showDownloadBtn();
		showSearchIcon();

		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(10);
		
		View headerView = View.inflate(this,R.layout.activity_ticketstore_stu_list_head , null);
		headerView.setOnClickListener(null);
		gameIconIV = (ImageView) headerView.findViewById(R.id.gameicon_iv);
		gameNameTV = (TextView) headerView.findViewById(R.id.gamename_tv);
		gameTicketNumTV = (TextView) headerView.findViewById(R.id.gameticket_num_tv);
		
		// Added here, before onBack first calls setAdapter. From then on the ListView puts this
		// header at position 0, ahead of the ticket rows.
		listView.addHeaderView(headerView);

		adapter = new MyAdapter(this);
		
		noNetWorkLL = (LinearLayout) findViewById(R.id.network_error_ll);
		((Button) findViewById(R.id.reload_btn)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reload does nothing until initData has created the manager and set gameCode. The
				// list is emptied first so the reloaded first page is not appended after the old
				// rows.
				if(ticketStoreMgr != null && gameCode != null){
					aList.clear();
					ticketStoreMgr.singlGameRequest(gameCode);
				}
			}
		});
		
		initData();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The ListView wraps MyAdapter together with the header, so position 0 is the
				// header, whose item is null and is skipped by the check below.
				GameTicket ticket = (GameTicket) parent.getAdapter().getItem(position);
				if(ticket != null){
					Intent intent = new Intent(TicketStoreStuListActivity.this, TicketDetailActivity.class);
					intent.putExtra("ticket_apply_game", gameName);
					intent.putExtra("key_ticket_gamecode", gameCode);
					intent.putExtra("ticket_bind_game_icon", gameIcon);
					Bundle b = new Bundle();
					b.putSerializable("GameTicket", ticket);
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Compares the last visible position, which counts the header row, with
				// MyAdapter's count minus one. A further page is requested only when that row is
				// visible, scrolling has come to rest and the manager reports more data.
				if (listView.getLastVisiblePosition() == adapter.getCount() - 1) {
					if (ticketStoreMgr.hasMore()
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						ticketStoreMgr.requestMore();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				

			}
		});

	}
	
	private void initData() {
		// Requires the launching intent to carry extras, since b is used without a null check.
		Bundle b = getIntent().getExtras();
		GameTicketItem item = (GameTicketItem) b.get(KEY_TICKET);
		// Without an item the header stays empty and no request is made, so the list remains
		// blank.
		if (item == null) {
			return;// 如果没有数据 不进行初始化
		}
		gameName = item.getGameName();
		gameCode = item.getGameCode();
		gameIcon = item.getGameIconSmall();
		
		gameNameTV.setText(gameName);
		
		Picasso.with(this).load(gameIcon)
		.placeholder(R.drawable.ticket_defulat_gameicon).error(R.drawable.ticket_defulat_gameicon)
		.into(gameIconIV);
		
		gameTicketNumTV.setText(String.valueOf(item.getTicketNumber()));
		
		// A code of "system" in any letter case becomes an empty string after the header is
		// filled. The requests and the detail and buy intents then use the empty code.
		if ("system".equalsIgnoreCase(gameCode)) {
			gameCode = "";
		}
		// The null check makes the first request run only once per manager. The manager is given
		// this activity, and its results are handled in onBack.
		if (ticketStoreMgr == null) {
			ticketStoreMgr = new TicketStoreMgr(this);
			aList.clear();
			ticketStoreMgr.singlGameRequest(gameCode);
			showWaiting();
		}
	
	}


	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		
		// The network error panel reflects connectivity at the moment of each callback, whatever
		// data came back.
		noNetWorkLL.setVisibility(CommonUtils.checkNetWorkUse(this)?View.GONE:View.VISIBLE);
		
		if (obj instanceof AbstractNetData) {
			TicketStoreData data = (TicketStoreData) obj;
			// Missing or empty pages leave the list and adapter as they were. Non-empty pages are
			// appended, and the adapter is set again on the list.
			if (data.GameTicket != null && data.GameTicket.size() > 0) {
				
				aList.addAll(data.GameTicket);
				
				adapter.setData(aList);
				listView.setAdapter(adapter);
			}
		}
		// The waiting view is hidden on every callback, including ones carrying no data.
		hideWaiting();
	}

	/**
	 * 列表视图的 adapter
	 *
	 */
	class MyAdapter extends TicketBaseAdapter {

		public MyAdapter(Context context) {
			super(context);
		}

		// 代金券类型 1.免费获得 2.系统赠送 3 金额购买
		public final Byte FREE_GET = 1, SYSTEM_SEND = 2, MONEY_GET = 3;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;

			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.ticket_gamedetail_listview_item, null);
				holder.bgRealAccountTV = (TextView) view.findViewById(R.id.bg_big_explain_tv);
				holder.saleAccountTV = (TextView) view.findViewById(R.id.ticket_sale_amount_tv);
				holder.RealAccountTV = (TextView) view.findViewById(R.id.ticket_real_amount_tv);

				holder.remainTV = (TextView) view.findViewById(R.id.remain_tv);
				holder.remainProgressBar = (ProgressBar) view.findViewById(R.id.remain_progressbar);

				holder.ticketNameTV = (TextView) view.findViewById(R.id.ticket_name_desc);

				holder.lastTimeDescTV = (TextView) view.findViewById(R.id.about_lasttime_desc_tv);
				holder.buyOrFreeTV = (TextView) view.findViewById(R.id.buy_tv);
				view.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}

			// Rows come from the activity's aList by position, which excludes the header.
			final GameTicket ticketBean = aList.get(position);

			if (ticketBean == null) {
				return view;
			}

			// 显示大的面值（大字体）
			String ticketAmountStr = CommonUtils.Integer2Float2String(ticketBean.getRealAmount());
			// The real amount is formatted here for the large background text, and again below for
			// the struck-through face value.
			holder.bgRealAccountTV.setText(context.getString(R.string.ticket_real_money, ticketAmountStr));

			// 设置ticketName
            holder.ticketNameTV.setText(ticketBean.getTicketName());

			// 设置售价
			String saleAmountStr = CommonUtils.Integer2Float2String(ticketBean.getSaleAmount());
			String saleAmountDesc = context.getString(R.string.ticket_unit, saleAmountStr);
			holder.saleAccountTV.setText(saleAmountDesc);


			// 设置面值
			String realAmountStr = CommonUtils.Integer2Float2String(ticketBean.getRealAmount());
			String realAmountDesc = context.getString(R.string.ticket_unit2, realAmountStr);
			holder.RealAccountTV.setText(realAmountDesc);
			holder.RealAccountTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// 有效期描述
			String lastTime = ticketBean.getTicketEndTimeDesc();
			holder.lastTimeDescTV.setText(lastTime);

			// 剩余个数比例
			if (ticketBean.getTicketNum() > 0) {
				// Integer percentage, truncated. For example, 37 left of 120 gives 3700 / 120 =
				// 30, shown as "30%", and the bar is set to 70, the share already taken. The guard
				// above keeps a zero total from dividing.
				int remainFloat = ticketBean.getTicketNumRemain() * 100 / ticketBean.getTicketNum();
				String remainPer = remainFloat + "%";
				holder.remainTV.setText(context.getString(R.string.ticket_remain,remainPer));
				holder.remainProgressBar.setProgress(100 - remainFloat);

			}

			// 立即购买 or 免费领取 处理
			if (ticketBean.getTicketNumRemain() <= 0) {
				// 没有剩余代金券 变灰
				holder.buyOrFreeTV.setText(context.getResources().getString(R.string.ticket_without));
				holder.buyOrFreeTV.setBackgroundResource(R.drawable.btn_gray2_shape_rect);
				// The listener is cleared because rows are recycled and may still hold the buy
				// handler of another ticket.
				holder.buyOrFreeTV.setOnClickListener(null);

			} else if (ticketBean.getTicketType().equals(MONEY_GET)) {
				// 可用 且是 金额获取
				// 立即购买
				holder.buyOrFreeTV.setBackgroundResource(R.drawable.btn_red_shape_rect);
				holder.buyOrFreeTV.setText(context.getString(R.string.ticket_atonce_buy));
				holder.buyOrFreeTV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 购买前检查是否登录及购买资格
						checkBuyChance(ticketBean);

					}
				});

			} else if (ticketBean.getTicketType().equals(FREE_GET)) {
				// 可用 且是 免费获取
				// 免费领取
				holder.buyOrFreeTV.setBackgroundResource(R.drawable.btn_blue_shape_rect);
				holder.buyOrFreeTV.setText(context.getString(R.string.ticket_free_get));
				holder.buyOrFreeTV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Free tickets go through the same login and eligibility check as paid
						// ones; only the label and background differ.
						checkBuyChance(ticketBean);
					}
				});
			}

			// Tickets with stock left whose type is neither MONEY_GET nor FREE_GET, such as
			// SYSTEM_SEND, get no button state in the branches above.
			return view;
		}
		
		/**
		 * 立即购买时，检查登录状态并向服务器确认购买资格
		 * 
		 * @param ticketBean
		 */
		private void checkBuyChance(final GameTicket ticketBean) {

			// A logged-out user, or a null ticket, gets the login prompt under LOGIN_DIALOG, and
			// its positive button is handled in doPositiveClick.
			if (!MainApplication.isLogin() || ticketBean == null) {
				TextJDialog dialog = TextJDialog.newInstance(getString(R.string.tip), getString(R.string.detail_no_login_hint), getString(R.string.login_login_btn), getString(R.string.cancel), true);
				TicketStoreStuListActivity.this.showDialog(dialog, LOGIN_DIALOG);
				return;
			}

			DataManagerCallBack callBack = new DataManagerCallBack() {

				@Override
				public void onBack(int what, int arg1, int arg2, Object obj) {

					// Only network results are handled; anything else ends the callback silently.
					if (obj == null || !(obj instanceof AbstractNetData)) {
						return;
					}
					AbstractNetData data = (AbstractNetData) obj;
					int responceCode = data.reponseCode;
					String errorMsg = data.responseMsg;

					// Code 200 means eligible and opens the confirmation dialog. Any other code
					// shows the server's message as a toast, or a default string resource when
					// that message is empty.
					if (responceCode == 200) {
						// 成功，进入购买流程
						gotoBuyTicket(ticketBean);

					} else {
						if (errorMsg.isEmpty()) {
								CommonUtils.showSingleToast(context, R.string.thicke_chance_toast);
						} else {
							CommonUtils.showSingleToast(context, errorMsg);
						}
					}

				}
			};
			
			// A new manager is built for each tap, with a callback bound to this ticket.
			TicketBuyChanceMgr ticketBuyChanceMgr = new TicketBuyChanceMgr(callBack);
			ticketBuyChanceMgr.Request(ticketBean.getTicketCode(), ticketBean.getGameCode());
		}

		/**
		 * 购买流程的第一步：弹出确认框，点击确定后进入购买页面
		 * 
		 * @param ticketBean
		 */
		private void gotoBuyTicket(final GameTicket ticketBean) {
			View.OnClickListener clickListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Uses the same tag under which the dialog is added at the end of
					// gotoBuyTicket.
					dismissDialog("ticketDialog");
					// 开始执行购买流程
					String orderName = ticketBean.getGameName();

					// Falls back to a fixed order name when the ticket carries no game name.
					if (orderName == null) {
						orderName = "\u672a\u90e8\u7f72\u4e3a\u901a\u7528\u4ee3\u91d1\u52b5";
					}
					
					// The order number is the current time in milliseconds as text. The amount is
					// the raw sale amount, not the formatted string shown in getView.
					JoloPayJoloOrder order = new JoloPayJoloOrder(orderName,// 订单名称
							ticketBean.getGameCode(),// gamecode
							System.currentTimeMillis() + "",// orderNO 系统时间
							ticketBean.getTicketCode(),// ticketCode
							"\u8d2d\u4e70\u4ee3\u91d1\u52b5",// order des
							"\u8d2d\u4e70\u4ee3\u91d1\u52b5",// order des
							String.valueOf(ticketBean.getSaleAmount()), // amount 金额
							"", // expand
							BaseApplication.getUserCode(), 
							BaseApplication.getSessionId());
					
					
					Intent intent = new Intent(TicketStoreStuListActivity.this, TicketBuyActivity.class);
					// The buy screen gets the order as JSON, the game icon, and the ticket
					// serialized under key_bundle.
					intent.putExtra("recharge_req_order", order.toJsonOrder());
					intent.putExtra("ticket_bind_game_icon", gameIcon);
					Bundle b = new Bundle();
					b.putSerializable("key_bundle",ticketBean);
					intent.putExtras(b);
					
					startActivity(intent);
					
				}
			};
			
			TicketDialog dialog = new TicketDialog(gameName,
					BaseApplication.getUserNickName(),
					ticketBean.getRealAmount(),
					ticketBean.getSaleAmount(),
					ticketBean.getTicketEndTimeDesc(),
					clickListener);
			 if(dialog.getDialog() != null && dialog.getDialog().isShowing()){
				 dialog.dismiss();
			 }
			// commitAllowingStateLoss lets the dialog be added even after the activity state has
			// been saved, where a plain commit would throw.
			getSupportFragmentManager().beginTransaction().add(dialog, "ticketDialog").commitAllowingStateLoss();
		}

	}

	/**
	 * Caches a row's child views once per inflated row. It is stored as the view tag and reused
	 * when convertView is recycled.
	 */
	static class ViewHolder {
		// 大字体金额
		public TextView bgRealAccountTV;

		// 券名称
		public TextView ticketNameTV;

		// 有效期
		public TextView lastTimeDescTV;

		// 剩余相关 组
		public TextView remainTV; // 剩余
		public ProgressBar remainProgressBar;


		// 售价
		public TextView saleAccountTV;

		// 原价（删除线）
		public TextView RealAccountTV;

		// 购买 or 免费领取
		public TextView buyOrFreeTV;

	}

	@Override
	public String getActivityName() {
		return "TicketCenterActivity";
	}

	/**
	 * Only the login prompt's tag is handled, so positive clicks on other dialogs do nothing here.
	 */
	@Override
	public void doPositiveClick(String dialogTag, Object data) {
		// 弹出登录页面
		if (LOGIN_DIALOG.equals(dialogTag)) {
			UIUtils.doLogin(GameDetailActivity.thisActivity, 0);
		}

	}
}
