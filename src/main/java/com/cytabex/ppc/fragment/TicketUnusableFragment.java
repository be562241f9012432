/*
 * Shows, in a pull-to-refresh list, the coupons that can no longer be used, which the adapter
 * selects through its flag value 2. Pages come from TicketUnusableMgr and are appended to
 * unusableTicketLists in onBack. Becoming visible, pulling to refresh or pressing reload clears
 * that list and asks for it again. isQuest blocks overlapping refresh and load-more calls while a
 * refresh is in flight, and onBack clears it. On errors the empty view becomes either the network
 * error layout, when offline, or the no-content text.
 */
package com.cytabex.ppc.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.prinorio.ui.datamgr.TicketUnusableMgr;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.widgets.pulllist.XListView;

import java.util.ArrayList;

public class TicketUnusableFragment extends Fragment implements DataManagerCallBack,
        XListView.IXListViewListener {
    private Context context;
    /**
     * Created with the fragment, so visibility and refresh callbacks can request data before
     * onCreateView has run.
     */
    private TicketUnusableMgr dataMgr = new TicketUnusableMgr(this);
    /**
     * Accumulates every page received since the last clear; the adapter is given this same list.
     */
    private ArrayList<CouponNumber> unusableTicketLists = new ArrayList<>();
    private TicketUsableOverdueAdapter adapter;
    private XListView mXListView;
    /**
     * Set only by onRefresh and cleared by every callback, so a refresh and a load-more never run
     * at once from the pull gestures.
     */
    private boolean isQuest = false;
    private ProgressBar loadPBar;
    private TextView noContentTV;
    private LinearLayout noNetWorkLL;
    private Button reloadBtn;
    private static final int UNUSABLE_TICKET_FLAG = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        adapter = new TicketUsableOverdueAdapter(getActivity(),
                UNUSABLE_TICKET_FLAG);
        View view = inflater.inflate(R.layout.ticket_listview, null);
        mXListView = ((XListView) view.findViewById(R.id.fargment_xlistview));
        loadPBar = (ProgressBar) view.findViewById(R.id.loading_view_pb);
        noContentTV = (TextView) view.findViewById(R.id.reminder_tv);
        noContentTV.setText(R.string.reminder_lose_voucher);
        noNetWorkLL = (LinearLayout) view.findViewById(R.id.network_error_ll);
        reloadBtn = (Button) view.findViewById(R.id.reload_btn);
        // Reload clears the collected coupons and requests the first page again, showing the
        // spinner until the callback.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPBar.setVisibility(View.VISIBLE);
                unusableTicketLists.clear();
                if (dataMgr != null) {
                    dataMgr.request();
                }
            }
        });
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this, 0);
        mXListView.setRefreshTime();
        mXListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is kept for the network check in onBack.
        context = activity.getApplicationContext();
    }

    @Override
    public void onBack(int flag, int statusCode, int objectType, Object obj) {
        isQuest = false;
        // Flag 100 carries a CouponNumberData page; any other flag is handled as an error.
        if (flag == 100) {
            mXListView.stopRefresh();
            CouponNumberData unusableCouponNumData;
            // A null payload returns early, leaving the spinner as it was.
            if (obj == null) {
                return;
            }
            unusableCouponNumData = (CouponNumberData) obj;
            if (unusableCouponNumData.myCouponNumberList != null
                    && unusableCouponNumData.myCouponNumberList.size() > 0) {
                Log.e("unusableTicketLists", "unusableTicketLists-----"
                        + unusableCouponNumData.myCouponNumberList.toString());
                // Appending rather than replacing lets load-more pages add to the rows already
                // shown.
                unusableTicketLists
                        .addAll(unusableCouponNumData.myCouponNumberList);
                loadPBar.setVisibility(View.GONE);
                adapter.setData(unusableTicketLists);
                adapter.notifyDataSetChanged();
            } else {
                loadPBar.setVisibility(View.GONE);
                mXListView.setEmptyView(noContentTV);
            }
        } else {
            mXListView.requestDone();
            // When the device is offline, the network error layout with its reload button becomes
            // the empty view.
            if (!CommonUtils.checkNetWorkUse(context)) {
                loadPBar.setVisibility(View.GONE);
                mXListView.setEmptyView(noNetWorkLL);
            } else {
                // Only these two status codes hide the spinner and show the message. Other error
                // codes change nothing else on screen.
                if (flag == 90030000 || flag == 90030007) {
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noContentTV);
                    ToastUtils.showToast("您的登录已过期，请重新登录后重试！");
                }
            }
        }
    }

    /**
     * Each time the page becomes visible, the list is cleared and fetched again; adapter is null
     * if this runs before onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            unusableTicketLists.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (dataMgr != null) {
                dataMgr.request();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh(int id) {
        // Ignored while a refresh is running; otherwise starts over from the first page.
        if (dataMgr != null && !isQuest) {
            unusableTicketLists.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            isQuest = true;
            dataMgr.request();
        }
    }

    @Override
    public boolean hasMoreData(int id) {
        return dataMgr.hasMore();
    }

    @Override
    public void onLoadMore(int id) {
        // Load-more is skipped during a refresh but does not set isQuest itself.
        if (dataMgr != null && !isQuest) {
            dataMgr.requestMore();
        }
    }
}
