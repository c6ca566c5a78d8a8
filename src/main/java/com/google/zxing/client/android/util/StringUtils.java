/*
 * Static string checks: whether a CharSequence is null or empty, and whether a string matches the
 * twelve-digit number pattern.
 */
package com.google.zxing.client.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtils {

    /**
     * 判断字符串是否为null或空字符串 为空时，返回true 有内容时，返回false
     *
     * @param str
     * @return String是否为空
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    //66开头 12位数
    public static boolean isHotlineNumber(String str) {
        // For example, "660123456789" matches, while "560123456789" and the 11-digit "66012345678"
        // do not; a null str throws.
        Pattern pattern = Pattern.compile("^[6][6][0-9]{10}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }




}
