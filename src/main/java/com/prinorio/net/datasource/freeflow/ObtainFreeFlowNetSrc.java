/*
 * Sends a traffic code to the getusertraffic endpoint and returns only the response code and
 * message, through ObtainFreeFlowResult. obtainFreeFlow stores the code and then starts the
 * request, so each call sends the code passed to it.
 */
package com.prinorio.net.datasource.freeflow;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetUserTrafficReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetUserTrafficResp;

/**
 * 赠送免费流量
 */
public class ObtainFreeFlowNetSrc extends
        AbstractNetSource<ObtainFreeFlowResult, GetUserTrafficReq, GetUserTrafficResp> {

    private String trafficCode;

    @Override
    protected GetUserTrafficReq getRequest() {
        GetUserTrafficReq req = new GetUserTrafficReq();
        req.setTrafficCode(trafficCode);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetUserTrafficResp.class;
    }

    @Override
    protected ObtainFreeFlowResult parseResp(GetUserTrafficResp resp) {
        // Only the status fields are copied; this source reads nothing else from the response.
        ObtainFreeFlowResult result = new ObtainFreeFlowResult();
        result.reponseCode = resp.getResponseCode();
        result.responseMsg = resp.getResponseMsg();
        return result;
    }

    @Override
    public String getUrl() {
        return "http://gis.gameportal.example/getusertraffic";
    }

    public void obtainFreeFlow(String trafficCode) {
        this.trafficCode = trafficCode;
        doRequest();
    }

}
