// Stand-in for XPopup (not served on Maven): the XPopup.Builder fluent chain; asAttachList(...)
// gives a plain list popup attached to the given view.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.AttachListPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private View watchView;
        private View atView;
        private boolean hasShadowBg = true;
        private int offsetX;
        private int offsetY;
        private boolean centerHorizontal;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder watchView(View view) {
            this.watchView = view;
            return this;
        }

        /** 只有 Bottom：列表总在 View 下方 */
        public Builder popupPosition(PopupPosition position) {
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder offsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder isCenterHorizontal(boolean centerHorizontal) {
            this.centerHorizontal = centerHorizontal;
            return this;
        }

        public Builder atView(View view) {
            this.atView = view;
            return this;
        }

        /** iconIds 不显示（纯文字列表） */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            // watchView only serves as the anchor when atView is unset; XPopup instead uses
            // watchView to place the list at the last touch point.
            return new AttachListPopupView(context, atView != null ? atView : watchView, hasShadowBg, offsetX, offsetY, centerHorizontal, data, selectListener);
        }
    }
}
