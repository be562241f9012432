/*
 * Requests platform basic settings and applies a success reply (code 100) on a work thread. It
 * downloads a gzip list of game package names into the in-memory cache and records its version. It
 * also downloads a cover image and writes the terminal id, switch states and social links into
 * local storage. getBasicInfo starts the request, and replies come back through basicListener. The
 * parser field is used only for the package-name download.
 */
package com.prinorio.ui.datamgr;

import android.text.TextUtils;

import com.prinorio.beans.SwitchBean;
import com.prinorio.net.datasource.platbasic.PlatBasicInfoData;
import com.prinorio.net.datasource.platbasic.PlatBasicNetSource;
import com.prinorio.parser.InputStreamParser;
import com.prinorio.threads.WorkThreadExecutor;
import com.prinorio.ui.notification.UpdateGamesNotification;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.HttpUtils;
import com.cytabex.ppc.MainApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class PlatBasicDataManager extends AbstractDataManager {
	
	private PlatBasicNetSource basicNetSource = null;
	
	private DataManagerListener<PlatBasicInfoData> basicListener = new DataManagerListener<PlatBasicInfoData>();
	
	/**
	 * Decompresses the stream, saves it to a data file, then reads that file back and adds each
	 * line as a game to the memory cache. It returns null when saving fails or an exception is
	 * thrown and a new Object otherwise, even if the file cannot be reopened; the caller uses this
	 * to decide whether to store the list version.
	 */
	private InputStreamParser<Object> parser = new InputStreamParser<Object>() {

		@Override
		public Object parser(InputStream in) {
			GZIPInputStream gzipIn = null;
			BufferedReader reader = null;
			try {
				gzipIn = new GZIPInputStream(in);
				if(FileUtils.saveToData(gzipIn, FileUtils.CFG_GAME_PKG_NAME)){
					FileInputStream inputStream = FileUtils.getFromData(FileUtils.CFG_GAME_PKG_NAME);
					if(inputStream != null){
						reader = new BufferedReader(new InputStreamReader(inputStream));
						String line = null;
						while ((line = reader.readLine()) != null) {
							MainApplication.getMemeryCache().addGame(line);
						}
					}
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally{
				if(gzipIn != null){
					try {
						gzipIn.close();
					} catch (Exception e2) {
					}
				} 
				if(reader != null){
					try {
						reader.close();
					} catch (Exception e2) {
					}
				}
			}
			return new Object();
		}
		
	};
	
	public PlatBasicDataManager(DataManagerCallBack callBack) {
		super(callBack);
		basicNetSource = new PlatBasicNetSource();
		basicNetSource.setListener(basicListener);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		// Other codes and a null payload are ignored.
		if(what == 100){
			if(obj == null) { return; }
			final PlatBasicInfoData data = (PlatBasicInfoData) obj;
			// data is final so the Runnable can capture it; all steps below run one after another
			// in a single executor task.
			WorkThreadExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// A version above zero means there is a list to fetch. The version is saved
					// under "b" only when the parser returned non-null.
					if(data.gamePkgNamesFileVer > 0){
						Object gamePkgNamesRt = HttpUtils.get(data.gamePkgNamesFileUrl, parser); 
						if(gamePkgNamesRt != null){
							// version of the game package name list
							DataStoreUtils.saveLocalInfo("b", String.valueOf(data.gamePkgNamesFileVer));
						}
					}
					if(data.mainImageUpdateTime > 0){
						// This parser returns null, so the cover download records no success
						// state.
						HttpUtils.get(data.mainImageDownloadUrl, new InputStreamParser<Object>() {

							@Override
							public Object parser(InputStream t) {
								FileUtils.saveToData(t, FileUtils.CFG_FRONTCOVER_IMG);
								return null;
							}
						});
					}
					if(!TextUtils.isEmpty(data.terminalId)){
						FileUtils.saveFixedInfo("jp_terminal_id", data.terminalId);
					}
					// Set when the list holds a push switch; with none, notify_news is set to
					// "true" after the loop.
					boolean noticeSwitch = false;
					for(SwitchBean switchBean : data.switchlist){
						if(SwitchBean.SWITCH_PACKAGE_UPLOAD == switchBean.switchCode){
							// package upload switch and its interval
							if(SwitchBean.SWITCH_UPLOAD_STATE_ENABLE == switchBean.switchStatus){
								DataStoreUtils.saveLocalInfo("d", "1");
							} else {
								DataStoreUtils.saveLocalInfo("d", "");
							}
							// The interval is stored whatever the status is.
							DataStoreUtils.saveLocalInfo("e", switchBean.timeInterval + "");
						} else if(SwitchBean.SWITCH_EXIT == switchBean.switchCode){
							//only first time and enabled will be remembered.
							if(SwitchBean.SWITCH_EXIT_STATE_ENABLE == switchBean.switchStatus){
								String readLocalInfo = DataStoreUtils.readLocalInfo("f");
								// "f" is written only while it is empty, so once set to "1" this
								// code never clears it.
								if("".equals(readLocalInfo)){
									DataStoreUtils.saveLocalInfo("f", "1");
								} 
							}
						} else if(SwitchBean.SWITCH_REMIND_USER == switchBean.switchCode){
							// Status 0 means off and any other value means on. The interval is
							// saved only when positive, so a zero keeps the earlier stored value.
							if(switchBean.switchStatus == 0){
								DataStoreUtils.saveLocalInfo("remind", "off");
							} else {
								DataStoreUtils.saveLocalInfo("remind", "on");
							}
							if(switchBean.timeInterval > 0) {
								DataStoreUtils.saveLocalInfo("remind_ms", String.valueOf(switchBean.timeInterval));
							}
						} else if(SwitchBean.SWITCH_PUSH == switchBean.switchCode){
							noticeSwitch = true;
							if(switchBean.switchStatus == 0){
								DataStoreUtils.saveLocalInfo("notify_news", "false");
							} else{
								DataStoreUtils.saveLocalInfo("notify_news", "true");
							}
						} else if(SwitchBean.SWITCH_UPDATE_REMINDER ==  switchBean.switchCode){
							// The interval is passed through as is, including zero or negative
							// values.
							UpdateGamesNotification.setUpdateGamesRemindInterval(switchBean.timeInterval);
						} else if(SwitchBean.SWITCH_NESSARY_INTALL == switchBean.switchCode){
							if(switchBean.switchStatus == 0){
								DataStoreUtils.saveLocalInfo("nessary_enable", "off");
							} else {
								DataStoreUtils.saveLocalInfo("nessary_enable", "on");
							}
							if(switchBean.timeInterval > 0){
								DataStoreUtils.saveLocalInfo("nessary_interval", String.valueOf(switchBean.timeInterval));
							}
						} else if(SwitchBean.SWITCH_WEALFARE == switchBean.switchCode) {
							DataStoreUtils.saveLocalInfo("welfare", switchBean.getLinkUri());
						}
					}
					if(!noticeSwitch){
						DataStoreUtils.saveLocalInfo("notify_news", "true");
					}
					// Each link is saved only when present, so a missing one keeps its earlier
					// stored value.
					if(data.weiboUrl != null){
						DataStoreUtils.saveLocalInfo("gc_weibo", data.weiboUrl);
					}
					if(data.weixinUrl != null){
						DataStoreUtils.saveLocalInfo("gc_weixin", data.weixinUrl);
					}
					if(data.bbsUrl != null){
						DataStoreUtils.saveLocalInfo("gc_bbs", data.bbsUrl);
					}
				}
			});
		}
	}
	
	public void getBasicInfo(){
		basicNetSource.doRequest();
	}
}
