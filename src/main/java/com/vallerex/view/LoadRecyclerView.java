/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and turns gestures into PullCallBack calls. A
 * swipe-down calls refresh 3000 ms later, and stopping near the end of a list of at least five
 * items calls load. The constructor builds nothing, so setView must run first: it inflates the
 * layout, keeps the layout manager and attaches the listeners. The isloding flag is a gate that
 * load and setRefreshing share.
 */
package com.vallerex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.vallerex.activity.R;

import java.lang.reflect.Field;

public class LoadRecyclerView extends LinearLayout {
    private RecyclerView recyclerView;
    private Animation showRefreshAnimation;
    private Animation hideRefreshAnimation;
    private LinearLayoutManager layoutManager;
    /**
     * The gate starts open. True means a timed load may go ahead.
     */
    private boolean isloding =true;
    private SwipeRefreshLayout mSwipeLayout;


    public LoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * The layout must contain the ids pull_recycler_view and swipe_container. The scroll listener
     * reads positions from this manager, not from the RecyclerView.
     */
    public void setView(int view,LinearLayoutManager manager) {
        layoutManager = manager;
        findByView(view);
        setListener();
    }

    private void findByView(int view) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layoutView = inflater.inflate(view, this);
        recyclerView = (RecyclerView) layoutView.findViewById(R.id.pull_recycler_view);
        mSwipeLayout= (SwipeRefreshLayout) layoutView.findViewById(R.id.swipe_container);

    }

    @SuppressLint("InlinedApi")
    private void setListener() {
        recyclerView.setOnScrollListener(new OnRecyclerScrollListener());
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayoutListener());
        // The global layout listener runs once the parent has a height, and the pull distance is
        // computed from that height.
        ViewTreeObserver vto = mSwipeLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserverListener());
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }
    public class SwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh() {
            // The refresh callback fires 3000 ms after the gesture. The spinner keeps turning
            // until setRefreshing is called.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullCallBack.refresh();
                }
            }, 3000);
        }
    }
    /**
     * Closes the gate without scheduling a reopen, so only setRefreshing opens it again.
     */
    public void load(){
        if (isloding){
            isloding =false;
        }
    }
    /**
     * Lets one load through per window. The first call closes the gate, and both the reopen and
     * the caller's message (whose what equals type) arrive 1000 ms later. Calls made in between do
     * nothing.
     */
    public void load(final Handler backHandler, final int type){
        if (isloding){
            isloding =false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isloding =true;
                }
            }, 1000);
            backHandler.sendEmptyMessageDelayed(type,1000);
        }
    }
    /**
     * Ends a refresh: it hides the spinner, sends type to the caller at once and reopens the gate,
     * even if a timed load is still pending.
     */
    public void setRefreshing(Handler backHandler, int type){
        mSwipeLayout.setRefreshing(false);
        backHandler.sendEmptyMessage(type);
        isloding = true;
    }
    /**
     * Only forwards type to the caller after 1000 ms. It does not touch the gate or the spinner.
     */
    public void refush(Handler backHandler, int type){
        backHandler.sendEmptyMessageDelayed(type,1000);
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    recyclerView.startAnimation(hideRefreshAnimation);
                    break;
            }

        }
    };

    public class OnRecyclerScrollListener extends RecyclerView.OnScrollListener {
        int lastVisibleItem ;
        @SuppressLint("NewApi")
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (layoutManager != null && pullCallBack !=null){
                // Loads when scrolling stops within four positions of the end. With 20 items, a
                // last visible index of 16 gives 16+4=20 and loads, while 15 gives 19 and does
                // not. Lists of fewer than five items never load here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+4 >= layoutManager.getItemCount() && layoutManager.getItemCount()>=5){
                    pullCallBack.load();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager != null){
                // Updated on every scroll, so the idle check uses the position where scrolling
                // stopped.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        }
    }

    public class ViewTreeObserverListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The pull distance is 60% of the parent height, capped at 500 dp. A 1000 px parent at
            // density 2 gives min(600, 1000) = 600 px.
            Float mDistanceToTriggerSync = Math.min(
                    ((View) mSwipeLayout.getParent()).getHeight() * 0.6f, 500 * metrics.density);
            // SwipeRefreshLayout has no setter for the pull distance, so set its private field directly
            try {
                Field field = SwipeRefreshLayout.class
                        .getDeclaredField("mDistanceToTriggerSync");
                field.setAccessible(true);
                field.setFloat(mSwipeLayout, mDistanceToTriggerSync);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ViewTreeObserver obs = mSwipeLayout.getViewTreeObserver();

            // Removing the listener stops the reflection from running again on later layout
            // passes.
            obs.removeOnGlobalLayoutListener(this);
        }

    }
    public void setPullCallBack(PullCallBack pullCallBack) {
        this.pullCallBack = pullCallBack;
    }
    private PullCallBack pullCallBack = null;
    public interface PullCallBack{
        public void refresh();
        public void load();
    }

    public Animation getShowRefreshAnimation() {
        return showRefreshAnimation;
    }

    public Animation getHideRefreshAnimation() {
        return hideRefreshAnimation;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public boolean isIsloding() {
        return isloding;
    }

    public boolean isRefush() {
        return isRefush;
    }

    private boolean isRefush = true;

}
