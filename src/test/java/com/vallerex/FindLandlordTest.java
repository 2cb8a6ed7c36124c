/*
 * Tests the find-landlord screen from end to end under Robolectric. The first test covers search,
 * opening a row, the select-all toggle, exporting the chosen rows to a file and opening that file
 * from the downloads screen. The second covers paging, pull-to-refresh and the search that runs
 * when the field loses focus. The until, row and text helpers poll a RecyclerView after advancing
 * the main looper. open clears the hm_num preference and the application-wide
 * CrashApplication.itemMap before each activity is built, so later checks see values the screen
 * itself wrote.
 */
package com.vallerex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.vallerex.activity.*;
import com.vallerex.carsh.CrashApplication;
import com.vallerex.utils.DownloadHelp;
import com.vallerex.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Find landlord (search, paging, selection, export and download) and my downloads. */
@RunWith(RobolectricTestRunner.class)
public class FindLandlordTest extends AppHarness {

    /** Waits, letting the screen lay out and delayed handlers run. */
    static void until(Callable<Boolean> c) {
        // Each poll first moves the main looper on by 200 ms so posted and delayed work can run.
        // Without this the condition would keep being checked against a screen that never
        // progresses.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); return c.call(); });
    }

    /**
     * Here i indexes the attached child views, not adapter positions. If fewer than i+1 rows are
     * laid out, getChildAt returns null and the lookup throws.
     */
    static View row(RecyclerView list, int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    /**
     * Returns the address line of the i-th attached row.
     */
    static String text(RecyclerView list, int i) {
        return ((TextView) row(list, i, R.id.find_landlord_item_text)).getText().toString();
    }

    /**
     * hm_num is set to 0 so that the first test waiting for it to reach 5 proves the screen's load
     * wrote it. itemMap is cleared so selection counts start empty.
     */
    private FindLandlordActivity open() {
        signIn();
        SharedPreferencesMgr.setInt("hm_num", 0);
        CrashApplication.itemMap.clear();
        return Robolectric.buildActivity(FindLandlordActivity.class).setup().get();
    }

    @Test
    public void searchSelectTwoExportThenOpenTheDownload() throws Exception {
        // Empties DownloadHelp.PATH so the downloads screen later lists exactly one exported file.
        // listFiles returns null when the directory does not exist, and the loop guard allows for
        // that.
        File[] old = new File(DownloadHelp.PATH).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        FindLandlordActivity a = open();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.test_recycler_view);
        // Waits for a full first page of 10 rows, the first row's image, and hm_num reaching 5, so
        // the search below starts only after the initial load has finished.
        until(() -> list.getCount() == 10 && row(list, 0, R.id.find_landlord_item_left_image_veiw).getBackground() != null
                && SharedPreferencesMgr.getInt("hm_num", 0) == 5);
        EditText search = (EditText) a.findViewById(R.id.search_editText);
        search.setText("滨江");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search text cuts the list down to 3 rows, and the first row's address is checked
        // next.
        until(() -> list.getCount() == 3);
        assertEquals("滨江路88号3栋1201", text(list, 0));
        // Tapping the body of the first row starts the details screen for result with houseId 1.
        row(list, 0, R.id.find_landlord_item_view).performClick();
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("houseId", 0));
        click(a, R.id.explain);
        assertEquals("1", nextStarted(a).getStringExtra("newsId"));

        // With nothing selected, download only shows a toast and starts nothing.
        click(a, R.id.download_button);
        assertEquals("您还没有选择数据", ShadowToast.getTextOfLatestToast());
        TextView right = (TextView) a.findViewById(R.id.right_find_landlord);
        // The right-hand action cycles through three states: the first tap switches its label to
        // 全选, the second puts all 3 rows in itemMap and shows the bottom bar, and the third
        // empties itemMap again.
        click(a, R.id.right_find_landlord);
        assertEquals("全选", right.getText().toString());
        click(a, R.id.right_find_landlord);
        assertEquals(3, CrashApplication.itemMap.size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttom_layouts).getVisibility());
        click(a, R.id.right_find_landlord);
        assertEquals(0, CrashApplication.itemMap.size());
        // Ticking rows 1 and 2 on their own means the export must contain those two addresses and
        // not the address of row 0, as asserted at the end.
        row(list, 1, R.id.find_landlord_item_right_image_view).performClick();
        row(list, 2, R.id.find_landlord_item_right_image_view).performClick();
        click(a, R.id.download_button);
        // Confirming the dialog starts the export, and the 下载完成 toast marks that it has finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitForToast("下载完成");

        DownloadActivity d = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView files = (RecyclerView) d.findViewById(R.id.test_recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, files.getCount());
        files.getChildAt(0).performClick();
        Intent view = nextStarted(d);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Reads the exported file back as UTF-8 text from the path carried by the ACTION_VIEW
        // intent.
        String sheet = new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8");
        assertTrue(sheet.contains("滨江路88号5栋602") && sheet.contains("滨江路90号1栋305"));
        assertFalse(sheet.contains("滨江路88号3栋1201"));
    }

    @Test
    public void loadMoreRefreshAndLeavingTheSearchFieldReload() {
        FindLandlordActivity a = open();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.test_recycler_view);
        until(() -> list.getCount() == 10);
        // Scrolling to the last of 10 rows requests the next page, which brings the count to 13.
        list.setSelection(9);
        until(() -> list.getCount() == 13);
        list.setSelection(0);
        until(() -> list.getFirstVisiblePosition() == 0);
        // The list is first scrolled back to the top so that a 390-pixel downward drag on the
        // frame counts as pull-to-refresh, which reloads page one of 10 rows.
        drag(a.findViewById(R.id.test_recycler_view_frame), 50, 10, 50, 400);
        until(() -> list.getCount() == 10);
        list.setSelection(9);
        until(() -> list.getCount() == 13);
        EditText search = (EditText) a.findViewById(R.id.search_editText);
        // The search runs on focus loss, not on an editor action, so focus is gained, the text is
        // set and focus is then cleared.
        search.requestFocus();
        search.setText("翠湖");
        search.clearFocus();
        until(() -> list.getCount() == 2);
        assertEquals("翠湖路12号6栋401", text(list, 1));
    }
}
