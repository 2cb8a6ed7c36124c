// Stand-in for xUtils' BitmapLoadCallBack: what BitmapUtils.display reports on the UI thread; the
// display config in these signatures is afinal's BitmapDisplayConfig, as the app's callbacks expect.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 图片加载回调。
 */
public abstract class BitmapLoadCallBack<T extends View> {

    /** Download progress in bytes (total is -1 when unknown); nothing is shown by default. */
    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
    }

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);

    /** Shows a drawable as an ImageView's image, or as another view's background. */
    @SuppressWarnings("deprecation")
    public void setDrawable(T container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackgroundDrawable(drawable);
        }
    }
}
