/*
 * Downloads and installs an online game from list h02, then starts it from my games. The first
 * start attempt, with no user, shows a login prompt and sends nothing outside the app. After a
 * session is set up by hand as the login screen would leave it, the start intent must name the
 * game's activity and carry the user id and a signed key.
 */
package com.prinorio.jobs.mygames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.cytabex.ppc.activity.MyInstalledGamesSingleActivity;
import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.jobs.downloads.Handset;
import com.prinorio.net.beans.User;
import com.prinorio.testing.AppTest;
import com.prinorio.util.AccountSPManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** An online game (gameType 2) starts only for a logged-in user, with its key from getgamesignature. */
public class LaunchGameTest extends AppTest {

    @Test
    public void onlineGameNeedsLoginThenStartsWithSignedKey() throws Exception {
        // Wi-Fi is switched on before the game is downloaded.
        phone.wifi(true);
        phone.launch();
        Handset.openList(phone, "h02", "欢乐斗地主");
        phone.tap("game_download_btn");
        phone.tap("game_download_btn");
        // Waits up to 30 s until the package is installed at versionCode 630.
        assertTrue(Handset.waitInstalled(phone, "com.example.game16", 630, 30000));
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyInstalledGamesSingleActivity.class));
        assertTrue(phone.waitFor("欢乐斗地主", 10000));

        phone.tap("start_btn");
        assertNotNull(phone.find("请先登录"));
        // Nothing may leave the app before a login.
        assertTrue(phone.outsideIntents().isEmpty());
        phone.tap("dlg_cancel_btn");

        // logged in (as the login screen leaves it): a session of user 10001 in the account store
        User u = backend.users.get("10001");
        // The session goes into the account store and onto the current user, the two places the
        // start path reads.
        String sid = backend.openSession(u);
        AccountSPManager.login(sid, u.getUsercode());
        UserBean me = new UserBean();
        me.userCode = u.getUsercode();
        me.sessionid = sid;
        BaseApplication.setCurUser(me);
        phone.tap("start_btn");
        phone.waitUntil(() -> !phone.outsideIntents().isEmpty(), 10000);
        // The first intent sent outside the app is the game's launch.
        Intent game = phone.outsideIntents().get(0);
        assertEquals(new ComponentName("com.example.game16", backend.games.get("g16").getGameActivity()),
                game.getComponent());
        assertEquals("10001", game.getStringExtra("USER_ID"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                ("10001:g16:" + backend.data.getJSONObject("installs").getString("signSecret")).getBytes(StandardCharsets.UTF_8));
        // The expected key is the MD5 of "10001:g16:" plus the backend's sign secret;
        // BigInteger(1, …) reads it as positive, and %032x writes 32 lowercase hex digits, keeping
        // leading zeros.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), game.getStringExtra("MD5"));
    }
}
