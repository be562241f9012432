/*
 * Covers both routes to real-name verification. tester3's profile opens the native
 * VerifiedActivity; a valid name and card set realnameType to 1 in memory and on the backend. For
 * tester2, the native form is first started directly to check when submit is enabled and that a
 * bad card is refused. The profile then opens the web form, which is fetched and posted over plain
 * HTTP as the web view would, and the backend then marks the user verified.
 */
package com.prinorio.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.UserAuthActivity;
import com.cytabex.ppc.activity.VerifiedActivity;
import com.prinorio.testing.AppTest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The real-name form submits; the user is then verified. */
public class RealNameTest extends AppTest {

    @Test
    public void realNameFormSubmits() {
        Steps.toMain(phone);
        Steps.logIn(phone, "tester3", "112233");
        // the profile opens the native form for realnameType 3
        phone.tap("我的");
        phone.tap("mygame_info_rl");
        phone.tap("name_auth");
        assertTrue(phone.top() instanceof VerifiedActivity);
        // The form shows the logged-in username.
        assertTrue(phone.find("tester3") != null);
        phone.type("jolo_verified_name_tv", "李明");
        phone.type("jolo_verified_card_number_tv", "11010519900307123X");
        Steps.tapForToast(phone, "jolo_verified_btn", "实名认证成功");
        // On success the form closes itself.
        assertTrue(!(phone.top() instanceof VerifiedActivity));
        // The in-memory user holds an int while the backend record holds a Short, hence the two
        // different comparisons.
        assertEquals(1, MainApplication.getCurUser().realnameType);
        assertEquals(Short.valueOf((short) 1), backend.users.get("10003").getRealnameType());
    }

    @Test
    public void cardIsCheckedAndTheWebPageSubmitsToo() throws Exception {
        Steps.toMain(phone);
        Steps.logIn(phone, "tester2", "654321");
        // Starting the form directly with the username extra skips the profile entry, which for
        // tester2 leads to the web form instead.
        phone.start(new Intent(phone.top(), VerifiedActivity.class).putExtra("AUTH_USERNAME_KEY", "tester2"));
        // the number first, then the name: either field's edit enables submit
        phone.type("jolo_verified_card_number_tv", "1101051990");
        phone.type("jolo_verified_name_tv", "李明");
        // The card number is too short, yet submit is enabled; the card is only checked on submit.
        assertTrue(phone.find("jolo_verified_btn").isEnabled());
        Steps.tapForToast(phone, "jolo_verified_btn", "身份证号码不正确");
        // A rejected card leaves the backend record unverified (0).
        assertEquals(Short.valueOf((short) 0), backend.users.get("10002").getRealnameType());
        phone.back();

        // the profile opens the web form for a user not yet verified
        phone.tap("我的");
        phone.tap("mygame_info_rl");
        phone.tap("name_auth");
        assertTrue(phone.top() instanceof UserAuthActivity);
        // The URL the WebView last loaded carries the username as a query parameter.
        String url = shadowOf(phone.webView()).getLastLoadedUrl();
        assertEquals("http://m.gamecenter.example/getrealnameauth.html?username=tester2", url);
        // A null form makes this a GET; the page must contain an HTML form.
        assertTrue(http(url, null).contains("<form"));
        // The body is form-urlencoded with username, realname and card fields; the reply text
        // confirms the verification.
        assertTrue(http(url, "username=tester2&realname=%E6%9D%8E%E6%98%8E&card=11010519900307123X")
                .contains("已进行实名认证"));
        // The POST alone, with no app code involved, updated the backend record.
        assertEquals(Short.valueOf((short) 1), backend.users.get("10002").getRealnameType());
    }

    /** What the web view would fetch: GET, or POST of a form. */
    private static String http(String url, String form) throws Exception {
        // HttpURLConnection uses GET by default; setting doOutput below turns the request into a
        // POST.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            // Closing the stream finishes the request body before the response is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws for HTTP error statuses, so a failed request fails the test
        // instead of returning an error page.
        try (InputStream in = c.getInputStream()) {
            // The response is decoded as UTF-8 whatever charset the server declares.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
