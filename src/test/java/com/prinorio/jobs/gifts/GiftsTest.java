/*
 * Covers the gift centre, claiming and copying a gift code, and the my-gifts list. It also covers
 * the claim rules, checked by posting requests straight to the backend with Setup.call. Users are
 * logged in through Setup and logged out after each test, so a session never carries over. The
 * direct calls skip the app's login and install prompts and show what the server answers for
 * duplicate claims, claims on an empty stock, claims without a session, and the ended-gifts
 * filter.
 */
package com.prinorio.jobs.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.cytabex.ppc.activity.GameGiftsActivity;
import com.cytabex.ppc.activity.GiftActivity;
import com.cytabex.ppc.activity.MyGiftsActivity;
import com.prinorio.jobs.Setup;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.req.GetGameGiftGoodsReq;
import com.prinorio.net.beans.req.GetMyGiftListReq;
import com.prinorio.net.beans.resp.GetGameGiftGoodsResp;
import com.prinorio.net.beans.resp.GetMyGiftListResp;
import com.prinorio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The gift centre, claiming a gift's code, my gifts. */
public class GiftsTest extends AppTest {
    /**
     * The claim endpoint that claim() posts to directly.
     */
    private static final String GOODS = "http://gis.gameportal.example/getgamegiftgoods";

    @After
    public void logOut() {
        Setup.logOut();
    }

    @Test
    public void claimCopyAndFindInMyGifts() {
        // Logged in with the game installed, the claim passes both of the app's gates.
        Setup.logIn(backend, "10001");
        Setup.install("com.example.game01");
        Context app = RuntimeEnvironment.getApplication();
        phone.start(new Intent(app, GameGiftsActivity.class));
        assertTrue(phone.waitFor("星海传说新手礼包", 5000));
        phone.tap("星海传说新手礼包");
        assertTrue(phone.top() instanceof GiftActivity);
        assertTrue(phone.waitFor("gift_pickup_btn", 5000));
        phone.tap("gift_pickup_btn");
        assertTrue(phone.waitFor("XHCS-7F3K-21A9", 5000));
        phone.tap("gift_copy_btn");
        // Copying puts the code on the system clipboard and confirms it with a toast.
        assertTrue(phone.events().contains("toast: 激活码 XHCS-7F3K-21A9 已复制"));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XHCS-7F3K-21A9", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The claimed code must show in my gifts next to the gift's name.
        phone.start(new Intent(app, MyGiftsActivity.class));
        assertTrue(phone.waitFor("XHCS-7F3K-21A9", 5000));
        assertNotNull(phone.find("星海传说新手礼包"));
    }

    @Test
    public void claimRules() {
        // the app asks for a login, then for the game, before it claims
        Context app = RuntimeEnvironment.getApplication();
        // Opens gift gf03 directly by its code, with nobody logged in.
        phone.start(new Intent(app, GiftActivity.class).putExtra("gamegiftcode", "gf03"));
        assertTrue(phone.waitFor("gift_pickup_btn", 5000));
        phone.tap("gift_pickup_btn");
        assertNotNull(phone.find("登录后才能领取礼包，是否现在登录？"));
        // logIn returns the session id that the direct calls below send.
        String sid = Setup.logIn(backend, "10001");
        // Back dismisses the login prompt, leaving the gift page to tap again.
        phone.back();
        phone.tap("gift_pickup_btn");
        assertNotNull(phone.find("您还没有安装该游戏，是否下载？"));

        // one code a user: a second claim is refused with the code held, the stock stays
        GetGameGiftGoodsResp first = claim("gf03", sid);
        GetGameGiftGoodsResp again = claim("gf03", sid);
        assertEquals(200, (int) first.getResponseCode());
        assertEquals("HLDD-3K7M-52F8", first.getGameGift().getGameGiftGoodsCode());
        // The second claim gets 409 and the code already held; the remaining count is still 1, so
        // no second code was taken.
        assertEquals(409, (int) again.getResponseCode());
        assertEquals("HLDD-3K7M-52F8", again.getGameGift().getGameGiftGoodsCode());
        assertEquals(1, (int) again.getGameGift().getGameGiftGoodsRemainNum());
        // all codes handed out; no login
        GameGift none = claim("gf02", sid).getGameGift();
        // gf02 has no codes left: status 3 and no code.
        assertEquals(3, (int) none.getGameGiftStatus());
        assertNull(none.getGameGiftGoodsCode());
        // Without a session the claim is refused with its own response code.
        assertEquals(90030000, (int) claim("gf01", null).getResponseCode());

        // my gifts: valid ones (newest claim first) and ended ones apart
        GetMyGiftListReq mine = new GetMyGiftListReq();
        // Type 2 asks for the ended gifts only.
        mine.setGiftType((byte) 2);
        GetMyGiftListResp ended = Setup.call("http://api.gamestore.example/getmygiftlist", mine, sid, GetMyGiftListResp.class);
        assertEquals(1, ended.getGameGiftList().size());
        assertEquals("SGML-6Y2V-84H1", ended.getGameGiftList().get(0).getGameGiftGoodsCode());
    }

    /**
     * Posts one claim for the given gift code under the given session, which may be null.
     */
    private static GetGameGiftGoodsResp claim(String gift, String sid) {
        GetGameGiftGoodsReq req = new GetGameGiftGoodsReq();
        req.setGameGiftCode(gift);
        return Setup.call(GOODS, req, sid, GetGameGiftGoodsResp.class);
    }
}
