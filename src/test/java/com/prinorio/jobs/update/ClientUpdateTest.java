/*
 * Tests the client's self-update check from the settings screen. offer edits the client entry of
 * the backend data before the check, so the server advertises version 2 with the chosen policy;
 * without it, no newer version is offered. checkUpdate opens settings, taps the check row and
 * waits for the update tip dialog.
 */
package com.prinorio.jobs.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.jobs.AppStart;
import com.cytabex.ppc.activity.SettingActivity;
import com.prinorio.testing.AppTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The client's own update, checked from the settings. */
public class ClientUpdateTest extends AppTest {
    private static final String TIP = "新版本：修复已知问题，优化下载速度。";

    @Before
    public void start() {
        AppStart.run();
    }

    /** The data offers version 2 with this policy (1 forced, 2 optional). */
    private void offer(int policy) {
        // The data must be changed before checkUpdate so that the check's request sees version 2.
        JSONObject client = backend.data.getJSONObject("client");
        client.put("apkNewVer", "1.1");
        client.put("apkNewVerInt", 2);
        client.put("upgradePolicy", policy);
    }

    private void checkUpdate() {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        phone.tap("检查更新");
        assertTrue(phone.waitFor(TIP, 5000));
    }

    @Test
    public void optionalUpdateDownloadsAndInstalls() {
        offer(2);
        checkUpdate();
        // The log is read before confirming, so that later reads hold only events from the
        // download.
        phone.events();
        phone.tap("确定");
        List<String> seen = phone.events();
        // the downloaded client goes to the system installer (which the phone plays)
        phone.waitUntil(() -> {
            seen.addAll(phone.events());
            return seen.contains("installed: com.prinorio.gamecenter version 2");
        }, 10000);
        assertTrue(seen.toString(), seen.contains("installed: com.prinorio.gamecenter version 2"));
        assertTrue(phone.top() instanceof SettingActivity);
    }

    @Test
    public void forcedUpdateDeclinedClosesTheApp() {
        offer(1);
        checkUpdate();
        // Declining a forced update closes the app, so no activity is left on top.
        phone.tap("取消");
        assertNull(phone.top());
    }

    @Test
    public void noNewerVersionSaysSo() {
        checkUpdate2();
    }

    private void checkUpdate2() {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        phone.tap("检查更新");
        // With no newer version there is no dialog to wait for, so a fixed pause comes before the
        // toast check.
        phone.waitMs(1500);
        assertTrue(phone.events().contains("toast: 已是最新版本"));
    }
}
