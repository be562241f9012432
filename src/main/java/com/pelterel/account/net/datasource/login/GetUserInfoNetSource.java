/*
 * Fetches a user's profile: getRequest sends the stored userCode in a GetUserReq, and parseResp
 * converts the returned User into a UserBean on GetUserInfoData.
 */
package com.pelterel.account.net.datasource.login;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.GetUserReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetUserResp;

public class GetUserInfoNetSource extends
		AbstractNetSource<GetUserInfoData, GetUserReq, GetUserResp> {

	/**
	 * Null until setUserCode is called; getRequest sends whatever is stored at that time.
	 */
	private String userCode = null;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	@Override
	protected GetUserReq getRequest() {
		GetUserReq req = new GetUserReq();
		req.setUsercode(userCode);
		return req;
	}

	@Override
	protected GetUserInfoData parseResp(GetUserResp resp) {
		// A null response, or one without a user, still yields a GetUserInfoData, with its user
		// left unset.
		GetUserInfoData data = new GetUserInfoData();
		if (resp != null) {
			User user = resp.getUser();
			if (user != null) {
				data.user = UserBean.convertUser(user, null);
			}
		}
		return data;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetUserResp.class;
	}

	@Override
	public String getUrl() {
		return "https://pps.vendor.example/getUser";
	}
}
