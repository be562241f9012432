/*
 * Sets the Wi-Fi-only setting, then starts a download on Wi-Fi and switches to mobile data. Every
 * download pauses with a toast, and a second game tapped on mobile data is queued as waiting
 * rather than started. Cancelling the queued task from the manager removes its row, and game04 is
 * not installed.
 */
package com.prinorio.jobs.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.prinorio.testing.AppTest;
import com.prinorio.util.DataStoreUtils;

import org.junit.Test;

/** The rules of downloading: Wi-Fi only (setting "y" = "0") on mobile data; cancelling a task. */
public class WifiOnlyTest extends AppTest {

    @Test
    public void mobileDataPausesAndQueuesCancelRemoves() {
        // The setting is stored before launch so the app applies it from the start.
        DataStoreUtils.saveLocalInfo("y", "0");
        phone.wifi(true);
        phone.launch();
        Handset.openList(phone, "h03", "幻境旅人");
        backend.rate("/apk/", 50_000);
        phone.tap("game_download_btn");
        phone.tap("game_download_btn");
        // The wait lets the first download get going before the network changes.
        phone.waitMs(1000);

        // Dropping Wi-Fi is what pauses all downloads and raises the toast checked next.
        phone.wifi(false);
        assertTrue(phone.events().contains("toast: 已切换到移动网络，下载全部暂停"));
        Handset.tapIn(phone, "地下城探险", "game_download_btn"); // on mobile data: queued, not started
        phone.tap("action_bar_load_ibtn");
        assertTrue(phone.waitFor("继续", 5000));
        // The manager counts two tasks: the paused one and the queued one.
        assertTrue(phone.find("正在下载（2）") != null);
        assertTrue(phone.find("等待中") != null); // the queued game

        Handset.tapIn(phone, "地下城探险", "cancel_tv");
        phone.tap("确定");
        assertNull(phone.find("地下城探险"));
        // -1 from Handset.version means game04 is not installed.
        assertEquals(-1, Handset.version("com.example.game04"));
    }
}
