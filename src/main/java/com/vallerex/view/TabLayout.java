/*
 * Tab label paired with a separate indicator view, both inflated into this view. Callers set the
 * label text and show or hide the indicator to mark the selected tab.
 */
package com.vallerex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallerex.activity.R;

public class TabLayout extends LinearLayout {
    private View view;
    private TextView title;
    private View buttomView;
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.tab_layout_item,this);
        findById();
    }

    private void findById() {
        title = (TextView) view.findViewById(R.id.tab_layout_item_text);
        buttomView = view.findViewById(R.id.tab_layout_item_view);
    }
    public void setText(String text) {
        title.setText(text);
    }
    public void setText(int id) {
        title.setText(id);
    }
    /**
     * Uses INVISIBLE rather than GONE, so the indicator keeps its space and the layout does not
     * shift.
     */
    public void hideView() {
        buttomView.setVisibility(View.INVISIBLE);
    }
    public void showView() {
        buttomView.setVisibility(View.VISIBLE);
    }

}
