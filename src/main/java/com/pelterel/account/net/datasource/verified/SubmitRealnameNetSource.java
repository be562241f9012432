/*
 * Submits real-name certification details. submit keeps the four values in fields and starts the
 * request; getRequest packs them into a SubmitRealnameCertificationReq; parseResp copies the
 * certification record and status from the response into a UserAuthenData. The order is the same
 * store, build and parse sequence the login data source uses.
 */
package com.pelterel.account.net.datasource.verified;

import com.pelterel.account.net.beans.req.SubmitRealnameCertificationReq;
import com.pelterel.account.net.beans.resp.SubmitRealnameCertificationResp;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.resp.BaseResp;

/**
 * 提交实名认证信息
 */
public class SubmitRealnameNetSource extends
		AbstractNetSource<UserAuthenData, SubmitRealnameCertificationReq, SubmitRealnameCertificationResp> {

	private String userName;
	private String realName;
	private String cardNumber;
	/**
	 * A primitive int, so after boxing the certificate type is never null and is always sent. The
	 * request field's comment lists the codes 1 to 4.
	 */
	private int certificateType;

	public void submit(String userName, String realName, String cardNumber, int certificateType) {
		this.userName = userName;
		this.realName = realName;
		this.cardNumber = cardNumber;
		this.certificateType = certificateType;
		// Starts the request only after all four fields are set, because getRequest reads them.
		doRequest();
	}

	@Override
	protected SubmitRealnameCertificationReq getRequest() {
		SubmitRealnameCertificationReq req = new SubmitRealnameCertificationReq();
		req.setUsername(userName);
		req.setRealName(realName);
		req.setCardNumber(cardNumber);
		req.setCertificateType(certificateType);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return SubmitRealnameCertificationResp.class;
	}

	@Override
	protected UserAuthenData parseResp(SubmitRealnameCertificationResp resp) {
		UserAuthenData data = new UserAuthenData();
		// Both values are copied from the response as returned, with no check or conversion here.
		data.userAuthen = resp.getUserAuthen();
		data.authenStatus = resp.getAuthenStatus();
		return data;
	}

	@Override
	public String getUrl() {
		return "https://pps.vendor.example/submitrealnamecertification";
	}

}
