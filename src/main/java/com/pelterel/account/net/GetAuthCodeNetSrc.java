/*
 * Asks for an SMS verification code. getAuthCode keeps the code type and phone number in fields,
 * then calls doRequest, and getRequest copies both into the request.
 */
package com.pelterel.account.net;

import com.pelterel.account.net.beans.req.GetAuthCodeReq;
import com.pelterel.account.net.beans.resp.GetAuthCodeResp;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.resp.BaseResp;

/**
 * 请求服务器向手机发送短信验证码
 */
public class GetAuthCodeNetSrc extends
		AbstractNetSource<AbstractNetData, GetAuthCodeReq, GetAuthCodeResp> {

	private int authCodeType;
	private String phoneNumber;

	/**
	 * Both values are stored unchecked; no format or length test happens here.
	 */
	public void getAuthCode(int authCodeType, String phoneNumber) {
		this.authCodeType = authCodeType;
		this.phoneNumber = phoneNumber;
		doRequest();
	}

	@Override
	protected GetAuthCodeReq getRequest() {
		GetAuthCodeReq req = new GetAuthCodeReq();
		req.setAuthCodeType(authCodeType);
		// The phone number goes into the request's bindphone field.
		req.setBindphone(phoneNumber);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetAuthCodeResp.class;
	}

	@Override
	protected AbstractNetData parseResp(GetAuthCodeResp resp) {
		// The response content is ignored; only a fresh AbstractNetData is returned.
		return new AbstractNetData();
	}

	@Override
	public String getUrl() {
		return "https://pps.vendor.example/getauthcode";
	}

}
