// Stand-in for chanven CommonPullToRefresh's PtrDefaultHandler: allows a refresh when the content
// cannot scroll further up (its first row is at the top); onRefreshBegin is left to the caller.
package com.chanven.commonpulltorefresh;

import android.view.View;

/**
 * 默认下拉条件：内容已在顶部。
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
