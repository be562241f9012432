/*
 * Fetches the report reasons with an empty request. Each ReportReason is copied field by field
 * into a GetReportData.GetReportItem, keeping the server's order.
 */
package com.prinorio.net.datasource.report;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.ReportReason;
import com.prinorio.net.beans.req.GetReportReq;
import com.prinorio.net.beans.resp.GetReportResp;

import java.util.ArrayList;

public class GetReportNetSource extends AbstractNetSource<GetReportData, GetReportReq, GetReportResp> {

	@Override
	protected GetReportReq getRequest() {
		return new GetReportReq();
	}

	@Override
	protected Class<GetReportResp> getRespClass() {
		return GetReportResp.class;
	}

	@Override
	protected GetReportData parseResp(GetReportResp resp) {
		GetReportData data = new GetReportData();
		
		ArrayList<ReportReason> reasonList = resp.getReasonList();
		// A null list still returns a GetReportData, just with no added items.
		if(reasonList != null){
			for(ReportReason reason : reasonList){
				GetReportData.GetReportItem item = new GetReportData.GetReportItem();
				item.reasonId = reason.getReasonId();
				item.reasonName = reason.getReasonName();
				item.reasonType = reason.getReasonType();
				item.reasonDescription = reason.getReasonDescription();
				item.reasonOrdernum = reason.getReasonOrdernum();
				// Items are appended to resaonItems in list order, and duplicates are kept.
				data.resaonItems.add(item);
			}
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "http://api.gameplatform.example/getreportreason";
	}

}
