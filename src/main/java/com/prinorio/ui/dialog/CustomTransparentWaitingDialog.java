/*
 * Shows a transparent waiting dialog that touches outside cannot close. The static showWaitDlg and
 * dismissWaitDlg keep one shared instance per context. The static helpers never call setWaitInfo,
 * so their dialog shows whatever text the layout holds. A resource id set with setWaitInfo before
 * the first show replaces that text in onCreate.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.prinorio.gamecenter.R;

public class CustomTransparentWaitingDialog extends Dialog {

	/**
	 * One shared instance. A second showWaitDlg with the same context reuses it; a different
	 * context replaces it.
	 */
	private static CustomTransparentWaitingDialog waitDlg = null;
	private static Context waitCtx = null;

	private int strID = 0;

	public CustomTransparentWaitingDialog(Context context) {
		super(context, R.style.TransparentWaitingDialogStyle);
	}

	public void setWaitInfo(int strID) {
		this.strID = strID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_center_waiting_dialog);
		setCanceledOnTouchOutside(false);
		// Zero, the default, means no custom text. onCreate runs only once per dialog, so
		// setWaitInfo after the first show changes nothing on screen.
		if (strID > 0) {
			TextView content = ((TextView) this
					.findViewById(R.id.txt_custom_content));
			content.setText(strID);

		}
	}

	public static void showWaitDlg(Context context) {
		// The context is compared by identity. The same context just shows the existing dialog
		// again, while a different context dismisses the old one and builds a new one.
		if (null == waitDlg || waitCtx != context) {
			if (waitDlg != null && waitDlg.isShowing()) {
				try {
					waitDlg.dismiss();
				} catch (IllegalArgumentException e) {
					// The old window is already gone.
				}
			}
			waitDlg = new CustomTransparentWaitingDialog(context);
			waitCtx = context;
		}
		waitDlg.show();
	}

	public static void dismissWaitDlg() {
		if (waitDlg != null) {
			waitDlg.dismiss();
			// Clearing both statics makes the next showWaitDlg build a fresh dialog.
			waitDlg = null;
			waitCtx = null;
		}
	}
}
