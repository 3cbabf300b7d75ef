/*
 * Checks whether a string is a valid password by matching it against one precompiled pattern.
 */
package com.dorrivik.shanglian.util;

import java.util.regex.Pattern;

/**
 * 字符串格式校验
 */
public class StringUtils {

    // 密码：6-16位字母或数字
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * 是否为合法密码（6-16位字母或数字）
     */
    public static boolean isPwd(String pwd) {
        // Null returns false before the matcher runs; matches() must cover the whole string, so
        // "abc12" (5 characters) or "abc 123" (a space) fail.
        return pwd != null && PWD.matcher(pwd).matches();
    }
}
