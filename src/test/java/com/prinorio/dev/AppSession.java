/*
 * Runs the app interactively under Robolectric. It first starts the activity named by the
 * launch.activity system property, or the manifest's launcher activity when the property is absent
 * or empty. It then reads one action per stdin line, hands it to Phone, and after each action
 * prints the events gathered since the last report and the shown activity. The loop ends on quit
 * or at the end of stdin.
 */
package com.prinorio.dev;

import android.app.Activity;
import android.content.Intent;

import com.prinorio.backend.Backend;
import com.prinorio.backend.FakeInternet;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Not a test of the suite (no *Test name): run by {@link Launch}, it reads actions from stdin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: short lists get room to be dragged
public class AppSession {
    private static final String HELP = "actions: tap <id name[#n]|text> | type <id name> <text> | swipe <id name>"
            + " | drag <id name> up|down | back | wait <ms> | wifi on|off | alarm | dump | shot <file.png> | quit";

    @Rule
    public final FakeInternet net = new FakeInternet(new Backend());

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        String named = System.getProperty("launch.activity");
        if (named != null && !named.isEmpty()) {
            phone.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), named));
        } else {
            phone.launch();
        }
        report(phone);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 3 keeps the rest of the line whole in p[2], so "type query red car"
            // types "red car"; a blank line gives [""] and is skipped without a report.
            String[] p = line.trim().split("\\s+", 3);
            try {
                switch (p[0]) {
                    case "":
                        continue;
                    case "tap":
                        // Uses the whole rest of the line, so text with spaces can be tapped; a
                        // bare "tap" makes substring(4) throw, which is printed as an error below.
                        phone.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        phone.type(p[1], p.length > 2 ? p[2] : "");
                        break;
                    case "swipe":
                        phone.swipe(p[1]);
                        break;
                    case "drag":
                        // Any word but "up" drags down; a missing direction throws an index error,
                        // caught below.
                        phone.drag(p[1], "up".equals(p[2]));
                        break;
                    case "wifi":
                        phone.wifi("on".equals(p[1]));
                        break;
                    case "alarm":
                        phone.alarm();
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "wait":
                        phone.waitMs(Long.parseLong(p[1]));
                        break;
                    case "dump":
                        for (String v : phone.dump()) System.out.println(v);
                        break;
                    case "shot":
                        // Without a file name the picture goes to target/screen.png.
                        System.out.println("saved " + phone.shot(new File(p.length > 1 ? p[1] : "target/screen.png")));
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println(HELP);
                }
            } catch (RuntimeException e) {
                // Only runtime exceptions are caught and the session goes on; a checked exception,
                // such as an I/O failure while writing a shot, ends run() and fails it.
                System.out.println("error: " + e);
            }
            report(phone);
        }
    }

    private static void report(Phone phone) {
        for (String e : phone.events()) System.out.println(e);
        Activity top = phone.top();
        System.out.println("[shown: " + (top == null ? "nothing" : top.getClass().getName()) + "]");
        System.out.flush();
    }
}
