/*
 * Drives the register, forgot-password, reset-password and usage-text screens through Robolectric
 * against the in-process backend, and also tests the static phone and password checks. Helpers
 * type into LoginOrRegisterLayout fields, fetch the SMS code the backend recorded, and open each
 * next screen from the intent the previous one started. AppHarness resets the backend before every
 * test, so each test starts from the seeded user MOBILE with PASSWORD.
 */
package com.vallerex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.vallerex.activity.*;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.utils.Util;
import com.vallerex.view.LoginOrRegisterLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Register, forgot and reset password, usage texts; the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppHarness {

    private static void type(Activity a, int id, String text) {
        ((LoginOrRegisterLayout) a.findViewById(id)).setText(text);
    }

    /** Taps 获取验证码 and types the code the stand-in sent. */
    private static void getCode(Activity a, String mobile) {
        click(a, R.id.get_verification_code_text);
        // The code is read only after the backend has recorded one for this mobile, because the
        // request runs on a worker thread.
        waitFor(() -> backend().lastSmsCode(mobile) != null);
        ((EditText) a.findViewById(R.id.verification_code_edit)).setText(backend().lastSmsCode(mobile));
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        SystemClock.setCurrentTimeMillis(3_600_000); // the device is up a while: the login screen ignores taps < 800 ms apart
        click(from, id);
        // The started intent must name the expected screen. That screen is then built from the
        // same intent so its extras arrive.
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static Activity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** From the login screen's 注册: phone, code, password, invitation code and a card picked from the gallery. */
    private static RegisterActivity fillRegister(String mobile) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RegisterActivity reg = open(login(), R.id.welcome_register, RegisterActivity.class);
        type(reg, R.id.register_phone, mobile);
        getCode(reg, mobile);
        assertFalse(reg.findViewById(R.id.get_verification_code_text).isEnabled());
        type(reg, R.id.register_password, "newpw_1");
        // The invitation code is the seeded user's mobile number.
        type(reg, R.id.invitation_code_password, MOBILE);
        click(reg, R.id.upload_pictures_image);
        // Choosing the gallery entry in the picture popup starts an activity for a result.
        shadowOf(reg.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        IntentForResult pick = shadowOf(reg).getNextStartedActivityForResult(); // the gallery
        File png = new File(reg.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Object before = reg.findViewById(R.id.upload_pictures_image).getBackground();
        // The gallery result is a file URI pointing at the freshly written 40x30 PNG.
        shadowOf(reg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The background changes once the screen has handled the picture, and that change signals
        // the form is complete.
        waitFor(() -> reg.findViewById(R.id.upload_pictures_image).getBackground() != before);
        return reg;
    }

    @Test
    public void newUserRegistersWithACardPictureAndSignsIn() throws Exception {
        RegisterActivity reg = fillRegister("13700137000");
        click(reg, R.id.register_button);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        signIn("13700137000", "newpw_1");
        // After registering and signing in, the stored name card path lies under /upload/.
        assertTrue(SharedPreferencesMgr.getString("name_card_url", "").startsWith("/upload/"));
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneSignsIn() {
        ForgotPasswordActivity forgot = open(login(), R.id.forget_password, ForgotPasswordActivity.class);
        type(forgot, R.id.forgot_phone, MOBILE);
        getCode(forgot, MOBILE);
        click(forgot, R.id.forgot_button);
        waitFor(() -> forgot.isFinishing());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, nextStarted(forgot)).setup().get();
        type(reset, R.id.reset_password_text, "Pass-2026");
        click(reset, R.id.reset_button);
        waitForToast("密码重置成功");
        assertTrue(reset.isFinishing());
        signIn(MOBILE, "Pass-2026");
        // A fresh login with the old password must now be refused.
        Activity again = login();
        type(again, R.id.login_phone, MOBILE);
        type(again, R.id.login_password, PASSWORD);
        click(again, R.id.login_button);
        waitForToast("手机号或密码错误");
    }

    @Test
    public void agreementLinkAndUsageTextsShowTheirTitleAndContent() {
        Activity reg = open(login(), R.id.welcome_register, RegisterActivity.class);
        String[] titles = {"未知房源使用说明", "有效房源使用说明", "纠错奖励使用说明", "发布房源使用说明", "用户协议"};
        // Runs ids 5 down to 1. Id 5 opens through the register screen's agreement link, and the
        // others pass the id as the newsId extra. titles[id - 1] is the expected title, so id 2
        // expects 有效房源使用说明.
        for (int id = 5; id >= 1; id--) {
            Activity text = id == 5 ? open(reg, R.id.register_checked_url, UserAgreementActivity.class)
                    : Robolectric.buildActivity(UserAgreementActivity.class,
                            new Intent(reg, UserAgreementActivity.class).putExtra("newsId", "" + id)).setup().get();
            assertEquals(titles[id - 1], ((TextView) text.findViewById(R.id.title)).getText().toString());
            WebView web = (WebView) text.findViewById(R.id.user_agreement_webView);
            waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            // The page loaded into the WebView must contain an h3 heading that begins with the
            // same title.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>" + titles[id - 1]));
        }
    }

    private static void refused(Activity reg, String toast) {
        click(reg, R.id.register_button);
        waitForToast(toast);
    }

    @Test
    public void registerChecksEachFieldInTheCodesOrderAndShowsTheServersRefusals() throws Exception {
        // Starting from a complete form, each later step breaks one more field and leaves the
        // earlier breaks in place. Every toast therefore shows a check that runs before the
        // previous one: server replies, then invitation code, password format, empty password,
        // empty code, phone format, and finally the empty phone.
        RegisterActivity reg = fillRegister("13900139000");
        EditText code = (EditText) reg.findViewById(R.id.verification_code_edit);
        String sent = code.getText().toString();
        click(reg, R.id.register_checked);
        refused(reg, "您还没有同意用户协议");
        click(reg, R.id.register_checked);
        // Picks a six-digit code that differs from the one sent.
        code.setText(sent.equals("000000") ? "000001" : "000000");
        refused(reg, "验证码错误");
        code.setText(sent);
        // With the right code, the backend refuses this number with the already-registered toast.
        refused(reg, "该手机号已注册");
        type(reg, R.id.invitation_code_password, "");
        refused(reg, "邀请码不能为空");
        // abc12 has five characters, one short of the six that Util.checkPassword requires.
        type(reg, R.id.register_password, "abc12");
        refused(reg, "登录密码不合法");
        type(reg, R.id.register_password, "");
        refused(reg, "密码不能为空");
        code.setText("");
        refused(reg, "验证码不能为空");
        // The second digit 2 falls outside the 3-9 range the phone pattern allows.
        type(reg, R.id.register_phone, "12800138000");
        refused(reg, "手机号不正确");
        type(reg, R.id.register_phone, "");
        refused(reg, "手机号不能为空");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void phoneAndPasswordRulesAndTheResetScreensRefusals() {
        // The 16-character password is the longest accepted. The 17-character one below is
        // refused, as is the five-character abc12.
        assertTrue(Util.checkPhoneNumber("19912345678") && Util.checkPassword("Ab_3456789012345"));
        // Twelve digits and a trailing letter both fail the whole-string phone pattern.
        assertFalse(Util.checkPhoneNumber("138123456789") || Util.checkPhoneNumber("1381234567a"));
        assertTrue(Util.checkPassword("abc-123"));
        assertFalse(Util.checkPassword("Ab_34567890123456") || Util.checkPassword("abc12"));
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // With ten digits the code request is refused and the button stays enabled, so no
        // countdown has started.
        type(forgot, R.id.forgot_phone, "1380013800");
        click(forgot, R.id.get_verification_code_text);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.findViewById(R.id.get_verification_code_text).isEnabled());
        type(forgot, R.id.forgot_phone, MOBILE);
        getCode(forgot, MOBILE);
        ((EditText) forgot.findViewById(R.id.verification_code_edit)).setText("1234567");
        click(forgot, R.id.forgot_button);
        waitForToast("验证码错误");
        assertNull(nextStarted(forgot));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // Five and seventeen characters lie just outside the 6-16 range.
        for (String bad : new String[] {"12345", "12345678901234567"}) {
            type(reset, R.id.reset_password_text, bad);
            click(reset, R.id.reset_button);
            assertEquals("密码格式错误", ShadowToast.getTextOfLatestToast());
        }
    }
}
