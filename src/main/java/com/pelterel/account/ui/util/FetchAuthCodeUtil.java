/*
 * Adds nothing to LogoutFetchAuthCodeUtil: the constructor hands the activity, button and code
 * field straight to it.
 */
package com.pelterel.account.ui.util;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

/**
 * 工具类 短信验证码获取（绑定、解绑手机）。倒计时、发送请求和读取短信与注销帐号时的
 * LogoutFetchAuthCodeUtil 相同，状态也与它共用。
 */
public class FetchAuthCodeUtil extends LogoutFetchAuthCodeUtil {

	public FetchAuthCodeUtil(Activity activity, Button fetchBtn, EditText authCodeET) {
		super(activity, fetchBtn, authCodeET);
	}
}
