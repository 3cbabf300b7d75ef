// Stand-in for PictureSelector v2 (not served on Maven): the image loading engine handed in by
// the app (loadImageEngine); the stand-in's system picker shows its own images and does not call it.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface ImageEngine {
    void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);
}
