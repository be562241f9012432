/*
 * Recovery screen shown after a crash. 200 ms after creation it uploads and logs
 * MainApplication.exceptionInfo, if there is one, and then wipes the app's databases, shared
 * preferences, internal cache and files. Five seconds later it clears the stored exception,
 * reinitialises the app, opens PlayPlusClientActivity and closes itself. The two steps are chained
 * as messages on one handler.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prinorio.beans.ClientInfo;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.statistics.UploadErrorLogNetSource;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.CleanDataUtil;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.PlayPlusClientActivity;

public class CrashActivity extends RootActivity {

	private static final String TAG = "CrashActivity";
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crash);
		setTitle(R.string.crash_title);
		ctx = getApplicationContext();
		ClientInfo.getAPNType(ctx);
		// The clean-up step is started 200 ms after the screen is created.
		handler.sendEmptyMessageDelayed(CLEAN_APP_DATA, 200);
	}

	protected static final int RESTART_APP = 2;
	private static final int CLEAN_APP_DATA = 1;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (CLEAN_APP_DATA == msg.what) {
				String errorLog = MainApplication.exceptionInfo;
				// Upload and logging are skipped when no exception text was stored, but the data
				// is wiped either way.
				if (!TextUtils.isEmpty(errorLog)) {
					UploadErrorLogNetSource.sendErrorLog(errorLog, Integer.valueOf(119));
					Log.e(TAG, errorLog);
				}
				
				CleanDataUtil.cleanDatabases(ctx);
				CleanDataUtil.cleanSharedPreference(ctx);
				CleanDataUtil.cleanInternalCache(ctx);
				CleanDataUtil.cleanFiles(ctx);
				// The restart is scheduled only after all four clean-up calls have returned.
				handler.sendEmptyMessageDelayed(RESTART_APP, 5000);
			} else if (RESTART_APP == msg.what) {
				// The stored exception is cleared before initApp, so the next crash screen does
				// not upload it again.
				MainApplication.exceptionInfo = null;
				MainApplication.initApp();
				UIUtils.gotoActivity(PlayPlusClientActivity.class);
				CrashActivity.this.finish();
			}

		};
	};

	@Override
	public String getActivityName() {
		return TAG;
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object anything) {

	}

}
