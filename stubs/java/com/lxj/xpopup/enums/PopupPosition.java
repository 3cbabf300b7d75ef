// Stand-in for XPopup (not served on Maven): where an attached popup opens relative to its view.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /**
     * XPopup also defines Left, Right and Top; this stub has only Bottom.
     */
    Bottom
}
