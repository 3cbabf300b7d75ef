/*
 * Detects the soft keyboard showing or hiding by watching how tall the visible window area is. The
 * constructor attaches a global layout listener to the content view's first child, or to the
 * content view itself. Each layout pass compares the visible height with the previous one. A drop
 * of more than a quarter of the root view's height reports show; any other change reports hide,
 * except on the first measurement. Changes that happen before a listener is set are not reported.
 */
package com.dorrivik.shanglian.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听软键盘的显示和隐藏（根据可见区域高度的变化判断）
 */
public class KeyboardStateObserver {

    private View mChildOfContent;
    /**
     * 0 means nothing has been measured yet, which keeps the first layout pass from reporting
     * hide.
     */
    private int usableHeightPrevious;
    private OnKeyboardVisibilityListener listener;

    /**
     * Each call builds a new observer that registers its own layout listener. This class never
     * removes that listener.
     */
    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Uses the first child of the content frame. If the activity has no content yet, it falls
        // back to the frame itself.
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent == null) {
            mChildOfContent = content;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Acts only when the height changes, so repeated layouts at the same height do not fire
        // again.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // 可见区域少了超过1/4屏幕，认为键盘弹出
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                if (listener != null) {
                    listener.onKeyboardShow();
                }
            } else if (usableHeightPrevious != 0) {
                if (listener != null) {
                    listener.onKeyboardHide();
                }
            }
            // Updated even when no listener is set, so a listener added later only sees later
            // changes.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // This is the height of the window area the system reports as visible, i.e. not covered by
        // the keyboard or system bars.
        return (r.bottom - r.top);
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
