package com.prinorio.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.prinorio.backend.Backend;
import com.prinorio.beans.UserBean;
import com.prinorio.net.NetSourceTask;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.util.AccountSPManager;

import org.robolectric.RuntimeEnvironment;

/** Test helpers for the gift, coupon, voucher, G-coin, message, preorder and feedback jobs. */
public final class Setup {
    private Setup() {
    }

    /**
     * Logs the user in as the app holds a login: a session the backend opened, the user in the
     * account store and the session in the account preferences. Returns the session id.
     */
    public static String logIn(Backend backend, String usercode) {
        return logIn(backend, usercode, null);
    }

    /** As {@link #logIn(Backend, String)}, the account store keeping loginStr as what the user typed. */
    public static String logIn(Backend backend, String usercode, String loginStr) {
        User u = backend.users.get(usercode);
        String sid = backend.openSession(u);
        JoloAccoutUtil.updateCurUserInfo(UserBean.convertUser(u, sid), 0, loginStr);
        AccountSPManager.login(sid, usercode);
        return sid;
    }

    /** Ends the login (the account store is static: it outlives a test). */
    public static void logOut() {
        JoloAccoutUtil.logoff();
        AccountSPManager.logout();
    }

    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Posts req (with session sid, may be null) to url as the app does and decodes the answer. */
    public static <Q extends BaseResp> Q call(String url, BaseReq req, String sid, Class<Q> answer) {
        req.setSessionid(sid);
        byte[][] body = new byte[1][];
        new NetSourceTask<>(url, new NetSourceTask.OnReslutListener() {
            @Override
            public void onSucess(byte[] bb) {
                body[0] = bb;
            }

            @Override
            public void onFailed(int resultCode) {
                throw new AssertionError("no answer from " + url + ": " + resultCode);
            }
        }, req).run();
        BeanTLVDecoder decoder = new BeanTLVDecoder();
        return answer.cast(decoder.decode(body[0].length, body[0],
                decoder.getDecodeContextFactory().createDecodeContext(answer, null)));
    }
}
