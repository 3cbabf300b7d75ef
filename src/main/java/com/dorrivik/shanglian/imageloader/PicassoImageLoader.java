/*
 * Loads images for NineGridView cells. A non-empty URL goes through Glide, which shows ic_default
 * while loading and on error. An empty one shows the app logo through Picasso.
 */
package com.dorrivik.shanglian.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.util.StringUtil;
import com.lzy.ninegrid.NineGridView;
import com.squareup.picasso.Picasso;

public class PicassoImageLoader implements NineGridView.ImageLoader {
    Context context;
    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        this.context=context;
        if (!StringUtil.isEmpty(url)) {
            Glide.with(context).load(url).apply(new RequestOptions()
                    .error(R.mipmap.ic_default)
                    .placeholder(R.mipmap.ic_default))
                    .into(imageView);
        } else {
            // Used when StringUtil.isEmpty reports the url as empty; the logo is shown here
            // instead of the ic_default used for failed loads.
            Picasso.with(context).load(R.mipmap.ic_logo).into(imageView);
        }
    }

    @Override
    public Bitmap getCacheImage(String s) {
        // No in-memory bitmap is offered, so the grid gets null for every key.
        return null;
    }
}
