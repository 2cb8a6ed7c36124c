// Stand-in for xUtils' BitmapSize: a width and height in pixels (the largest size BitmapUtils decodes to).
package com.lidroid.xutils.bitmap.core;

/**
 * 图片尺寸（像素）。
 */
public class BitmapSize {
    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** This size divided by the given factor. */
    public BitmapSize scaleDown(int factor) {
        return new BitmapSize(width / factor, height / factor);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
