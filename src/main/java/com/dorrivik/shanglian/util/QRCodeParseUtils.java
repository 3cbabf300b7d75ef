/*
 * Decodes a QR code from an image file and blocks the calling thread while doing so.
 * syncDecodeQRCode loads a downscaled bitmap, copies its pixels into a luminance source and tries
 * QRCodeReader with a HybridBinarizer. If that throws, it retries with MultiFormatReader over a
 * GlobalHistogramBinarizer. Both attempts use the shared HINTS, and the method returns null when
 * the file cannot be decoded or no code is found.
 */
package com.dorrivik.shanglian.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 识别图片文件中的二维码（耗时，需在子线程调用）
 */
public class QRCodeParseUtils {

    /**
     * Filled once in the static block and only read afterward. It limits decoding to QR codes,
     * asks ZXing to try harder and sets UTF-8 as the character set.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * 识别本地图片中的二维码，识别不出返回null
     */
    public static String syncDecodeQRCode(String path) {
        Bitmap bitmap = getDecodeAbleBitmap(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, width × height in all. The earlier downscaling keeps this
        // array small.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            // HybridBinarizer picks thresholds per local block, which copes with uneven lighting.
            // The fallback below uses one global threshold instead.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            return result.getText();
        } catch (Exception e) {
            // 换一种二值化方式再试一次
            try {
                MultiFormatReader reader = new MultiFormatReader();
                reader.setHints(HINTS);
                // decodeWithState uses the hints set just above. Any exception here means no code
                // was read, so the result is null.
                Result result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                return result.getText();
            } catch (Exception e2) {
                return null;
            }
        }
    }

    /**
     * 按比例缩小后读出图片，避免大图占用过多内存
     */
    private static Bitmap getDecodeAbleBitmap(String picturePath) {
        if (picturePath == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            // Integer division by 400 px of height: 1600 gives 4 and 300 gives 0, which is raised
            // to 1. The decoder rounds the value down to a power of two, so 1200 gives 3 and the
            // decoder uses 2. An unreadable file leaves outHeight at -1, giving 1, and the second
            // decode then returns null.
            int sampleSize = options.outHeight / 400;
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(picturePath, options);
        } catch (Exception e) {
            return null;
        }
    }
}
