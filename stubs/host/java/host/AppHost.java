package host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvitec.keyfreecam.base.LsvtApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import keyserver.KeyServer;
import stubs.cloud.Host;
import stubs.vendor.VendorPage;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host side of a run under Robolectric, as a device's launcher and activity manager would do
 * it: it starts the activity that the manifest names as launcher, runs the main thread while the
 * stand-ins answer from their own threads, and brings up each activity that the app starts. It is
 * used by the start command ({@link AppStart}) and the tests.
 */
public final class AppHost {

    /** The activities the app has started, in order; the last one not finished is in front. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** Who started each activity that was started for a result; the request codes of started intents; who is stopped. */
    private static final Map<Activity, Activity> starters = new IdentityHashMap<>();
    private static final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
    private static final Set<Activity> stopped = new HashSet<>();
    /** The services the app has started, by class name. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;
    /** When the finger went down. */
    private static long downTime;

    private static KeyServer keyServer;

    private AppHost() {
    }

    /**
     * The key server stand-in, started on the first call with the app's key registered. Each call
     * points brarolia.serverUrl at it again, so call it before the app's lock library is built.
     */
    public static KeyServer keyServer() {
        if (keyServer == null) {
            try {
                keyServer = KeyServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            keyServer.addApp(LsvtApplication.APP_KEY, LsvtApplication.APP_SECRET);
        }
        System.setProperty("brarolia.serverUrl", keyServer.url());
        return keyServer;
    }

    /** Prepares the stand-ins, then launches the app as its launcher icon does. */
    public static Activity launch() {
        prepare();
        return start();
    }

    /** The stand-ins start empty (a test may then give them its starting state) and no screen is up. */
    public static void prepare() {
        closeAll();
        Host.prepare();
    }

    /**
     * Starts the app again from its launcher icon, with the stand-ins as they are (the cloud keeps
     * its accounts): the activities still open are closed first, as when the app's task is ended.
     */
    public static Activity relaunch() {
        closeAll();
        return start();
    }

    private static void closeAll() {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get().getApplication() == RuntimeEnvironment.getApplication()) {
                c.close();
            } else if (!c.get().isDestroyed()) {
                // left by an earlier test, whose app is gone: destroyed, so that what it registered
                // in the singletons that outlive a test here (the EventBus) goes with it
                try {
                    c.destroy();
                } catch (IllegalStateException e) {
                    // onDestroy has run; its window still waited for a frame of the earlier test's
                    // main looper, which is gone, so the window manager can't take it down
                }
            }
        }
        started.clear();
        starters.clear();
        requestCodes.clear();
        stopped.clear();
        services.clear();
        // the update check reads the vendor's page from this machine; none is published yet
        System.setProperty("update.url", VendorPage.url());
        VendorPage.publish(null);
        // as in a new process, the app's event bus has no subscribers of earlier runs
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the device's media player plays the app's sounds; each is taken to outlast a run, as
        // Robolectric's player multiplies the events of a sound that loops
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE / 2, 0));
    }

    /** Launches the app as its launcher icon does. */
    public static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        return front();
    }

    /** What a successful login stores (LoginPresenter), so that the next start logs in by itself. */
    public static void savedLogin(String account, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("username", account)
                .putString("pwd", password)
                .putInt("login_flag", 1)
                .commit();
    }

    /**
     * Runs the main thread for a while (the stand-ins' answers arrive from their threads and are
     * posted to it), starting each activity and service the app asks for and destroying each
     * activity that finished (the one then in front comes back), and returns the one in front.
     */
    public static Activity settle() {
        return settle(400);
    }

    public static Activity settle(long quietMillis) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis(), end = now + quietMillis, last = now + quietMillis + 5000;
        while (now < end) {
            // the quiet period starts again after each piece of main-thread work (a chain of answers)
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = app.getNextStartedActivity();
            Intent service = app.getNextStartedService();
            if (next != null) {
                start(next);
            }
            if (service != null) {
                run(service);
            }
            if (next == null && service == null && !closeFinished() && !busy) {
                sleep(10);
                now = System.currentTimeMillis();
                continue;
            }
            now = System.currentTimeMillis();
            end = Math.min(now + quietMillis, last);
        }
        return front();
    }

    /** The activity in front: the last started one that is not finishing. */
    public static Activity front() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Lets the app run until the condition holds (at most 15 s); returns the activity in front. */
    public static Activity until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        Activity front = settle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            front = settle();
        }
        return front;
    }

    /**
     * The home key: the activity in front stops and the activity manager ranks the app's process
     * as in the background; the app goes on running (its service, its main thread).
     */
    public static void home() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        Activity front = front();
        if (stopped.add(front)) {
            controller(front).pause().stop();
        }
    }

    /** Presses the back key on the activity in front. */
    public static Activity back() {
        Activity activity = front();
        activity.onBackPressed();
        return settle();
    }

    /**
     * Types the text into the field with this id (an EditText, or a layout that holds one, as a
     * TextInputLayout), as a person does: the field must be shown, on screen and big enough to tap.
     */
    public static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    /** Types the text into the field (or the layout that holds it), as {@link #type(Activity, int, String)}. */
    public static void type(View view, String text) {
        while (!(view instanceof EditText)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        reach(view);
        ((EditText) view).setText(text);
    }

    /** Taps the view with this id as a finger does ({@link #tap(View)}); returns the activity in front. */
    public static Activity click(Activity activity, int id) {
        return tap(activity.findViewById(id));
    }

    /**
     * Taps the view as a finger does, then lets the app run; returns the activity in front. The
     * view is brought on screen (its ScrollView scrolled), and DOWN and UP go to its window at the
     * view's middle; the run fails when it is not shown, has no size, or the tap lands on another view.
     */
    public static Activity tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(view, MotionEvent.ACTION_UP);
        // a list hands the tap to its item listener once the row has shown its press
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        return settle();
    }

    /** Presses the view as a finger does, as long as a long press takes; then lets the app run. */
    public static Activity longPress(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        // a view in a scrolling container, as a list's row, waits for a tap first, then for a long press
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        touch(view, MotionEvent.ACTION_UP);
        return settle();
    }

    /**
     * A finger's touch (ACTION_DOWN, ACTION_UP) at the middle of the view, dispatched to its window,
     * with the checks of {@link #tap(View)}; the main thread then runs what is due.
     */
    public static void touch(View view, int action) {
        float[] at = reach(view);
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row of the list at this position, scrolled on screen as a person does (a ListView, or a
     * RecyclerView whose rows hold their own listeners), to tap or press.
     */
    public static View row(ViewGroup list, int position) {
        if (list instanceof AbsListView) {
            AbsListView rows = (AbsListView) list;
            if (position < rows.getFirstVisiblePosition() || position > rows.getLastVisiblePosition()) {
                rows.setSelection(position);
            }
            layOut(list);
            return rows.getChildAt(position - rows.getFirstVisiblePosition());
        }
        RecyclerView rows = (RecyclerView) list;
        rows.scrollToPosition(position);
        layOut(list);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main thread until the window has laid the view out again (a frame). */
    private static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 10 && view.isLayoutRequested(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** Brings the view on screen and checks that a finger at its middle touches it; that point in its window. */
    private static float[] reach(View view) {
        String name = name(view);
        if (!view.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        layOut(view);
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " has no size: no finger can touch it");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        if (x >= root.getWidth() || y >= root.getHeight() || x < 0 || y < 0) {
            throw new AssertionError(name + " is off the screen");
        }
        View hit = hit(root, x, y, null);
        // a ListView's row holds no listener: the list takes the tap and hands it to its item listener
        boolean listRow = view.getParent() instanceof AbsListView && hit == view.getParent() && !view.isClickable();
        if (hit != view && !listRow) {
            throw new AssertionError("a finger on " + name + " touches " + (hit == null ? "nothing that takes it" : name(hit)));
        }
        return new float[]{x, y};
    }

    /** As a window hands a touch down: the last-drawn shown child under the point at each level; the deepest clickable one. */
    private static View hit(View view, float x, float y, View found) {
        if (view.isClickable() || view.isLongClickable()) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View c = group.getChildAt(i);
                float cx = x + view.getScrollX() - c.getLeft() - c.getTranslationX();
                float cy = y + view.getScrollY() - c.getTop() - c.getTranslationY();
                if ((c.getVisibility() == View.VISIBLE || c.getAnimation() != null)
                        && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()) {
                    return hit(c, cx, cy, found);
                }
            }
        }
        return found;
    }

    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return view.toString();
        }
    }

    /** As the system does when the phone has joined a Wi-Fi: the network-state broadcast. */
    public static void wifiConnected() {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    /**
     * Turns the device to the orientation that the activity in front asks for, as the window
     * manager does: the activity takes the change itself if its manifest says so, else it is made anew.
     */
    public static Activity rotate() {
        Activity front = front();
        boolean land = front.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        controller(front).configurationChange();
        return settle();
    }

    /** The texts of the shown views of the activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The activity and the texts it shows, one line. */
    public static String describe(Activity activity) {
        return activity.getClass().getSimpleName() + " " + texts(activity);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * As the activity manager does: each finished activity is destroyed, its result goes to the
     * activity that started it for one, and the activity then in front resumes. True if any closed.
     */
    private static boolean closeFinished() {
        boolean closed = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
            Activity activity = c.get();
            if (!activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }
            Activity starter = starters.get(activity);
            if (starter != null && !starter.isDestroyed()) {
                ShadowActivity finished = shadowOf(activity);
                shadowOf(starter).receiveResult(c.getIntent(), finished.getResultCode(), finished.getResultIntent());
            }
            c.close();
            closed = true;
        }
        Activity front = front();
        if (closed && stopped.remove(front)) {
            controller(front).restart().resume();
        }
        return closed;
    }

    private static ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == activity) {
                return c;
            }
        }
        return null;
    }

    private static void start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                for (ActivityController<? extends Activity> c : started) {
                    if (c.get().getClass() == type && !c.get().isFinishing()) {
                        // the app's task, which runs one already, is brought to the front as it was
                        return;
                    }
                }
            }
            Activity front = front();
            if (front != null) {
                ShadowActivity.IntentForResult r;
                while ((r = shadowOf(front).getNextStartedActivityForResult()) != null) {
                    requestCodes.put(r.intent, r.requestCode);
                }
            }
            for (ActivityController<? extends Activity> c : started) {
                // the one in front stops, as on a device, even if it is finishing
                if (!c.get().isDestroyed() && stopped.add(c.get())) {
                    c.pause().stop();
                }
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            started.add(c);
            Integer code = requestCodes.remove(intent);
            if (code != null && code >= 0) {
                starters.put(c.get(), front);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates a service on its first start; each start gives it a start command. */
    private static void run(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                c = Robolectric.buildService(type, intent).create();
                services.put(name, c);
            }
            c.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running service of a class, or null. */
    public static Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> c = services.get(type.getName());
        return c == null ? null : c.get();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
