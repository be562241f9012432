/*
 * Fetches recharge records from the pay service and gathers them into one RecordsDataBean. The
 * overrides provide the request, response class, parser and URL for the inherited doRequest.
 * requestChargeHistoryData starts that request, and getRechargeHistory returns the gathered
 * strings.
 */
package com.prinorio.net.datasource.chargehistory;

import com.prinorio.beans.RecordsDataBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetRechargeRecordReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetRechargeRecordResp;

import java.util.ArrayList;

public class RechargeHistoryNetSource extends AbstractNetSource<RecordsDataBean, GetRechargeRecordReq, GetRechargeRecordResp>{

	private RecordsDataBean rechargeRecord = new RecordsDataBean();
	protected static final String TAG = "RechargeHistoryDataMgr";
	private int pageIndex;
	
	public RechargeHistoryNetSource(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Only requestChargeHistoryData changes this, setting it to 1. So after one call, each further
	 * call on the same instance returns false without sending a request.
	 */
	private int requestState = 0; // 1: a request has been issued


	public ArrayList<String> getRechargeHistory() {
		return rechargeRecord.getHistoryRecord();
	}

	public boolean requestChargeHistoryData() {
		if (requestState == 1) {
			return false;
		}
		requestState = 1;
		doRequest();
		return true;
	}

	@Override
	protected GetRechargeRecordReq getRequest() {
		GetRechargeRecordReq getRechargeRecordReq = new GetRechargeRecordReq();
		getRechargeRecordReq.setStartTime(0L);
		getRechargeRecordReq.setEndTime(0L);
		return getRechargeRecordReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetRechargeRecordResp.class;
	}

	@Override
	protected RecordsDataBean parseResp(GetRechargeRecordResp gResp) {
		// A null response or a missing recharge record list gives null, and nothing is added to
		// rechargeRecord.
		if (gResp == null) {
			return null;
		}
		if (gResp.getRechargeRecord() == null) {
			return null;
		}
		// Appends rather than replaces, so the list returned by getRechargeHistory grows with
		// every successful parse on this instance.
		rechargeRecord.getHistoryRecord().addAll(gResp.getRechargeRecord());
		return rechargeRecord;
	}

	@Override
	public String getUrl() {
		return "http://pay.service.example/getRechargeRecord";
	}
	
	
}
