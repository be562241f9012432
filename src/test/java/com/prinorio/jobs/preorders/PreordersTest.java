/*
 * Exercises preordering: the coming-games list, a game's preorder detail page and the user's own
 * preorders list. openPreorders opens the list with the extras the home grid passes and taps its
 * preorder tab; each test logs a user in through Setup, or leaves the user logged out, before
 * opening it. Results are read from the preordain_btn label, the toast log and which activity is
 * on top.
 */
package com.prinorio.jobs.preorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cytabex.ppc.activity.MyPreordainActivity;
import com.cytabex.ppc.activity.PreorderDetailActivity;
import com.cytabex.ppc.activity.PreorderListActivity;
import com.pelterel.account.activity.LoginActivity;
import com.prinorio.jobs.Setup;
import com.prinorio.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Coming games (getgamesubscribelist), preordering one from its page, my preorders. */
public class PreordersTest extends AppTest {

    /** Opens the preorder tab of the list as the home notice grid does (UIUtils.gotoPreorderListActivity). */
    private void openPreorders() {
        // After the list starts, the tab with this title is tapped, and one known game is awaited
        // so that later taps find their rows.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PreorderListActivity.class)
                .putExtra("GAME_LISTCODE", "p01").putExtra("GAME_TITLE", "新游预约")
                .putExtra("GAME_DESC", "即将上线的新游戏"));
        phone.tap("新游预约");
        assertTrue(phone.waitFor("云海仙途", 5000));
    }

    @Test
    public void preorderFromDetailShowsInMyPreorders() {
        // For user 10001 the button first shows the unpreordered label; after preordering, my
        // preorders lists the new game and not the other list entry.
        Setup.logIn(backend, "10001");
        openPreorders();
        assertTrue(phone.find("萌宠大乱斗") != null && phone.find("预约结束") != null);

        phone.tap("云海仙途");
        assertTrue(phone.top() instanceof PreorderDetailActivity);
        assertTrue(phone.waitFor("踏云而行，拜入仙门，与好友结伴闯荡九州。", 5000));
        assertEquals("预约", phone.text("preordain_btn"));
        phone.tap("preordain_btn");
        assertTrue(phone.waitFor("已预约", 5000));
        assertEquals("已预约", phone.text("preordain_btn"));

        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyPreordainActivity.class));
        assertTrue(phone.waitFor("云海仙途", 5000));
        // My preorders shows only the logged-in user's preordered games.
        assertNull(phone.find("萌宠大乱斗"));
    }

    @Test
    public void preorderRules() {
        // not logged in: preordering and my preorders ask for a login
        openPreorders();
        phone.tap("云海仙途");
        assertTrue(phone.waitFor("踏云而行，拜入仙门，与好友结伴闯荡九州。", 5000));
        phone.tap("preordain_btn");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyPreordainActivity.class));
        assertTrue(phone.top() instanceof LoginActivity);

        // a user who preordered a game sees it as preordered, once only
        Setup.logIn(backend, "10002");
        // User 10002 already preordered this game, so its page loads with the preordered label; a
        // second tap on a just-taken preorder is refused by a toast.
        openPreorders();
        phone.tap("萌宠大乱斗");
        assertTrue(phone.waitFor("已预约", 5000));
        phone.back();
        phone.tap("云海仙途");
        phone.waitFor("踏云而行，拜入仙门，与好友结伴闯荡九州。", 5000);
        phone.tap("preordain_btn");
        assertTrue(phone.waitFor("已预约", 5000));
        phone.tap("preordain_btn");
        phone.waitMs(1000);
        assertTrue(phone.events().contains("toast: 您已预约过该游戏"));
        phone.back();

        // an ended preorder can't be taken
        phone.tap("末日方舟");
        // For an ended game the tap changes nothing: the label stays the ended one, and my
        // preorders lists the two taken games but not this one.
        assertTrue(phone.waitFor("在末日后的废土上建造方舟，带领幸存者寻找新家园。", 5000));
        phone.tap("preordain_btn");
        // The fixed wait lets any answer to the tap arrive before the label is read.
        phone.waitMs(500);
        assertEquals("预约结束", phone.text("preordain_btn"));
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyPreordainActivity.class));
        assertTrue(phone.waitFor("云海仙途", 5000) && phone.find("萌宠大乱斗") != null);
        assertNull(phone.find("末日方舟"));
    }
}
