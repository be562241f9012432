/*
 * Fetches the subscribe detail for one game package and wraps the returned GameSubscribeItem in a
 * PreorderGameItem. The package name is fixed at construction, so each instance serves one game
 * and another game needs a new instance.
 */
package com.prinorio.net.datasource.preordain;

import android.util.Log;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.beans.req.GetGameSubscribeDetailReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetGameSubscribeDetailResp;

import java.io.File;

public class PreorderDetailNetSrc extends
		AbstractNetSource<PreorderGameItem, GetGameSubscribeDetailReq, GetGameSubscribeDetailResp> {
	private String gamePkgName;

	public PreorderDetailNetSrc(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}

	@Override
	protected GetGameSubscribeDetailReq getRequest() {
		GetGameSubscribeDetailReq reqData = new GetGameSubscribeDetailReq();
		reqData.setGamePkgName(gamePkgName);
		return reqData;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameSubscribeDetailResp.class;
	}

	@Override
	protected PreorderGameItem parseResp(GetGameSubscribeDetailResp resp) {
		// The item is stored exactly as returned, so a null item gives a PreorderGameItem whose
		// item is null. The next line logs it at error level under the tag "test".
		GameSubscribeItem netData = resp.getGameSubscribeItem();
		PreorderGameItem finalData = new PreorderGameItem();
		finalData.item = netData;
		Log.e("test", String.valueOf(finalData.item));
		return finalData;
	}

	@Override
	public String getUrl() {
		return "http://api.gameplatform.example" + File.separator + "getgamesubscribedetail";
	}

}
