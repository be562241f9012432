package com.prinorio.net.datasource.login;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;

/**
 * The result of a login: the logged-in user with its session, or null when the login failed.
 */
public class LoginData extends AbstractNetData {
	public UserBean user;
}
