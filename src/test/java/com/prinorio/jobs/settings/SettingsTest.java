/*
 * Checks the settings screen's two switches and the screens that settings and about open. Each
 * test starts from AppStart.run. on reads a switch's state from the drawable resource its
 * ImageView was created from and fails on any drawable other than the two markers. The first test
 * taps the switches, restarts the app and checks the state through the screen, BaseApplication and
 * DataStoreUtils. The second walks the links, checking the top activity, the event log and the
 * protocol's local asset.
 */
package com.prinorio.jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.prinorio.jobs.AppStart;
import com.cytabex.ppc.activity.AboutActivity;
import com.cytabex.ppc.activity.ApkAboutActivity;
import com.cytabex.ppc.activity.HelpActivity;
import com.cytabex.ppc.activity.PrivacyStatementActivity;
import com.cytabex.ppc.activity.ProtocolActivity;
import com.cytabex.ppc.activity.SettingActivity;
import com.prinorio.BaseApplication;
import com.prinorio.gamecenter.R;
import com.prinorio.testing.AppTest;
import com.prinorio.ui.datamgr.PlatBasicDataManager;
import com.prinorio.util.DataStoreUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The settings switches, and the screens the settings and about open. */
public class SettingsTest extends AppTest {
    @Before
    public void start() {
        AppStart.run();
    }

    private void openSettings() {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    private boolean on(String id) {
        // The shadow gives the resource id the drawable was loaded from; a drawable not made from
        // either marker fails the assertion.
        int res = shadowOf(((ImageView) phone.find(id)).getDrawable()).getCreatedFromResId();
        assertTrue(res == R.drawable.action_marker_open || res == R.drawable.action_marker_close);
        return res == R.drawable.action_marker_open;
    }

    @Test
    public void switchesToggleAndAreKeptAfterRestart() {
        openSettings();
        // The defaults are Wi-Fi-only download off and APK deletion on.
        assertFalse(on("wifi_set_btn_iv"));
        assertTrue(on("del_apk_btn"));
        phone.tap("wifi_set_btn_iv");
        phone.tap("del_apk_btn");
        assertTrue(on("wifi_set_btn_iv"));
        assertFalse(on("del_apk_btn"));
        // The Wi-Fi switch takes effect in BaseApplication at once, before any restart.
        assertTrue(BaseApplication.isDownloadWIFIOnly());

        // the app starts again, settings open anew
        phone.back();
        // Leaving settings and running the start again means the switches must come from storage;
        // the deletion switch is stored as "off".
        AppStart.run();
        openSettings();
        assertTrue(on("wifi_set_btn_iv"));
        assertFalse(on("del_apk_btn"));
        assertEquals("off", DataStoreUtils.readLocalInfo("del_apk"));

        // Toggling both back and restarting restores the defaults.
        phone.tap("wifi_set_btn_iv");
        phone.tap("del_apk_btn");
        phone.back();
        AppStart.run();
        openSettings();
        assertFalse(on("wifi_set_btn_iv"));
        assertTrue(on("del_apk_btn"));
        assertFalse(BaseApplication.isDownloadWIFIOnly());
    }

    @Test
    public void aboutPrivacyHelpShareAndProtocolOpen() throws Exception {
        // the platform info the splash fetches names the official links
        new PlatBasicDataManager(null).getBasicInfo();
        phone.waitUntil(() -> !DataStoreUtils.readLocalInfo("gc_bbs").isEmpty(), 5000);
        openSettings();
        phone.tap("关于");
        assertTrue(phone.top() instanceof AboutActivity);
        assertNotNull(phone.find("游戏中心 v1.0"));
        phone.events();
        phone.tap("官方论坛");
        assertTrue(phone.events().stream().anyMatch(e -> e.contains("VIEW") && e.contains("bbs.gamecenter.example")));
        // Five taps on the icon open the APK about screen; the two backs return to settings.
        for (int i = 0; i < 5; i++) phone.tap("app_icon_iv");
        assertTrue(phone.top() instanceof ApkAboutActivity);
        phone.back();
        phone.back();

        phone.tap("隐私政策");
        assertTrue(phone.top() instanceof PrivacyStatementActivity);
        // The privacy screen must show the text of the privacy_statement string resource.
        assertNotNull(phone.find(RuntimeEnvironment.getApplication().getString(R.string.privacy_statement)));
        phone.back();

        phone.tap("帮助");
        assertTrue(phone.top() instanceof HelpActivity);
        phone.back();

        phone.events();
        phone.tap("分享游戏中心");
        // Sharing leaves the app as a chooser intent.
        assertTrue(phone.events().stream().anyMatch(e -> e.startsWith("outside app") && e.contains("CHOOSER")));

        phone.start(new Intent(RuntimeEnvironment.getApplication(), ProtocolActivity.class));
        assertNotNull(phone.find("用户协议"));
        WebView web = phone.webView();
        // The protocol page is loaded from the bundled asset, which is read directly to confirm it
        // holds the title text.
        assertEquals("file:///android_asset/user_rule.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = phone.top().getAssets().open("user_rule.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
    }
}
