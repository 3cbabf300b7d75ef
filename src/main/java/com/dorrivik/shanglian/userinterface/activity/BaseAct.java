/*
 * Common parent for the app's activities; it adds only the ImmersionBar field and clears it on
 * destroy.
 */
package com.dorrivik.shanglian.userinterface.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Activity基类
 */
public abstract class BaseAct extends AppCompatActivity {

    //状态栏，由子类按需初始化
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference after super.onDestroy lets the bar be collected with the
        // activity.
        mImmersionBar = null;
    }
}
