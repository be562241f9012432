package com.prinorio.jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytabex.ppc.MainApplication;
import com.prinorio.jobs.AppStart;
import com.cytabex.ppc.receiver.AppBroadcast;
import com.prinorio.backend.Support;
import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.gamecenter.R;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.beans.GameEvent;
import com.prinorio.testing.AppTest;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The first-run report, the hourly notification service, install/uninstall events, error logs. */
public class BackgroundTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Support support;

    @Before
    public void start() {
        phone.wifi(true);
        AppStart.run();
        support = Support.of(backend);
    }

    /**
     * Downloads a game as its download button does, until it is downloaded (or, where the phone's
     * installer saw the app's install request, installed).
     */
    private String download(String code) {
        GameBean game = new GameBean(backend.games.get(code), null);
        AppManagerCenter.startDownload(game);
        phone.waitUntil(() -> {
            int state = AppManagerCenter.getGameAppState(game.gamePkgName, game.gameCode, game.gameVersionCode);
            return state == AppManagerCenter.APP_STATE_DOWNLOADED || state == AppManagerCenter.APP_STATE_INSTALLED;
        }, 40000);
        return game.gamePkgName;
    }

    /** The phone installs the package. */
    private void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, pkg);
    }

    /** What the system sends the app's registered receiver. */
    private void packageBroadcast(String action, String pkg) {
        new AppBroadcast().onReceive(app, new Intent(action, Uri.parse("package:" + pkg)));
        phone.settle();
    }

    private List<GameEvent> uploaded(String code, int event) {
        List<GameEvent> out = new ArrayList<>();
        for (GameEvent e : new ArrayList<>(support.gameEvents)) {
            if (code.equals(e.getGameCode()) && e.getEventCode() == event) out.add(e);
        }
        return out;
    }

    @Test
    public void installAndUninstallKeepMyGamesAndUploadEvents() {
        // the start sent the statistics service's first-run report, and it was answered
        phone.waitUntil(() -> "1".equals(DataStoreUtils.readLocalInfo("z")), 5000);
        assertEquals("1", DataStoreUtils.readLocalInfo("z"));
        install(download("g04"), 120);
        assertTrue(phone.events().contains("toast: 安装包已删除"));
        assertTrue(MyGamesDataSource.getInstance().mygamesContain("com.example.game04"));
        phone.waitUntil(() -> !uploaded("g04", 11).isEmpty(), 5000); // the upload runs on its own
        assertEquals(1, uploaded("g04", 10).size());
        assertEquals(1, uploaded("g04", 11).size());

        shadowOf(app.getPackageManager()).deletePackage("com.example.game04");
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.game04");
        assertFalse(MyGamesDataSource.getInstance().mygamesContain("com.example.game04"));

        // install events wait in the log until the next upload (the next download starts one)
        assertTrue(uploaded("g04", 13).isEmpty());
        AppManagerCenter.startDownload(new GameBean(backend.games.get("g06"), null));
        phone.waitUntil(() -> !uploaded("g04", 13).isEmpty(), 5000);
        assertEquals(1, uploaded("g04", 13).size());
        assertEquals("com.example.game04", uploaded("g04", 13).get(0).getGamePkgName());
    }

    @Test
    public void hourlyServicePostsGameUpdateAndNews() {
        String pkg = download("g04");
        backend.games.get("g04").setGameVerInt(130); // meanwhile a new version is out
        install(pkg, 120); // the app checks the new game's version
        phone.waitUntil(() -> !MyGamesDataSource.getInstance().getUpdateGames().isEmpty(), 5000);
        // the start's own work runs (its version check, its first reminder), then the user leaves
        // the app; the last reminder (they come once a day) is a day old
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(home));
        DataStoreUtils.saveLocalInfo("last_update_notify", String.valueOf(System.currentTimeMillis() - 25 * 3600_000L));

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertEquals(3600_000L, shadowOf(alarms).peekNextScheduledAlarm().interval);
        phone.alarm();
        assertTrue(notified("1" + app.getString(R.string.n_games_update) + "|幻境旅人"));
        // the same run fetched the splash image of the data
        assertEquals(backend.data.getJSONObject("startImage").getString("mainImageDownloadUrl"),
                DataStoreUtils.readLocalInfo("m_img_url"));

        // a later hourly run shows the news the first one fetched
        boolean news = false;
        for (int run = 0; run < 3 && !news; run++) {
            phone.alarm();
            news = notified("星海传说新版本上线|全新星域开放，登录即送限定伙伴。");
        }
        assertTrue(news);
    }

    /** Lets a start of the service run its delayed work (up to 10 s in), then waits for its replies. */
    private boolean notified(String texts) {
        phone.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        return phone.waitUntil(() -> shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()
                .stream().anyMatch(n -> texts.equals(texts(n))), 5000);
    }

    private String texts(Notification n) {
        if (n == null || n.contentView == null) return null;
        android.view.View v = n.contentView.apply(app, new FrameLayout(app));
        return ((TextView) v.findViewById(R.id.noticication_title)).getText() + "|"
                + ((TextView) v.findViewById(R.id.noticication_text)).getText();
    }

    @Test
    public void crashIsUploadedOnNextStart() {
        // the crash handler left its file; the next start shows the crash screen, which sends it
        FileUtils.saveString("java.lang.IllegalStateException: boom", FileUtils.CFG_APP_CRASH_FILE);
        AppStart.run();
        assertEquals("java.lang.IllegalStateException: boom", MainApplication.exceptionInfo.trim());
        phone.launch();
        phone.waitMs(1000);
        assertEquals(1, support.errorLogs.size());
        assertEquals("java.lang.IllegalStateException: boom", support.errorLogs.get(0).getEventErrorInfo().trim());
        assertEquals(119, (int) support.errorLogs.get(0).getEventErrorCode());
    }
}
