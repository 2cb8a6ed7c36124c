/*
 * Hands out one shared xUtils BitmapUtils, created on the first call from the context passed then;
 * later calls ignore their context.
 */
package com.vallerex.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 共享的图片加载器。
 */
public class BitmapHelp {
    private static BitmapUtils bitmapUtils;

    public static BitmapUtils getBitmapUtils(Context appContext) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(appContext);
        }
        return bitmapUtils;
    }
}
