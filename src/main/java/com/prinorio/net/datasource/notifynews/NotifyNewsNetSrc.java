/*
 * Requests the push-message list with an empty request and wraps the returned list in a new data
 * object; a null response yields null.
 */
package com.prinorio.net.datasource.notifynews;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetPushListReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetPushListResp;

public class NotifyNewsNetSrc
        extends
        AbstractNetSource<NotifyNewsData, GetPushListReq, GetPushListResp>
{

    @Override
    protected GetPushListReq getRequest()
    {
        // The request carries no fields and is built new on each call.
        GetPushListReq req = new GetPushListReq();
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass()
    {
        return GetPushListResp.class;
    }

    @Override
    protected NotifyNewsData parseResp(GetPushListResp resp)
    {
        if (resp == null)
        {
            return null;
        }
        NotifyNewsData data = new NotifyNewsData();
        // setNewsList ignores a null list, so a response without one still gives data holding the
        // empty list it starts with.
        data.setNewsList(resp.getList());
        return data;
    }

    @Override
    public String getUrl()
    {
        return "https://api.gamehub.example/getpushlist";
    }

}
