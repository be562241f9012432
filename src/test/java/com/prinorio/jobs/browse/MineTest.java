/*
 * Checks the Mine tab logged out and logged in. Login state is held both as MainApplication's
 * current user and in AccountSPManager. logOut clears both after every test so the next one starts
 * logged out. The logged-in test changes the backend user's balance after login to show that the
 * tab fetches it again instead of keeping the login value.
 */
package com.prinorio.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.SettingActivity;
import com.pelterel.account.activity.LoginActivity;
import com.prinorio.beans.UserBean;
import com.prinorio.net.beans.User;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.AccountSPManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The Mine tab. */
@Config(qualifiers = "w360dp-h1600dp")
public class MineTest extends Browsing {

    @After
    public void logOut() {
        // Both the in-memory user and the stored session must go. If either stays, the next test
        // would see a logged-in tab.
        MainApplication.setCurUser(null);
        AccountSPManager.logout();
    }

    @Test
    public void loggedOutMineOffersLoginMenuAdAndRecommendedGames() {
        openMain();
        phone.tap("我的");
        assertTrue(phone.waitFor("剑影江湖", 20000));
        // Logged out, the login button is present and the nickname view is absent.
        assertTrue(phone.find("login_btn") != null && phone.find("nickname_tv") == null);
        assertEquals(Arrays.asList("卡券中心", "G币充值", "我的礼包", "我的预约", "我的游戏", "我的消息", "意见反馈", "设置"),
                texts("btn_tv"));
        // the first five of the recommended list
        assertEquals(Arrays.asList("剑影江湖", "疾风忍者", "植物保卫队", "消消乐园", "三国谋略"), texts("game_name_tv"));

        phone.tap("我的礼包"); // needs an account: the login screen first
        assertTrue(phone.top() instanceof LoginActivity);
        // Toasts show up among the phone's events as "toast: " lines. The login screen comes
        // together with one asking to log in first.
        assertTrue(phone.events().contains("toast: 请先登录"));
        phone.back();
        phone.tap("设置");
        assertTrue(phone.top() instanceof SettingActivity);
        phone.back();
        assertTrue(phone.waitFor("mine_adver_img", 10000));
        phone.tap("mine_adver_img");
        assertTrue(phone.top() instanceof GameDetailActivity);
        // The Mine ad opens the detail screen of game g13.
        assertEquals("g13", phone.top().getIntent().getStringExtra(UIUtils.DETAIL_GAME_CODE));
    }

    /** Logged in: nickname and the G-coin balance as the pay account gives it now. */
    @Test
    public void loggedInMineShowsTheUserAndTheBalance() {
        // The user is logged in before the main screen opens. That means a session opened on the
        // backend, stored in AccountSPManager and set as the current user.
        User user = backend.users.get("10001");
        String session = backend.openSession(user);
        AccountSPManager.login(session, user.getUsercode());
        MainApplication.setCurUser(UserBean.convertUser(user, session)); // 128 G-coins at login
        // Balances are kept in hundredths of a G-coin, so 50000 is shown as "500 G币".
        user.setCurrency(50000L); // 500 now
        openMain();
        phone.tap("我的");
        assertTrue(phone.waitFor("玩家一号", 20000));
        assertTrue(phone.waitFor("500 G币", 20000));
        assertEquals(null, phone.find("login_btn"));
        // The stored balance is the value the server gave when the tab loaded, not the one in the
        // UserBean set at login.
        assertEquals(50000L, MainApplication.getUserCurrency());
    }
}
