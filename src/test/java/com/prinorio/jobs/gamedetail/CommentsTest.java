/*
 * Drives the comment tab of GameDetailActivity through the shared phone and backend of AppTest.
 * Each test starts from a cleared game-detail cache with no user. A test then logs a backend user
 * in, installs packages into Robolectric's package manager and opens the page with the extras a
 * game list would pass. One test pages the list, sends a comment and reads it back after a
 * refresh. The other walks the gates met before writing, in order: login, then an installed game,
 * then real-name verification.
 */
package com.prinorio.jobs.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.UserAuthActivity;
import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.cache.GameDetailCache;
import com.prinorio.net.beans.User;
import com.prinorio.testing.AppTest;
import com.prinorio.util.AccountSPManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The comment tab of a game's page: the list, and writing a comment. */
@Config(qualifiers = "w360dp-h740dp")
public class CommentsTest extends AppTest {
    @Before
    public void freshCache() {
        // Clears the cached game detail so a page loaded by an earlier test is not reused here.
        GameDetailCache.getInstance().setGameDetailCache();
        // A null usercode takes the logout path, so every test begins with no account and an empty
        // current user.
        logIn(null);
    }

    /** As a login does: the session in the account store, the user as the current one. */
    private void logIn(String usercode) {
        // An unknown usercode also leaves u null, and so logs out like null does.
        User u = usercode == null ? null : backend.users.get(usercode);
        String sid = u == null ? null : backend.openSession(u);
        if (u == null) {
            AccountSPManager.logout();
        } else {
            AccountSPManager.login(sid, usercode);
        }
        // The same bean goes to both JoloAccoutUtil and BaseApplication, so both places see one
        // user; when logged out it is built from a null user and session.
        UserBean bean = UserBean.convertUser(u, sid);
        JoloAccoutUtil.selectCurUser(bean);
        BaseApplication.setCurUser(bean);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 999;
        // Installs into Robolectric's shadow package manager, where the app's own
        // installed-package lookups find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void openComments(String gameCode) {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("gamecode", gameCode).putExtra("3rd_market", false).putExtra("fromlistcode", "h01"));
        // Waits up to 15 s for the tab labels to appear before tapping the comment tab.
        assertTrue(phone.waitFor("评论", 15000));
        phone.tap("评论");
    }

    private int rows() {
        // The adapter's item count, read at the moment of the call.
        return ((RecyclerView) phone.find("gamedetail_comment_recy")).getAdapter().getItemCount();
    }

    /** Pulls the list down (refresh) or up (more) once the last pull has settled. */
    private void pull(boolean down) {
        SmartRefreshLayout list = (SmartRefreshLayout) phone.find("refreshLayout");
        // waitUntil repeats the call until it returns true; SmartRefreshLayout's autoRefresh and
        // autoLoadMore return false while a pull is still running, so this waits for the list to
        // settle.
        phone.waitUntil(() -> down ? list.autoRefresh() : list.autoLoadMore(), 5000);
    }

    @Test
    public void commentIsSentAndReadBack() {
        logIn("10001");
        install("com.example.game01");
        openComments("g01");
        assertTrue(phone.waitFor("整体不错，推荐", 15000));
        // The first page fills 10 rows; loading more brings 12, so the second page holds 2.
        assertEquals(10, rows());
        pull(false);
        phone.waitUntil(() -> rows() >= 12, 5000);
        assertEquals(12, rows());

        // Opens the write dialog, types the text and confirms; the share offer that follows is
        // dismissed with cancel.
        phone.tap("gamedetail_comment_layout");
        phone.type("dlg_message_et", "星图很美，值得一玩");
        phone.tap("dlg_ok_btn");
        assertTrue(phone.waitFor("评论成功，分享给好友吧？", 15000));
        phone.tap("dlg_cancel_btn");

        // A refresh reloads only the first page, so the count is back to 10 and the new comment
        // shows with the user's name.
        pull(true);
        assertTrue(phone.waitFor("星图很美，值得一玩", 15000));
        assertNotNull(phone.find("玩家一号"));
        assertEquals(10, rows());
    }

    @Test
    public void writingNeedsLoginInstallAndRealName() {
        // Nobody is logged in yet, so the first gate is the login prompt.
        openComments("g01");
        phone.tap("gamedetail_comment_layout");
        assertNotNull(phone.find("登录后才能评论，是否现在登录？"));
        phone.tap("dlg_cancel_btn");

        // User 10001 passes the login gate, but the game is not installed in this test.
        logIn("10001");
        phone.tap("gamedetail_comment_layout");
        assertNotNull(phone.find("您还没有安装该游戏，是否下载？"));
        phone.tap("dlg_cancel_btn");

        // User 10002 with the game installed reaches the real-name prompt, which 10001 never met
        // in the other test.
        logIn("10002");
        install("com.example.game01");
        phone.tap("gamedetail_comment_layout");
        assertNotNull(phone.find("根据国家规定，发表评论前需要完成实名认证。"));
        phone.tap("dlg_cancel_btn");
        // Cancelling the real-name prompt must not open the comment editor.
        assertNull(phone.find("dlg_message_et"));
        phone.tap("gamedetail_comment_layout");
        // Confirming the prompt leads to the real-name screen.
        phone.tap("dlg_ok_btn");
        assertTrue(phone.top() instanceof UserAuthActivity);
    }
}
