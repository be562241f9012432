/*
 * Loads the ticket center list, first page and later pages, through one network source. The
 * listener field turns each reply into a Message aimed at this manager and picks its what code by
 * which list the reply carries. If there is no network at construction, WHAT_NET_ERROR is posted
 * instead of the game code being set.
 */
package com.prinorio.ui.datamgr;

import android.content.Context;
import android.os.Message;

import com.prinorio.beans.CouponListData;
import com.prinorio.net.beans.Coupon;
import com.prinorio.net.beans.GameCenterCoupon;
import com.prinorio.net.datasource.ticket.GetTicketCenterListNetSrc;
import com.prinorio.ui.util.CommonUtils;

import java.util.List;

public class TicketCenterMgr extends AbstractDataManager {
	private GetTicketCenterListNetSrc ticketCenterListNetSrc;
	public static final int WHAT_NET_ERROR = 403;
	public static final int WHAT_GET_TICKET_LIST_SUCCESS = -1;
	public static final int WHAT_GET_SYSTEM_TICKET_LIST_SUCCESS = -2;
	public static final int WHAT_GET_TICKET_LIST_FAILED = -3;

	public TicketCenterMgr(Context context, String gameCode, DataManagerCallBack dataManagerCallBack) {
		super(dataManagerCallBack);
		if (null == ticketCenterListNetSrc) {
			ticketCenterListNetSrc = new GetTicketCenterListNetSrc();
			// listener is a field initializer, so it is already assigned here: field initializers
			// run after super(...) returns and before the rest of the constructor body.
			ticketCenterListNetSrc.setListener(listener);
		}
		if (CommonUtils.checkNetWorkUse(context)) {
			ticketCenterListNetSrc.setGameCode(gameCode);
		}else {
			sendEmptyMessage(WHAT_NET_ERROR);
		}
	}

	public boolean hasMore() {
		return ticketCenterListNetSrc.hasMoreNext();
	}
	
	public void request() {
		ticketCenterListNetSrc.request();
	}
	
	public void requestMore() {
		ticketCenterListNetSrc.requestMore();
	}
	
	DataManagerListener<CouponListData> listener = new DataManagerListener<CouponListData>() {
		@Override
		protected Message onSuccess(int what, final CouponListData data) {
			List<Coupon> coupons = data.coupons;
			List<GameCenterCoupon> gameCenterCouponList = data.gameCenterCouponList ;
			// coupons takes priority over gameCenterCouponList. A reply carrying both gives
			// WHAT_GET_TICKET_LIST_SUCCESS with only coupons, and a reply carrying neither gives
			// WHAT_GET_TICKET_LIST_FAILED with no object.
			if (null != coupons ) {
				return Message.obtain(TicketCenterMgr.this, WHAT_GET_TICKET_LIST_SUCCESS, coupons);
			}else if(null != gameCenterCouponList){
				return Message.obtain(TicketCenterMgr.this, WHAT_GET_SYSTEM_TICKET_LIST_SUCCESS, gameCenterCouponList);
			}else {
				return Message.obtain(TicketCenterMgr.this, WHAT_GET_TICKET_LIST_FAILED);
			}
		}
		
		@Override
		protected Message onFailed(int what) {
			// The failure code is passed through unchanged as the message's what.
			return Message.obtain(TicketCenterMgr.this, what);
		}
	};
	
	@Override
	protected void handleMessage(int what, int firstIndex, int lastIndex,
			Object obj) {
		
	}
}
