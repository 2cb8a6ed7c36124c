// Stand-in for support-v4's SwipeRefreshLayout: holds one content child; a downward pull that starts
// with the content at its top and passes mDistanceToTriggerSync calls onRefresh, and a coloured bar
// is drawn at the top while refreshing.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器：内容在顶部时下拉超过 mDistanceToTriggerSync 后松手即开始刷新。
 */
public class SwipeRefreshLayout extends FrameLayout {
    private float mDistanceToTriggerSync;
    private final Paint mPaint = new Paint();
    private final float mBarHeight;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mPulledFar;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDistanceToTriggerSync = 64 * density;
        mBarHeight = 4 * density;
        mPaint.setColor(0xff33b5e5);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** The bar is drawn in the first colour given. */
    public void setColorSchemeResources(int... colorResIds) {
        // Only the first colour is used; the support library's refresh spinner cycles through all
        // the colours given.
        mPaint.setColor(getResources().getColor(colorResIds[0]));
        invalidate();
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            mPulledFar = false;
            break;
        case MotionEvent.ACTION_MOVE:
            View content = getChildAt(0);
            if (!mRefreshing && ev.getY() - mDownY > mDistanceToTriggerSync
                    && (content == null || !content.canScrollVertically(-1))) {
                mPulledFar = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (mPulledFar && !mRefreshing) {
                setRefreshing(true);
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
            mPulledFar = false;
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRefreshing) {
            canvas.drawRect(0, 0, getWidth(), mBarHeight, mPaint);
        }
    }

    /** Called once a pull has passed the trigger distance and been released. */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
