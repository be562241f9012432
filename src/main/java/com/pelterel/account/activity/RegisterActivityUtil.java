/*
 * Drives three registration flows for an activity: fast automatic registration, name and password,
 * and phone with an SMS code. Each flow validates its input, sends the request through one lazily
 * created RegisterDataManager and shows a waiting dialog. Results come back through
 * dataMgrCallBack, which maps receiver ids to toasts or to onSuccess and then closes the dialog.
 * onSuccess stores the new user through JoloAccoutUtil, sets the activity result and saves the
 * session. After onDestroy sets activity to null, the callback ignores any responses that arrive
 * later.
 */
package com.pelterel.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.ui.datamgr.RegisterDataManager;
import com.prinorio.beans.UserBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.ConfirmDlg;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.DataStoreUtils;

public class RegisterActivityUtil {
	private Activity activity;
	private Context ctx;
	public RegisterActivityUtil(Activity activity) {		
		this.activity = activity;
		// ctx is the application context and stays usable after onDestroy sets activity to null.
		this.ctx = activity.getApplicationContext();
	}
	
	private DataManagerCallBack dataMgrCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int reciverId, int reposeCode, int progress,
				Object responseData) {
			// 该Activity已经被关闭
			if(activity == null) {
				return;
			}
			// Id 100 carries a RegisterData to onSuccess and 110 shows the network-error toast;
			// any other id shows a non-empty String payload, or else that same network-error
			// toast.
			switch (reciverId) {
			case 110:
				ToastUtils.showToast(R.string.toast_net_error);			
				break;
			case 100:
				onSuccess((RegisterData)responseData);			
				break;
			default:
				if(responseData instanceof String) {
					String msg = (String)responseData;
					if(!TextUtils.isEmpty(msg)) {
						ToastUtils.showToast((String)responseData);
					} else {
						ToastUtils.showToast(R.string.toast_net_error);		
					}						
				} else {
					ToastUtils.showToast(R.string.toast_net_error);							
				}
				break;
			}
			// Runs after every handled id, so the waiting dialog opened by the do* methods closes
			// on each response.
			CustomWaitingDialog.dismissWaitDlg();	
		}
	};
	
	public void onSuccess(RegisterData registerData){
		// reponseCode 200 means success; 90030003 and 90030111 map to the name-taken and
		// phone-taken toasts, and any other code shows the server message.
		switch (registerData.reponseCode) {
		case 200:
			UserBean user = registerData.user;		
			if(user==null||activity.isFinishing()) {				
				ToastUtils.showToast(R.string.toast_unknow_error);		
				return;
			}
			// Fast registration is recognised when registerType is 1 and the returned visible
			// password equals the user name. That case shows the credentials in a dialog and
			// finishes only when OK is tapped, while the other case finishes at once.
			if(registerData.registerType == 1 && registerData.visiblePassword != null && registerData.visiblePassword.equals(user.userName)) {
				//保存此次注册时间，下次有效注册在90秒以后进行
				DataStoreUtils.saveLocalInfo("l_auto_reg", String.valueOf(System.currentTimeMillis()));
				// 提示用户帐号密码
				Spanned spanned = Html.fromHtml(ctx.getString(R.string.jolo_suc_fast_reg)+"<font color='red'><b> "+user.userName+" </b></font>."+ctx.getString(R.string.jolo_modify_tip));
				View.OnClickListener okListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						modifyPwdDlg.dismissConfirmDlg();
						activity.finish();
					}
				};
				String ok = ctx.getString(R.string.ok);
				modifyPwdDlg = new ConfirmDlg(activity);
				modifyPwdDlg.showConfirmDlg(spanned, ok, null, okListener);		
				// Flag 2 is the remembered-password bit that JoloAccoutUtil checks, and the
				// account is stored under the user name.
				JoloAccoutUtil.updateCurUserInfo(user, 2, user.userName);
				JoloAccoutUtil.setActivityResult(activity, user, registerData.gameSignature,registerData.gameSignatureInfo);
			} else {
				ToastUtils.showToast(R.string.jolo_register_toast_sucess);
				// registerType 2 stores the account under the bound phone and every other type
				// under the user name; both use flag 0.
				if(registerData.registerType==2) {
					JoloAccoutUtil.updateCurUserInfo(user, 0, user.bindphone);
				} else {
					JoloAccoutUtil.updateCurUserInfo(user, 0, user.userName);
				}
				JoloAccoutUtil.setActivityResult(activity, user, registerData.gameSignature,registerData.gameSignatureInfo);
				activity.finish();
			}
			//保存session
			AccountSPManager.login(user.sessionid, user.userCode);
			break;
		case 90030003:
			ToastUtils.showToast(R.string.jolo_register_toast_uname_exist);
			break;
		case 90030111:
			ToastUtils.showToast(R.string.jolo_register_toast_phone_exist);
			break;
		default:
			ToastUtils.showToast(registerData.responseMsg);
			break;
		}
	}
	
	/**
	 * Kept so the OK button and onDestroy can dismiss the dialog.
	 */
	private ConfirmDlg modifyPwdDlg;
	
	/**
	 * Created on first use by any do* method and reused afterwards; every request shares
	 * dataMgrCallBack.
	 */
	private RegisterDataManager registerDataManager;
	
	public void doFastRegister() {
		String lastRegistTime = DataStoreUtils.readLocalInfo("l_auto_reg");
		long lastRegistLongTime = 0;
		// A missing or unparsable stored value leaves 0, which skips the limit.
		try{
			lastRegistLongTime = Long.valueOf(lastRegistTime);
		}catch (Exception e) {
		}
		// Example: a stored time of 1,000,000 ms with now at 1,050,000 gives 50,000 < 90,000, so
		// the request is refused; at 1,090,000 it goes ahead.
		if(lastRegistLongTime != 0 && (System.currentTimeMillis() - lastRegistLongTime < 1000 * 90)) {
			ToastUtils.showToast(R.string.jolo_fast_reg_too_more);
			return;
		}
		if(registerDataManager == null) {
			registerDataManager = new RegisterDataManager(dataMgrCallBack);
		}
		registerDataManager.doRegisterAuto();
		CustomWaitingDialog.showWaitDlg(activity);	
	}
	
	/**
	 * 注册过程业务逻辑
	 * @param pwd
	 * @param userName
	 */
	public void doRegister(String pwd,String userName)
	{		
		// Rules are checked in order: name at least 6 characters, password at least 6, name not
		// all digits. The first failure shows its toast and sends nothing, so "123456" passes the
		// length check but is rejected as digits only.
		if(userName==null||userName.length()<6) {
			ToastUtils.showToast(R.string.jolo_register_toast_uname_error);	
			return;
		}
		if(pwd==null||pwd.length()<6) {
			ToastUtils.showToast(R.string.jolo_register_toast_pwd_error);	
			return;
		}
		if(TextUtils.isDigitsOnly(userName)) {
			ToastUtils.showToast(R.string.jolo_reg_toast_is_digits);
			return;
		}
		
		// 进行注册过程		
		if(registerDataManager == null) {
			registerDataManager = new RegisterDataManager(dataMgrCallBack);
		}
		registerDataManager.doRegisterForName(userName, pwd);
		CustomWaitingDialog.showWaitDlg(activity);		
		
	}
	
	/**
	 * 进行手机注册
	 * @param phone
	 * @param authCode
	 * @param pwd
	 */
	public void doRegisterByPhone(String phone,String authCode,String pwd) {
		// Only phone and code are checked for emptiness; pwd is passed on as given.
		if(TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(R.string.jolo_input_phone);
			return;
		}
		if(TextUtils.isEmpty(authCode)) {
			ToastUtils.showToast(R.string.jolo_auth_code_none);
			return;
		}
		if(registerDataManager==null) {
			registerDataManager = new RegisterDataManager(dataMgrCallBack);
		}
		registerDataManager.doRegisterByPhone(phone, authCode,pwd);
		CustomWaitingDialog.showWaitDlg(activity);
	}
	
	public void onResume() {
		
	}
	
	/**
	 * activity is set to null so dataMgrCallBack ignores late responses; the waiting dialog is
	 * dismissed both before and after.
	 */
	public void onDestroy() {
		CustomWaitingDialog.dismissWaitDlg();	
		if(modifyPwdDlg!=null) {
			modifyPwdDlg.dismissConfirmDlg();
		}
		activity = null;
		dataMgrCallBack = null;		
		CustomWaitingDialog.dismissWaitDlg();
	}	
	
	/**
	 * Uses ctx for the intent and activity to start it, so this works only before onDestroy.
	 */
	public void goLink() {
		Intent intent=new Intent();
		intent.setClass(ctx, ProtocolActivity.class);
		activity.startActivity(intent);
	}	
}
