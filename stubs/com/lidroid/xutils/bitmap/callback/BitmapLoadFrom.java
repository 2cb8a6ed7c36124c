// Stand-in for xUtils' BitmapLoadFrom: where a displayed bitmap came from.
package com.lidroid.xutils.bitmap.callback;

/**
 * 图片来源：内存缓存或网络地址（本替身没有磁盘缓存）。
 */
public enum BitmapLoadFrom {
    MEMORY_CACHE, URI
}
