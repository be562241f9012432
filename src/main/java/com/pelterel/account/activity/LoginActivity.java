/*
 * Signs a user in with a user name or phone plus password. doLogin checks minimum lengths and logs
 * a statistics event for each rejection, then sends the pair through LoginDataManager behind a
 * waiting dialog. loginCallBack turns the reply into success, or into an error toast with its own
 * event code. On success, onLoginSuccess records the account with the typed login string, marks
 * the login in shared preferences, reports the result, broadcasts bc_login_state and finishes.
 */
package com.pelterel.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.constants.JoloAccountConstants;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.prinorio.beans.UserBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.net.datasource.statistics.StatisticsUserEvent;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.StatisticsUtils;

/**
 * 登录界面：用户名或绑定的手机号 + 密码。
 * 登录成功后记录帐号、保存会话、发送 bc_login_state 广播，并以 RESULT_OK 返回（调用者可按 requestCode 继续）。
 * extra "login_from"：从哪个功能来登录，显示在界面上。
 */
public class LoginActivity extends ActionBarActivity implements View.OnClickListener {

	private EditText accountET;
	private EditText pwdET;
	private LoginDataManager loginDataMgr;
	private String loginStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jolo_activity_login);
		setTitle(R.string.login_login_btn);

		accountET = (EditText) findViewById(R.id.login_account_et);
		pwdET = (EditText) findViewById(R.id.login_pwd_et);
		findViewById(R.id.login_btn).setOnClickListener(this);
		pwdET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//完成键
				if (6 == actionId) {
					doLogin();
					return true;
				}
				return false;
			}
		});

		String loginFrom = getIntent().getStringExtra("login_from");
		if (!TextUtils.isEmpty(loginFrom)) {
			TextView loginFromTV = (TextView) findViewById(R.id.login_from_tv);
			loginFromTV.setText("登录后继续：" + loginFrom);
			loginFromTV.setVisibility(View.VISIBLE);
		}

		// 默认填入上次登录所用的帐号
		JoloAccount lastAccount = JoloAccoutUtil.getLastLoginAccount();
		if (lastAccount != null) {
			String lastLogin = lastAccount.getLoginStr();
			if (TextUtils.isEmpty(lastLogin) && lastAccount.getUser() != null) {
				lastLogin = lastAccount.getUser().userName;
			}
			if (lastLogin != null) {
				accountET.setText(lastLogin);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_btn) {
			doLogin();
		}
	}

	private void doLogin() {
		String account = accountET.getText().toString().trim();
		String pwd = pwdET.getText().toString().trim();
		// Both checks use trimmed text, so surrounding spaces neither count towards the minimum
		// lengths nor reach the server.
		if (account.length() < JoloAccountConstants.USERNAME_MIN_LEN) {
			ToastUtils.showToast("请输入正确的用户名或手机号");
			addLoginEvent(StatisticsUserEvent.USEREVENT_ERRORCODE_UNAME_SHORT);
			return;
		}
		if (pwd.length() < JoloAccountConstants.PASSWORD_MIN_LEN) {
			ToastUtils.showToast(R.string.jolo_register_toast_pwd_error);
			addLoginEvent(StatisticsUserEvent.USEREVENT_ERRORCODE_PWD_SHORT);
			return;
		}
		if (loginDataMgr == null) {
			loginDataMgr = new LoginDataManager(loginCallBack);
		}
		// Saved for onLoginSuccess, which records it as the account's login string so a later
		// visit can prefill it.
		loginStr = account;
		loginDataMgr.doLogin(account, pwd);
		CustomWaitingDialog.showWaitDlg(this);
	}

	private void addLoginEvent(int errorCode) {
		StatisticsUtils.addUserEvent(new StatisticsUserEvent(StatisticsUserEvent.USEREVENT_LOGIN, errorCode));
	}

	private void onLoginSuccess(UserBean user) {
		// Flag 0 adds no bits to the saved account.
		JoloAccoutUtil.updateCurUserInfo(user, 0, loginStr);
		// commit writes the preference synchronously, so it is stored before the result and the
		// broadcast go out.
		getSharedPreferences("UserLogin", Context.MODE_PRIVATE).edit().putBoolean("isLoginSuccess", true).commit();
		addLoginEvent(0);
		JoloAccoutUtil.setActivityResult(this, user, null, null);
		sendBroadcast(new Intent("bc_login_state"));
		finish();
	}

	private DataManagerCallBack loginCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			CustomWaitingDialog.dismissWaitDlg();
			if (100 == what && obj != null) {
				LoginData data = (LoginData) obj;
				// A reply that carries a user is the only success case; a reply without one is
				// treated as a rejected login and shows the server text if there is any.
				if (data.user != null) {
					onLoginSuccess(data.user);
					return;
				}
				// 帐号或密码错误等，显示服务器的提示
				if (!TextUtils.isEmpty(data.responseMsg)) {
					ToastUtils.showToast(data.responseMsg);
				} else {
					ToastUtils.showToast(R.string.toast_unknow_error);
				}
				addLoginEvent(StatisticsUserEvent.USEREVENT_ERRORCODE_OTHER);
			} else if (110 == what) {
				ToastUtils.showToast(R.string.toast_net_error);
				addLoginEvent(StatisticsUserEvent.USEREVENT_ERRORCODE_NETERROR);
			} else {
				ToastUtils.showToast(R.string.toast_unknow_error);
				addLoginEvent(StatisticsUserEvent.USEREVENT_ERRORCODE_OTHER);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CustomWaitingDialog.dismissWaitDlg();
	}

	@Override
	public String getActivityName() {
		return LoginActivity.class.getSimpleName();
	}

	@Override
	public void onBack(int reciverId, int reposeCode, int progress, Object responseData) {
	}
}
