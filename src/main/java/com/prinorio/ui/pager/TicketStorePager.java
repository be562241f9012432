/*
 * Shows the ticket store as a pull list with one row per game, giving its icon, name and ticket
 * count. TicketStoreMgr sends the requests and reports back through onBack, which appends each
 * result page to aList and hands it to StoreAdapter; rows read aList directly. The first request
 * goes out in onActivityCreated, later pages come from onLoadMore, and the reload button clears
 * aList before asking again. Each callback also picks the empty view, ends the list's loading
 * state and hides the waiting view.
 */
package com.prinorio.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameTicketItem;
import com.prinorio.beans.TicketStoreData;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.adapter.TicketBaseAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TicketStoreMgr;
import com.prinorio.ui.util.CommonUtils;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.activity.TicketStoreStuListActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TicketStorePager extends BasePager implements XListView.IXListViewListener,
		DataManagerCallBack {

	private XListView mXListView;
	private StoreAdapter storeAdapter;
	private TextView noContentTV;
	private LinearLayout noNetWorkLL;
	private TicketStoreMgr ticketStoreMgr;
	/**
	 * Accumulates every page received; only the reload button clears it, so load-more results add
	 * to what is already shown.
	 */
	private ArrayList<GameTicketItem> aList = new ArrayList<GameTicketItem>();

	public TicketStorePager(RootActivity c) {
		super(c);
		setNeedAddWaitingView(true);
	}

	@Override
	public View onCreateView() {
		View view = View.inflate(ctx, R.layout.ticket_listview, null);
		mXListView = (XListView) view.findViewById(R.id.fargment_xlistview);
		noContentTV = (TextView) view.findViewById(R.id.reminder_tv);
		noContentTV.setText(
				ctx.getString(R.string.reminder_store_not_ticket));
		noNetWorkLL = (LinearLayout)view.findViewById(R.id.network_error_ll);
		
		Button reloadBtn = (Button)view.findViewById(R.id.reload_btn);
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears old entries first so the fresh response is not appended after them.
				aList.clear();
				if (ticketStoreMgr != null){
					ticketStoreMgr.storeRequest();
				}
			}
		});

		storeAdapter = new StoreAdapter(ctx);

		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this, 0);
		mXListView.setRefreshTime();
		mXListView.setAdapter(storeAdapter);
		return view;
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object data) {
		switch (what) {
		// ticket store response
		case 100:
			// Accepts any AbstractNetData but casts it to TicketStoreData, so a different subclass
			// with code 100 would fail at the cast.
			if (data instanceof AbstractNetData) {
				TicketStoreData storeData = (TicketStoreData) data;
				// An empty or missing list leaves earlier pages in place and only sets the "no
				// tickets" view, which shows when the adapter has no rows.
				if (storeData.StoreTicketList == null
						|| storeData.StoreTicketList.size() <= 0) {
					mXListView.setEmptyView(noContentTV);
				} else {
					aList.addAll(storeData.StoreTicketList);
					storeAdapter.setData(aList);
					storeAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
		// Runs for every callback. With no network, the error layout replaces any empty view set
		// above, and the list's loading state ends and waiting is hidden either way.
		if (!CommonUtils.checkNetWorkUse(ctx)){
			mXListView.setEmptyView(noNetWorkLL);
		}
		mXListView.requestDone();
		hideWaiting();
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onActivityCreated() {
		// Creates the manager only once, so running this again only sends a new first request.
		if (ticketStoreMgr == null) {
			ticketStoreMgr = new TicketStoreMgr(this);
		}
		ticketStoreMgr.storeRequest();
		showWaiting();
	}

	@Override
	public boolean hasMoreData(int viewIdType) {
		// Before onActivityCreated creates the manager, the list reports no further pages.
		if (ticketStoreMgr != null) {
			return ticketStoreMgr.hasMore();
		} else {
			return false;
		}
	}

	@Override
	public void onRefresh(int viewIdType) {
	}

	@Override
	public void onLoadMore(int type) {
		// The next page arrives through onBack case 100 and is appended to aList.
		if (ticketStoreMgr != null) {
			ticketStoreMgr.requestMore();
		}
	}

	@Override
	public String getPageName() {
		return "TicketStorePager";
	}

	class StoreAdapter extends TicketBaseAdapter<GameTicketItem> {

		public StoreAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder vHolder = null;
			if (convertView == null) {
				vHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.ticketstorepager_xlistviw_item, null);
				vHolder.rootViewLL = (LinearLayout) convertView
						.findViewById(R.id.rootview_ll);
				vHolder.gameIcon = (ImageView) convertView
						.findViewById(R.id.gameicon_iv);
				vHolder.gameName = (TextView) convertView
						.findViewById(R.id.gamename_tv);
				vHolder.gameTicketNum = (TextView) convertView
						.findViewById(R.id.gameticket_num_tv);
				convertView.setTag(vHolder);

			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}

			// Rows read the pager's aList by position, not the adapter's own copy, so both must
			// hold the same items in the same order.
			final GameTicketItem item = aList.get(position);
			if (item == null) {
				return convertView;
			}
			if(item.getGameIconSmall() != null && !item.getGameIconSmall().isEmpty()){
			Picasso.with(ctx)
					.load(item.getGameIconSmall())
					.placeholder(R.drawable.ticket_defulat_gameicon)
					.error(R.drawable.ticket_defulat_gameicon)
					.into(vHolder.gameIcon);
		} else {
			// Cancels any load still pending for a recycled row, so an earlier item's icon cannot
			// arrive after the default image is set.
			Picasso.with(ctx).cancelRequest(vHolder.gameIcon);
			vHolder.gameIcon.setImageResource(R.drawable.ticket_defulat_gameicon);
		}
			vHolder.gameName.setText(item.getGameName());

			// The count is turned into a String first so setText treats it as text rather than as
			// a resource ID.
			String ticketNum = String.valueOf(item.getTicketNumber());
			vHolder.gameTicketNum.setText(ticketNum);

			vHolder.rootViewLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the student-list screen with the whole item serialized under
					// "key_ticket".
					if (item != null) {

						Intent intent = new Intent(activity,
								TicketStoreStuListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("key_ticket", item);
						intent.putExtras(bundle);
						activity.startActivity(intent);
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches the row's child views on the row through setTag, so reused rows skip findViewById.
	 */
	class ViewHolder {
		public LinearLayout rootViewLL;
		public ImageView gameIcon;
		public TextView gameName;
		public TextView gameTicketNum;
	}
}
