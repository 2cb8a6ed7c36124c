/*
 * Robolectric tests that WelcomeActivity's next screen depends on the stored userSign: an empty
 * value leads to LoginActivity, a stored value such as abc to MainActivity. Unlike the other
 * tests, this one does not extend AppHarness and sets userSign directly.
 */
package com.vallerex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallerex.activity.LoginActivity;
import com.vallerex.activity.MainActivity;
import com.vallerex.activity.WelcomeActivity;
import com.vallerex.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The splash job: after the animation it opens the login screen, or the main screen for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private String landing() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Three seconds of main-looper time are run so the start that follows the animation
        // happens before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensLoginWhenNoOneIsSignedIn() {
        SharedPreferencesMgr.setString("userSign", "");
        assertEquals(LoginActivity.class.getName(), landing());
    }

    @Test
    public void opensMainWhenAUserSignIsStored() {
        SharedPreferencesMgr.setString("userSign", "abc");
        assertEquals(MainActivity.class.getName(), landing());
    }
}
