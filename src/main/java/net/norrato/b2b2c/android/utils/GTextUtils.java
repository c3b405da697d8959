/*
 * Masks phone numbers, ID-style numbers, names and addresses for display by replacing part of the
 * string with asterisks; null, empty or short input comes back unchanged.
 */
package net.norrato.b2b2c.android.utils;

import android.text.TextUtils;

/**
 * 字符串相关处理类
 */
public class GTextUtils {

    /**
     * 手机号码脱敏
     * 将手机号中间4位用*号替换
     */
    public static String dephone(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.length() <= 4) {
            return str;
        }
        // Masks each run of eleven digits found anywhere in the string, e.g. "12345678901" becomes
        // "123****8901"; a string with no such run is returned as is.
        return str.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 号码脱敏
     * 留前4位和后4位，中间全部用*号替换
     */
    public static String deidentify(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.length() <= 4) {
            return str;
        }
        int i;
        String newstr = str.substring(str.length() - 4);
        // Walks left from the fifth-last character, starring indexes 4 and up and copying indexes
        // 0-3, so "1234567890" gives "1234**7890"; input of 5 to 8 characters is returned
        // unmasked.
        for (i = str.length() - 5; i >= 0; i--) {
            if (i >= 4)
                newstr = "*" + newstr;
            else
                newstr = str.charAt(i) + newstr;
        }
        return newstr;
    }

    /**
     * 名字脱敏
     * 姓名最后显示一位、其他用*号替换
     */
    public static String dename(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Every character but the last becomes "*", e.g. "ABC" gives "**C"; a one-character name
        // is returned as is.
        String newstr = str.substring(str.length() -1) ;
        for (int i = 0; i < str.length()-1; i++) {
            newstr = "*" + newstr;
        }
        return newstr;
    }

    /**
     * 地址脱敏
     * 留前4位和后4位，中间全部用*号替换
     */
    public static String deaddress(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.length() <= 4) {
            return str;
        }
        int i;
        String newstr = str.substring(str.length() - 4);
        for (i = str.length() - 5; i >= 0; i--) {
            if (i >= 4)
                newstr = "*" + newstr;
            else
                newstr = str.charAt(i) + newstr;
        }
        return newstr;
    }
}
