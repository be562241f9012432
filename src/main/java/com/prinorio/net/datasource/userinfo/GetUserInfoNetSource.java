/*
 * Requests a user's details by user code and converts the returned User into a UserBean held in
 * GetUserInfoData. setUserCode must be called before the request, because getRequest reads the
 * field. setUpdateUserImg can make parseResp copy a locally held password into the user before
 * conversion.
 */
package com.prinorio.net.datasource.userinfo;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.GetUserReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetUserResp;

/**
 * 查询用户的信息类
 */
public class GetUserInfoNetSource extends
        AbstractNetSource<GetUserInfoData, GetUserReq, GetUserResp> {

    private String userCode = null;

    /**
     * When true, parseResp puts the stored password on the returned user before converting it.
     */
    private boolean isOnlyUserHead = false;

    private String password;

    public void setUpdateUserImg(boolean key, String password) {
        this.isOnlyUserHead = key;
        this.password = password;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Override
    protected GetUserReq getRequest() {
        GetUserReq req = new GetUserReq();
        req.setUsercode(userCode);
        return req;
    }

    @Override
    protected GetUserInfoData parseResp(GetUserResp resp) {
        // A result object is always returned; its user stays unset when the response or its user
        // is null.
        GetUserInfoData getUserInfoData = new GetUserInfoData();
        if (resp != null) {
            User user = resp.getUser();
            if (user != null) {
                if (isOnlyUserHead) {
                    user.setPassword(password);
                }
                getUserInfoData.user = UserBean.convertUser(user, null);
            }
        }
        return getUserInfoData;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.prinorio.net.AbstractNetSource#getRespClass()
    */
    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetUserResp.class;
    }

    @Override
    public String getUrl() {
        return "http://pps.appmarket.example/getUser";
    }

}
