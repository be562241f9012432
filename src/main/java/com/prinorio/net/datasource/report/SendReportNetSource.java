/*
 * Submits a report for a game. The caller sets the game code and chosen reasons, getRequest turns
 * each reason into a ReportSubmit, and the response becomes an empty SendReportData. setReasonList
 * must be called before the request is built, because getRequest walks the list without a null
 * check.
 */
package com.prinorio.net.datasource.report;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.ReportSubmit;
import com.prinorio.net.beans.req.SendReportReq;
import com.prinorio.net.beans.resp.SendReportResp;

import java.util.ArrayList;

public class SendReportNetSource extends AbstractNetSource<SendReportData, SendReportReq, SendReportResp>{

	private ArrayList<SendReportData.ReportItem> reasonList;
	private String gameCode;
	
	public void setGameCode(String gameCode){
		this.gameCode = gameCode;
	}
	
	public void setReasonList(ArrayList<SendReportData.ReportItem> reasonList){
		this.reasonList = reasonList;
	}
	
	@Override
	protected SendReportReq getRequest() {
		SendReportReq req = new SendReportReq();
		String code = gameCode;
		// A game code that was never set is sent as "system".
		if(code == null){
			code = "system";
		}
		req.setGameCode(code);
		ArrayList<ReportSubmit> repList = new ArrayList<>();
		// Only reasonId and reportMsg of each ReportItem are sent. An empty list sends an empty
		// reason list.
		for (int i = 0; i < reasonList.size(); i++) {
			ReportSubmit rep = new ReportSubmit();
			rep.setReasonId(reasonList.get(i).reasonId);
			rep.setReportMsg(reasonList.get(i).reportMsg);
			repList.add(rep);
		}
		req.setReasonList(repList);
		return req;
	}

	@Override
	protected Class<SendReportResp> getRespClass() {
		return SendReportResp.class;
	}

	@Override
	protected SendReportData parseResp(SendReportResp resp) {
		// Nothing from the response is copied, so success is judged outside this method.
		SendReportData data = new SendReportData();
		return data;
	}

	@Override
	public String getUrl() {
		return "http://api.gameplatform.example/submitreportfeedback";
	}

}
