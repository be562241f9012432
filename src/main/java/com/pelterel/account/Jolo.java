/*
 * One static, app-wide slot for an account-result listener; it stays null until some code assigns
 * it.
 */
package com.pelterel.account;

import android.content.Intent;

/**
 * 帐号结果的外部监听：登录成功后 JoloAccoutUtil.setActivityResult 把结果同时交给这里设置的监听
 */
public class Jolo {
	public static OnAccountListener accountListener;

	public interface OnAccountListener {
		public void onAccount(int resultCode, Intent data);
	}
}
