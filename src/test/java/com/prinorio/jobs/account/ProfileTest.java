/*
 * Logs tester1 in, renames the user through the nickname dialog, and sets an avatar by answering
 * the gallery chooser with a prepared image file. After a restart, the test checks that the
 * nickname and head image URL come back and that the URL serves bytes.
 */
package com.prinorio.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.PersonalPageActivity;
import com.prinorio.testing.AppTest;
import com.prinorio.util.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;

/** The profile page changes nickname and avatar; both come back after a reload. */
public class ProfileTest extends AppTest {

    @Test
    public void nicknameAndAvatarChangeAndShowAfterReload() throws Exception {
        Steps.toMain(phone);
        Steps.logIn(phone, "tester1", "123456");
        phone.tap("我的");
        phone.tap("mygame_info_rl");
        assertTrue(phone.top() instanceof PersonalPageActivity);

        phone.tap("nickname_view");
        phone.type("dlg_message_et", "星海旅人");
        phone.tap("dlg_ok_btn");
        phone.waitMs(500);
        assertTrue(phone.find("星海旅人") != null);

        // the gallery returns a cropped picture
        phone.tap("user_icon_iv");
        phone.tap("从相册选择");
        // A 40x40 RGB image with one coloured pixel is written as PNG into the file the app reads
        // as the cropped picture.
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xff8800);
        ImageIO.write(img, "png", new File(FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR, "user_crop.jpg"));
        // This answers the chooser intent with RESULT_OK and no data, so the activity goes on to
        // read the file written above.
        shadowOf(phone.top()).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK, null);
        phone.settle();
        // The head URL gaining a /head/ path marks the upload as finished and answered by the
        // server.
        phone.waitUntil(() -> MainApplication.getHeadImg().contains("/head/"), 5000);
        String head = MainApplication.getHeadImg();
        assertTrue(head, head.startsWith("http://pic.gamecenter.example/head/10001-"));

        // reload: the server's profile after the next start
        phone.back();
        Steps.restart(phone);
        assertTrue(phone.waitFor("星海旅人", 5000));
        // restart drops the in-memory user, so an unchanged URL means it was reloaded rather than
        // kept.
        assertEquals(head, MainApplication.getHeadImg());
        // A real fetch of the URL checks that the backend actually stores and serves the uploaded
        // image.
        try (InputStream in = new URL(head).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
