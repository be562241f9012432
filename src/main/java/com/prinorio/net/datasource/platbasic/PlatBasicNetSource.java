/*
 * Builds the basic-info request from two locally stored values, posts it to a fixed URL and copies
 * the GetPlatBasicInfoResp fields into a new PlatBasicInfoData. getRequest, getRespClass, getUrl
 * and parseResp are the hooks this class overrides from AbstractNetSource.
 */
package com.prinorio.net.datasource.platbasic;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetPlatBasicInfoReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetPlatBasicInfoResp;
import com.prinorio.util.DataStoreUtils;

public class PlatBasicNetSource extends
		AbstractNetSource<PlatBasicInfoData, GetPlatBasicInfoReq, GetPlatBasicInfoResp> {

	@Override
	protected GetPlatBasicInfoReq getRequest() {
		GetPlatBasicInfoReq req = new GetPlatBasicInfoReq();
		// The value stored under key "b" is the package-name file version the client already
		// holds. A null or non-numeric value makes valueOf throw, which leaves the version at 0.
		String gameNameVersion = DataStoreUtils
				.readLocalInfo("b");
		int gameNameFileVersion = 0;
		try {
			gameNameFileVersion = Integer.valueOf(gameNameVersion);
		} catch (Exception e) {
			// no stored version yet, keep 0
		}
		req.setGamePkgNamesFileVer(gameNameFileVersion);

		long time = 0;
		// Key "a" holds the main image update time in the same way. For example, "1500" sends
		// 1500, while a missing or unparseable value sends 0.
		String tempStr = DataStoreUtils.readLocalInfo("a");
		try {
			time = Long.valueOf(tempStr);
		} catch (Exception e) {
			// no stored time yet, keep 0
		}
		req.setMainImageUpdateTime(time);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetPlatBasicInfoResp.class;
	}

	@Override
	public String getUrl() {
		return "http://api.gameplatform.example/getplatbasicinfo";
	}

	@Override
	protected PlatBasicInfoData parseResp(GetPlatBasicInfoResp resp) {
		// A null response yields null instead of an empty data object, so callers must check for
		// null.
		if (resp == null) {
			return null;
		}
		PlatBasicInfoData data = new PlatBasicInfoData();
		data.gamePkgNamesFileUrl = resp.getGamePkgNamesFileUrl();
		data.gamePkgNamesFileVer = resp.getGamePkgNamesFileVer();
		data.mainImageDownloadUrl = resp.getMainImageDownloadUrl();
		data.mainImageUpdateTime = resp.getMainImageUpdateTime();
		data.bbsUrl = resp.getBbsUrl();
		data.weiboUrl = resp.getWeiboUrl();
		data.weixinUrl = resp.getWeixinUrl();
		data.terminalId = resp.getTerminalId();
		// Switch entries become SwitchBean objects with numeric fields converted by NumberUtils.
		data.setSwitchs(resp.getSwitchlist());
		return data;
	}

}
