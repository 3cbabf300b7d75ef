/*
 * Shows the user agreement page by loading the Url.YHXY address into a WebView under a title bar
 * with a back button.
 */
package com.dorrivik.shanglian.userinterface.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.httputils.Url;

/**
 * 用户协议
 */
public class UserXyAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_xy);
        ((TextView) findViewById(R.id.tvTitle)).setText("用户协议");
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.webView);
        // With a WebViewClient set, links opened in the page load inside this WebView instead of
        // being passed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Url.YHXY);
    }
}
