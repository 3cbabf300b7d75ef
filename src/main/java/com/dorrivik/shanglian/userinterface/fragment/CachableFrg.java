/*
 * Base fragment that inflates its layout once and hands back the same root view each time the
 * fragment's view is recreated, first detaching it from any earlier parent. onCreate registers the
 * fragment with the shared event center for login and logout events, then reads the user id, city
 * and coordinates from shared preferences. onDestroy removes both registrations, so the two
 * methods must stay paired. Subclasses supply the layout through rootLayout() and set up widgets
 * in initView(), which runs only after the first inflation and ButterKnife binding. One progress
 * dialog is created on first use and reused by the show and dismiss helpers.
 */
package com.dorrivik.shanglian.userinterface.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.shanglian.GlobalBeans;
import com.dorrivik.shanglian.biz.EventCenter;
import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.util.ScreenUtil;
import com.dorrivik.shanglian.util.SharePrefUtil;

/**
 * 可缓存根视图的Fragment基类
 */
public abstract class CachableFrg extends Fragment implements EventCenter.EventListener {
    protected GlobalBeans beans;
    /**
     * Cached root view, kept across onCreateView calls so the views bound by ButterKnife and their
     * state outlive a recreated fragment view.
     */
    protected View rootView;
    protected EventCenter eventCenter;
    protected int screenWidth;
    /**
     * Null until the first showProgressDialog call, then reused for every later call.
     */
    ProgressDialog dialog;
    public String userId;
    public String cityId;
    public String city;
    public String lat;
    public String lng;
    public OkHttpHelper mOkHttpHelper;
    //状态栏
    public ImmersionBar mImmersionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beans = GlobalBeans.getSelf();
        eventCenter = beans.getEventCenter();
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        mOkHttpHelper = OkHttpHelper.getInstance();
        // userId is null when no "uid" is stored, and is read again on every login and logout
        // event.
        userId = SharePrefUtil.getString(getContext(), "uid", null);
        cityId = SharePrefUtil.getString(this.getContext(), "currentcityid", "defaultcityid");
        city = SharePrefUtil.getString(getContext(), "city", "");
        // Coordinates are kept as strings, with fixed fallback strings when nothing is stored.
        lat = SharePrefUtil.getString(getContext(), "lat", "39.91095");
        lng = SharePrefUtil.getString(getContext(), "lng", "116.403981");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates, binds and initialises the view, and later calls reuse it, so
        // initView runs only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else {
            // A view can have only one parent, so the cached root is removed from its last
            // container before the framework adds it again; adding a view that still has a parent
            // throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Recomputed on every view creation, so it follows changes of screen width such as
        // rotation.
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        return rootView;
    }

    /**
     * Resolves both string resource ids, then delegates to the String overload.
     */
    protected void showProgressDialog(int title, int message) {
        showProgressDialog(getString(title), getString(message));
    }

    protected void showProgressDialog(String title, String message) {
        // The first call creates and shows the dialog on the host activity; later calls change the
        // title and message of the same instance and show it again.
        if (dialog == null)
            dialog = ProgressDialog.show(getActivity(), title, message);
        else {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.show();
        }
    }

    protected void dismissDialog() {
        // Any exception is swallowed, including the NullPointerException raised when no dialog has
        // been shown yet, so callers may dismiss without checking.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same two event types registered in onCreate, so the shared event center
        // stops calling this fragment.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Login and logout both read the stored uid again, so userId always follows the value
        // currently saved under "uid".
        switch (event.type) {
            case EVT_LOGIN:
                userId = SharePrefUtil.getString(getActivity(), "uid", null);
                break;
            case EVT_LOGOUT:
                userId = SharePrefUtil.getString(getActivity(), "uid", null);
                break;
        }
    }

    /**
     * Called right after the first inflation and binding, so fields bound by ButterKnife are
     * already set here.
     */
    protected abstract void initView();

    /**
     * Layout resource inflated once as the cached root view.
     */
    protected abstract int rootLayout();

}
