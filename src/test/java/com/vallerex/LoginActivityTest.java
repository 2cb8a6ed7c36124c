/*
 * Tests LoginActivity. typeAndLogin builds a fresh activity, fills the phone and password fields
 * and taps login, keeping the controller so a test can tear the activity down. The tests check a
 * successful sign-in that stores userSign, hm_num and mobile and opens MainActivity, a refused
 * password that stays on screen, an empty phone caught with no dialog shown, and that only the
 * phone number survives a restart.
 */
package com.vallerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vallerex.activity.LoginActivity;
import com.vallerex.activity.MainActivity;
import com.vallerex.activity.R;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.LoginOrRegisterLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppHarness {

    /**
     * Holds the controller of the most recent typeAndLogin, so a test can drive its lifecycle.
     */
    private ActivityController<LoginActivity> controller;

    private LoginActivity typeAndLogin(String mobile, String password) {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((LoginOrRegisterLayout) login.findViewById(R.id.login_phone)).setText(mobile);
        ((LoginOrRegisterLayout) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void seededUserSignsInAndReachesTheMainScreen() {
        // userSign is blanked first so the later assertion proves the login wrote it.
        SharedPreferencesMgr.setString("userSign", "");
        LoginActivity login = typeAndLogin(MOBILE, PASSWORD);
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login stores the server's sign, an hm_num of 5 and the typed mobile.
        assertEquals("5f1c2e9a7b3d4c60a8e2f71b9d0c3a45", SharedPreferencesMgr.getString("userSign", ""));
        assertEquals(5, SharedPreferencesMgr.getInt("hm_num", -1));
        assertEquals(MOBILE, SharedPreferencesMgr.getString("mobile", ""));
    }

    @Test
    public void wrongPasswordToastsTheServersMessageAndStays() {
        LoginActivity login = typeAndLogin(MOBILE, "wrong99");
        // Waits for any toast, then checks it carries the server's message and that no screen was
        // started.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = typeAndLogin("", PASSWORD);
        // The toast is checked without waiting, and no dialog exists, so the empty phone is
        // rejected synchronously before any request.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void lastTypedMobileIsShownAgainButThePasswordIsNotKept() {
        typeAndLogin("13812345678", "secret1");
        // Full teardown means the new activity can show only what was persisted.
        controller.pause().stop().destroy();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13812345678", ((LoginOrRegisterLayout) again.findViewById(R.id.login_phone)).getText());
        assertEquals("", ((LoginOrRegisterLayout) again.findViewById(R.id.login_password)).getText());
        // The rmb_me_sharedpreference file holds no userPsw key.
        assertFalse(again.getSharedPreferences("rmb_me_sharedpreference", 0).contains("userPsw"));
    }
}
