/*
 * A list with its own animated refresh banner above a RecyclerView, with refresh and load sharing
 * the isloding gate. setView must run first: it inflates the layout, loads the show and hide
 * animations and makes this view their listener. A refresh runs as a chain. refush closes the gate
 * and plays the show animation. onAnimationEnd swaps in a hint, sends what 2 to the caller, queues
 * message 1 and reopens the gate. Message 1 then plays the hide animation, whose start resets the
 * banner. Every scroll also reports the visible range to VideoListCallBack.
 */
package com.vallerex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallerex.activity.R;

public class LoadRefreshRecyclerView extends LinearLayout implements Animation.AnimationListener {
    private RecyclerView recyclerView;
    private Animation showRefreshAnimation;
    private Animation hideRefreshAnimation;
    private View refreshTop;
    private TextView refreshBarTopText;
    private TextView refreshHint;
    private ProgressBar refreshProgressBar;
    private LinearLayoutManager layoutManager;
    /**
     * False while a refresh or load is running, so new requests are ignored.
     */
    private boolean isloding =true;


    public LoadRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * The layout must contain pull_recycler_view, refresh_bar_top_layout, refresh_bar_top_text,
     * refresh_hint_title and refresh_progressBar. Scroll positions are read from manager.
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
        refreshTop = layoutView.findViewById(R.id.refresh_bar_top_layout);
        refreshBarTopText = (TextView) layoutView.findViewById(R.id.refresh_bar_top_text);
        refreshHint = (TextView) layoutView.findViewById(R.id.refresh_hint_title);
        refreshProgressBar = (ProgressBar) layoutView.findViewById(R.id.refresh_progressBar);
        // Each animation is loaded once and shared by the banner and the list.
        showRefreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.show_refresh);
        hideRefreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hide_refrsh);
    }

    private void setListener() {
        recyclerView.setOnScrollListener(new OnRecyclerScrollListener());
        // This view listens to both animations, and the callbacks tell them apart by identity.
        showRefreshAnimation.setAnimationListener(this);
        hideRefreshAnimation.setAnimationListener(this);
    }
    /**
     * Same gate as the scroll load: one call per 1000 ms window, and the caller always receives
     * a message with what 2.
     */
    public void load(final Handler backHandler){
        if (isloding){
            isloding =false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isloding =true;
                }
            }, 1000);
            backHandler.sendEmptyMessageDelayed(2,1000);
        }
    }
    /**
     * Stored by refush and used later in onAnimationEnd, once the show animation finishes.
     */
    private Handler backHandler = null;
    /**
     * Ignored while the gate is closed. Otherwise the given Handler receives message 2 about 2000
     * ms after the show animation ends.
     */
    public void refush(Handler backHandler){
        this.backHandler = backHandler;
        if(isloding){
            isloding = false;
            // A hide still pending from the last refresh would replace this show animation, whose
            // end then never comes and the gate stays closed.
            handler.removeMessages(1);
            // Made visible before animating, because the hide path leaves the banner GONE.
            refreshTop.setVisibility(VISIBLE);
            refreshTop.startAnimation(showRefreshAnimation);
            recyclerView.startAnimation(showRefreshAnimation);
        }
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 arrives 2000 ms after the hint appears and plays the hide animation on
                // both views.
                case 1:
                    refreshTop.startAnimation(hideRefreshAnimation);
                    recyclerView.startAnimation(hideRefreshAnimation);
                    break;
            }

        }
    };

    public class OnRecyclerScrollListener extends RecyclerView.OnScrollListener {
        int lastVisibleItem ;
        // set when a drag starts with the list already at the top, so releasing there triggers a refresh
        boolean dragStartedAtTop = false;
        @SuppressLint("NewApi")
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (layoutManager != null && pullCallBack !=null){
                // Branch order matters because the load test runs first. With 6 items and a last
                // visible index of 3 (3+4=7>=6), an idle stop loads and the refresh branch is
                // never reached.
                if (newState== RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+4 >= layoutManager.getItemCount() && layoutManager.getItemCount()>=5){
                    pullCallBack.load();
                }else if(newState ==RecyclerView.SCROLL_STATE_DRAGGING && recyclerView.getChildCount() > 0
                        && recyclerView.getChildAt(0).getTop() < 0) {
                    // A drag that starts with the first attached child above the top edge cannot
                    // count as a pull from the top.
                    dragStartedAtTop = false;
                }else if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0
                        && recyclerView.getChildAt(0).getTop() ==0 && layoutManager.getItemCount()>=5){
                    // A refresh needs an idle stop at the top, after a drag that also began at the
                    // top, on a list of at least five items.
                    if (dragStartedAtTop){
                        pullCallBack.refresh();
                    }
                }else if(newState ==RecyclerView.SCROLL_STATE_DRAGGING && recyclerView.getChildCount() > 0
                        && recyclerView.getChildAt(0).getTop() ==0){
                    dragStartedAtTop = true;
                }
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager != null){
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (videoCallBack != null) {
                    // Reports the first and last visible positions on every scroll event, not only
                    // when scrolling stops.
                    videoCallBack.refresh(layoutManager.findFirstVisibleItemPosition(), lastVisibleItem);
                }
            }
        }
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == showRefreshAnimation){
            // Keeps the banner showing for 1000 ms after the show animation ends before switching
            // it to the hint.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshHint.setText("新时机刷新了五条新闻");
                    refreshBarTopText.setVisibility(GONE);
                    refreshProgressBar.setVisibility(GONE);
                    refreshHint.setVisibility(VISIBLE);
                    // The caller hears 1000 ms after the hint appears and the hide starts 2000 ms
                    // after it. The gate reopens right away, before either message arrives.
                    backHandler.sendEmptyMessageDelayed(2,1000);
                    handler.sendEmptyMessageDelayed(1,2000);
                    isloding = true;
                }
            }, 1000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The views are reset 480 ms into the hide animation. This leaves the banner GONE, with
        // its text and progress bar restored for the next refresh.
        if (animation == hideRefreshAnimation){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshTop.setVisibility(GONE);
                    refreshHint.setVisibility(GONE);
                    refreshBarTopText.setVisibility(VISIBLE);
                    refreshProgressBar.setVisibility(VISIBLE);
                }
            }, 480);
        }
    }
    public void setVideoListCallBack(VideoListCallBack videoCallBack) {
        this.videoCallBack = videoCallBack;
    }
    private VideoListCallBack videoCallBack = null;
    /**
     * Receives the adapter positions bounding the visible items, as reported by the layout
     * manager.
     */
    public interface VideoListCallBack{
        public void refresh(int first,int last);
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
