/*
 * Uploads collected game, page and user events in one request. Callers set any of the three lists
 * before a request is built. getRequest puts them into UploadEventLogReq together with the user
 * code, a new random UUID and the current time. Any non-null response counts as success and yields
 * an empty StatisticsData; a null response yields null.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.BaseApplication;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameEvent;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.UserEvent;
import com.prinorio.net.beans.req.UploadEventLogReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.UploadEventLogResp;

import java.util.ArrayList;
import java.util.UUID;

public class StatisticsNetSource extends
		AbstractNetSource<StatisticsData, UploadEventLogReq, UploadEventLogResp> {
	/**
	 * Each list stays null until its setter is called and is passed to the request as it stands,
	 * null included.
	 */
	private ArrayList<GameEvent> gameEvents=null;
	private ArrayList<PageEvent> pageEvents=null;
	private ArrayList<UserEvent> userEvents=null;

	public void setGameEventList(ArrayList<GameEvent> gameEvents) {
		this.gameEvents=gameEvents;
	}

	public void setPageEventList(ArrayList<PageEvent> pageEvents) {
		this.pageEvents=pageEvents;
	}

	public void setUserEventList(ArrayList<UserEvent> userEvents) {
		this.userEvents=userEvents;
	}

	@Override
	protected UploadEventLogReq getRequest() {
		UploadEventLogReq req = new UploadEventLogReq();
		req.setUsercode(BaseApplication.getUserCode());
		// A fresh UUID for each built request tells uploads apart.
		req.setIdentification(UUID.randomUUID());
		req.setGameEventList(gameEvents);
		req.setPageEventList(pageEvents);
		req.setUserEventList(userEvents);	
		// This is the upload time, separate from each event's own event time.
		req.setLogUploadTime(System.currentTimeMillis());
		return req;
	}

	@Override
	protected StatisticsData parseResp(UploadEventLogResp respStruct) {
		StatisticsData result=null;
		if(respStruct!=null){
			result=new StatisticsData();
		}
		return result;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return UploadEventLogResp.class;
	}

	@Override
	public String getUrl() {
		return "http://dts.gamecenter.example/uploadeventlog";
	}

}
