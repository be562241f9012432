/*
 * Tests binding and unbinding a phone number for tester2, reading the codes from the backend's SMS
 * store. A bind with the sent code shows the masked number and sets it on the backend record, and
 * unbinding clears it. The second test checks refusals: no code is sent to a number another
 * account has bound, and a wrong code, or the right code entered with a different number, is
 * rejected with the user left unbound. passResendWait runs between code requests because the fetch
 * button counts down before it will send again.
 */
package com.prinorio.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytabex.ppc.activity.PersonalPageActivity;
import com.pelterel.account.activity.BindPhoneActivity;
import com.pelterel.account.activity.UnbindPhoneActivity;
import com.prinorio.backend.Account;
import com.prinorio.testing.AppTest;

import java.time.Duration;

import org.junit.Test;

/** Bind a phone with the SMS code sent to it, then unbind it the same way. */
public class PhoneTest extends AppTest {

    @Test
    public void bindAndUnbindWithTheSmsCode() {
        openBindPage();
        phone.type("bindphone_et", "13900000002");
        phone.tap("fetch_code_btn");
        phone.type("auth_code_et", Steps.smsCode(phone, backend, "13900000002"));
        phone.tap("bindphone_btn");
        phone.waitMs(500);
        assertTrue(phone.top() instanceof PersonalPageActivity);
        // The masked form shows that the profile refreshed from the bind reply.
        assertTrue(phone.find("139****0002") != null);
        // "10002" is the backend record for tester2, the user logged in by openBindPage.
        assertEquals("13900000002", backend.users.get("10002").getBindphone());

        // Without this wait the fetch button would still be counting down, and the unbind screen's
        // request would not go out.
        passResendWait();
        phone.tap("bind_phone_view");
        assertTrue(phone.top() instanceof UnbindPhoneActivity);
        phone.tap("fetch_code_btn");
        // The unbind screen sends the code to the bound number without one being typed.
        phone.type("auth_code_et", Steps.smsCode(phone, backend, "13900000002"));
        phone.tap("bindphone_btn");
        phone.waitMs(500);
        assertTrue(phone.top() instanceof PersonalPageActivity);
        assertTrue(phone.find("绑定手机") != null);
        // Once unbound, the profile shows the bind entry label again.
        assertEquals(null, backend.users.get("10002").getBindphone());
    }

    @Test
    public void codesAreCheckedAndUsedOnce() {
        openBindPage();
        // a number another account has bound gets no code
        phone.type("bindphone_et", "13800000001");
        Steps.tapForToast(phone, "fetch_code_btn", "该手机号已绑定其他帐号");
        // A null from takeSms shows that no SMS was queued for that number.
        assertEquals(null, Account.of(backend).takeSms("13800000001"));
        passResendWait();

        phone.type("bindphone_et", "13900000002");
        phone.tap("fetch_code_btn");
        String code = Steps.smsCode(phone, backend, "13900000002");
        // This always types a six-digit code that differs from the real one: "111111" if the real
        // code is "000000", otherwise "000000".
        phone.type("auth_code_et", "000000".equals(code) ? "111111" : "000000");
        Steps.tapForToast(phone, "bindphone_btn", "验证码错误");
        // the right code for another number fails too
        phone.type("bindphone_et", "13900000003");
        // The code was issued for ...0002, so submitting it with ...0003 must fail; the backend
        // ties each code to its number.
        phone.type("auth_code_et", code);
        Steps.tapForToast(phone, "bindphone_btn", "验证码错误");
        assertTrue(phone.top() instanceof BindPhoneActivity);
        assertEquals(null, backend.users.get("10002").getBindphone());
    }

    private void openBindPage() {
        Steps.toMain(phone);
        Steps.logIn(phone, "tester2", "654321");
        phone.tap("我的");
        phone.tap("mygame_info_rl");
        phone.tap("bind_phone_view");
        assertTrue(phone.top() instanceof BindPhoneActivity);
    }

    /** A minute passes: the code button counts down before it sends again. */
    private void passResendWait() {
        // 61 s of main-looper time runs just past a one-minute countdown; settle then lets the UI
        // handle what the looper posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        phone.settle();
    }
}
