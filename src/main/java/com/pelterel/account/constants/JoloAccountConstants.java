/*
 * Shared constants for the account module: login modes, request codes for the register and
 * bind-phone screens, minimum name and password lengths, and the verification-code types sent with
 * auth-code requests.
 */
package com.pelterel.account.constants;

public class JoloAccountConstants {
	public static final short TYPE_MENUAL = 0;// 手动登陆
	public static final short TYPE_AUTO = 1;// 免登陆
	public static final short TYPE_PHONE = 2;// 手机登陆
	public static final int REQUEST_CODE_REGISTER = 100;// 跳到注册界面的requestCode
	public static final int REQUEST_CODE_BIND_PHONE = 101;// 绑定手机
	public static final int PASSWORD_MIN_LEN = 6;// 密码最小长度
	public static final int USERNAME_MIN_LEN = 6;//用户名最小长度
	/**
	 * 验证码类型 account
	 */
	public static final int AUTH_TYPE_REGISTER = 1;
	public static final int AUTH_TYPE_BIND_PHONE = 2;
	public static final int AUTH_TYPE_RESET_PWD = 3;
	public static final int AUTH_TYPE_UNBIND_PHONE = 4;
	/**
	 * 注销手机验证
	 */
	public static final int AUTH_TYPE_ACCOUNT_LOGOUT = 5;
}
