package com.dranonix.easylive.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The phone's screen and finger for the start command (tools/start.sh), not a test: Robolectric boots the
 * app from its manifest (Application.onCreate), opens the LAUNCHER activity on a w360dp-h800dp screen and
 * then follows typed commands (from the file in system property start.script, or stdin):
 * show | click &lt;id-name|text&gt; | type &lt;id-name&gt; &lt;text&gt; | back | wait &lt;ms&gt; | shot &lt;file.png&gt; | quit,
 * pick &lt;file&gt; (answers the picker the app opened with that file), drag &lt;from&gt; to &lt;to&gt; (hold a row, move it onto another), tap &lt;view&gt; &lt;x%&gt; &lt;y%&gt; (a point of a drawn view),
 * screen &lt;qualifiers&gt; (the screen size for the screens opened after it), turn &lt;id-name&gt; &lt;value&gt; (a number picker or wheel),
 * restart (the person closes the app and opens it again), open &lt;activity class&gt; [key=value ...] (a calling app's startActivity).
 * click notification:&lt;n|text&gt; (taps a posted notification: "show" lists them by number, title and text).
 * It does only what a finger on a phone can: show lists the views a person sees (visible, with a size); click
 * reaches a shown view on the screen (scrolled to in its list), goes to the clickable view under it and does
 * nothing on a disabled or unclickable one; back is the back key through the window's key dispatch; after
 * each command the windows are laid out and drawn. The app's own relaunch (AppUtils.relaunchApp, see
 * ShadowRelaunch) restarts it on the data it kept instead of ending the run.
 * It follows every activity the app starts. Surefire leaves it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp", shadows = ShadowRelaunch.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {
    private final PrintStream out = System.out;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Toast lastToast;
    /** The last intent the app started outside itself (a picker), answered by the "pick" command. */
    private Intent picker;
    private Activity pickerFrom;
    /** The app's LAUNCHER activity, opened at start and at each restart. */
    private Intent launcher;
    /** Set when the app relaunches itself (ShadowRelaunch); the host then restarts it. */
    static volatile boolean relaunch;
    private Bitmap frame;
    private String drawError;

    @Test
    public void drive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        out.println("application: " + app.getClass().getName());
        // The phone's log buffer, read by its logcat command (tools/phone/logcat)
        Logcat.tee(System.getenv("START_LOGCAT_FILE"));
        StandIns.start(app);
        StandIns.online(app);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // the phone has an Android id; the app reads it through Settings.System, which on a phone hands
        // that key on to Settings.Secure (login devices, account cancellation)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f2b8c9d1e3a4b60");
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f2b8c9d1e3a4b60");
        // The phone's shared storage is mounted with 32 GB free (downloads check the space)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
                16 * 1024 * 1024, 8 * 1024 * 1024, 8 * 1024 * 1024);
        // The app runs as this process (it counts its open files under /proc/<pid>/fd)
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // -Dstart.wifi=SSID: the phone is joined to that Wi-Fi network (Wi-Fi on, connected, seen in a scan)
        String ssid = System.getProperty("start.wifi", "");
        if (!ssid.isEmpty()) {
            android.net.wifi.WifiManager wifi = app.getSystemService(android.net.wifi.WifiManager.class);
            wifi.setWifiEnabled(true);
            android.net.wifi.WifiInfo joined = org.robolectric.shadows.ShadowWifiInfo.newInstance();
            shadowOf(joined).setSSID(ssid);
            shadowOf(joined).setBSSID("02:00:00:00:01:00");
            shadowOf(joined).setFrequency(2437);
            // the phone's address on that network: this machine
            shadowOf(joined).setInetAddress(java.net.InetAddress.getLoopbackAddress());
            shadowOf(wifi).setConnectionInfo(joined);
            android.net.wifi.ScanResult seen = new android.net.wifi.ScanResult();
            seen.SSID = ssid;
            seen.BSSID = "02:00:00:00:01:00";
            seen.capabilities = "[WPA2-PSK-CCMP][ESS]";
            seen.frequency = 2437;
            seen.level = -50;
            shadowOf(wifi).setScanResults(java.util.Collections.singletonList(seen));
            // -Dstart.wifi.hotspot=SSID: a device's own hotspot is also in range (a Wi-Fi camera after reset)
            String hotspot = System.getProperty("start.wifi.hotspot", "");
            if (!hotspot.isEmpty()) {
                android.net.wifi.ScanResult ap = new android.net.wifi.ScanResult();
                ap.SSID = hotspot;
                ap.BSSID = "02:00:00:00:02:00";
                ap.capabilities = "[WPA2-PSK-CCMP][ESS]";
                ap.frequency = 2412;
                ap.level = -40;
                shadowOf(wifi).setScanResults(java.util.Arrays.asList(seen, ap));
            }
            android.net.NetworkInfo onWifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, onWifi);
            shadowOf(cm).setActiveNetworkInfo(onWifi);
            // that Wi-Fi reaches the internet too (validated), as the network before it did
            StandIns.online(app);
        }
        // MediaPlayer.create (alert sounds) needs to know a media's length: any source plays 1 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            out.println("no LAUNCHER activity in the manifest");
            return;
        }
        ActivityInfo info = found.get(0).activityInfo;
        launcher.setComponent(new ComponentName(info.packageName, info.name));
        open(launcher);
        settle(200);
        show();

        String script = System.getProperty("start.script", "");
        BufferedReader in = new BufferedReader(script.isEmpty() || script.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(script));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                if (!run(line)) {
                    break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                out.println("error: " + t);
                for (Throwable c = t.getCause(); c != null; c = c.getCause()) {
                    out.println("  caused by: " + c);
                }
            }
        }
        out.println("bye");
    }

    private boolean run(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "show":
                show();
                return true;
            case "click": {
                if (line.substring(5).trim().startsWith("notification:")) {
                    // The finger taps a posted notification (by its number in "show" or a text)
                    tapNotification(line.substring(5).trim().substring("notification:".length()).trim());
                    return true;
                }
                View v = find(line.substring(5).trim());
                if (v == null) {
                    out.println("no view: " + line.substring(5).trim());
                } else {
                    click(v);
                    settle(100);
                    show();
                }
                return true;
            }
            case "type": {
                View v = w.length > 1 ? find(w[1]) : null;
                if (!(v instanceof TextView)) {
                    out.println("no text field: " + (w.length > 1 ? w[1] : ""));
                } else {
                    ((TextView) v).setText(w.length > 2 ? w[2] : "");
                    settle(0);
                    out.println(name(v) + " = \"" + ((TextView) v).getText() + "\"");
                }
                return true;
            }
            case "back":
                back();
                settle(100);
                show();
                return true;
            case "wait":
                settle(w.length > 1 ? Long.parseLong(w[1]) : 1000);
                show();
                return true;
            case "shot":
                shot(w.length > 1 ? w[1] : "screen.png");
                return true;
            case "pick": {
                // the person picks a file in the system's picker (album, files) that the app opened
                if (picker == null || pickerFrom == null || pickerFrom.isDestroyed()) {
                    out.println("no picker open");
                } else {
                    Intent picked = new Intent().setData(android.net.Uri.fromFile(new File(line.substring(4).trim())));
                    shadowOf(pickerFrom).receiveResult(picker, Activity.RESULT_OK, picked);
                    picker = null;
                    settle(100);
                    show();
                }
                return true;
            }
            case "drag": {
                // the person holds a row and drags it onto another (drag-to-sort lists): drag <from> to <to>
                String[] ends = line.substring(4).trim().split("\\s+to\\s+", 2);
                View from = find(ends[0]);
                View to = ends.length > 1 ? find(ends[1]) : null;
                if (from == null || to == null) {
                    out.println("no view: " + (from == null ? ends[0] : ends.length > 1 ? ends[1] : "(to ...)"));
                } else {
                    drag(from, to);
                    show();
                }
                return true;
            }
            case "slide": {
                // the person moves a slider to a value: slide <id> <value>
                View v = w.length > 1 ? find(w[1]) : null;
                if (!(v instanceof android.widget.SeekBar) || w.length < 3) {
                    out.println("no slider: " + (w.length > 1 ? w[1] : ""));
                } else {
                    ((android.widget.SeekBar) v).setProgress(Integer.parseInt(w[2].trim()));
                    settle(0);
                    out.println(name(v) + " = " + ((android.widget.SeekBar) v).getProgress());
                }
                return true;
            }
            case "tap": {
                // a finger tap at a point of a drawn view (calendar, time line): tap <id-name|text> <x%> <y%>
                String[] t = line.substring(3).trim().split("\\s+");
                View v = t.length >= 3 ? find(String.join(" ", java.util.Arrays.copyOf(t, t.length - 2))) : null;
                if (v == null) {
                    out.println("no view: " + line.substring(3).trim());
                } else {
                    tap(v, Float.parseFloat(t[t.length - 2]), Float.parseFloat(t[t.length - 1]));
                    show();
                }
                return true;
            }
            case "screen": {
                // the phone's screen from here on (Robolectric qualifiers, e.g. w360dp-h800dp): screens opened later use it
                RuntimeEnvironment.setQualifiers("+" + (w.length > 1 ? w[1] : ""));
                out.println("screen qualifiers: " + RuntimeEnvironment.getQualifiers());
                return true;
            }
            case "join": {
                // the person picks a Wi-Fi network in range in the phone's "connect to device" dialog
                // (the network an app asked for): the phone joins it and tells the app's network requests
                join(line.substring(4).trim());
                settle(100);
                show();
                return true;
            }
            case "time": {
                // The person turns a time picker to a time: time <id> HH:mm
                View v = w.length > 1 ? find(w[1]) : null;
                String[] hm = w.length > 2 ? w[2].trim().split(":") : new String[0];
                if (!(v instanceof android.widget.TimePicker) || hm.length != 2) {
                    out.println("no time picker: " + (w.length > 1 ? w[1] : ""));
                } else {
                    ((android.widget.TimePicker) v).setHour(Integer.parseInt(hm[0]));
                    ((android.widget.TimePicker) v).setMinute(Integer.parseInt(hm[1]));
                    settle(0);
                    out.println(name(v) + " = " + w[2].trim());
                }
                return true;
            }
            case "turn": {
                // the person turns a number picker or a wheel to a value: turn <id-name> <value>
                View v = w.length > 1 ? find(w[1]) : null;
                if (v == null || w.length < 3) {
                    out.println("no picker: " + (w.length > 1 ? w[1] : ""));
                } else {
                    turn(v, w[2].trim());
                }
                return true;
            }
            case "restart":
                // the person closes the app (swiped away from the recent apps) and opens it again
                restart();
                settle(200);
                show();
                return true;
            case "swipe": {
                // a finger swipes across a view (pagers): swipe <id-name|text> left|right
                String[] t = line.substring(5).trim().split("\\s+");
                View v = t.length >= 2 ? find(String.join(" ", java.util.Arrays.copyOf(t, t.length - 1))) : null;
                if (v == null) {
                    out.println("no view: " + line.substring(5).trim());
                } else {
                    swipe(v, "left".equals(t[t.length - 1]));
                    show();
                }
                return true;
            }
            case "open": {
                // what a calling app's startActivity does, for library screens the app itself never starts:
                // open <activity class> [key=value ...]; true and false are boolean extras, the rest strings
                String[] t = line.substring(4).trim().split("\\s+");
                Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), t[0]);
                for (String kv : java.util.Arrays.copyOfRange(t, 1, t.length)) {
                    String[] p = kv.split("=", 2);
                    String v = p.length > 1 ? p[1] : "";
                    if (v.equals("true") || v.equals("false")) {
                        i.putExtra(p[0], Boolean.parseBoolean(v));
                    } else {
                        i.putExtra(p[0], v);
                    }
                }
                current().startActivity(i);
                settle(100);
                show();
                return true;
            }
            case "quit":
            case "exit":
                return false;
            default:
                out.println("commands: show | click <id-name|text> | type <id-name> <text> | back | wait <ms> | shot <file.png>"
                        + " | tap | swipe | drag | slide | time | turn | pick | join | screen | open | restart | quit");
                return true;
        }
    }

    /** The phone joins the Wi-Fi network ssid if a scan sees it, and answers the apps' network requests with it. */
    private void join(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        android.net.wifi.WifiManager wifi = app.getSystemService(android.net.wifi.WifiManager.class);
        android.net.wifi.ScanResult found = null;
        for (android.net.wifi.ScanResult r : wifi.getScanResults()) {
            if (r.SSID.equals(ssid)) {
                found = r;
            }
        }
        if (found == null) {
            out.println("no Wi-Fi in range: " + ssid);
            return;
        }
        android.net.wifi.WifiInfo joined = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(ssid);
        shadowOf(joined).setBSSID(found.BSSID);
        shadowOf(joined).setFrequency(found.frequency);
        shadowOf(joined).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(joined);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        android.net.Network network = cm.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            cb.onAvailable(network);
        }
        app.sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo()));
        out.println("joined Wi-Fi " + ssid);
    }

    /** Runs the main looper (and lets background threads post back), advancing the clock by ms. */
    private void settle(long ms) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long step = 50;
        long done = 0;
        long busy = 0;
        do {
            main.idle();
            follow();
            // the phone's clock does not run ahead of the network: the app's requests in flight answer first
            for (; busy < 3000 && networkBusy(); busy += 10) {
                Thread.sleep(10);
                main.idle();
                follow();
            }
            frame(false);
            if (relaunch) {
                // the app relaunched itself (AppUtils.relaunchApp): its process ends and it opens anew
                relaunch = false;
                restart();
            }
            if (done < ms) {
                Thread.sleep(Math.min(step, 20));
                main.idleFor(Duration.ofMillis(step));
            }
            done += step;
        } while (done < ms);
        main.idle();
        follow();
        frame(true);
    }

    /**
     * A frame of the phone's screen: each window shown (activity, dialog, popup) is laid out by the looper's
     * traversals and drawn here when it changed (views that compute values in onDraw get them), or always at
     * the end of a command.
     */
    private void frame(boolean always) {
        for (View root : roots()) {
            if (root.getWidth() <= 0 || root.getHeight() <= 0 || !(always || root.isDirty())) {
                continue;
            }
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            try {
                root.draw(new Canvas(frame));
            } catch (RuntimeException e) {
                if (!String.valueOf(e).equals(drawError)) {
                    out.println("error: drawing " + root.getClass().getSimpleName() + ": " + e);
                }
                drawError = String.valueOf(e);
            }
        }
    }

    /**
     * The app's process ends and it opens again at its LAUNCHER activity (the person closes and reopens it,
     * or the app relaunches itself): its activities, dialogs and popups go; a new Application instance starts
     * on the same data (preferences, files, databases), and the stand-in servers keep what they hold.
     */
    private void restart() {
        out.println("(the app closes and opens again)");
        for (boolean top = true; !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> c = stack.pop();
            if (!c.get().isDestroyed()) {
                c.get().finish();
                if (top && !c.get().isFinishing()) {
                    c.pause().stop();
                }
                c.destroy();
            }
        }
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) {
            p.dismiss();
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        picker = null;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the old process was starting goes with it
        }
        Application old = RuntimeEnvironment.getApplication();
        Application app;
        try {
            app = old.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Context.class, old.getBaseContext()));
        RuntimeEnvironment.application = app;
        Object thread = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.app.ActivityThread.class, "currentActivityThread");
        org.robolectric.util.ReflectionHelpers.setField(thread, "mInitialApplication", app);
        // the utilcodex library's init provider runs in the new process before the application
        com.blankj.utilcode.util.Utils.init(app);
        app.onCreate();
        open(launcher);
    }

    /** An HTTP request of the app in flight: OkHttp names its worker thread after the call while it runs. */
    private static boolean networkBusy() {
        ThreadGroup g = Thread.currentThread().getThreadGroup();
        while (g.getParent() != null) {
            g = g.getParent();
        }
        Thread[] all = new Thread[g.activeCount() + 16];
        for (int i = 0, n = g.enumerate(all); i < n; i++) {
            if (all[i].getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Opens each activity the app has started since the last look, and drops the finished ones. */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (int guard = 0; guard < 10; guard++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current() != null) {
                next = shadowOf(current()).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && current() != null) {
                grant(current());
                continue;
            }
            if (next.getComponent() == null) {
                List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(next, 0);
                if (r.isEmpty()) {
                    out.println("(started outside the app: " + next + ")");
                    picker = next;
                    pickerFrom = current();
                    continue;
                }
                next.setComponent(new ComponentName(r.get(0).activityInfo.packageName, r.get(0).activityInfo.name));
            }
            open(next);
        }
        while (!stack.isEmpty() && (stack.peek().get().isFinishing() || stack.peek().get().isDestroyed())) {
            ActivityController<? extends Activity> done = stack.pop();
            if (!done.get().isDestroyed()) {
                done.pause().stop().destroy();
            }
            if (!stack.isEmpty()) {
                answer(stack.peek().get(), done.get());
            }
            if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
                stack.peek().restart().start().resume();
            }
        }
    }

    /**
     * A finger's tap on a view: it lands on the clickable view under it (the view itself, or the row or
     * button a label lies on), scrolled into sight first when its list or page holds it below the screen;
     * a disabled or unclickable view, or one out of reach, takes nothing.
     */
    private void click(View v) throws InterruptedException {
        if (clickItem(v)) {
            return;
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        android.graphics.Rect r = new android.graphics.Rect();
        if (!target.isClickable()) {
            out.println("(not clickable: " + describe(v) + ")");
        } else if (!target.getGlobalVisibleRect(r) && !scrollTo(target, r)) {
            out.println("(not on the screen: " + describe(v) + ")");
        } else if (!target.isEnabled()) {
            out.println("(disabled: " + describe(target) + ")");
        } else {
            target.performClick();
        }
    }

    /** The person scrolls the list or page that holds the view until it is on the screen. */
    private boolean scrollTo(View v, android.graphics.Rect r) throws InterruptedException {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle(0);
        return v.getGlobalVisibleRect(r);
    }

    private static String describe(View v) {
        return name(v).isEmpty() ? v.getClass().getSimpleName() : name(v);
    }

    /** A tap on a row of a list (AdapterView) that the row's own views do not take: the list's item click. */
    private static boolean clickItem(View v) {
        for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.isClickable()) {
                return false;
            }
            if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                return position != android.widget.AdapterView.INVALID_POSITION
                        && list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    /** Hands a finished activity's result to the activity below, when that one started it for a result. */
    private void answer(Activity below, Activity finished) {
        ShadowActivity s = shadowOf(finished);
        try {
            shadowOf(below).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without asking for a result: nothing to hand back
        }
    }

    /** The person taps "Allow" on the system's permission dialog. */
    private void grant(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        out.println("(permissions allowed: " + String.join(", ", r.requestedPermissions) + ")");
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
                stack.peek().pause().stop();
            }
            // finished activities under the top are destroyed too
            for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> x = it.next();
                if (x.get().isFinishing() && !x.get().isDestroyed()) {
                    x.pause().stop().destroy();
                    it.remove();
                }
            }
            // FLAG_ACTIVITY_CLEAR_TOP as Android applies it to a standard activity: when the task
            // already holds the started class, that instance and every activity above it end before it is made anew
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && stack.stream().anyMatch(x -> x.get().getClass() == cls)) {
                for (boolean target = false; !target && !stack.isEmpty(); ) {
                    ActivityController<? extends Activity> x = stack.pop();
                    target = x.get().getClass() == cls;
                    if (!x.get().isDestroyed()) {
                        x.get().finish();
                        x.destroy();
                    }
                }
            }
            out.println("(opens " + cls.getName() + ")");
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.push(c);
            c.setup();
        } catch (ClassNotFoundException e) {
            out.println("(activity not in the build: " + intent.getComponent().getClassName() + ")");
        }
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The back key, down and up, to the window in front: a focusable popup, a dialog, or the activity. */
    private void back() {
        long t = android.os.SystemClock.uptimeMillis();
        android.view.KeyEvent down = new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0);
        android.view.KeyEvent up = new android.view.KeyEvent(t, t + 50, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0);
        PopupWindow p = popup();
        Dialog d = dialog();
        if (p != null && p.isFocusable()) {
            p.getContentView().getRootView().dispatchKeyEvent(down);
            p.getContentView().getRootView().dispatchKeyEvent(up);
        } else if (d != null && d.isShowing()) {
            d.dispatchKeyEvent(down);
            d.dispatchKeyEvent(up);
        } else if (current() != null) {
            current().dispatchKeyEvent(down);
            current().dispatchKeyEvent(up);
        }
    }

    /** The popup window showing over the current activity (one left by a screen that is gone is gone with it). */
    private PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() != null && onTop(p.getContentView().getContext()) ? p : null;
    }

    /** Whether a window of this context is on the current activity (or on none). */
    private boolean onTop(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || c == current();
    }

    /** The latest dialog still showing, unless it belongs to an activity that is no longer on top. */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // When the latest dialog has closed (a loading dialog), the one under it that still shows
        for (int i = ShadowDialog.getShownDialogs().size() - 1; (d == null || !d.isShowing()) && i >= 0; i--) {
            d = ShadowDialog.getShownDialogs().get(i);
        }
        return d != null && d.isShowing() && onTop(d.getContext()) ? d : null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow p = popup();
        if (p != null) {
            roots.add(p.getContentView().getRootView());
        }
        Dialog d = dialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            roots.add(d.getWindow().getDecorView());
        }
        if (current() != null && current().getWindow() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private void show() {
        Activity a = current();
        out.println("screen: " + (a == null ? "(none)" : a.getClass().getName()));
        if (a instanceof FragmentActivity) {
            fragments(((FragmentActivity) a).getSupportFragmentManager().getFragments(), "  ");
        }
        Dialog d = dialog();
        if (d != null && d.isShowing()) {
            out.println("  dialog: " + d.getClass().getName());
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            CharSequence text = ShadowToast.getTextOfLatestToast();
            out.println("  toast: \"" + (text != null ? text : texts(toast.getView())) + "\"");
        }
        lastToast = toast;
        // The notifications the app has posted (the phone's notification shade)
        android.service.notification.StatusBarNotification[] posted = notifications();
        for (int i = 0; i < posted.length; i++) {
            android.os.Bundle n = posted[i].getNotification().extras;
            out.println("  notification " + (i + 1) + ": \"" + n.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + "\" \"" + n.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
        }
        for (View root : roots()) {
            list(root, "  ");
        }
    }

    /** The notifications posted and not yet tapped or cleared. */
    private static android.service.notification.StatusBarNotification[] notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class).getActiveNotifications();
    }

    /** Taps the notification with that number (as "show" lists them) or title/text: sends its content intent. */
    private void tapNotification(String key) throws Exception {
        android.service.notification.StatusBarNotification[] posted = notifications();
        for (int i = 0; i < posted.length; i++) {
            android.app.Notification n = posted[i].getNotification();
            if (key.equals(String.valueOf(i + 1)) || key.equalsIgnoreCase(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))
                    || key.equalsIgnoreCase(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) {
                if ((n.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                    RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class).cancel(posted[i].getTag(), posted[i].getId());
                }
                if (n.contentIntent != null) {
                    n.contentIntent.send();
                }
                settle(100);
                show();
                return;
            }
        }
        out.println("no notification: " + key);
    }

    private void fragments(List<Fragment> list, String indent) {
        for (Fragment f : list) {
            if (f.isVisible() && !offScreen(f.getView())) {
                out.println(indent + "fragment: " + f.getClass().getName());
                fragments(f.getChildFragmentManager().getFragments(), indent + "  ");
            }
        }
    }

    /** A view that its parent has scrolled out of sight (a pager's other pages). */
    private static boolean offScreen(View v) {
        if (v == null || !(v.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup p = (ViewGroup) v.getParent();
        return v.getWidth() > 0 && p.getWidth() > 0 && (v.getRight() <= p.getScrollX() || v.getLeft() >= p.getScrollX() + p.getWidth())
                || offScreen(p);
    }

    /** The texts of a custom toast's view. */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }


    /** A view a person sees: visible, with a size (a web view's as measured: Robolectric leaves its frame empty), not scrolled out of its pager. */
    private static boolean seen(View v) {
        boolean web = v instanceof android.webkit.WebView;
        return v.getVisibility() == View.VISIBLE && (web ? v.getMeasuredWidth() : v.getWidth()) > 0
                && (web ? v.getMeasuredHeight() : v.getHeight()) > 0 && !offScreen(v);
    }

    private void list(View v, String indent) {
        if (!seen(v)) {
            return;
        }
        String id = name(v);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            String hint = v instanceof EditText && t.getHint() != null ? " hint=\"" + t.getHint() + "\"" : "";
            if (text.length() > 0 || !hint.isEmpty() || !id.isEmpty()) {
                out.println(indent + (id.isEmpty() ? "" : "[" + id + "] ") + v.getClass().getSimpleName()
                        + " \"" + text + "\"" + hint);
            }
        } else if (!id.isEmpty() && v.isClickable()) {
            out.println(indent + "[" + id + "] " + v.getClass().getSimpleName() + " (clickable" + checked(v) + ")");
        }
        // A web view shows the page it loaded (address and the page's text)
        if (v instanceof android.webkit.WebView) {
            String url = shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
            out.println(indent + (id.isEmpty() ? "" : "[" + id + "] ") + "WebView url=\"" + url + "\"" + page(url));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                list(g.getChildAt(i), indent);
            }
        }
    }

    /**
     * The text of a web page (tags dropped), as the phone's browser would show it; hosts
     * ending in "example" are the stand-in's (tdsdk.webServerUrl), as for the app's own requests.
     */
    private static String page(String url) {
        if (url == null || !url.startsWith("http")) {
            return "";
        }
        try {
            java.net.URL u = new java.net.URL(url);
            String standIn = System.getProperty("tdsdk.webServerUrl");
            if (standIn != null && u.getHost().endsWith("example")) {
                java.net.URL base = new java.net.URL(standIn);
                u = new java.net.URL(base.getProtocol(), base.getHost(), base.getPort(), u.getFile());
            }
            try (java.io.InputStream in = u.openStream()) {
                String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                return " text=\"" + html.replaceAll("<title>.*?</title>", "").replaceAll("<[^>]+>", " ")
                        .replaceAll("\\s+", " ").trim() + "\"";
            }
        } catch (java.io.IOException e) {
            return " (page not loaded: " + e.getMessage() + ")";
        }
    }

    /** A switch's state (views with a public isChecked()), so a toggle shows on the screen's text. */
    private static String checked(View v) {
        try {
            Object on = v.getClass().getMethod("isChecked").invoke(v);
            return on instanceof Boolean ? ((Boolean) on ? ", on" : ", off") : "";
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    private static String name(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return "";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private View find(String key) throws InterruptedException {
        View v = seenNow(key);
        // not in sight: the person scrolls the lists on the screen (a page at a time) until it shows
        List<View> lists = new ArrayList<>();
        for (View root : roots()) {
            lists(root, lists);
        }
        for (View list : lists) {
            for (int i = 0; v == null && i < 60 && list.canScrollVertically(1); i++) {
                int page = Math.max(1, list.getHeight() * 4 / 5);
                if (list instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) list).scrollListBy(page);
                } else {
                    list.scrollBy(0, page);
                }
                settle(0);
                v = seenNow(key);
            }
        }
        return v;
    }

    private View seenNow(String key) {
        for (View root : roots()) {
            View v = find(root, key, true);
            if (v == null) {
                v = find(root, key, false);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The scrolling lists and pages (vertically) among the views a person sees. */
    private static void lists(View v, List<View> into) {
        if (!seen(v)) {
            return;
        }
        if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
            into.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            lists(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** By id name first, then by visible text, among the views a person sees. */
    private View find(View v, String key, boolean byId) {
        if (!seen(v)) {
            return null;
        }
        if (byId ? key.equals(name(v))
                : v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key, byId);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Turns a number picker to the value shown (or its number), telling the app as a finger's turn does; a
     * wheel of another kind is dragged a row at a time until it shows the value.
     */
    private void turn(View v, String value) throws Exception {
        if (v instanceof android.widget.NumberPicker) {
            android.widget.NumberPicker n = (android.widget.NumberPicker) v;
            String[] shown = n.getDisplayedValues();
            int to = shown == null ? -1 : java.util.Arrays.asList(shown).indexOf(value);
            to = to >= 0 ? n.getMinValue() + to : value.matches("-?\\d+") ? Integer.parseInt(value) : Integer.MIN_VALUE;
            if (to < n.getMinValue() || to > n.getMaxValue()) {
                out.println("not on the picker: " + value);
                return;
            }
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, n, "setValueInternal",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, to),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
            settle(100);
            out.println(name(v) + " = " + value);
            return;
        }
        java.lang.reflect.Method text;
        try {
            text = v.getClass().getMethod("getSelectedText");
        } catch (NoSuchMethodException e) {
            out.println("no picker: " + name(v));
            return;
        }
        // a row is a fifth of the wheel: drag one way, then the other, a row at a time
        for (int dir : new int[] {1, -1}) {
            for (int i = 0; i < 200 && !value.equals(text.invoke(v)); i++) {
                Object before = text.invoke(v);
                int[] a = new int[2];
                v.getLocationInWindow(a);
                float x = a[0] + v.getWidth() / 2f;
                float y = a[1] + v.getHeight() / 2f;
                float row = v.getHeight() / 5f + 1;
                long down = android.os.SystemClock.uptimeMillis();
                View window = v.getRootView();
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_MOVE, x, y - dir * row, 0));
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100, android.view.MotionEvent.ACTION_UP, x, y - dir * row, 0));
                settle(100);
                if (java.util.Objects.equals(before, text.invoke(v))) {
                    break;
                }
            }
        }
        out.println(name(v) + " = " + text.invoke(v));
    }

    /** Touch down and up at a point of a view, given in percent of its width and height. */
    private void tap(View v, float xPercent, float yPercent) throws InterruptedException {
        int[] a = new int[2];
        v.getLocationInWindow(a);
        float x = a[0] + v.getWidth() * xPercent / 100f;
        float y = a[1] + v.getHeight() * yPercent / 100f;
        View window = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        settle(50);
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    /** Touch down on a view's centre, hold (long press), move in steps onto another view's centre, lift. */
    private void drag(View from, View to) throws InterruptedException {
        int[] a = new int[2];
        int[] b = new int[2];
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        float x = a[0] + from.getWidth() / 2f;
        float y0 = a[1] + from.getHeight() / 2f;
        float y1 = b[1] + to.getHeight() / 2f;
        View window = from.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
        settle(android.view.ViewConfiguration.getLongPressTimeout() + 200);
        int steps = 12;
        for (int i = 1; i <= steps + 3; i++) {
            float y = y0 + (y1 - y0) * Math.min(i, steps) / steps;
            long t = android.os.SystemClock.uptimeMillis();
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, t, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            settle(50);
        }
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, t, android.view.MotionEvent.ACTION_UP, x, y1, 0));
        settle(500);
    }

    /** Touch down at one side of a view's middle, move quickly across to the other side, lift (a swipe). */
    private void swipe(View v, boolean toLeft) throws InterruptedException {
        int[] a = new int[2];
        v.getLocationInWindow(a);
        float x0 = a[0] + v.getWidth() * (toLeft ? 0.8f : 0.2f);
        float x1 = a[0] + v.getWidth() * (toLeft ? 0.2f : 0.8f);
        float y = a[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x0, y, 0));
        int steps = 6;
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x1, y, 0));
        // the screen draws its frames while the page settles (scrolling views finish in their draw)
        Bitmap frame = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(frame));
        }
        settle(300);
    }

    private void shot(String file) throws Exception {
        View root = roots().isEmpty() ? null : roots().get(roots().size() - 1);
        if (root == null) {
            out.println("nothing on screen");
            return;
        }
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // the activity first, then what lies above it
        List<View> all = roots();
        for (int i = all.size() - 1; i >= 0; i--) {
            all.get(i).draw(canvas);
        }
        File f = new File(file).getAbsoluteFile();
        try (OutputStream os = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("saved " + f);
    }
}
