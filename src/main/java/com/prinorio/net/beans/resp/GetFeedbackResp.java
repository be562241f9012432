/*
 * Response bean holding a list of Feedback beans and a Short isLast flag.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Feedback;

import java.util.ArrayList;

public class GetFeedbackResp extends BaseResp {
	/**
	 * Tag 20200015 is also isLast in GetGameCommentListResp. Being a boxed Short, it may be null.
	 */
	@TLVAttribute(tag = 20200015)
	private Short isLast;
	@TLVAttribute(tag = 20200016)
	private ArrayList<Feedback> feedback;

	public Short getIsLast() {
		return isLast;
	}

	public void setIsLast(Short isLast) {
		this.isLast = isLast;
	}

	public ArrayList<Feedback> getFeedback() {
		return feedback;
	}

	public void setFeedback(ArrayList<Feedback> feedback) {
		this.feedback = feedback;
	}
}
