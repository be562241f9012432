/*
 * Logs in with an account name and an already hashed password. doLogin stores its three arguments
 * and starts the request; getRequest copies them, with the game code, into a LoginReq; parseResp
 * turns the LoginResp into LoginData. The password that was sent is also put into the returned
 * user, so it can be sent again unchanged for automatic login.
 */
package com.pelterel.account.net.datasource.login;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.net.beans.req.LoginReq;
import com.pelterel.account.net.beans.resp.LoginResp;
import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.datasource.login.LoginData;

/**
 * 帐号（用户名或绑定手机）+ 密码登录
 */
public class LoginNetSource extends
		AbstractNetSource<LoginData, LoginReq, LoginResp> {

	private String userName;
	private String password;
	/**
	 * A primitive short, so the Short in LoginReq always receives a value and the login type is
	 * never left out of the body.
	 */
	private short loginType;

	/**
	 * @param password 已加密的密码（SHA256Util.sha_password_once 的结果，即帐号簿中保存的形式）
	 * @param loginType JoloAccountConstants.TYPE_MENUAL / TYPE_AUTO
	 */
	public void doLogin(String userName, String password, short loginType) {
		this.userName = userName;
		this.password = password;
		this.loginType = loginType;
		// The fields are assigned first because getRequest reads them to build the body.
		doRequest();
	}

	@Override
	protected LoginReq getRequest() {
		LoginReq req = new LoginReq();
		req.setUsername(userName);
		req.setPassword(password);
		req.setLoginType(loginType);
		// The game code is fetched when the request is built, not passed in by the caller.
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return LoginResp.class;
	}

	/**
	 * 登录失败时 user 为 null，responseMsg 为服务器的提示
	 */
	@Override
	protected LoginData parseResp(LoginResp resp) {
		LoginData data = new LoginData();
		data.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());
		if (data.user != null) {
			// 帐号簿记下登录所用的密码，免登录时原样发送
			data.user.password = password;
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "https://pps.vendor.example/login";
	}

}
