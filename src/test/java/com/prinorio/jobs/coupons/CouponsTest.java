/*
 * Exercises the new and old coupon centres and the my-coupons screen against the test backend.
 * Coupons are claimed both by tapping and directly through the receivecoupon API via claim.
 * Setup.logIn returns the session that direct calls pass, and logOut runs after every test so each
 * one starts logged out. According to the test's own comment, user 10001 already holds an expired
 * copy of coupon 3002 ("满50减10").
 */
package com.prinorio.jobs.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.MyTicketActivity;
import com.cytabex.ppc.activity.TicketCenterActivity;
import com.cytabex.ppc.activity.TicketCenterActivityOld;
import com.prinorio.jobs.Setup;
import com.prinorio.net.beans.req.ReceiveCouponReq;
import com.prinorio.net.beans.resp.ReceiveCouponResp;
import com.prinorio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The coupon centre (both versions), claiming a coupon, my coupons. */
public class CouponsTest extends AppTest {
    @After
    public void logOut() {
        // Without this, the next test would start with this test's session.
        Setup.logOut();
    }

    @Test
    public void claimInCentreAndFindInMyCoupons() {
        Setup.logIn(backend, "10001");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), TicketCenterActivity.class));
        // Seeing the coupon's name means the centre list has loaded.
        assertTrue(phone.waitFor("平台通用5元券", 5000));
        phone.tap("立即领取");
        // The result is not asserted here. The success toast below is what proves the claim.
        phone.waitFor("已领取", 5000);
        assertTrue(phone.events().contains("toast: 恭喜您，代金券领取成功，快去我的代金券看看吧！"));
        phone.tap("my_ticket_title_tv");
        assertTrue(phone.top() instanceof MyTicketActivity);
        assertTrue(phone.waitFor("平台通用5元券", 5000));
        // The held coupon 3002 is expired, so it is missing from the valid list and appears under
        // the expired-coupons tab.
        assertNull(phone.find("满50减10"));
        phone.tap("失效代金券");
        assertTrue(phone.waitFor("满50减10", 5000));
    }

    @Test
    public void myCouponsPageAndReloadAfterAClaim() {
        String sid = Setup.logIn(backend, "10001");
        // 3002 is claimed through the API before any screen opens, so my coupons starts with one
        // valid coupon.
        claim(3002, sid);
        // A page size of 1 makes each page hold a single coupon, so the second coupon needs
        // "查看更多".
        backend.data.put("pageSize", 1);
        // opened from the main screen, which the coupon centre goes back through
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // My coupons is started over the main screen, which the centre returns through.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyTicketActivity.class));
        assertTrue(phone.waitFor("满50减10", 5000));
        // This row opens the coupon centre from my coupons.
        phone.tap("jolo_ticket_center_rl");
        assertTrue(phone.waitFor("平台通用5元券", 5000));
        phone.tap("立即领取");
        assertTrue(phone.waitFor("已领取", 5000));
        phone.back();
        // the list reloads behind a waiting dialog that goes when it is in
        assertTrue(phone.top() instanceof MyTicketActivity);
        assertTrue(phone.waitFor("平台通用5元券", 5000));
        // The waiting dialog has closed by the time the reloaded list shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With one coupon per page, the newly claimed coupon fills the first page and 满50减10 moves
        // to the next.
        assertNull(phone.find("满50减10"));
        phone.tap("查看更多");
        assertTrue(phone.waitFor("满50减10", 5000));
        // After more pages load, the claimed coupon appears once. The reload did not add a second
        // copy of it.
        assertEquals(1, phone.dump().stream().filter(l -> l.contains("平台通用5元券")).count());
    }

    @Test
    public void claimRules() {
        // logged out, both of my coupon lists say that the login has expired
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyTicketActivity.class));
        // Opening the screen loads the valid list and this tab loads the expired one. Each load
        // raises the expired-login toast, so two are expected.
        phone.tap("失效代金券");
        phone.waitMs(1000);
        assertEquals(2, phone.events().stream().filter(e -> e.equals("toast: 您的登录已过期，请重新登录后重试！")).count());
        phone.back();

        // the older centre lists the same coupons in one list; a claim needs a login
        phone.start(new Intent(RuntimeEnvironment.getApplication(), TicketCenterActivityOld.class));
        assertTrue(phone.waitFor("平台通用5元券", 5000));
        // This claim is tapped while logged out and is refused with a toast.
        phone.tap("领取");
        phone.waitMs(500);
        assertTrue(phone.events().contains("toast: 您的登录已过期，请重新登录！"));
        String sid = Setup.logIn(backend, "10001");
        // The first claim of 3101 succeeds and a repeat is refused with a message. 3102 has none
        // left.
        assertEquals(200, claim(3101, sid).getResponseCode().intValue());
        assertEquals("您已经领取过了哦", claim(3101, sid).getResponseMsg());
        assertEquals("很抱歉，代金券已经领光了", claim(3102, sid).getResponseMsg());
        // "满50减10": two a user, one held already (expired)
        assertEquals(200, claim(3002, sid).getResponseCode().intValue());
        // Two claims of 3002 are allowed per user and one is already held, so the first API claim
        // succeeds with 200 and the second gets 409.
        assertEquals(409, claim(3002, sid).getResponseCode().intValue());
        // This tap goes out with the session logged in above, so it succeeds and the row turns to
        // 已领取.
        phone.tap("领取");
        phone.waitMs(500);
        assertTrue(phone.events().contains("toast: 恭喜您，代金券领取成功，快去我的代金券看看吧！"));
        assertTrue(phone.waitFor("已领取", 5000));
        // The remaining count shown drops after the claim.
        assertNotNull(phone.find("剩余99张"));
    }

    /**
     * Builds the request with the coupon code and posts it with the session through Setup.call,
     * returning the parsed response. Errors come back as response code and message, not as
     * exceptions.
     */
    private static ReceiveCouponResp claim(long coupon, String sid) {
        ReceiveCouponReq req = new ReceiveCouponReq();
        req.setCouponCode(coupon);
        return Setup.call("http://api.gamehub.example/receivecoupon", req, sid, ReceiveCouponResp.class);
    }
}
