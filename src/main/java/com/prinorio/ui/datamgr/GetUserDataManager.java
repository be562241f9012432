/*
 * Requests the current user's info and, when a result arrives as message 100, passes its user
 * field to JoloAccoutUtil.updateCurUserInfo. onlyUpdateUserHeadImg sets an image-update mode with
 * a file path on the same source before sending the same request.
 */
package com.prinorio.ui.datamgr;

import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.net.datasource.userinfo.GetUserInfoData;
import com.prinorio.net.datasource.userinfo.GetUserInfoNetSource;

public class GetUserDataManager extends AbstractDataManager {
	private GetUserInfoNetSource getUserDataNetSrc;
	private GetUserInfoData user;

	public GetUserDataManager(DataManagerCallBack callBack) {
		super(callBack);
		getUserDataNetSrc = new GetUserInfoNetSource();
		getUserDataNetSrc.setListener(new DataManagerListener<GetUserInfoData>() {
		});
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		if (100 == what) {
			user = (GetUserInfoData) obj;
			// A null result returns without touching the account data.
			if (user == null)
				return;

			JoloAccoutUtil.updateCurUserInfo(user.user, 0, null);
		}
	}

	public void updateUserInfo() {
		getUserDataNetSrc.doRequest();
	}

	public void onlyUpdateUserHeadImg(String filePath) {
		// The image flag and path are set on the source before the request, so this request
		// carries them.
		getUserDataNetSrc.setUpdateUserImg(true, filePath);
		getUserDataNetSrc.doRequest();
	}

}
