/*
 * Shows one web page in a MyWebView, taking the address from the "url" argument and the title from
 * the "title" argument. ButterKnife binds the view in onCreateView and unbinds it in
 * onDestroyView.
 */
package com.dorrivik.shanglian.userinterface.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.widget.MyWebView;

/**
 * 网页：参数 url、title
 */
public class WebFra extends CommentFragment {

    @BindView(R.id.webView)
    MyWebView myWebView;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_web, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Arguments holding "url" must be set before the fragment is shown; getArguments() is used
        // here without a null check.
        myWebView.loadUrl(getArguments().getString("url"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field once the view is destroyed, so the fragment stops referring
        // to it.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // Returns null when no arguments were given, so a fragment without arguments has no title.
        return getArguments() == null ? null : getArguments().getString("title");
    }
}
