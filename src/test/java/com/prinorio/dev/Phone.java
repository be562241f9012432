package com.prinorio.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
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
    private int toastsSeen;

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

    /** What happened since the last call: activities shown, services started, toasts, outside intents. */
    public List<String> events() {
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

    /** Waits up to ms until a view with this id name or text shows; true when it does. */
    public boolean waitFor(String idOrText, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (find(idOrText) == null) {
            if (System.currentTimeMillis() > end) return false;
            waitMs(50);
        }
        return true;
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

    /** Taps the view with this id name, or else the first shown view with this text. */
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

    /** The shown view with this id name (dialog first), or else the first one with this text. */
    public View find(String idOrText) {
        List<View> roots = roots();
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

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private void show(Intent intent, int requestCode) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null || ri.activityInfo == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                events.add("outside app: " + intent);
                return;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            intent = new Intent(intent).setComponent(cn);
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
