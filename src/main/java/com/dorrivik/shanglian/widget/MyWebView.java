/*
 * A WebView with JavaScript turned on whose WebViewClient loads each followed link in this same
 * view.
 */
package com.dorrivik.shanglian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 打开 JavaScript、页面内链接在本控件里加载的 WebView。
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs setup from the only constructor, which inflation from XML uses.
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this view, so no
                // outside browser is opened.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
