/*
 * Data manager that asks the server to send an SMS verification code through its own
 * GetAuthCodeNetSrc, for a given code type and phone number. Replies reach the callback through
 * the listener set in the constructor; handleMessage does nothing with them.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.GetAuthCodeNetSrc;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;

/**
 * 获取短信验证码datamgr
 */
public class FetchAuthCodeDataMgr extends AbstractDataManager {

	private GetAuthCodeNetSrc netSrc;

	public FetchAuthCodeDataMgr(DataManagerCallBack callback) {
		super(callback);
		netSrc = new GetAuthCodeNetSrc();
		netSrc.setListener(new DataManagerListener<AbstractNetData>() {
		});
	}

	@Override
	protected void handleMessage(int msgType, int arg1, int arg2, Object extObj) {

	}

	/**
	 * @param authCodeType JoloAccountConstants.AUTH_TYPE_*
	 */
	public void FetchAuthCode(int authCodeType, String phoneNumber) {
		// Both arguments are passed through unchanged, in the order the net source expects.
		netSrc.getAuthCode(authCodeType, phoneNumber);
	}

}
