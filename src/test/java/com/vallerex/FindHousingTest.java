/*
 * Signs in, opens the find-housing list, and checks the first page of ten rows with each row's
 * grade shown as a star count. It then tests sorting by time, loading a second page, pulling to
 * refresh, searching, and opening an entry.
 */
package com.vallerex;

import static com.vallerex.FindLandlordTest.until;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallerex.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find housing: grades as stars, sorting, search, paging, opening an entry. */
@RunWith(RobolectricTestRunner.class)
public class FindHousingTest extends AppHarness {

    static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.find_housing_item_text)).getText().toString();
    }

    /**
     * The grade is read as the rating bar's number of stars, not its rating value.
     */
    static int stars(RecyclerView list, int row) {
        return ((RatingBar) list.getChildAt(row).findViewById(R.id.find_housing_ratingBar)).getNumStars();
    }

    @Test
    public void sortSearchPageAndOpenAnEntry() {
        signIn();
        FindHousingActivity a = Robolectric.buildActivity(FindHousingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.test_recycler_view);
        until(() -> list.getCount() == 10);
        assertEquals("和平街11号1单元102", text(list, 1));
        assertEquals(5, stars(list, 0));
        assertEquals(4, stars(list, 3));
        // Sorting by time reorders the rows and swaps the arrow images of both sort buttons.
        click(a, R.id.star_time);
        until(() -> text(list, 1).equals("东风路3号1栋302"));
        assertEquals(3, stars(list, 1));
        assertEquals(R.drawable.arrow_down_2, image(a.getWindow().getDecorView(), R.id.time_arrow));
        assertEquals(R.drawable.arrow_down_1, image(a.getWindow().getDecorView(), R.id.level_arrow));
        // Reaching the tenth row loads the next page, which adds two rows.
        list.setSelection(9);
        until(() -> list.getCount() == 12);
        list.setSelection(0);
        until(() -> list.getFirstVisiblePosition() == 0);
        // Dragging down from near the top reloads the first page of ten rows.
        drag(a.findViewById(R.id.test_recycler_view_frame), 50, 10, 50, 400);
        until(() -> list.getCount() == 10);
        EditText search = (EditText) a.findViewById(R.id.search_editText);
        search.setText("光明");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> list.getCount() == 2);
        list.getChildAt(0).performClick();
        // The first of the two search hits opens with selectId 3.
        assertEquals(3, nextStarted(a).getIntExtra("selectId", 0));
        click(a, R.id.explain);
        // The explain button opens usage text 2, the 有效房源使用说明 page that AccountJobsTest checks.
        assertEquals("2", nextStarted(a).getStringExtra("newsId"));
    }
}
