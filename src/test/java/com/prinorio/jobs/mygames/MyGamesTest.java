package com.prinorio.jobs.mygames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.cytabex.ppc.activity.MyInstalledGamesSingleActivity;
import com.prinorio.jobs.downloads.Handset;
import com.prinorio.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My games shows the installed games, offers the newer version the server has (and marks a build it replaces), updates and starts. */
public class MyGamesTest extends AppTest {

    @Test
    public void olderInstalledGameIsOfferedAnUpdate() throws Exception {
        // from earlier: 幻境旅人 1.0.0, and 麻将馆 of the version the server has, but a build it replaces
        phone.install("com.example.game04", 100, "1.0.0", "com.example.game04.MainActivity", "幻境旅人");
        phone.install("com.example.game19", 310, "3.1.0", "com.example.game19.MainActivity", "麻将馆");
        phone.wifi(true);
        phone.launch();
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyInstalledGamesSingleActivity.class));
        assertTrue(phone.waitFor("幻境旅人", 10000));
        assertTrue(phone.waitFor("可更新", 30000)); // after the version check (getgameupgradever2)
        assertTrue(phone.waitFor("可替换", 5000));

        phone.tap("幻境旅人");
        phone.tap("update_ll");
        phone.tap("update_ll");
        assertTrue(Handset.waitInstalled(phone, "com.example.game04", 120, 30000));
        phone.waitMs(1000);
        assertNull(phone.find("可更新"));

        Handset.tapIn(phone, "幻境旅人", "start_btn");
        Intent started = phone.outsideIntents().get(0);
        assertEquals(new ComponentName("com.example.game04", "com.example.game04.MainActivity"), started.getComponent());
    }
}
