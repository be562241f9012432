package com.prinorio.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinorio.beans.GameBean;
import com.prinorio.database.PrinorioDatabaseHelper;
import com.prinorio.download.DownloadTaskMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the phone's part for the app under Robolectric: keeps the activity stack (a started
 * activity is shown, a finished one returns to the one below with its result), runs started
 * services, lets time pass for delayed work, and does what a user does on the screen. Used by the
 * start command (AppSession) and by the job tests.
 */
public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private Map<String, String> notificationsSeen = new HashMap<>();
    private final Set<String> shortcutsSeen = new HashSet<>();
    private PermissionsRequest asked;
    private int toastsSeen;

    public Phone() {
        // a phone with its storage in place (downloads go there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        return start(launch);
    }

    public Activity start(Intent intent) {
        show(intent, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * What happened since the last call: activities shown, services started, toasts, outside
     * intents, notifications posted, changed or cancelled, shortcuts pinned.
     */
    public List<String> events() {
        notifications();
        shortcuts();
        List<String> copy = new ArrayList<>(events);
        events.clear();
        return copy;
    }

    /** Runs the main looper and handles started activities and services and finished activities until all is still. */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                changed = true;
            }
            IntentForResult next;
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                show(next.intent, next.requestCode);
                changed = true;
            }
            if (top() != null && shadowOf(top()).getLastRequestedPermission() != asked) {
                allow(top(), asked = shadowOf(top()).getLastRequestedPermission());
                changed = true;
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    finish(c);
                    changed = true;
                }
            }
            if (!changed) break;
        }
        if (ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            events.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Lets ms of time pass: background threads run in real time, the main looper's clock follows. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            try {
                Thread.sleep(Math.min(20, Math.max(1, end - System.currentTimeMillis())));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Lets time pass in steps of 50 ms, up to ms in all, until done holds; true when it does. done
     * is asked before each step and after the last (side effects in it run each time).
     */
    public boolean waitUntil(BooleanSupplier done, long ms) {
        for (long waited = 0; !done.getAsBoolean(); waited += 50) {
            if (waited >= ms) return false;
            waitMs(50);
        }
        return true;
    }

    /** Waits up to ms until a view with this id name or text shows; true when it does. */
    public boolean waitFor(String idOrText, long ms) {
        return waitUntil(() -> find(idOrText) != null, ms);
    }

    /**
     * Connects the phone to Wi-Fi (on) or to mobile data only (off) and sends the connectivity
     * broadcast, so the app's receivers and checks see it.
     */
    public void wifi(boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        int type = on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        int other = on ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
        NetworkInfo active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(type, active);
        shadowOf(cm).setNetworkInfo(other, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                other, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /** The next scheduled alarm goes off now, as when the time it waits for has come. */
    public void alarm() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        if (shadowOf(alarms).peekNextScheduledAlarm() == null) throw new IllegalStateException("no alarm is set");
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        settle();
    }

    /**
     * A finger drags over the view with this id name by most of its height, up or down, as touch
     * events given to that view (whatever floats above it is not in the way); then the scrolling
     * that follows runs out.
     */
    public void drag(String id, boolean up) {
        View v = find(id);
        if (v == null) throw new IllegalArgumentException("nothing shown as " + id);
        float x = v.getWidth() / 2f;
        float from = v.getHeight() * (up ? 0.95f : 0.05f);
        float to = v.getHeight() * (up ? 0.05f : 0.95f);
        v.getViewRootImpl().touchModeChanged(true); // a finger puts the window in touch mode
        shadowOf(Looper.getMainLooper()).idle();
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN, x, from);
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(v, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the finger rests: no fling
        touch(v, down, MotionEvent.ACTION_MOVE, x, to);
        touch(v, down, MotionEvent.ACTION_UP, x, to);
        settle();
    }

    private static void touch(View v, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The phone is turned: the top activity is recreated, as for a configuration change. */
    public void rotate() {
        stack.peek().recreate();
        settle();
    }

    public void back() {
        Activity a = top();
        if (a == null) return;
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
        } else {
            a.onBackPressed();
        }
        settle();
    }

    /**
     * Taps the view with this id name (id#n: the n-th shown one, from 1), or else the first shown
     * view with this text.
     */
    public void tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing shown as " + idOrText);
        View target = v;
        // a tab of a TabLayout takes the tap itself (it selects in performClick, no listener)
        while (!target.hasOnClickListeners() && !(target instanceof TabLayout.TabView)
                && target.getParent() instanceof View) {
            View parent = (View) target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(target);
                list.performItemClick(target, pos, list.getItemIdAtPosition(pos));
                settle();
                return;
            }
            target = parent;
        }
        (target.hasOnClickListeners() || target instanceof TabLayout.TabView ? target : v).performClick();
        settle();
    }

    /** Swipes the pager with this id name to its next page, as a finger does. */
    public void swipe(String id) {
        View v = find(id);
        if (!(v instanceof ViewPager)) throw new IllegalArgumentException("no pager " + id);
        ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + 1);
        settle();
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof TextView)) throw new IllegalArgumentException("no text field " + id);
        ((TextView) v).setText(text);
        settle();
    }

    /**
     * The shown view with this id name (dialog first; id#n: the n-th shown one, from 1), or else
     * the first one with this text.
     */
    public View find(String idOrText) {
        List<View> roots = roots();
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(idOrText);
        if (nth.matches() && app.getResources().getIdentifier(nth.group(1), "id", app.getPackageName()) != 0) {
            List<View> shown = shown(nth.group(1));
            int n = Integer.parseInt(nth.group(2));
            return n >= 1 && n <= shown.size() ? shown.get(n - 1) : null;
        }
        for (View root : roots) {
            int id = root.getResources().getIdentifier(idOrText, "id", app.getPackageName());
            View v = id == 0 ? null : root.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        for (View root : roots) {
            View v = byText(root, idOrText);
            if (v != null) return v;
        }
        return null;
    }

    /** The shown views with this id name, in screen order (a shown dialog first). */
    public List<View> shown(String id) {
        int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
        List<View> shown = new ArrayList<>();
        for (View root : roots()) withId(root, res, shown);
        return shown;
    }

    /** The text of the shown text view with this id name, or else with this text. */
    public String text(String idOrText) {
        return String.valueOf(((TextView) find(idOrText)).getText());
    }

    /** The first web view in the top activity's window, or null. */
    public WebView webView() {
        return top() == null ? null : webView(top().getWindow().getDecorView());
    }

    /** One line per shown view: class, id name, text. */
    public List<String> dump() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) dump(root, "", out);
        return out;
    }

    public File shot(File f) throws Exception {
        View root = roots().get(0);
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = f.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsoluteFile();
    }

    /** The intents started for other apps (installed games, the browser...), oldest first. */
    public List<Intent> outsideIntents() {
        return new ArrayList<>(outside);
    }

    public Service service(Class<? extends Service> cls) {
        ServiceController<? extends Service> c = services.get(cls.getName());
        return c == null ? null : c.get();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** The latest dialog still showing, unless an activity below the top one left it. */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity && c != top() ? null : d;
    }

    /** Adds an event for each notification posted, changed or cancelled since the last look. */
    private void notifications() {
        Map<String, String> now = new LinkedHashMap<>();
        for (StatusBarNotification n : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            now.put(n.getTag() + "#" + n.getId(), texts(n.getNotification()));
        }
        for (Map.Entry<String, String> n : now.entrySet()) {
            String before = notificationsSeen.get(n.getKey());
            if (!n.getValue().equals(before)) {
                events.add((before == null ? "notification: " : "notification changed: ") + n.getValue());
            }
        }
        for (Map.Entry<String, String> n : notificationsSeen.entrySet()) {
            if (!now.containsKey(n.getKey())) events.add("notification cancelled: " + n.getValue());
        }
        notificationsSeen = now;
    }

    /** Title and text of a notification, from its extras or else its own view. */
    private String texts(Notification n) {
        List<String> texts = new ArrayList<>();
        for (String key : new String[] { Notification.EXTRA_TITLE, Notification.EXTRA_TEXT }) {
            CharSequence t = n.extras.getCharSequence(key);
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString());
        }
        if (texts.isEmpty() && n.contentView != null) {
            texts(n.contentView.apply(app, new FrameLayout(app)), texts);
        }
        return texts.isEmpty() ? "(no title or text)" : String.join(" | ", texts);
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Adds an event for each shortcut the app pinned on the home screen since the last look. */
    private void shortcuts() {
        for (ShortcutInfo s : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if (shortcutsSeen.add(s.getId())) {
                Intent target = s.getIntent();
                events.add("shortcut pinned: " + s.getShortLabel() + " -> "
                        + (target == null || target.getComponent() == null ? target : target.getComponent().getClassName()));
            }
        }
    }

    private void show(Intent intent, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) || install(intent)) {
            return; // the permission dialog: answered in settle
        }
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null || ri.activityInfo == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                events.add("outside app: " + intent);
                outside.add(intent);
                return;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            intent = new Intent(intent).setComponent(cn);
        }
        if (!app.getPackageName().equals(cn.getPackageName())) {
            events.add("outside app: " + intent);
            outside.add(intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            events.add("not in the build: " + cn.getClassName());
            return;
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        requestCodes.push(requestCode);
        events.add("shown: " + cls.getName());
        c.setup();
    }

    private void finish(ActivityController<? extends Activity> c) {
        boolean wasTop = stack.peek() == c;
        List<ActivityController<? extends Activity>> all = new ArrayList<>(stack);
        int index = all.indexOf(c);
        List<Integer> codes = new ArrayList<>(requestCodes);
        int requestCode = codes.get(index);
        stack.remove(c);
        codes.remove(index);
        requestCodes.clear();
        requestCodes.addAll(codes);
        Activity done = c.get();
        if (wasTop) c.pause().stop();
        c.destroy();
        events.add("finished: " + done.getClass().getName());
        if (index < all.size() - 1) {
            ActivityController<? extends Activity> below = all.get(index + 1);
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
            }
            if (wasTop) below.restart().resume();
        }
    }

    /** The user answers a permission request: allowed. */
    private void allow(Activity a, PermissionsRequest r) {
        if (r == null) return;
        shadowOf(app).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        events.add("permission allowed: " + String.join(", ", r.requestedPermissions));
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
    }

    /**
     * The system installer's part: an install intent (ACTION_INSTALL_PACKAGE, or ACTION_VIEW of an
     * APK) for a package the app downloaded installs it at once. The served bytes are no real APK,
     * so package, version and launcher activity come from the app's download record (table_game,
     * by the file name: game code + .apk); then PACKAGE_ADDED is broadcast. Other APKs are
     * reported as outside the app. False when the intent is no install.
     */
    private boolean install(Intent intent) {
        boolean apk = "application/vnd.android.package-archive".equals(intent.getType());
        if (!Intent.ACTION_INSTALL_PACKAGE.equals(intent.getAction())
                && !(Intent.ACTION_VIEW.equals(intent.getAction()) && apk)) {
            return false;
        }
        String file = intent.getData() == null ? "" : String.valueOf(intent.getData().getLastPathSegment());
        String code = file.endsWith(".apk") ? file.substring(0, file.length() - 4) : file;
        String pkg = null, activity = null, label = null;
        int version = 0;
        try (Cursor c = PrinorioDatabaseHelper.query(PrinorioDatabaseHelper.TABLE_GAME,
                new String[] { "pkg_name", "version_code", "class_name", "game_name" }, "game_code=?",
                new String[] { code }, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                pkg = c.getString(0);
                version = c.getInt(1);
                activity = c.getString(2);
                label = c.getString(3);
            }
        }
        if (pkg == null) {
            events.add("outside app: installer for " + intent.getData());
            outside.add(intent);
            return true;
        }
        GameBean game = DownloadTaskMgr.getInstance().getDownloadGameByPkgname(pkg);
        install(pkg, version, game == null ? null : game.gameVer, activity, label);
        return true;
    }

    /**
     * Installs a package (its launcher activity named, or null) as the system installer does, and
     * broadcasts PACKAGE_ADDED; also for a game the user installed elsewhere.
     */
    public void install(String pkg, int version, String versionName, String activity, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        PackageManager pm = app.getPackageManager();
        boolean replacing;
        try {
            replacing = pm.getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            replacing = false;
        }
        shadowOf(pm).installPackage(info);
        if (activity != null) {
            ComponentName main = new ComponentName(pkg, activity);
            shadowOf(pm).addActivityIfNotPresent(main);
            if (pm.getLaunchIntentForPackage(pkg) == null) {
                IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
                launcher.addCategory(Intent.CATEGORY_LAUNCHER);
                shadowOf(pm).addIntentFilterForActivity(main, launcher);
            }
        }
        events.add("installed: " + pkg + " version " + version);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
    }

    private void startService(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            events.add("outside app: " + intent);
            return;
        }
        ServiceController<? extends Service> c = services.get(name);
        try {
            if (c == null) {
                c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, c);
                events.add("service: " + name);
            }
            c.withIntent(intent).startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            events.add("not in the build: " + name);
        }
    }

    private static View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void withId(View v, int id, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static void dump(View v, String indent, List<String> out) {
        if (!v.isShown()) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        }
        out.add(sb.toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }
}
