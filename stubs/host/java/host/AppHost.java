package host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.Host;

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

    private AppHost() {
    }

    /** Prepares the stand-ins, then launches the app as its launcher icon does. */
    public static Activity launch() {
        prepare();
        return start();
    }

    /** The stand-ins start empty (a test may then give them its starting state) and no screen is up. */
    public static void prepare() {
        Host.prepare();
        started.clear();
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
     * posted to it), starting each activity the app asks for, and returns the one in front.
     */
    public static Activity settle() {
        return settle(400);
    }

    public static Activity settle(long quietMillis) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + quietMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = app.getNextStartedActivity();
            if (next != null) {
                start(next);
                end = System.currentTimeMillis() + quietMillis;
            } else {
                sleep(10);
            }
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

    /** Presses the back key on the activity in front. */
    public static Activity back() {
        Activity activity = front();
        activity.onBackPressed();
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

    private static void start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity front = front();
            if (front != null) {
                // the one behind stops, as on a device
                for (ActivityController<? extends Activity> c : started) {
                    if (c.get() == front) {
                        c.pause().stop();
                    }
                }
            }
            started.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
