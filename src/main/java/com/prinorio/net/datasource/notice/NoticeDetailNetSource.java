/*
 * Loads the detail of one notice. The id given at construction goes into each request, and the
 * activity in the response is copied into a new detail data object.
 */
package com.prinorio.net.datasource.notice;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetActivityReq;
import com.prinorio.net.beans.resp.GetActivityResp;

public class NoticeDetailNetSource extends AbstractNetSource<NoticeDetailData, GetActivityReq , GetActivityResp>{

	/**
	 * Fixed for the life of the instance, so each notice needs its own source.
	 */
	private int noticeId ;
	
	
	public NoticeDetailNetSource(int noticeId) {
		super();
		this.noticeId = noticeId;
	}

	@Override
	public String getUrl() {
		return "https://api.gamehub.example/getactivity";
	}

	@Override
	protected GetActivityReq getRequest() {
		GetActivityReq req = new GetActivityReq();
		req.setActivityId(noticeId);
		return req;
	}

	@Override
	protected Class<GetActivityResp> getRespClass() {
		return GetActivityResp.class;
	}

	@Override
	protected NoticeDetailData parseResp(GetActivityResp resp) {
		NoticeDetailData data = new NoticeDetailData();
		// If the response holds no activity, the returned data's notice stays null.
		data.setNotice(resp.getActivity());
		return data;
	}

}
