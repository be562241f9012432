/*
 * Logs in with an HTC account. loginHTCAccount stores the account id, name, email and token, then
 * calls doRequest. getRequest copies them into an HtcLoginReq, sending the email and token as the
 * app email and app token. parseResp builds a LoginData whose user comes from
 * UserBean.convertUser, given the reply's user and session id.
 */
package com.prinorio.net.datasource.htc;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.HtcLoginReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.HtcLoginResp;
import com.prinorio.net.datasource.login.LoginData;

public class HTCAccountLoginNetSrc
		extends
		AbstractNetSource<LoginData, HtcLoginReq, HtcLoginResp> {

	private String accountId;
	private String accountToken;
	private String accountEmail;
	private String accountName;

	@Override
	protected HtcLoginReq getRequest() {
		HtcLoginReq htcLoginReq = new HtcLoginReq();
		htcLoginReq.setAccountId(accountId);
		htcLoginReq.setAccountName(accountName);
		htcLoginReq.setAppEmail(accountEmail);
		htcLoginReq.setAppToken(accountToken);
		return htcLoginReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return HtcLoginResp.class;
	}

	@Override
	protected LoginData parseResp(final HtcLoginResp htcLoginResp) {

		LoginData loginData = new LoginData();
		// If convertUser yields no user, null is returned instead of a LoginData with an empty
		// user.
		loginData.user = UserBean.convertUser(htcLoginResp.getUser(),
				htcLoginResp.getSessionid());
		if (loginData.user == null) {
			return null;
		}

		return loginData;
	}

	public void loginHTCAccount(String accountId_, String accountName_,
			String accountEmail_, String accountToken_) {
		// The fields are stored before doRequest because getRequest reads them to build the
		// request. A later call replaces all four.
		accountId = accountId_;
		accountName = accountName_;
		accountEmail = accountEmail_;
		accountToken = accountToken_;
		doRequest();
	}

	@Override
	public String getUrl() {
		return "http://pps.gamehub.example/htclogin";
	}

}
