/*
 * Drives the notice detail screen, the online news list and the guide screen, starting each
 * activity with the extras the app's own entry points put and checking what the backend data makes
 * them show. openNotice builds the notice intent, and loadedUrl reads the address a WebView was
 * last asked to load, so pages are checked without being rendered. Each test then taps by view id
 * or visible text and inspects the top activity, its intent extras or the phone's event log.
 */
package com.prinorio.jobs.notices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.NoticeDetailActivity;
import com.cytabex.ppc.activity.OnlineNewsActivity;
import com.cytabex.ppc.activity.TacticsActivity;
import com.cytabex.ppc.activity.WapLinkActivity;
import com.prinorio.beans.TacticsBean;
import com.prinorio.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Notices (getactivity), the news list (getnewslist) and its article pages, guides. */
public class NoticesTest extends AppTest {

    /** Opens a notice as UIUtils.gotoNoticeActivity does. */
    private Activity openNotice(String id) {
        // The tests vary only notice_id; the title extra stays fixed, which is why the
        // unknown-notice case can still find that title on screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class);
        i.putExtra("notice_id", id);
        i.putExtra("notice_title", "公告");
        return phone.start(i);
    }

    private String loadedUrl(String webViewId) {
        // Robolectric's WebView shadow records the URL passed to it, so this compares the
        // requested address rather than page content.
        return shadowOf((WebView) phone.find(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void noticeOpensAndJumpsToItsTarget() {
        // Notice 1 has a game as its target, so tapping its image must open the game detail with
        // gamecode g01.
        openNotice("1");
        assertTrue(phone.waitFor("星海传说新版本上线", 5000));
        assertTrue(phone.dump().toString().contains("新星域“翡翠星云”开放"));
        phone.tap("notice_iv");
        assertTrue(phone.top() instanceof GameDetailActivity);
        assertEquals("g01", phone.top().getIntent().getStringExtra("gamecode"));

        openNotice("2");
        assertTrue(phone.waitFor("五一充值返利", 5000));
        // The log is read once before the tap so that the read after it holds only what the tap
        // produced.
        phone.events();
        phone.tap("notice_iv");
        // Notice 2 targets a web address, which leaves the app as an intent whose data shows up in
        // the log.
        assertTrue(phone.events().toString().contains("dat=http://www.gamecenter.example/"));
    }

    @Test
    public void unknownNoticeStaysPut() {
        openNotice("x1");
        // An id of x1 never brings up a screen: nothing is on top and an error toast is logged.
        assertTrue(phone.top() == null && phone.events().contains("toast: 未知错误"));
        // Notice 99 opens, but tapping its image leads nowhere, so the same activity and its title
        // remain.
        Activity a = openNotice("99");
        phone.waitMs(1000);
        phone.tap("notice_iv");
        assertTrue(phone.top() == a && phone.find("公告") != null);
    }

    @Test
    public void newsListOpensArticlePage() {
        // The first article has no game, so it opens in the web screen with its title and no
        // goto_game_btn.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), OnlineNewsActivity.class));
        assertTrue(phone.waitFor("五月新游前瞻", 5000));
        assertTrue(phone.find("三国谋略开发者访谈") != null);
        phone.tap("五月新游前瞻");
        assertTrue(phone.top() instanceof WapLinkActivity);
        assertEquals("http://www.gamecenter.example/news/n02.html", loadedUrl("pager_news_web"));
        assertEquals("五月新游前瞻", phone.text("title_tv"));
        assertTrue(phone.find("goto_game_btn") == null);

        // an article about a game leads to the game
        phone.start(new Intent(RuntimeEnvironment.getApplication(), OnlineNewsActivity.class));
        // A fresh list is started on top; this article is tied to a game, so its page offers the
        // button that opens g01.
        assertTrue(phone.waitFor("星海传说2.3版本更新公告", 5000));
        phone.tap("星海传说2.3版本更新公告");
        phone.tap("goto_game_btn");
        assertEquals("g01", phone.top().getIntent().getStringExtra("gamecode"));
    }

    @Test
    public void guidePageLeadsToItsGame() {
        // The guide screen takes its title, page address and game entirely from this bean.
        TacticsBean t = new TacticsBean();
        t.gameCode = "g02";
        t.tacticsTitle = "剑影江湖新手攻略";
        t.tacticWapUrl = "http://www.gamecenter.example/tactics/g02.html";
        Activity guide = phone.start(new Intent(RuntimeEnvironment.getApplication(), TacticsActivity.class)
                .putExtra("tactics", t));
        assertTrue(phone.find("剑影江湖新手攻略") != null);
        assertEquals(t.tacticWapUrl, loadedUrl("tactics_content_wb"));
        phone.tap("tactics_game_btn");
        // The game button opens the game detail and also finishes the guide.
        assertTrue(phone.top() instanceof GameDetailActivity && guide.isDestroyed());
        assertEquals("g02", phone.top().getIntent().getStringExtra("gamecode"));
    }
}
