/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager, and guess from
 * the visible window frame whether the keyboard is showing.
 */
package com.dorrivik.shanglian.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏
 */
public class KeyboardUtil {

    /**
     * 隐藏Activity的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // hideSoftInputFromWindow needs a window token. When no view has focus, the decor view
        // supplies the activity window's token.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏view（输入框）的软键盘
     */
    public static void hideKeyboard(View view) {
        // view must not be null. If it is not attached to a window its token is null and nothing
        // is hidden.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 给view（输入框）弹出软键盘
     */
    public static void showKeyboard(View view) {
        // Focus is requested first because showSoftInput works on the focused view. SHOW_IMPLICIT
        // marks the request as implicit rather than forced by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 软键盘是否显示：可见区域的底部高于屏幕高度的2/3即认为键盘已弹出
     */
    public static boolean isSoftShowing(Activity activity) {
        if (activity == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Uses integer math. With a decor height of 1800 the threshold is 1200: a visible bottom
        // of 1000 gives true and 1800 gives false. Before layout the height is 0, which gives
        // false.
        return screenHeight * 2 / 3 > rect.bottom;
    }
}
