package com.cytabex.ppc;

import android.os.Bundle;
import android.text.TextUtils;

import com.prinorio.beans.ClientInfo;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.activity.AppIntroduceActivity;
import com.cytabex.ppc.activity.CrashActivity;
import com.cytabex.ppc.activity.FrontCoverActivity;
import com.cytabex.ppc.activity.RootActivity;

/**
 * The launcher, also opened by the desktop shortcut, the reminder notification, the "more games"
 * item of the desktop folder and the restart after a crash. It shows nothing of its own: it runs
 * MainApplication.initApp, opens the crash screen when the last run crashed, the intro when this
 * version has not been started before (AppIntroduceActivity stores "version"), else the splash,
 * and closes.
 */
public class PlayPlusClientActivity extends RootActivity {

	private static final String TAG = "PlayPlusClientActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.initApp();

		if (!TextUtils.isEmpty(MainApplication.exceptionInfo)) {
			UIUtils.gotoActivity(CrashActivity.class);
		} else if (!TextUtils.equals(ClientInfo.apkVerName, DataStoreUtils.readLocalInfo("version"))) {
			JLog.i(TAG, "first start of version " + ClientInfo.apkVerName);
			UIUtils.gotoActivity(AppIntroduceActivity.class);
		} else {
			UIUtils.gotoActivity(FrontCoverActivity.class);
		}
		finish();
	}

	@Override
	public String getActivityName() {
		return TAG;
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object anything) {

	}
}
