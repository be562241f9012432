/*
 * Fetches the must-have games the way the main screen does, through NessaryGamesDataManager. Every
 * fetched game is wrapped as checked and handed to NecessaryActivity in its intent. The test then
 * unchecks one game and confirms that install queues downloads only for the checked games and
 * closes the screen. Finally it cancels the downloads so later tests in the process find none.
 */
package com.prinorio.jobs.gamelists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.cytabex.ppc.activity.NecessaryActivity;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameBeanEx;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.testing.AppTest;
import com.prinorio.ui.datamgr.NessaryGamesDataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The must-have games, as the main screen fetches and hands them over; checked ones are queued. */
public class NecessaryTest extends AppTest {
    @Test
    public void checkedGamesAreQueued() {
        // A one-element array lets the callback lambda hand its result back to the test.
        final GameData[] got = new GameData[1];
        // The fourth callback argument carries the data; requestData answers later, so waitUntil
        // polls for it.
        new NessaryGamesDataManager((what, a, b, data) -> got[0] = (GameData) data).requestData();
        phone.waitUntil(() -> got[0] != null, 15000);
        ArrayList<GameBeanEx> games = new ArrayList<>();
        for (GameBean g : got[0].items) {
            // true marks each game as checked, so all of them start selected.
            games.add(new GameBeanEx(g, true));
        }
        phone.start(new Intent(RuntimeEnvironment.getApplication(), NecessaryActivity.class)
                .putExtra("title", got[0].listname).putExtra("games", games));
        assertNotNull(phone.find("装机必备"));
        assertEquals(6, ((GridView) phone.find("games_gv")).getAdapter().getCount());
        // Tapping a game toggles its check off, which is why com.example.game17 gets no download
        // task below.
        phone.tap("中国象棋");
        phone.tap("install_btn");
        // Installing finishes the activity, which shows in the phone's events.
        assertTrue(phone.events().contains("finished: " + NecessaryActivity.class.getName()));
        assertNotNull(DownloadTaskMgr.getInstance().getDownloadTask("com.example.game06"));
        assertNotNull(DownloadTaskMgr.getInstance().getDownloadTask("com.example.game01"));
        assertNull(DownloadTaskMgr.getInstance().getDownloadTask("com.example.game17"));
        // Walks the list built above, where every entry was created checked.
        for (GameBeanEx g : games) {
            if (g.isChecked) {
                AppManagerCenter.cancelDownload(g.game); // the tests share one process
            }
        }
    }
}
