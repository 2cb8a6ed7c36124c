/*
 * Decodes a local image file twice. The first pass reads only its bounds, and the second decodes
 * with a power-of-two sample size that keeps the bitmap at least as large as the view on both
 * sides, or 800 when the view is not laid out yet.
 */
package com.vallerex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 按控件大小缩小读取本地图片。
 */
public class URLImageParser {
    /** 控件尚未布局时的最大边长。 */
    private static final int MAX_SIDE = 800;

    public static Bitmap setPic(ImageView view, String path) {
        int targetW = view.getWidth() > 0 ? view.getWidth() : MAX_SIDE;
        int targetH = view.getHeight() > 0 ? view.getHeight() : MAX_SIDE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        // For example, a 4000x3000 file with an 800x800 target stops at scale 2, because 3000 / 4
        // = 750 falls below 800.
        while (options.outWidth / (scale * 2) >= targetW && options.outHeight / (scale * 2) >= targetH) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
