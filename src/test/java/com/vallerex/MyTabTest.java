/*
 * Robolectric tests of the signed-in user's own tab and the screens it leads to. They cover where
 * each entry goes, uploading an ID card picture, the reward and record lists, feedback, and the
 * settings screen with log out. Each test calls signIn first. It then either builds MainActivity
 * and clicks inside the tab that myTab returns, or opens a screen directly with an Intent. The
 * asserts rely on rows, statuses and addresses the backend already holds for the signed-in user.
 * The reward test first sends two requests of its own for another mobile, so that a new invitation
 * exists.
 */
package com.vallerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vallerex.activity.*;
import com.vallerex.fragment.ReleaseBonusFragment;
import com.vallerex.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The 我的 tab, rewards, my information, records, feedback, settings. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppHarness {

    /**
     * Clicks the third bottom-menu view and returns the scroll view it shows; callers look up
     * every entry inside this view rather than in the whole activity.
     */
    static View myTab(MainActivity main) {
        click(main, R.id.menu_third_view);
        return main.findViewById(R.id.myself_scrollView);
    }

    /** Width of the picture a view shows (the seeded name card is 120 wide, the add picture 96). */
    static int widthOf(View view) {
        // The cast assumes a BitmapDrawable background; any other drawable throws
        // ClassCastException, and a view with no background throws NullPointerException.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getWidth();
    }

    static View root(Activity activity) {
        // The decor view spans the whole window, so helpers that search a View can reach every
        // part of an activity's screen.
        return activity.getWindow().getDecorView();
    }

    /**
     * Clicks ten entries in turn. Each one must start its own screen, and the two arrays are
     * paired by index, so an entry added to one must go in the other at the same place.
     */
    @Test
    public void eachEntryOpensItsScreenAndTheNameCardIsShown() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = myTab(main);
        int[] ids = {R.id.my_invitation_code, R.id.find_landlord_records, R.id.find_housing_resources_records,
                R.id.rental_housing_resources, R.id.error_correction_housing_resources, R.id.complaint_housing_resources,
                R.id.setting, R.id.home_first_view, R.id.home_second_view, R.id.home_third_view};
        Class<?>[] screens = {MyInvitationCodeaActivity.class, FindLandlordRecordActivity.class,
                FindHousingRecordActivity.class, RentalRecordActivity.class, ErrorCorrectionActivity.class,
                ComplaintActivity.class, SettingActivity.class, AccountActivity.class, RewardDetailActivity.class,
                GiveFriendsActivity.class};
        // nextStarted is read straight after each click, so each click is matched with the intent
        // it started; for example, index 6, R.id.setting, must start SettingActivity.
        for (int i = 0; i < ids.length; i++) {
            tab.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        assertEquals(View.GONE, tab.findViewById(R.id.download).getVisibility());
        // The name card picture arrives later than setup, so the test polls until the image shows
        // the 120-wide bitmap instead of asserting at once.
        waitFor(() -> widthOf(tab.findViewById(R.id.myself_image)) == 120);
    }

    /**
     * Choosing a picture uploads it and stores the returned path. On a later visit the card is
     * shown, and tapping it opens no chooser.
     */
    @Test
    public void idCardIsChosenUploadedAndSetOnlyWhileNoneIsSet() throws Exception {
        signIn();
        // External storage is reported as mounted before the screen opens, so the picture flow
        // sees storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyInvitationCodeaActivity info = open(MyInvitationCodeaActivity.class, new Intent());
        assertEquals(MOBILE, text(root(info), R.id.my_invitation_codea));
        assertEquals(MOBILE, text(root(info), R.id.my_phone));
        waitFor(() -> widthOf(info.findViewById(R.id.upload_pictures_image)) == 120);
        // Before any upload, the ID card view still shows the 96-wide add picture, while the name
        // card has already loaded its 120-wide one.
        assertEquals(96, widthOf(info.findViewById(R.id.idcard_image)));

        click(info, R.id.idcard_image);
        // A PopupWindow is not a Dialog, so the chooser is read from the application shadow rather
        // than from ShadowDialog.
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // The pick button starts an activity for result; the test keeps that intent so that it can
        // answer it below.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A test resource picture is copied to a temporary file and returned as the picked item: a
        // file Uri with RESULT_OK.
        File picture = File.createTempFile("idcard", ".png");
        Files.copy(getClass().getResourceAsStream("/com/vallerex/backend/photos/card.png"), picture.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload counts as done once the stored id_card_url starts with /upload/; the empty
        // default keeps the wait going until then.
        waitFor(() -> SharedPreferencesMgr.getString("id_card_url", "").startsWith("/upload/"));

        // A fresh screen reads the stored card, so its ID card view now shows a 120-wide picture
        // instead of the 96-wide add picture.
        MyInvitationCodeaActivity again = open(MyInvitationCodeaActivity.class, new Intent());
        waitFor(() -> widthOf(again.findViewById(R.id.idcard_image)) == 120);
        click(again, R.id.idcard_image);
        // With a card already set, the tap leaves the latest popup not showing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** Sends one request to the backend, as another phone would. */
    static void post(String json) throws Exception {
        // Posts a form body whose single param field holds the JSON. Any reply that lacks "code":1
        // fails the calling test.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://203.0.113.10:8080/appRequest").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("param=" + json).getBytes("UTF-8"));
        }
        // InputStream.readAllBytes needs Java 9 or later.
        assertTrue(new String(conn.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":1"));
    }

    /**
     * The second request carries MOBILE as recommCode and the SMS code the backend last issued for
     * the other mobile. The test then checks the three reward pages.
     */
    @Test
    public void rewardTabsListTheirRewardsWithAnInvitationJustMade() throws Exception {
        post("{\"OPT\":\"3\",\"mobile\":\"13700137000\"}");
        post("{\"OPT\":\"1\",\"mobile\":\"13700137000\",\"recommCode\":\"" + MOBILE + "\",\"code\":\""
                + backend().lastSmsCode("13700137000") + "\",\"pwd\":\"new123\",\"nameCardPath\":\"/photo/card.png\"}");
        signIn();
        RewardDetailActivity rewards = open(RewardDetailActivity.class, new Intent());
        ViewPager pager = (ViewPager) rewards.findViewById(R.id.rewar_view_pager);
        // The first page is filled together with the screen. The second page exists, but its list
        // stays empty until its tab is clicked, and then holds two rows.
        rows(pager.getChildAt(0), R.id.test_recycler_view, 2);
        assertEquals(0, ((ListView) pager.getChildAt(1).findViewById(R.id.test_recycler_view)).getCount());
        click(rewards, R.id.reward_detail_second_top_layout);
        assertEquals("3", text(rows(pager.getChildAt(1), R.id.test_recycler_view, 2).getChildAt(0), R.id.list_two_text_item_second));
        click(rewards, R.id.reward_detail_third_top_layout);
        assertEquals("5", text(rows(pager.getChildAt(2), R.id.test_recycler_view, 2).getChildAt(0), R.id.list_two_text_item_second));
        // Dragging from x 100 to x 500 moves the pager back one page, from the third to the
        // second, so the second tab's underline must be visible again.
        drag(pager, 100, 200, 500, 200);
        View underline = rewards.findViewById(R.id.reward_detail_second_top_layout).findViewById(R.id.tab_layout_item_view);
        assertEquals(View.VISIBLE, underline.getVisibility());
    }

    /** A pager page's view made anew for the same fragment, as a FragmentPagerAdapter does for a page gone off-screen. */
    static View remadePage(FragmentActivity activity, int pager, int index) {
        // The tag must follow the android:switcher:<pager id>:<index> form that
        // FragmentPagerAdapter uses; otherwise the lookup finds no fragment to detach.
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment page = fm.findFragmentByTag("android:switcher:" + pager + ":" + index);
        fm.beginTransaction().detach(page).commit();
        // Each transaction is executed at once, so the old view is destroyed before attach builds
        // a new one; the view returned is the one that attach made.
        fm.executePendingTransactions();
        fm.beginTransaction().attach(page).commit();
        fm.executePendingTransactions();
        return page.getView();
    }

    /**
     * The second reward page must list its two rows again after its fragment's view is destroyed
     * and rebuilt, and not only on its first visit.
     */
    @Test
    public void publishRewardsShowAgainInTheirPageMadeAnew() {
        signIn();
        RewardDetailActivity rewards = open(RewardDetailActivity.class, new Intent());
        click(rewards, R.id.reward_detail_second_top_layout);
        rows(((ViewPager) rewards.findViewById(R.id.rewar_view_pager)).getChildAt(1), R.id.test_recycler_view, 2);
        rows(remadePage(rewards, R.id.rewar_view_pager, 1), R.id.test_recycler_view, 2);
    }

    /**
     * The visible hint is set before the fragment is added, and the rows must still appear once
     * the view exists.
     */
    @Test
    public void publishRewardsAsAFirstPageLoadOnceTheirViewIsMade() {
        signIn();
        RewardDetailActivity host = open(RewardDetailActivity.class, new Intent());
        ReleaseBonusFragment page = new ReleaseBonusFragment();
        page.setUserVisibleHint(true); // a pager tells its first page before that page's view is made
        // android.R.id.content puts the fragment straight into the activity's content frame,
        // outside any pager.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        rows(page.getView(), R.id.test_recycler_view, 2);
    }

    /**
     * Opens the screen with an empty Intent and returns its list, passing the expected row count
     * on to rows.
     */
    static ListView records(Class<? extends Activity> screen, int count) {
        return rows(root(open(screen, new Intent())), R.id.test_recycler_view, count);
    }

    /**
     * Views an owner's phones and sends a correction for the only phone. Then the landlord records
     * and the correction list must show the new entries at the top.
     */
    @Test
    public void viewAndCorrectionJustMadeOnAnOwnerAppearInTheRecords() {
        signIn();
        Intent intent = new Intent().putExtra("mType", 1).putExtra("houseId", 2).putExtra("address", "滨江路88号5栋602")
                .putExtra("master_name", "李秀英").putExtra("mobileList", "[\"13611110002\"]"); // as house 2's detail page does
        ViewOwnerActivity owner = open(ViewOwnerActivity.class, intent);
        // The err_exit button on the single phone row opens the correction dialog that is read
        // just below.
        rows(root(owner), R.id.phone_listView, 1).getChildAt(0).findViewById(R.id.err_exit).performClick();
        Dialog correct = ShadowDialog.getLatestDialog();
        ((EditText) correct.findViewById(R.id.error_correction_content)).setText("13622229999");
        correct.findViewById(R.id.error_correction_submit).performClick();
        // The pending-review toast confirms that the correction was submitted before any record
        // list is read.
        waitForToast("已提交，等待审核中...");

        // The newest record comes first: row 0 carries the address that was passed in the intent
        // above.
        ListView views = records(FindLandlordRecordActivity.class, 4);
        assertEquals("业主地址：滨江路88号5栋602", text(views.getChildAt(0), R.id.find_landlord_record_address));
        views = records(FindHousingRecordActivity.class, 2);
        assertEquals("业主地址：光明路27号3栋1001", text(views.getChildAt(0), R.id.find_landlord_record_address));
        ListView corrections = records(ErrorCorrectionActivity.class, 4);
        // Expected states from top to bottom: two pending, including the new correction, then one
        // rejected and one approved; the strings must match the app's text exactly.
        String[] states = {"待审核", "待审核", "未通过审核", "审核通过,以奖励"};
        for (int i = 0; i < 4; i++) {
            assertEquals(states[i], text(corrections.getChildAt(i), R.id.rental_state));
        }
    }

    /**
     * Three publish records must show the pending, rejected and approved states in that order, and
     * the pending row also shows its owner address.
     */
    @Test
    public void publishRecordsShowEachStatus() {
        signIn();
        ListView list = records(RentalRecordActivity.class, 3);
        String[] states = {"待审核", "未通过审核", "审核通过,以奖励"};
        for (int i = 0; i < 3; i++) {
            assertEquals(states[i], text(list.getChildAt(i), R.id.rental_state));
        }
        assertEquals("业主地址：长江路200号6栋808", text(list.getChildAt(0), R.id.owner_address));
    }

    /**
     * An empty submit gives the empty-content toast and keeps the screen open; once text is typed,
     * the submit succeeds and the screen finishes.
     */
    @Test
    public void feedbackNeedsContentThenIsSentAndCloses() {
        signIn();
        ComplaintActivity complaint = open(ComplaintActivity.class, new Intent());
        click(complaint, R.id.complaint_button);
        assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) complaint.findViewById(R.id.complaint_edit_text)).setText("房东电话打不通");
        click(complaint, R.id.complaint_button);
        waitForToast("提交成功,谢谢您的建议");
        assertTrue(complaint.isFinishing());
    }

    /**
     * Three spaces get past the local empty check, so a loading dialog opens and the request is
     * sent. The server's refusal toast differs from the local one. The test waits for that toast
     * and for the dialog to close, and the screen must stay open.
     */
    @Test
    public void feedbackRefusedByTheServerClosesTheLoadingDialog() {
        signIn();
        ComplaintActivity complaint = open(ComplaintActivity.class, new Intent());
        ((EditText) complaint.findViewById(R.id.complaint_edit_text)).setText("   ");
        click(complaint, R.id.complaint_button);
        // Taken right after the click, so this is the loading dialog opened for the request.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()) && !loading.isShowing());
        assertFalse(complaint.isFinishing());
    }

    /**
     * The settings screen is reached from the tab. The test clears the cache, opens about, then
     * starts log out twice: cancelled once and confirmed once.
     */
    @Test
    public void settingsClearTheCacheShowAboutAndLogOutOnlyWhenConfirmed() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        myTab(main).findViewById(R.id.setting).performClick();
        // The intent the tab started is reused to open SettingActivity, so the screen gets exactly
        // what the app passes it.
        SettingActivity setting = open(SettingActivity.class, nextStarted(main));
        File cached = new File(setting.getCacheDir(), "pictures/p1.png");
        cached.getParentFile().mkdirs();
        // A 2048-byte file should give the 2.0KB toast, since 2048 / 1024 = 2.0. After clearing,
        // the cache directory must be empty, including the subfolder.
        Files.write(cached.toPath(), new byte[2048]);
        click(setting, R.id.clean_layout);
        assertEquals("共清理2.0KB", ShadowToast.getTextOfLatestToast());
        assertEquals(0, setting.getCacheDir().list().length);
        click(setting, R.id.about_layout);
        assertEquals(AboutActivity.class.getName(), nextStarted(setting).getComponent().getClassName());

        click(setting, R.id.out_login);
        // Cancelling keeps the screen open and leaves the stored userSign non-empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertFalse(setting.isFinishing());
        assertFalse(SharedPreferencesMgr.getString("userSign", "").isEmpty());
        click(setting, R.id.out_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The default x tells a stored empty string apart from a removed key: reading "" shows
        // that userSign was set to empty.
        assertEquals("", SharedPreferencesMgr.getString("userSign", "x"));
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        // Both the settings screen and the MainActivity behind it must finish on log out, leaving
        // only the login screen.
        assertTrue(setting.isFinishing() && main.isFinishing());
    }
}
