/*
 * Data manager that changes the password through a ModifyPwdNetSource. modifyPwd gives the source
 * both passwords and the current game code, then starts the request. Replies go to the callback
 * through the constructor's listener, and handleMessage ignores them.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.net.datasource.modifypwd.ModifyPwdData;
import com.prinorio.net.datasource.modifypwd.ModifyPwdNetSource;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;

/**
 * 修改密码datamgr，结果以 100 + ModifyPwdData 交给回调
 */
public class ModifyPwdDataMgr extends AbstractDataManager {

	private ModifyPwdNetSource netSrc;

	public ModifyPwdDataMgr(DataManagerCallBack callback) {
		super(callback);
		netSrc = new ModifyPwdNetSource();
		netSrc.setListener(new DataManagerListener<ModifyPwdData>() {
		});
	}

	@Override
	protected void handleMessage(int msgType, int arg1, int arg2, Object extObj) {

	}

	public void modifyPwd(String oldPwd, String newPwd) {
		netSrc.setOldAndNewPwd(oldPwd, newPwd);
		netSrc.setGameCode(JoloAccoutUtil.getGameCode());
		// Both values are set before doRequest so that the request built from the source carries
		// them.
		netSrc.doRequest();
	}

}
