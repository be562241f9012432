package com.prinorio.jobs.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.MainActivity;
import com.prinorio.testing.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Starting the app and its main screen for the browse tests. */
abstract class Browsing extends AppTest {

    /**
     * As a new process (the sandbox keeps statics): MainApplication.initApp has not run yet, no
     * receiver is registered, and the main screen opens on its first tab.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(MainApplication.class, "hasInit", false);
        for (String receiver : new String[] {"netstateReceiver", "userBroadcast", "appBroadcast"}) {
            ReflectionHelpers.setStaticField(MainApplication.class, receiver, null);
        }
        ReflectionHelpers.setStaticField(MainActivity.class, "currentTabPosition", 0);
    }

    /** The main screen as the splash opens it, after the launcher's initApp. */
    Activity openMain() {
        newProcess();
        MainApplication.initApp();
        Activity main = phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        closeAd();
        return main;
    }

    /** Closes the main screen's popup ad when it comes. */
    void closeAd() {
        if (phone.waitFor("main_advert_cancel_img", 10000)) {
            phone.tap("main_advert_cancel_img");
        }
    }

    /** The shown texts of the views with this id name, in screen order. */
    List<String> texts(String idName) {
        List<String> out = new ArrayList<>();
        for (View v : phone.shown(idName)) {
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }
}
