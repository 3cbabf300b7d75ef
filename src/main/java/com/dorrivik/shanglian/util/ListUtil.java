/*
 * Null-tolerant list helpers: an emptiness check and joining strings with a separator.
 */
package com.dorrivik.shanglian.util;

import java.util.List;

/**
 * List工具
 */
public class ListUtil {

    /**
     * null或没有元素
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 用分隔符拼接，如 "url1|url2"
     */
    public static String getString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        // The separator goes only between items: ["a","b","c"] with "|" gives "a|b|c". An empty
        // list gives "", and null elements are appended as "null".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
