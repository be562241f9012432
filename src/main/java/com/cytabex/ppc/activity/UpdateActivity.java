/*
 * Checks the server for a newer build of this client and drives the upgrade dialogs and download;
 * subclasses supply the three no-update, accepted and declined callbacks. checkClientVersion
 * either starts the check at once or first tests on a background thread for an old installed
 * version, whose result reaches oldVerTipHandler as a message. The check result arrives in onBack,
 * and onSuccess fills gameInfo and picks a path by upgradePolicy. Dialog buttons come back through
 * doPositiveClick and doNegativeClick, keyed by fragment tag. downloadListener then feeds progress
 * into the forced dialog and records completion in isLoadFinished.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.UpgradeBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.update.UpdateData;
import com.prinorio.threads.SingleThreadExecutor;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.UpdateDataManager;
import com.prinorio.ui.dialog.ProgressJDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.FileUtils;
import com.cytabex.ppc.MainApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 游戏版本升级
 * 
 */
@SuppressWarnings("deprecation")
public abstract class UpdateActivity extends ActionBarActivity{
	/**
	 * Fragment tags for the dialogs; checkClientVersion and the download listener find dialogs by
	 * these tags, and the click handlers branch on them.
	 */
	private static final String WAITING_DIALOG = "dialog_waiting";
    private static final String TIP_DIALOG = "tip_dialog";
    private static final String ERROR_DIALOG = "error_dialog";
    private static final String FORCED_DIALOG = "forced_dialog";
    private static final String VERSION_CONFLICT_DIALOG = "version_conflict_dialog";
	/**
	 * Set just before the tip dialog is shown, then read by the click handlers and the download
	 * listener; only forced updates get the progress dialog and error handling.
	 */
	private boolean isForced; // 是否强制升级标志位
	/**
	 * Starts as a placeholder holding the platform package; onSuccess overwrites it with the
	 * server's URL, version code and check key before any download starts.
	 */
	private GameBean gameInfo = null;
	/**
	 * Private message codes posted from the background old-version check to oldVerTipHandler.
	 */
	private static final int OLD_VERSION_EXIST = 150;
	private static final int OLD_VERSION_NOT_EXIST = 151;
	/**
	 * Set by onFinish for forced updates and cleared by onStart; while false, the forced dialog's
	 * positive button also cancels the download.
	 */
	private boolean isLoadFinished = false;
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread creating the
	 * activity; the background check posts here to reach the dialogs.
	 */
	private Handler oldVerTipHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			
			case OLD_VERSION_EXIST:
				TextJDialog dlg = TextJDialog.newInstance(
						getString(R.string.tip),
						   getString(R.string.dlg_version_conflict),
						   getString(R.string.uninstall), 
						null
						, false);
				// No update check runs on this path, so onBack will never dismiss the waiting
				// dialog; it is closed here instead.
				dismissDialog(WAITING_DIALOG);
				showDialog(dlg, VERSION_CONFLICT_DIALOG);
				
				break;
			case OLD_VERSION_NOT_EXIST:
			default:
				// The old-version path always checks in the foreground; the caller's inBg argument
				// is not carried over.
				checkUpdate(false);
				
				break;
			}
			
			
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameInfo = new GameBean();
		gameInfo.gamePkgName = MainApplication.platformPkg;
		gameInfo.gameCode = FileUtils.CFG_GAMECODE_SELF_CAMECODE;
	}
	
	@Override
	protected void onDestroy() {
		// Closes the waiting dialog, whichever path showed it, before the activity is torn down.
		dismissDialog(WAITING_DIALOG);
		super.onDestroy();
	}

    private UpdateDataManager updateDataManager = null;
	/**
	 * Creates the manager on first use and reuses it; it is built with this activity, whose onBack
	 * treats op 1 as UpdateData and op 2 as failure.
	 */
	private void checkUpdate(boolean inBg){
		if(updateDataManager==null){
			updateDataManager = new UpdateDataManager(this);
		}
		updateDataManager.checkUpdate(inBg);
	
	}

	@Override
	public void onBack(int op, int errCode, int count, Object obj) {
		switch (op) {
		case 1:
			onSuccess((UpdateData) obj);
			break;
		case 2:
			onFailed();
			break;
		default:
			break;
		}
		// Runs for every op, including ones that follow a call that never showed the dialog.
		dismissDialog(WAITING_DIALOG);
		
	}

    /**
     * 
     * @param needOldVersionCheck 是否先检查旧版本
     * @param isFinishActionBar 是否隐藏标题栏
     * @param isShowWaitingDlg 是否显示等待对话框
     * @param inBg 是否后台检查更新
     */
    protected void checkClientVersion(boolean needOldVersionCheck, boolean isFinishActionBar, final boolean isShowWaitingDlg, boolean inBg) {
    	// Re-entry guard: while a tip or forced dialog is showing, a new call does nothing, so
    	// checks and waiting dialogs do not stack.
    	Fragment tipDialog = getSupportFragmentManager().findFragmentByTag(TIP_DIALOG);
    	Fragment forceDialog = getSupportFragmentManager().findFragmentByTag(FORCED_DIALOG);
    	if(tipDialog!=null||forceDialog!=null){
    		return;
    	}
    	
        if(needOldVersionCheck){
        	// The installed-version lookup runs on the shared single-thread executor, and only a
        	// message code comes back to the main thread.
        	SingleThreadExecutor.getInstance().execute(new Runnable() {
        		
        		@Override
        		public void run() {
        			if (AppManagerCenter.isOldVersionExist()) {
        				oldVerTipHandler.sendEmptyMessage(OLD_VERSION_EXIST);
        				
        			} else {
        				oldVerTipHandler.sendEmptyMessage(OLD_VERSION_NOT_EXIST);
        			}
        		}
        	});
        	
        }else {
        	checkUpdate(inBg);
		}
        
        if (isFinishActionBar) {
            findViewById(R.id.action_bar_rl).setVisibility(View.GONE);
        }
        
        
        // Shown after the check has been started. onBack, or the version-conflict tip, dismisses it.
        if (isShowWaitingDlg) {
			showDialog(DialogUtils.createWaitingDialog(getString(R.string.set_wait_check_update)),WAITING_DIALOG);
		}
    }
    
    /**
     * Policy 0 calls doNotUpdate; 1 shows the forced tip; 2 shows the optional tip; any other
     * nonzero value fills gameInfo and downloads with no dialog. A null upgrade does nothing, and
     * no subclass callback fires.
     */
    protected void onSuccess(UpdateData data) {
        UpgradeBean upgrade = data.upgrade;
        if (upgrade != null) {
            byte upgradePolicy = upgrade.upgradePolicy;
            // The tooltip text, not the key, becomes the dialog message; upgrade.checkKey goes
            // into gameInfo instead.
            String checkKey = upgrade.upgradeTooltip;
            Log.i("是否需要更新", upgrade.upgradeTooltip + "-----" + upgrade.upgradePolicy);
            if (upgradePolicy == 0) {
                doNotUpdate();
            }else {
            	gameInfo.gameName = getString(com.donkingliang.labels.R.string.app_name);
            	gameInfo.gamePkgName = ClientInfo.packageName;
            	gameInfo.gameDownloadUrl = upgrade.apkDownloadUrl;
            	Log.e("update", "url=="+upgrade.apkDownloadUrl);
            	gameInfo.gameVersionCode = upgrade.apkNewVerInt;
            	gameInfo.gameCode = FileUtils.CFG_GAMECODE_SELF_CAMECODE;
            	gameInfo.gameCheckKey = upgrade.checkKey;
            	if(upgradePolicy==1){
            		doForcedUpdate(checkKey);
            	}else if (upgradePolicy==2) {
            		doNeedUpdate(checkKey);
				}
            	// The background download starts right after the dialog is shown, before the user
            	// answers.
            	AppManagerCenter.startDownloadBackground(gameInfo);
            }
        }
    }
    
    protected void onFailed() {
        ToastUtils.showToast(R.string.toast_net_error);
    }

    @Override
    public void doPositiveClick(String tag, Object obj) {
    	// 强制升级确定按钮操作逻辑
        if (FORCED_DIALOG.equals(tag)) {
        	// The download is cancelled only while still running; the finish broadcast is sent
        	// either way.
        	if(!isLoadFinished){
        		AppManagerCenter.cancelDownload(gameInfo);
        	
        	}
			sendBroadcast(new Intent("com.prinorio.activity.finish"));
			
		} else if (TIP_DIALOG.equals(tag)) {// 非强制升级对话框确定按钮操作逻辑
			MobclickAgent.onEvent(MainApplication.curActivityContext,"E_USER_UPDATE_APP");
			if(isForced){
				showForcedUploadDlg();
			}else {
				userDoUpate();
			}
			// Confirming starts a foreground download for both policies and registers the listener
			// so progress can reach the forced dialog.
			AppManagerCenter.startDownload(gameInfo);
			AppManagerCenter.setDownloadRefreshHandle(downloadListener);
		} else if (VERSION_CONFLICT_DIALOG.equals(tag)) {
			
			AppManagerCenter.uninstallGameApp("com.cytabex.ppc");
		} else if (ERROR_DIALOG.equals(tag)) {
			
			finish();
		} 
		
		
	
		
    }
    
    @Override
    public void doNegativeClick(String tag) {
    	if (FORCED_DIALOG.equals(tag)) {
    		AppManagerCenter.installGameApk(gameInfo);
			sendBroadcast(new Intent("com.prinorio.activity.finish"));
			
    	}else if (ERROR_DIALOG.equals(tag)) {
    		// For the error dialog, only forced updates retry: the progress dialog is reopened and
    		// the download and listener are restarted.
    		if(isForced){
				showForcedUploadDlg();
				AppManagerCenter.startDownload(gameInfo);
				AppManagerCenter.setDownloadRefreshHandle(downloadListener);
    		}
    	}else if(TIP_DIALOG.equals(tag)){
			MobclickAgent.onEvent(MainApplication.curActivityContext,"E_CANCEL_UPDATE_APP");
			
			// Declining a forced update broadcasts finish; declining an optional one goes to the
			// subclass.
			if(isForced){
				sendBroadcast(new Intent("com.prinorio.activity.finish"));
    		}else {
    			userDoNotUpate();
			}
    	}
		
	}
	
	
	
	private void doNeedUpdate(String checkKey){
		isForced = false;
		showUploadTipDlg(checkKey,gameInfo.gameDownloadUrl);
	}
	
	public void showUploadTipDlg(String updateTooltip,String gameDownloadUrl){
    	TextJDialog dlg = TextJDialog.newInstance(getString(R.string.dlg_update_title),
    			updateTooltip, getString(R.string.ok), getString(R.string.cancel),false);
    	showDialog(dlg,TIP_DIALOG);
		
		
	}
	public void showForcedUploadDlg(){
		ProgressJDialog pDlg = ProgressJDialog.newInstance(getString(R.string.dlg_update_downloading), getString(R.string.cancel),false);
		showDialog(pDlg, FORCED_DIALOG);
		
	}
	private void doForcedUpdate(String checkKey){
		isForced = true;
		showUploadTipDlg(checkKey,gameInfo.gameDownloadUrl);
	}
	
	/**
	 * 前台升级，无升级信息
	 */
	protected abstract void doNotUpdate();

	/**
	 * 前台升级，有升级信息，且升级策略为需要升级，用户点击确认升级的回调
	 */
	protected abstract void userDoUpate();

	 /**
     * 前台升级，有升级信息，且升级策略为需要升级，用户点击取消升级的回调
     */
	protected abstract void userDoNotUpate();
		

	/**
	 * Registered when a download is confirmed or retried, and removed in onFinish.
	 */
	private UIDownLoadListener downloadListener = new UIDownLoadListener() {

		@Override
		protected void onError(String pkgName) {
			// Ignores errors for other packages; only forced updates replace the progress dialog
			// with an error dialog.
			if(gameInfo.gamePkgName.equals(pkgName)){
				
			}else{
				return;
			}
			if(isForced){
    			Fragment forceDialog = getSupportFragmentManager().findFragmentByTag(FORCED_DIALOG);
    			ProgressJDialog pDialog = null;
    			if(forceDialog!=null){
    				pDialog = (ProgressJDialog)forceDialog;
    				// dismissAllowingStateLoss avoids the exception plain dismiss throws once the
    				// activity's state has been saved.
    				pDialog.dismissAllowingStateLoss();
    			}

				String title = getString(R.string.dlg_update_title);
				String mesString = getString(R.string.dlg_update_error);
				String negative =  getString(R.string.ok);
				String positive = getString(R.string.retry);
				TextJDialog dlg = TextJDialog.newInstance(
						title,mesString, negative, positive);
				showDialog(dlg, ERROR_DIALOG);
    		}
		}

		@Override
		public void onRefreshUI(String pkgName) {
			// Progress is read for gameInfo's package and reaches the UI only through the forced
			// dialog.
			int progress = AppManagerCenter.getDownloadProgress(gameInfo.gamePkgName);
			if(isForced){
    			Fragment forceDialog = getSupportFragmentManager().findFragmentByTag(FORCED_DIALOG);
    			if(forceDialog!=null){
    				((ProgressJDialog) forceDialog).setProgress(progress);
    				
    			}
    		}
			
		}

		@Override
		public void onFinish(String pkgName) {
			// Returns early when gameInfo has no package name or the event belongs to another
			// package.
			if(gameInfo!=null&&!TextUtils.isEmpty(gameInfo.gamePkgName)){
				
			}else{
				return;
			}
			if(gameInfo.gamePkgName.equals(pkgName)){
				
			}else{
				return;
			}
			if(isForced){
    			Fragment forceDialog = getSupportFragmentManager().findFragmentByTag(FORCED_DIALOG);
    			if(forceDialog!=null){
    				((ProgressJDialog) forceDialog).setProgress(100);
    				((ProgressJDialog) forceDialog).setButtonText(getString(R.string.cancel), getString(R.string.install));
    			}

    			isLoadFinished = true;
    		}
			// Stops further callbacks to this activity; for optional updates this is all onFinish
			// does.
			AppManagerCenter.removeDownloadRefreshHandle(downloadListener);
		}

		@Override
		protected void onStart(String pkgName) {
			// A new download resets the flag, so the forced dialog again cancels it on positive
			// click.
			isLoadFinished = false;
			
		}
		
	};

}
