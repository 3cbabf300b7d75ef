// Stand-in for CombineBitmap (not served on Maven): where each of count images goes in a square of
// size pixels with gap pixels between them.
package com.othershe.combinebitmap.layout;

import android.graphics.Rect;

public interface ILayoutManager {
    Rect[] getCellRects(int size, int gap, int count);
}
