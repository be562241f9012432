/*
 * Shows a pull-to-refresh list of coupons, lets the user claim one, and can list in a dialog the
 * games a coupon does not apply to. initView wires the views and starts two requests: the coupon
 * list through TicketCenterMgr, answered in uiCallBack, and the game list through
 * TicketUnavailableGameListMgr, answered in unavailableGameCallBack. A claim goes through
 * TicketReceivedMgr. Its reply in ticketReceivedCallBack clears ticketInfoList and asks for the
 * list again, and uiCallBack then scrolls back to the row saved in receivePosition. The pull
 * handlers use isQuest to avoid starting a refresh while one is pending, and uiCallBack clears it
 * on every reply.
 */
package com.cytabex.ppc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinorio.beans.TicketUnavailableGameListData;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Coupon;
import com.prinorio.net.beans.GameCenterCoupon;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.TicketCenterAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TicketCenterMgr;
import com.prinorio.ui.datamgr.TicketReceivedMgr;
import com.prinorio.ui.datamgr.TicketUnavailableGameListMgr;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.dialog.TicketUnavailableGameDialog;
import com.prinorio.ui.util.CommonUtils;
import com.cytabex.ppc.widgets.pulllist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list calls onRefresh, onLoadMore and hasMoreData below when the user pulls down or scrolls
 * to the end.
 */
public class TicketCenterActivityOld extends ActionBarActivity implements XListView.IXListViewListener {

	private boolean showFloatView = false;

	private XListView ticketLv;
	/**
	 * The adapter shares this list, getting it at construction and again through setItems. It is
	 * cleared before each full reload so that the reply's addAll does not duplicate rows.
	 */
	private List<Coupon> ticketInfoList = new ArrayList<Coupon>();

	private TicketCenterAdapter ticketCenterAdapter;
	private TicketCenterMgr ticketCenterMgr;
	private TicketUnavailableGameListMgr ticketUnavailableGameListMgr;
	private TicketReceivedMgr ticketReceivedMgr;
	private TicketUnavailableGameDialog ticketUnavailableGameDialog;

	private ProgressBar loadingViewPb;
	private TextView noMoreTv;
	private View net_error_rl;
	private Button reload_btn;

	/**
	 * Set only by onRefresh and cleared by the next uiCallBack reply. The reload, claim and
	 * load-more paths request without setting it.
	 */
	private boolean isQuest = false;
	// 领取成功的key返回值
	public static final String TICKET_RECEIVE_SUCCESS = "ticket_receive_succcess";
	// 领取成功的状态
	private boolean receiveTicketSuccess = false;
	private LinearLayout check_available_ll;
	private TextView check_available_tv;
	/**
	 * A value of -1 means no position is waiting to be restored. A claim stores the first visible
	 * row here, and uiCallBack applies it once after a non-empty reload, then resets it.
	 */
	private int receivePosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_center_old2);
		setTitle(R.string.ticket_center);
		showDownloadBtn();
		showSearchIcon();
		enableSlideLayout(false);
		initView();
	}

	/**
	 * Only unavailableGameCallBack adds to this list, and it only appends. The check text's click
	 * handler reads it.
	 */
	private List<String> unavailableGameList = new ArrayList<>();

	private void initView() {
		ticketCenterAdapter = new TicketCenterAdapter(ticketInfoList, this);
		loadingViewPb = (ProgressBar) findViewById(R.id.loading_view_pb);

		noMoreTv = (TextView) findViewById(R.id.no_more_tv);
		net_error_rl = findViewById(R.id.net_error_rl);
		reload_btn = (Button) findViewById(R.id.reload_btn);
		ticketLv = (XListView) findViewById(R.id.ticket_center_lv);
		check_available_ll = (LinearLayout) findViewById(R.id.jolo_ticket_center_check_ll);
		check_available_tv = (TextView) findViewById(R.id.jolo_ticket_center_check_tv);

		ticketLv.setPullLoadEnable(true);
		ticketLv.setPullRefreshEnable(true);
		// 设置监听事件
		ticketLv.setXListViewListener(this, 0);
		// 设置更新时间
		ticketLv.setRefreshTime();
		// 设置适配器
		ticketLv.setAdapter(ticketCenterAdapter);

		// Both requests start here, so data loads as soon as the activity is created. Results come
		// back through the callbacks.
		getTicketList();

		getUnavailableGameList();

		// 重新请求数据监听事件
		reload_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingViewPb.setVisibility(View.VISIBLE);
				net_error_rl.setVisibility(View.GONE);
				// The list is cleared so the reply appends to an empty list. getTicketList has
				// already created the manager, so the null check only matters if that step
				// changes.
				ticketInfoList.clear();
				if (ticketCenterMgr != null)
					ticketCenterMgr.request();
			}
		});

		ticketLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		// 点击领取代金券
		ticketCenterAdapter.setTicketReceiveOnclickListener(new TicketCenterAdapter.TicketReceiveOnclickListener() {

			@Override
			public void ticketReceive(long id) {
				if (ticketReceivedMgr == null) {
					ticketReceivedMgr = new TicketReceivedMgr(ticketReceivedCallBack);
				}
				// Remembers the scroll position so the reload after the claim can return the user
				// to the same place.
				receivePosition = ticketLv.getFirstVisiblePosition();
				ticketReceivedMgr.doReceivedTicket("system", id);
				CustomWaitingDialog.showWaitDlg(TicketCenterActivityOld.this);
			}
		});

		// 显示不适用游戏列表
		check_available_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ticketUnavailableGameDialog = new TicketUnavailableGameDialog(TicketCenterActivityOld.this);
				String unavailableGame = "";
				// Joins the names with a separator placed only between items, so the list A, B, C
				// becomes A、B、C with nothing after the last name.
				if (unavailableGameList.size() != 0) {
					for (int i = 0; i < unavailableGameList.size(); i++) {
						if (i == unavailableGameList.size() - 1) {
							unavailableGame += unavailableGameList.get(i);
						} else {
							unavailableGame += unavailableGameList.get(i) + "、";
						}
					}
				}
				ticketUnavailableGameDialog.showUnavailableGameDlg(unavailableGame, "当前不适用游戏", null);
			}
		});
	}

	DataManagerCallBack unavailableGameCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int event, int arg1, int arg2, Object object) {
			// A null reply is ignored and the check row keeps its state. Event 100 with a
			// non-empty list stores the names. An empty list or any other event hides the row.
			if (object != null) {
				List<String> unavailableList = ((TicketUnavailableGameListData) object).myAvailableGameList;
				if (event == 100) {
					if (unavailableList != null && unavailableList.size() != 0) {
						unavailableGameList.addAll(unavailableList);
						Log.e("gamelist", "unavailableList----" + unavailableList.size());
					} else {
						check_available_ll.setVisibility(View.GONE);
					}
				} else {
					check_available_ll.setVisibility(View.GONE);
				}
			}
		}

	};

	private void getUnavailableGameList() {
		if (ticketUnavailableGameListMgr == null) {
			ticketUnavailableGameListMgr = new TicketUnavailableGameListMgr(unavailableGameCallBack);
		}
		ticketUnavailableGameListMgr.getUnavailableGameList();
	}

	/**
	 * Clears the list, then creates the manager lazily for the "system" list with uiCallBack.
	 * Refresh, load-more and reload reuse that same instance.
	 */
	private void getTicketList() {
		ticketInfoList.clear();
		if (ticketCenterMgr == null) {
			ticketCenterMgr = new TicketCenterMgr(TicketCenterActivityOld.this, "system", uiCallBack);
		}
		ticketCenterMgr.request();
	}

	public void onBack(View view) {
		finish();
	}

	/***
	 * 代金券领取回调
	 */
	DataManagerCallBack ticketReceivedCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int event, int arg1, int arg2, Object object) {
			// Dismissed first because the claim handler opened this dialog.
			CustomWaitingDialog.dismissWaitDlg();
			if (event == 100) {
				if (object != null) {
					AbstractNetData data = (AbstractNetData) object;
					if (data.reponseCode == 200) {

						Intent intent = new Intent();
						intent.putExtra(TICKET_RECEIVE_SUCCESS, "receive_succcess");
						setResult(RESULT_OK, intent);
						receiveTicketSuccess = true;
						CommonUtils.showSingleToast(TicketCenterActivityOld.this, "恭喜您，代金券领取成功，快去我的代金券看看吧！");
					} else {
						CommonUtils.showSingleToast(TicketCenterActivityOld.this, data.responseMsg);
					}

					// Runs after every event-100 reply with data, whether the claim succeeded or
					// not, so the coupon states are refreshed. The wait dialog reopens only if the
					// activity is still alive, and uiCallBack closes it again.
					if (ticketCenterMgr != null) {
						ticketInfoList.clear();
						if (ticketCenterAdapter != null) {
							ticketCenterAdapter.notifyDataSetChanged();
						}
						ticketCenterMgr.request();
						if (!isDestroy(TicketCenterActivityOld.this)) {
							CustomWaitingDialog.showWaitDlg(TicketCenterActivityOld.this);
						}

					}
				}
			} else if (event == 90030000 || event == 90030007) {
				// Failed claims drop the saved position so a later reload does not jump to a stale
				// row.
				receivePosition = -1;
				CommonUtils.showSingleToast(TicketCenterActivityOld.this, "您的登录已过期，请重新登录！");
			} else {
				receivePosition = -1;
				CommonUtils.showSingleToast(TicketCenterActivityOld.this, "代金券领取失败！");
			}
		}

	};

	@Override
	public void onBack(int event, int arg1, int arg2, Object object) {
	}

	DataManagerCallBack uiCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int event, int param1, int param2, Object object) {
			// Runs for every event, including ones handled by no branch below, so the pull
			// indicator and wait dialog always end.
			isQuest = false;
			ticketLv.requestDone();
			CustomWaitingDialog.dismissWaitDlg();
			// The "system" list comes grouped by game (-2) from this version's server: its coupons
			// are shown here as one list.
			if (event == -2 && object != null) {
				List<Coupon> all = new ArrayList<Coupon>();
				for (GameCenterCoupon group : (List<GameCenterCoupon>) object) {
					all.addAll(group.getCouponList());
				}
				// Example: two groups holding 2 and 3 coupons become one list of 5, handled by the
				// -1 branch below as a plain reply.
				event = -1;
				object = all;
			}
			if (event == -1) {
				if (object != null) {
					List<Coupon> response = ((List<Coupon>) object);
					loadingViewPb.setVisibility(View.GONE);
					// On an empty reply only the spinner is hidden, and the list and check row
					// stay as they were.
					if (response.size() != 0) {
						ticketLv.setVisibility(View.VISIBLE);
						check_available_ll.setVisibility(View.VISIBLE);
						ticketInfoList.addAll(response);
						ticketCenterAdapter.setItems(ticketInfoList);
						ticketCenterAdapter.notifyDataSetChanged();
						if (receivePosition >= 0) {
							ticketLv.setSelection(receivePosition);
							receivePosition = -1;
						}
					}
				}
			} else if (event == -3) {
				// For -3 the empty-state text replaces the list. INVISIBLE keeps the list's layout
				// space, unlike GONE.
				loadingViewPb.setVisibility(View.GONE);
				noMoreTv.setVisibility(View.VISIBLE);
				ticketLv.setVisibility(View.INVISIBLE);
				check_available_ll.setVisibility(View.GONE);
			} else if (event == 403) {

				// For 403 with nothing loaded, the error panel with the reload button appears.
				// Otherwise only a toast is shown, so coupons already on screen stay visible.
				loadingViewPb.setVisibility(View.GONE);
				check_available_ll.setVisibility(View.GONE);
				if (ticketInfoList.size() == 0) {
					net_error_rl.setVisibility(View.VISIBLE);
				} else {
					CommonUtils.showSingleToast(TicketCenterActivityOld.this, R.string.net_error_connect);
				}
			} else if (event == 90030000 || event == 90030007) {
				// 登录已过期
				loadingViewPb.setVisibility(View.GONE);
				CommonUtils.showSingleToast(TicketCenterActivityOld.this, "您的登录已过期，请重新登录！");
			}
		}
	};

	@Override
	public void onRefresh(int event) {
		// Skipped while a refresh is pending. The adapter is notified right after clearing so
		// stale rows are not drawn during the reload.
		if (ticketCenterMgr != null && !isQuest) {
			ticketInfoList.clear();
			if (ticketCenterAdapter != null) {
				ticketCenterAdapter.notifyDataSetChanged();
			}
			isQuest = true;
			ticketCenterMgr.request();
		}
	}

	@Override
	public boolean hasMoreData(int event) {
		if (ticketCenterMgr != null) {
			// Follows the manager's paging state and returns false until getTicketList has created
			// the manager.
			return ticketCenterMgr.hasMore();
		} else {
			return false;
		}
	}

	@Override
	public void onLoadMore(int event) {
		// Does not clear the list, so the reply's addAll in the -1 branch appends the next page.
		if (ticketCenterMgr != null && !isQuest) {
			ticketCenterMgr.requestMore();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any dialogs still open so they do not outlive the activity.
		if (ticketUnavailableGameDialog != null) {
			ticketUnavailableGameDialog.dismissUnavailableGameDlg();
		}
		CustomWaitingDialog.dismissWaitDlg();

	}

	@SuppressLint("NewApi")
	public static boolean isDestroy(Activity activity) {
		// A null activity counts as destroyed. isDestroyed exists only from API 17, so older
		// devices rely on isFinishing alone.
		if (activity == null) {
			return true;
		}
		if (activity.isFinishing()) {
			return true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (activity.isDestroyed()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getActivityName() {
		return "TicketCenterActivity";
	}
}
