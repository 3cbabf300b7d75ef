/*
 * Renders feed posts from a caller-owned list, each showing author avatar, name, time and
 * location. Each post also shows its text, a like icon chosen by the give flag, like, comment and
 * share counts, up to three comment previews and a picture grid. Taps on the row, the avatar, the
 * like area and the share area are forwarded with the item position to a single
 * OnItemClickListener. Every view is reset on each bind, including the comment group and grid
 * adapter, so recycled rows do not show stale content.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.ChildrenListBean;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DtAdapter extends RecyclerView.Adapter<DtAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; changes are visible only after the caller notifies the adapter.
     */
    private List<DataList> listBeans;

    public DtAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_dt, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // All four listeners are set again on each bind and capture that bind's position, and a
        // null listener makes taps do nothing.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnHeadClick(position);
                }
            }
        });
        holder.llDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnZanClick(position);
                }
            }
        });
        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnShareClick(position);
                }
            }
        });
        DataList dataList = listBeans.get(position);
        PicassoUtil.setHeadImag(context, dataList.headImg, holder.ivHead);
        holder.tvnickName.setText(dataList.nickName);
        holder.tvcreateTime.setText(dataList.createTime);
        // Location falls back to countryName when cityName is empty, for example an empty city
        // with country "X" shows "X".
        if (!StringUtil.isEmpty(dataList.cityName)) {
            holder.tvcityName.setText(dataList.cityName);
        } else {
            holder.tvcityName.setText(dataList.countryName);
        }

        // The icon is set in both branches so a recycled row never keeps the previous post's like
        // state.
        if (dataList.give) {
            holder.ivZan.setImageResource(R.mipmap.ic_zans);
        } else {
            holder.ivZan.setImageResource(R.mipmap.ic_zan);
        }
        holder.tvdynamicContent.setText(dataList.dynamicContent);
        holder.tvlikes.setText(dataList.likes);
        holder.tvcomments.setText(dataList.comments);
        holder.tvShareVolume.setText(dataList.shareVolume);
        // A null comment list clears the group explicitly, because addComment is what otherwise
        // removes old preview rows.
        if (dataList.commentResponseList != null) {
            addComment(holder.llCommentGroup, dataList.commentResponseList);
        } else {
            holder.llCommentGroup.removeAllViews();
        }

        List<ImageInfo> imageInfoList = new ArrayList<>();
        if (!StringUtil.isEmpty(dataList.picture)) {
            // The pipe is escaped because split takes a regex; "a.jpg|b.jpg" yields two entries,
            // each used as both thumbnail and full image.
            String[] pictureUrls = dataList.picture.split("\\|");
            for (int i = 0; i < pictureUrls.length; i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(pictureUrls[i]);
                imageInfo.setBigImageUrl(pictureUrls[i]);
                imageInfoList.add(imageInfo);
            }
        }
        // A new adapter is set every bind, with an empty list when there are no pictures,
        // replacing the recycled row's images.
        holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfoList));
    }

    /**
     * Clears the group, then inflates one preview row per comment up to three: 5 comments give 3
     * rows, 2 give 2, and an empty list leaves the group empty.
     */
    private void addComment(LinearLayout llCommentGroup, List<ChildrenListBean> commentResponseList) {
        llCommentGroup.removeAllViews();
        int max = 3;
        if (commentResponseList.size() <= max) {
            max = commentResponseList.size();
        }
        for (int i = 0; i < max; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
            TextView tvName = view.findViewById(R.id.tvName);
            TextView tvContent = view.findViewById(R.id.tvContent);
            tvContent.setText(commentResponseList.get(i).content);
            // With a reply target the label reads "X回复Y:", otherwise just "X:".
            if (!StringUtil.isEmpty(commentResponseList.get(i).forUserName)) {
                tvName.setText(commentResponseList.get(i).userName + "回复" + commentResponseList.get(i).forUserName + ":");
            } else {
                tvName.setText(commentResponseList.get(i).userName + ":");
            }
            llCommentGroup.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivHead)
        CircleImageView ivHead;
        @BindView(R.id.tvnickName)
        TextView tvnickName;
        @BindView(R.id.tvcreateTime)
        TextView tvcreateTime;
        @BindView(R.id.tvcityName)
        TextView tvcityName;
        @BindView(R.id.tvdynamicContent)
        TextView tvdynamicContent;
        @BindView(R.id.nineGrid)
        NineGridView nineGrid;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.ivZan)
        ImageView ivZan;
        @BindView(R.id.tvlikes)
        TextView tvlikes;
        @BindView(R.id.llDz)
        LinearLayout llDz;
        @BindView(R.id.tvcomments)
        TextView tvcomments;
        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.tvShareVolume)
        TextView tvShareVolume;
        @BindView(R.id.llShare)
        LinearLayout llShare;
        @BindView(R.id.llCommentGroup)
        LinearLayout llCommentGroup;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Four tap targets, each reporting only the adapter position; callers look the item up in
     * their own list.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);

        public void OnHeadClick(int position);

        public void OnZanClick(int position);

        public void OnShareClick(int position);
    }
}
