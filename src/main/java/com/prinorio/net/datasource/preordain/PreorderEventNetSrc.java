/*
 * Sends a subscribe event for one game package and returns only the response message and code in a
 * plain AbstractNetData. setGamePkgName must be called before the request is built, or the request
 * carries a null package name.
 */
package com.prinorio.net.datasource.preordain;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.EventGameSubscribeReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.EventGameSubscribeResp;

import java.io.File;

public class PreorderEventNetSrc extends
		AbstractNetSource<AbstractNetData, EventGameSubscribeReq, EventGameSubscribeResp> {
	private String gamePkgName;

	public void setGamePkgName(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}

	@Override
	protected EventGameSubscribeReq getRequest() {
		EventGameSubscribeReq reqData = new EventGameSubscribeReq();
		reqData.setGamePkgName(gamePkgName);
		return reqData;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return EventGameSubscribeResp.class;
	}

	@Override
	protected AbstractNetData parseResp(EventGameSubscribeResp resp) {
		AbstractNetData finalData = new AbstractNetData();
		// No other response fields are copied. Callers read the outcome only from responseMsg and
		// reponseCode.
		finalData.responseMsg = resp.getResponseMsg();
		finalData.reponseCode = resp.getResponseCode();
		return finalData;
	}

	@Override
	public String getUrl() {
		return "http://api.gameplatform.example" + File.separator + "eventgamesubscribe";
	}

}
