/*
 * Follows the main screen's entry points and checks which activity each opens and the extras it
 * passes. The first test opens the screen through openMain. Its taps go to feed games, the banner
 * picture and the notice grid tiles. The second test turns Wi-Fi on and starts MainActivity
 * straight after newProcess, without initApp or closeAd, so the popup ad is still there to tap. It
 * then checks the rotating hot word, the must-have screen that opens on its own, and the activity
 * banner.
 */
package com.prinorio.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.GameListActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.NecessaryActivity;
import com.cytabex.ppc.activity.NoticeDetailActivity;
import com.cytabex.ppc.activity.TacticsActivity;
import com.cytabex.ppc.activity.WapLinkActivity;
import com.prinorio.ui.util.UIUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The main screen and its home feed. */
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest extends Browsing {

    @Test
    public void homeShowsTheFeedAndATapOpensTheGame() {
        openMain();
        // A shown panel title means the feed has loaded. containsAll lets other panels and games
        // appear in any order.
        assertTrue(phone.waitFor("panel_title_tv", 20000));
        assertTrue(texts("panel_title_tv").containsAll(Arrays.asList("精品推荐", "热门网游", "专题")));
        assertTrue(texts("game_name_tv").containsAll(Arrays.asList("星海传说", "消消乐园", "疾风忍者", "王国守卫")));

        phone.tap("星海传说");
        assertTrue(phone.top() instanceof GameDetailActivity);
        // The detail screen is given the game's code as an extra, not the name that was tapped.
        assertEquals("g01", phone.top().getIntent().getStringExtra(UIUtils.DETAIL_GAME_CODE));
        phone.back();

        // a tap on the banner's picture (its first item, g01's game)
        ViewGroup pages = (ViewGroup) ((ViewGroup) phone.find("recommand_banner")).getChildAt(0);
        ((ViewGroup) pages.getChildAt(0)).getChildAt(0).performClick();
        // The picture is clicked directly rather than through phone.tap, so settle is called
        // before the top activity is read.
        phone.settle();
        // Besides the game code, the banner's detail intent carries the list code 101 as its
        // source.
        assertEquals("101", phone.top().getIntent().getStringExtra(UIUtils.DETAIL_FROM_LISTCODE));
        assertEquals("g01", phone.top().getIntent().getStringExtra(UIUtils.DETAIL_GAME_CODE));
        phone.back();

        // the notice grid's last tiles: a guide and a notice
        phone.tap("notice_item_iv#5");
        // The tile suffix #5 picks a view by index among those with this id name. The guide tile
        // opens TacticsActivity showing the guide's title.
        assertTrue(phone.find("剑影江湖新手攻略") != null && phone.top() instanceof TacticsActivity);
        phone.back();
        phone.tap("notice_item_iv#6");
        assertTrue(phone.top() instanceof NoticeDetailActivity);
        // The notice is named by the string extra notice_id, not by a typed field.
        assertEquals("2", phone.top().getIntent().getStringExtra("notice_id"));
    }

    /** Popup ad, rotating hot word, must-have games on Wi-Fi, activity banner. */
    @Test
    public void theMainScreenOffersAdsHotWordsAndMustHaveGames() {
        phone.wifi(true);
        // Without initApp and closeAd, the popup ad stays up for the tap below.
        newProcess();
        phone.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        assertTrue(phone.waitFor("main_advert_img", 20000));
        phone.tap("main_advert_img"); // an event page, with its game's bar
        assertTrue(phone.top() instanceof WapLinkActivity);
        // The event page's game bar opens the detail screen of that page's game, g22.
        phone.tap("goto_game_btn");
        assertEquals("g22", phone.top().getIntent().getStringExtra(UIUtils.DETAIL_GAME_CODE));
        phone.back();
        // The first back leaves the detail screen and the second leaves the event page, which
        // brings the main screen back.
        phone.back();

        String word = phone.text("title_tv");
        // The hot word rotates, so any configured word is accepted. The word itself is the failure
        // message.
        assertTrue(word, Arrays.asList("星海传说", "斗地主", "塔防", "消消乐", "三国", "象棋").contains(word));

        // The must-have screen opens without a tap, so the test waits until it is the top
        // activity.
        phone.waitUntil(() -> phone.top() instanceof NecessaryActivity, 20000);
        assertTrue(phone.top() instanceof NecessaryActivity);
        assertEquals("装机必备", phone.top().getIntent().getStringExtra(UIUtils.NESSARY_TITLE));
        phone.back();

        assertTrue(phone.waitFor("activity_iv", 10000));
        phone.tap("activity_iv");
        assertTrue(phone.top() instanceof GameListActivity);
        assertTrue(phone.waitFor("龙脉纪元", 10000)); // topic t01, the banner's link
    }
}
