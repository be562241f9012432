/*
 * Sends a phone-binding request. bindPhone stores the code and number in fields before calling
 * doRequest, and getRequest builds the request from those fields with the bind-phone code type.
 */
package com.pelterel.account.net;

import com.pelterel.account.constants.JoloAccountConstants;
import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.account.net.beans.resp.BindPhoneResp;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.resp.BaseResp;

/**
 * 当前帐号绑定手机，需要发到该手机的验证码
 */
public class BindPhoneNetSrc extends
		AbstractNetSource<AbstractNetData, BindPhoneReq, BindPhoneResp> {

	private String bindPhone;
	private String authCode;

	/**
	 * Fields must be set before doRequest, since getRequest reads them rather than taking
	 * arguments.
	 */
	public void bindPhone(String authCode, String bindPhone) {
		this.authCode = authCode;
		this.bindPhone = bindPhone;
		doRequest();
	}

	@Override
	protected BindPhoneReq getRequest() {
		BindPhoneReq req = new BindPhoneReq();
		req.setAuthCode(authCode);
		req.setBindphone(bindPhone);
		// The same type BindPhoneActivity uses when fetching the code.
		req.setAuthCodeType(JoloAccountConstants.AUTH_TYPE_BIND_PHONE);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return BindPhoneResp.class;
	}

	@Override
	protected AbstractNetData parseResp(BindPhoneResp resp) {
		// Reads nothing from the response and returns a fresh AbstractNetData.
		return new AbstractNetData();
	}

	@Override
	public String getUrl() {
		return "https://pps.vendor.example/bindphone";
	}

}
