/*
 * Drives the game-list screens on the shared phone and backend. One test pages the h01 list and
 * makes one page request fail, to check that the list can ask again. One opens the topic list 118
 * and a topic from it. One opens the c01 category page.
 */
package com.prinorio.jobs.gamelists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cytabex.ppc.activity.GameListActivity;
import com.cytabex.ppc.activity.GameListPageActivity;
import com.cytabex.ppc.activity.GameSubjectListActivity;
import com.prinorio.backend.Backend;
import com.prinorio.testing.AppTest;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A game list paged through, the topics list and a topic, a category's list page. */
public class GameListsTest extends AppTest {
    private int games() {
        ListView list = (ListView) phone.find("pull_refresh_lv");
        // The adapter count includes the ListView's header and footer views, so both are taken off
        // to leave the games alone.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listPagesThrough() {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class)
                .putExtra("GAME_LISTCODE", "h01").putExtra("GAME_TITLE", "精品推荐"));
        assertTrue(phone.waitFor("星海传说", 15000));
        assertNotNull(phone.find("精品推荐"));
        assertEquals(10, games());
        ListView list = (ListView) phone.find("pull_refresh_lv");
        list.setSelection(list.getCount() - 2); // the last game: the footer shows below it
        phone.waitMs(100);
        // a page that fails leaves the footer ready to ask again
        Map<String, Backend.Endpoint> api = ReflectionHelpers.getField(backend, "endpoints");
        Backend.Endpoint pages = api.get("/getgamelist");
        // A handler that returns null makes the request fail, which the app reports with the
        // network-error toast.
        backend.on("/getgamelist", body -> null);
        phone.tap("查看更多");
        assertTrue(phone.waitUntil(() -> phone.events().contains("toast: 网络错误，请检查网络"), 15000));
        backend.on("/getgamelist", pages);
        // With the real handler back, the same footer asks again and the second page adds 2 games
        // to the 10.
        phone.tap("查看更多");
        phone.waitUntil(() -> games() >= 12, 15000);
        assertEquals(12, games());
        assertNotNull(phone.find("极速狂飙"));
    }

    @Test
    public void topicListOpensATopic() {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), GameSubjectListActivity.class)
                .putExtra(GameSubjectListActivity.SUBJECT_LISTCODE, "118"));
        assertTrue(phone.waitFor("奇幻冒险之旅", 15000));
        // The topic list holds three topics.
        assertEquals(3, games());
        phone.tap("奇幻冒险之旅");
        assertTrue(phone.top() instanceof GameListActivity);
        assertTrue(phone.waitFor("龙脉纪元", 15000));
        assertNotNull(phone.find("剑与魔法的世界"));
        // The topic opens as a game list with six games.
        assertEquals(6, games());
    }

    @Test
    public void categoryOpensItsListPage() {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), GameListPageActivity.class)
                .putExtra("GAME_LISTCODE", "c01").putExtra("GAME_TITLE", "角色扮演"));
        assertTrue(phone.waitFor("星海传说", 15000));
        assertNotNull(phone.find("角色扮演"));
        assertNotNull(phone.find("幻境旅人"));
    }
}
