/*
 * Covers game search: the search screen opened from the main bar, its history and hint, and the
 * keyword, developer and tag lists. allRows pages a list to its end by clicking the footer until
 * its hint stops offering more, then collects the GameBean names. firstRow reads the first game of
 * the latest results. HOT_WORDS lists the words the backend may offer, so checks on the main bar
 * title and the box hint accept any of them. Results are read from adapters rather than from
 * rendered rows.
 */
package com.prinorio.jobs.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.SearchActivity;
import com.cytabex.ppc.activity.SearchKeyWordActivity;
import com.cytabex.ppc.activity.SearchTagAppListActivity;
import com.prinorio.beans.GameBean;
import com.prinorio.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Search: the search screen, lists by category, developer and tag. */
public class SearchTest extends AppTest {

    private Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private EditText box() {
        return (EditText) phone.find("search_keyword_et");
    }

    /** Game names of the list with this id after tapping its footer while it offers more. */
    private List<String> allRows(String listId) {
        ListView lv = (ListView) phone.find(listId);
        // The footer is taken from the adapter's last position; its first child is the clickable
        // row, and that row's second child is the hint text.
        ViewGroup footer = (ViewGroup) ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
        TextView hint = (TextView) footer.getChildAt(1);
        // At most five clicks. After each one the wait lets the hint leave its loading text before
        // it is read again. For example, 9 results at 5 a page need one more page after the first.
        for (int i = 0; i < 5 && "查看更多".equals(hint.getText().toString()); i++) {
            footer.performClick();
            phone.waitUntil(() -> !"正在加载...".equals(hint.getText().toString()), 3000);
        }
        // If five clicks have not reached the end text, the list still offers more and the test
        // fails here.
        assertEquals("没有更多了", hint.getText().toString());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            // Null items are skipped, so the list holds only game names.
            if (item != null) names.add(((GameBean) item).gameName);
        }
        return names;
    }

    private static final String HOT_WORDS = "星海传说 斗地主 塔防 消消乐 三国 象棋";

    private GameBean firstRow() {
        // Reads adapter position 1 as a GameBean; the tests use it as the first result of the
        // latest search.
        return (GameBean) ((ListView) phone.find("search_result_lv")).getAdapter().getItem(1);
    }

    @Test
    public void mainBarOpensSearchWithHotWordsAndFindsGames() {
        // The search button on the main bar opens an empty box; finishing that screen and settling
        // brings the main screen back.
        phone.start(intent(MainActivity.class));
        phone.tap("action_bar_search");
        assertTrue(phone.top() instanceof SearchActivity);
        assertEquals("", box().getText().toString());
        phone.top().finish();
        phone.settle();

        TextView title = (TextView) phone.find("title_tv");
        // The main bar title fills with a hot word once the backend answers, so the wait accepts
        // whichever word comes.
        phone.waitUntil(() -> HOT_WORDS.contains(title.getText()), 5000);
        String word = title.getText().toString();
        assertTrue("hot word in the main bar: " + word, HOT_WORDS.contains(word));
        // Tapping the title opens search with that word already typed; shortly after, the box hint
        // is also a hot word.
        phone.tap("title_tv");
        assertTrue(phone.top() instanceof SearchActivity);
        assertEquals(word, box().getText().toString());
        phone.waitMs(500);
        assertTrue("hot word as hint", HOT_WORDS.contains(box().getHint()));
        phone.tap("action_bar_search");
        assertTrue(phone.waitFor("search_result_lv", 3000));
        // A result may match by name or by tag, and the waiting dialog must be gone once results
        // show.
        assertTrue(firstRow().gameName.contains(word) || firstRow().gameTag.contains(word));
        assertNull("waiting dialog closed", phone.find("txt_custom_content"));

        // a typed keyword: 9 games (names first, then tags), 5 a page
        phone.type("search_keyword_et", "休闲");
        phone.tap("action_bar_search");
        assertTrue(phone.waitFor("search_result_lv", 3000));
        List<String> rows = allRows("search_result_lv");
        assertEquals(9, rows.size());
        assertEquals("消消乐园", rows.get(0));
        assertTrue(rows.contains("欢乐斗地主"));
    }

    @Test
    public void historyEmptyKeywordAndNoResult() {
        // Searching stores the keyword; finishing and reopening the screen proves the history is
        // read from storage, not memory.
        phone.start(intent(SearchActivity.class));
        phone.type("search_keyword_et", "象棋");
        phone.tap("action_bar_search");
        assertTrue(phone.waitFor("search_result_lv", 3000));
        phone.top().finish();
        phone.settle();

        // a new screen reads the stored history; tapping the box shows it
        phone.start(intent(SearchActivity.class));
        phone.waitMs(500);
        phone.tap("search_keyword_et");
        assertNotNull(phone.find("search_history_lv"));
        phone.tap("象棋");
        assertTrue(phone.waitFor("search_result_lv", 3000));

        // an empty box searches the hint, a hot word
        phone.type("search_keyword_et", "");
        String hint = box().getHint().toString();
        phone.tap("action_bar_search");
        assertTrue(phone.waitFor("search_result_lv", 3000));
        assertTrue(hint, firstRow().gameName.contains(hint) || firstRow().gameTag.contains(hint));

        // nothing found: toast, hot games again
        phone.type("search_keyword_et", "不存在的游戏");
        phone.tap("action_bar_search");
        phone.waitMs(1000);
        assertTrue(phone.events().contains("toast: 没有找到相关游戏"));
        assertNotNull(phone.find("hotgame_gv"));

        // clearing the history
        phone.tap("search_keyword_et");
        phone.tap("清除搜索记录");
        phone.top().finish();
        phone.settle();
        phone.start(intent(SearchActivity.class));
        phone.waitMs(500);
        phone.tap("search_keyword_et");
        assertNull(phone.find("search_history_lv"));
    }

    @Test
    public void listsByCategoryDeveloperAndTag() {
        // The type extra is a byte; 1 lists a category and 2 a developer, with 5 and 4 games in
        // the backend data.
        phone.start(intent(SearchKeyWordActivity.class).putExtra("key_word", "策略塔防").putExtra("type", (byte) 1));
        assertTrue(phone.waitFor("王国守卫", 3000));
        assertEquals(5, allRows("pull_refresh_lv").size());

        phone.start(intent(SearchKeyWordActivity.class).putExtra("key_word", "思维实验室").putExtra("type", (byte) 2));
        assertTrue(phone.waitFor("数独达人", 3000));
        assertEquals(4, allRows("pull_refresh_lv").size());

        // The tag list pages to 8 games.
        phone.start(intent(SearchTagAppListActivity.class).putExtra("app_tag", "休闲"));
        assertTrue(phone.waitFor("消消乐园", 3000));
        List<String> rows = allRows("pull_refresh_lv");
        assertEquals(8, rows.size());
        assertTrue(rows.contains("植物保卫队"));
        // without a tag the list closes
        Activity tags = phone.top();
        // Without app_tag the new screen closes itself, so the earlier list stays on top.
        phone.start(intent(SearchTagAppListActivity.class));
        phone.waitMs(1000);
        assertTrue(phone.top() == tags);
    }
}
