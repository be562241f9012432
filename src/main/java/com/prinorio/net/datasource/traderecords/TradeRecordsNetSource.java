/*
 * Pages through trade records, one request per getRecords call. parseResp converts each returned
 * record into the bean and updates three fields: a running record count, the order date of the
 * last record, and the server's end flag. getRequest then builds the next request from those
 * fields, with a start time of 0.
 */
package com.prinorio.net.datasource.traderecords;

import com.prinorio.beans.TradeRecordsBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.TradeRecord;
import com.prinorio.net.beans.req.GetTradeRecordReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetTradeRecordResp;

import java.util.ArrayList;

public class TradeRecordsNetSource
		extends
		AbstractNetSource<TradeRecordsBean, GetTradeRecordReq, GetTradeRecordResp> {

	/**
	 * Running total of records parsed across all responses; for example, after pages of 20 and 15
	 * records the next request carries 35.
	 */
	private int lastItemId;
	private long lastEndtime;
	private short isLastId;
	public TradeRecordsNetSource(NetSourceListener<TradeRecordsBean> listener) {
		setListener(listener);
	}

	@Override
	protected GetTradeRecordReq getRequest() {
		GetTradeRecordReq req = new GetTradeRecordReq();
		req.setLastItemId(lastItemId);
		req.setStartTime(0L);
		req.setEndTime(lastEndtime);
		req.setProtocolVer(1);
		return req;
	}

	@Override
	protected TradeRecordsBean parseResp(GetTradeRecordResp resp) {
	    if(resp==null){
	        return null;
	    }
		TradeRecordsBean bean = new TradeRecordsBean();
		ArrayList<TradeRecord> tradeRecordsList = resp.getTradeRecord();
		if(tradeRecordsList!=null){
			for(TradeRecord tradeRecord : tradeRecordsList){
				bean.convertNetBeanToClientBean(tradeRecord);
				lastItemId += 1;
				// After the loop this holds the order date of the last record in the list; an
				// empty or null list leaves it, and the count, unchanged.
				lastEndtime= tradeRecord.getOrderDate();
			}
		}
		// Read even when the list is null, so the end flag still updates; a null response returns
		// before this and keeps the old flag.
		isLastId= resp.getIsLast();
		return bean;
	}

	/**
	 * Returns whether a request was issued; the flag starts at 0, so the first call always
	 * requests.
	 */
	public boolean getRecords(){
		if(isLastId==0){//isLastId==0 表示还有交易记录。
			doRequest();
			return true;
		}else{
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.prinorio.net.AbstractNetSource#getRespClass()
	 */
	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetTradeRecordResp.class;
	}

	@Override
	public String getUrl() {
		return "http://pas.appmarket.example/getTradeRecord";
	}
}
