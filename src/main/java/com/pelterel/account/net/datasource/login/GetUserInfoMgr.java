/*
 * Data manager wrapping a GetUserInfoNetSource whose listener discards every message.
 */
package com.pelterel.account.net.datasource.login;

import com.prinorio.net.NetSourceListener;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;

public class GetUserInfoMgr extends AbstractDataManager {
	private GetUserInfoNetSource net = null;

	public GetUserInfoMgr() {
		net = new GetUserInfoNetSource();
		net.setListener(new NetSourceListener<GetUserInfoData>() {
			@Override
			public void sendMessage(int what, GetUserInfoData obj) {
			}
		});
	}

	/**
	 * Only the no-argument constructor creates the net source; here net stays null and the
	 * callback goes to the superclass.
	 */
	public GetUserInfoMgr(DataManagerCallBack back) {
		super(back);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {

	}
}
