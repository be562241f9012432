package com.prinorio.jobs.gcoins;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.TradeRecordsActivity;
import com.cytabex.ppc.recharge.Recharge;
import com.prinorio.jobs.Setup;
import com.prinorio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The G-coin balance on the Mine tab, recharging (billing: never paid), trade records. */
public class GCoinsTest extends AppTest {
    @After
    public void logOut() {
        Setup.logOut();
    }

    @Test
    public void balanceRechargeAndRecords() {
        Setup.logIn(backend, "10001");
        // the account changed since the login: the tab shows what the server says now
        backend.users.get("10001").setCurrency(5000L);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        phone.tap("我的");
        assertTrue(phone.waitFor("50 G币", 5000));
        phone.tap("G币充值");
        assertTrue(phone.events().contains("toast: 充值服务暂不可用"));
        assertNotNull(phone.find("50 G币"));

        phone.start(new Intent(RuntimeEnvironment.getApplication(), TradeRecordsActivity.class));
        assertTrue(phone.waitFor("充值  微信支付", 5000));
        assertNotNull(phone.find("消费  星海传说"));
        assertNotNull(phone.find("-30.00"));
        assertNull(phone.find("充值  银联卡"));
    }

    @Test
    public void rechargeForAGame() {
        // a game asks for a recharge: the screen hands over to the payment SDK and closes
        Setup.logIn(backend, "10001");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), Recharge.class)
                .putExtra("USER_ID", "10001").putExtra("GAME_ID", "g01").putExtra("PACKAGE", "com.example.game01"));
        assertTrue(phone.events().contains("toast: 充值服务暂不可用"));
        assertNull(phone.top());
    }
}
