/*
 * Builds one ImageView per url or resource id, adds one dot per image to the supplied layout, and
 * serves those same views through an adapter. A self-rescheduling runnable on the main-looper
 * handler moves the selection forward every switchTime milliseconds. The selection listener then
 * repaints the dots so the one at the selected position shows the focused image. start must run
 * before anything rotates, because onAttachedToWindow restarts the timer only once switchTime is
 * positive.
 */
package com.vallerex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallerex.memorycache.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 自动轮播的广告图，下方的圆点指示当前页。
 */
public class MyAdGallery extends Gallery {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<ImageView> images = new ArrayList<ImageView>();
    private ArrayList<ImageView> dots = new ArrayList<ImageView>();
    private int switchTime;
    private int focusedDot;
    private int normalDot;

    /**
     * Each run selects the next image and posts itself again. With 3 images, position 2 becomes (2
     * + 1) % 3 = 0.
     */
    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            // 换到下一张；到最后一张时回到第一张
            setSelection((getSelectedItemPosition() + 1) % getCount());
            handler.postDelayed(this, switchTime);
        }
    };

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始轮播：urls 不为 null 时显示网络图片，否则显示 resIds 中的图片。
     */
    public void start(Context context, String[] urls, int[] resIds, int switchMillis,
            LinearLayout ovalLayout, int focusedDot, int normalDot) {
        this.switchTime = switchMillis;
        this.focusedDot = focusedDot;
        this.normalDot = normalDot;
        // urls is used when it is not null, and resIds is read only otherwise, so at least one of
        // them must be given.
        int count = urls != null ? urls.length : resIds.length;
        // Clearing first lets a later start replace the images and dots instead of adding to them.
        images.clear();
        dots.clear();
        ovalLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (urls != null) {
                AsyncImageLoader.getInstance(context).loadDrawable(urls[i], image);
            } else {
                image.setImageResource(resIds[i]);
            }
            images.add(image);

            ImageView dot = new ImageView(context);
            dot.setPadding(5, 0, 5, 0);
            // Only the first dot starts focused, matching the adapter's first position.
            dot.setImageResource(i == 0 ? focusedDot : normalDot);
            ovalLayout.addView(dot);
            dots.add(dot);
        }
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The stored view is returned as it is and convertView is ignored, so each
                // position keeps its own ImageView.
                return images.get(position);
            }
        });
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < dots.size(); i++) {
                    dots.get(i).setImageResource(i == position ? MyAdGallery.this.focusedDot
                            : MyAdGallery.this.normalDot);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        startTimer();
    }

    private void startTimer() {
        // Removing before posting keeps at most one switcher pending, so repeated starts or
        // attaches do not speed up the rotation.
        handler.removeCallbacks(switcher);
        handler.postDelayed(switcher, switchTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (switchTime > 0) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the rotation while detached; onAttachedToWindow resumes it.
        handler.removeCallbacks(switcher);
    }
}
