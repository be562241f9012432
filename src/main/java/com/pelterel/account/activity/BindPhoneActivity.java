/*
 * Lets the logged-in user bind a phone number. The code button asks FetchAuthCodeUtil to send a
 * code to the typed number. The bind button checks both fields and hands them to BindPhoneDataMgr
 * behind a waiting dialog. The reply comes back through uiCallBack, which on success stores the
 * number on the current user, adds flag 4 to the saved account and finishes with RESULT_OK.
 */
package com.pelterel.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.constants.JoloAccountConstants;
import com.pelterel.account.ui.datamgr.BindPhoneDataMgr;
import com.pelterel.account.ui.util.FetchAuthCodeUtil;
import com.prinorio.beans.UserBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.ToastUtils;

/**
 * 绑定手机：用户输入手机号和发到该手机的验证码
 */
public class BindPhoneActivity extends ActionBarActivity implements View.OnClickListener {

	private BindPhoneDataMgr bindPhoneMgr;
	private EditText phoneET;
	private EditText authCodeET;
	private UserBean user;
	private String bindPhone;
	private FetchAuthCodeUtil fetchAuthCodeUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here and reused in uiCallBack; when null, the activity finishes below before
		// any field or listener is set up.
		user = JoloAccoutUtil.getCurUser();
		setContentView(R.layout.jolo_activity_bindphone);
		setTitle(R.string.my_phone);

		Bundle b = getIntent().getBundleExtra("bundle");
		// A bundle extra with tag 1 hides the real-name view; a missing bundle or any other tag
		// leaves it visible.
		if (b != null && b.getInt("tag") == 1) {
			findViewById(R.id.real_name_verificate).setVisibility(View.GONE);
		}
		//如果用户对象为null，则返回
		if (user == null) {
			finish();
			return;
		}
		phoneET = (EditText) findViewById(R.id.bindphone_et);
		authCodeET = (EditText) findViewById(R.id.auth_code_et);
		TextView userNameTV = (TextView) findViewById(R.id.username_tv);
		userNameTV.setText("用户名：" + user.userName);

		findViewById(R.id.bindphone_btn).setOnClickListener(this);
		Button fetchCodeBtn = (Button) findViewById(R.id.fetch_code_btn);
		fetchCodeBtn.setOnClickListener(this);
		// Created only after both views exist, because it is given the code button and the code
		// field.
		fetchAuthCodeUtil = new FetchAuthCodeUtil(this, fetchCodeBtn, authCodeET);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (R.id.bindphone_btn == viewId) {
			handleOkBtn();
		} else if (R.id.fetch_code_btn == viewId) {
			fetchAuthCodeUtil.fetchAuthCode(JoloAccountConstants.AUTH_TYPE_BIND_PHONE,
					phoneET.getText().toString().trim());
		}
	}

	private void handleOkBtn() {
		String phone = phoneET.getText().toString().trim();
		// Only the length is checked: any 11 trimmed characters pass, while 10 or 12 show the
		// prompt.
		if (phone.length() != 11) {
			ToastUtils.showToast(R.string.jolo_input_phone);
			return;
		}
		String authCode = authCodeET.getText().toString().trim();
		if (TextUtils.isEmpty(authCode)) {
			ToastUtils.showToast(R.string.jolo_auth_code_none);
			return;
		}
		// 进行绑定过程
		if (bindPhoneMgr == null) {
			bindPhoneMgr = new BindPhoneDataMgr(uiCallBack);
		}
		// Kept so the callback stores exactly the number that was sent, even if the field is
		// edited while the request runs.
		bindPhone = phone;
		bindPhoneMgr.bindPhone(authCode, phone);
		CustomWaitingDialog.showWaitDlg(this);
	}

	private DataManagerCallBack uiCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int reciverId, int respose, int progress, Object responseData) {
			CustomWaitingDialog.dismissWaitDlg();
			// 100 with an AbstractNetData payload means the server answered: 200 inside it is
			// success, and other codes show the server message. 110 is a network error.
			if (100 == reciverId && responseData instanceof AbstractNetData) {
				AbstractNetData resultData = (AbstractNetData) responseData;
				if (resultData.reponseCode == 200) {
					user.setBindPhone(bindPhone);
					// 4 is the bound-phone bit of JoloAccount; null is passed for the login
					// string.
					JoloAccoutUtil.updateCurUserInfo(user, 4, null);
					ToastUtils.showToast("绑定成功");
					setResult(RESULT_OK);
					finish();
				} else {
					ToastUtils.showToast(resultData.responseMsg);
				}
			} else if (110 == reciverId) {
				ToastUtils.showToast(R.string.toast_net_error);
			} else {
				ToastUtils.showToast("绑定失败");
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate finished early without a user, hence the check.
		if (fetchAuthCodeUtil != null) {
			fetchAuthCodeUtil.free();
			fetchAuthCodeUtil = null;
		}
		CustomWaitingDialog.dismissWaitDlg();
	}

	@Override
	public String getActivityName() {
		return BindPhoneActivity.class.getSimpleName();
	}

	@Override
	public void onBack(int reciverId, int reposeCode, int progress, Object responseData) {
	}
}
