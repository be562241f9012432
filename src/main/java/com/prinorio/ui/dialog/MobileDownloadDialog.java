/*
 * Shows a DialogFragment asking for confirmation before a download on a mobile network, with OK
 * and cancel buttons. Each button first calls its OnMobileDialgoClick method if a listener is set:
 * OK calls onRightClick and cancel calls onLeftClick. Then the dialog dismisses with state loss
 * allowed. The listener is kept in a field, not in the arguments bundle.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.prinorio.gamecenter.R;

/**
 * 运营商网络环境下下载确认框
 * 
 */

public class MobileDownloadDialog extends DialogFragment implements
		View.OnClickListener {
	private Button ok;
	private Button cancel;

	public static final String CANCELED_ON_TOUCH_OUTSIDE = "canceled_on_touch_outside";

	public static MobileDownloadDialog newInstance() {
		MobileDownloadDialog dlg = new MobileDownloadDialog();

		Bundle args = new Bundle();
		dlg.setArguments(args);
		dlg.setCancelable(true);
		return dlg;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// newInstance puts nothing under this key, so getBoolean returns false. Outside touches
		// then do not cancel unless a caller adds true to the arguments.
		boolean canceledOnTouchOutside = getArguments().getBoolean(
				CANCELED_ON_TOUCH_OUTSIDE);

		Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setContentView(R.layout.dlg_mobile_download);
		ok = (Button) dialog.findViewById(R.id.dlg_ok_btn);
		ok.setOnClickListener(this);
		cancel = (Button) dialog.findViewById(R.id.dlg_cancel_btn);
		cancel.setOnClickListener(this);
		return dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.dlg_ok_btn:
			if (null != mobileDialgoClick) {
				mobileDialgoClick.onRightClick();
			}
			// Dismissing with state loss allowed keeps a click made after the activity saved its
			// state from throwing.
			this.dismissAllowingStateLoss();
			break;
		case R.id.dlg_cancel_btn:
			if (null != mobileDialgoClick) {
				mobileDialgoClick.onLeftClick();
			}
			this.dismissAllowingStateLoss();
			break;
		}
	}

	public interface OnMobileDialgoClick {
		public void onRightClick();

		public void onLeftClick();
	}

	/**
	 * Null until setMobileDialgoClick is called, and both buttons then just dismiss.
	 */
	private OnMobileDialgoClick mobileDialgoClick;

	public void setMobileDialgoClick(OnMobileDialgoClick l) {
		this.mobileDialgoClick = l;
	}

}
