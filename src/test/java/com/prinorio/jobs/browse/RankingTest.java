package com.prinorio.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cytabex.ppc.activity.MainActivity;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The rankings tab. */
@Config(qualifiers = "w360dp-h2400dp")
public class RankingTest extends Browsing {

    @Test
    public void rankingsShowEachListPageByPageAndDownloadFromARow() {
        openMain();
        phone.tap("排行");
        assertTrue(phone.waitFor("item_title_number_tv", 20000));
        assertTrue(phone.find("热门榜") != null && phone.find("好评榜") != null);
        // most commented first: the top three in the grid (second, first, third), the rest numbered
        // from 4, ten a page
        assertEquals(Arrays.asList("消消乐园", "欢乐斗地主", "三国谋略"), texts("game_gridview_tv"));
        List<String> rows = texts("game_name_tv");
        assertEquals(7, rows.size());
        assertEquals("王国守卫", rows.get(0));

        phone.tap("查看更多");
        assertTrue(phone.waitFor("20", 20000));
        assertEquals(17, texts("game_name_tv").size());

        // the user reads on a moment: the screen's own title requests (a cached and a fresh one,
        // each rebuilding the tabs on tab 0) are done before another list is chosen
        phone.waitMs(2000);
        phone.tap("新游榜");
        phone.waitUntil(() -> texts("game_name_tv").get(0).equals("星海传说"), 20000);
        assertEquals(Arrays.asList("欢乐斗地主", "消消乐园", "三国谋略"), texts("game_gridview_tv"));
        assertEquals(Arrays.asList("星海传说", "机甲突击", "剑影江湖", "王国守卫", "极速狂飙", "数独达人", "麻将馆"),
                texts("game_name_tv"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(AppManagerCenter.APP_STATE_UNEXIST, AppManagerCenter.getGameAppState("com.example.game01", "g01", 1));
        phone.tap("game_download_btn"); // 星海传说's row, on mobile data: asked first
        phone.tap("立即下载");
        assertNotEquals(AppManagerCenter.APP_STATE_UNEXIST, AppManagerCenter.getGameAppState("com.example.game01", "g01", 1));
        AppManagerCenter.cancelDownload(DownloadTaskMgr.getInstance().getDownloadGameByPkgname("com.example.game01"));

        phone.back();
        phone.back(); // leaves the app, the process lives on: the main screen reopens on this tab
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(phone.waitFor("item_title_number_tv", 20000));
    }
}
