/*
 * Shows a page that has only its layout, the title text and a back button that closes the
 * activity.
 */
package com.dorrivik.shanglian.userinterface.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.shanglian.R;

/**
 * 印件（只有标题的页面）
 */
public class YinJianAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yin_jian);
        ((TextView) findViewById(R.id.tvTitle)).setText("印件");
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
