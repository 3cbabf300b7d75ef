/*
 * Wraps a request in a modal progress dialog: onBeforeRequest shows it and onFailure or onResponse
 * dismiss it, leaving onSuccess and onError to subclasses. Every dialog call goes through
 * runOnMain, since the before-request callback may come from a worker thread. A subclass
 * overriding those three must call super to keep the dialog in step.
 */
package com.dorrivik.shanglian.httputils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 带加载框的回调：请求前显示，收到返回或失败时关闭
 * 对话框只在主线程操作（onBeforeRequest在调用者线程）
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {

    private Context mContext;
    private ProgressDialog mDialog;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread built this
     * callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public SpotsCallBack(Context context) {
        mContext = context;
    }

    private void runOnMain(Runnable r) {
        // Already on the main thread: run inline so show and dismiss happen in call order without
        // waiting on the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    public void showDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // 只有未关闭的Activity能显示对话框
                if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
                    return;
                }
                try {
                    // The dialog is built once and reused if this callback shows it again; with a
                    // non-Activity context it is never built, so dismissDialog then does nothing.
                    if (mDialog == null) {
                        mDialog = new ProgressDialog(mContext);
                        mDialog.setMessage("加载中...");
                        mDialog.setCanceledOnTouchOutside(false);
                    }
                    mDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void dismissDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBeforeRequest(Request request) {
        showDialog();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        dismissDialog();
    }

    @Override
    public void onResponse(Response response) {
        dismissDialog();
    }
}
