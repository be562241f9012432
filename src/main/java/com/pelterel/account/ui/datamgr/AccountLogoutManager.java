/*
 * Puts the game code and the user's credentials into one network source and starts a logout
 * request. The source is created in the constructor with an empty listener attached, and
 * handleMessage has no body.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.net.AccountLogoutNetSrc;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;

public class AccountLogoutManager extends AbstractDataManager {

	// net
	private AccountLogoutNetSrc accountLogoutSrc;
	private DataManagerListener<AbstractNetData> accountLogoutDataListener = new DataManagerListener<AbstractNetData>() {

	};

	public AccountLogoutManager(DataManagerCallBack callback) {
		super(callback);
		accountLogoutSrc = new AccountLogoutNetSrc();
		accountLogoutSrc.setListener(accountLogoutDataListener);
	}

	@Override
	protected void handleMessage(int msgType, int arg1, int arg2, Object extObj) {

	}

	/**
	 * Every call overwrites all fields on the same shared source before sending, so nothing
	 * carries over from an earlier call, and the game code is read fresh each time.
	 */
	public void doAccountLogout(String userName, String userPwd,
			int authCodeType, String authCode) {
		String gameCode = JoloAccoutUtil.getGameCode();
		accountLogoutSrc.setGameCode(gameCode);
		accountLogoutSrc.setUserName(userName);
		accountLogoutSrc.setUserpwd(userPwd);
		accountLogoutSrc.setAuchCodeType(authCodeType);
		accountLogoutSrc.setAuchCode(authCode);
		accountLogoutSrc.doAccountLogout();
	}

}
