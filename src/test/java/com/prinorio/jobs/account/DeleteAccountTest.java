/*
 * Drives account deletion through the phone against the test backend. One SMS code is fetched and
 * then used for two submits: with a wrong password, the error toast shows and the user record
 * stays; with the right password, the record is deleted, the app lands on the main screen logged
 * out, and a later login with the old credentials is refused.
 */
package com.prinorio.jobs.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.AccountLogoutActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.prinorio.testing.AppTest;

import org.junit.Test;

/** Delete the account (password twice, SMS code to the bound phone); it can't log in again. */
public class DeleteAccountTest extends AppTest {

    @Test
    public void deletedAccountCannotLogIn() {
        Steps.toMain(phone);
        Steps.logIn(phone, "tester1", "123456");
        phone.tap("我的");
        phone.tap("mygame_info_rl");
        phone.tap("account_logout");
        assertTrue(phone.top() instanceof AccountLogoutActivity);
        phone.tap("account_logout_fetch_code_btn");
        String code = Steps.smsCode(phone, backend, "13800000001");
        phone.type("logout_account_pwd_et", "654321");
        phone.type("logout_account_confirm_et", "654321");
        phone.type("account_logout_fetch_code_et", code);
        phone.tap("account_logout_btn");
        Steps.tapForToast(phone, "dlg_ok_btn", "密码错误");
        // "10001" is the backend record for tester1, as the assertion after a successful deletion
        // shows.
        assertTrue(backend.users.containsKey("10001"));

        // Only the password fields are retyped, so the second submit reuses the SMS code still in
        // its field.
        phone.type("logout_account_pwd_et", "123456");
        phone.type("logout_account_confirm_et", "123456");
        phone.tap("account_logout_btn");
        Steps.tapForToast(phone, "dlg_ok_btn", "注销帐号成功");
        // This gives the success dialog and the return to MainActivity time to finish before the
        // screen and login state are checked.
        phone.waitMs(800);
        assertTrue(phone.top() instanceof MainActivity);
        assertFalse(MainApplication.isLogin());
        assertFalse(backend.users.containsKey("10001"));

        phone.tap("login_btn");
        phone.type("login_account_et", "tester1");
        phone.type("login_pwd_et", "123456");
        Steps.tapForToast(phone, "login_btn", "用户名或密码错误");
    }
}
