/*
 * Sends a delete request for a list of system message ids and reports the outcome to the listener
 * given at construction. deleteSysMsgs stores the ids and calls doRequest. getRequest copies the
 * stored list into the request. parseResp hands those same ids back as deleted only when the
 * server's message count is positive.
 */
package com.prinorio.net.datasource.systemmessage;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.req.DelSysMessageReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.DelSysMessageResp;

import java.util.ArrayList;

public class DeleteSysMsgDataSource extends
		     AbstractNetSource < DeleteSysMsgData, DelSysMessageReq, DelSysMessageResp > {
	
	/**
	 * Kept from deleteSysMsgs until parseResp, so the response can report which ids were sent. The
	 * caller's list reference is stored and later handed out as is, not copied.
	 */
	private ArrayList < Integer > sysMsgIds;
	
	public DeleteSysMsgDataSource(NetSourceListener < DeleteSysMsgData > listener) {
		setListener(listener);
	}
	
	/**
	 * A null list is ignored, so no request is sent and the previously stored ids stay in place.
	 */
	public void deleteSysMsgs(ArrayList < Integer > sysMsgIds) {
		if (null == sysMsgIds) {
			return;
		}
		
		this.sysMsgIds = sysMsgIds;
		doRequest();
	}
	
	@Override
	protected DelSysMessageReq getRequest() {
		DelSysMessageReq req = new DelSysMessageReq();
		req.setMessageId(this.sysMsgIds);
		return req;
	}
	
	@Override
	protected Class <? extends BaseResp > getRespClass() {
		return DelSysMessageResp.class;
	}
	
	@Override
	protected DeleteSysMsgData parseResp(DelSysMessageResp resp) {
		DeleteSysMsgData data = new DeleteSysMsgData();
		// With a count of zero or less, deleteMsgIds keeps its default, so no ids are reported as
		// removed.
		if (resp.getMessageNum() > 0) {
			data.deleteMsgIds = sysMsgIds;
		}
		return data;
	}
	
	@Override
	public String getUrl() {
		return "http://api.gamehub.example/delsysmessage";
	}
	
}
