// Stand-in for XPopup (not served on Maven): called with the chosen row of a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
