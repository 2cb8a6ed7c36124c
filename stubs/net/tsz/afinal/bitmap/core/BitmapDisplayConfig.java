// Stand-in for afinal's BitmapDisplayConfig: the size a displayed bitmap was decoded for (0 = not resized).
package net.tsz.afinal.bitmap.core;

/**
 * 图片显示配置：解码时的最大宽高。
 */
public class BitmapDisplayConfig {
    public final int bitmapWidth;
    public final int bitmapHeight;

    public BitmapDisplayConfig(int bitmapWidth, int bitmapHeight) {
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
    }
}
