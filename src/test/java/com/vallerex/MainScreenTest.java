/*
 * Tests MainActivity: the bottom tabs and pager kept in step, pressing back twice to leave, the
 * update check and its download, the home feed with its banner header, paging and pull-to-refresh,
 * a notice opening DetailsActivity, and the three home tiles. openMain signs in and stores the
 * controller, activity and list in fields for the helpers. row scrolls a position into view and
 * maps it to an attached child. updatePrompts counts every shown update dialog, so a test can
 * prove the prompt appeared only once.
 */
package com.vallerex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.vallerex.activity.*;
import com.vallerex.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Main screen and update check, home feed, home tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppHarness {
    /**
     * Tab ids in pager page order; assertLit relies on index i matching page i.
     */
    private static final int[] TABS = {R.id.menu_first_view, R.id.menu_second_view, R.id.menu_third_view};
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    private void openMain() {
        signIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = (RecyclerView) main.findViewById(R.id.test_recycler_view);
    }

    /**
     * Checks the pager page and that only that tab's label uses the selected colour while the
     * others use the unselected one.
     */
    private void assertLit(int page) {
        assertEquals(page, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            TextView label = (TextView) main.findViewById(TABS[i]).findViewById(R.id.menu_item_text);
            int colour = i == page ? R.color.menu_select_text_color : R.color.menu_no_select_text_color;
            assertEquals(main.getResources().getColor(colour), label.getCurrentTextColor());
        }
    }

    private static int updatePrompts() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Counts only AlertDialogs titled 软件更新 among all dialogs shown. The "" + concatenation
            // turns a null title into "null" instead of throwing.
            n += d instanceof AlertDialog && "软件更新".equals("" + shadowOf((AlertDialog) d).getTitle()) ? 1 : 0;
        }
        return n;
    }

    private View row(int position) {
        // Scrolls, then idles so the rows lay out. Subtracting the first visible position turns an
        // adapter position into a child index. For example, position 12 with first visible 9 gives
        // child 3.
        list.setSelection(position);
        idle(0);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.home_main_item_text)).getText().toString();
    }

    /**
     * Returns the resource id of the image in the i-th dot of the header's ovalLayout.
     */
    private static int dot(View header, int i) {
        LinearLayout dots = (LinearLayout) header.findViewById(R.id.ovalLayout);
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsAndSwipesLightTheirPageAndBackTwiceLeaves() {
        openMain();
        assertLit(0);
        click(main, R.id.menu_third_view);
        assertLit(2);
        click(main, R.id.menu_second_view);
        assertLit(1);
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(2);
        assertLit(2);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast, and the second moves the task to the back.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.dispatchKeyEvent(back);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertEquals(0, updatePrompts()); // the stand-in's version is the installed one
    }

    @Test
    public void aHigherVersionIsOfferedOnceAndConfirmingDownloadsAndInstallsIt() throws Exception {
        // Makes the backend report version 2, which is higher than the installed one, so the check
        // offers an update.
        backend().setVersion(2, "1.1");
        openMain();
        waitFor(() -> updatePrompts() == 1);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming replaces the prompt with a download dialog. Once that dialog closes, its
        // progress bar reads 100.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !download.isShowing());
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
        Intent install = nextStarted(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent is typed as an APK and points at a file whose bytes equal the bundled
        // vallerex.apk resource.
        try (InputStream apk = Backend.class.getResourceAsStream("vallerex.apk")) {
            assertArrayEquals(apk.readAllBytes(), Files.readAllBytes(Paths.get(install.getData().getPath())));
        }
        // After a resume, a 500 ms sleep and an idle, there is still only one prompt, so resuming
        // does not offer the update again.
        controller.pause().resume();
        Thread.sleep(500);
        idle(0);
        assertEquals(1, updatePrompts());
    }

    @Test
    public void bannerCyclesNoticesShowLoadMoreAppendsAndATappedNoticeOpens() {
        openMain();
        // 11 rows are one banner header plus 10 notices.
        waitFor(() -> list.getCount() == 11);
        Gallery gallery = (Gallery) row(0).findViewById(R.id.adgallery);
        assertEquals(2, gallery.getCount());
        assertEquals(R.drawable.topic12, dot(row(0), 0));
        // After 3.5 s the banner has moved to item 1, and the two dots have swapped images to mark
        // the new selection.
        idle(3500);
        assertEquals(1, gallery.getSelectedItemPosition());
        assertEquals(R.drawable.topic_10, dot(row(0), 0));
        assertEquals(R.drawable.topic12, dot(row(0), 1));
        assertEquals("平台上线公告", title(1));
        ImageView photo = (ImageView) row(1).findViewById(R.id.home_main_item_left_image);
        waitFor(() -> photo.getBackground() instanceof TransitionDrawable);
        assertEquals("租房合同注意事项", title(10)); // the last row: asks for page 2
        idle(1000);
        waitFor(() -> list.getCount() == 14); // one header, 13 notices
        assertEquals("押金退还常见问题", title(12));
        // Tapping row 12 starts DetailsActivity. Rebuilt from that intent, it loads the notice's
        // HTML into its WebView.
        row(12).findViewById(R.id.home_list_item_top_lay).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, nextStarted(main)).setup().get();
        WebView web = (WebView) details.findViewById(R.id.details);
        assertEquals("<p>退租时请与房东共同检查房屋并签字确认。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void pullToRefreshAfterLoadMoreReloadsPageOneUnderOneHeader() {
        openMain();
        waitFor(() -> list.getCount() == 11);
        // Scrolling to row 10 loads page 2. The list is then scrolled back to the top so the drag
        // counts as a pull, which reloads page one as 11 rows.
        row(10);
        idle(1000);
        waitFor(() -> list.getCount() == 14);
        row(0);
        View frame = main.findViewById(R.id.test_recycler_view_frame);
        drag(frame, 50, 10, 50, 400);
        waitFor(() -> list.getCount() == 11);
        assertEquals("平台上线公告", title(1));
    }

    @Test
    public void tilesInBlackOpenTheirScreensOrTheInDevelopmentPrompt() {
        openMain();
        waitFor(() -> list.getCount() == 11);
        View header = row(0);
        // All three tile labels are drawn in black.
        for (int tile : new int[] {R.id.home_first_view, R.id.home_second_view, R.id.home_third_view}) {
            TextView label = (TextView) header.findViewById(tile).findViewById(R.id.menu_item_text);
            assertEquals(main.getResources().getColor(R.color.black), label.getCurrentTextColor());
        }
        // The first tile opens FindLandlordActivity, the second shows the in-development prompt
        // that its submit button closes, and the third opens RentalActivity.
        header.findViewById(R.id.home_first_view).performClick();
        assertEquals(FindLandlordActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        header.findViewById(R.id.home_second_view).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("该功能正在开发中，敬请期待", ((TextView) prompt.findViewById(R.id.prompt_dialog_title)).getText().toString());
        prompt.findViewById(R.id.prompt_dialog_submit).performClick();
        assertFalse(prompt.isShowing());
        header.findViewById(R.id.home_third_view).performClick();
        assertEquals(RentalActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
