/*
 * Sends an unbind-phone request for a user name and auth code through a network source that is
 * created on the first call and reused after that.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.UnbindPhoneNetSrc;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;

/**
 * 手机号解绑账号datamgr
 * 
 */
public class UnbindPhoneDataMgr extends AbstractDataManager {

	private UnbindPhoneNetSrc netSrc;

	public UnbindPhoneDataMgr(DataManagerCallBack callback) {
		super(callback);
	}

	@Override
	protected void handleMessage(int msgType, int arg1, int arg2, Object extObj) {

	}

	public void unbindPhone(String userName, String authCode) {
		// Built only on first use, so repeated unbind calls share one source and one listener.
		if (netSrc == null) {
			netSrc = new UnbindPhoneNetSrc();
			DataManagerListener<AbstractNetData> netlistener = new DataManagerListener<AbstractNetData>() {

			};
			netSrc.setListener(netlistener);
		}
		netSrc.UnbindPhone(userName, authCode);
	}

}
