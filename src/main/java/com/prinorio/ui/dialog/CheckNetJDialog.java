/*
 * Shows a non-cancelable prompt with a checkbox whose state is saved when OK is pressed. On OK,
 * DataStoreUtils stores "true" or "false" under key "n_tip_again", the optional DoPressOkBtn
 * callback runs, and the dialog dismisses. Cancel finishes the hosting activity and ends the whole
 * process. The callback is held in a field set by newInstance, not in the arguments bundle.
 */
package com.prinorio.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.prinorio.gamecenter.R;
import com.prinorio.util.DataStoreUtils;

public class CheckNetJDialog extends JButtonDialog<Object> {

	public interface DoPressOkBtn {
		void doPressOkBtn();
	}

	private CheckBox checkBox = null;

	private DoPressOkBtn okBtnCb;

	public static CheckNetJDialog newInstance(String title,
			String positiveButtonText, String negativeBtnText,
			DoPressOkBtn okBtnCb) {

		CheckNetJDialog dlg = new CheckNetJDialog();

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("negative_button", negativeBtnText);
		args.putString("positive_button", positiveButtonText);
		dlg.setArguments(args);
		// The back key cannot dismiss it, so the user has to press one of the two buttons.
		dlg.setCancelable(false);
		dlg.okBtnCb = okBtnCb;
		return dlg;
	}

	@Override
	protected void createContent(ViewGroup parent) {
		Activity activity = getActivity();
		LayoutInflater inflater = LayoutInflater.from(activity);
		View rootView = inflater.inflate(R.layout.dlg_check_net, parent);
		checkBox = (CheckBox) rootView.findViewById(R.id.no_longer_prompt_cb);

	}

	@Override
	protected Object getResult() {
		return null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		FragmentActivity act = getActivity();
		// A detached fragment has no activity, so the click is ignored.
		if (act == null) {
			return;
		}

		switch (id) {
		case R.id.dlg_ok_btn:

			// The checkbox value is written before the callback runs and before the dialog is
			// dismissed.
			if (checkBox.isChecked()) {
				DataStoreUtils.saveLocalInfo("n_tip_again",
						"true");
			} else {
				DataStoreUtils.saveLocalInfo("n_tip_again",
						"false");
			}
			if (okBtnCb != null) {
				okBtnCb.doPressOkBtn();

			}
			dismissAllowingStateLoss();
			break;
		case R.id.dlg_cancel_btn:
			// Cancel does more than close the dialog. It finishes the activity, then ends the app
			// process with killProcess on its own pid and System.exit.
			act.finish();
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
			System.exit(0);

			break;
		}
	}

}
