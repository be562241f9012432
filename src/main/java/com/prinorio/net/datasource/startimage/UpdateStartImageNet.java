/*
 * Requests the current start image and converts the response into a StartImageInfo. It gives its
 * AbstractNetSource base an empty request, the response class and the URL.
 */
package com.prinorio.net.datasource.startimage;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetNewStartImgReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetNewStartImgResp;

public class UpdateStartImageNet extends AbstractNetSource<StartImageInfo, GetNewStartImgReq, GetNewStartImgResp>{

	@Override
	protected GetNewStartImgReq getRequest() {
		return new GetNewStartImgReq();
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetNewStartImgResp.class;
	}

	@Override
	protected StartImageInfo parseResp(GetNewStartImgResp respStruct) {
		StartImageInfo result=null;
		// An action URL is what counts as a usable result; without one, or with no response at
		// all, the method returns null.
		if(respStruct!=null&&respStruct.getActionUrl()!=null){
			result=new StartImageInfo();
			result.setActionUrl(respStruct.getActionUrl());
			// A null end time from the response leaves the info's end time at 0.
			result.setEndTime(respStruct.getEndTime());
			result.setMainImageDownloadUrl(respStruct.getMainImageDownloadUrl());
		}
		return result;
	}

	@Override
	public String getUrl() {
		return "http://gis.gamecenter.example/getnewstartimg";
	}

}
