/*
 * Fetches and submits reports through two network sources. Each source has a listener that maps
 * the result to this class's WHAT_ codes before handing it to the base listener. getReports uses
 * isLoading to block overlapping fetches, and every fetch outcome clears it. sendReport sets the
 * game code and reasons on the shared source and then sends. Session timeouts keep the incoming
 * code.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.net.datasource.report.GetReportData;
import com.prinorio.net.datasource.report.GetReportNetSource;
import com.prinorio.net.datasource.report.SendReportData;
import com.prinorio.net.datasource.report.SendReportNetSource;

import java.util.ArrayList;

public class ReportDataManager extends AbstractDataManager{
	public static  final int  WHAT_GET_SUCESS=1;
	public static  final int  WHAT_GET_FAILED=2;
	public static  final int  WHAT_SEND_SUCESS=3;
	public static  final int  WHAT_SEND_FAILED=4;
	public static  final int  WHAT_SESSION_OUT_DATA=90030000;
	private boolean  isLoading;
	private SendReportNetSource sendReport = null;
	private GetReportNetSource  getReport=null;

	public ReportDataManager(DataManagerCallBack callBack) {
		super(callBack);
		sendReport = new SendReportNetSource();
		sendReport.setListener(new DataManagerListener<SendReportData>(){
			@Override
			protected Message onSuccess(int what, SendReportData t) {
				// A success with no body is reported as a send failure.
				if(t==null){
					return super.onFailed(WHAT_SEND_FAILED);
				}
				return super.onSuccess(WHAT_SEND_SUCESS, t);
			}
			
			@Override
			protected Message onSessionOutDate(int what) {
				// The original code passes through unchanged.
				return super.onSessionOutDate(what);
			}
			
			@Override
			protected Message onFailed(int what) {
				return super.onFailed(WHAT_SEND_FAILED);
			}
		});
		
		getReport= new  GetReportNetSource();
		getReport.setListener(new DataManagerListener<GetReportData>(){
			@Override
			protected Message onSuccess(int what, GetReportData t) {
				// Cleared in all three outcomes, so a failed or timed-out fetch does not block the
				// next getReports.
				isLoading=false;
				return super.onSuccess(WHAT_GET_SUCESS, t);
			}
			
			@Override
			protected Message onSessionOutDate(int what) {
				isLoading=false;
				return super.onSessionOutDate(what);
			}
			
			@Override
			protected Message onFailed(int what) {
				isLoading=false;
				return super.onFailed(WHAT_GET_FAILED);
			}
		});
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object msgObj) {
	}
	/**
	 * Returns true when it started a request and false when one is still pending.
	 */
	public boolean getReports(){
		if(!isLoading){
			isLoading=true;
			getReport.doRequest();
			return true;
		}else{
			return false;
		}
	}
    public void    sendReport(String pkgname){
    	
    }
	public void    sendReport(ArrayList<SendReportData.ReportItem> templist,String pkgname){
		// Both setters must run before doRequest, because the reused source sends the last values
		// set on it.
		sendReport.setGameCode(pkgname);
		sendReport.setReasonList(templist);
		sendReport.doRequest();
    }

}
