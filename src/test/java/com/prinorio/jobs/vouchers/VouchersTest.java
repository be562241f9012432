package com.prinorio.jobs.vouchers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cytabex.ppc.activity.TicketBuyActivity;
import com.cytabex.ppc.activity.TicketDetailActivity;
import com.cytabex.ppc.activity.TicketStoreStuListActivity;
import com.prinorio.beans.GameTicketItem;
import com.prinorio.jobs.Setup;
import com.prinorio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A game's vouchers, a voucher's page, buying it (billing: never paid). */
public class VouchersTest extends AppTest {
    @After
    public void logOut() {
        Setup.logOut();
    }

    /** The list as the voucher store opens it for a game (key_ticket: the store's row). */
    private void openList(String game, String name) {
        GameTicketItem item = new GameTicketItem();
        item.setGameCode(game);
        item.setGameName(name);
        item.setTicketNumber("3");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), TicketStoreStuListActivity.class)
                .putExtra(TicketStoreStuListActivity.KEY_TICKET, item));
    }

    @Test
    public void buyFromListEndsUnpaid() {
        Setup.logIn(backend, "10001");
        openList("g01", "星海传说");
        assertTrue(phone.waitFor("星海传说30元代金券", 5000));
        phone.tap("星海传说30元代金券");
        assertTrue(phone.top() instanceof TicketDetailActivity);
        phone.tap("buy_overdue_tv");
        assertTrue(phone.waitFor("ok_tv", 5000));
        phone.tap("ok_tv");
        assertTrue(phone.top() instanceof TicketBuyActivity);
        assertNotNull(phone.find("星海传说30元代金券"));
        phone.tap("支付宝");
        assertTrue(phone.events().contains("toast: 订单未支付（错误码 1）"));
        assertTrue(phone.top() instanceof TicketBuyActivity);
    }

    @Test
    public void buyRules() {
        // no login: the app asks for one; a used-up chance is refused with the server's word
        openList("g01", "星海传说");
        assertTrue(phone.waitFor("星海传说50元限购券", 5000));
        phone.tap("星海传说50元限购券");
        phone.tap("buy_overdue_tv");
        assertNotNull(phone.find("您还没有登录，是否现在登录？"));
        phone.back();
        Setup.logIn(backend, "10001");
        phone.tap("buy_overdue_tv");
        phone.waitMs(500);
        assertTrue(phone.events().contains("toast: 您的购买次数已用完"));
        // the platform's vouchers: the store's "system" row asks for game code ""
        phone.back();
        openList("system", "平台通用代金券");
        assertTrue(phone.waitFor("平台通用10元代金券", 5000));
    }
}
