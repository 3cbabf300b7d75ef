// Stand-in for CombineBitmap (not served on Maven): the WeChat group-avatar grid: 1 image fills the
// square, 2-4 go in 2 columns, 5-9 in 3 columns; rows are centred and a short first row is centred.
package com.othershe.combinebitmap.layout;

import android.graphics.Rect;

public class WechatLayoutManager implements ILayoutManager {

    @Override
    public Rect[] getCellRects(int size, int gap, int count) {
        int columns = count <= 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int cell = (size - gap * (columns + 1)) / columns;
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        int firstRow = count % columns == 0 ? columns : count % columns;
        Rect[] rects = new Rect[count];
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : columns;
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2;
            int y = top + row * (cell + gap);
            for (int c = 0; c < inRow && index < count; c++) {
                int x = left + c * (cell + gap);
                rects[index++] = new Rect(x, y, x + cell, y + cell);
            }
        }
        return rects;
    }
}
