/*
 * Checks for an app upgrade and caches the last upgrade offer in local storage. checkUpdate always
 * fires the request. With isNeedWait false, it also answers at once from the cache by building an
 * UpdateData and passing it synchronously to handleMessage, and the listener then only stores the
 * live result and returns no message. With isNeedWait true, the listener turns the reply into
 * WHAT_SUCESS_UPDATE or WHAT_FAiLED_UPDATE.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.UpgradeBean;
import com.prinorio.net.datasource.update.UpdateData;
import com.prinorio.net.datasource.update.UpdateNetSource;
import com.prinorio.util.DataStoreUtils;

public class UpdateDataManager extends AbstractDataManager{
	private UpdateNetSource updateNetSource = null;
	/**
	 * Set by checkUpdate and read later by the listener, so it holds the value from the most
	 * recent call when a reply arrives.
	 */
	private boolean isNeedWait ;
	private byte policy ;
	public static final int WHAT_SUCESS_UPDATE = 1;
	public static final int WHAT_FAiLED_UPDATE = WHAT_SUCESS_UPDATE + 1;
	public UpdateDataManager(DataManagerCallBack dataManagerCallBack) {
		super(dataManagerCallBack);
		updateNetSource = new UpdateNetSource();
		updateNetSource.setListener(listener);
	}
	public void checkUpdate(boolean isNeedWait) {
		this.isNeedWait = isNeedWait;
		updateNetSource.doRequest();
		if (!isNeedWait) {
			UpdateData data = new UpdateData();
			UpgradeBean bean = new UpgradeBean();
			data.upgrade = bean;
			String preCheckUp = DataStoreUtils.readLocalInfo("x");
			if ("1".equals(preCheckUp)) {
				bean.apkDownloadUrl = DataStoreUtils.readLocalInfo("x1");
				bean.apkNewVer = DataStoreUtils.readLocalInfo("x2");
				bean.checkKey = DataStoreUtils.readLocalInfo("update_check");
				try {
					// If a stored value is missing or not a number, the exception is swallowed and
					// these fields keep the values UpgradeBean starts with. A bad x3 also skips
					// reading x4.
					bean.apkNewVerInt = Integer.valueOf(DataStoreUtils.readLocalInfo("x3"));
					bean.upgradePolicy = Byte.valueOf(DataStoreUtils.readLocalInfo("x4"));
				} catch (Exception e) {
				}
				bean.upgradeTooltip = DataStoreUtils.readLocalInfo("x5");
			}else {
				bean.upgradePolicy = 0;
			}
			Message msg = Message.obtain();
			msg.what = WHAT_SUCESS_UPDATE;
			msg.obj = data;
			handleMessage(msg);
		}
	}
	private DataManagerListener<UpdateData> listener = new DataManagerListener<UpdateData>() {
		protected Message onSuccess(int what, UpdateData data) {
			UpgradeBean upgrade = data.upgrade;
			if (null != upgrade) {
				policy = upgrade.upgradePolicy;
				// A non-zero policy stores every field and sets x to 1, which the cached path in
				// checkUpdate looks for. Policy 0 clears x, so the next cached answer carries
				// upgradePolicy 0.
				if (0 != policy) {
					String downUrl = upgrade.apkDownloadUrl;
					String newVer = upgrade.apkNewVer;
					int verCode = upgrade.apkNewVerInt;
					String msg = upgrade.upgradeTooltip;
					DataStoreUtils.saveLocalInfo("x", "1");
					DataStoreUtils.saveLocalInfo("x1", downUrl);
					DataStoreUtils.saveLocalInfo("update_check", upgrade.checkKey);
					DataStoreUtils.saveLocalInfo("x2", newVer);
					DataStoreUtils.saveLocalInfo("x3", String.valueOf(verCode));
					DataStoreUtils.saveLocalInfo("x4", String.valueOf(policy));
					DataStoreUtils.saveLocalInfo("x5", msg);
				}else {
					DataStoreUtils.saveLocalInfo("x", "");
				}
			}
			if (isNeedWait) {
				return super.onSuccess(WHAT_SUCESS_UPDATE, data);
			}else {
				return null;
			}
		};
		protected Message onFailed(int what) {
			if (isNeedWait) {
				return super.onFailed(WHAT_FAiLED_UPDATE);
			}else {
				return null;
			}
		};
	};

	@Override
	protected void handleMessage(int what, int firstIndex, int lastIndex,
			Object obj) {
		
	}

}
