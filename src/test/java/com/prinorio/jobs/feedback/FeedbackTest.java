/*
 * Covers feedback logged in, logged out and about a game, plus game reports. After each send the
 * test checks what the backend's Support recorded. AppStart.run comes before every test, and
 * support wraps the same backend the app talks to. Logged in, the settings entry opens
 * FeedbackActivity with its history. Logged out, it opens the FeedbackExActivity form. The two are
 * recorded under different game codes and the form adds the contact to the text. Reports, an empty
 * message and a session the server no longer knows are all checked to send nothing.
 */
package com.prinorio.jobs.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.prinorio.jobs.AppStart;
import com.prinorio.jobs.Setup;
import com.cytabex.ppc.activity.FeedbackActivity;
import com.cytabex.ppc.activity.FeedbackExActivity;
import com.cytabex.ppc.activity.FeedbackGameActivity;
import com.cytabex.ppc.activity.ReportActivity;
import com.cytabex.ppc.activity.SettingActivity;
import com.prinorio.backend.Support;
import com.prinorio.net.beans.Feedback;
import com.prinorio.testing.AppTest;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.AccountSPManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Feedback (logged in and out, about a game) and game reports. */
public class FeedbackTest extends AppTest {
    /**
     * Gives access to the feedback and reports the backend received, in arrival order.
     */
    private Support support;

    @Before
    public void start() {
        AppStart.run();
        support = Support.of(backend);
    }

    /**
     * Every screen here is started by an explicit intent on the test application.
     */
    private Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void loggedInFeedbackShowsHistoryAndSentMessage() {
        // The user is logged in with their user name, and settings then routes to the conversation
        // screen.
        Setup.logIn(backend, "10001", backend.users.get("10001").getUsername());
        phone.start(intent(SettingActivity.class));
        phone.tap("意见反馈");
        assertTrue(phone.top() instanceof FeedbackActivity);
        assertTrue(phone.waitFor("下载总是中断怎么办？", 5000));
        // Both a question and the server's reply from the history are shown.
        assertNotNull(phone.find("您好，请在设置中关闭“仅在Wi-Fi下下载”后重试。"));

        // The message is typed with spaces around it, and the shown message is then looked up
        // without them.
        phone.type("feedback_msg_et", "  游戏列表加载很慢  ");
        phone.tap("feedback_send_btn");
        assertTrue(phone.waitFor("游戏列表加载很慢", 5000));
        // The last recorded item is the one just sent.
        Feedback sent = support.feedback.get(support.feedback.size() - 1);
        assertEquals("10001", sent.getUserCode());
        // Logged-in feedback is filed under the game code "system", and the logged-out form uses
        // "system2".
        assertEquals("system", sent.getGameCode());

        // read back from the server when the screen opens again
        phone.back();
        phone.tap("意见反馈");
        // Reopening the screen reads the history from the server, so the sent message appears
        // again.
        assertTrue(phone.waitFor("游戏列表加载很慢", 5000));
    }

    @Test
    public void loggedOutFormAndGameFormSend() {
        phone.start(intent(SettingActivity.class));
        phone.tap("意见反馈");
        // Logged out, the same settings entry opens the form instead of the conversation.
        assertTrue(phone.top() instanceof FeedbackExActivity);
        phone.type("fedbck_content_et", "希望增加夜间模式");
        phone.type("fedbck_contact_et", "qq 10000");
        phone.tap("feedback_send_btn");
        // Sending closes the form and returns to settings.
        assertTrue(phone.top() instanceof SettingActivity);
        // A short wait lets the send reach the backend before its record is read.
        phone.waitMs(500);
        Feedback f = support.feedback.get(support.feedback.size() - 1);
        // The contact is appended to the content in brackets after a label.
        assertEquals("希望增加夜间模式[联系方式：qq 10000]", f.getMsgContent());
        assertEquals("system2", f.getGameCode());
        // A logged-out sender has no user code.
        assertNull(f.getUserCode());

        // a game's form, as UIUtils.gotoGameFeedbackActivity opens it
        phone.start(intent(FeedbackGameActivity.class).putExtra(FeedbackGameActivity.FEEDBACK_GAMECODE, "g02")
                .putExtra(FeedbackGameActivity.FEEDBACK_GAMENAME, "剑影江湖"));
        // The ticked problem box leads the message, and the typed text follows after a "|"
        // separator, so only that ending is checked.
        phone.tap("unable_load_cb");
        phone.type("game_feedback_et", "第三关卡住");
        phone.tap("feedback_send_btn");
        phone.waitMs(500);
        f = support.feedback.get(support.feedback.size() - 1);
        assertEquals("g02", f.getGameCode());
        assertTrue(f.getMsgContent(), f.getMsgContent().endsWith("|第三关卡住"));
    }

    @Test
    public void loginRulesAndEmptyMessages() {
        // a report needs a login: the screen asks for one and sends nothing
        Bundle b = new Bundle();
        // The game to report is passed as a bundle under UI_BUNDLE_KEY.
        b.putString("report_gamecode", "g03");
        phone.start(intent(ReportActivity.class).putExtra(UIUtils.UI_BUNDLE_KEY, b));
        assertTrue(phone.waitFor("恶意扣费", 5000));
        phone.tap("恶意扣费");
        phone.tap("report_submit_btn");
        // Without a login, submitting shows a dialog asking whether to log in now.
        assertNotNull(phone.find("登录后才能举报，是否现在登录？"));
        assertTrue(support.reports.isEmpty());
        phone.back();
        // Two backs: the first closes the dialog and the second leaves the report screen.
        phone.back();

        // an empty message is not sent
        int before = support.feedback.size();
        // before is taken first, so the checks at the end cover both the blank message and the
        // refused conversation.
        phone.start(intent(FeedbackExActivity.class));
        phone.type("fedbck_content_et", "   ");
        phone.tap("feedback_send_btn");
        // A message of only spaces is refused with a toast.
        assertTrue(phone.events().contains("toast: 请输入反馈内容"));
        phone.back();

        // a session the server no longer has: the conversation is refused and the app drops it
        AccountSPManager.login("expired", "10001");
        // The stored session "expired" is one the backend never opened.
        phone.start(intent(FeedbackActivity.class));
        phone.waitMs(1000);
        // After the refusal, the app has cleared the stored session to an empty string.
        assertEquals("", AccountSPManager.getSession());
        // The count is unchanged, so neither step sent any feedback.
        assertEquals(before, support.feedback.size());
    }

    @Test
    public void reportSubmitsChosenReason() {
        // User 10002 is logged in, and the report must carry that user code.
        Setup.logIn(backend, "10002", backend.users.get("10002").getUsername());
        Bundle b = new Bundle();
        b.putString("report_gamecode", "g03");
        phone.start(intent(ReportActivity.class).putExtra(UIUtils.UI_BUNDLE_KEY, b));
        assertTrue(phone.waitFor("恶意扣费", 5000));
        // The "其他" reason is chosen and the typed text goes with it.
        phone.tap("其他");
        phone.type("game_report_et", "画面有不良内容");
        phone.tap("report_submit_btn");
        phone.waitMs(500);
        assertEquals(1, support.reports.size());
        Support.Report r = support.reports.get(0);
        assertEquals("10002", r.usercode);
        assertEquals("g03", r.gameCode);
        // The chosen reason is sent with id 1 and the typed text as its message.
        assertEquals(1, (int) r.reasons.get(0).getReasonId());
        assertEquals("画面有不良内容", r.reasons.get(0).getReportMsg());
        // After a successful report the report screen is no longer on top.
        assertTrue(phone.top() == null || !(phone.top() instanceof ReportActivity));
    }
}
