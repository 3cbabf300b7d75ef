// Stand-in for zxingscanner (com.mylhyl, not served on Maven): there is no camera here; the view
// shows a plain framed area with a line of text and never reports a scan by itself.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ScannerView extends FrameLayout {

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        float density = context.getResources().getDisplayMetrics().density;
        int side = (int) (220 * density);

        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setStroke((int) (2 * density), Color.GREEN);
        View frameView = new View(context);
        frameView.setBackground(frame);
        addView(frameView, new LayoutParams(side, side, Gravity.CENTER));

        TextView hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(14);
        hintView.setGravity(Gravity.CENTER);
        hintView.setText("没有摄像头，可从相册选择二维码图片");
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        hintParams.bottomMargin = (int) (48 * density);
        addView(hintView, hintParams);
    }

    /** 扫描成功的提示音：没有扫描，所以不播放 */
    public void setMediaResId(int resId) {
    }

    /** 没有摄像头，不会回调 */
    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
    }

    /** 开始预览：没有摄像头 */
    public void onResume() {
    }

    /** 停止预览：没有摄像头 */
    public void onPause() {
    }
}
