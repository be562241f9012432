/*
 * Posts one feedback message and returns it as a single-item FeedbackData, so the caller can show
 * the message without fetching the list again. Set the game code and text before the request; the
 * text in the result is the local copy, not read from the response.
 */
package com.prinorio.net.datasource.feedback;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.SendFeedbackReq;
import com.prinorio.net.beans.resp.SendFeedbackResp;

public class SendFeedbackNetSource
    extends AbstractNetSource<FeedbackData, SendFeedbackReq, SendFeedbackResp> {

	private String gameCode;
	private String msgContent;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	@Override
	protected SendFeedbackReq getRequest() {
		SendFeedbackReq req = new SendFeedbackReq();
		// A null game code falls back to "system", the same code that GetFeedbackNetSource
		// queries.
		req.setGameCode(gameCode == null ? "system" : gameCode);
		req.setMsgContent(msgContent);
		return req;
	}

	@Override
	protected Class<SendFeedbackResp> getRespClass() {
		return SendFeedbackResp.class;
	}

	@Override
	protected FeedbackData parseResp(SendFeedbackResp resp) {
		FeedbackData data = new FeedbackData();
		FeedbackData.FeedbackItem item = new FeedbackData.FeedbackItem();
		item.createTime = resp.getCreateTime();
		// A null server time is replaced with the local clock in milliseconds.
		if (item.createTime == null)
			item.createTime = System.currentTimeMillis();
		item.msgContent = msgContent;
		item.msgFlag = FeedbackData.FeedbackItem.MSG_FLAG_SENDER;
		data.items.add(item);
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/sendfeedback";
	}

}
