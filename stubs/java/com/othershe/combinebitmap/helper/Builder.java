// Stand-in for CombineBitmap (not served on Maven): build() reads each url on a background thread
// (http(s) by URL, else a file path or content/file Uri; an unreadable one gives a grey cell),
// draws them into one square bitmap by the layout manager, sets it on the ImageView and calls
// onComplete(bitmap) on the main thread.
package com.othershe.combinebitmap.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Builder {

    private static final int BG_COLOR = Color.parseColor("#DDDDDD");
    private static final int EMPTY_CELL_COLOR = Color.GRAY;

    private final Context context;
    private ILayoutManager layoutManager = new WechatLayoutManager();
    private int sizeDp = 50;
    private int gapDp;
    private String[] urls = new String[0];
    private ImageView imageView;
    private OnSubItemClickListener subItemClickListener;
    private OnProgressListener progressListener;

    public Builder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Builder setLayoutManager(ILayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** 合成图边长（dp） */
    public Builder setSize(int size) {
        this.sizeDp = size;
        return this;
    }

    /** 图片间距（dp） */
    public Builder setGap(int gap) {
        this.gapDp = gap;
        return this;
    }

    public Builder setUrls(String... urls) {
        this.urls = urls == null ? new String[0] : urls;
        return this;
    }

    public Builder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public Builder setOnSubItemClickListener(OnSubItemClickListener listener) {
        this.subItemClickListener = listener;
        return this;
    }

    public Builder setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void build() {
        float density = context.getResources().getDisplayMetrics().density;
        final int size = Math.max(1, (int) (sizeDp * density));
        final int gap = (int) (gapDp * density);
        final String[] items = urls;
        final Rect[] rects = layoutManager.getCellRects(size, gap, items.length);
        if (progressListener != null) {
            progressListener.onStart();
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                canvas.drawColor(BG_COLOR);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                Paint empty = new Paint();
                empty.setColor(EMPTY_CELL_COLOR);
                for (int i = 0; i < items.length; i++) {
                    Bitmap bitmap = load(items[i]);
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, centerSquare(bitmap), rects[i], paint);
                        bitmap.recycle();
                    } else {
                        canvas.drawRect(rects[i], empty);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null) {
                            imageView.setImageBitmap(result);
                            listenSubItemClick(size, rects);
                        }
                        if (progressListener != null) {
                            progressListener.onComplete(result);
                        }
                    }
                });
            }
        }).start();
    }

    /** 位图中间的正方形部分 */
    private static Rect centerSquare(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * Each build() fetches and decodes every image afresh at full size; the library caches loaded
     * images between builds, but nothing is cached or scaled down before decoding here.
     */
    private Bitmap load(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        InputStream in = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    return null;
                }
                in = connection.getInputStream();
            } else if (url.startsWith("/")) {
                in = new FileInputStream(new File(url));
            } else {
                in = context.getContentResolver().openInputStream(Uri.parse(url));
            }
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 点击合成图时，按点击位置找到第几张小图 */
    private void listenSubItemClick(final int size, final Rect[] rects) {
        if (subItemClickListener == null) {
            return;
        }
        final float[] down = new float[2];
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    down[0] = event.getX();
                    down[1] = event.getY();
                }
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                    return;
                }
                int x = (int) (down[0] * size / v.getWidth());
                int y = (int) (down[1] * size / v.getHeight());
                for (int i = 0; i < rects.length; i++) {
                    if (rects[i].contains(x, y)) {
                        subItemClickListener.onSubItemClick(i);
                        return;
                    }
                }
            }
        });
    }
}
