package com.vallerex.constants;

/**
 * 常量。
 */
public class Constants {
    /** 房屋没有图片时使用的默认图片（服务器相对路径）。 */
    public static final String DEFAULT_PHOTO_URL = "/photo/default.png";
}
