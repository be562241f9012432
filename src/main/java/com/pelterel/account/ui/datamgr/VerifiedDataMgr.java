/*
 * Data manager for real-name certification. verified passes the user name, real name, card number
 * and certificate type to a SubmitRealnameNetSource. Its UserAuthenData result reaches the
 * callback through the listener set in the constructor, and handleMessage adds nothing.
 */
package com.pelterel.account.ui.datamgr;

import android.content.Context;

import com.pelterel.account.net.datasource.verified.SubmitRealnameNetSource;
import com.pelterel.account.net.datasource.verified.UserAuthenData;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;

/**
 * 实名认证datamgr，结果以 100 + UserAuthenData 交给回调
 */
public class VerifiedDataMgr extends AbstractDataManager {

	private SubmitRealnameNetSource netSrc;

	public VerifiedDataMgr(DataManagerCallBack callback) {
		super(callback);
		netSrc = new SubmitRealnameNetSource();
		netSrc.setListener(new DataManagerListener<UserAuthenData>() {
		});
	}

	@Override
	protected void handleMessage(int msgType, int arg1, int arg2, Object extObj) {

	}

	public void verified(Context ctx, String userName, String realName, String cardNumber, int certificateType) {
		// certificateType takes the codes listed on SubmitRealnameCertificationReq, 1 to 4.
		netSrc.submit(userName, realName, cardNumber, certificateType);
	}

}
