/*
 * Fetches the current user's pay account and fills a GMoneyBean with its balance, a display string
 * for that balance, and the user code. The request object carries no fields of its own.
 */
package com.prinorio.net.datasource.gmoney;

import com.prinorio.beans.GMoneyBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.PayAccount;
import com.prinorio.net.beans.req.GetPayAccountReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetPayAccountResp;
import com.prinorio.util.NumberUtils;

public class GetGMoneyNetSource extends
        AbstractNetSource<GMoneyBean, GetPayAccountReq, GetPayAccountResp> {
    /**
     * One bean lives as long as the source and is overwritten on each reply, so every result
     * handed back is this same object.
     */
    private GMoneyBean userGMoney = new GMoneyBean();

    @Override
    protected GetPayAccountReq getRequest() {
        GetPayAccountReq getPayAccountReq = new GetPayAccountReq();
        return getPayAccountReq;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetPayAccountResp.class;
    }

    @Override
    protected GMoneyBean parseResp(GetPayAccountResp getPayAccountResp_) {
        // With a null response or no account, the bean is returned unchanged. It still holds the
        // previous reply's values or its defaults.
        if (getPayAccountResp_ != null) {
            PayAccount payAccount = getPayAccountResp_.getPayAccount();
            if (payAccount != null) {
                userGMoney.GMoney = payAccount.getBalance();
                // gMoneyString is derived from the raw balance through
                // NumberUtils.convertFenToYuan.
                userGMoney.gMoneyString = NumberUtils
                        .convertFenToYuan(userGMoney.GMoney);
                userGMoney.usercode = payAccount.getUsercode();
            }
        }
        return userGMoney;
    }

    @Override
    public String getUrl() {
        return "http://pas.gamehub.example/getPayAccount";
    }

}
