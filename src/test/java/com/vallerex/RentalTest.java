/*
 * Robolectric test of publishing a rental. The add button is clicked once per field, each click
 * must name the first field still empty, and that field is then filled. With every field filled
 * and a second phone added, publishing succeeds, the screen finishes, and RentalRecordActivity
 * lists the new record first as pending.
 */
package com.vallerex;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallerex.activity.*;
import com.vallerex.view.EditTextLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Publish rental: the field checks in order, a second phone, and the new record pending review. */
@RunWith(RobolectricTestRunner.class)
public class RentalTest extends AppHarness {

    @Test
    public void fieldChecksInOrderThenPublish() {
        signIn();
        RentalActivity a = Robolectric.buildActivity(RentalActivity.class).setup().get();
        int[] ids = {R.id.detail_address, R.id.detail_name_text, R.id.detail_community_text, R.id.detail_phone_text,
                R.id.number1, R.id.tingNumber, R.id.weiNumber, R.id.detail_size_text, R.id.detail_explain_text};
        String[] empty = {"地址", "业主", "小区", "业主电话", "卧室", "厅", "卫生间", "面积", "备注"};
        String[] typed = {"幸福路1号", "钱多多", "幸福小区", "13612345678", "2", "1", "1", "70", "朝南"};
        // The three arrays are paired by index and follow the order in which the screen checks its
        // fields; if that order changes, the expected toasts no longer match.
        for (int i = 0; i < ids.length; i++) {
            click(a, R.id.add_detail_button);
            assertEquals(empty[i] + "不能为空", ShadowToast.getTextOfLatestToast());
            View f = a.findViewById(ids[i]);
            (f instanceof EditTextLayout ? ((EditTextLayout) f).editText : (TextView) f).setText(typed[i]);
        }
        click(a, R.id.add_phone);
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_phone_text1_layout).getVisibility());
        ((EditTextLayout) a.findViewById(R.id.detail_phone_text1)).editText.setText("13712345678");
        click(a, R.id.add_detail_button);
        waitForToast("发布成功");
        assertTrue(a.isFinishing());
        RentalRecordActivity r = Robolectric.buildActivity(RentalRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) r.findViewById(R.id.test_recycler_view);
        // getCount and getChildAt work here because this RecyclerView class extends ListView. Four
        // rows means the new record plus the three that publishRecordsShowEachStatus expects.
        FindLandlordTest.until(() -> list.getCount() == 4);
        assertEquals("业主地址：幸福路1号", ((TextView) list.getChildAt(0).findViewById(R.id.owner_address)).getText().toString());
        assertEquals("待审核", ((TextView) list.getChildAt(0).findViewById(R.id.rental_state)).getText().toString());
    }
}
