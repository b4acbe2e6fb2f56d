package com.king.skg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone does, under Robolectric. The Application from the manifest,
 * the launcher activity, then each activity that the app starts, with the backend stand-in on
 * 127.0.0.1. Steps come from -Dsteps="step;step" or -Dsteps.file=FILE (one a line):
 * tap:ID_NAME_OR_TEXT, type:ID_NAME=TEXT (TEXT code@PHONE: the code issued for PHONE), back, wait:MS, js:METHOD(ARG,ARG), device:KIND:NAME:MAC
 * (puts a BLE device stand-in in range: pain, sleep, bluetrum, sofa or watch). After each step it
 * prints the current activity and the texts on screen and saves a PNG into -Dshots (default
 * target/shots). Run: tools/start [steps...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private File shots;
    private int shot;

    private BackendServer backend;

    @Test
    public void start() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        System.out.println("backend stand-in: " + backend.url());
        shots = new File(System.getProperty("shots", "target/shots"));
        shots.mkdirs();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
            open(launch);
            settle(500);
            report("start");
            for (String step : steps()) {
                run(step.trim());
                report(step.trim());
            }
        } finally {
            backend.stop();
        }
    }

    private List<String> steps() throws Exception {
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("steps.file", "");
        if (!file.isEmpty()) steps.addAll(Files.readAllLines(new File(file).toPath()));
        String inline = System.getProperty("steps", "");
        if (!inline.isEmpty()) steps.addAll(Arrays.asList(inline.split(";")));
        steps.removeIf(s -> s.trim().isEmpty());
        return steps;
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets background work and the main looper run for about ms, starting activities the app asks for. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("(outside the app) " + next);
                    continue;
                }
                if (stack.isEmpty() || stack.peek().get().isFinishing()
                        || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    drop(true);
                }
                open(next);
            }
            drop(false);
        }
    }

    /** Destroys finished activities (or all, on a new task) and resumes the one below. */
    private void drop(boolean all) {
        boolean changed = false;
        while (!stack.isEmpty() && (all || stack.peek().get().isFinishing())) {
            stack.pop().pause().stop().destroy();
            changed = true;
        }
        if (changed && !stack.isEmpty()) stack.peek().restart().resume();
    }

    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    private void run(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap": find(screen(), arg).performClick(); settle(500); break;
            case "type": {
                String[] kv = arg.split("=", 2);
                // code@PHONE types the verify code the backend stand-in last issued for PHONE.
                String text = kv[1].startsWith("code@") ? backend.issuedCode(kv[1].substring(5)) : kv[1];
                ((EditText) find(screen(), kv[0])).setText(text);
                settle(300);
                break;
            }
            case "back": current().onBackPressed(); settle(500); break;
            case "wait": settle(Long.parseLong(arg)); break;
            case "js": js(arg); settle(500); break;
            case "device": devices.DeviceStandIns.putInRange(arg); settle(200); break;
            case "measure": case "weather": case "findphone": devices.DeviceStandIns.step(verb, arg); settle(500); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Calls a JavaScript interface method of the screen's web view, as its page would. */
    private void js(String call) throws Exception {
        String name = call.substring(0, call.indexOf('('));
        String inner = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
        String[] args = inner.isEmpty() ? new String[0] : inner.split(",", -1);
        WebView web = (WebView) findType(screen(), WebView.class);
        Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf(web), "javascriptInterfaces");
        for (Object bridge : bridges.values()) {
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> p = m.getParameterTypes()[i];
                        String a = args[i].trim();
                        values[i] = p == int.class ? Integer.valueOf(a) : p == boolean.class ? Boolean.valueOf(a) : a;
                    }
                    System.out.println("js " + name + " -> " + m.invoke(bridge, values));
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no JavaScript interface method " + call);
    }

    private View find(View root, String key) {
        int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        if (v == null) v = findText(root, key);
        if (v == null) throw new IllegalArgumentException("no view " + key + " on " + current().getClass().getName());
        return v;
    }

    private View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private View findType(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findType(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void report(String step) throws Exception {
        List<String> out = new ArrayList<>();
        View screen = current() == null ? null : screen();
        if (screen != null) texts(screen, out);
        System.out.println("== " + step + " -> " + (current() == null ? "(no activity)" : current().getClass().getName()));
        System.out.println("   texts: " + out);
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
