/*
 * Holds a list of feedback messages filled by the feedback sources, one item per message with its
 * fields copied over. msgFlag marks the message's side, and SendFeedbackNetSource sets
 * MSG_FLAG_SENDER on the message this client sends.
 */
package com.prinorio.net.datasource.feedback;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class FeedbackData extends AbstractNetData {
	public ArrayList<FeedbackItem> items = new ArrayList<FeedbackItem>();

	public static class FeedbackItem {
		public Long createTime;
		public int feedbackId;
		public String gameCode;
		public String msgContent;
		public short msgFlag;
		public short msgStatus;
		public String userCode;

		public static final short MSG_FLAG_SENDER = 1;
		public static final short MSG_FLAG_RECEIVER = 2;
	}

}
