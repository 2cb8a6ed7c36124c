// Stand-in for chanven CommonPullToRefresh's PtrHandler: decides whether a pull may refresh and
// starts the refresh.
package com.chanven.commonpulltorefresh;

import android.view.View;

/**
 * 下拉刷新回调。
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
