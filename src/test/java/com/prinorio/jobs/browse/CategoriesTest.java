/*
 * Opens the main screen as a new process would, goes to the categories tab and checks its topic
 * and category names against the backend's data, in screen order. It then checks that a topic
 * opens a GameListActivity that loads its games, and that a category's more link opens a
 * GameListPageActivity. The test runs on a 360 by 1600 dp screen.
 */
package com.prinorio.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytabex.ppc.activity.GameListActivity;
import com.cytabex.ppc.activity.GameListPageActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The categories tab with its topics. */
@Config(qualifiers = "w360dp-h1600dp")
public class CategoriesTest extends Browsing {

    @Test
    public void categoriesShowTopicsAndCategoriesThatOpenTheirLists() {
        openMain();
        phone.tap("分类");
        // The category names are the signal that the tab has loaded, so the topic names are read
        // only after them.
        assertTrue(phone.waitFor("type_name_tv", 20000));
        assertEquals(Arrays.asList("奇幻冒险之旅", "休闲时光", "棋逢对手"), texts("thematic_tv"));
        assertEquals(Arrays.asList("角色扮演", "休闲益智", "动作冒险", "棋牌桌游", "策略塔防"), texts("type_name_tv"));
        assertNull("no failure view once loaded", phone.find("reload_btn"));

        phone.tap("休闲时光");
        assertTrue(phone.top() instanceof GameListActivity);
        assertTrue(phone.waitFor("泡泡龙冒险", 20000));
        // Back returns to the categories tab, so the next tap finds the category row again.
        phone.back();

        phone.tap("type_more_tv"); // 角色扮演
        assertTrue(phone.top() instanceof GameListPageActivity);
    }
}
