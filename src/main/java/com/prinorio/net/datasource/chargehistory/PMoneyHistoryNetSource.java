/*
 * Fetches exchange records from the pay service and gathers them into one RecordsDataBean. It
 * supplies the request, response class, parser and URL that AbstractNetSource's overrides require.
 * requestPMoneyHistoryData starts the inherited doRequest. getPMoneyHistory reads the gathered
 * strings.
 */
package com.prinorio.net.datasource.chargehistory;

import android.content.Context;

import com.prinorio.beans.RecordsDataBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetExchangeRecordReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetExchangeRecordResp;

import java.util.ArrayList;

public class PMoneyHistoryNetSource extends AbstractNetSource<RecordsDataBean, GetExchangeRecordReq, GetExchangeRecordResp> {

	protected static final String TAG="PMoneyHistoryDataMgr";
	
	private RecordsDataBean PMoneyRecord = new RecordsDataBean();
	
	private int pageIndex;
	
	private Context context;

	public PMoneyHistoryNetSource(int pageIndex){
		this.pageIndex =pageIndex;
	}
	
	/**
	 * Only requestPMoneyHistoryData writes this field, and it only ever sets it to 1. So through
	 * that method each instance issues at most one request, and later calls return false.
	 */
	private int requestState=0; // 1: a request has been issued
	

	public ArrayList<String> getPMoneyHistory() {
		return PMoneyRecord.getHistoryRecord();
	}

	public boolean requestPMoneyHistoryData() {
		if (requestState == 1) {
			return false;
		}
		requestState = 1;
		doRequest();
		return true;	
	}
	
	@Override
	protected GetExchangeRecordReq getRequest() {
		GetExchangeRecordReq exchangeRecordReq = new GetExchangeRecordReq();
		exchangeRecordReq.setStartTime(0L);
		exchangeRecordReq.setEndTime(0L);
		return exchangeRecordReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetExchangeRecordResp.class;
	}

	@Override
	protected RecordsDataBean parseResp(GetExchangeRecordResp gResp) {
		// A null response or a missing record list yields null and leaves the gathered records as
		// they were.
		if (gResp == null) {
			return null;
		}
		if (gResp.getExchangeRecord() == null) {
			return null;
		}
		// Appends to the same bean every time, so getPMoneyHistory sees all records parsed so far
		// through the list it returns.
		PMoneyRecord.getHistoryRecord().addAll(gResp.getExchangeRecord());
		return PMoneyRecord;
	}

	@Override
	public String getUrl() {
		return "http://pay.service.example/getExchangeRecord";
	}

}
