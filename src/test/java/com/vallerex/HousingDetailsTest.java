/*
 * Tests the housing-details screen, opened either by houseId or by selectId. It checks the loaded
 * text, the photo gallery, the not-found case, the owner screen the page starts (with its
 * refusals, call and correction dialog) and the add-details form with a gallery picture. Static
 * helpers read TextViewLayout rows, count gallery items and build the expected deadline line from
 * a stored expiry time. owner and pickPhoto chain screens together by replaying the intent the
 * previous activity started for result. Shared preferences such as hm_num, hm_expire_time and
 * hs_expire_time are set by the tests to steer the owner screen's checks.
 */
package com.vallerex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import com.vallerex.activity.*;
import com.vallerex.model.AddDetailImage;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.TextViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Housing details, view owner with error correction, add details with a picture. */
@RunWith(RobolectricTestRunner.class)
public class HousingDetailsTest extends AppHarness {

    /**
     * Builds the details activity with one int extra and runs its full setup. In these tests key
     * is either houseId or selectId, which select different lookups.
     */
    static ActivityController<HousingDetailsActivity> details(String key, int id) {
        return Robolectric.buildActivity(HousingDetailsActivity.class, new Intent().putExtra(key, id)).setup();
    }

    /**
     * The owner screen puts its rows into hints, so this reads the hint. String.valueOf turns a
     * null hint into "null" instead of throwing.
     */
    static String hint(Activity a, int id) {
        return String.valueOf(((TextViewLayout) a.findViewById(id)).textView.getHint());
    }

    /** A row's text (setViewText sets the text itself, not a hint). */
    static String shown(Activity a, int id) {
        return ((TextViewLayout) a.findViewById(id)).textView.getText().toString();
    }

    /**
     * Counts gallery items. A house without photos still counts 1 because of the placeholder
     * banner checked in houseWithoutPhotosAndUnknownEntry.
     */
    static int photos(Activity a) {
        return ((Gallery) a.findViewById(R.id.housing_details_adgallery)).getCount();
    }

    /**
     * Long.parseLong throws NumberFormatException when the key is missing, because the default is
     * "". The stored milliseconds are formatted with CommonUtils.upDataTime, the same way the page
     * shows them.
     */
    static String deadline(String key) {
        return "截止日期:" + CommonUtils.upDataTime(Long.parseLong(SharedPreferencesMgr.getString(key, "")));
    }

    /** 查看业主 on a details page, and the owner screen it starts. */
    static ViewOwnerActivity owner(Activity d) {
        click(d, R.id.hosing_details_button);
        // The owner screen is built from the exact intent the details page started, so it receives
        // the page's extras.
        return Robolectric.buildActivity(ViewOwnerActivity.class, shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The owner screen's refusal, or null when it shows the owner. */
    static String refused(Activity v) {
        // A refusal is recognised by view_owner_layout being GONE, and only then is the
        // jurisdiction text returned.
        return v.findViewById(R.id.view_owner_layout).getVisibility() == View.GONE
                ? ((TextView) v.findViewById(R.id.jurisdiction)).getText().toString() : null;
    }

    /** The add-picture cell, then the album choice, and the gallery answers with a small picture. */
    static void pickPhoto(AddDetailActivity a) throws Exception {
        GridView grid = (GridView) a.findViewById(R.id.add_detail_grid_view);
        // Clicks the first grid cell, which is the add-picture cell while no picture exists, then
        // clicks the album button in the popup that appears.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Writes a 40x30 PNG into the cache directory to serve as the picture the gallery returns.
        File img = new File(a.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage is reported as mounted before the result arrives, so the result is handled under
        // that state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Answers the pick request with RESULT_OK and a file Uri pointing at the PNG.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
    }

    @Test
    public void detailsByHouseIdThenViewOwnerCallAndCorrect() {
        signIn();
        ActivityController<HousingDetailsActivity> c = details("houseId", 1);
        HousingDetailsActivity d = c.get();
        waitFor(() -> shown(d, R.id.housing_detail_address).equals("地址：滨江路88号3栋1201"));
        // The detail row labelled 面积 comes from housing_detail_price. A houseId entry also shows
        // the remaining count, 剩余5次, and its deadline from hm_expire_time.
        assertEquals("面积：128", shown(d, R.id.housing_detail_price));
        assertEquals("南北通透，精装修，拎包入住", ((TextView) d.findViewById(R.id.husing_details)).getText().toString());
        assertEquals("剩余5次", shown(d, R.id.housing_detail_number));
        assertEquals(deadline("hm_expire_time"), shown(d, R.id.housing_detail_only_time));
        assertEquals(2, photos(d));

        ViewOwnerActivity v = owner(d);
        ListView phones = (ListView) v.findViewById(R.id.phone_listView);
        waitFor(() -> phones.getChildCount() == 2);
        // Once the owner screen has listed its 2 phone numbers, hm_num has dropped from 5 to 4, so
        // viewing the owner cost one view.
        assertEquals(4, SharedPreferencesMgr.getInt("hm_num", 0));
        assertEquals("地址：滨江路88号3栋1201", hint(v, R.id.view_owner_address));
        assertEquals("联系人:王建国", hint(v, R.id.view_owner_name));
        View row = phones.getChildAt(1);
        // The phone button in the second row starts ACTION_CALL with a tel: Uri built from that
        // row's number.
        row.findViewById(R.id.phone).performClick();
        Intent call = nextStarted(v);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13711110001", call.getDataString());
        // err_exit opens the correction dialog. Submitting a number shows the 已提交 toast for
        // pending review.
        row.findViewById(R.id.err_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.error_correction_content)).setText("13911112222");
        dialog.findViewById(R.id.error_correction_submit).performClick();
        waitForToast("已提交，等待审核中...");
        click(v, R.id.explain);
        assertEquals("3", nextStarted(v).getStringExtra("newsId"));
        // Pausing and resuming the details page makes it show 剩余4次, the count spent by the owner
        // view.
        c.pause().resume();
        assertEquals("剩余4次", shown(d, R.id.housing_detail_number));
    }

    @Test
    public void houseWithoutPhotosAndUnknownEntry() {
        signIn();
        HousingDetailsActivity d = details("houseId", 5).get();
        waitFor(() -> shown(d, R.id.housing_detail_address).equals("地址：翠湖路12号6栋401"));
        // With no photos, the gallery holds a single ImageView created from R.drawable.banner_22x.
        assertEquals(1, photos(d));
        Gallery g = (Gallery) d.findViewById(R.id.housing_details_adgallery);
        assertEquals(R.drawable.banner_22x, shadowOf(((ImageView) g.getAdapter().getItem(0)).getDrawable()).getCreatedFromResId());
        // An unknown selectId shows no_data with its message and hides data_layout.
        HousingDetailsActivity none = details("selectId", 99).get();
        waitFor(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("该房源不存在", ((TextView) none.findViewById(R.id.no_data)).getText().toString());
        assertEquals(View.GONE, none.findViewById(R.id.data_layout).getVisibility());
    }

    @Test
    public void viewOwnerNeedsViewsLeftAndACurrentPackage() {
        signIn();
        HousingDetailsActivity d = details("houseId", 2).get();
        waitFor(() -> shown(d, R.id.housing_detail_address).startsWith("地址：滨江"));
        // An expiry one second in the past is refused even though views remain.
        SharedPreferencesMgr.setString("hm_expire_time", String.valueOf(System.currentTimeMillis() - 1000));
        assertEquals("您的套餐已用完,请先充值", refused(owner(d)));
        // Zero views are refused even with an expiry far in the future, and the message text is
        // the same.
        SharedPreferencesMgr.setInt("hm_num", 0);
        SharedPreferencesMgr.setString("hm_expire_time", String.valueOf(System.currentTimeMillis() + 99999999));
        assertEquals("您的套餐已用完,请先充值", refused(owner(d)));
        // neither refusal spent a view: the stand-in still has 5, one view leaves 4
        SharedPreferencesMgr.setInt("hm_num", 5);
        ViewOwnerActivity v = owner(d);
        waitFor(() -> SharedPreferencesMgr.getInt("hm_num", 0) == 4);
        assertNull(refused(v));
        // views left only in stale prefs: the stand-in's -6 answer is shown
        signIn("13900139000", "xyz789");
        // A different account signs in, and only the local hm_num is raised to 1. The owner screen
        // still ends with the server's 查看次数已用完 refusal, so local prefs alone do not grant a view.
        SharedPreferencesMgr.setInt("hm_num", 1);
        ViewOwnerActivity stale = owner(d);
        waitFor(() -> refused(stale) != null);
        assertEquals("您的查看次数已用完,请先充值", refused(stale));
    }

    @Test
    public void addDetailsWithAPictureFromAHousingEntry() throws Exception {
        signIn();
        HousingDetailsActivity d = details("selectId", 3).get();
        waitFor(() -> shown(d, R.id.housing_detail_address).equals("地址：光明路27号3栋1001"));
        // An entry opened by selectId hides the remaining count and takes its deadline from
        // hs_expire_time instead.
        assertEquals(View.GONE, d.findViewById(R.id.housing_detail_number).getVisibility());
        assertEquals(deadline("hs_expire_time"), shown(d, R.id.housing_detail_only_time));
        click(d, R.id.add_housing_detail);
        AddDetailActivity a = Robolectric.buildActivity(AddDetailActivity.class, shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        int[] ids = {R.id.number1, R.id.tingNumber, R.id.weiNumber, R.id.edit_text_text};
        String[] empty = {"卧室数量", "客厅数量", "卫生间数量", "面积"};
        // Each pass taps submit while field i is still empty and expects the toast naming that
        // field, then fills it in. The three counts get 2 and the area gets 66. After four passes
        // every field is filled, so the next tap complains only about the missing picture.
        for (int i = 0; i < ids.length; i++) {
            click(a, R.id.add_detail_button);
            assertEquals(empty[i] + "不能为空", ShadowToast.getTextOfLatestToast());
            ((TextView) a.findViewById(ids[i])).setText(i < 3 ? "2" : "66");
        }
        click(a, R.id.add_detail_button);
        assertEquals("你还没有上传地址图片", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) a.findViewById(R.id.add_detail_grid_view);
        pickPhoto(a);
        // After a pick the grid holds 2 items: the picture, whose drawable is set, followed by the
        // add cell, which has id -1.
        waitFor(() -> grid.getCount() == 2);
        assertNotNull(((AddDetailImage) grid.getAdapter().getItem(0)).drawable);
        assertEquals(-1, ((AddDetailImage) grid.getAdapter().getItem(1)).id);
        click(a, R.id.add_detail_button);
        // A successful submit shows 添加成功 and finishes the form.
        waitForToast("添加成功");
        assertTrue(a.isFinishing());

        // Reopening selectId 3 shows area 66 and 3 gallery photos, which proves the details and
        // picture were saved.
        HousingDetailsActivity again = details("selectId", 3).get();
        waitFor(() -> shown(again, R.id.housing_detail_price).equals("面积：66"));
        assertEquals(3, photos(again));
    }

    @Test
    public void viewOwnerTappedWhileTheDetailsLoadDoesNothing() {
        signIn();
        HousingDetailsActivity d;
        synchronized (backend()) { // the stand-in answers once the test lets go: the page is still loading
            d = details("houseId", 1).get();
            // Clears earlier starts so the null check below sees only the effect of the tap made
            // while loading.
            shadowOf(d).clearNextStartedActivities();
            click(d, R.id.hosing_details_button);
            // A tap made before the details have arrived starts no activity.
            assertNull(nextStarted(d));
        }
        waitFor(() -> shown(d, R.id.housing_detail_address).equals("地址：滨江路88号3栋1201"));
        // Once the address has loaded, the same tap starts the owner screen with houseId 1.
        click(d, R.id.hosing_details_button);
        assertEquals(1, nextStarted(d).getIntExtra("houseId", 0));
    }

    @Test
    public void pictureRefusedByTheServerSaysWhyAndClosesTheDialog() throws Exception {
        // not signed in: the stand-in refuses the upload
        AddDetailActivity a = Robolectric.buildActivity(AddDetailActivity.class).setup().get();
        pickPhoto(a);
        // The latest dialog after the pick is the upload's loading dialog. The wait requires both
        // the 请重新登录 toast and that dialog having closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()) && !loading.isShowing());
        // The grid still holds only the add cell, so a refused picture is not added.
        assertEquals(1, ((GridView) a.findViewById(R.id.add_detail_grid_view)).getCount());
    }
}
