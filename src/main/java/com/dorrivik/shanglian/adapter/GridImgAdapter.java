/*
 * Drives a grid of picked images plus an optional trailing add cell. The data is the caller's
 * list, held by reference and never edited here; the delete and add callbacks hand this adapter
 * back so the listener can change the list and refresh it. getCount, getItem and getView all
 * compare a position with list.size() to decide whether a cell is an image or the add cell.
 */
package com.dorrivik.shanglian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.ImageItem;

import java.util.ArrayList;

/**
 * 已选图片的九宫格：每张图一个缩略图（右上角删除标记），数量少于 maxSize 时末尾多一个"添加"格。
 */
public class GridImgAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ImageItem> list;
    /**
     * 调用方都传 -1，这里只保存不使用。
     */
    private int type;
    /**
     * Upper bound on image cells; once list.size() reaches it the add cell disappears. A new value
     * takes effect on the next getCount call.
     */
    private int maxSize = 9;

    private DelImageListencer delImageListencer;
    private AddImageListencer addImageListencer;

    public GridImgAdapter(Context context, ArrayList<ImageItem> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setDelImageListencer(DelImageListencer delImageListencer) {
        this.delImageListencer = delImageListencer;
    }

    public void setAddImageListencer(AddImageListencer addImageListencer) {
        this.addImageListencer = addImageListencer;
    }

    /**
     * With maxSize 9: three images give 4 cells (three images plus add), nine images give 9 cells
     * and no add cell.
     */
    @Override
    public int getCount() {
        // 未满时多一个添加格
        return list.size() < maxSize ? list.size() + 1 : list.size();
    }

    /**
     * The add cell has no data item, so any position at or past list.size() returns null.
     */
    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cells are recycled through the ViewHolder tag, so each branch sets all three child
     * visibilities and reattaches its click listener; otherwise a recycled cell could keep a stale
     * position or show the wrong button.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_grid_img, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < list.size()) {
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.tvDel.setVisibility(View.VISIBLE);
            holder.tvAdd.setVisibility(View.GONE);
            // The bitmap is decoded on every bind, on the thread running getView, with no cache.
            holder.ivImg.setImageBitmap(decodeThumbnail(list.get(position).getThumbnailPath()));
            holder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delImageListencer != null) {
                        // Passes the bound position together with this adapter, so one listener
                        // can tell several grids apart.
                        delImageListencer.delImageAtPostion(position, GridImgAdapter.this);
                    }
                }
            });
        } else {
            holder.ivImg.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addImageListencer != null) {
                        addImageListencer.addImageClicked(GridImgAdapter.this);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 按约 200px 采样解码本地图片；路径为空或解码失败时返回 null。
     */
    private Bitmap decodeThumbnail(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image size into options; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving again still leaves both sides at least 200px: a
        // 1000x800 image goes to sample 2 (500x400), then 4 (250x200), and stops before 8 because
        // 125 < 200, so it decodes at 250x200. If the size pass failed the sizes are not positive
        // and the loop never runs.
        while (options.outWidth / (sample * 2) >= 200 && options.outHeight / (sample * 2) >= 200) {
            sample *= 2;
        }
        // Second pass decodes the pixels at the chosen sample; decodeFile returns null when the
        // file cannot be decoded.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Caches the three child views, found once per inflated cell.
     */
    static class ViewHolder {
        ImageView ivImg;
        TextView tvAdd;
        TextView tvDel;

        ViewHolder(View view) {
            ivImg = view.findViewById(R.id.ivImg);
            tvAdd = view.findViewById(R.id.tvAdd);
            tvDel = view.findViewById(R.id.tvDel);
        }
    }

    public interface DelImageListencer {
        void delImageAtPostion(int postion, GridImgAdapter adapter);
    }

    public interface AddImageListencer {
        void addImageClicked(GridImgAdapter adapter);
    }
}
