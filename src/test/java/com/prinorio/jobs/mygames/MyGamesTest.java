package com.prinorio.jobs.mygames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cytabex.ppc.activity.MyInstalledGamesSingleActivity;
import com.prinorio.jobs.downloads.Handset;
import com.prinorio.net.beans.Game;
import com.prinorio.testing.AppTest;
import com.prinorio.util.FileUtils;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J11: my games shows an installed game, offers the newer version the server has, updates it and starts it. */
public class MyGamesTest extends AppTest {

    @Test
    public void olderInstalledGameIsOfferedAnUpdate() throws Exception {
        // from earlier: 幻境旅人 1.0.0 installed, and the games' package names (the splash fetches them)
        phone.install("com.example.game04", 100, "1.0.0", "com.example.game04.MainActivity", "幻境旅人");
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(FileUtils.CFG_GAME_PKG_NAME,
                Context.MODE_PRIVATE)) {
            for (Game g : backend.games.values()) out.write((g.getGamePkgName() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        Handset.network(ConnectivityManager.TYPE_WIFI);
        phone.launch();
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyInstalledGamesSingleActivity.class));
        assertTrue(phone.waitFor("幻境旅人", 10000));
        assertTrue(phone.waitFor("可更新", 30000)); // after the version check (getgameupgradever2)

        phone.tap("幻境旅人");
        phone.tap("update_ll");
        phone.tap("update_ll");
        assertTrue(Handset.waitInstalled(phone, "com.example.game04", 120, 30000));
        phone.waitMs(1000);
        assertNull(phone.find("可更新"));

        phone.tap("start_btn");
        Intent started = phone.outsideIntents().get(0);
        assertEquals(new ComponentName("com.example.game04", "com.example.game04.MainActivity"), started.getComponent());
    }
}
