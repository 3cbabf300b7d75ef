/*
 * Starts a phone call straight away by sending an ACTION_CALL intent whose data is a tel: URI
 * built from the given number.
 */
package com.dorrivik.shanglian.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话（需要CALL_PHONE权限）
 */
public class TellUtil {

    public static void tell(Context context, String phone) {
        // The number is appended to "tel:" unchanged, with no formatting or check.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
