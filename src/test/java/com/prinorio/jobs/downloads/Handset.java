package com.prinorio.jobs.downloads;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cytabex.ppc.activity.GameListActivity;
import com.prinorio.dev.Phone;
import com.prinorio.ui.util.UIUtils;

import org.robolectric.RuntimeEnvironment;

/** What the download and my-games tests do on the phone besides tapping. */
public final class Handset {
    private Handset() {
    }

    /** The installed version code of pkg, -1 when it is not installed. */
    public static int version(String pkg) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Waits up to ms until pkg is installed at version. */
    public static boolean waitInstalled(Phone phone, String pkg, int version, long ms) {
        return phone.waitUntil(() -> version(pkg) == version, ms);
    }

    /** Opens game list code (as a list link of the app does) and waits for gameName in it. */
    public static void openList(Phone phone, String code, String gameName) {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class)
                .putExtra(UIUtils.GAME_LISTCODE, code));
        assertTrue(phone.waitFor(gameName, 20000));
    }

    /** Taps the view with this id name in the list row that shows text. */
    public static void tapIn(Phone phone, String text, String id) {
        View v = phone.find(text);
        int res = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        while (v.findViewById(res) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(res).performClick();
        phone.settle();
    }
}
