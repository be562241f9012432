package com.prinorio.backend;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.net.beans.Activity;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.UserMsg;
import com.prinorio.net.beans.WapLink;
import com.prinorio.net.beans.req.EventGameSubscribeReq;
import com.prinorio.net.beans.req.GetActivityReq;
import com.prinorio.net.beans.req.GetGameSubscribeDetailReq;
import com.prinorio.net.beans.req.GetGameSubscribeListReq;
import com.prinorio.net.beans.req.GetNewsListReq;
import com.prinorio.net.beans.req.GetUserMsgReq;
import com.prinorio.net.beans.resp.EventGameSubscribeResp;
import com.prinorio.net.beans.resp.GetActivityResp;
import com.prinorio.net.beans.resp.GetGameSubscribeDetailResp;
import com.prinorio.net.beans.resp.GetGameSubscribeListResp;
import com.prinorio.net.beans.resp.GetNewsListResp;
import com.prinorio.net.beans.resp.GetUserMsgResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend replacement (stubs/, not the real servers): what users read and preorder.
 * Messages (data "messages"; one with a usercode is that user's, one without goes to everyone),
 * notices (data "notices", by activityId), news (data "news", WapLink objects, paged) and
 * preorderable games (data "preorders", GameSubscribeItem objects; status 1 can be preordered,
 * 2 ended, 4 online; "subscribers" lists the usercodes that preordered it). A preorder is stored
 * per user; for that user the game then has status 5 and is in the list of subType 2.
 */
class Messages {
    /** The app asks pages without a size; it takes a page of fewer than 20 as the last one. */
    private static final int PREORDER_PAGE = 20;

    private final Backend b;
    /** Preorderable games by package name, in data order. */
    private final Map<String, JSONObject> preorders = new LinkedHashMap<>();
    /** Usercodes that preordered each game, by package name. */
    final Map<String, Set<String>> subscribers = new ConcurrentHashMap<>();

    Messages(final Backend b) {
        this.b = b;
        for (JSONObject p : b.objects("preorders")) {
            String pkg = p.getString("gamePkgName");
            preorders.put(pkg, p);
            Set<String> users = ConcurrentHashMap.newKeySet();
            if (p.getJSONArray("subscribers") != null) {
                users.addAll(p.getJSONArray("subscribers").toJavaList(String.class));
            }
            subscribers.put(pkg, users);
        }
        // the user's messages with an id above the asked one (the newest the client holds)
        b.api("/getusermsg", GetUserMsgReq.class, req -> {
            GetUserMsgResp resp = new GetUserMsgResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            long after = req.getMsgId() == null ? 0 : req.getMsgId();
            ArrayList<UserMsg> out = new ArrayList<>();
            for (JSONObject m : b.objects("messages")) {
                String to = m.getString("usercode");
                if ((to == null || to.equals(u.getUsercode())) && m.getLongValue("msgId") > after) {
                    out.add(m.toJavaObject(UserMsg.class));
                }
            }
            resp.setUserMsgList(out);
            return resp;
        });
        b.api("/getactivity", GetActivityReq.class, req -> {
            GetActivityResp resp = new GetActivityResp();
            for (JSONObject n : b.objects("notices")) {
                if (req.getActivityId() != null && n.getIntValue("activityId") == req.getActivityId()) {
                    resp.setActivity(n.toJavaObject(Activity.class));
                    return resp;
                }
            }
            return Backend.answer(resp, 404, "公告不存在");
        });
        b.api("/getnewslist", GetNewsListReq.class, req -> {
            GetNewsListResp resp = new GetNewsListResp();
            List<WapLink> all = new ArrayList<>();
            for (JSONObject n : b.objects("news")) {
                all.add(n.toJavaObject(WapLink.class));
            }
            Page page = new Page();
            resp.setWapLinkList(b.page(all, req.getPage(), page));
            resp.setPage(page);
            return resp;
        });
        // subType 1: all preorderable games; 2: the logged-in user's preorders
        b.api("/getgamesubscribelist", GetGameSubscribeListReq.class, req -> {
            GetGameSubscribeListResp resp = new GetGameSubscribeListResp();
            User u = b.user(req);
            boolean mine = req.getSubType() != null && req.getSubType() == 2;
            if (mine && u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            List<GameSubscribeItem> all = new ArrayList<>();
            for (String pkg : preorders.keySet()) {
                if (!mine || subscribers.get(pkg).contains(u.getUsercode())) {
                    all.add(item(pkg, u));
                }
            }
            Page asked = req.getPage() == null ? new Page() : req.getPage();
            if (asked.getPageSize() == null) {
                asked.setPageSize(PREORDER_PAGE);
            }
            resp.setGameSubscribeList(b.page(all, asked, new Page()));
            return resp;
        });
        b.api("/getgamesubscribedetail", GetGameSubscribeDetailReq.class, req -> {
            GetGameSubscribeDetailResp resp = new GetGameSubscribeDetailResp();
            if (!preorders.containsKey(req.getGamePkgName())) {
                return Backend.answer(resp, 404, "游戏不存在");
            }
            resp.setGameSubscribeItem(item(req.getGamePkgName(), b.user(req)));
            return resp;
        });
        b.api("/eventgamesubscribe", EventGameSubscribeReq.class, req -> {
            EventGameSubscribeResp resp = new EventGameSubscribeResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            JSONObject p = preorders.get(req.getGamePkgName());
            if (p == null) {
                return Backend.answer(resp, 404, "游戏不存在");
            }
            if (p.getIntValue("status") != 1) {
                return Backend.answer(resp, 403, "该游戏已不能预约");
            }
            if (!subscribers.get(req.getGamePkgName()).add(u.getUsercode())) {
                return Backend.answer(resp, 409, "您已预约过该游戏");
            }
            return Backend.answer(resp, 200, "预约成功");
        });
    }

    /** The preorderable game as the user sees it: status 5 once the user preordered it. */
    private GameSubscribeItem item(String pkg, User u) {
        GameSubscribeItem item = preorders.get(pkg).toJavaObject(GameSubscribeItem.class);
        if (u != null && item.getStatus() != null && item.getStatus() == 1
                && subscribers.get(pkg).contains(u.getUsercode())) {
            item.setStatus((short) 5);
        }
        return item;
    }
}
