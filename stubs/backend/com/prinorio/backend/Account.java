package com.prinorio.backend;

import com.alibaba.fastjson.JSON;
import com.pelterel.account.net.beans.req.AccountLogoutReq;
import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.account.net.beans.req.GetAuthCodeReq;
import com.pelterel.account.net.beans.req.LoginReq;
import com.pelterel.account.net.beans.req.SubmitRealnameCertificationReq;
import com.pelterel.account.net.beans.req.UnBindPhoneReq;
import com.pelterel.account.net.beans.resp.AccountLogoutResp;
import com.pelterel.account.net.beans.resp.BindPhoneResp;
import com.pelterel.account.net.beans.resp.GetAuthCodeResp;
import com.pelterel.account.net.beans.resp.LoginResp;
import com.pelterel.account.net.beans.resp.SubmitRealnameCertificationResp;
import com.pelterel.account.net.beans.resp.UnBindPhoneResp;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.UserAuthen;
import com.prinorio.net.beans.req.GetUserReq;
import com.prinorio.net.beans.req.ModifyPasswordReq;
import com.prinorio.net.beans.req.ModifyUserReq;
import com.prinorio.net.beans.resp.GetUserResp;
import com.prinorio.net.beans.resp.ModifyPasswordResp;
import com.prinorio.net.beans.resp.ModifyUserResp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend replacement (stubs/, not the real servers): accounts. Users and their plain
 * passwords come from the data's "users"; a password is kept as sha256(sha256(password) + salt)
 * with an empty salt until modifyPassword stores the client's salted hash. A typed login (type 0)
 * sends sha256(password); an auto-login (type 1) sends what the client kept: that hash, or the
 * stored password modifyPassword answered. SMS codes (getauthcode) are made here, "sent" by
 * printing them (the phone's inbox: takeSms), and checked once by bindphone, unbindphone and
 * accountlogout. A deleted account leaves the users. Avatars (headupload.do) are kept and served
 * under /head/.
 */
public class Account {
    static final int WRONG = 90020001;

    private final Backend b;
    /** usercode to {salt, stored password}. */
    private final Map<String, String[]> creds = new ConcurrentHashMap<>();
    /** "phone:type" to the code sent; phone to the last SMS text. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Map<String, byte[]> heads = new ConcurrentHashMap<>();
    private final Random random = new Random();

    Account(final Backend b) {
        this.b = b;
        for (User u : b.users.values()) {
            creds.put(u.getUsercode(), new String[] { "", sha(sha(u.getPassword()) + "") });
        }
        b.api("/login", LoginReq.class, req -> {
            LoginResp resp = new LoginResp();
            User u = byName(req.getUsername());
            if (u == null || req.getPassword() == null || !passwordOk(u, req.getPassword(),
                    req.getLoginType() != null && req.getLoginType() == 1)) {
                return Backend.answer(resp, WRONG, "用户名或密码错误");
            }
            resp.setUser(out(u));
            resp.setSessionid(b.openSession(u));
            return resp;
        });
        b.api("/getUser", GetUserReq.class, req -> {
            GetUserResp resp = new GetUserResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            resp.setUser(out(u));
            return resp;
        });
        // the fields the request carries (the nickname comes URL-encoded)
        b.api("/modifyUser", ModifyUserReq.class, req -> {
            ModifyUserResp resp = new ModifyUserResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            User m = req.getUser();
            if (m != null) {
                if (m.getNickname() != null) {
                    u.setNickname(URLDecoder.decode(m.getNickname(), "UTF-8"));
                }
                if (m.getSex() != null) u.setSex(m.getSex());
                if (m.getAge() != null) u.setAge(m.getAge());
                if (m.getMood() != null) u.setMood(m.getMood());
                if (m.getIntrest() != null) u.setIntrest(m.getIntrest());
                if (m.getProvince() != null) u.setProvince(m.getProvince());
                if (m.getCity() != null) u.setCity(m.getCity());
                if (m.getMobilephone() != null) u.setMobilephone(m.getMobilephone());
            }
            return resp;
        });
        // body: usercode and an empty string (each a 2-byte length and UTF-8), a 4-byte length, the image
        b.on("/headupload.do", body -> {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
            User u = b.users.get(in.readUTF());
            in.readUTF();
            byte[] img = new byte[in.readInt()];
            in.readFully(img);
            if (u == null) {
                throw new IllegalArgumentException("no such user");
            }
            String name = u.getUsercode() + "-" + (heads.size() + 1) + ".png";
            heads.put(name, img);
            u.setHeadImg("http://pic.gamecenter.example/head/" + name);
            return new byte[0];
        });
        b.files("/head/", heads::get);
        // old password as the typed hash; the new one salted: kept as is, and answered as the
        // password an auto-login sends
        b.api("/modifyPassword", ModifyPasswordReq.class, req -> {
            ModifyPasswordResp resp = new ModifyPasswordResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            if (req.getPassword() == null || !passwordOk(u, req.getPassword(), false)) {
                return Backend.answer(resp, WRONG, "原密码错误");
            }
            if (req.getNewPassword() == null || req.getSalt() == null) {
                return Backend.answer(resp, WRONG, "新密码无效");
            }
            creds.put(u.getUsercode(), new String[] { req.getSalt(), req.getNewPassword() });
            resp.setPassword(req.getNewPassword());
            return resp;
        });
        // 2 bind (a phone no account has), 4 unbind and 5 delete the account (the user's phone)
        b.api("/getauthcode", GetAuthCodeReq.class, req -> {
            GetAuthCodeResp resp = new GetAuthCodeResp();
            User u = b.user(req);
            String phone = req.getBindphone();
            int type = req.getAuthCodeType() == null ? 0 : req.getAuthCodeType();
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Backend.answer(resp, WRONG, "手机号码不正确");
            }
            if (type == 2 && byName(phone) != null) {
                return Backend.answer(resp, WRONG, "该手机号已绑定其他帐号");
            }
            if ((type == 4 || type == 5) && !phone.equals(u.getBindphone())) {
                return Backend.answer(resp, WRONG, "不是帐号绑定的手机号");
            }
            if (type != 2 && type != 4 && type != 5) {
                return Backend.answer(resp, WRONG, "验证码类型不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + ":" + type, code);
            String text = "【游戏中心】您的验证码是" + code + "，10分钟内有效。";
            sms.put(phone, text);
            System.out.println("[短信 " + phone + "] " + text);
            return resp;
        });
        b.api("/bindphone", BindPhoneReq.class, req -> {
            BindPhoneResp resp = new BindPhoneResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            if (!codeOk(req.getBindphone(), 2, req.getAuthCode())) {
                return Backend.answer(resp, WRONG, "验证码错误");
            }
            u.setBindphone(req.getBindphone());
            return resp;
        });
        b.api("/unbindphone", UnBindPhoneReq.class, req -> {
            UnBindPhoneResp resp = new UnBindPhoneResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            if (u.getBindphone() == null || !u.getBindphone().equals(req.getBindphone())
                    || !codeOk(req.getBindphone(), 4, req.getAuthCode())) {
                return Backend.answer(resp, WRONG, "验证码错误");
            }
            u.setBindphone(null);
            return resp;
        });
        b.api("/submitrealnamecertification", SubmitRealnameCertificationReq.class, req -> {
            SubmitRealnameCertificationResp resp = new SubmitRealnameCertificationResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            String error = verify(u, req.getRealName(), req.getCardNumber(),
                    req.getCertificateType() == null ? 1 : req.getCertificateType());
            if (error != null) {
                resp.setAuthenStatus((short) 0);
                return Backend.answer(resp, WRONG, error);
            }
            UserAuthen authen = new UserAuthen();
            authen.setBirthday(birthday(req.getCardNumber(), req.getCertificateType()));
            authen.setOversea((short) (Integer.valueOf(4).equals(req.getCertificateType()) ? 1 : 0));
            resp.setUserAuthen(authen);
            resp.setAuthenStatus((short) 1);
            return resp;
        });
        // the web form of the real-name check (UserAuthActivity): GET shows it, POST submits it
        b.on("/getrealnameauth.html", body -> page(new String(body, StandardCharsets.UTF_8)));
        // the password, and the code sent to the bound phone if there is one
        b.api("/accountlogout", AccountLogoutReq.class, req -> {
            AccountLogoutResp resp = new AccountLogoutResp();
            User u = b.user(req);
            if (u == null) {
                return Backend.answer(resp, Backend.SESSION_TIMEOUT, "请重新登录");
            }
            if (req.getPassword() == null || !passwordOk(u, req.getPassword(), false)) {
                return Backend.answer(resp, WRONG, "密码错误");
            }
            if (u.getBindphone() != null && !u.getBindphone().isEmpty()
                    && !codeOk(u.getBindphone(), 5, req.getAuthCode())) {
                return Backend.answer(resp, WRONG, "验证码错误");
            }
            b.users.remove(u.getUsercode());
            creds.remove(u.getUsercode());
            b.sessions.values().removeIf(u.getUsercode()::equals);
            return resp;
        });
    }

    /** The account book of this backend. */
    public static Account of(Backend b) {
        return b.account;
    }

    /** The phone's inbox: the last SMS text sent to it, taken out (null when none came). */
    public String takeSms(String phone) {
        return sms.remove(phone);
    }

    /** A user by user name or bound phone. */
    User byName(String name) {
        if (name == null) {
            return null;
        }
        for (User u : b.users.values()) {
            if (name.equals(u.getUsername()) || name.equals(u.getBindphone())) {
                return u;
            }
        }
        return null;
    }

    /** hash is sha256(password); an auto-login may also send the stored password itself. */
    boolean passwordOk(User u, String hash, boolean auto) {
        String[] c = creds.get(u.getUsercode());
        return c != null && (sha(hash + c[0]).equals(c[1]) || auto && hash.equals(c[1]));
    }

    /** Checks the code sent to the phone for this use, and uses it up. */
    private boolean codeOk(String phone, int type, String code) {
        return phone != null && code != null && codes.remove(phone + ":" + type, code);
    }

    /** Null when the real name and card pass (the user is then verified), else what is wrong. */
    String verify(User u, String realName, String card, int type) {
        if (realName == null || realName.trim().isEmpty()) {
            return "请输入真实姓名";
        }
        if (type == 1 && (card == null || !card.matches("\\d{17}[\\dXx]"))) {
            return "身份证号码不正确";
        }
        if (type != 4 && (card == null || card.trim().isEmpty())) {
            return "请输入证件号码";
        }
        u.setRealnameType((short) 1);
        return null;
    }

    private static String birthday(String card, Integer type) {
        return type != null && type == 1 ? card.substring(6, 14) : "";
    }

    /** The form, or the answer to a submitted one (username, realname, card: form-encoded). */
    private byte[] page(String form) throws Exception {
        String text;
        if (form.isEmpty()) {
            text = "<form method='post'><input type='hidden' name='username' id='u'>"
                    + "真实姓名 <input name='realname'><br>身份证号 <input name='card'><br>"
                    + "<input type='submit' value='提交'></form>"
                    + "<script>document.getElementById('u').value="
                    + "new URLSearchParams(location.search).get('username');</script>";
        } else {
            Map<String, String> f = new HashMap<>();
            for (String kv : form.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    f.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
            User u = byName(f.get("username"));
            String error = u == null ? "帐号不存在" : verify(u, f.get("realname"), f.get("card"), 1);
            text = error == null ? "已进行实名认证" : error;
        }
        return ("<html><head><meta charset='utf-8'><title>实名认证</title></head><body>" + text
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The user as answered: without password and salt. */
    static User out(User u) {
        User copy = JSON.parseObject(JSON.toJSONString(u), User.class);
        copy.setPassword(null);
        copy.setSalt(null);
        return copy;
    }

    static String sha(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
