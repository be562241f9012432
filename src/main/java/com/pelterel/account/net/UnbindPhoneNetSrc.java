/*
 * Unbinds the phone from the signed-in account: UnbindPhone stores the auth code and phone number
 * and starts the request, and getRequest adds the user code and session id from JoloAccoutUtil.
 * parseResp turns the UnBindPhoneResp into an AbstractNetData holding its code and message.
 */
package com.pelterel.account.net;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.constants.JoloAccountConstants;
import com.pelterel.account.net.beans.req.UnBindPhoneReq;
import com.pelterel.account.net.beans.resp.UnBindPhoneResp;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.resp.BaseResp;

public class UnbindPhoneNetSrc extends
		AbstractNetSource<AbstractNetData, UnBindPhoneReq, UnBindPhoneResp> {

	private String bindPhone;
	private String authCode;

	public void UnbindPhone(String authCode, String bindPhone) {
		this.authCode = authCode;
		this.bindPhone = bindPhone;

		doRequest();
	}

	@Override
	protected UnBindPhoneReq getRequest() {
		UnBindPhoneReq unBindPhoneReq = new UnBindPhoneReq();
		unBindPhoneReq.setAuthCode(authCode);
		unBindPhoneReq.setBindphone(bindPhone);
		unBindPhoneReq.setUsercode(JoloAccoutUtil.getUserCode());
		unBindPhoneReq.setSessionid(JoloAccoutUtil.getSessionId());
		// The type is fixed to AUTH_TYPE_UNBIND_PHONE (4); callers cannot choose it.
		unBindPhoneReq
				.setAuthCodeType(JoloAccountConstants.AUTH_TYPE_UNBIND_PHONE);
		return unBindPhoneReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return UnBindPhoneResp.class;
	}

	@Override
	protected AbstractNetData parseResp(UnBindPhoneResp resp) {
		AbstractNetData data = new AbstractNetData();
		data.reponseCode = resp.getResponseCode();
		data.responseMsg = resp.getResponseMsg();
		// Any code other than 200 replaces the server message, e.g. code 500 gives "response error
		// & reponseCode is500", with no space before the number.
		if (resp.getResponseCode() != 200) {
			data.responseMsg = "response error & reponseCode is"
					+ resp.getResponseCode();
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "https://pps.vendor.example/unbindphone";
	}

}
