/*
 * Tests two list controls hosted on a bare Activity: the pull gesture and rate-limited load of
 * LoadRecyclerView, and the refush banner sequence of LoadRefreshRecyclerView. Callbacks are
 * recorded by appending to the calls string, from either the PullCallBack or the caller Handler,
 * which logs each message's what. Each test advances time with idle and compares the whole string,
 * so both the order and the count of callbacks are checked.
 */
package com.vallerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vallerex.activity.R;
import com.vallerex.view.LoadRecyclerView;
import com.vallerex.view.LoadRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** LoadRecyclerView's pull and load gate, LoadRefreshRecyclerView's refresh banner sequence. */
@RunWith(RobolectricTestRunner.class)
public class ListControlsTest extends AppHarness {
    /**
     * JUnit builds a new instance for each test, so calls, caller and activity start fresh every
     * time.
     */
    private final StringBuilder calls = new StringBuilder();
    /**
     * The handler is bound to the main looper, so a message is recorded only when the test idles
     * the looper.
     */
    private final Handler caller = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            calls.append(" what").append(msg.what);
        }
    };
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void pullRefreshesAfterThreeSecondsAndLoadLetsOneCallThroughPerSecond() {
        LoadRecyclerView control = new LoadRecyclerView(activity, null);
        activity.setContentView(control);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        control.setView(R.layout.load_recycler_view, manager);
        // The same LinearLayoutManager is handed to setView and set on the inner RecyclerView.
        control.getRecyclerView().setLayoutManager(manager);
        control.setPullCallBack(new LoadRecyclerView.PullCallBack() {
            public void refresh() {
                calls.append(" refresh");
            }

            public void load() {
            }
        });
        // idle(0) runs the first layout, which gives the control the height the pull distance is
        // based on.
        idle(0);
        View swipe = activity.findViewById(R.id.swipe_container);
        float pull = control.getHeight() * 0.7f; // past the 60% of the height set on the first layout
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp, so down, move and up form an instant pull of 0.7
        // of the height.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 5 + pull, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 5 + pull, 0));
        // Nothing has fired after 2900 ms. The refresh callback arrives by 3000 ms, before the
        // load calls below.
        idle(2900);
        assertEquals("", calls.toString());
        idle(100);
        // load 7 goes through, load 8 in the same second is dropped, and load 9, made 1000 ms
        // later, goes through. That gives the string " refresh what7 what9".
        control.load(caller, 7);
        control.load(caller, 8);
        idle(1000);
        control.load(caller, 9);
        idle(1000);
        assertEquals(" refresh what7 what9", calls.toString());
    }

    @Test
    public void refushShowsTheBannerThenTheHintThenTellsTheCallerAndHides() {
        LoadRefreshRecyclerView control = new LoadRefreshRecyclerView(activity, null);
        activity.setContentView(control);
        control.setView(R.layout.recyclerview_layout, new LinearLayoutManager(activity));
        View banner = activity.findViewById(R.id.refresh_bar_top_layout);
        TextView hint = (TextView) activity.findViewById(R.id.refresh_hint_title);
        View text = activity.findViewById(R.id.refresh_bar_top_text);
        // refush shows the banner at once while the hint stays hidden.
        control.refush(caller);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());
        idle(1400); // 300 ms slide in, then 1 s
        // At 1400 ms the hint text replaces the banner text, and the caller has not yet been told.
        assertEquals("新时机刷新了五条新闻", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.GONE, text.getVisibility());
        assertEquals("", calls.toString());
        // At 2400 ms the caller receives a message with what 2.
        idle(1000);
        assertEquals(" what2", calls.toString());
        // By 4000 ms the banner and hint are hidden and the banner text is visible again.
        idle(1600);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(View.VISIBLE, text.getVisibility());
    }

    @Test
    public void aSecondRefushJustBeforeTheBannerHidesStillTellsTheCallerAndReopensTheGate() {
        LoadRefreshRecyclerView control = new LoadRefreshRecyclerView(activity, null);
        activity.setContentView(control);
        control.setView(R.layout.recyclerview_layout, new LinearLayoutManager(activity));
        control.refush(caller);
        idle(3100); // the hint is up and its hide is 200 ms away
        // The second refush arrives while the first sequence is still under way.
        control.refush(caller);
        idle(3400);
        // Each refush delivers its own what 2 message, and isIsloding reports true at the end.
        assertEquals(" what2 what2", calls.toString());
        assertTrue(control.isIsloding());
    }
}
