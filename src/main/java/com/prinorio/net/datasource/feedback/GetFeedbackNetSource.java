/*
 * Pages through feedback messages for the fixed game code "system", sending lastItemId as the
 * cursor. parseResp copies each page in reverse order, then stores the last-page flag and the id
 * of the page's final item, so the next request continues from there. resetLastItemId starts over
 * from the first page.
 */
package com.prinorio.net.datasource.feedback;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Feedback;
import com.prinorio.net.beans.req.GetFeedbackReq;
import com.prinorio.net.beans.resp.GetFeedbackResp;

import java.util.ArrayList;

public class GetFeedbackNetSource
    extends AbstractNetSource<FeedbackData, GetFeedbackReq, GetFeedbackResp> {
	public static final byte LAST_PAGE = 1;

	private short isLast;
	private int lastItemId;

	/**
	 * Stays true until a response carries LAST_PAGE (1); isLast starts at 0, so it is true before
	 * the first response.
	 */
	public boolean nextPage() {
		return isLast != LAST_PAGE;
	}

	/*
	 * 重置lastItemId
	 */
	public void resetLastItemId() {
		lastItemId = 0;
	}

	@Override
	protected GetFeedbackReq getRequest() {
		GetFeedbackReq req = new GetFeedbackReq();
		req.setLastItemId(lastItemId);
		req.setGameCode("system");
		return req;
	}

	@Override
	protected Class<GetFeedbackResp> getRespClass() {
		return GetFeedbackResp.class;
	}

	@Override
	protected FeedbackData parseResp(GetFeedbackResp resp) {
		FeedbackData data = new FeedbackData();
		resp.getIsLast();
		ArrayList<Feedback> items = resp.getFeedback();
		if (items != null) {
			for (Feedback item : items) {
				FeedbackData.FeedbackItem feedbackItem = new FeedbackData.FeedbackItem();
				feedbackItem.createTime = item.getCreateTime();
				feedbackItem.feedbackId = item.getFeedbackId();
				feedbackItem.gameCode = item.getGameCode();
				feedbackItem.msgContent = item.getMsgContent();
				feedbackItem.msgFlag = item.getMsgFlag();
				feedbackItem.msgStatus = item.getMsgStatus();
				feedbackItem.userCode = item.getUserCode();
				// Inserting at index 0 reverses the order: a page [a, b, c] ends up as [c, b, a].
				data.items.add(0, feedbackItem);
			}
			// Both the flag and the cursor change only when the list is non-null; a null list
			// keeps the previous values.
			isLast = resp.getIsLast();

			// 记录最后一项的id
			if (!items.isEmpty()) {
				lastItemId = items.get(items.size() - 1).getFeedbackId();
			}
		}

		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getfeedback";
	}

}
