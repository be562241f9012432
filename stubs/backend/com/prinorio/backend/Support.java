package com.prinorio.backend;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.net.beans.Feedback;
import com.prinorio.net.beans.GameEvent;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.PlatPushMsg;
import com.prinorio.net.beans.ReportReason;
import com.prinorio.net.beans.ReportSubmit;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.UserEvent;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.req.GetFeedbackReq;
import com.prinorio.net.beans.req.GetPushListReq;
import com.prinorio.net.beans.req.GetReportReq;
import com.prinorio.net.beans.req.SendFeedbackReq;
import com.prinorio.net.beans.req.SendReportReq;
import com.prinorio.net.beans.req.UploadErrorLogReq;
import com.prinorio.net.beans.req.UploadEventLogReq;
import com.prinorio.net.beans.resp.GetFeedbackResp;
import com.prinorio.net.beans.resp.GetPushListResp;
import com.prinorio.net.beans.resp.GetReportResp;
import com.prinorio.net.beans.resp.SendFeedbackResp;
import com.prinorio.net.beans.resp.SendReportResp;
import com.prinorio.net.beans.resp.UploadErrorLogResp;
import com.prinorio.net.beans.resp.UploadEventLogResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend replacement (stubs/, not the real servers): feedback, game reports, push
 * news and the client's event and error logs.
 * <ul>
 * <li>feedback (data "feedback": earlier messages and replies): a user's conversation per game code
 * ("system" the general one), newest first, older pages after lastItemId; a message sent with a
 * session is the user's, without one it is kept anonymous (the logged-out form "system2", a
 * game's form).</li>
 * <li>reports (data "reportReasons"): the reasons by order; a report needs a session, a known game
 * and known reasons, and is kept in {@link #reports}.</li>
 * <li>push news (data "pushes"): those not yet past their display time, by id.</li>
 * <li>event logs and error logs: every uploaded event and error is kept, as the client sent it.</li>
 * </ul>
 * A request with a session id that is not open gets {@link Backend#SESSION_TIMEOUT}.
 */
public class Support {
    /** One submitted report: who, which game, the reasons with their texts. */
    public static class Report {
        public final String usercode;
        public final String gameCode;
        public final List<ReportSubmit> reasons;

        Report(String usercode, String gameCode, List<ReportSubmit> reasons) {
            this.usercode = usercode;
            this.gameCode = gameCode;
            this.reasons = reasons;
        }
    }

    public final List<Feedback> feedback = Collections.synchronizedList(new ArrayList<>());
    public final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<GameEvent> gameEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<PageEvent> pageEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<UserEvent> userEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<UploadErrorLogReq> errorLogs = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger lastFeedbackId = new AtomicInteger();

    /** The part of backend b (what it stored). */
    public static Support of(Backend b) {
        return b.support;
    }

    Support(final Backend b) {
        for (JSONObject j : b.objects("feedback")) {
            Feedback f = j.toJavaObject(Feedback.class);
            feedback.add(f);
            lastFeedbackId.set(Math.max(lastFeedbackId.get(), f.getFeedbackId()));
        }
        b.api("/getfeedback", GetFeedbackReq.class, req -> {
            GetFeedbackResp resp = new GetFeedbackResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请先登录");
            }
            int after = req.getLastItemId() == null ? 0 : req.getLastItemId();
            List<Feedback> mine = new ArrayList<>();
            for (Feedback f : snapshot(feedback)) {
                if (u.getUsercode().equals(f.getUserCode()) && f.getGameCode().equals(req.getGameCode())
                        && (after <= 0 || f.getFeedbackId() < after)) {
                    mine.add(f);
                }
            }
            mine.sort(Comparator.comparing(Feedback::getFeedbackId).reversed());
            resp.setFeedback(b.firstPage(mine, resp::setIsLast));
            return resp;
        });
        b.api("/sendfeedback", SendFeedbackReq.class, req -> {
            SendFeedbackResp resp = new SendFeedbackResp();
            if (badSession(b, req)) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请先登录");
            }
            User u = b.user(req);
            String game = req.getGameCode();
            String text = req.getMsgContent() == null ? "" : req.getMsgContent().trim();
            if (text.isEmpty()) {
                return Backend.answer(resp, 400, "反馈内容为空");
            }
            if ("system".equals(game) ? u == null : !"system2".equals(game) && !b.games.containsKey(game)) {
                return Backend.answer(resp, 400, u == null && "system".equals(game) ? "请先登录" : "游戏不存在");
            }
            Feedback f = new Feedback();
            f.setFeedbackId(lastFeedbackId.incrementAndGet());
            f.setUserCode(u == null ? null : u.getUsercode());
            f.setGameCode(game);
            f.setMsgContent(text);
            f.setMsgFlag((short) 1);
            f.setMsgStatus((short) 0);
            f.setCreateTime(System.currentTimeMillis());
            feedback.add(f);
            resp.setCreateTime(f.getCreateTime());
            return resp;
        });
        b.api("/getreportreason", GetReportReq.class, req -> {
            ArrayList<ReportReason> reasons = new ArrayList<>();
            for (JSONObject j : b.objects("reportReasons")) {
                reasons.add(j.toJavaObject(ReportReason.class));
            }
            reasons.sort(Comparator.comparing(ReportReason::getReasonOrdernum));
            GetReportResp resp = new GetReportResp();
            resp.setReasonList(reasons);
            return resp;
        });
        b.api("/submitreportfeedback", SendReportReq.class, req -> {
            SendReportResp resp = new SendReportResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请先登录");
            }
            if (!b.games.containsKey(req.getGameCode())) {
                return Backend.answer(resp, 400, "游戏不存在");
            }
            List<ReportSubmit> reasons = req.getReasonList() == null ? new ArrayList<>() : req.getReasonList();
            List<JSONObject> listed = b.objects("reportReasons");
            for (ReportSubmit r : reasons) {
                boolean known = false;
                for (JSONObject j : listed) {
                    known |= r.getReasonId() != null && r.getReasonId() == j.getIntValue("reasonId");
                }
                if (!known) {
                    return Backend.answer(resp, 400, "举报原因无效");
                }
            }
            if (reasons.isEmpty()) {
                return Backend.answer(resp, 400, "请选择举报原因");
            }
            reports.add(new Report(u.getUsercode(), req.getGameCode(), reasons));
            return Backend.answer(resp, 200, "举报成功，感谢您的反馈");
        });
        b.api("/getpushlist", GetPushListReq.class, req -> {
            ArrayList<PlatPushMsg> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (JSONObject j : b.objects("pushes")) {
                PlatPushMsg m = j.toJavaObject(PlatPushMsg.class);
                if (m.getDisplayTime() == null || m.getDisplayTime() == 0 || m.getDisplayTime() > now) {
                    out.add(m);
                }
            }
            out.sort(Comparator.comparing(PlatPushMsg::getId));
            GetPushListResp resp = new GetPushListResp();
            resp.setList(out);
            return resp;
        });
        b.api("/uploadeventlog", UploadEventLogReq.class, req -> {
            if (req.getGameEventList() != null) gameEvents.addAll(req.getGameEventList());
            if (req.getPageEventList() != null) pageEvents.addAll(req.getPageEventList());
            if (req.getUserEventList() != null) userEvents.addAll(req.getUserEventList());
            return new UploadEventLogResp();
        });
        b.api("/uploaderrorlog", UploadErrorLogReq.class, req -> {
            if (req.getEventErrorInfo() == null || req.getEventErrorInfo().isEmpty()) {
                return Backend.answer(new UploadErrorLogResp(), 400, "没有错误信息");
            }
            errorLogs.add(req);
            return new UploadErrorLogResp();
        });
    }

    /** A session id was sent that is not open. */
    private static boolean badSession(Backend b, BaseReq req) {
        return req.getSessionid() != null && !req.getSessionid().isEmpty() && b.user(req) == null;
    }

    private static <T> List<T> snapshot(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }
}
