/*
 * Sends an edited User to the modify-user service. modifyPersonalInfo stores it and calls
 * doRequest, getRequest wraps it in a ModifyUserReq, and parseResp reports the outcome as a result
 * flag.
 */
package com.prinorio.net.datasource.modifypersonalinfo;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.ModifyUserReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.ModifyUserResp;

public class ModifyPersonalInfoNetSource
		extends
			AbstractNetSource<ModifyPersonalInfoData, ModifyUserReq, ModifyUserResp> {

	private User modifyUserInfo;
	public void modifyPersonalInfo(User modifyUserInfo){
		this.modifyUserInfo = modifyUserInfo;
		doRequest();
	}
	@Override
	protected ModifyUserReq getRequest() {
		ModifyUserReq req = new ModifyUserReq();
		req.setUser(modifyUserInfo);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return ModifyUserResp.class;
	}

	@Override
	protected ModifyPersonalInfoData parseResp(ModifyUserResp resp) {
		// result becomes 1 for any non-null response, whatever its content. A null response leaves
		// result at the value ModifyPersonalInfoData starts with.
		ModifyPersonalInfoData data = new ModifyPersonalInfoData();
		if(resp != null){
			data.result = 1;
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "http://pps.gamehub.example/modifyUser";
	}

}
