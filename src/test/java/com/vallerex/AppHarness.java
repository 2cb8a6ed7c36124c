package com.vallerex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vallerex.activity.LoginActivity;
import com.vallerex.activity.R;
import com.vallerex.backend.Backend;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.LoginOrRegisterLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Shared test support: the backend stand-in started in-process, waiting for the app's worker threads, signing in. */
public abstract class AppHarness {
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "abc123";

    private static Backend backend;

    protected static Backend backend() {
        if (backend == null) {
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
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            while (System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits until the app has shown this toast text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs the seeded user in through the login screen, as the app does. */
    public static void signIn(String mobile, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((LoginOrRegisterLayout) activity.findViewById(R.id.login_phone)).setText(mobile);
        ((LoginOrRegisterLayout) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        waitFor(() -> activity.isFinishing());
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
