/*
 * Sends a preorder subscription request for a game package. It reuses one network source, created
 * on the first call, and replies are not handled by handleMessage.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.preordain.PreorderEventNetSrc;

public class PreorderEventMgr extends AbstractDataManager {
	
	public static final int UI_MSG_REFRESH_DATA = 1;
	public static final int UI_MSG_ERROR_DATA = 2;
	
	private PreorderEventNetSrc net;

	public PreorderEventMgr(DataManagerCallBack callBack) {
		super(callBack);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object msgObj) {}

	public void subscribePregame(String gamePkgName) {
		if(net == null) {
			net = new PreorderEventNetSrc();
			DataManagerListener listener = new DataManagerListener();
			net.setListener(listener);
		} 
		// The package name is set before every request, so the reused source carries the newest
		// one.
		net.setGamePkgName(gamePkgName);
		net.doRequest();
	}
}
