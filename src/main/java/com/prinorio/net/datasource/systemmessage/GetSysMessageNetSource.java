/*
 * Fetches system messages page by page, keyed on the id of the last message received. getRequest
 * sends the chosen fetch type and the current last item id. parseResp converts the page into
 * GetSysMessageData, moves the last item id to the final message of the page, and records whether
 * the server marked this page as the last.
 */
package com.prinorio.net.datasource.systemmessage;

import com.prinorio.net.beans.Message;
import com.prinorio.net.beans.req.GetSysMessageReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetSysMessageResp;
import com.prinorio.net.datasource.base.AbsLastIdPageNetSource;

import java.util.ArrayList;

public class GetSysMessageNetSource 
		extends
		AbsLastIdPageNetSource < GetSysMessageData, GetSysMessageReq, GetSysMessageResp > {

	/**
	 * Fetch type values are sent unchanged as the request's getType; the no-argument constructor
	 * leaves msgType at GET_ALL_SYS_MSG (1).
	 */
	public static final short GET_ALL_SYS_MSG = 1;

	public static final short GET_NEW_SYS_MSG = 0;

	private short msgType = GET_ALL_SYS_MSG;

	public GetSysMessageNetSource() {
	}
	
	public GetSysMessageNetSource(short msgType) {
		this.msgType = msgType;
	}
	
	@Override
	protected GetSysMessageReq getRequest() {
		GetSysMessageReq req = new GetSysMessageReq();
		req.setGetType(msgType);
		req.setLastItemId(getLastItemId());
		return req;
	}
	
	@Override
	protected Class <? extends BaseResp > getRespClass() {
		return GetSysMessageResp.class;
	}
	
	@Override
	protected GetSysMessageData parseResp(GetSysMessageResp resp) {
		GetSysMessageData data = new GetSysMessageData();
		ArrayList < Message > msgs = resp.getMessage();
		data.setMessages(msgs);
		// an empty page has no last item to continue from
		if (!msgs.isEmpty()) {
			// The final element of the list becomes the continuation point whatever its value, so
			// a page with ids 12, 15, 9 sets 9.
			setLastItemId(msgs.get(msgs.size() - 1).getMessageId());
		}
		// isLast is updated on every response, including an empty page.
		setIsLast(resp.getIsLast());
		return data;
	}
	
	@Override
	public String getUrl() {
		return "http://api.gamehub.example/getsysmessage";
	}

}
