package com.prinorio.jobs.notices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cytabex.ppc.activity.JumptoActivity;
import com.cytabex.ppc.service.DownLoadService;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each link JumptoActivity knows opens its screen. */
public class LinksTest extends AppTest {

    /** Opens the link as another app would (prinorio://, through the manifest) or as UIUtils.jumptoActivity does. */
    private Activity open(String link) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // prinorio: links are resolved by package through the manifest filter; any other link is
        // sent to JumptoActivity by class.
        if (link.startsWith("prinorio:")) {
            i.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            i.setClass(RuntimeEnvironment.getApplication(), JumptoActivity.class);
        }
        Activity shown = phone.start(i);
        // JumptoActivity must have handed the link on; if it is still on top, the link was not
        // handled.
        assertTrue(link, !(shown instanceof JumptoActivity));
        return shown;
    }

    private Intent opens(String link, String screen) {
        Activity a = open(link);
        // The link is the failure message, so a wrong screen names the link that opened it.
        assertEquals(link, screen, a.getClass().getSimpleName());
        return a.getIntent();
    }

    private static String wapUrl(Intent i) {
        // Web pages receive their address inside the serializable waplink extra.
        return ((WapLinkBean) i.getSerializableExtra("waplink")).wapUrl;
    }

    @Test
    public void eachLinkOpensItsScreen() {
        // The default of -1 shows when the extra is missing, so 0 proves that p=0 reached the main
        // screen.
        assertEquals(0, opens("prinorio://main?p=0", "MainActivity").getIntExtra("jumptopage", -1));
        assertEquals("g01", opens("prinorio://details?g=g01&id=com.example.game01", "GameDetailActivity")
                .getStringExtra("gamecode"));
        opens("prinorio://search?q=三国", "SearchActivity");
        assertEquals("t01", opens("prinorio://list?l=t01", "GameListActivity").getStringExtra("GAME_LISTCODE"));
        opens("prinorio://gift?g=gf01", "GiftActivity");
        // The url parameter arrives percent-decoded in the page's address.
        assertEquals("http://www.gamecenter.example/news/n01.html", wapUrl(opens(
                "prinorio://webview?url=http%3A%2F%2Fwww.gamecenter.example%2Fnews%2Fn01.html", "WapLinkActivity")));
        opens("prinorio://ticket", "TicketCenterActivityOld");
        // a list link without its code opens an empty list; a web link of another scheme, nothing
        opens("prinorio://list", "GameListActivity");
        Activity list = phone.top();
        phone.start(new Intent(Intent.ACTION_VIEW, Uri.parse("prinorio://webview?url=file%3A%2F%2F%2Fsdcard%2Fpage.html"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // A file-scheme webview link opens nothing, so the top activity is still the list.
        assertTrue(phone.top() == list);
        // An unknown host lands on the main screen.
        opens("prinorio://nothing", "MainActivity");
        // links of other schemes, handed to it by the app
        assertEquals("com.example.game02", opens("market://details?id=com.example.game02", "GameDetailActivity")
                .getStringExtra("gamepkgname"));
        opens("http://www.gamecenter.example/search?q=象棋", "SearchActivity");
        assertEquals("http://www.gamecenter.example/event/5.html",
                wapUrl(opens("http://www.gamecenter.example/event/5.html", "WapLinkActivity")));

        // download: the game is handed to the download service
        Activity before = phone.top();
        phone.start(new Intent(Intent.ACTION_VIEW, Uri.parse("prinorio://download?g=g02&id=com.example.game02"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The download link opens no screen: the top activity stays the same, the download service
        // runs and a toast confirms the queue.
        assertTrue(phone.top() == before && phone.service(DownLoadService.class) != null);
        assertTrue(ShadowToast.showedToast("已加入下载队列"));
    }
}
