/*
 * Drives a RecyclerView of user posts from a list of DataList. onBindViewHolder wires five tap
 * targets per row to an optional OnItemClickListener. It then fills the author's avatar, name,
 * time and place, the post text and counters, a preview of at most three comments built by
 * addComment, and a nine-image grid built from a '|'-separated picture string. Each view that the
 * bind fills is set on every path, which keeps recycled holders from showing a previous post's
 * data. The adapter only reports taps by position; acting on them and refreshing the list is left
 * to the listener.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class UserDtAdapter extends RecyclerView.Adapter<UserDtAdapter.ViewHolder> {
    private Context context;
    private List<DataList> listBeans;
    /**
     * Optional; when null, every tap handler below does nothing.
     */
    private OnItemClickListener onItemClickListener;

    public UserDtAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    //适配器点击回调
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public UserDtAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dt_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserDtAdapter.ViewHolder holder, final int position) {

        // item条目点击回调
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler reads the listener at tap time, not at bind time, so a listener set
                // after binding still receives taps. The position is the one captured at the
                // holder's latest bind.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        // 头像
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnHeadClick(position);
                }
            }
        });

        // 点赞
        holder.llDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnZanClick(position);
                }
            }
        });

        // 分享
        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnShareClick(position);
                }
            }
        });

        // 删除
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The adapter does not remove the item itself. The position is handed on, and
                    // the list stays as it is until the caller changes it and notifies.
                    onItemClickListener.OnDeleteClick(position);
                }
            }
        });


        // 此方法一般用来设置Item显示的数据，根据方法提供的position参数，我们可以获得要显示的数据，然后将数据绑定到Item布局的相应组件上
        DataList listBean = listBeans.get(position);

        // 用户基本信息
        PicassoUtil.setHeadImag(context, listBean.headImg, holder.ivHead);
        holder.tvnickName.setText(listBean.nickName);
        holder.tvcreateTime.setText(listBean.createTime);

        // Falls back to countryName when cityName is empty by StringUtil.isEmpty, so a post with
        // only a country still shows a place.
        if (!StringUtil.isEmpty(listBean.cityName)) {
            holder.tvcityName.setText(listBean.cityName);
        } else {
            holder.tvcityName.setText(listBean.countryName);
        }

        // 点赞状态
        if (listBean.give) {
            // ic_zans is shown when give is true and ic_zan otherwise. Setting both cases keeps a
            // recycled row from showing the previous post's icon.
            holder.ivZan.setImageResource(R.mipmap.ic_zans);
        } else {
            holder.ivZan.setImageResource(R.mipmap.ic_zan);
        }
        holder.tvdynamicContent.setText(listBean.dynamicContent);
        holder.tvlikes.setText(listBean.likes);
        holder.tvcomments.setText(listBean.comments);
        holder.tvShareVolume.setText(listBean.shareVolume);
        //添加评论内容
        if(listBean.commentResponseList!=null){
            addComment(holder.llCommentGroup, listBean.commentResponseList);
        }else {
            // Without this clearing, a recycled row for a post with no comment list would still
            // show the previous post's comment rows.
            holder.llCommentGroup.removeAllViews();
        }


        // The grid gets a new adapter on every bind, built from a fresh list. An empty picture
        // string gives an empty list and so an empty grid.
        List<ImageInfo> imageInfos = new ArrayList<>();
        if (!StringUtil.isEmpty(listBean.picture)) {
            // split takes a regex, so the bar must be escaped. "a.jpg|b.jpg" yields two entries,
            // while "a.jpg|" yields one, because trailing empty strings are dropped.
            String[] picStrings = listBean.picture.split("\\|");
            for (int i = 0; i < picStrings.length; i++) {
                ImageInfo imageInfo = new ImageInfo();
                // The same URL serves as both thumbnail and large image, so the preview opens the
                // same file the grid shows.
                imageInfo.setThumbnailUrl(picStrings[i]);
                imageInfo.setBigImageUrl(picStrings[i]);
                imageInfos.add(imageInfo);
            }
        }
        holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfos));


    }

    /**
     * 显示评论
     */
    private void addComment(LinearLayout llCommentGroups, List<ChildrenListBean> dataList) {
        // Clearing first is required, because a recycled group still holds the rows of the post it
        // showed before.
        llCommentGroups.removeAllViews();
        // Caps the preview at three: 5 comments give 3 rows, 2 give 2, and an empty list gives
        // none.
        int commentCount = dataList.size() > 3 ? 3 : dataList.size();
        // 循环向父控件中添加子条目
        for (int i = 0; i < commentCount; i++) {
            // 将布局文件转化成View对象
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
            TextView tvName = view.findViewById(R.id.tvName);
            TextView tvContent = view.findViewById(R.id.tvContent);
            tvContent.setText(dataList.get(i).content);
            // With userName "A" and forUserName "B", the name line reads "A回复B:"; without a reply
            // target it is just "A:". The comment text goes in the separate content view.
            if(!StringUtil.isEmpty(dataList.get(i).forUserName)){
                tvName.setText(dataList.get(i).userName+"回复"+dataList.get(i).forUserName+":");
            }else {
                tvName.setText(dataList.get(i).userName + ":");
            }
            // 把View对象添加到父控件中
            llCommentGroups.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * One callback per tap target, each getting the adapter position captured at bind. They are
     * called only from the handlers set up in onBindViewHolder.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnHeadClick(int position);

        void OnZanClick(int position);

        void OnShareClick(int position);

        void OnDeleteClick(int position);
    }


    /**
     * ButterKnife.bind fills the fields in the constructor, so they are set before any
     * onBindViewHolder call reaches them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivHead)
        CircleImageView ivHead;
        @BindView(R.id.tvnickName)
        TextView tvnickName;
        @BindView(R.id.tvcreateTime)
        TextView tvcreateTime;
        @BindView(R.id.tvcityName)
        TextView tvcityName;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.tvdynamicContent)
        TextView tvdynamicContent;
        @BindView(R.id.nineGrid)            //图片展示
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


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);


        }
    }


}
