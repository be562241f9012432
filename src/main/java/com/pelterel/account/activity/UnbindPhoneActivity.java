/*
 * Screen that removes the phone number bound to the signed-in user once the user enters an SMS
 * code sent to it. onCreate reads the current user, shows the masked phone in a disabled field and
 * wires the unbind button, the Done key and the fetch-code button. handleOkBtn sends the code with
 * the full bound phone through UnbindPhoneDataMgr. On success uiCallBack clears the user's
 * bindphone, deletes the stored account found by that phone, sets RESULT_OK and finishes.
 */
package com.pelterel.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.ui.datamgr.UnbindPhoneDataMgr;
import com.pelterel.account.ui.util.FetchAuthCodeUtil;
import com.prinorio.beans.UserBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.ToastUtils;

/**
 * 进行解除绑定操作，需要用户输入解绑定的手机和对应的验证码
 *
 */
public class UnbindPhoneActivity extends ActionBarActivity {

	/**
	 * Created on the first confirm and reused afterwards.
	 */
	private UnbindPhoneDataMgr unbindPhotoMgr;
	private EditText phoneET;
	private EditText authCodeET;
	private UserBean user;
	/**
	 * Holds the number from before it is cleared, so the stored account can still be found by it.
	 */
	private String bindPhone;
	private FetchAuthCodeUtil fetchAuthCodeUtil;	
	private TextView userNameTV;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		user = JoloAccoutUtil.getCurUser();	
		setContentView(R.layout.jolo_activity_bindphone);
		setTitle(R.string.jolo_unbind);
		
		Intent i = getIntent();
		// The starting intent must carry a "bundle" extra; tag 1 hides the real-name verification
		// view.
		Bundle b = i.getBundleExtra("bundle");
		int flag = b.getInt("tag");
		if(flag == 1){
			findViewById(R.id.real_name_verificate).setVisibility(View.GONE);
		}
		//如果用户对象为null，则返回
		if(user==null) {
			finish();
			return;
		}
		phoneET = (EditText) findViewById(R.id.bindphone_et);
		authCodeET = (EditText) findViewById(R.id.auth_code_et);
		Button bindBtn = (Button) findViewById(R.id.bindphone_btn);
		bindBtn.setText(getString(R.string.jolo_unbind));
		// Only an 11-character number is masked: characters 0–2 and 7–10 are kept and the middle
		// four replaced, so 12345678901 shows as 123****8901. Other values leave the field empty.
		if(!TextUtils.isEmpty(user.bindphone) && user.bindphone.length()==11) {
			String prefix=user.bindphone.substring(0, 3);
			String suffix=user.bindphone.substring(7, 11);
			phoneET.setText(prefix+"****"+suffix);
		}
		phoneET.setEnabled(false);
		authCodeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//完成键
				if(6==actionId) {
					handleOkBtn();
					return true;
				}			
				return false;
			}
		});
		userNameTV = (TextView) findViewById(R.id.username_tv);
		user = JoloAccoutUtil.getCurUser();
		String str = getString(R.string.jolo_unbind_username);
		userNameTV.setText(str + user.userName);
		
		// The ids are kept in fields so one listener can tell the two buttons apart by view id.
		r_bind_btn=R.id.bindphone_btn;
		View.OnClickListener listener=new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				int viewId=v.getId();
				if(r_bind_btn==viewId) {					
					handleOkBtn();					
				} else if(r_fetch_code_btn==viewId) {
					// Requests a code for the full bound number, not the masked text shown in the
					// field.
					fetchAuthCodeUtil.fetchAuthCode(4, user.bindphone);
				}
				
			}
		};
		bindBtn.setOnClickListener(listener);
		r_fetch_code_btn=R.id.fetch_code_btn;
		Button fetchCodeBtn=(Button) findViewById(R.id.fetch_code_btn);
		fetchCodeBtn.setOnClickListener(listener);
		// Manages the fetch button and the code field; onDestroy frees it.
		fetchAuthCodeUtil=new FetchAuthCodeUtil(this, fetchCodeBtn, authCodeET);
	}
	
	
	private int r_bind_btn;
	private int r_fetch_code_btn;
	protected void handleOkBtn() {
		// Only emptiness is checked; the trimmed code is sent with the bound phone taken from the
		// user, not from the disabled field.
		String authCode=authCodeET.getText().toString().trim();
		if(TextUtils.isEmpty(authCode)) {
			ToastUtils.showToast(R.string.jolo_auth_code_none);
			return;
		}
		// 进行解绑过程		
		if(unbindPhotoMgr == null) {
			unbindPhotoMgr = new UnbindPhoneDataMgr(uiCallBack);
		}
		unbindPhotoMgr.unbindPhone(authCode, user.bindphone);
		CustomWaitingDialog.showWaitDlg(this);		
		
	}

	@Override
	public String getActivityName() {
		return UnbindPhoneActivity.class.getSimpleName();
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(fetchAuthCodeUtil!=null) {
			fetchAuthCodeUtil.free();
			fetchAuthCodeUtil = null;
		}
		CustomWaitingDialog.dismissWaitDlg();
	}

	@Override
	public void onBack(int reciverId, int reposeCode, int progress,
			Object responseData) {
	}
	
	private DataManagerCallBack uiCallBack = new DataManagerCallBack() {
		
		@Override
		public void onBack(int reciverId, int respose, int progress, Object responseData) {			
			switch (reciverId) {
			case 100:				
				// Only AbstractNetData payloads are handled; any other payload for id 100 closes
				// the dialog without a message.
				if(responseData!=null && responseData instanceof AbstractNetData) {
					AbstractNetData resultData=(AbstractNetData) responseData;
					if(resultData.reponseCode==200) {			
						// The number is copied before it is blanked because deleteUserInfo looks
						// the account up by name or phone.
						bindPhone = user.bindphone;
						user.setBindPhone("");
						setResult(RESULT_OK);
						// Removes the matching account from the saved list and the database.
						JoloAccoutUtil.deleteUserInfo(bindPhone);
						finish();
					} else {
						ToastUtils.showToast(resultData.responseMsg);
					}
				}
				break;
			default:
				// Any receiver id other than 100 is reported as a failed operation.
				ToastUtils.showToast(R.string.jolo_bind_failed);
				break;
			}
			CustomWaitingDialog.dismissWaitDlg();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}
}
