/*
 * Generic host activity: one layout with a navigation bar and a container, into which it places
 * the fragment named in the intent. On first create it instantiates that fragment, gives it
 * non-null arguments, sets up the bar from it and adds it; after recreation it reuses the fragment
 * the FragmentManager restored. Fragments reach back through the public titleTv, hindNaviBar,
 * finishSelf and isHideKeybord, and activity-level results are forwarded to them.
 */
package com.dorrivik.shanglian.userinterface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.actlink.NaviRightListener;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.KeyboardUtil;

/**
 * 通用的Fragment容器页：标题栏 + 一个Fragment
 * 由ActivitySwitcher.startFragment打开：extra "fragment" 为Fragment类名，"bundle" 为它的arguments
 */
public class NaviActivity extends BaseAct {

    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_BUNDLE = "bundle";

    /**
     * Public so a hosted fragment can change the title after initNaviBar has set it.
     */
    public TextView titleTv;
    // 关闭页面时是否隐藏软键盘
    public boolean isHideKeybord = true;

    private View naviBar;
    private ImageView ivBack;
    private TextView tvRight;
    /**
     * The single hosted fragment; null until onCreate resolves it.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_navi);
        naviBar = findViewById(R.id.naviBar);
        ivBack = findViewById(R.id.ivNaviBack);
        titleTv = findViewById(R.id.tvNaviTitle);
        tvRight = findViewById(R.id.tvNaviRight);
        // The back arrow goes through the overridden finish, so it also hides the keyboard when
        // isHideKeybord is set.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 页面重建时Fragment已由FragmentManager恢复
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.flNaviContainer);
        }
        // Also covers a recreation where nothing was restored into the container; a fresh fragment
        // is then built from the intent.
        if (fragment == null) {
            fragment = createFragment();
            if (fragment == null) {
                // A missing or unloadable class name closes the screen instead of leaving an empty
                // container.
                finish();
                return;
            }
            // 先设置标题栏，Fragment在onCreateView里还可以再改（如titleTv、hindNaviBar）
            initNaviBar();
            // The add is committed asynchronously, so the fragment's views are created after
            // onCreate returns and any title change made there overrides initNaviBar.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flNaviContainer, fragment)
                    .commit();
        } else {
            // Restored fragment: only the bar is rebuilt, since the activity's views are new but
            // the fragment is already attached.
            initNaviBar();
        }
    }

    private Fragment createFragment() {
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (name == null) {
            return null;
        }
        Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        try {
            // instantiate throws if the class cannot be found or constructed; the catch turns that
            // into null.
            Fragment f = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            // An empty Bundle stands in when none was passed, so getArguments() is never null for
            // fragments opened here.
            f.setArguments(bundle != null ? bundle : new Bundle());
            return f;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 标题取自Fragment的getTitleName()/getTitleId()，右侧按钮取自NaviRightListener
     */
    private void initNaviBar() {
        if (fragment instanceof CommentFragment) {
            CommentFragment f = (CommentFragment) fragment;
            // getTitleName wins over getTitleId; with null and 0 the title text is set to null and
            // shows empty.
            String title = f.getTitleName();
            if (title == null && f.getTitleId() != 0) {
                title = getString(f.getTitleId());
            }
            titleTv.setText(title);
            // Only hides; nothing here shows the arrow again.
            if (f.hideLeftArrow()) {
                ivBack.setVisibility(View.GONE);
            }
        }
        if (fragment instanceof NaviRightListener) {
            final NaviRightListener listener = (NaviRightListener) fragment;
            // rightText must be a valid string resource id, or getString throws
            // Resources.NotFoundException.
            tvRight.setText(getString(listener.rightText()));
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClicked(v);
                }
            });
        } else {
            // Fragments not implementing NaviRightListener get no right button.
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏标题栏（Fragment自带标题栏时）
     */
    public void hindNaviBar() {
        naviBar.setVisibility(View.GONE);
    }

    /**
     * 关闭本页面
     */
    public void finishSelf() {
        finish();
    }

    @Override
    public void finish() {
        // Runs on every close that goes through finish, including the back arrow and finishSelf.
        if (isHideKeybord) {
            KeyboardUtil.hideKeyboard(this);
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragment自己发起的请求（requestCode高16位非0）super已转给它；以Activity发起的（如PictureSelector.create(act)）转给Fragment
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
