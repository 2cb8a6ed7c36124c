// Stand-in for afinal's Displayer, with ImageView parameters as the app's displayers declare them:
// FinalBitmap hands it the loaded bitmap, or the fail image when loading failed.
package net.tsz.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 图片显示器。
 */
public interface Displayer {
    void loadCompletedisplay(ImageView imageView, Bitmap bitmap, BitmapDisplayConfig config);

    void loadFailDisplay(ImageView imageView, Bitmap bitmap);
}
