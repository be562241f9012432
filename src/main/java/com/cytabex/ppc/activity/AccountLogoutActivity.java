/*
 * Lets the signed-in user delete their account after typing a password twice and, when a phone is
 * bound, an SMS code. onCreate fills the screen from the current user. A tap on the logout button
 * runs doCheckPwd, which checks the inputs and then calls showAccountLogoutDlg to ask for
 * confirmation. Confirming sends the request through AccountLogoutManager, and the reply comes
 * back to accountLogoutCallBack. The fields loginUserName, loginConfirmPwd and fetchCode are set
 * during the check and read later by the confirm listener, so they carry state between these
 * steps.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.ui.datamgr.AccountLogoutManager;
import com.pelterel.account.ui.util.LogoutFetchAuthCodeUtil;
import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.AccountLogoutDialog;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.AccountSPManager;
import com.cytabex.ppc.MainApplication;

/**
 * 注销账号
 */
public class AccountLogoutActivity extends ActionBarActivity implements View.OnClickListener{
	
	private TextView userPhoneNumberTV;
	private TextView userNameTV;
	private EditText accountLogoutFetchCodeEt;
	private EditText userPwd = null;
	private EditText confirmPwd = null;
	private Button accountLogoutAuthCodeBtn;
	private Button accountLogoutBtn;
	private LinearLayout accountLogoutAuthCodeLl;
	private LogoutFetchAuthCodeUtil fetchAuthCodeUtil;
	private SharedPreferences sharedPreferences;
	/**注销账号dialog*/
	private AccountLogoutDialog accountLogoutDialog;
	private static final String ACCOUNT_LOGOUT_DIALOG = "account_logout_dlg";
	private String loginUserPhoneNumber;
	private String loginUserName;
	private String loginPwd;
	private String loginConfirmPwd;
	private String fetchCode;
	private static final int PASSWORD_MIN_LEN = 6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "UserLogin" preferences are kept here so the callback can set isLoginSuccess to
		// false after a successful deletion.
		sharedPreferences = getSharedPreferences("UserLogin", Context.MODE_PRIVATE);
		
		setContentView(R.layout.jolo_activity_account_logout);
		setTitle(R.string.my_account_logout);
		
		userPhoneNumberTV = (TextView)findViewById(R.id.show_user_phone_number_tv);
		userNameTV = (TextView)findViewById(R.id.show_username_tv);
		accountLogoutFetchCodeEt = (EditText)findViewById(R.id.account_logout_fetch_code_et);
		userPwd = (EditText) this.findViewById(R.id.logout_account_pwd_et);
		confirmPwd = (EditText) this.findViewById(R.id.logout_account_confirm_et);
		accountLogoutAuthCodeLl = (LinearLayout) findViewById(R.id.account_logout_fetch_code_ll);
		accountLogoutAuthCodeBtn = (Button) findViewById(R.id.account_logout_fetch_code_btn);
		accountLogoutBtn = (Button) findViewById(R.id.account_logout_btn);
		accountLogoutBtn.setOnClickListener(this);
		accountLogoutAuthCodeBtn.setOnClickListener(this);
		// The helper is bound to the code button and the code field, and it is released in
		// onDestroy.
		fetchAuthCodeUtil = new LogoutFetchAuthCodeUtil(AccountLogoutActivity.this, accountLogoutAuthCodeBtn, accountLogoutFetchCodeEt);
		UserBean userBean = JoloAccoutUtil.getCurUser();
		// Phone and name are filled in only when logged in; otherwise loginUserPhoneNumber stays
		// null, so no code is asked for and the fetch call receives null.
		if(MainApplication.isLogin()){
			loginUserPhoneNumber = userBean.bindphone;
			// An empty bound phone hides both the phone label and the code row, and doCheckPwd
			// then skips the code check.
			if(!TextUtils.isEmpty(loginUserPhoneNumber)){
				loginUserPhoneNumber = userBean.bindphone;
				userPhoneNumberTV.setText("绑定手机号： " + loginUserPhoneNumber);
				userPhoneNumberTV.setVisibility(View.VISIBLE);
				accountLogoutAuthCodeLl.setVisibility(View.VISIBLE);
			} else {
				userPhoneNumberTV.setVisibility(View.GONE);
				accountLogoutAuthCodeLl.setVisibility(View.GONE);
			}
			loginUserName = userBean.userName;
			if(loginUserName != null){
				userNameTV.setText(loginUserName);
			}
		}
	}

	
	
	//注销账号管理类
	AccountLogoutManager accountLogoutMgr;
	//注销账号回调
	DataManagerCallBack accountLogoutCallBack = new DataManagerCallBack() {
		
		@Override
		public void onBack(int what, int arg1, int arg2, Object anything) {
			// Only what == 100 is handled; any other value is ignored and leaves the waiting
			// dialog showing.
			if(100 == what){
				CustomWaitingDialog.dismissWaitDlg();
				AbstractNetData data = (AbstractNetData) anything;
				// Only 200 counts as success; for any other code the server's message is shown and
				// the screen stays open.
				if(data.reponseCode == 200){
					ToastUtils.showToast("注销帐号成功");
					if(BaseApplication.getCurUser().userName == null || "".equals(loginUserName)){
						
					}else{
						JoloAccoutUtil.deleteUserInfo(loginUserName);
					}
					// After logOff, the session and user code are cleared and the login flag is
					// set to false.
					UIUtils.logOff(getApplicationContext());
					AccountSPManager.clearSession();
					AccountSPManager.clearUserCode();
					sharedPreferences.edit().putBoolean("isLoginSuccess", false).commit();
				    // The login-state broadcast goes out from a main-thread Handler 600 ms later,
				    // while finish() runs at once.
				    new Handler(){

						@Override
						public void handleMessage(Message msg) {
							sendBroadcast(new Intent("bc_login_state"));
						
						}
				    }.sendEmptyMessageDelayed(0, 600);
					finish();
				} else {
					ToastUtils.showToast(""+data.responseMsg);
				}
			}
			
		}
	};
	
	@Override
	public void onBack(int what, int arg1, int arg2, Object anything) {
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.account_logout_btn: {
			doCheckPwd();
		}
			break;
		case R.id.account_logout_fetch_code_btn:{
			// The same 5 is passed to doAccountLogout when the deletion is confirmed.
			fetchAuthCodeUtil.fetchAuthCode(5, loginUserPhoneNumber);
		}
			break;
		}
		
	}
	
	/**
	 * 判断旧密码新密码合法性
	 * 
	 */
	private void doCheckPwd() {
		// Trimming makes whitespace-only input count as empty; for example " 12345 " becomes
		// "12345", which has length 5 and is rejected because it is below 6.
		loginPwd = userPwd.getText().toString().trim();
		loginConfirmPwd = confirmPwd.getText().toString().trim();
		fetchCode = accountLogoutFetchCodeEt.getText().toString().trim();
		
		// 检查密码 loginPwd时旧密码
		if(loginPwd == null || "".equals(loginPwd) || loginPwd.length() < PASSWORD_MIN_LEN){
			ToastUtils.showToast(R.string.jolo_modifypwd_toast_oldpwd_error);
			return ;
		}
		// 检查确认密码
		if(loginConfirmPwd == null || "".equals(loginConfirmPwd) || loginConfirmPwd.length() < PASSWORD_MIN_LEN){
			ToastUtils.showToast(R.string.jolo_modifypwd_toast_confirm_error);
			return ;
		}
		// 检查前后密码是否一致
		if(!(loginPwd).equals(loginConfirmPwd)){
			ToastUtils.showToast(R.string.jolo_logoutpwd_toast_not_same);
			return ;
		}
		//检查验证码
		if(!TextUtils.isEmpty(loginUserPhoneNumber)){
			if(TextUtils.isEmpty(fetchCode)){
				ToastUtils.showToast(R.string.jolo_auth_code_none);
				return;
			}
		}
		 // Nothing is sent yet; the request goes out only from the dialog's positive button.
		 showAccountLogoutDlg(getString(R.string.my_check_account_logout));
		
	}
	
	
	 /**
	  * 显示注销账号确认对话框
	  * @param modifyMsg
	  */
	public void showAccountLogoutDlg(String modifyMsg){
		    View.OnClickListener listener = null;
	        
			String dialogTitle = getString(R.string.my_account_logout);
	        final String positive = getString(R.string.ok);
	        String negative = getString(R.string.cancel);
	        String logoutMsg = getString(R.string.my_account_logout_dialog_tip);
	    	listener =  new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Buttons are told apart by their tag, which is compared with the "ok" string;
					// any other tag, such as cancel, only closes the dialog.
					String tag = (String)view.getTag();
					if(positive != null && positive.equals(tag)){
							accountLogoutMgr = new AccountLogoutManager(accountLogoutCallBack);
							// loginConfirmPwd is sent, and it equals loginPwd once doCheckPwd has
							// passed.
							accountLogoutMgr.doAccountLogout(loginUserName, loginConfirmPwd, 5, fetchCode);
							CustomWaitingDialog.showWaitDlg(AccountLogoutActivity.this);
					}
					accountLogoutDialog.dismissConfirmDlg();
				}
			};
			
		accountLogoutDialog = new AccountLogoutDialog(this);
	    accountLogoutDialog.showAccountLogoutDlg(logoutMsg, positive, negative, listener);
	    
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The waiting dialog is dismissed whenever the screen leaves the foreground.
		CustomWaitingDialog.dismissWaitDlg();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fetchAuthCodeUtil != null) {
			fetchAuthCodeUtil.free();
			fetchAuthCodeUtil = null;
		}
		if(accountLogoutDialog != null){
			accountLogoutDialog.dismissConfirmDlg();
		}
	}


	@Override
	public String getActivityName() {
		return "AccountLogoutActivity";
	}

}
