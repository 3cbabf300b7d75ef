// Stand-in for CombineBitmap (not served on Maven): start and end (with the combined bitmap) of build().
package com.othershe.combinebitmap.listener;

import android.graphics.Bitmap;

public interface OnProgressListener {
    void onStart();

    void onComplete(Bitmap bitmap);
}
