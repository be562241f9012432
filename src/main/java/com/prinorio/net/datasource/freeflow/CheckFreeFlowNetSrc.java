/*
 * Asks the gettrafficactivity endpoint for an activity of a given traffic type and turns the reply
 * into TrafficActivityData. checkFreeFlow stores the type and then calls doRequest, so getRequest
 * sends the type from the latest call. The result carries the response code and message whenever
 * the response is non-null, and its activity fields stay unset when the reply holds no activity.
 */
package com.prinorio.net.datasource.freeflow;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.TrafficActivity;
import com.prinorio.net.beans.req.GetTrafficActivityReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetTrafficActivityResp;

/**
 * 检测是否显示免费流量提醒
 */
public class CheckFreeFlowNetSrc extends
        AbstractNetSource<TrafficActivityData, GetTrafficActivityReq, GetTrafficActivityResp> {

    /**
     * Stays 0 until checkFreeFlow is called.
     */
    private byte trafficType;

    @Override
    protected GetTrafficActivityReq getRequest() {
        GetTrafficActivityReq req = new GetTrafficActivityReq();
        req.setTrafficType(this.trafficType);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetTrafficActivityResp.class;
    }

    @Override
    protected TrafficActivityData parseResp(GetTrafficActivityResp resp) {
        // A null response yields null data instead of an empty result.
        if (null == resp) {
            return null;
        }
        TrafficActivity trafficActivity = resp.getTrafficActivity();
        TrafficActivityData data = new TrafficActivityData();
        if (null != trafficActivity) {
            data.setTrafficCode(trafficActivity.getTrafficCode());
            data.setTrafficDesc(trafficActivity.getTrafficDesc());
            data.setTrafficImg(trafficActivity.getTrafficImg());
            data.setTrafficTitle(trafficActivity.getTrafficTitle());
            // A null type from the server leaves the data's type at 0, because the setter ignores
            // null.
            data.setTrafficType(trafficActivity.getTrafficType());
        }
        data.reponseCode = resp.getResponseCode();
        data.responseMsg = resp.getResponseMsg();
        return data;
    }

    @Override
    public String getUrl() {
        return "http://gis.gameportal.example/gettrafficactivity";
    }

    public void checkFreeFlow(byte type) {
        this.trafficType = type;
        doRequest();
    }

}
