/*
 * Plain record for one saved account: the user plus a set of flag bits. Bits only accumulate
 * through setFlag and are cleared one by one through removeFlag.
 */
package com.pelterel.account;

import com.prinorio.beans.UserBean;

/**
 * 本地帐号簿中的一条记录：登录过的用户、标志位、登录时输入的帐号和最后登录时间
 * 标志位：2 未修改过密码（记住密码），4 已绑定手机
 */
public class JoloAccount {
	private UserBean user;
	private int flag;
	private String loginStr;
	private long lastLoginTime;

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * 加上标志位，0 不改变
	 */
	public void setFlag(int flag) {
		// ORs the bits in, so flag 2 followed by setFlag(4) gives 6; this method can never clear a
		// bit.
		this.flag |= flag;
	}

	public void removeFlag(int flag) {
		this.flag &= ~flag;
	}

	public boolean isUnchangePWD() {
		return (flag & 2) != 0;
	}

	public String getLoginStr() {
		return loginStr;
	}

	public void setLoginStr(String loginStr) {
		this.loginStr = loginStr;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
