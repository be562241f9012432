package com.prinorio.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.AppIntroduceActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.ui.util.LogoutFetchAuthCodeUtil;
import com.prinorio.backend.Account;
import com.prinorio.backend.Backend;
import com.prinorio.dev.Phone;
import com.prinorio.net.datasource.login.LoginData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Steps the account tests share (not a test). */
public final class Steps {
    private Steps() {
    }

    /**
     * Starts the app from the launcher and passes the first-run intro to the main screen. The
     * tests share one JVM: the account state a new process would have (no user in memory, the
     * account book read from this app's database) is set first.
     */
    public static MainActivity toMain(Phone phone) {
        JoloAccoutUtil.selectCurUser(null);
        MainApplication.setCurUser(null);
        JoloAccoutUtil.release();
        JoloAccoutUtil.initJoloAccountUtil(RuntimeEnvironment.getApplication(), "system");
        ReflectionHelpers.setStaticField(LogoutFetchAuthCodeUtil.class, "secondsCount", 0);
        phone.launch();
        if (phone.top() instanceof AppIntroduceActivity) {
            ((AppIntroduceActivity) phone.top()).goToMain(null);
            phone.settle();
        }
        phone.waitUntil(() -> phone.top() instanceof MainActivity, 5000);
        assertTrue("main screen shown", phone.top() instanceof MainActivity);
        return (MainActivity) phone.top();
    }

    /** Logs a user of the data file in as LoginActivity does, without its screen. */
    public static void logIn(Phone phone, String name, String password) {
        new LoginDataManager((what, a, b, data) -> {
            if (data instanceof LoginData && ((LoginData) data).user != null) {
                JoloAccoutUtil.updateCurUserInfo(((LoginData) data).user, 0, name);
            }
        }).doLogin(name, password);
        phone.waitUntil(MainApplication::isLogin, 5000);
        assertTrue("logged in as " + name, MainApplication.isLogin());
    }

    /** Taps, then waits up to 5 s for the expected toast (asserted). */
    public static void tapForToast(Phone phone, String idOrText, String expected) {
        ShadowToast.reset();
        phone.tap(idOrText);
        phone.waitUntil(() -> ShadowToast.showedToast(expected), 5000);
        assertEquals(expected, ShadowToast.showedToast(expected) ? expected : ShadowToast.getTextOfLatestToast());
    }

    /**
     * The next start: the process (in-memory user) is gone, the account book and server stay. The
     * old screens stay below (replies still coming to them would find them destroyed).
     */
    public static void restart(Phone phone) {
        toMain(phone);
        phone.tap("我的");
    }

    /** Waits up to 5 s for an SMS the backend sends to the number; returns the code in it. */
    public static String smsCode(Phone phone, Backend backend, String number) {
        String[] text = new String[1];
        phone.waitUntil(() -> (text[0] = Account.of(backend).takeSms(number)) != null, 5000);
        assertTrue("SMS to " + number, text[0] != null);
        Matcher m = Pattern.compile("\\d{6}").matcher(text[0]);
        assertTrue(text[0], m.find());
        return m.group();
    }
}
