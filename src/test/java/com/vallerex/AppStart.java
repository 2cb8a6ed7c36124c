package com.vallerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallerex.activity.R;
import com.vallerex.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app in its host (README): Robolectric runs the launcher activity, lets the splash finish and prints
 * the screen it lands on and that screen's title. Not a test: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Three seconds of looper time. The welcome screen must start its next screen by then, or
        // next is null and the lookup below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity landed = Robolectric.buildActivity(screen, next).setup().get();
        TextView title = (TextView) landed.findViewById(R.id.title);
        // Screens without an R.id.title view print an empty title.
        System.out.println(screen.getSimpleName() + " " + (title == null ? "" : title.getText()));
    }
}
