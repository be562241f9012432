/*
 * Changes the logged-in user's password. doModifyPwd requires a non-empty old password, a new one
 * of at least the minimum length and a matching confirmation. It then sends old and new through
 * ModifyPwdDataMgr behind a waiting dialog. On a 200 reply, modifyCallBack copies the password
 * returned by the server into the current user and rewrites the saved account before finishing.
 */
package com.pelterel.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.constants.JoloAccountConstants;
import com.pelterel.account.ui.datamgr.ModifyPwdDataMgr;
import com.prinorio.beans.UserBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.modifypwd.ModifyPwdData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.ToastUtils;

/**
 * 修改密码：原密码、新密码、确认新密码
 */
public class ModifyPwdActivity extends ActionBarActivity implements View.OnClickListener {

	private EditText oldPwdET;
	private EditText newPwdET;
	private EditText confirmPwdET;
	private ModifyPwdDataMgr modifyPwdMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jolo_activity_modifypwd);
		setTitle(R.string.my_modify_pwd);
		//如果用户对象为null，则返回
		if (JoloAccoutUtil.getCurUser() == null) {
			finish();
			return;
		}
		oldPwdET = (EditText) findViewById(R.id.modifypwd_old_et);
		newPwdET = (EditText) findViewById(R.id.modifypwd_new_et);
		confirmPwdET = (EditText) findViewById(R.id.modifypwd_confirm_et);
		findViewById(R.id.modifypwd_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.modifypwd_btn) {
			doModifyPwd();
		}
	}

	/**
	 * 判断旧密码新密码合法性，合法则提交
	 */
	private void doModifyPwd() {
		String oldPwd = oldPwdET.getText().toString().trim();
		String newPwd = newPwdET.getText().toString().trim();
		String confirmPwd = confirmPwdET.getText().toString().trim();
		// The old password only has to be non-empty; no minimum length applies to it.
		if (TextUtils.isEmpty(oldPwd)) {
			ToastUtils.showToast("请输入原密码");
			return;
		}
		if (newPwd.length() < JoloAccountConstants.PASSWORD_MIN_LEN) {
			ToastUtils.showToast(R.string.jolo_register_toast_pwd_error);
			return;
		}
		// Compared after trimming, so "abc123 " and "abc123" count as equal.
		if (!newPwd.equals(confirmPwd)) {
			ToastUtils.showToast(R.string.jolo_logoutpwd_toast_not_same);
			return;
		}
		if (modifyPwdMgr == null) {
			modifyPwdMgr = new ModifyPwdDataMgr(modifyCallBack);
		}
		modifyPwdMgr.modifyPwd(oldPwd, newPwd);
		CustomWaitingDialog.showWaitDlg(this);
	}

	private DataManagerCallBack modifyCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			CustomWaitingDialog.dismissWaitDlg();
			// 100 with a payload is a server reply, 110 a network failure, and anything else gets
			// a generic failure toast.
			if (100 == what && obj != null) {
				ModifyPwdData data = (ModifyPwdData) obj;
				if (data.reponseCode == 200) {
					// 帐号簿记下服务器返回的新密码，免登录时使用
					UserBean user = JoloAccoutUtil.getCurUser();
					// The user may have been cleared while the request ran; then only the toast
					// and finish happen.
					if (user != null) {
						user.password = data.password;
						// Flag 0 adds no bits, and null is passed for the login string.
						JoloAccoutUtil.updateCurUserInfo(user, 0, null);
					}
					ToastUtils.showToast("修改密码成功");
					finish();
				} else {
					ToastUtils.showToast(data.responseMsg);
				}
			} else if (110 == what) {
				ToastUtils.showToast(R.string.toast_net_error);
			} else {
				ToastUtils.showToast("修改密码失败");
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
		return ModifyPwdActivity.class.getSimpleName();
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}
}
