/*
 * Settings screen with a few locally stored switches and links to other screens. onCreate reads
 * the stored Wi-Fi and download flags and stores "0" for the download flag when it is empty.
 * initView then reads the delete-APK flag, sets each toggle icon, and attaches one shared click
 * listener to every clickable view. Each toggle method flips a string field, writes it through
 * DataStoreUtils under its key, and switches the icon between open and closed. The Wi-Fi toggle
 * also pauses or resumes downloads. Version checking comes from UpdateActivity, and this class
 * answers its callbacks with toasts.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.cytabex.ppc.MainApplication;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends UpdateActivity {
	private String autoloadSetting;
	private String delApkSetting;
	private String pushSetting;
	private String replaceSetting;
	private String updateNotifySetting;
	private ImageView wifiSetIV, pushSetIV, autoloadSetIV, replaceSetIV;
	private ImageView updateNotifySetIV, delApkSetIV, downloadSetIV;
	private EditText downloadPathTV;
	/**
	 * An empty string means the Wi-Fi-only switch is off and "0" means it is on. initView and
	 * wifiSettingSwitch both depend on this pair of values.
	 */
	private String wifiSettingString = "";
	/**
	 * Holds "0" or "1" once onCreate has set a default. downloadSettingSwitch compares against
	 * this value.
	 */
	private String downloadSetString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitle(getString(R.string.setting));
		wifiSettingString = DataStoreUtils.readLocalInfo("y");
		downloadSetString = DataStoreUtils.readLocalInfo("f");
		
		// An empty download flag is written back as "0" right away, so the switch and later reads
		// of key "f" start from a known value.
		if ("".equals(downloadSetString)) {
			DataStoreUtils.saveLocalInfo("f","0");
			downloadSetString = "0";
		}
		initView();
	}


	/**
	 * 根据wifi状态开关下载
	 */
	private void switchDownloadsByWifiOnly(boolean flag) {
		// When Wi-Fi-only is turned on, all downloads are paused only if ClientInfo reports no
		// Wi-Fi network. Downloads already running on Wi-Fi are left alone.
		if (flag) {
			if (!ClientInfo.isWifiNet()) {
				// 无可用的wifi网络 那么暂停所有下载
				AppManagerCenter.pauseAllDownload();
			}
		} else {
			// When it is turned off, all downloads resume only if ClientInfo.typeNet is 0. For any
			// other value nothing is resumed.
			if (ClientInfo.typeNet == 0) {
				AppManagerCenter.continueAllDownload(false);
			}
		}
	}


	/**
	 * 切换推送的设置
	 */
	private void switchPushSetting() {
		// Any value other than "off", including the null the field holds before its first
		// assignment, becomes "off". The result is saved under the key "true".
		if ("off".equals(pushSetting)) {
			this.pushSetting = "on";
			pushSetIV.setImageResource(R.drawable.action_marker_open);
		} else {
			this.pushSetting = "off";
			pushSetIV.setImageResource(R.drawable.action_marker_close);
		}
		DataStoreUtils.saveLocalInfo("true", pushSetting);
	}

	/**
	 * WIFI是否下载的设置开关
	 */
	private void wifiSettingSwitch() {
		// An empty value turns Wi-Fi-only on by storing "0". Any other value turns it off by
		// storing the empty string. The download pause or resume then follows the new state.
		if (wifiSettingString.equals("")) {
			wifiSettingString = "0";
			DataStoreUtils.saveLocalInfo("y", "0");
			wifiSetIV.setImageResource(R.drawable.action_marker_open);
			switchDownloadsByWifiOnly(true);
		} else {
			wifiSettingString = "";
			DataStoreUtils.saveLocalInfo("y", "");
			wifiSetIV.setImageResource(R.drawable.action_marker_close);
			switchDownloadsByWifiOnly(false);
		}
	}
	
	/**
	* 下载设置开关
	*/
	private void downloadSettingSwitch(){
	    // Only "0" flips to "1". Any other value, "1" included, goes back to "0".
	    if(downloadSetString.equals("0")){
	        downloadSetString = "1";
	        DataStoreUtils.saveLocalInfo("f", "1");
	        downloadSetIV.setImageResource(R.drawable.action_marker_open);
	    }else{
	        downloadSetString = "0";
	        DataStoreUtils.saveLocalInfo("f", "0");
	        downloadSetIV.setImageResource(R.drawable.action_marker_close);
	    }
	}

	/**
	 * 设置替换安装开关
	 */
	private void replaceSettingSwitch() {
		// Only "off" flips to "on". Any other value, including a field that was never assigned,
		// becomes "off".
		if ("off".equals(replaceSetting)) {
			DataStoreUtils.saveLocalInfo("not_show_replace", "on");
			replaceSetIV.setImageResource(R.drawable.action_marker_open);
			replaceSetting = "on";
		} else {
			DataStoreUtils.saveLocalInfo("not_show_replace", "off");
			replaceSetIV.setImageResource(R.drawable.action_marker_close);
			replaceSetting = "off";
		}
	}

	/**
	 * 通知栏显示版本更新开关
	 */
	private void updateNotificationSwitch() {
		// Follows the same flip rule as the replace switch, using the key "update_reminder".
		if ("off".equals(updateNotifySetting)) {
			DataStoreUtils.saveLocalInfo("update_reminder", "on");
			updateNotifySetIV.setImageResource(R.drawable.action_marker_open);
			updateNotifySetting = "on";
		} else {
			DataStoreUtils.saveLocalInfo("update_reminder", "off");
			updateNotifySetIV.setImageResource(R.drawable.action_marker_close);
			updateNotifySetting = "off";
		}
	}

	/**
	 * 自动加载更新包开关
	 */
	private void autoLoadUpdatePkgSwitch() {
		// This switch tests for "on", so a field that was never assigned turns it on. Turning it
		// off also pauses every background download through DownloadTaskMgr. Turning it on does
		// not resume them.
		if ("on".equals(autoloadSetting)) {
			DataStoreUtils.saveLocalInfo("auto_load", "off");
			autoloadSetIV.setImageResource(R.drawable.action_marker_close);
			autoloadSetting = "off";
			DownloadTaskMgr.getInstance().pauseAllBackgroundDownload();
		} else {
			DataStoreUtils.saveLocalInfo("auto_load", "on");
			autoloadSetIV.setImageResource(R.drawable.action_marker_open);
			autoloadSetting = "on";
		}
	}
	
	private void delApkSwitch(){
		// Any value other than "off", including a missing one, flips to "off". This matches
		// initView, which shows the open icon for every value except "off".
		if ("off".equals(delApkSetting)) {
			DataStoreUtils.saveLocalInfo("del_apk", "on");
			delApkSetIV.setImageResource(R.drawable.action_marker_open);
			delApkSetting = "on";
		} else {
			DataStoreUtils.saveLocalInfo("del_apk", "off");
			delApkSetIV.setImageResource(R.drawable.action_marker_close);
			delApkSetting = "off";
		}
	}

	/**
	 * 监听各设置界面的触发事件
	 */
	private View.OnClickListener settingClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id. The two toggle cases log to MobclickAgent after
			// switching, so each event records the value just chosen.
			switch (v.getId()) {
			case R.id.wifi_set_btn_iv:
				wifiSettingSwitch();
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SET_WIFI_LOAD", (" [VAL] = "+wifiSettingString));
				break;
			case R.id.del_apk_btn:
				delApkSwitch();
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SET_DEL_APK", " [VAL] = "+delApkSetting);
				break;
			case R.id.privacy_statement_view:
				UIUtils.gotoActivity(PrivacyStatementActivity.class);
				break;
			case R.id.about_view:
				UIUtils.gotoActivity(AboutActivity.class);
				break;
			case R.id.update_version_view:
				checkClientVersion(false, false, true, true);
				break;
			case R.id.sharegamecenter_view:
				UIUtils.shareGameCenter(SettingActivity.this);
				break;
			case R.id.feedback_view:
				if (MainApplication.isLogin()) {
					UIUtils.gotoActivity(FeedbackActivity.class);
				} else {
					UIUtils.gotoActivity(FeedbackExActivity.class);
				}
				break;
			case R.id.help_view:
				UIUtils.gotoActivity(HelpActivity.class);
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 初始化设置界面
	 */
	private void initView() {
		wifiSetIV = (ImageView) findViewById(R.id.wifi_set_btn_iv);
	     // Only exactly "0" shows the open icon, which is the value wifiSettingSwitch stores when
	     // the switch is on.
	     if (wifiSettingString.equals("0")) {
           wifiSetIV.setImageResource(R.drawable.action_marker_open);
         } else {
           wifiSetIV.setImageResource(R.drawable.action_marker_close);
         }
	     wifiSetIV.setOnClickListener(settingClickListener);
	     
	     delApkSetting = DataStoreUtils.readLocalInfo("del_apk");
	     delApkSetIV = (ImageView) findViewById(R.id.del_apk_btn);
	     if ("off".equals(delApkSetting)) {
				delApkSetIV.setImageResource(R.drawable.action_marker_close);
			} else {
				delApkSetIV.setImageResource(R.drawable.action_marker_open);
			}
	     delApkSetIV.setOnClickListener(settingClickListener);

		downloadPathTV = (EditText) findViewById(R.id.download_path_tv);
		downloadPathTV.setText(FileUtils.CFG_PATH_SDCARD_DOWNLOAD_DIR);
		
		// Each row contains a title view with the shared id item_title_tv, so the title is looked
		// up inside its own row rather than the whole layout. The row gets the click listener, and
		// the row's id selects the case in settingClickListener.
		View help_view = findViewById(R.id.help_view);
		((TextView)help_view.findViewById(R.id.item_title_tv)).setText(R.string.set_help);
		help_view.setOnClickListener(settingClickListener);
		
		View feedback_view = findViewById(R.id.feedback_view);
		((TextView)feedback_view.findViewById(R.id.item_title_tv)).setText(R.string.set_feedback);
		feedback_view.setOnClickListener(settingClickListener);
		
		View about_view = findViewById(R.id.about_view);
		((TextView)about_view.findViewById(R.id.item_title_tv)).setText(R.string.set_about);
		about_view.setOnClickListener(settingClickListener);
		
		View privacy_statement_view =findViewById(R.id.privacy_statement_view);
		((TextView)privacy_statement_view.findViewById(R.id.item_title_tv)).setText(R.string.privacy_statement_tip);
		privacy_statement_view.setOnClickListener(settingClickListener);
		
		View update_version_view =findViewById(R.id.update_version_view);
		((TextView)update_version_view.findViewById(R.id.item_title_tv)).setText(R.string.set_check_update);
		update_version_view.setOnClickListener(settingClickListener); 
		
		View share_center_vew = findViewById(R.id.sharegamecenter_view);
		((TextView)share_center_vew.findViewById(R.id.item_title_tv)).setText(R.string.set_sharegamecenter);
		share_center_vew.setOnClickListener(settingClickListener);

	}

	/**
	 * Left empty. Only the other two update callbacks show a toast.
	 */
	@Override
	protected void userDoUpate() {
	}


	@Override
	protected void doNotUpdate() {
		ToastUtils.showToast(R.string.set_do_not_update);
	}

	@Override
	protected void userDoNotUpate() {
		ToastUtils.showToast(R.string.set_remember_update);
	}
	
	@Override
	public String getActivityName() {
		return "SettingActivity";
	}
}
