/*
 * Checks where the launcher routes. The first run goes to the intro pager, which ends on the main
 * screen. Later runs go to the splash and then the main screen, and a crash file on disk sends the
 * launch to CrashActivity, which restarts the app. newProcess comes before each launch so statics
 * look as they do in a fresh process. initApp runs first only where a test writes stored values or
 * files before launching. The intro saves the app's version name under "version", and saving it up
 * front is how the second test reaches the splash directly.
 */
package com.prinorio.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.AppIntroduceActivity;
import com.cytabex.ppc.activity.CrashActivity;
import com.cytabex.ppc.activity.DesktopActivity;
import com.cytabex.ppc.activity.FrontCoverActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.prinorio.beans.ClientInfo;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The launcher routes to the intro (first run), the splash (which pins the "我的游戏" shortcut), or the crash screen. */
public class StartTest extends Browsing {

    @Test
    public void firstRunShowsIntroThenLaterStartsTheSplash() {
        // game04 is installed first so that the desktop folder opened from the pinned shortcut has
        // a game to list at the end.
        phone.install("com.example.game04", 120, "1.2.0", "com.example.game04.MainActivity", "幻境旅人");
        newProcess();
        assertTrue(phone.launch() instanceof AppIntroduceActivity);
        // Two swipes reach the last page, where the start button appears.
        assertNull("the start button waits for the last page", phone.find("goto_view"));
        phone.swipe("pager");
        phone.swipe("pager");
        phone.tap("立即体验");
        assertTrue(phone.top() instanceof MainActivity);
        // Finishing the intro stores the app's version name. That is what makes the later launch
        // go to the splash instead.
        assertEquals(ClientInfo.apkVerName, DataStoreUtils.readLocalInfo("version"));

        closeAd();
        assertTrue(phone.waitFor("panel_title_tv", 20000)); // the home feed is in
        phone.back();
        phone.back(); // twice: the app exits
        assertNull(phone.top());

        newProcess();
        // This launch comes after the stored version, so it goes to the splash.
        assertTrue(phone.launch() instanceof FrontCoverActivity);
        assertTrue(phone.waitFor("main_tab", 20000));
        assertTrue(phone.top() instanceof MainActivity);
        // what the splash asked: the start image, the platform info (game package list version 1)
        assertEquals("http://pic.gamecenter.example/img/start-g01-720x1280.png", DataStoreUtils.readLocalInfo("m_img_url"));
        // The platform info arrives after the main screen is shown, so the stored "b" value is
        // polled before it is asserted.
        phone.waitUntil(() -> "1".equals(DataStoreUtils.readLocalInfo("b")), 10000);
        assertEquals("1", DataStoreUtils.readLocalInfo("b"));

        // it pinned the "我的游戏" shortcut: the desktop folder of the installed games
        ShortcutInfo mine = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
                .getPinnedShortcuts().get(0);
        // get(0) relies on this shortcut being the only pinned one.
        assertEquals("我的游戏", String.valueOf(mine.getShortLabel()));
        // The shortcut's own intent opens the desktop folder, which lists the game installed at
        // the start.
        assertTrue(phone.start(mine.getIntent()) instanceof DesktopActivity);
        assertTrue(phone.waitFor("幻境旅人", 10000));
    }

    @Test
    public void skippingTheSplashTwiceOpensTheMainScreenOnce() {
        newProcess();
        // The stored values below are written after initApp, as openMain does before its launch.
        MainApplication.initApp();
        // The saved version skips the intro. m_img_a_url gives the splash image a details link.
        DataStoreUtils.saveLocalInfo("version", ClientInfo.apkVerName);
        DataStoreUtils.saveLocalInfo("m_img_a_url", "prinorio://details?g=g01&id=com.example.game01");
        assertTrue(phone.launch() instanceof FrontCoverActivity);
        // This events() call throws away earlier events, so the list read later holds only what
        // the two taps cause.
        phone.events();
        // The skip area is tapped twice in quick succession, and the main screen must still be
        // shown exactly once.
        phone.tap("tip_ll");
        phone.tap("tip_ll");
        phone.waitMs(3000);
        List<String> events = phone.events();
        assertEquals(events.toString(), 1, events.stream().filter(e -> e.equals("shown: " + MainActivity.class.getName())).count());
    }

    @Test
    public void crashFileOpensTheCrashScreenWhichRestartsTheApp() {
        newProcess();
        MainApplication.initApp();
        File crash = new File(FileUtils.CFG_APP_CRASH_FILE);
        // A crash trace is written to the crash file before the next launch.
        FileUtils.saveString("java.lang.IllegalStateException: boom", crash.getPath());

        // Statics are reset again so the launch reads the file as a new start would.
        newProcess();
        assertTrue(phone.launch() instanceof CrashActivity);
        assertNotNull(phone.find("程序出现异常，正在清理数据，稍后将自动重启。"));
        assertFalse("read once, then deleted", crash.exists());

        // Events collected so far are copied first. Each poll then appends what arrived since, so
        // none are lost while waiting.
        List<String> events = new ArrayList<>(phone.events());
        phone.waitUntil(() -> {
            events.addAll(phone.events());
            return !(phone.top() instanceof CrashActivity);
        }, 30000); // about 5 s on the screen's clock
        assertTrue(events.toString(), events.contains("finished: " + CrashActivity.class.getName()));
        // The restart shows PlayPlusClientActivity once the crash screen has finished.
        assertTrue(events.toString(), events.contains("shown: com.cytabex.ppc.PlayPlusClientActivity"));
        // The restart also clears the exception info held on MainApplication.
        assertNull(MainApplication.exceptionInfo);
        assertFalse(phone.top() instanceof CrashActivity);
    }
}
