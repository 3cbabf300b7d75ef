// Stand-in for CombineBitmap (not served on Maven): a tap on one cell of the combined image.
package com.othershe.combinebitmap.listener;

public interface OnSubItemClickListener {
    void onSubItemClick(int position);
}
