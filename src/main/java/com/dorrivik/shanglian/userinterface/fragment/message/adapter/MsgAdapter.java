/*
 * Shows message entries in a RecyclerView, with each row filled from one DataList in the list
 * given to the constructor. onCreateViewHolder inflates the item_message row, and the ViewHolder
 * binds its views through ButterKnife. onBindViewHolder then fills one of two sections in the same
 * row, a help section or a dynamic section, chosen by messageType, and hides the other. Each row
 * also gets a nested reply list through MessageCommentAdapter and an image grid built from a
 * '|'-separated picture string. Holders are recycled, so each bind resets or overwrites the views
 * it uses instead of relying on earlier state.
 */
package com.dorrivik.shanglian.userinterface.fragment.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied. getItemCount and onBindViewHolder read it live, so changes
     * made by the caller show up only once the adapter is notified.
     */
    private List<DataList> listBeans;

    public MsgAdapter(Context context, List listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout params declared on the row's root in the XML are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DataList listBean = listBeans.get(position);
        // The comment list is only attached when replies exist; a recycled holder drops the
        // previous row's comment adapter when this is null.
        if (listBean.messageUserResponses != null) {
            // A new layout manager and adapter are created on every bind, so a recycled holder
            // never shows replies from a row it displayed earlier.
            holder.rvComment.setLayoutManager(new LinearLayoutManager(context));
            holder.rvComment.setAdapter(new MessageCommentAdapter(context, listBean.messageUserResponses));
        } else {
            holder.rvComment.setAdapter(null);
        }

        // Cleared first so a recycled holder does not keep the previous row's text. With postName
        // "P" and companyName "C", the second check overwrites the text to "P/C". With only a
        // companyName, the text stays empty.
        holder.tvInfo.setText("");
        if (!StringUtil.isEmpty(listBean.postName)) {
            holder.tvInfo.setText(listBean.postName);
        }
        if (!StringUtil.isEmpty(listBean.postName) && !StringUtil.isEmpty(listBean.companyName)) {
            holder.tvInfo.setText(listBean.postName + "/" + listBean.companyName);
        }
        // A messageType of "1" selects the help section, and any other value shows the dynamic
        // section. Both containers' visibility is set on every bind because the holder may come
        // from a row of the other type.
        if (listBeans.get(position).messageType.equals("1")) {
            holder.llHelp.setVisibility(View.VISIBLE);
            holder.llDt.setVisibility(View.GONE);
            holder.tvHelpTitle.setText(listBean.helpTitle);

            // Values other than "1" or "2" leave the label empty.
            holder.tvSupplyDemand.setText("");
            if (listBean.supplyDemand != null) {
                switch (listBean.supplyDemand) {
                    case "1":
                        holder.tvSupplyDemand.setText("供");
                        break;
                    case "2":
                        holder.tvSupplyDemand.setText("需");
                        break;
                }
            }

            PicassoUtil.setHeadImag(context, listBean.headImg, holder.ivHeadImgHelp);
            holder.tvnickNameHelp.setText(listBean.userName);

            holder.tvHelpContent.setText(listBean.content);

            holder.tvCreateTimeHelp.setText(listBean.createTime);
            // The reply count gets a fixed label prefix, while giveNum is set as it is.
            holder.tvReplyNum.setText("回答：" + listBean.repliesNum);
            holder.tvGiveNum.setText(listBean.giveNum);

            // picture holds image URLs separated by '|'
            List<ImageInfo> imageInfos = new ArrayList<>();
            if (!StringUtil.isEmpty(listBean.picture)) {
                // The separator is escaped because split takes a regex, and a bare '|' would match
                // the empty string. For "a.jpg|b.jpg" this gives two ImageInfo entries, each using
                // its URL as both thumbnail and large image. String.split drops trailing empty
                // pieces, so "a.jpg|" gives one entry.
                String[] imgs = listBean.picture.split("\\|");
                for (int i = 0; i < imgs.length; i++) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(imgs[i]);
                    info.setBigImageUrl(imgs[i]);
                    imageInfos.add(info);
                }
            }
            // The grid gets an adapter even when the list is empty, which replaces any images left
            // from a row bound earlier.
            holder.nineGridHelp.setAdapter(new NineGridViewClickAdapter(context, imageInfos));

        } else {
            holder.llHelp.setVisibility(View.GONE);
            holder.llDt.setVisibility(View.VISIBLE);
            PicassoUtil.setHeadImag(context, listBean.headImg, holder.ivHeadImg);
            holder.tvnickName.setText(listBean.userName);
            holder.tvCreateTime.setText(listBean.createTime);

            // The city name is used when present. When it is empty, the country name is shown
            // instead, whatever its value.
            if (!StringUtil.isEmpty(listBean.cityName)) {
                holder.tvcityName.setText(listBean.cityName);
            } else {
                holder.tvcityName.setText(listBean.countryName);
            }

            holder.tvdynamicContent.setText(listBean.content);
            holder.tvlikes.setText(listBean.giveNum);
            holder.tvcomments.setText(listBean.repliesNum);
            holder.tvShareVolume.setText(listBean.shareVolume);

            // Same parsing as the help branch, here feeding the dynamic section's grid.
            List<ImageInfo> imageInfos = new ArrayList<>();
            if (!StringUtil.isEmpty(listBean.picture)) {
                String[] imgs = listBean.picture.split("\\|");
                for (int i = 0; i < imgs.length; i++) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(imgs[i]);
                    info.setBigImageUrl(imgs[i]);
                    imageInfos.add(info);
                }
            }
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfos));
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, so an empty list shows no rows.
        return listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvInfo)
        TextView tvInfo;
        @BindView(R.id.rvComment)
        RecyclerView rvComment;
        @BindView(R.id.ivHeadImg)
        CircleImageView ivHeadImg;
        @BindView(R.id.tvnickName)
        TextView tvnickName;
        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;
        @BindView(R.id.tvcityName)
        TextView tvcityName;
        @BindView(R.id.tvdynamicContent)
        TextView tvdynamicContent;
        @BindView(R.id.nineGrid)
        NineGridView nineGrid;
        @BindView(R.id.ivZan)
        ImageView ivZan;
        @BindView(R.id.tvlikes)
        TextView tvlikes;
        @BindView(R.id.tvcomments)
        TextView tvcomments;
        @BindView(R.id.tvShareVolume)
        TextView tvShareVolume;
        @BindView(R.id.llShare)
        LinearLayout llShare;

        @BindView(R.id.llDt)
        LinearLayout llDt;

        @BindView(R.id.tvHelpTitle)
        TextView tvHelpTitle;
        @BindView(R.id.tvSupplyDemand)
        TextView tvSupplyDemand;
        @BindView(R.id.ivHeadImgHelp)
        CircleImageView ivHeadImgHelp;
        @BindView(R.id.tvnickNameHelp)
        TextView tvnickNameHelp;
        @BindView(R.id.tvHelpContent)
        TextView tvHelpContent;
        @BindView(R.id.nineGridHelp)
        NineGridView nineGridHelp;
        @BindView(R.id.ivZanHelp)
        ImageView ivZanHelp;
        @BindView(R.id.tvGiveNum)
        TextView tvGiveNum;
        @BindView(R.id.tvReplyNum)
        TextView tvReplyNum;
        @BindView(R.id.tvCreateTimeHelp)
        TextView tvCreateTimeHelp;

        @BindView(R.id.llHelp)
        LinearLayout llHelp;

        public ViewHolder(View view) {
            super(view);
            // Fills every @BindView field through MsgAdapter$ViewHolder_ViewBinding before
            // onCreateViewHolder returns the holder. A missing id in item_message throws here.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
