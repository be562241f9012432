package com.prinorio.ui.dialog;

import android.content.Context;

/**
 * The waiting dialog of the screens. It is CustomTransparentWaitingDialog under this name, so
 * setWaitInfo and the shared showWaitDlg/dismissWaitDlg instance are the same.
 */
public class CustomWaitingDialog extends CustomTransparentWaitingDialog {

	public CustomWaitingDialog(Context context) {
		super(context);
	}
}
