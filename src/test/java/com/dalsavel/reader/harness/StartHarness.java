package com.dalsavel.reader.harness;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of the README's start command: runs the app inside Robolectric as a phone would
 * and takes typed commands (dump, click, tap, type, back, wait, shot, quit), one a line, from stdin.
 * It starts the manifest's launcher, or -Dstart.activity=CLASS / -Dstart.data=URI. It holds no app
 * logic: activities the app starts are created and shown in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {
    static {
        // The app's hosts point at stubs/server unless -Dreader.server names another server.
        if (System.getProperty("reader.server") == null) {
            System.setProperty("reader.server", server.StubServer.start().baseUrl());
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<ActivityController<? extends Activity>, Integer> requestCodes = new HashMap<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on a phone where the user has allowed the app's permissions before.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String data = System.getProperty("start.data", "");
        String activity = System.getProperty("start.activity", "");
        if (!data.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        }
        if (activity.isEmpty()) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(query, 0);
            activity = info.activityInfo.name;
        }
        intent.setComponent(new ComponentName(app, activity));
        // String extras, as `am start --es KEY VALUE` gives them: -Dstart.extra.KEY=VALUE.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("start.extra.")) intent.putExtra(key.substring(12), System.getProperty(key));
        }
        addGallery(System.getProperty("start.photos", ""));
        launch(intent);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] parts = line.split(" ", 3);
            try {
                if (!command(parts)) break;
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle(300);
        }
    }

    /** The phone's gallery: the pictures in a folder, as the media store lists them (-Dstart.photos=DIR). */
    private void addGallery(String folder) {
        final File[] files = new File(folder).listFiles();
        if (folder.isEmpty() || files == null) return;
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                for (File file : files) cursor.addRow(new Object[] {file.getAbsolutePath()});
                return cursor;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    private boolean command(String[] p) throws Exception {
        switch (p[0]) {
            case "quit": return false;
            case "dump": dump(root(), 0); break;
            case "wait": settle(Long.parseLong(p[1])); break;
            case "back":
                // A key press, as the Back key sends it: down, then up.
                Dialog dialog = ShadowDialog.getLatestDialog();
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dispatchKeyEvent(key);
                    } else if (!stack.isEmpty()) {
                        stack.peek().get().dispatchKeyEvent(key);
                    }
                }
                break;
            case "click": find(root(), p.length > 2 ? p[1] + " " + p[2] : p[1], true).performClick(); break;
            case "tap": tap(Float.parseFloat(p[1]), Float.parseFloat(p[2])); break;
            case "type": ((EditText) find(root(), p[1], false)).setText(p.length > 2 ? p[2] : ""); break;
            case "shot": shot(p[1]); break;
            default: System.out.println("! unknown command " + p[0]);
        }
        return true;
    }

    /** A finger's press and release at a screen position, for views that read touches, not clicks. */
    private void tap(float x, float y) {
        View v = root();
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // As Android orders it: the old screen pauses, the new one comes up, then the old one stops.
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) below.pause();
        stack.push(controller);
        controller.setup();
        if (below != null) below.stop();
        System.out.println("= started " + cls.getName());
    }

    /** Lets the app's threads and the main looper run, then follows started and finished activities. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            // The app's clock moves with real time, so its delayed posts and timers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next == null && !stack.isEmpty()) {
                next = shadowOf(stack.peek().get()).getNextStartedActivity();
                if (next != null || !stack.peek().get().isFinishing()) break;
                ActivityController<? extends Activity> done = stack.pop();
                done.pause();
                Integer requestCode = requestCodes.remove(done);
                if (requestCode != null && !stack.isEmpty()) {
                    // The screen below asked for this one's result: it gets it before it resumes.
                    ReflectionHelpers.callInstanceMethod(Activity.class, stack.peek().get(), "onActivityResult",
                            ClassParameter.from(int.class, requestCode),
                            ClassParameter.from(int.class, shadowOf(done.get()).getResultCode()),
                            ClassParameter.from(Intent.class, shadowOf(done.get()).getResultIntent()));
                }
                if (!stack.isEmpty()) stack.peek().restart().resume();
                done.stop().destroy();
                System.out.println("= finished " + done.get().getClass().getName());
            }
            if (next != null && next.getComponent() != null) {
                ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null : shadowOf(stack.peek().get()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    shadowOf(stack.peek().get()).getNextStartedActivityForResult();
                    launch(next);
                    requestCodes.put(stack.peek(), forResult.requestCode);
                } else {
                    launch(next);
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) return dialog.getWindow().getDecorView();
        if (stack.isEmpty()) throw new IllegalStateException("no activity");
        return stack.peek().get().getWindow().getDecorView();
    }

    private String name(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    /** Shown on the screen: visible, and not scrolled or paged off it. */
    private boolean onScreen(View v) {
        return v.getVisibility() == View.VISIBLE && (v.getWidth() == 0 || v.getGlobalVisibleRect(new Rect()));
    }

    private void dump(View v, int depth) {
        if (!onScreen(v)) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        Class<?> cls = v.getClass().isAnonymousClass() ? v.getClass().getSuperclass() : v.getClass();
        line.append(cls.getSimpleName());
        String id = name(v);
        if (!id.isEmpty()) line.append(" #").append(id);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) line.append(" \"").append(((TextView) v).getText()).append('"');
        // Robolectric draws no web page: the page a WebView was asked to load is shown instead.
        if (v instanceof WebView && ((WebView) v).getUrl() != null) line.append(" <").append(((WebView) v).getUrl()).append('>');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1);
        }
    }

    private View find(View v, String key, boolean clickable) {
        View hit = search(v, key);
        if (hit == null) throw new IllegalArgumentException("no view " + key);
        while (clickable && !hit.isClickable() && hit.getParent() instanceof View) hit = (View) hit.getParent();
        return hit;
    }

    private View search(View v, String key) {
        if (!onScreen(v)) return null;
        if (key.equals(name(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = search(((ViewGroup) v).getChildAt(i), key);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View v = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        // A phone draws frame after frame: the first frame starts fade-ins, the later one shows them.
        v.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("= wrote " + file);
    }
}
