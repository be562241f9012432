package com.prinorio.backend;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.beans.GameTicket;
import com.prinorio.beans.GameTicketItem;
import com.prinorio.net.beans.Coupon;
import com.prinorio.net.beans.CouponNumber;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameCenterCoupon;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.BuyGameTicketReq;
import com.prinorio.net.beans.req.GetCouponGameReq;
import com.prinorio.net.beans.req.GetCouponReq;
import com.prinorio.net.beans.req.GetGameTicketSaleReq;
import com.prinorio.net.beans.req.GetMyCouponReq;
import com.prinorio.net.beans.req.ReceiveCouponReq;
import com.prinorio.net.beans.resp.BuyGameTicketResp;
import com.prinorio.net.beans.resp.GetCouponGameResp;
import com.prinorio.net.beans.resp.GetCouponResp;
import com.prinorio.net.beans.resp.GetGameTicketSaleResp;
import com.prinorio.net.beans.resp.GetMyCouponResp;
import com.prinorio.net.beans.resp.ReceiveCouponResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend replacement (stubs/, not the real servers): coupons and vouchers.
 * Coupons (data "coupons", gameCode "system" for the platform's own) are claimed for free: a claim
 * takes one of couponQuotaNum and adds the coupon to the user's coupons, at most userChanceNum
 * times a user; receiveType for the user: 1 can claim, 2 claimed (chances used), 3 none left.
 * "myCoupons" are coupons held before the start; a held coupon is usable (status 1) until its
 * couponValidEndTime, then expired (2). Game code "system" lists the coupons grouped by game,
 * the platform's group first; a game's code lists that game's coupons. "couponExcluded": games
 * the platform coupons don't apply to. Vouchers (data "tickets") are sold: getgameticketsale
 * lists them ("system": one item per game that has some, "" the platform's, else the game's),
 * buygameticket only says whether the user may buy one (login, stock, userChanceNum against
 * "ticketsBought", -1 unlimited); paying is billing and never completes, so nothing is bought here.
 */
class Coupons {
    private static final String SYSTEM = "system";
    private static final String SYSTEM_NAME = "平台通用代金券";
    private final Backend b;
    private final Map<Long, JSONObject> coupons = new LinkedHashMap<>();
    /** Held coupons: usercode, couponCode, couponValidStartTime, couponValidEndTime, couponStatus. */
    private final List<JSONObject> held = new ArrayList<>();

    Coupons(final Backend b) {
        this.b = b;
        for (JSONObject c : b.objects("coupons")) {
            coupons.put(c.getLong("couponCode"), c);
        }
        held.addAll(b.objects("myCoupons"));
        b.api("/getcouponlist", GetCouponReq.class, req -> {
            GetCouponResp resp = new GetCouponResp();
            User u = b.user(req);
            Page page = new Page();
            String code = req.getGameCode();
            if (code == null || SYSTEM.equals(code)) {
                Map<String, GameCenterCoupon> groups = new LinkedHashMap<>();
                groups.put(SYSTEM, group(SYSTEM, SYSTEM_NAME, null));
                for (JSONObject c : coupons.values()) {
                    String game = c.getString("gameCode");
                    Game g = b.games.get(game);
                    if (shown(c) && !groups.containsKey(game) && g != null) {
                        groups.put(game, group(game, g.getGameName(), g.getGameIconSmall()));
                    }
                    if (shown(c) && groups.containsKey(game)) {
                        groups.get(game).getCouponList().add(coupon(c, u));
                    }
                }
                resp.setGameCenterCouponList(b.page(new ArrayList<>(groups.values()), req.getPage(), page));
            } else {
                List<Coupon> out = new ArrayList<>();
                for (JSONObject c : coupons.values()) {
                    if (shown(c) && code.equals(c.getString("gameCode"))) {
                        out.add(coupon(c, u));
                    }
                }
                resp.setCouponList(b.page(out, req.getPage(), page));
            }
            resp.setPage(page);
            return resp;
        });
        b.api("/receivecoupon", ReceiveCouponReq.class, this::receive);
        b.api("/getmycouponlist", GetMyCouponReq.class, req -> {
            GetMyCouponResp resp = new GetMyCouponResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            boolean usable = req.getCouponUsedType() == null || req.getCouponUsedType() != 2;
            List<CouponNumber> out = new ArrayList<>();
            synchronized (this) {
                for (JSONObject h : held) {
                    CouponNumber n = mine(h);
                    if (u.getUsercode().equals(h.getString("usercode")) && n != null
                            && usable == (n.getCouponStatus() == 1)) {
                        out.add(0, n);
                    }
                }
            }
            Page page = new Page();
            resp.setUserCouponList(b.page(out, req.getPage(), page));
            resp.setPage(page);
            return resp;
        });
        b.api("/getcoupongameconfig", GetCouponGameReq.class, req -> {
            ArrayList<String> names = new ArrayList<>();
            for (Object code : b.data.getJSONArray("couponExcluded")) {
                names.add(b.games.get(code).getGameName());
            }
            GetCouponGameResp resp = new GetCouponGameResp();
            resp.setUnavailableGamesList(names);
            return resp;
        });
        b.api("/getgameticketsale", GetGameTicketSaleReq.class, req -> {
            GetGameTicketSaleResp resp = new GetGameTicketSaleResp();
            Page page = new Page();
            String code = req.getGameCode() == null || req.getGameCode().isEmpty() ? "" : req.getGameCode();
            if (SYSTEM.equals(code)) {
                // tickets per game, games in the order of their first ticket
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JSONObject t : b.objects("tickets")) {
                    counts.merge(t.getString("gameCode"), 1, Integer::sum);
                }
                List<GameTicketItem> items = new ArrayList<>();
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    Game g = b.games.get(e.getKey());
                    GameTicketItem item = new GameTicketItem();
                    item.setGameCode(e.getKey());
                    item.setGameName(g == null ? SYSTEM_NAME : g.getGameName());
                    item.setGameIconSmall(g == null ? null : g.getGameIconSmall());
                    item.setTicketNumber(String.valueOf(e.getValue()));
                    items.add(item);
                }
                resp.setGameTicketItemList(b.page(items, req.getPage(), page));
            } else {
                List<GameTicket> out = new ArrayList<>();
                for (JSONObject t : b.objects("tickets")) {
                    String game = t.getString("gameCode");
                    if (game.equals(code.isEmpty() ? SYSTEM : code)) {
                        GameTicket ticket = t.toJavaObject(GameTicket.class);
                        Game g = b.games.get(game);
                        ticket.setGameName(g == null ? null : g.getGameName());
                        out.add(ticket);
                    }
                }
                resp.setGameTicketList(b.page(out, req.getPage(), page));
            }
            resp.setPage(page);
            return resp;
        });
        b.api("/buygameticket", BuyGameTicketReq.class, req -> {
            BuyGameTicketResp resp = new BuyGameTicketResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            JSONObject ticket = null;
            for (JSONObject t : b.objects("tickets")) {
                ticket = t.getString("ticketCode").equals(req.getTicketCode()) ? t : ticket;
            }
            if (ticket == null) {
                return Backend.answer(resp, 404, "代金券不存在");
            }
            int bought = 0;
            for (JSONObject t : b.objects("ticketsBought")) {
                if (u.getUsercode().equals(t.getString("usercode")) && ticket.getString("ticketCode").equals(t.getString("ticketCode"))) {
                    bought++;
                }
            }
            int chances = ticket.getIntValue("userChanceNum");
            if (ticket.getIntValue("ticketNumRemain") <= 0) {
                return Backend.answer(resp, 410, "代金券已售完");
            }
            if (chances != -1 && bought >= chances) {
                return Backend.answer(resp, 409, "您的购买次数已用完");
            }
            return Backend.answer(resp, 200, "可以购买");
        });
    }

    private synchronized ReceiveCouponResp receive(ReceiveCouponReq req) {
        ReceiveCouponResp resp = new ReceiveCouponResp();
        User u = b.user(req);
        if (u == null) {
            return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
        }
        JSONObject c = req.getCouponCode() == null ? null : coupons.get(req.getCouponCode());
        if (c == null || !shown(c)) {
            return Backend.answer(resp, 404, "代金券不存在");
        }
        Coupon now = coupon(c, u);
        if (now.getReceiveType() == 2) {
            return Backend.answer(resp, 409, "您已经领取过了哦");
        }
        if (now.getReceiveType() == 3) {
            return Backend.answer(resp, 410, "很抱歉，代金券已经领光了");
        }
        JSONObject h = new JSONObject();
        h.put("usercode", u.getUsercode());
        h.put("couponCode", c.getLong("couponCode"));
        h.put("couponValidStartTime", System.currentTimeMillis());
        h.put("couponValidEndTime", c.getLong("couponValidEndTime"));
        held.add(h);
        return resp;
    }

    private static boolean shown(JSONObject c) {
        long now = System.currentTimeMillis();
        return c.getLongValue("couponShowStartTime") <= now && now <= c.getLongValue("couponShowEndTime");
    }

    private static GameCenterCoupon group(String code, String name, String icon) {
        GameCenterCoupon g = new GameCenterCoupon();
        g.setGameCode(code);
        g.setGameName(name);
        g.setGameIconSmall(icon);
        g.setCouponList(new ArrayList<>());
        return g;
    }

    /** The coupon as user u sees it (u null: not logged in). */
    private synchronized Coupon coupon(JSONObject c, User u) {
        Coupon out = c.toJavaObject(Coupon.class);
        int taken = 0;
        int mine = 0;
        for (JSONObject h : held) {
            if (c.getLong("couponCode").equals(h.getLong("couponCode"))) {
                taken++;
                mine += u != null && u.getUsercode().equals(h.getString("usercode")) ? 1 : 0;
            }
        }
        out.setCouponRemainNum(Math.max(0, c.getIntValue("couponQuotaNum") - taken));
        out.setReceiveType((short) (u != null && mine >= c.getIntValue("userChanceNum") ? 2
                : out.getCouponRemainNum() == 0 ? 3 : 1));
        return out;
    }

    /** A held coupon as its holder sees it; status 1 usable, 2 expired, or as the data says. */
    private CouponNumber mine(JSONObject h) {
        JSONObject c = coupons.get(h.getLong("couponCode"));
        if (c == null) {
            return null;
        }
        CouponNumber n = c.toJavaObject(CouponNumber.class);
        n.setCouponValidStartTime(h.getLong("couponValidStartTime"));
        n.setCouponValidEndTime(h.getLong("couponValidEndTime"));
        Byte status = h.getByte("couponStatus");
        n.setCouponStatus(status != null ? status : h.getLongValue("couponValidEndTime") < System.currentTimeMillis() ? 2 : (byte) 1);
        return n;
    }
}
