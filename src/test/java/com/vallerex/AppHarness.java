package com.vallerex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallerex.activity.LoginActivity;
import com.vallerex.activity.R;
import com.vallerex.backend.Backend;
import com.vallerex.view.LoginOrRegisterLayout;
import com.vallerex.view.TextViewLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared test support: the backend stand-in started in-process, waiting for the app's worker threads, signing in. */
public abstract class AppHarness {
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "abc123";

    /**
     * Started once per JVM and shared by all test classes. resetBackend clears it before each
     * test.
     */
    private static Backend backend;

    protected static Backend backend() {
        if (backend == null) {
            // Listens on the port in the http.proxyPort system property, which HttpURLConnection
            // also reads for its proxy.
            backend = Backend.start(Integer.getInteger("http.proxyPort"));
        }
        return backend;
    }

    @Before
    public void resetBackend() {
        backend().reset();
    }

    /** Runs the main looper until the condition holds (the app's requests run on worker threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // A 10-second limit in real time, since the worker threads run in real time.
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            while (System.nanoTime() < end) {
                // Runs what workers posted to the main thread before the condition is read.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                // A real sleep that gives worker threads time to progress.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test.
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits until the app has shown this toast text. */
    public static void waitForToast(String text) {
        // Only the latest toast counts, so one replaced before a poll is not seen.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs the seeded user in through the login screen, as the app does. */
    public static void signIn(String mobile, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((LoginOrRegisterLayout) activity.findViewById(R.id.login_phone)).setText(mobile);
        ((LoginOrRegisterLayout) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        // The login screen finishes only on success, so a refused sign-in times out here.
        waitFor(() -> activity.isFinishing());
        // Runs whatever was posted as the screen finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void signIn() {
        signIn(MOBILE, PASSWORD);
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs what the click posted to the main thread. Worker results still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and shows the screen with the intent its caller builds. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component the caller put in the intent.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** What a text field shows: its text, or else its hint. */
    public static String text(View parent, int id) {
        View v = parent.findViewById(id);
        TextView t = v instanceof TextViewLayout ? ((TextViewLayout) v).textView : (TextView) v;
        // An empty field returns its hint. A null hint comes back as "null".
        return String.valueOf(t.length() > 0 ? t.getText() : t.getHint());
    }

    /** The drawable resource an image view shows. */
    public static int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The list, once it shows this many rows. */
    public static ListView rows(View parent, int id, int count) {
        ListView list = (ListView) parent.findViewById(id);
        // Counts attached row views, not adapter items.
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    /** A finger moved across the view, then two seconds of the app's time. */
    public static void drag(View view, int fromX, int fromY, int toX, int toY) {
        // Sends 9 events: a down at the start, 7 moves and an up at the end, each 1/8 further. For
        // example, y from 10 to 400 is 205 at step 4.
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fromX + (toX - fromX) * i / 8, fromY + (toY - fromY) * i / 8, 0));
        }
        idle(2000);
    }

    /** Lets this much of the app's time pass. */
    public static void idle(long millis) {
        // Advances the main looper's clock by this much without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
