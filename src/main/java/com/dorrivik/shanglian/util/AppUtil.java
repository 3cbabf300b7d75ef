/*
 * Two small helpers: screen width in pixels from the context's display metrics, and wrapping an
 * HTML fragment into a full page.
 */
package com.dorrivik.shanglian.util;

import android.content.Context;

/**
 * 屏幕宽度、富文本html包装
 */
public class AppUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 给后台返回的富文本加上html头，图片按屏幕宽度显示
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        // For example, "<p>hi</p>" becomes a page with the viewport and image-width head and
        // "<p>hi</p>" as its body. A null body becomes the text "null" through string
        // concatenation.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
