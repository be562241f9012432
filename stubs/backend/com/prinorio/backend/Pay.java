package com.prinorio.backend;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.net.beans.PayAccount;
import com.prinorio.net.beans.TradeRecord;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.GetPayAccountReq;
import com.prinorio.net.beans.req.GetTradeRecordReq;
import com.prinorio.net.beans.resp.GetPayAccountResp;
import com.prinorio.net.beans.resp.GetTradeRecordResp;

import java.util.ArrayList;

/**
 * Part of the backend replacement (stubs/, not the real servers): the G-coin account of the
 * logged-in user (balance in fen = the user's currency) and its trade records (data
 * "tradeRecords", by usercode, newest first; a request skips the lastItemId records it already
 * has and gets up to pageSize more, isLast 1 with the last of them). Payments themselves are
 * billing and are never completed here, so they add no record.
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
        b.api("/getTradeRecord", GetTradeRecordReq.class, req -> {
            GetTradeRecordResp resp = new GetTradeRecordResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            ArrayList<TradeRecord> all = new ArrayList<>();
            for (JSONObject r : b.objects("tradeRecords")) {
                if (u.getUsercode().equals(r.getString("usercode"))) {
                    all.add(r.toJavaObject(TradeRecord.class));
                }
            }
            all.sort((x, y) -> Long.compare(y.getOrderDate(), x.getOrderDate()));
            int from = Math.min(all.size(), req.getLastItemId() == null ? 0 : req.getLastItemId());
            resp.setTradeRecord(b.firstPage(all.subList(from, all.size()), resp::setIsLast));
            return resp;
        });
    }
}
