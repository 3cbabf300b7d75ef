/*
 * Main screen with five bottom tabs whose fragments are created lazily into flMain. On create it
 * first checks the saved uid: without one it opens the login page in NaviActivity and finishes
 * before any layout is set. Otherwise it listens for EVT_LOGOUT on the shared EventCenter so a
 * logout elsewhere closes this screen, and unregisters on destroy. Switching tabs hides the old
 * fragment and shows or adds the new one in a single transaction.
 */
package com.dorrivik.shanglian.userinterface.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorrivik.shanglian.GlobalBeans;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.biz.EventCenter;
import com.dorrivik.shanglian.userinterface.fragment.login.LoginFragment;
import com.dorrivik.shanglian.userinterface.fragment.main.FriendFra;
import com.dorrivik.shanglian.userinterface.fragment.main.MessageFra;
import com.dorrivik.shanglian.userinterface.fragment.main.MineFra;
import com.dorrivik.shanglian.userinterface.fragment.main.SearchFra;
import com.dorrivik.shanglian.userinterface.fragment.main.TsFra;
import com.dorrivik.shanglian.util.SharePrefUtil;
import com.dorrivik.shanglian.util.StringUtil;

/**
 * 主页：底部五个标签（首页、搜索、消息、人脉、我的），未登录时打开登录页
 */
public class MainActivity extends BaseAct implements View.OnClickListener, EventCenter.EventListener {

    /**
     * Both arrays share indices: tabs[i] is the button for the fragment newTab(i) builds, in the
     * order assigned in onCreate.
     */
    private TextView[] tabs = new TextView[5];
    private Fragment[] fragments = new Fragment[5];
    /**
     * -1 means no tab shown yet, so the first showTab skips the hide step.
     */
    private int current = -1;
    /**
     * Shared instance, so events sent from any screen reach this activity.
     */
    private EventCenter eventCenter = GlobalBeans.getSelf().getEventCenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有登录过：去登录
        if (StringUtil.isEmpty(SharePrefUtil.getString(this, "uid", ""))) {
            ActivitySwitcher.startFragment(this, LoginFragment.class);
            finish();
            // Returning here skips registration; onDestroy still unregisters, which is harmless
            // because removing an absent listener does nothing.
            return;
        }
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        setContentView(R.layout.act_main);
        tabs[0] = findViewById(R.id.tvTabTs);
        tabs[1] = findViewById(R.id.tvTabSearch);
        tabs[2] = findViewById(R.id.tvTabMessage);
        tabs[3] = findViewById(R.id.tvTabFriend);
        tabs[4] = findViewById(R.id.tvTabMine);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the five tab views.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * 显示第index个标签，页面第一次显示时才创建
     */
    private void showTab(int index) {
        // Clicking the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Trace: showTab(0) at start adds TsFra; showTab(2) hides TsFra, greys tab 0 and adds
        // MessageFra; showTab(0) again hides MessageFra and shows the existing TsFra, so each page
        // keeps its state.
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setTextColor(getResources().getColor(R.color.text_grey));
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.flMain, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commit is asynchronous; text colours change at once while the fragment change applies
        // when the main thread runs the pending transaction.
        transaction.commit();
        tabs[index].setTextColor(getResources().getColor(R.color.main_color));
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new TsFra();
            case 1:
                return new SearchFra();
            case 2:
                return new MessageFra();
            case 3:
                return new FriendFra();
            // Index 4, and any other value, falls through to MineFra.
            default:
                return new MineFra();
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // 退出登录（登录页由发出方打开）
        if (event.type == EventCenter.EventType.EVT_LOGOUT) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared EventCenter from holding and calling this destroyed
        // activity.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }
}
