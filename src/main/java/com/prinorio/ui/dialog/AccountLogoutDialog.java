/*
 * Shows a message with up to two buttons in a dialog laid out from dialog_account_logout when it
 * is constructed. showAccountLogoutDlg fills in the text and hides any button whose label is null
 * or empty. It then gives both buttons one click listener and shows the dialog. With no listener,
 * both buttons get a default listener that dismisses. Touches outside the dialog never close it.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

/**
 * 账号在当前设备登录状态确认对话框
 * 
 */
public class AccountLogoutDialog extends Dialog {


	public AccountLogoutDialog(Context context) {
		// The layout is set in the constructor, not in onCreate, so findViewById in
		// showAccountLogoutDlg finds the views before show() triggers onCreate.
		super(context, R.style.WaitingDialogStyle);
		this.setContentView(R.layout.dialog_account_logout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
	}

	public void showAccountLogoutDlg(CharSequence content, String okStr,
			String cancelStr, View.OnClickListener onClickListener) {

		TextView contentView = ((TextView) findViewById(R.id.account_logout_content_tv));
		contentView.setText(content);

		Button okBtn = (Button) findViewById(R.id.dlg_ok_btn);

		// A null or empty label removes the button from the layout (GONE). A label is also stored
		// as the view tag, so the one shared listener can read which button it got.
		if (TextUtils.isEmpty(okStr)) {
			okBtn.setVisibility(View.GONE);
		} else {
			okBtn.setText(okStr);
			okBtn.setTag(okStr);
		}

		Button cancelBtn = (Button) findViewById(R.id.dlg_cancel_btn);
		if (TextUtils.isEmpty(cancelStr)) {
			cancelBtn.setVisibility(View.GONE);
		} else {
			cancelBtn.setText(cancelStr);
			cancelBtn.setTag(cancelStr);
		}

		// The same listener serves both buttons, so a caller's listener must tell them apart by id
		// or tag and dismiss the dialog itself.
		if (onClickListener != null) {
			okBtn.setOnClickListener(onClickListener);
			cancelBtn.setOnClickListener(onClickListener);
		} else {
			View.OnClickListener defClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissConfirmDlg();
				}
			};
			okBtn.setOnClickListener(defClickListener);
			cancelBtn.setOnClickListener(defClickListener);
		}

		this.show();
	
	}

	public void dismissConfirmDlg() {
		this.dismiss();
	}
}
