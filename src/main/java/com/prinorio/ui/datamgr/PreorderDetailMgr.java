package com.prinorio.ui.datamgr;

import android.text.TextUtils;

import com.prinorio.net.datasource.preordain.PreorderDetailNetSrc;

/**
 * Requests the detail of one preorder game through its own net source.
 */
public class PreorderDetailMgr extends AbstractDataManager {

	private PreorderDetailNetSrc net;
	private String netCode;
	
	public PreorderDetailMgr(DataManagerCallBack callBack) {
		super(callBack);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object msgObj) {}
	
	public void getPreorderGameDetail(String code) {
		// The source and its listener are made on the first call and reused for later requests of the same code.
		if(net == null || !TextUtils.equals(code, netCode)) {
			net = new PreorderDetailNetSrc(code);
			netCode = code;
			DataManagerListener listener = new DataManagerListener();
			net.setListener(listener);
		}
		net.doRequest();
	}
}
