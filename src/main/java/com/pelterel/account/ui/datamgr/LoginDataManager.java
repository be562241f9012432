/*
 * Runs manual and automatic login through one LoginNetSource and saves the session once a login
 * succeeds. Manual login hashes the typed password before sending it. Automatic login sends the
 * stored value unchanged, which is already the hashed form, because LoginNetSource stores what it
 * sent in the returned user.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.constants.JoloAccountConstants;
import com.pelterel.account.net.datasource.login.LoginNetSource;
import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.SHA256Util;

/**
 * 登录（手动登录和免登录），结果以 100 + LoginData 交给回调
 */
public class LoginDataManager extends AbstractDataManager {

	private LoginNetSource loginNetSrc;

	public LoginDataManager(DataManagerCallBack callBack) {
		super(callBack);
		loginNetSrc = new LoginNetSource();
		loginNetSrc.setListener(new DataManagerListener<LoginData>() {
		});
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		// 登录成功：保存会话，之后的请求都带上它
		if (100 == what && obj != null) {
			LoginData data = (LoginData) obj;
			if (data.user != null) {
				AccountSPManager.login(data.user.sessionid, data.user.userCode);
			}
		}
	}

	/**
	 * 手动登录
	 * @param userName 用户名或绑定的手机号
	 * @param pwd 用户输入的密码
	 */
	public void doLogin(String userName, String pwd) {
		loginNetSrc.doLogin(userName, SHA256Util.sha_password_once(pwd), JoloAccountConstants.TYPE_MENUAL);
	}

	/**
	 * 免登录，使用帐号簿中保存的密码
	 */
	public void doAutoLogin(String userName, String pwd) {
		// pwd must already be hashed. Hashing it again would send a different value from the one
		// saved after the manual login.
		loginNetSrc.doLogin(userName, pwd, JoloAccountConstants.TYPE_AUTO);
	}
}
