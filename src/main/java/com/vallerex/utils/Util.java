/*
 * Static checks on the format of phone numbers and passwords.
 */
package com.vallerex.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验。
 */
public class Util {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位。 */
    public static boolean checkPhoneNumber(String phone) {
        // Pattern.matches needs the whole string to fit, so a 12-digit number fails.
        return Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /** 密码：6-16 位，与重置密码页的规则相同。 */
    public static boolean checkPassword(String password) {
        return password.length() >= 6 && password.length() <= 16;
    }
}
