/*
 * Covers the logged-in user's message list: reading, the unread mark, deleting, and what survives
 * leaving the screen. The first test logs in from the Mine tab and is taken on to the messages. It
 * reads one message, deletes another, then reopens the list to check that the marks persist. The
 * second test shows an empty list when logged out and a different set for each user.
 */
package com.prinorio.jobs.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cytabex.ppc.activity.MessageActivity;
import com.cytabex.ppc.activity.MessageDetailActivity;
import com.prinorio.gamecenter.R;
import com.prinorio.jobs.Setup;
import com.prinorio.jobs.account.Steps;
import com.prinorio.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The logged-in user's messages (getusermsg, kept in messagelist.db): read, mark, delete. */
public class MessagesTest extends AppTest {

    private void openMessages() {
        // Starts the message screen as whoever is logged in at that moment.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
    }

    /** Whether the row showing this title has the unread dot. */
    private boolean unread(String title) {
        // The title's view sits two levels below its row, so this depends on the row layout's
        // nesting.
        View row = (View) phone.find(title).getParent().getParent();
        // The dot is visible only while the message is unread.
        return row.findViewById(R.id.is_new_msg_iv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void readMarkAndDeleteMessages() {
        // "我的消息" of the Mine tab needs an account: after logging in it goes on to the messages
        Steps.toMain(phone);
        phone.tap("我的");
        phone.tap("我的消息");
        phone.type("login_account_et", "tester1");
        phone.type("login_pwd_et", "123456");
        // The login comes from the messages entry, so the app goes on to MessageActivity once it
        // succeeds.
        phone.tap("login_btn");
        phone.waitUntil(() -> phone.top() instanceof MessageActivity, 5000);
        assertTrue(phone.waitFor("礼包领取成功", 5000));
        assertTrue(unread("礼包领取成功"));

        phone.tap("礼包领取成功");
        assertTrue(phone.top() instanceof MessageDetailActivity);
        assertTrue(phone.waitFor("您领取的星海传说新手礼包兑换码已放入“我的礼包”，请在游戏内兑换。", 3000));
        phone.back();
        // Opening one message clears only its own dot; the other message stays unread.
        assertTrue(!unread("礼包领取成功") && unread("充值到账通知"));

        // Delete works in select mode: enter it, pick a row, then delete.
        phone.tap("select_tv");
        phone.tap("欢迎来到游戏中心");
        phone.tap("btn_delete_tv");
        assertNull(phone.find("欢迎来到游戏中心"));

        // left and opened again: read and deleted marks are kept, nothing is fetched twice
        phone.back();
        phone.back();
        openMessages();
        assertTrue(phone.waitFor("充值到账通知", 5000));
        assertNull(phone.find("欢迎来到游戏中心"));
        assertTrue(!unread("礼包领取成功"));
        // Three messages minus the deleted one leave two rows.
        assertEquals(2, ((android.widget.ListView) phone.find("message_xlv")).getAdapter().getCount());
    }

    @Test
    public void eachUserSeesOwnMessagesOnlyWhenLoggedIn() {
        // Logged out, the list is empty.
        openMessages();
        assertTrue(phone.waitFor("暂无消息", 5000));
        phone.back();

        Setup.logIn(backend, "10001");
        openMessages();
        assertTrue(phone.waitFor("礼包领取成功", 5000));
        phone.back();

        // User 10002 sees its own messages and none of 10001's.
        Setup.logIn(backend, "10002");
        openMessages();
        assertTrue(phone.waitFor("实名认证提醒", 5000));
        assertTrue(phone.find("欢迎来到游戏中心") != null);
        assertNull(phone.find("礼包领取成功"));
    }
}
