/*
 * Shows a confirmation dialog with a message and up to two buttons, laid out from jolo_confirm_dlg
 * at construction. showConfirmDlg sets the message and hides buttons whose labels are null or
 * empty. It attaches one click listener to both buttons, or a default that only dismisses, then
 * shows the dialog. Touches outside do not close it.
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
 * 确认框 包括info显示和确认按钮
 * 
 */
public class ConfirmDlg extends Dialog {

	public ConfirmDlg(Context context) {
		super(context, R.style.WaitingDialogStyle);
		// Content goes in here rather than in onCreate because showConfirmDlg looks up views
		// before show() runs onCreate.
		this.setContentView(R.layout.jolo_confirm_dlg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);

	}

	/**
	 * 显示确认对话框
	 * 
	 * @param content
	 *            显示内容
	 * @param okStr
	 *            ok按钮显示内容
	 * @param cancelStr
	 *            cancel按钮显示内容
	 * @param onClickListener
	 *            点击事件监听器
	 */
	public void showConfirmDlg(CharSequence content, String okStr,
			String cancelStr, View.OnClickListener onClickListener) {
		TextView contentView = ((TextView) findViewById(R.id.confirm_content_tv));
		contentView.setText(content);

		Button okBtn = (Button) findViewById(R.id.dlg_ok_btn);

		// An empty label hides the button entirely. A given label doubles as the view tag.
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

		// A caller's listener handles both buttons and must close the dialog itself, for example
		// through dismissConfirmDlg. It can use the tags to tell the buttons apart.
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
