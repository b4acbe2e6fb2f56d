package com.king.skg;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone does, under Robolectric. The Application from the manifest,
 * the launcher activity, then each activity that the app starts, with the backend stand-in on
 * 127.0.0.1. Screens stack as on a phone: the one below is paused and stopped, and restarts,
 * gets the result it asked for and resumes when the one above closes; singleTask, clear-top and
 * single-top starts reuse the screen in the stack (onNewIntent). Steps come from
 * -Dsteps="step;step" or -Dsteps.file=FILE (one a line):
 * tap:ID_NAME_OR_TEXT (a touch at the view's centre through its window), type:ID_NAME=TEXT
 * (TEXT code@PHONE: the code issued for PHONE), key:ID_NAME=search|done|go|next|send (the
 * keyboard's action key), drag:ID_NAME_OR_TEXT=up|down|left|right (a finger drag from the view's
 * centre, half the window's size), back, wait:MS, js:METHOD(ARG) (a web page calling the shown web view's
 * JavaScript interface), relaunch (closes every screen and starts the launcher again, storage
 * kept), device:KIND:NAME:MAC (puts a BLE device stand-in in range: pain, sleep, bluetrum, sofa or
 * watch), notification:TEXT (taps the shade's action or notification shown as TEXT),
 * notify:PACKAGE:TITLE:TEXT, call:NUMBER, call-end, headset:out|in, network:off|wifi|mobile (what
 * happens to the phone: StartPhone.event). After each step it prints the current activity, the
 * texts on screen, the toasts shown, the notifications posted
 * and the scripts sent to web pages since the last step, and saves a PNG into -Dshots (default
 * target/shots). Run: tools/start [steps...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartApp.PageShadow.class, StartPhone.PlayingVideoView.class, StartPhone.PhoneMediaPlayer.class,
        StartPhone.AlbumPicture.class}) // StartPhone: the phone's players, its album's pictures
public class StartApp {
    /** An activity on the stack: the intent that opened it, and who asked for its result (request code >= 0). */
    private static final class Screen {
        final ActivityController<? extends Activity> c;
        final Intent intent;
        final int request;
        final Activity requester;
        final List<Runnable> results = new ArrayList<>();
        boolean stopped;

        Screen(ActivityController<? extends Activity> c, Intent intent, int request, Activity requester) {
            this.c = c;
            this.intent = intent;
            this.request = request;
            this.requester = requester;
        }
    }

    /**
     * Keeps every script the app sends to a web page (ShadowWebView keeps only the last), and
     * reports a page as loaded once its load is asked for, as the phone's web view does.
     */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        static final List<String> sent = Collections.synchronizedList(new ArrayList<>());
        @RealObject WebView real;

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            sent.add(script);
            super.evaluateJavascript(script, callback);
        }

        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (url.startsWith("javascript:")) sent.add(url);
            super.loadUrl(url);
            if (!url.startsWith("javascript:")) real.post(() -> {
                if (getWebChromeClient() != null) getWebChromeClient().onProgressChanged(real, 100);
                if (getWebViewClient() != null) getWebViewClient().onPageFinished(real, url);
            });
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private File shots;
    private int shot;
    private int toasts;

    private BackendServer backend;

    @Test
    public void start() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        System.out.println("backend stand-in: " + backend.url());
        shots = file(System.getProperty("shots", "target/shots"));
        shots.mkdirs();
        StartPhone.setUp(); // permissions allowed, storage, media, WeChat, album, animation clock, -Dchannel
        try {
            launch();
            report("start");
            for (String step : steps()) {
                run(step.trim());
                report(step.trim());
            }
        } finally {
            backend.stop();
        }
    }

    /** A file named in the start's arguments: relative names are the project's (start.dir; the app itself runs in /). */
    private static File file(String name) {
        File f = new File(name);
        return f.isAbsolute() ? f : new File(System.getProperty("start.dir", ""), name);
    }

    private List<String> steps() throws Exception {
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("steps.file", "");
        if (!file.isEmpty()) steps.addAll(Files.readAllLines(file(file).toPath()));
        String inline = System.getProperty("steps", "");
        if (!inline.isEmpty()) steps.addAll(Arrays.asList(inline.split(";")));
        steps.removeIf(s -> s.trim().isEmpty());
        return steps;
    }

    private void launch() throws Exception {
        open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID), -1);
        settle(500);
    }

    /**
     * Starts an activity as the system does: finished screens (or all, on a new task) go, a
     * singleTask, clear-top or single-top start reuses the screen in the stack, the current
     * screen pauses, and stops once a new one shows.
     */
    private void open(Intent intent, int request) throws Exception {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            outside(intent, request);
            return;
        }
        away = null; // the app's own screen comes to the front
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        int flags = intent.getFlags();
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        Activity from = current();
        List<Screen> gone = new ArrayList<>();
        for (Iterator<Screen> it = stack.iterator(); it.hasNext(); ) {
            Screen s = it.next();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 || s.c.get().isFinishing()) {
                it.remove();
                gone.add(s);
            }
        }
        Screen same = null;
        for (Screen s : stack) if (same == null && s.c.get().getClass() == cls) same = s;
        boolean single = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean top = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (same != null && (single || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || (top && same == stack.peek()))) {
            while (stack.peek() != same) gone.add(stack.pop());
            // Clear-top of a standard activity finishes it too and makes it anew.
            if (!single && !top) gone.add(stack.pop());
        } else {
            same = null;
        }
        for (Screen s : gone) leave(s);
        Screen below = stack.peek();
        if (below != null && !below.stopped) below.c.pause();
        if (same != null) {
            resume(same, intent);
        } else {
            stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, request, request >= 0 ? from : null));
            if (below != null && !below.stopped) {
                below.c.stop();
                below.stopped = true;
            }
        }
        for (Screen s : gone) close(s);
    }

    /** Another app's screen over the app's (what the app started outside itself), and the screen that waits for its result. */
    private static final class Away {
        final Intent intent;
        final Activity requester;

        Away(Intent intent, Activity requester) {
            this.intent = intent;
            this.requester = requester;
        }
    }

    private Away away;

    /**
     * The app starts another app's screen: the app's screen pauses and stops under it. On the
     * notification-access settings the user turns the app's listener on and comes back; an image
     * pick comes back with the album's newest picture; elsewhere the user stays until the next
     * back or touch on the app (come back, no result).
     */
    private void outside(Intent intent, int request) throws Exception {
        System.out.println("(outside the app) " + intent);
        Screen top = stack.peek();
        if (top == null) return;
        if (!top.stopped) {
            top.c.pause();
            top.c.stop();
            top.stopped = true;
        }
        away = new Away(intent, request >= 0 ? current() : null);
        // from a chooser the user takes the app it offers
        Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        boolean image = asked != null && (String.valueOf(asked.getType()).startsWith("image/")
                || String.valueOf(asked.getData()).startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        if (Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(intent.getAction())) {
            StartPhone.allowNotificationAccess();
            comeBack(Activity.RESULT_CANCELED, null);
        } else if (image && Intent.ACTION_PICK.equals(asked.getAction())) {
            Uri picked = StartPhone.pickedPicture();
            System.out.println("(picked from the album) " + picked);
            comeBack(Activity.RESULT_OK, new Intent().setData(picked));
        }
    }

    /** The user comes back from the other app to the app's screen, with that app's result for the screen that asked for one. */
    private void comeBack(int code, Intent data) {
        Away a = away;
        away = null;
        if (a == null || stack.isEmpty()) return;
        for (Screen r : stack) {
            if (a.requester != null && r.c.get() == a.requester) r.results.add(() -> shadowOf(a.requester).receiveResult(a.intent, code, data));
        }
        if (stack.peek().stopped) resume(stack.peek(), null);
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.peek().c.get();
    }

    /** Pauses a closing screen and hands its result to the screen that asked for it. */
    private void leave(Screen s) {
        if (!s.stopped) s.c.pause();
        if (s.request < 0 || s.requester == null) return;
        int code = shadowOf(s.c.get()).getResultCode();
        Intent data = shadowOf(s.c.get()).getResultIntent();
        for (Screen r : stack) {
            if (r.c.get() == s.requester) r.results.add(() -> shadowOf(s.requester).receiveResult(s.intent, code, data));
        }
    }

    private void close(Screen s) {
        if (!s.stopped) s.c.stop();
        s.c.destroy();
    }

    /** Brings a screen back to the front: restart, the new intent, the results it waits for, resume. */
    private void resume(Screen s, Intent intent) {
        if (s.stopped) s.c.restart();
        if (intent != null) s.c.newIntent(intent);
        for (Runnable r : s.results) r.run();
        s.results.clear();
        s.c.resume();
        s.stopped = false;
    }

    /** Lets background work and the main looper run for about ms, starting activities the app asks for. */
    private void settle(long ms) throws Exception {
        Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StartPhone.services(); // the services the app started or stopped
            List<IntentForResult> started = new ArrayList<>();
            IntentForResult next;
            while ((next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null) {
                started.add(0, next);
            }
            ReflectionHelpers.callInstanceMethod(instrumentation, "clearNextStartedActivities");
            for (IntentForResult s : started) open(s.intent, s.requestCode);
            drop();
            if (!stack.isEmpty()) turn(stack.peek());
        }
    }

    /**
     * The phone turns when the top screen asks for the other orientation: the new configuration
     * reaches the screen, which is recreated unless its manifest entry handles the change.
     */
    private void turn(Screen s) {
        int asked = s.c.get().getRequestedOrientation();
        boolean land = Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE).contains(asked);
        boolean portrait = Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT).contains(asked);
        int now = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
        if (land && now != Configuration.ORIENTATION_LANDSCAPE || portrait && now != Configuration.ORIENTATION_PORTRAIT) {
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            s.c.configurationChange();
        }
    }

    /** Closes finished screens; when the top one closes, the one below comes back. */
    private void drop() {
        List<Screen> gone = new ArrayList<>();
        for (Iterator<Screen> it = stack.iterator(); it.hasNext(); ) {
            Screen s = it.next();
            if (s.c.get().isFinishing()) {
                it.remove();
                gone.add(s);
                leave(s);
            }
        }
        if (!gone.isEmpty() && !stack.isEmpty() && stack.peek().stopped) resume(stack.peek(), null);
        for (Screen s : gone) close(s);
    }

    /** The current screen's top window: the activity's, or a dialog or popup shown over it. */
    private View screen() {
        View decor = current().getWindow().getDecorView();
        List<View> roots = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            Context c = root.getContext();
            while (c != current() && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            // a dialog or popup of the screen lies over it, even one shown before the screen's own window was added
            if (root.isShown() && root != decor && c == current()) return root;
        }
        return decor;
    }

    private void run(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        String[] kv = arg.split("=", 2);
        if (away != null && Arrays.asList("back", "tap", "type", "key", "drag", "js").contains(verb)) {
            comeBack(Activity.RESULT_CANCELED, null); // back leaves the other app; a touch on the app switches back to it
            if (verb.equals("back")) {
                settle(500);
                return;
            }
        }
        switch (verb) {
            case "tap": tap(find(screen(), arg)); settle(500); break;
            case "type": {
                // code@PHONE types the verify code the backend stand-in last issued for PHONE.
                String text = kv[1].startsWith("code@") ? backend.issuedCode(kv[1].substring(5)) : kv[1];
                ((EditText) find(screen(), kv[0])).setText(text);
                settle(300);
                break;
            }
            case "key": {
                int action = Arrays.asList("unspecified", "none", "go", "search", "send", "next", "done").indexOf(kv[1]);
                if (action < 2) throw new IllegalArgumentException("unknown key " + kv[1]);
                ((TextView) find(screen(), kv[0])).onEditorAction(action);
                settle(500);
                break;
            }
            case "drag": drag(find(screen(), kv[0]), kv[1]); settle(500); break;
            case "back": back(screen()); settle(500); break;
            case "wait": settle(Long.parseLong(arg)); break;
            case "js": js(arg); settle(500); break;
            case "relaunch": relaunch(); break;
            case "device": devices.DeviceStandIns.putInRange(arg); settle(200); break;
            case "seed": backend.seed(file(arg)); settle(200); break;
            case "push": cn.jpush.android.api.PushChannel.arrive(RuntimeEnvironment.getApplication(), arg); settle(500); break;
            case "push-open": cn.jpush.android.api.PushChannel.open(RuntimeEnvironment.getApplication(), arg); settle(1000); break;
            case "notification": StartPhone.tapNotification(arg); settle(500); break;
            case "measure": case "weather": case "findphone": case "wear": devices.DeviceStandIns.step(verb, arg); settle(500); break;
            case "light": com.huawei.hms.hmsscankit.RemoteView.setLight(arg); settle(500); break;
            case "notify": case "call": case "call-end": case "headset": case "network": StartPhone.event(verb, arg); settle(500); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** A finger on the view's centre: down, then up, through the window that shows it. */
    private void tap(View v) {
        float[] at = centre(v);
        long down = SystemClock.uptimeMillis();
        touch(v.getRootView(), down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(v.getRootView(), down, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    /** The back key pressed and released on the top window: a dialog or popup over the screen takes it first. */
    private void back(View root) {
        long at = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(at, at, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        root.dispatchKeyEvent(new KeyEvent(at, at, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** A finger drag from the view's centre, half the window's size (within it), held still before it lifts (a drag, not a fling). */
    private void drag(View v, String way) {
        int i = Arrays.asList("up", "down", "left", "right").indexOf(way);
        if (i < 0) throw new IllegalArgumentException("unknown direction " + way);
        float[] at = centre(v);
        View root = v.getRootView();
        float dx = i < 2 ? 0 : Math.max(-at[0], Math.min(root.getWidth() - 1 - at[0], (i == 2 ? -1 : 1) * root.getWidth() / 2f));
        float dy = i >= 2 ? 0 : Math.max(-at[1], Math.min(root.getHeight() - 1 - at[1], (i == 0 ? -1 : 1) * root.getHeight() / 2f));
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(root, down, MotionEvent.ACTION_MOVE, at[0] + dx * step / 10, at[1] + dy * step / 10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(root, down, MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy);
    }

    /** The view's centre in its window, scrolled into sight first as a user would. */
    private float[] centre(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    private void touch(View root, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Closes every screen and starts the launcher again in the same process: storage and sign-in stay. */
    private void relaunch() throws Exception {
        away = null;
        for (Screen s : stack) leave(s);
        for (Screen s : stack) close(s);
        stack.clear();
        launch();
    }

    /**
     * Calls a JavaScript interface method of the web view shown on screen, as its page would: on a
     * background thread, the whole text as the one argument (split on commas only for a method of
     * several parameters).
     */
    private void js(String call) throws Exception {
        String name = call.substring(0, call.indexOf('('));
        String inner = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
        View web = findType(screen(), WebView.class);
        if (web == null) throw new IllegalArgumentException("no web view shown on " + current().getClass().getName());
        Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf((WebView) web), "javascriptInterfaces");
        for (Object bridge : bridges.values()) {
            for (Method m : bridge.getClass().getMethods()) {
                int n = m.getParameterCount();
                String[] args = n == 0 ? new String[0] : inner.split(",", n);
                if (!m.getName().equals(name) || args.length != n || (n == 0) != inner.isEmpty()) continue;
                Object[] values = new Object[n];
                for (int i = 0; i < n; i++) {
                    Class<?> p = m.getParameterTypes()[i];
                    String a = n == 1 ? args[i] : args[i].trim();
                    values[i] = p == int.class ? Integer.valueOf(a.trim()) : p == boolean.class ? Boolean.valueOf(a.trim()) : a;
                }
                m.setAccessible(true);
                Object[] answer = new Object[1];
                Exception[] failure = new Exception[1];
                Thread bridgeThread = new Thread(() -> {
                    try {
                        answer[0] = m.invoke(bridge, values);
                    } catch (Exception e) {
                        failure[0] = e;
                    }
                }, "JavaBridge");
                bridgeThread.start();
                bridgeThread.join();
                if (failure[0] != null) throw failure[0];
                System.out.println("js " + name + " -> " + answer[0]);
                return;
            }
        }
        throw new IllegalArgumentException("no JavaScript interface method " + call);
    }

    private View find(View root, String key) {
        int within = key.indexOf('>');
        if (within > 0) return find(find(root, key.substring(0, within)), key.substring(within + 1));
        int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        if (v != null && !v.isShown()) v = null; // a hidden view can't be touched, as on a phone
        if (v == null) v = findText(root, key);
        if (v == null) throw new IllegalArgumentException("no view " + key + " on " + current().getClass().getName());
        return v;
    }

    private View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The first view of the type that is shown and on screen (one of no size, such as a web view still loading, where its parent is). */
    private View findType(View v, Class<?> type) {
        if (!v.isShown() || (v.getWidth() > 0 && v.getHeight() > 0 && !v.getGlobalVisibleRect(new Rect()))) return null;
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findType(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private void texts(View v, List<String> out, boolean shownOnly) {
        if (shownOnly && (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out, shownOnly);
        }
    }

    private void report(String step) throws Exception {
        List<String> out = new ArrayList<>();
        View screen = current() == null ? null : screen();
        if (screen != null) texts(screen, out, true);
        System.out.println("== " + step + " -> " + (current() == null ? "(no activity)" : current().getClass().getName()));
        if (away != null) System.out.println("   over it, outside the app: " + away.intent);
        System.out.println("   texts: " + out);
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> said = new ArrayList<>();
        for (Toast toast : shown.subList(Math.min(toasts, shown.size()), shown.size())) {
            String text = ReflectionHelpers.getField(shadowOf(toast), "text");
            if (text != null) said.add(text);
            else if (toast.getView() != null) texts(toast.getView(), said, false);
        }
        toasts = shown.size();
        if (!said.isEmpty()) System.out.println("   toasts: " + said);
        List<String> posted = StartPhone.notifications();
        if (!posted.isEmpty()) System.out.println("   notifications: " + posted);
        synchronized (PageShadow.sent) {
            if (!PageShadow.sent.isEmpty()) System.out.println("   sent to page: " + PageShadow.sent);
            PageShadow.sent.clear();
        }
        if (screen == null) return;
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (screen != decor) {
            canvas.drawColor(0x80000000);
            canvas.translate((decor.getWidth() - screen.getWidth()) / 2f, (decor.getHeight() - screen.getHeight()) / 2f);
            screen.draw(canvas);
        }
        File png = new File(shots, String.format("%02d.png", shot++));
        try (FileOutputStream f = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("   screenshot: " + png.getPath());
    }
}
