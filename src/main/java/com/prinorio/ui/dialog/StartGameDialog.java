/*
 * Shows a confirmation dialog with a message and cancel and OK buttons. onCreate sets up the
 * views, fills in the text and attaches the handlers, in that order. Cancel only dismisses. OK
 * calls the listener's sureClick and then dismisses. The back key can close the dialog, but taps
 * outside it cannot.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

public class StartGameDialog extends Dialog {

	private Context mContex;
	private String tipText;
	private TextView dialog_tip_tv;
	private Button mCancel;
	private Button mSure;
	private OnSureClickListener onSureClickListener;

	/**
	 * The message is stored here and shown in initData once onCreate runs.
	 */
	public StartGameDialog(Context context, String text) {
		super(context, R.style.DialogStyle);
		this.mContex = context;
		tipText = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initView();
		this.initData();
		this.initEvent();
	}

	private void initView() {
		setContentView(R.layout.dlg_favor);
		// Cancelable is true but outside touches are off, so back closes the dialog and outside
		// taps do not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		getWindow().setGravity(Gravity.CENTER);
		dialog_tip_tv = (TextView) findViewById(R.id.dlg_message_tv);
		mCancel = (Button) findViewById(R.id.dlg_cancel_btn);
		mSure = (Button) findViewById(R.id.dlg_ok_btn);
	}

	private void initData() {
		dialog_tip_tv.setText(tipText);
	}

	private void initEvent() {
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel tells no listener, so a caller cannot tell it apart from a back press.
				dismiss();
			}
		});

		mSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// setOnSureClickListener must be called before OK is tapped, since the listener is
				// called directly before dismiss.
				onSureClickListener.sureClick();
				dismiss();
			}
		});
	}

	public void setOnSureClickListener(OnSureClickListener listener) {
		this.onSureClickListener = listener;
	}

	public interface OnSureClickListener {
		void sureClick();
	}

}
