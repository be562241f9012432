package com.prinorio.backend;

import com.prinorio.net.beans.PayAccount;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.GetPayAccountReq;
import com.prinorio.net.beans.resp.GetPayAccountResp;

/**
 * Part of the backend replacement (stubs/, not the real servers): the G-coin account of the
 * logged-in user (balance in fen = the user's currency). Payments themselves are billing and are
 * never completed here.
 */
class Pay {
    Pay(final Backend b) {
        b.api("/getPayAccount", GetPayAccountReq.class, req -> {
            GetPayAccountResp resp = new GetPayAccountResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            PayAccount account = new PayAccount();
            account.setUsercode(u.getUsercode());
            account.setBalance(u.getCurrency() == null ? 0 : u.getCurrency().intValue());
            resp.setPayAccount(account);
            return resp;
        });
    }
}
