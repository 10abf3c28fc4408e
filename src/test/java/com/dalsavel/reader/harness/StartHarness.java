package com.dalsavel.reader.harness;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part of the README's start command: runs the app inside Robolectric as a phone would
 * and takes typed commands (see the README), one a line, from stdin. It starts the manifest's
 * launcher, or -Dstart.activity=CLASS / -Dstart.data=URI. It holds no app logic: it keeps the task
 * stack as Android does, runs the services the app starts, draws frames, asks for permissions and
 * plays the phone's own apps (gallery, camera, crop, settings, WeChat) and the user's clicks in a web page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartHarness.PhoneWebView.class)
public class StartHarness {
    static {
        // The app's hosts point at stubs/server unless -Dreader.server names another server.
        if (System.getProperty("reader.server") == null) {
            System.setProperty("reader.server", server.StubServer.start().baseUrl());
        }
        System.out.println("= server " + System.getProperty("reader.server"));
    }

    private static final String WECHAT = "com.tencent.mm";
    private static final String PERMISSIONS_WHO = "@android:requestPermissions:";

    /** An activity on the task stack, where its result goes, and how far up it is. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        Screen resultTo;
        String who;
        int requestCode = -1;
        boolean resumed;
        boolean stopped;
        ShadowActivity.PermissionsRequest permissionsAsked;

        Screen(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }

        Activity get() {
            return controller.get();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /** The task's activities, the top last. */
    private final List<Screen> stack = new ArrayList<>();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<ComponentName, Integer> lastStartIds = new HashMap<>();
    private int startIds;
    private File[] photos = new File[0];
    /** The system's permission prompt (or the app's settings screen) while it shows. */
    private Screen promptTo;
    private String promptWho;
    private int promptCode;
    private String[] promptNames;
    private final Set<String> deniedOnce = new HashSet<>();
    private final Set<String> neverAsk = new HashSet<>();
    private Bundle wechatRequest;
    /** The screen under the system's notification settings of the app, while they show. */
    private Screen notificationsTo;
    /** The share sheet while it shows: what is shared, and where the picked app is reported. */
    private Intent shareSheet;
    private Bitmap frame;
    private boolean relaunched;
    /** The real time up to which the app's clock has moved. */
    private long clock = System.currentTimeMillis();

    @Test
    public void run() throws Exception {
        phone();
        launch(System.getProperty("start.data", ""), System.getProperty("start.activity", ""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] parts = line.split(" ", 3);
            try {
                settle(0); // the time the user took before this command passes on the app's clock too
                if (!command(parts)) break;
                settle(300);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
        }
    }

    /** What the phone has before the app starts: network, storage, gallery and the other apps. */
    private void phone() throws Exception {
        // View animations run in the drawn frames, as on a phone, not on a timer of their own.
        ShadowView.setUseRealViewAnimations(true);
        String network = System.getProperty("start.network", "wifi");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                "none".equals(network) ? null : "mobile".equals(network)
                        ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                                TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED)
                        : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                                0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String storage = System.getProperty("start.storage", "");
        if (!storage.isEmpty()) {
            Path from = new File(storage).toPath();
            Path to = Environment.getExternalStorageDirectory().toPath();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = to.resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) Files.createDirectories(target);
                    else Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            System.out.println("= storage: " + storage + " copied to " + to);
        }
        String folder = System.getProperty("start.photos", "");
        File[] files = new File(folder).listFiles();
        if (!folder.isEmpty() && files != null) {
            Arrays.sort(files);
            photos = files;
            addGallery();
        }
        // The phone's own apps, so that the app finds them for its implicit intents.
        IntentFilter gallery = new IntentFilter();
        gallery.addAction(Intent.ACTION_PICK);
        gallery.addAction(Intent.ACTION_GET_CONTENT);
        gallery.addAction("com.android.camera.action.CROP");
        gallery.addCategory(Intent.CATEGORY_DEFAULT);
        gallery.addDataType("image/*");
        addApp(new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"), gallery);
        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addCategory(Intent.CATEGORY_DEFAULT);
        addApp(new ComponentName("com.android.camera", "com.android.camera.Camera"), camera);
        if (Boolean.getBoolean("start.wechat")) {
            PackageInfo info = new PackageInfo();
            info.packageName = WECHAT;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = WECHAT;
            // WeChat's signing certificate, the one the OpenSDK checks the installed app against.
            info.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                    Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    private void addApp(ComponentName component, IntentFilter filter) throws Exception {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** The manifest's launcher, or the activity / VIEW intent given, as `am start` would. */
    private void launch(String data, String activity) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (!data.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        }
        if (activity.isEmpty()) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(query, 0);
            activity = info.activityInfo.name;
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setComponent(new ComponentName(app, activity)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // String extras, as `am start --es KEY VALUE` gives them: -Dstart.extra.KEY=VALUE.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("start.extra.") && !relaunched) intent.putExtra(key.substring(12), System.getProperty(key));
        }
        start(intent, null, -1);
    }

    /** The phone's gallery: the pictures in a folder, as the media store lists them (-Dstart.photos=DIR). */
    private void addGallery() {
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                for (File file : photos) cursor.addRow(new Object[] {file.getAbsolutePath()});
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
            case "dump":
                if (promptNames != null) System.out.println("Prompt " + Arrays.toString(promptNames) + " (allow | deny)");
                if (notificationsTo != null) System.out.println("Notification settings (allow | deny | back)");
                dump(root(), 0);
                if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
                break;
            case "wait": settle(Long.parseLong(p[1])); break;
            case "back":
                if (notifications(null)) break;
                if (promptNames != null) {
                    answer(false);
                    break;
                }
                if (shareSheet != null) {
                    shareSheet = null;
                    System.out.println("= share sheet closed");
                    break;
                }
                // A key press, as the Back key sends it to the top window: down, then up.
                View top = root();
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) top.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                break;
            case "click": find(root(), p.length > 2 ? p[1] + " " + p[2] : p[1], true).performClick(); break;
            case "tap": touch(Float.parseFloat(p[1]), Float.parseFloat(p[2]), 0); break;
            case "longpress": touch(Float.parseFloat(p[1]), Float.parseFloat(p[2]), ViewConfiguration.getLongPressTimeout() + 100); break;
            case "swipe":
                String[] xy = (p[1] + " " + p[2]).split(" ");
                swipe(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(xy[2]), Float.parseFloat(xy[3]));
                break;
            case "type": ((EditText) find(root(), p[1], false)).setText(p.length > 2 ? p[2] : ""); break;
            case "shot": shot(p[1]); break;
            case "allow": if (!notifications(true)) answer(true); break;
            case "deny": if (!notifications(false)) answer(false); break;
            case "relaunch":
                // The app's screens end; the launcher (or a link) starts it again, its files kept.
                for (Screen screen : stack) screen.get().finish();
                sweep();
                relaunched = true;
                launch(p.length > 1 ? p[1] : "", "");
                break;
            case "push": push(p.length > 2 ? p[1] + " " + p[2] : p[1]); break;
            case "wechat": wechat(p[1]); break;
            case "weblink": weblink(p.length > 2 ? p[1] + " " + p[2] : p[1]); break;
            case "webdownload": webdownload(p[1], p.length > 2 ? p[2] : "application/vnd.android.package-archive"); break;
            case "choose": choose(ComponentName.unflattenFromString(p[1])); break;
            case "lowmem":
                // The system is low on memory: every running screen and the application hear it.
                for (Screen screen : stack) screen.get().onLowMemory();
                app.onLowMemory();
                break;
            default: System.out.println("! unknown command " + p[0]);
        }
        return true;
    }

    /** A finger pressed at a screen position, held for some milliseconds, and lifted. */
    private void touch(float x, float y, long hold) {
        View v = root();
        long down = SystemClock.uptimeMillis();
        event(v, down, MotionEvent.ACTION_DOWN, x, y);
        if (hold > 0) frames(hold);
        event(v, down, MotionEvent.ACTION_UP, x, y);
    }

    /** A finger dragged from one position to another in ten steps over about 160 ms. */
    private void swipe(float x1, float y1, float x2, float y2) {
        View v = root();
        long down = SystemClock.uptimeMillis();
        event(v, down, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            frames(16);
            event(v, down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        event(v, down, MotionEvent.ACTION_UP, x2, y2);
    }

    private void event(View v, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Starts an activity as Android does, by its manifest launch mode and the intent's flags. */
    private void start(Intent intent, String who, int requestCode) throws Exception {
        Screen from = top();
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            otherApp(intent, from, who, requestCode);
            return;
        }
        Class<? extends Activity> cls;
        ActivityInfo info;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            info = app.getPackageManager().getActivityInfo(component, 0);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            System.out.println("! no activity " + component.getClassName());
            return;
        }
        int flags = intent.getFlags();
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = singleTask || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Screen same = null;
        for (Screen screen : stack) {
            if (screen.get().getClass() == cls && !screen.get().isFinishing()) same = screen;
        }
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : stack) screen.get().finish();
        } else if (same != null && (singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || (singleTop && same == from))) {
            // The screens above it finish; it takes the intent itself unless it is a standard one.
            for (Screen screen : stack.subList(stack.indexOf(same) + 1, stack.size())) screen.get().finish();
            if (singleTop) {
                pause(same);
                same.controller.newIntent(intent);
                System.out.println("= new intent " + cls.getName());
                sweep();
                bringUp(same);
                return;
            }
            same.get().finish();
        }
        Screen screen = new Screen(Robolectric.buildActivity(cls, intent));
        if (requestCode >= 0) {
            screen.resultTo = from;
            screen.who = who;
            screen.requestCode = requestCode;
        }
        // As Android orders it: the old screen pauses, the new one comes up, then the old one stops.
        if (from != null) pause(from);
        stack.add(screen);
        screen.controller.setup();
        screen.resumed = true;
        if (from != null) stop(from);
        System.out.println("= started " + cls.getName());
        sweep();
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void pause(Screen screen) {
        if (screen.resumed) screen.controller.pause();
        screen.resumed = false;
    }

    private void stop(Screen screen) {
        pause(screen);
        if (!screen.stopped) screen.controller.stop();
        screen.stopped = true;
    }

    private void bringUp(Screen screen) {
        if (screen.stopped) screen.controller.restart();
        screen.stopped = false;
        if (!screen.resumed) screen.controller.resume();
        screen.resumed = true;
    }

    /** Removes finished activities wherever they are in the stack; their results go where they were asked for. */
    private void sweep() {
        Screen oldTop = top();
        List<Screen> done = new ArrayList<>();
        for (Screen screen : stack) {
            if (screen.get().isFinishing()) done.add(screen);
        }
        if (done.isEmpty()) return;
        stack.removeAll(done);
        if (done.contains(oldTop)) pause(oldTop);
        Screen top = top();
        if (top != null && top != oldTop && top.stopped) {
            top.controller.restart();
            top.stopped = false;
        }
        for (Screen screen : done) {
            if (screen.resultTo != null && stack.contains(screen.resultTo)) {
                ShadowActivity result = shadowOf(screen.get());
                dispatchResult(screen.resultTo, screen.who, screen.requestCode, result.getResultCode(), result.getResultIntent());
            }
        }
        if (top != null && top != oldTop && promptTo != top) bringUp(top);
        for (Screen screen : done) {
            stop(screen);
            screen.controller.destroy();
            System.out.println("= finished " + screen.get().getClass().getName());
        }
    }

    private void dispatchResult(Screen to, String who, int requestCode, int resultCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(Activity.class, to.get(), "dispatchActivityResult",
                ClassParameter.from(String.class, who), ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "harness"));
    }

    /** Another app answers at once, as its user would: the result goes back to the screen that asked. */
    private void result(Screen to, String who, int requestCode, int resultCode, Intent data) {
        if (to == null || requestCode < 0) return;
        pause(to);
        dispatchResult(to, who, requestCode, resultCode, data);
        if (to == top()) bringUp(to);
    }

    /** The phone's own apps: the permission prompt, settings, gallery, camera, crop and WeChat. */
    private void otherApp(Intent intent, Screen from, String who, int requestCode) throws Exception {
        String action = intent.getAction() == null ? "" : intent.getAction();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action)) {
            prompt(from, who, requestCode, intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        } else if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(action)) {
            // The app's settings page: `allow` switches on the permissions its manifest asks for.
            prompt(from, who, requestCode, app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } else if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
            if (photos.length == 0) {
                System.out.println("= gallery: no pictures");
                result(from, who, requestCode, Activity.RESULT_CANCELED, null);
            } else {
                System.out.println("= gallery picked " + photos[0]);
                result(from, who, requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photos[0])));
            }
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) && photos.length > 0) {
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (InputStream in = Files.newInputStream(photos[0].toPath()); OutputStream out = app.getContentResolver().openOutputStream(output)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            System.out.println("= camera took " + photos[0]);
            result(from, who, requestCode, Activity.RESULT_OK, null);
        } else if ("com.android.camera.action.CROP".equals(action)) {
            crop(intent);
            result(from, who, requestCode, Activity.RESULT_OK, null);
        } else if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(action)) {
            notificationsTo = from;
            stop(from);
            System.out.println("= notification settings of " + intent.getStringExtra(Settings.EXTRA_APP_PACKAGE) + " (allow | deny | back)");
        } else if (Intent.ACTION_CHOOSER.equals(action)) {
            shareSheet = intent;
            System.out.println("= share sheet for " + intent.getParcelableExtra(Intent.EXTRA_INTENT) + " (choose PKG/CLASS | back)");
        } else if (intent.getComponent() != null && WECHAT.equals(intent.getComponent().getPackageName()) && Boolean.getBoolean("start.wechat")) {
            wechatRequest = intent.getExtras();
            System.out.println("= WeChat: request " + intent.getStringExtra(ConstantsAPI.CONTENT) + " (wechat CODE | wechat cancel)");
        } else {
            System.out.println("= no app on this phone for " + intent);
        }
    }

    /** The crop app: a centred square of the picture, scaled to outputX by outputY, written to the output. */
    private void crop(Intent intent) throws Exception {
        Bitmap picture;
        try (InputStream in = app.getContentResolver().openInputStream(intent.getData())) {
            picture = BitmapFactory.decodeStream(in);
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        Bitmap out = Bitmap.createScaledBitmap(square, intent.getIntExtra("outputX", side), intent.getIntExtra("outputY", side), true);
        Uri output = intent.getParcelableExtra("output");
        try (OutputStream stream = app.getContentResolver().openOutputStream(output)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        System.out.println("= crop wrote " + output);
    }

    /** The system's permission prompt; answered at once when nothing is left to ask. */
    private void prompt(Screen to, String who, int requestCode, String[] names) {
        promptTo = to;
        promptWho = who;
        promptCode = requestCode;
        promptNames = names;
        for (String name : names) {
            if (app.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED && !neverAsk.contains(name)) {
                pause(to);
                System.out.println("= permission prompt " + Arrays.toString(names) + " (allow | deny)");
                return;
            }
        }
        answer(false);
    }

    private void answer(boolean allow) {
        if (promptNames == null) throw new IllegalStateException("no prompt");
        String[] names = promptNames;
        boolean request = promptWho != null && promptWho.startsWith(PERMISSIONS_WHO);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            if (allow) {
                shadowOf(app).grantPermissions(names[i]);
                neverAsk.remove(names[i]);
            } else if (request && app.checkSelfPermission(names[i]) != PackageManager.PERMISSION_GRANTED) {
                // A second refusal is "don't ask again", as on Android 11 and later.
                if (!deniedOnce.add(names[i])) neverAsk.add(names[i]);
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], !neverAsk.contains(names[i]));
            }
            results[i] = app.checkSelfPermission(names[i]);
        }
        Screen to = promptTo;
        promptNames = null;
        promptTo = null;
        Intent data = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        System.out.println("= permissions " + (allow ? "allowed" : "answered"));
        result(to, promptWho, promptCode, request ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /** The notification settings page, if it shows: notifications switched on or off (null: left as they are), then back to the app. */
    private boolean notifications(Boolean on) {
        if (notificationsTo == null) return false;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (on != null) shadowOf(manager).setNotificationsEnabled(on);
        System.out.println("= notifications " + (manager.areNotificationsEnabled() ? "on" : "off"));
        Screen to = notificationsTo;
        notificationsTo = null;
        if (to == top()) bringUp(to);
        return true;
    }

    /** The web page that shows on the top screen: the WebView that a click or a download in the page reaches. */
    private WebView page() {
        WebView page = webView(root());
        if (page == null) throw new IllegalStateException("no web page on the top screen");
        return page;
    }

    private WebView webView(View v) {
        if (!onScreen(v)) return null;
        if (v instanceof WebView) return v.getGlobalVisibleRect(new Rect()) ? (WebView) v : null;
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            WebView page = webView(((ViewGroup) v).getChildAt(i));
            if (page != null) return page;
        }
        return null;
    }

    /** A link of the page, read against the page's address as a relative href is. */
    private String address(WebView page, String link) throws Exception {
        return link.startsWith("/") && page.getUrl() != null ? new URL(new URL(page.getUrl()), link).toString() : link;
    }

    /** A click on a link in the page: the finger on the page, its WebViewClient asked first, and the page loads what it lets through. */
    private void weblink(String link) throws Exception {
        WebView page = page();
        String url = address(page, link);
        long down = SystemClock.uptimeMillis();
        event(page, down, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, page.getHeight() / 2f);
        event(page, down, MotionEvent.ACTION_UP, page.getWidth() / 2f, page.getHeight() / 2f);
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
        WebViewClient client = shadowOf(page).getWebViewClient();
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        if (client != null && client.shouldOverrideUrlLoading(page, request)) {
            System.out.println("= page link taken by the app: " + url);
        } else {
            page.loadUrl(url);
            System.out.println("= page loads " + url);
        }
    }

    /** The page starts a download: the WebView's DownloadListener gets it, as a response the page can't show does. */
    private void webdownload(String link, String mimetype) throws Exception {
        WebView page = page();
        DownloadListener listener = shadowOf(page).getDownloadListener();
        if (listener == null) throw new IllegalStateException("the page takes no downloads");
        String url = address(page, link);
        System.out.println("= page download " + url + " (" + mimetype + ")");
        listener.onDownloadStart(url, page.getSettings().getUserAgentString(), "attachment", mimetype, -1);
    }

    /**
     * The page's part of the phone's WebView: it takes the room its layout gives it, a page loads (its
     * clients hear it), and a script that the app hands to the page runs there, leaving its address,
     * and is printed.
     */
    @Implements(WebView.class)
    public static class PhoneWebView extends ShadowWebView {
        @RealObject
        private WebView page;

        @Implementation
        protected void onMeasure(int widthSpec, int heightSpec) {
            ReflectionHelpers.callInstanceMethod(View.class, page, "setMeasuredDimension",
                    ClassParameter.from(int.class, View.resolveSize(0, widthSpec)), ClassParameter.from(int.class, View.resolveSize(0, heightSpec)));
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(Frame.class, page).setFrame(left, top, right, bottom);
        }

        /** A View's own bounds, which a phone's WebView sets through its provider. */
        @ForType(View.class)
        interface Frame {
            @Direct
            boolean setFrame(int left, int top, int right, int bottom);
        }

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url != null && url.startsWith("javascript:")) {
                System.out.println("= page " + getUrl() + " runs " + url);
            } else {
                // The page loads as on a phone: the clients hear it start, progress and finish.
                performSuccessfulPageLoadClientCallbacks();
                super.loadUrl(url, headers);
            }
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            System.out.println("= page " + getUrl() + " runs " + script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** A tapped notification: the push SDK hands the message to the click handler that the app registered. */
    private void push(String json) throws Exception {
        UmengNotificationClickHandler handler = PushAgent.getInstance(app).getNotificationClickHandler();
        if (handler == null) throw new IllegalStateException("the app registered no notification click handler");
        handler.handleMessage(app, new UMessage(new JSONObject(json)));
    }

    /** The share sheet: the app picked is reported to the sender that the chooser was given; the share goes to that app. */
    private void choose(ComponentName chosen) throws Exception {
        if (shareSheet == null) throw new IllegalStateException("no share sheet");
        Intent share = new Intent((Intent) shareSheet.getParcelableExtra(Intent.EXTRA_INTENT)).setComponent(chosen);
        // The sender's extra is named differently across Android versions.
        for (String key : shareSheet.getExtras().keySet()) {
            Object sender = shareSheet.getExtras().get(key);
            if (sender instanceof IntentSender) ((IntentSender) sender).sendIntent(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen), null, null);
        }
        shareSheet = null;
        System.out.println("= shared to " + chosen.flattenToShortString() + ": " + share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** WeChat answers the app's auth request with a code, or as cancelled, through the OpenSDK's own channel. */
    private void wechat(String code) {
        if (wechatRequest == null) throw new IllegalStateException("WeChat has no request");
        SendAuth.Req request = new SendAuth.Req(wechatRequest);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = request.transaction;
        resp.state = request.state;
        resp.errCode = "cancel".equals(code) ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = "cancel".equals(code) ? null : code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        args.content = wechatRequest.getString(ConstantsAPI.CONTENT);
        wechatRequest = null;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args);
    }

    /** Lets the app's threads and the main looper run, drawing frames, then follows what the app started and finished. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            // The app's clock moves with real time, so its delayed posts, timers and frames run.
            long step = Math.max(20, System.currentTimeMillis() - clock);
            frames(step);
            clock += step;
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock, running the main looper's posts and Choreographer frames, and draws the windows as a phone's frames do. */
    private void frames(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Activity top = stack.isEmpty() ? null : top().get();
        for (View v : windows()) {
            Activity owner = owner(v);
            if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0 || owner != top) continue;
            if (frame == null || frame.getWidth() < v.getWidth() || frame.getHeight() < v.getHeight()) {
                frame = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // The frame's time, which view animations read, as a phone's window sets it before drawing.
            Object attachInfo = ReflectionHelpers.getField(v, "mAttachInfo");
            if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            v.draw(new Canvas(frame));
        }
    }

    /** Activities, services and permission requests the app started since the last look, in order. */
    private void follow() throws Exception {
        ShadowInstrumentation instrumentation = Shadow.extract(
                ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        List<ShadowActivity.IntentForResult> started = ReflectionHelpers.getField(instrumentation, "startedActivitiesForResults");
        Map<Intent.FilterComparison, Object> targets = ReflectionHelpers.getField(instrumentation, "intentRequestCodeMap");
        while (!started.isEmpty()) {
            ShadowActivity.IntentForResult next = started.remove(0);
            Object target = targets.remove(new Intent.FilterComparison(next.intent));
            shadowOf(app).clearNextStartedActivities();
            start(next.intent, target == null ? null : (String) ReflectionHelpers.getField(target, "target"), next.requestCode);
        }
        for (Screen screen : new ArrayList<>(stack)) {
            ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
            if (asked != null && asked != screen.permissionsAsked) {
                screen.permissionsAsked = asked;
                prompt(screen, PERMISSIONS_WHO, asked.requestCode, asked.requestedPermissions);
            }
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) startService(service);
        while ((service = shadowOf(app).getNextStoppedService()) != null) stopService(service.getComponent());
        for (ComponentName name : new ArrayList<>(services.keySet())) {
            org.robolectric.shadows.ShadowService shadow = shadowOf(services.get(name).get());
            if (shadow.isStoppedBySelf() && (shadow.getStopSelfId() <= 0 || shadow.getStopSelfId() == lastStartIds.get(name))) stopService(name);
        }
        sweep();
    }

    /** A started service comes up (onCreate once) and takes the intent (onStartCommand), as Android runs it. */
    private void startService(Intent intent) throws Exception {
        ComponentName name = intent.getComponent();
        if (name == null || !name.getPackageName().equals(app.getPackageName())) {
            System.out.println("= no service on this phone for " + intent);
            return;
        }
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            controller = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent).create();
            services.put(name, controller);
            System.out.println("= service started " + name.getClassName());
        }
        lastStartIds.put(name, ++startIds);
        controller.withIntent(intent).startCommand(0, startIds);
    }

    private void stopService(ComponentName name) {
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller == null) return;
        controller.destroy();
        System.out.println("= service stopped " + name.getClassName());
    }

    /** The phone's windows, bottom first: activities, dialogs, popups. */
    private List<View> windows() {
        return new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
    }

    /** The activity a window belongs to: its own decor, or the context of a dialog or popup; null for the app's. */
    private Activity owner(View window) {
        for (Screen screen : stack) {
            if (screen.get().getWindow().peekDecorView() == window) return screen.get();
        }
        Context context = window.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The top window that takes touches and keys: the top screen's, or a dialog or popup over it. */
    private View root() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity");
        List<View> views = windows();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            boolean touchable = !(v.getLayoutParams() instanceof WindowManager.LayoutParams)
                    || (((WindowManager.LayoutParams) v.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
            if (v.getVisibility() == View.VISIBLE && touchable && owner(v) == top().get()) return v;
        }
        return top().get().getWindow().getDecorView();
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
        frames(500);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("= wrote " + file);
    }
}
