/*
 * Downloads game04 from list h03 on Wi-Fi and follows the task in the download manager. The
 * backend's APK transfer rate is set so the task is still running when its progress, total size
 * and notification are checked. The test then pauses it, changes the rate, resumes it and waits
 * until the package is installed at version 120, after which the manager has no tasks.
 */
package com.prinorio.jobs.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.prinorio.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Download a game from a list row, follow it in the download manager, install it. */
public class DownloadTest extends AppTest {

    @Test
    public void downloadShowsProgressPausesResumesAndInstalls() {
        phone.wifi(true);
        phone.launch();
        Handset.openList(phone, "h03", "幻境旅人");
        // With this rate on "/apk/", the download is still in progress when the manager opens, so
        // the pause button and progress text can be checked.
        backend.rate("/apk/", 100_000);
        phone.tap("game_download_btn"); // the phone asks for storage first; the user allows
        phone.tap("game_download_btn");
        // The action bar button opens the download manager.
        phone.tap("action_bar_load_ibtn");
        assertTrue(phone.waitFor("暂停", 20000));
        assertEquals("幻境旅人", phone.text("game_name_tv"));
        // The progress text ends with the package's total size.
        assertTrue(phone.text("loadstate_tv"), phone.text("loadstate_tv").endsWith("/0.92 MB"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // The download notification is found by a ticker text that names the game. Any
            // matching notification counts.
            shown |= String.valueOf(n.tickerText).contains("幻境旅人");
        }
        assertTrue("download notification", shown);

        phone.tap("暂停");
        assertTrue(phone.waitFor("继续", 10000));
        assertEquals("已暂停", phone.text("loadstate_tv"));
        // The rate is changed before resuming, and the install must then finish within the 20 s
        // wait below.
        backend.rate("/apk/", 0);
        phone.tap("继续");
        // waitInstalled polls the package manager until game04 reports version 120.
        assertTrue(Handset.waitInstalled(phone, "com.example.game04", 120, 20000));
        assertTrue(phone.events().contains("installed: com.example.game04 version 120"));
        // installed, the package is deleted ("del_apk") and the task with it
        assertTrue(phone.waitFor("没有下载任务", 5000));
    }
}
