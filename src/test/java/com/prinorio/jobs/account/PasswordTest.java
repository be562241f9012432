/*
 * Changes tester1's password from the profile, with a wrong old password rejected first. The
 * change is then checked from both sides: a restart still auto-logs in, and after logging off, the
 * old password is refused while the new one logs in.
 */
package com.prinorio.jobs.account;

import static org.junit.Assert.assertTrue;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.PersonalPageActivity;
import com.pelterel.account.activity.ModifyPwdActivity;
import com.prinorio.testing.AppTest;

import org.junit.Test;

/** Change the password; the old one then fails, the new one and auto-login work. */
public class PasswordTest extends AppTest {

    @Test
    public void changePassword() {
        Steps.toMain(phone);
        Steps.logIn(phone, "tester1", "123456");
        phone.tap("我的");
        phone.tap("mygame_info_rl");
        phone.tap("modify_pswd_view");
        assertTrue(phone.top() instanceof ModifyPwdActivity);
        // The new and confirm fields match, so the only thing that can fail here is the
        // old-password check.
        phone.type("modifypwd_old_et", "999999");
        phone.type("modifypwd_new_et", "abc12345");
        phone.type("modifypwd_confirm_et", "abc12345");
        Steps.tapForToast(phone, "modifypwd_btn", "原密码错误");
        // The new and confirm fields keep their values, so only the old password is corrected.
        phone.type("modifypwd_old_et", "123456");
        Steps.tapForToast(phone, "modifypwd_btn", "修改密码成功");
        assertTrue(phone.top() instanceof PersonalPageActivity);

        // auto-login on the next start sends the password the server answered
        phone.back();
        Steps.restart(phone);
        assertTrue(phone.waitFor("玩家一号", 5000));

        phone.tap("mygame_info_rl");
        phone.tap("log_off_btn");
        phone.tap("确定");
        phone.waitMs(800);
        phone.tap("login_btn");
        phone.type("login_account_et", "tester1");
        phone.type("login_pwd_et", "123456");
        // The password that worked before the change must now fail.
        Steps.tapForToast(phone, "login_btn", "用户名或密码错误");
        phone.type("login_pwd_et", "abc12345");
        phone.tap("login_btn");
        assertTrue(phone.waitFor("玩家一号", 5000));
        assertTrue(MainApplication.isLogin());
    }
}
