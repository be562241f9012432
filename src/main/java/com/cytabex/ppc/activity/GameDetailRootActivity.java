/*
 * Base activity that keeps the screen on, records itself as the application's current activity
 * context, and closes itself when a broadcast with FINISH_ACTION arrives, because every instance
 * registers its receiver in onCreate and removes it in onDestroy. Its resume and pause hooks
 * report page start and end to the analytics agent under the name a subclass returns from
 * getActivityName. It also offers tag-keyed helpers for showing and dismissing dialog fragments.
 * It keeps the root view passed to either setContentView so subclasses can fetch it with
 * getActivityView.
 */
package com.cytabex.ppc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.beans.UserBean;
import com.prinorio.threads.PriorityRunnable;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.umeng.analytics.MobclickAgent;

public abstract class GameDetailRootActivity extends AppCompatActivity implements DataManagerCallBack {

	private IntentFilter filter = new IntentFilter(FINISH_ACTION);
	private View acitivtyView;
	private static final boolean DEVELOPER_MODE = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置拥有常亮效
		MainApplication.curActivityContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		changeStatusBarColor();

		registerReceiver(receiver, filter);
	}

	private void changeStatusBarColor() {
		getWindow();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		UserBean user = (UserBean) savedInstanceState.getSerializable("user");
		JoloAccoutUtil.updateCurUserInfo(user, 0, null);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		/**
		 * 线程优先级恢复
		 */
		PriorityRunnable.decreaseBase();
		// 让sender能拿到最新的activity
		MainApplication.curActivityContext = this;
		// The page name is reported only when it is not null, and onPause applies the same check,
		// so start and end events stay paired under the same name.
		if (getActivityName() != null)
			MobclickAgent.onPageStart(getActivityName());
		MobclickAgent.onResume(this);

		UIUtils.fixBigFont();// 修改大字体
		super.onResume();
	}

	@Override
	protected void onPause() {

		/**
		 * 统计相关
		 */
		String activityName = getActivityName();
		if (activityName != null)
			MobclickAgent.onPageEnd(activityName);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// The shared context is reset only if no later activity has replaced it, so destroying an
		// old screen does not overwrite the one now in front; it is set to the application context
		// so the field never keeps a destroyed activity.
		if (MainApplication.curActivityContext == this) {
			MainApplication.curActivityContext = getApplicationContext();
		}
		super.onDestroy();
	}

	/**
	 * 此activityname一定要与mobclickagent中的名字一致
	 */
	public abstract String getActivityName();

	public void showDialog(DialogFragment dialogFragment, String tag) {
		FragmentManager manger = getSupportFragmentManager();

		FragmentTransaction ft = manger.beginTransaction();
		// Any fragment already holding this tag is removed in the same transaction, so repeated
		// calls with one tag leave a single dialog.
		Fragment prev = manger.findFragmentByTag(tag);
		if (prev != null) {
			ft.remove(prev);
		}
		ft.add(dialogFragment, tag);

		try {
			// Allowing state loss lets the dialog be added even after onSaveInstanceState; any
			// exception from the commit or the immediate execution is logged and swallowed.
			ft.commitAllowingStateLoss();
			// shown now, so a reply that comes at once can find it to dismiss it
			manger.executePendingTransactions();
		} catch (Exception e) {
			JLog.e("Dialog", "exception when showDialog");
		}
	}

	public void dismissDialog(String tag) {
		DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
		if (dialogFragment != null) {
			dialogFragment.dismissAllowingStateLoss();
		}
	}

	public void doNegativeClick(String tag) {

	}

	public void doPositiveClick(String tag, Object object) {

	}

	@Override
	public void onBackPressed() {
		// Back always finishes this activity directly instead of running the default back
		// handling.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	private IntReceiver receiver = new IntReceiver();

	public static final String FINISH_ACTION = "com.prinorio.activity.finish";

	/**
	 * Each registered instance finishes itself on receipt, whatever extras the intent carries.
	 */
	class IntReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}


	@Override
	public void setContentView(View parentView) {
		acitivtyView = parentView;
		super.setContentView(acitivtyView);
	}


	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated with no parent, so layout parameters on its root element are not
		// applied; the view is kept for getActivityView.
		View localView = LayoutInflater.from(this).inflate(layoutResID, null);
		acitivtyView= localView;
		super.setContentView(localView);
	}


	/**
	 * Returns the root view set as this activity's content.
	 */
	public View getActivityView() {
		return acitivtyView;
	}

	public abstract void onBack(int sessionId, int actionId, int error, Object data);

}
