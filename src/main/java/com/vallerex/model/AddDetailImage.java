package com.vallerex.model;

import android.graphics.drawable.Drawable;

/**
 * 房屋详情图片：服务器返回的图片 id 与本地图片；id 为 -1 表示“添加图片”格子。
 */
public class AddDetailImage {
    public Drawable drawable;
    /**
     * Every value except -1 is taken as a server image id.
     */
    public int id;
}
