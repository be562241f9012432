package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prinorio.gamecenter.R;

/**
 * Waiting dialog shown as a fragment through RootActivity.showDialog and closed with
 * dismissDialog under the same tag. It shows the given message beside the progress indicator.
 */
public class WaitingJDialog extends DialogFragment {

	private static final String MESSAGE = "message";

	public static WaitingJDialog newInstance(String msg) {
		WaitingJDialog dlg = new WaitingJDialog();
		Bundle args = new Bundle();
		args.putString(MESSAGE, msg);
		dlg.setArguments(args);
		return dlg;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.TransparentWaitingDialogStyle);
		dialog.setContentView(R.layout.ticket_center_waiting_dialog);
		dialog.setCanceledOnTouchOutside(false);
		String msg = getArguments().getString(MESSAGE);
		// A null message keeps the layout's own text.
		if (msg != null) {
			((TextView) dialog.findViewById(R.id.txt_custom_content)).setText(msg);
		}
		return dialog;
	}
}
