/*
 * Shows an exit prompt with a checkbox, hosted by a RootActivity because onClick casts the
 * activity to that type. On OK with the box unchecked, it stores "0" under key "f", stops
 * background work and calls CrashHandler.exitApp. On OK with the box checked, it stores "1" and
 * only finishes the activity, leaving the services running. Cancel just dismisses.
 */
package com.prinorio.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.CrashHandler;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.service.DownLoadService;
import com.cytabex.ppc.service.NotificationService;

public class ExitJDialog extends JButtonDialog<Object> {
	private CheckBox checkBox = null;

	public static ExitJDialog newInstance(String title,
			String positiveButtonText, String negativeBtnText) {

		ExitJDialog dlg = new ExitJDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("negative_button", negativeBtnText);
		args.putString("positive_button", positiveButtonText);
		dlg.setArguments(args);
		dlg.setCancelable(true);
		return dlg;
	}

	@Override
	protected void createContent(ViewGroup parent) {
		Activity activity = getActivity();
		LayoutInflater inflater = LayoutInflater.from(activity);
		View rootView = inflater.inflate(R.layout.dlg_exit_message, parent);
		checkBox = (CheckBox) rootView.findViewById(R.id.exit_agree_checkbox);

	}

	@Override
	protected Object getResult() {
		return null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		RootActivity act = (RootActivity) getActivity();
		// Null when the fragment is detached, and the click is then ignored.
		if (act == null)
			return;
		switch (id) {
		case R.id.dlg_ok_btn:

			if (!checkBox.isChecked()) {

				DataStoreUtils.saveLocalInfo("f",
						"0");
				stopService(act);
				CrashHandler.exitApp();

			} else {
				DataStoreUtils.saveLocalInfo("f",
						"1");
				act.finish();

			}
			// OK dismisses the dialog after either branch has run.
			dismissAllowingStateLoss();

			break;
		case R.id.dlg_cancel_btn:

			dismissAllowingStateLoss();

			break;
		}
	}

	private void stopService(Context contex) {
		// Downloads are paused through AppManagerCenter first. Then both services are stopped by
		// explicit intents. stopService on a service that is not running just returns false.
		AppManagerCenter.pauseAllDownload();
		Intent intent = new Intent(contex, DownLoadService.class);
		contex.stopService(intent);
		Intent service = new Intent(contex, NotificationService.class);
		contex.stopService(service);
	}

}
