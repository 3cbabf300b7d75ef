/*
 * Base fragment tied to a NaviActivity host. onAttach stores the host, unless one was already set
 * through setActivity, and loads the user id, city, region names and coordinates from shared
 * preferences. onViewCreated registers for login and logout events and lets the host window draw
 * under a light status bar. onDestroy unregisters those events, and onDetach clears the host
 * reference. Subclasses override the title and arrow hooks and call isAlive() before touching the
 * host from delayed work. A logout event finishes the host activity.
 */
package com.dorrivik.shanglian.userinterface.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.shanglian.GlobalBeans;
import com.dorrivik.shanglian.biz.EventCenter;
import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;
import com.dorrivik.shanglian.util.KeyboardUtil;
import com.dorrivik.shanglian.util.ScreenUtil;
import com.dorrivik.shanglian.util.SharePrefUtil;

/**
 * Fragment基类
 */
public abstract class CommentFragment extends Fragment implements EventCenter.EventListener {

    /**
     * Host activity, set by setActivity before attach or by onAttach, and reset to null in
     * onDetach, so it is usable only while attached.
     */
    protected NaviActivity act;
    protected final GlobalBeans beans = GlobalBeans.getSelf();
    protected int screenWidth = ScreenUtil.getScreenWidth(getContext());
    ProgressDialog dialog;
    public String userId;
    public String cityId;
    public String lat;
    public String lng;
    public String province;
    public String city;
    public String district;

    /**
     * Same object as act, used as the Context for preference reads and event handling.
     */
    public Context mContext;
    //状态栏
    public ImmersionBar mImmersionBar;


    protected View rootView;

    /**
     * Field initializers run at construction, so the HTTP helper and event center exist before the
     * fragment is attached.
     */
    public OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();
    public EventCenter eventCenter = beans.getEventCenter();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Exceptions from registration or from the window call are ignored, so a missing host does
        // not stop view creation.
        try {
            // 注册事件
            mContext = act;
            eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
            eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
            // Lets content lay out behind the status bar and asks for dark status-bar icons, which
            // suit a light background.
            act.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host passed earlier through setActivity is kept instead of the attaching activity; the
        // cast throws ClassCastException if the host is not a NaviActivity.
        if (this.act == null) {
            this.act = (NaviActivity) activity;
        }
        mContext = act;
        // uid defaults to null, region names default to empty strings, and coordinates fall back
        // to fixed strings.
        userId = SharePrefUtil.getString(mContext, "uid", null);
        cityId = SharePrefUtil.getString(this.getContext(), "currentcityid", "defaultcityid");
        lat = SharePrefUtil.getString(getContext(), "lat", "39.91095");
        lng = SharePrefUtil.getString(getContext(), "lng", "116.403981");
        province = SharePrefUtil.getString(this.getContext(), "province", "");
        city = SharePrefUtil.getString(this.getContext(), "city", "");
        district = SharePrefUtil.getString(this.getContext(), "district", "");
    }

    @Override
    public void onDetach() {
        // Cleared before calling super, so isAlive() returns false from this point on.
        this.act = null;
        super.onDetach();
    }

    /**
     * 关闭页面时不隐藏软键盘
     */
    public void setNoHideKeybord() {
        // Needs an attached host, because act is null after onDetach.
        act.isHideKeybord = false;
    }

    /**
     * 在界面启动时就传入所在act
     */
    public void setActivity(NaviActivity act) {
        this.act = act;
    }

    /**
     * Subclass hooks: 0 and null mean no title resource id and no title text.
     */
    public int getTitleId() {
        return 0;
    }

    public String getTitleName() {
        return null;
    }

    /**
     * Subclasses return true to hide the back arrow; by default it is shown.
     */
    public boolean hideLeftArrow() {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the call; subclasses override it to handle results.
        Log.e("onActivityResult", "onActivityResult");
    }

    /**
     * 窗口是否激活或活跃
     */
    protected boolean isAlive() {
        // True only while a host is set, the fragment is attached and the host is not finishing;
        // callbacks should check it before using act.
        return this.act != null && !this.isDetached() && !this.act.isFinishing();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        KeyboardUtil.hideKeyboard(act);
    }

    protected void showProgressDialog(String title, String message) {
        // Created on the host activity on first use, then reused: later calls change the text and
        // show the dialog again.
        if (dialog == null)
            dialog = ProgressDialog.show(act, title, message);
        else {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Login reads the stored uid again; logout first finishes the host screen and then reads
        // the uid again.
        switch (event.type) {
            case EVT_LOGIN:
                userId = SharePrefUtil.getString(mContext, "uid", null);
                break;
            case EVT_LOGOUT:
                act.finish();
                userId = SharePrefUtil.getString(mContext, "uid", null);
                break;
        }
    }
}
