/*
 * Robolectric tests of buying view packages. They cover choosing a package on the landlord package
 * screen, when buying for oneself is allowed, giving a package to a friend by mobile, paying
 * through the Ping++ PaymentActivity, and the account pages that list views left and recharges.
 * Each test signs in first, then walks from MainActivity or opens a screen directly with an
 * Intent. confirm runs one payment from end to end: it clicks pay, builds the PaymentActivity that
 * PayActivity started, and hands that activity's result back to PayActivity. The stored values
 * hm_num and hm_expire_time are set by hand wherever a test needs a known start.
 */
package com.vallerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.vallerex.activity.*;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.LoginOrRegisterLayout;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Packages, giving to a friend, paying, the account. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest extends AppHarness {

    /**
     * Opens the second bottom tab, taps the landlord package entry, and opens the screen that tap
     * started.
     */
    static SetMealActivity landlordPackages(MainActivity main) {
        click(main, R.id.menu_second_view);
        click(main, R.id.set_meal_landlord);
        return open(SetMealActivity.class, nextStarted(main));
    }

    static ListView choose(Activity meal, int row) {
        // The screen must hold three packages. A row is chosen through its set_meal_item view, and
        // the main looper is idled so posted work is done before the caller reads the row.
        ListView list = rows(meal.getWindow().getDecorView(), R.id.set_meal_activity, 3);
        list.getChildAt(row).findViewById(R.id.set_meal_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static void giveTo(Activity give, String mobile) {
        ((LoginOrRegisterLayout) give.findViewById(R.id.give_friends_text)).setText(mobile);
        click(give, R.id.give_friends_button);
    }

    static String prompt() {
        // In these tests the latest dialog's title view holds the prompt message.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.prompt_dialog_title);
    }

    /**
     * Row 1 is shown checked and row 0 unchecked. While views are left, buying prompts the overdue
     * message, and the prompt's button closes the screen.
     */
    @Test
    public void packageIsChosenForSelfOnlyWhenDueAndForAFriend() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetMealActivity meal = landlordPackages(main);
        ListView list = choose(meal, 1);
        assertEquals("80.00元/30次/每月", text(list.getChildAt(1), R.id.set_meal_item_select_text));
        assertEquals(R.drawable.agree_checked, image(list.getChildAt(1), R.id.set_meal_item_select_image));
        assertEquals(R.drawable.agree_check, image(list.getChildAt(0), R.id.set_meal_item_select_image));
        click(meal, R.id.set_meal_recharge); // package unexpired, views left
        assertEquals(meal.getString(R.string.overdue), prompt());
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_dialog_submit).performClick();
        assertTrue(meal.isFinishing());

        // With hm_expire_time set to 1000, buying for oneself goes ahead to the checks below
        // instead of the overdue prompt.
        SharedPreferencesMgr.setString("hm_expire_time", "1000");
        meal = landlordPackages(main);
        click(meal, R.id.set_meal_recharge);
        assertEquals("您还未选择套餐", ShadowToast.getTextOfLatestToast());
        choose(meal, 2);
        click(meal, R.id.set_meal_recharge_other);
        // The give screen is opened from the intent the other-person button started, and it is
        // kept for use after the package screen finishes.
        GiveFriendsActivity give = open(GiveFriendsActivity.class, nextStarted(meal));
        click(meal, R.id.set_meal_recharge);
        Intent pay = nextStarted(meal);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Row 2, the third package, carries packageId 3; in the next test, row 0 gives packageId
        // 1.
        assertEquals(3, pay.getIntExtra("packageId", -1));
        assertTrue(meal.isFinishing());
        // The give screen opened earlier still works after the package screen finishes. It passes
        // the friend's number and the package chosen before it opened, packageId 3, to the pay
        // screen.
        giveTo(give, "13900139000");
        pay = nextStarted(give);
        assertEquals("13900139000", pay.getStringExtra("mobile"));
        assertEquals(3, pay.getIntExtra("packageId", -1));
        click(main, R.id.set_meal_housing);
        assertEquals(main.getString(R.string.development), prompt());
    }

    @Test
    public void friendsNumberIsCheckedThenAPackageIsChosenForThem() {
        signIn();
        GiveFriendsActivity give = open(GiveFriendsActivity.class, new Intent()); // as 我的 → 赠送好友 opens it
        // Each pair holds a number and the toast it must give: empty, ten digits instead of
        // eleven, and the user's own number.
        String[][] refused = {{"", "电话号码不能为空"}, {"1380013800", "手机格式不对"}, {MOBILE, "不能给自己赠送"}};
        for (String[] r : refused) {
            giveTo(give, r[0]);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        giveTo(give, "13900139000");
        // A valid number leads to the package list rather than to the pay screen. The package
        // screen reached from that list hides number_layout.
        SetMealListActivity list = open(SetMealListActivity.class, nextStarted(give));
        click(list, R.id.set_meal_landlord);
        SetMealActivity meal = open(SetMealActivity.class, nextStarted(list));
        assertEquals(View.GONE, meal.findViewById(R.id.number_layout).getVisibility());
        choose(meal, 0);
        click(meal, R.id.give);
        Intent pay = nextStarted(meal);
        assertEquals("13900139000", pay.getStringExtra("mobile"));
        // Row 0 maps to packageId 1, and give_friends marks the payment as a gift.
        assertEquals(1, pay.getIntExtra("packageId", -1));
        assertTrue(pay.getBooleanExtra("give_friends", false));
    }

    /** Confirms; the billing stand-in's answer goes back to the pay screen. Returns the charge it was given. */
    static JSONObject confirm(PayActivity pay) {
        // The payment activity may start some time after the click, so the test polls for it
        // before taking the intent.
        click(pay, R.id.pay_button);
        ShadowActivity shadow = shadowOf(pay);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        // PaymentActivity is built and set up with the started intent. Whatever result it sets is
        // passed back to PayActivity as if that activity had returned.
        ShadowActivity billing = shadowOf(Robolectric.buildActivity(PaymentActivity.class, started).setup().get());
        shadow.receiveResult(started, billing.getResultCode(), billing.getResultIntent());
        return JSONObject.fromObject(billing.getResultIntent().getStringExtra("extra_msg"));
    }

    /**
     * With no result set, payment ends as cancelled; setResultForTest switches the outcome to fail
     * and then to success.
     */
    @Test
    public void paymentIsUnpaidUnlessTheBillingStandInSaysOtherwise() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent intent = new Intent().putExtra("setMealType", "1").putExtra("numType", "1").putExtra("packageId", 2);
        PayActivity pay = open(PayActivity.class, intent);
        // Choosing weixin must show up as channel wx in the charge.
        click(pay, R.id.pay_weixin);
        JSONObject charge = confirm(pay);
        assertEquals("wx", charge.getString("channel"));
        // Ping++ amounts are in fen, so 8000 is 80.00 yuan. That is the price shown for row 1 in
        // the first test, and row 1 maps to packageId 2.
        assertEquals(8000, charge.getInt("amount"));
        assertEquals("取消付款", ShadowToast.getTextOfLatestToast());
        Pingpp.setResultForTest("fail");
        confirm(pay);
        assertEquals("付款失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // hm_num is zeroed before the successful payment, so reading 5 afterwards shows it was
        // stored again after paying.
        SharedPreferencesMgr.setInt("hm_num", 0);
        Pingpp.setResultForTest("success");
        confirm(pay);
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> pay.isFinishing());
        assertEquals(5, SharedPreferencesMgr.getInt("hm_num", -1));

        // The same intent, now marked as a gift to a mobile the backend refuses as unregistered,
        // is stopped with the not-registered toast.
        click(open(PayActivity.class, intent.putExtra("give_friends", true).putExtra("mobile", "13700137000")), R.id.pay_button);
        waitForToast("该手机号未注册");
    }

    @Test
    public void accountPagesShowViewsLeftDeadlinesAndPaidRecharges() {
        signIn();
        AccountActivity account = open(AccountActivity.class, new Intent()); // as 我的 → 账户 opens it
        ViewPager pager = (ViewPager) account.findViewById(R.id.accont_view_pager);
        View landlordPage = pager.getChildAt(0);
        ListView landlord = rows(landlordPage, R.id.test_recycler_view, 3);
        assertEquals("剩余5次", text(landlordPage, R.id.find_landlord_number));
        // The first row's number is shown masked as 1390***9000: four digits, three stars, then
        // four digits.
        assertEquals("1390***9000", text(landlord.getChildAt(0), R.id.list_third_text_item_second));
        click(account, R.id.account_find_housing);
        View underline = account.findViewById(R.id.account_find_landlord).findViewById(R.id.tab_layout_item_view);
        // Clicking the second tab makes the first tab's underline INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, underline.getVisibility());
        rows(pager.getChildAt(1), R.id.test_recycler_view, 2);
        // The deadline is expected 180 days from now, 180 × 86400000 ms, formatted with the same
        // CommonUtils.upDataTime, so both sides must fall on the same date.
        assertEquals("截止日期:" + CommonUtils.upDataTime(System.currentTimeMillis() + 180 * 86400000L),
                text(pager.getChildAt(1), R.id.find_housing_number));
        // Dragging rightward returns to the first page, which must show the first tab's underline
        // again.
        drag(pager, 100, 200, 500, 200);
        assertEquals(View.VISIBLE, underline.getVisibility());

        // The frame around the list is dragged so that its own touch handling receives the
        // gesture.
        View frame = landlordPage.findViewById(R.id.test_recycler_view_frame);
        SharedPreferencesMgr.setInt("hm_num", 0);
        drag(frame, 100, 120, 100, 0); // pushed up: load more (there is no second page)
        waitFor(() -> SharedPreferencesMgr.getInt("hm_num", 0) == 5); // each load stores the user's data again
        // The looper is idled so the list's update is applied before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, landlord.getCount());
        drag(frame, 100, 50, 100, 400); // pulled down: refresh, until its spinner hides
        waitFor(() -> ((ViewGroup) frame).getChildAt(1).getVisibility() == View.GONE);
        // The count is still three after the refresh, so refreshing replaces the rows rather than
        // appending to them.
        assertEquals(3, landlord.getCount());
    }

    /**
     * The same check as MyTabTest's publish-rewards test, applied to the second account page and
     * using its remadePage.
     */
    @Test
    public void housingRechargesShowAgainInTheirPageMadeAnew() {
        signIn();
        AccountActivity account = open(AccountActivity.class, new Intent());
        click(account, R.id.account_find_housing);
        rows(((ViewPager) account.findViewById(R.id.accont_view_pager)).getChildAt(1), R.id.test_recycler_view, 2);
        rows(MyTabTest.remadePage(account, R.id.accont_view_pager, 1), R.id.test_recycler_view, 2);
    }
}
