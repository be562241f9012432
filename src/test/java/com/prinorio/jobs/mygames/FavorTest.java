/*
 * Writes two favourites straight into the my_favors cache file, then opens the favourites screen
 * to check that it lists them. The test removes one game through its confirm dialog and checks
 * that the file is rewritten without that game and with the other still in it.
 */
package com.prinorio.jobs.mygames;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cytabex.ppc.activity.MyFavorActivity;
import com.prinorio.beans.GameBean;
import com.prinorio.testing.AppTest;
import com.prinorio.ui.datamgr.MyFavorCache;
import com.prinorio.util.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The favourites kept in the cache file are listed; one is removed, and the file with it. */
public class FavorTest extends AppTest {

    @Test
    public void favouritesFromTheCacheFileAreListedAndRemoved() {
        MyFavorCache saved = new MyFavorCache();
        saved.addGame(new GameBean(backend.games.get("g06"), null));
        saved.addGame(new GameBean(backend.games.get("g17"), null));
        // The list is saved as the JSON of a MyFavorCache, in the shape the app reads back.
        FileUtils.saveToSystemData(JSON.toJSONString(saved), "my_favors");
        // The app is launched only after the file is written.
        phone.launch();
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyFavorActivity.class));
        assertTrue(phone.waitFor("消消乐园", 5000));
        assertTrue(phone.find("中国象棋") != null);

        phone.tap("消消乐园");
        phone.tap("del_fav_ll");
        assertTrue(phone.find("确定取消收藏《消消乐园》吗？") != null);
        phone.tap("dlg_ok_btn");
        // Waits for the removal to reach the list and the file.
        phone.waitMs(1500);
        assertTrue(phone.find("消消乐园") == null);
        assertTrue(phone.find("中国象棋") != null);
        String file = FileUtils.readFromSystemData("my_favors");
        // The file content is the failure message, so a failure shows what was written.
        assertFalse(file, file.contains("g06"));
        assertTrue(file.contains("g17"));
    }
}
