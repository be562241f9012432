/*
 * Shows the user's usable coupons in a pull-to-refresh list, with TicketUsableMgr doing the
 * fetching and reporting back through onBack. A fresh load starts when the page becomes visible,
 * on pull refresh, on the reload button, and after a matching activity result; each of these
 * clears usableTicketLists first, so the reply fills an empty list. onLoadMore does not clear it,
 * so later pages are appended. In onBack, mode 100 fills the adapter or shows the empty text. Any
 * other mode ends the list's loading state and shows the network error view or, for two codes, the
 * empty text with a re-login toast.
 */
package com.cytabex.ppc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorio.beans.CouponNumberData;
import com.prinorio.gamecenter.R;
import com.prinorio.net.beans.CouponNumber;
import com.prinorio.ui.adapter.TicketUsableOverdueAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TicketUsableMgr;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.DestoryUtils;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.widgets.pulllist.XListView;

import java.util.ArrayList;

/**
 * 优惠券-可用券
 */
public class TicketUsableFragment extends Fragment implements
		XListView.IXListViewListener, DataManagerCallBack {
	/**
	 * Results are acted on only when they come back with this request code.
	 */
	public static int USABLE_TICKET_REQUESTCODE = 2000;
	private XListView mXListView;
	private TicketUsableOverdueAdapter adapter;
	private ProgressBar loadPBar;
	private TextView noContentTV;
	private LinearLayout noNetWorkLL;
	private Button reloadBtn;
	/**
	 * The manager gets this fragment as its callback, so every reply arrives in onBack.
	 */
	private TicketUsableMgr dataMgr = new TicketUsableMgr(this);
	/**
	 * Holds the items across pages; it is passed to the adapter in onBack and grows with each
	 * reply until a new load clears it.
	 */
	private ArrayList<CouponNumber> usableTicketLists = new ArrayList<CouponNumber>();
	private Context context;
	/**
	 * True only from onRefresh until the next onBack; it blocks a second pull refresh and makes
	 * hasMoreData report false meanwhile.
	 */
	private boolean isQuest = false;
	private static final int USABLE_TICKET_FLAG = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// 未用过优惠券的请求成功返回
		if (resultCode == Activity.RESULT_OK
				&& requestCode == USABLE_TICKET_REQUESTCODE
				&& "receive_succcess"
						.equals(data
								.getStringExtra("ticket_receive_succcess"))) {
			// Clearing and notifying before the request empties the visible list at once instead
			// of leaving stale coupons until the reply.
			if (dataMgr != null) {
				usableTicketLists.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				dataMgr.request();
			}
			// 在领取成功返回后加个loading
			if (!DestoryUtils.isDestroy(getActivity())) {
				// This dialog is dismissed at the top of onBack, whatever the reply mode.
				CustomWaitingDialog.showWaitDlg(getActivity());
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		adapter = new TicketUsableOverdueAdapter(getActivity(),
				USABLE_TICKET_FLAG);
		View view = inflater.inflate(R.layout.ticket_listview, null);
		mXListView = (XListView) view.findViewById(R.id.fargment_xlistview);

		loadPBar = (ProgressBar) view.findViewById(R.id.loading_view_pb);
		noContentTV = (TextView) view.findViewById(R.id.reminder_tv);
		// The same view is reused as the list's empty view both for an empty reply and for the two
		// codes in the error path.
		noContentTV.setText(R.string.reminder_usable_no_voucher);

		noNetWorkLL = (LinearLayout) view.findViewById(R.id.network_error_ll);
		reloadBtn = (Button) view.findViewById(R.id.reload_btn);
		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other load paths, this one shows the progress bar and does not notify
				// the adapter after clearing.
				loadPBar.setVisibility(View.VISIBLE);
				usableTicketLists.clear();
				if (dataMgr != null) {
					dataMgr.request();
				}
			}
		});

		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		// The list id 0 is ignored by the callbacks below, which never read whichListView.
		mXListView.setXListViewListener(this, 0);
		mXListView.setRefreshTime();
		mXListView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context is kept for the network check in onBack, so it stays usable
		// after the activity is gone.
		context = activity.getApplicationContext();
	}

	public void loadData() {
	}

	@Override
	public void onBack(int mode, int arg1, int arg2, Object obj) {
		isQuest = false;
		// Ends the waiting dialog shown on return from the ticket center.
		CustomWaitingDialog.dismissWaitDlg();
		// Mode 100 is the only path that reads list data; it also ends the pull-refresh animation.
		if (mode == 100) {
			mXListView.stopRefresh();
			if (obj != null) {

				// Assumes obj is a CouponNumberData whenever mode is 100.
				ArrayList<CouponNumber> myTicketNumberList = ((CouponNumberData) obj).myCouponNumberList;
				if (myTicketNumberList != null && myTicketNumberList.size() > 0) {
					usableTicketLists.addAll(myTicketNumberList);
					loadPBar.setVisibility(View.GONE);
					adapter.setData(usableTicketLists);
					adapter.notifyDataSetChanged();
				} else {
					loadPBar.setVisibility(View.GONE);
					mXListView.setEmptyView(noContentTV);
				}
			}
		} else {
			mXListView.requestDone();
			// The network check runs before the mode test, so when offline the error view wins
			// over every code.
			boolean isNetWorkAvailbel = CommonUtils.checkNetWorkUse(context);
			if (!isNetWorkAvailbel) {
				loadPBar.setVisibility(View.GONE);
				mXListView.setEmptyView(noNetWorkLL);
			} else if (mode == 90030000 || mode == 90030007) {
				loadPBar.setVisibility(View.GONE);
				mXListView.setEmptyView(noContentTV);
				ToastUtils.showToast("您的登录已过期，请重新登录后重试！");
			}
		}
	}

	// 显示的时候再加载
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Loading here happens each time the page becomes visible. This can be called before
		// onCreateView, which is why adapter may still be null.
		if (isVisibleToUser) {
			if (dataMgr != null) {
				usableTicketLists.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				dataMgr.request();
			}
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onRefresh(int whichListView) {
		// Skipped while isQuest is set, so repeated pulls issue one request until onBack clears
		// the flag.
		if (dataMgr != null && !isQuest) {
			usableTicketLists.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			isQuest = true;
			dataMgr.request();
		}
	}

	@Override
	public boolean hasMoreData(int whichListView) {
		if (dataMgr != null && !isQuest) {
			return dataMgr.hasMore();
		}
		return false;
	}

	@Override
	public void onLoadMore(int whichListView) {
		if (dataMgr != null) {
			// No clearing here, so onBack appends the next page to the items already shown.
			dataMgr.requestMore();
		}
	}
}
