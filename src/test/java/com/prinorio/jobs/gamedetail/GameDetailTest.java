package com.prinorio.jobs.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.cytabex.ppc.activity.BigImgViewActivity;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.GameDetailRelativeActivity;
import com.cytabex.ppc.activity.GameDetailVideoActivity;
import com.cytabex.ppc.activity.GameListActivity;
import com.cytabex.ppc.activity.ReportActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.prinorio.cache.GameDetailCache;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTask;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.testing.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A game's detail page, opened from a game list as the home feed opens it. */
public class GameDetailTest extends AppTest {
    /** A fresh phone: nothing cached, no download of the game (tests share one process). */
    @Before
    @After
    public void freshCache() {
        // Drops the cached detail, so each test loads the page from the backend.
        GameDetailCache.getInstance().setGameDetailCache();
        DownloadTask task = DownloadTaskMgr.getInstance().getDownloadTask("com.example.game01");
        if (task != null) {
            // Cancels the running download of the game, so the download button starts fresh in
            // downloadingOffersRelatedGames.
            AppManagerCenter.cancelDownload(task.loadGame);
        }
    }

    private void openFromList(String name) {
        // Opening through GameListActivity lets the detail page receive the intent the list
        // builds, not a hand-made one.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class)
                .putExtra("GAME_LISTCODE", "h01").putExtra("GAME_TITLE", "精品推荐"));
        assertTrue(phone.waitFor(name, 15000));
        phone.tap(name);
        assertTrue(phone.top() instanceof GameDetailActivity);
        // The cover panel appears only once the detail has loaded, so later finds see the full
        // page.
        assertTrue(phone.waitFor("game_detail_cover_panel", 15000));
    }

    @Test
    public void detailShowsTheGameItsGiftsAndScreenshots() {
        openFromList("星海传说");
        // Checks the description, the developer, the ticket offered and a related game, all from
        // the backend's g01 data.
        assertNotNull(phone.find("驾驶星舰穿越银河，与好友组队探索未知星域，收集上百种伙伴。"));
        assertNotNull(phone.find("星河互动"));
        assertNotNull(phone.find("星海传说专享券"));
        assertNotNull(phone.find("剑影江湖"));
        // The tab label is passed as the assertion message, so a failure names the missing tab.
        for (String tab : new String[] {"详情", "游戏礼包", "评论", "资讯", "攻略"}) {
            assertNotNull(tab, phone.find(tab));
        }
        phone.tap("游戏礼包");
        assertTrue(phone.waitFor("星海传说新手礼包", 15000));
        // The gift's remaining count shown on the gifts tab.
        assertNotNull(phone.find("4个"));

        // the trailer comes first, then the three screenshots: the second one opens full screen
        ViewGroup covers = (ViewGroup) phone.find("cover_list");
        assertEquals(4, covers.getChildCount());
        // Child 2 is the second screenshot because child 0 is the trailer, so the viewer opens at
        // page 1 of 3 screenshots.
        covers.getChildAt(2).findViewById(com.prinorio.gamecenter.R.id.cover_item_iv).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof BigImgViewActivity);
        assertEquals(1, ((ViewPager) phone.find("pager")).getCurrentItem());
        assertEquals(3, ((ViewPager) phone.find("pager")).getAdapter().getCount());
        phone.back();
        // Child 0, the trailer, opens the video player instead of the image viewer.
        covers.getChildAt(0).findViewById(com.prinorio.gamecenter.R.id.cover_item_iv).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof GameDetailVideoActivity);
        phone.back();

        phone.tap("game_detail_share_ll");
        // Sharing starts a system chooser, which shows in the phone's recorded events.
        assertTrue(phone.events().toString().contains("CHOOSER"));
        phone.tap("game_detail_report_ll");
        assertTrue(phone.top() instanceof ReportActivity);
    }

    @Test
    public void aLinkSelectsTheTabItNames() {
        // tabs: 详情 游戏礼包 评论 资讯 攻略; the link's t=2 names the news, t=4 the guide
        for (int t : new int[] {2, 4}) {
            // setPackage sends the link to the app's own manifest filter, as a link from another
            // app would reach it.
            phone.start(new Intent(Intent.ACTION_VIEW, Uri.parse("prinorio://details?g=g01&id=com.example.game01&t=" + t))
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
            assertTrue(phone.waitFor("攻略", 15000));
            // Tab indexes run from 0: t=2 selects index 3 and t=4 selects index 4.
            assertEquals(t == 2 ? 3 : 4, ((CommonTabLayout) phone.find("game_detail_tab")).getCurrentTab());
            // Going back closes this page, so the next link opens a new one.
            phone.back();
        }
    }

    @Test
    public void downloadingOffersRelatedGames() {
        openFromList("星海传说");
        // Tapping download opens the related-games screen on top of the detail page.
        phone.tap("game_detail_download_btn");
        assertTrue(phone.top() instanceof GameDetailRelativeActivity);
        assertNotNull(phone.find("龙脉纪元"));
        // Rotating recreates the activity; the list must still be shown afterwards.
        phone.rotate();
        assertTrue(phone.top() instanceof GameDetailRelativeActivity);
        assertNotNull(phone.find("龙脉纪元"));
    }
}
