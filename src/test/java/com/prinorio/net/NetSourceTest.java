/*
 * Tests the network layer below the screens: GetGameDetailNetSource used through
 * GameDetailDataManager, and the codes a source's listener gets when a request fails. Both kinds
 * of callback append an array to got, and waitForAnswer polls until one arrives, so each check
 * clears got first and reads got.get(0). Tests rewire the backend with on and api to give bad
 * answers, and use the connectivity shadow to remove the network.
 */
package com.prinorio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.prinorio.backend.Backend;
import com.prinorio.beans.GameBean;
import com.prinorio.net.beans.resp.GetGameDetailResp;
import com.prinorio.net.datasource.gamedetail.GetGameDetailNetSource;
import com.prinorio.testing.AppTest;
import com.prinorio.ui.datamgr.GameDetailDataManager;
import com.prinorio.util.AccountSPManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The network core: a net source through its data manager, and the failure codes of AbstractNetSource. */
public class NetSourceTest extends AppTest {
    /**
     * Filled from callback threads: each entry is {code, data} from a listener, or {what, obj}
     * from the manager callback.
     */
    private final List<Object[]> got = new ArrayList<>();

    private void waitForAnswer() {
        // Polls for up to ten seconds, then fails with "no answer" if nothing came.
        phone.waitUntil(() -> !got.isEmpty(), 10000);
        assertTrue("no answer", !got.isEmpty());
    }

    /** Requests the detail of g01 and returns the code its listener got. */
    private int detailCode() {
        got.clear();
        GetGameDetailNetSource source = new GetGameDetailNetSource("g01", null);
        source.setListener((code, data) -> got.add(new Object[] {code, data}));
        source.doRequest();
        waitForAnswer();
        // Only the first answer counts; its code is unboxed from the Object array.
        return (Integer) got.get(0)[0];
    }

    @Test
    public void gameDetailReachesTheCallbackThroughItsDataManager() {
        GameDetailDataManager manager = new GameDetailDataManager(
                (what, arg1, arg2, obj) -> got.add(new Object[] {what, obj}), "g01", null);
        manager.doGetGameDetail();
        waitForAnswer();
        assertEquals(GameDetailDataManager.WHAT_DETAIL_SUCCESS, got.get(0)[0]);
        GameBean game = (GameBean) got.get(0)[1];
        assertEquals("g01", game.gameCode);
        assertEquals(backend.games.get("g01").getGameName(), game.gameName);
    }

    @Test
    public void failuresReachTheListenerAsTheirCodes() {
        // a server error answer and an undecodable body
        backend.on("/getgamedetail", body -> null);
        assertEquals(110, detailCode());
        backend.on("/getgamedetail", body -> new byte[] {0, 0, 0, 1, 0, 0, 0, 9, 1});
        assertEquals(119, detailCode());

        // no network: 110 at once, nothing sent
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, doRequest reports 110 before returning, so got is read without
        // waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        got.clear();
        GetGameDetailNetSource source = new GetGameDetailNetSource("g01", null);
        source.setListener((code, data) -> got.add(new Object[] {code, data}));
        source.doRequest();
        assertEquals(110, got.get(0)[0]);
    }

    @Test
    public void sessionCodesClearTheSession() {
        // Each session code in turn is answered by the backend; for both, the listener sees
        // 90030000 with null data.
        for (int code : new int[] {Backend.SESSION_TIMEOUT, 90030007}) {
            backend.api("/getgamedetail", com.prinorio.net.beans.req.GetGameDetailReq.class,
                    req -> Backend.answer(new GetGameDetailResp(), code, "会话超时"));
            // A session is stored before each request so that its clearing can be observed.
            AccountSPManager.login("sid-1", "u01");
            assertEquals(90030000, detailCode());
            assertNull(got.get(0)[1]);
            // the worker thread clears the stored session right after the listener's call
            phone.waitUntil(() -> (AccountSPManager.getSession() + AccountSPManager.getUserCode()).isEmpty(), 2000);
            assertEquals("", AccountSPManager.getSession());
            assertEquals("", AccountSPManager.getUserCode());
        }
    }
}
