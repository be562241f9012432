/*
 * Fetches user messages. getGameUserMsg stores a message id and a request type and calls
 * doRequest. getRequest puts both into a GetUserMsgReq, and parseResp hands back the reply's
 * message list inside a UserMsgData.
 */
package com.prinorio.net.datasource.mymessage;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.UserMsg;
import com.prinorio.net.beans.req.GetUserMsgReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetUserMsgResp;

import java.util.ArrayList;

public class GetUserMsgNetSrc
		extends
			AbstractNetSource<UserMsgData, GetUserMsgReq, GetUserMsgResp> {

	private Long msgId;
	private Byte reqType;

	@Override
	protected GetUserMsgReq getRequest() {
		GetUserMsgReq req=new GetUserMsgReq();
		req.setMsgId(msgId);
		req.setReqType(reqType);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetUserMsgResp.class;
	}

	@Override
	protected UserMsgData parseResp(final GetUserMsgResp resp) {
		UserMsgData data=new UserMsgData();
		data.msgList=resp.getUserMsgList();
		// The wire format carries an empty list as no list at all: no new messages.
		if(data.msgList==null){
			data.msgList=new ArrayList<UserMsg>();
		}
		// Every received message is marked unread before it is handed on, whatever the reply
		// carried.
		for(UserMsg msg:data.msgList){
			msg.setRead(false);
		}
		return data;
	}
	
	/**
	 * The arguments go into fields before doRequest because getRequest reads them. A later call
	 * replaces both.
	 */
	public void getGameUserMsg(Long msgId_,Byte reqType_){
		msgId=msgId_;
		reqType=reqType_;
		doRequest();
	}

	@Override
	public String getUrl() {
		return "http://gis.gamehub.example/getusermsg";
	}

}
