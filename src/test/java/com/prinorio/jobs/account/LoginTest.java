/*
 * One test covers the whole session cycle: a refused password, a successful login shown on the
 * Mine tab, auto-login on restart, and a log-out that survives a restart. The other test opens a
 * menu entry that needs an account while logged out, and checks that LoginActivity shows the
 * entry's name and opens it once login succeeds.
 */
package com.prinorio.jobs.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.MyGiftsActivity;
import com.cytabex.ppc.activity.PersonalPageActivity;
import com.pelterel.account.activity.LoginActivity;
import com.prinorio.testing.AppTest;

import org.junit.Test;

/** Log in from the Mine tab, auto-login on the next start, log out. */
public class LoginTest extends AppTest {

    @Test
    public void logInFromMineTabAutoLoginAndLogOut() {
        Steps.toMain(phone);
        phone.tap("我的");
        phone.tap("login_btn");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.type("login_account_et", "tester1");
        phone.type("login_pwd_et", "111111");
        // "111111" is not tester1's password ("123456", used below), so the backend rejects it and
        // LoginActivity stays on top.
        Steps.tapForToast(phone, "login_btn", "用户名或密码错误");
        assertTrue(phone.top() instanceof LoginActivity);

        phone.type("login_pwd_et", "123456");
        phone.tap("login_btn");
        // The nickname appearing within 5 s shows that the login reply arrived and the Mine tab
        // now holds the user.
        assertTrue(phone.waitFor("玩家一号", 5000));
        assertTrue(phone.top() instanceof MainActivity);

        // the next start: the process is gone, the account book and the server stay
        Steps.restart(phone);
        // restart clears the in-memory user and re-reads the account book, so the nickname can
        // only come back through auto-login.
        assertTrue(phone.waitFor("玩家一号", 5000));

        phone.tap("mygame_info_rl");
        assertTrue(phone.top() instanceof PersonalPageActivity);
        phone.tap("log_off_btn");
        // Confirms the log-off dialog that log_off_btn opens.
        phone.tap("确定");
        phone.waitMs(800);
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(phone.find("login_btn") != null);
        assertFalse(MainApplication.isLogin());

        // after an explicit log-out the next start stays logged out
        Steps.restart(phone);
        // The check here is for the absence of a login, so there is nothing to wait for; the fixed
        // pause gives any auto-login time to fail or finish first.
        phone.waitMs(1000);
        assertFalse(MainApplication.isLogin());
        assertTrue(phone.find("login_btn") != null);
    }

    @Test
    public void menuEntryNeedingAnAccountContinuesAfterLogin() {
        Steps.toMain(phone);
        phone.tap("我的");
        phone.tap("我的礼包");
        assertTrue(phone.top() instanceof LoginActivity);
        // The hint naming the pending page shows that the target is kept for after login.
        assertTrue(phone.find("登录后继续：我的礼包") != null);
        phone.type("login_account_et", "tester1");
        phone.type("login_pwd_et", "123456");
        phone.tap("login_btn");
        // Success means LoginActivity closed itself and opened the page that was requested before
        // login.
        phone.waitUntil(() -> phone.top() instanceof MyGiftsActivity, 5000);
        assertTrue(phone.top() instanceof MyGiftsActivity);
    }
}
