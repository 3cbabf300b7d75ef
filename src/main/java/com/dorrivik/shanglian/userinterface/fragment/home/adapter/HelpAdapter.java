/*
 * Binds help entries to rows. Each row shows a title, a 供/需 marker, an avatar, a display name, the
 * content, the time, a reply count, a like count with a liked or unliked icon, and a nine-grid of
 * pictures. Taps on the whole row and on the like area are passed by position to an optional
 * OnItemClickListener. With no listener set, taps do nothing. The adapter keeps the caller's list,
 * so the caller changes that list and notifies.
 */
package com.dorrivik.shanglian.userinterface.fragment.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助列表
 */
public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list, held by reference. getItemCount and binding read it directly.
     */
    private List<DataList> listBeans;
    /**
     * May stay null. Both click handlers check it before calling.
     */
    private OnItemClickListener onItemClickListener;

    public HelpAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Every field below is set on every bind, so a recycled row never keeps the previous
        // entry's values.
        DataList bean = listBeans.get(position);
        holder.tvHelpTitle.setText(bean.helpTitle);
        // 1 供 2 需
        if ("1".equals(bean.supplyDemand)) {
            holder.tvSupplyDemand.setText("供");
        } else if ("2".equals(bean.supplyDemand)) {
            holder.tvSupplyDemand.setText("需");
        } else {
            // Any other value clears the text; without this, a recycled row could show the
            // previous row's marker.
            holder.tvSupplyDemand.setText("");
        }
        PicassoUtil.setHeadImag(context, bean.headImg, holder.ivHeadImg);
        // An empty nickName falls back to userName.
        holder.tvnickName.setText(StringUtil.isEmpty(bean.nickName) ? bean.userName : bean.nickName);
        holder.tvHelpContent.setText(bean.content);
        holder.tvCreateTime.setText(bean.createTime);
        // An empty count shows as zero. For example, a null repliesNum shows 回答：0 and "5" shows
        // 回答：5.
        holder.tvReplyNum.setText("回答：" + (StringUtil.isEmpty(bean.repliesNum) ? "0" : bean.repliesNum));
        holder.tvGiveNum.setText(bean.giveNum);
        // When give is true the ic_zans icon is shown, otherwise ic_zan. Both branches set an
        // icon, so a recycled row never keeps the wrong one.
        if (bean.give) {
            holder.ivZan.setImageResource(R.mipmap.ic_zans);
        } else {
            holder.ivZan.setImageResource(R.mipmap.ic_zan);
        }

        // 图片以 | 分隔
        List<ImageInfo> imageInfos = new ArrayList<>();
        // An empty picture gives an empty image list, so the grid shows nothing for that row.
        if (!StringUtil.isEmpty(bean.picture)) {
            // split takes a regular expression, so the bar is escaped. For example, "a.jpg|b.jpg"
            // gives two images. Each image uses the same URL for its thumbnail and its full-size
            // view.
            String[] imgs = bean.picture.split("\\|");
            for (int i = 0; i < imgs.length; i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imgs[i]);
                info.setBigImageUrl(imgs[i]);
                imageInfos.add(info);
            }
        }
        // A new adapter on every bind replaces whatever images the recycled grid held.
        holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfos));

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position captured when this row was bound. The caller must notify
                    // after changing the list so the rows are rebound with current positions.
                    onItemClickListener.OnItemClick(position);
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
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * OnItemClick is called for a tap on the row and OnZanClick for a tap on the like area. Both
     * get the row's list position.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnZanClick(int position);
    }

    /**
     * Looks up each child view once, when the row is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvHelpTitle;
        TextView tvSupplyDemand;
        CircleImageView ivHeadImg;
        TextView tvnickName;
        TextView tvHelpContent;
        NineGridView nineGrid;
        LinearLayout llDz;
        ImageView ivZan;
        TextView tvGiveNum;
        TextView tvReplyNum;
        TextView tvCreateTime;

        public ViewHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.llItem);
            tvHelpTitle = view.findViewById(R.id.tvHelpTitle);
            tvSupplyDemand = view.findViewById(R.id.tvSupplyDemand);
            ivHeadImg = view.findViewById(R.id.ivHeadImg);
            tvnickName = view.findViewById(R.id.tvnickName);
            tvHelpContent = view.findViewById(R.id.tvHelpContent);
            nineGrid = view.findViewById(R.id.nineGrid);
            llDz = view.findViewById(R.id.llDz);
            ivZan = view.findViewById(R.id.ivZan);
            tvGiveNum = view.findViewById(R.id.tvGiveNum);
            tvReplyNum = view.findViewById(R.id.tvReplyNum);
            tvCreateTime = view.findViewById(R.id.tvCreateTime);
        }
    }
}
