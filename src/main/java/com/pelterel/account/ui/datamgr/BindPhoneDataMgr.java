/*
 * Data manager that forwards a bind-phone request to its own BindPhoneNetSrc. Results reach the
 * callback through the listener installed in the constructor, and handleMessage adds no handling
 * of its own.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.BindPhoneNetSrc;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;

/**
 * 手机号绑定账号datamgr
 */
public class BindPhoneDataMgr extends AbstractDataManager {

	private BindPhoneNetSrc netSrc;

	public BindPhoneDataMgr(DataManagerCallBack callback) {
		super(callback);
		// Each manager owns one net source, and the listener is attached here before any request
		// can be made.
		netSrc = new BindPhoneNetSrc();
		netSrc.setListener(new DataManagerListener<AbstractNetData>() {
		});
	}

	@Override
	protected void handleMessage(int msgType, int arg1, int arg2, Object extObj) {

	}

	public void bindPhone(String authCode, String bindPhone) {
		netSrc.bindPhone(authCode, bindPhone);
	}

}
