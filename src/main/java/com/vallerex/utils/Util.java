package com.vallerex.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验。
 */
public class Util {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位。 */
    public static boolean checkPhoneNumber(String phone) {
        return Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /** 密码：6-16 位字母、数字或下划线。 */
    public static boolean checkUsername(String password) {
        return Pattern.matches("^[A-Za-z0-9_]{6,16}$", password);
    }
}
