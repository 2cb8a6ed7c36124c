/*
 * Bottom navigation bar with three tabs that keeps its highlight in step with a ViewPager. Every
 * highlight change first resets all three tabs to their plain icon and text colour with
 * initChilds, then restyles one tab as selected. A tap highlights its tab and moves the pager to
 * page 0, 1 or 2. update only changes the highlight, for page changes that come from elsewhere.
 * The first tab is highlighted on creation.
 */
package com.vallerex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallerex.activity.R;

public class MyButtomMenu extends LinearLayout {
    private View fristView;
    private View secondView;
    private View thirdView;
    private ViewPager viewPager;

    public MyButtomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_buttom_menu, this);
        findById(view);
        setListener();
    }

    /**
     * Must be called before any tab is tapped, because the click handler moves this pager without
     * a null check.
     */
    public void setViewPager(ViewPager mViewPager) {
        this.viewPager = mViewPager;
    }

    private void findById(View view) {
        fristView = view.findViewById(R.id.menu_first_view);
        secondView = view.findViewById(R.id.menu_second_view);
        thirdView = view.findViewById(R.id.menu_third_view);
        // Starting from the all-plain state means exactly one tab looks selected after the first
        // tab is restyled.
        initChilds();
        initChild(fristView, R.string.main_home, R.color.menu_select_text_color, R.drawable.bottombar_1_ac);

    }

    private void setListener() {
        fristView.setOnClickListener(new ViewListener());
        secondView.setOnClickListener(new ViewListener());
        thirdView.setOnClickListener(new ViewListener());
    }

    /**
     * One listener class serves all three tabs and tells them apart by view id.
     */
    class ViewListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.menu_first_view:
                    initChilds();
                    initChild(fristView, R.string.main_home, R.color.menu_select_text_color, R.drawable.bottombar_1_ac);
                    // The page index matches the tab order, so the first tab shows page 0.
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.menu_second_view:
                    initChilds();
                    initChild(secondView, R.string.set_meal, R.color.menu_select_text_color, R.drawable.bottombar_2_ac);
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.menu_third_view:
                    initChilds();
                    initChild(thirdView, R.string.myself, R.color.menu_select_text_color, R.drawable.bottombar_3_ac);
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
    }

    /**
     * Each tab layout must contain menu_item_image and menu_item_text. The icon is set as the
     * image background, and all three arguments are resource ids.
     */
    private void initChild(View childView, int stingId, int colorId, int imageId) {
        ImageView childImageView = (ImageView) childView.findViewById(R.id.menu_item_image);
        TextView childTextView = (TextView) childView.findViewById(R.id.menu_item_text);
        childImageView.setBackgroundResource(imageId);
        childTextView.setText(stingId);
        childTextView.setTextColor(getContext().getResources().getColor(colorId));
    }

    private void initChilds() {
        initChild(fristView, R.string.main_home, R.color.menu_no_select_text_color, R.drawable.bottombar_1);
        initChild(secondView, R.string.set_meal, R.color.menu_no_select_text_color, R.drawable.bottombar_2);
        initChild(thirdView, R.string.myself, R.color.menu_no_select_text_color, R.drawable.bottombar_3);
    }

    /**
     * Positions outside 0 to 2 leave every tab unchanged.
     */
    public void update(int position) {
        switch (position) {
            case 0:
                initChilds();
                initChild(fristView, R.string.main_home, R.color.menu_select_text_color, R.drawable.bottombar_1_ac);
                break;
            case 1:
                initChilds();
                initChild(secondView, R.string.set_meal, R.color.menu_select_text_color, R.drawable.bottombar_2_ac);
                break;
            case 2:
                initChilds();
                initChild(thirdView, R.string.myself, R.color.menu_select_text_color, R.drawable.bottombar_3_ac);
                break;
        }

    }

}
