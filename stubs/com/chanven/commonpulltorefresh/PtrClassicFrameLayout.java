// Stand-in for chanven CommonPullToRefresh's PtrClassicFrameLayout: the PtrFrameLayout used in the
// layouts; its header is the base class's progress indicator (no library resources).
package com.chanven.commonpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局中使用的下拉刷新容器，行为全部来自 PtrFrameLayout。
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
