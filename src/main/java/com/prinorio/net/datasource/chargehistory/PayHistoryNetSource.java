/*
 * Fetches payment records from the pay service and gathers them into one RecordsDataBean. The
 * overrides provide the request, response class, parser and URL for the inherited doRequest.
 * requestPayHistoryData starts that request, and getPayHistory returns the gathered strings.
 */
package com.prinorio.net.datasource.chargehistory;

import com.prinorio.beans.RecordsDataBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetPayRecordReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetPayRecordResp;

import java.util.ArrayList;

public class PayHistoryNetSource extends AbstractNetSource<RecordsDataBean, GetPayRecordReq, GetPayRecordResp> {
	
    protected static final String TAG="PayHistoryDataMgr";
	private RecordsDataBean payHistoryRecord = new RecordsDataBean();
	private int pageIndex; 

	public PayHistoryNetSource (int pageIndex){
		this.pageIndex =  pageIndex;
	}
	
	/**
	 * Set to 1 on the first requestPayHistoryData call and never cleared by this class, so each
	 * instance requests at most once through that method.
	 */
	private int requestState=0; // 1: a request has been issued

	public ArrayList<String> getPayHistory() {
		return payHistoryRecord.getHistoryRecord();
	}

	public boolean requestPayHistoryData() {
		if (requestState == 1) {
			return false;
		}
		requestState = 1;
		doRequest();
		return true;
	}

	@Override
	protected GetPayRecordReq getRequest() {
		GetPayRecordReq payRecordReq = new GetPayRecordReq();
		payRecordReq.setStartTime(0L);
		payRecordReq.setEndTime(0L);
		return payRecordReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetPayRecordResp.class;
	}

	@Override
	protected RecordsDataBean parseResp(GetPayRecordResp gResp) {
		// Returns null when the response or its pay record list is absent; the earlier records are
		// untouched.
		if (gResp == null) {
			return null;
		}
		if (gResp.getPayRecord() == null) {
			return null;
		}
		// Records accumulate in one bean, so repeated parses extend the same list that
		// getPayHistory returns.
		payHistoryRecord.getHistoryRecord().addAll(gResp.getPayRecord());
		return payHistoryRecord;
	}

	@Override
	public String getUrl() {
		return "http://pay.service.example/getPayRecord";
	}

}
