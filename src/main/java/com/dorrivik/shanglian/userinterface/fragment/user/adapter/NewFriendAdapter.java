/*
 * RecyclerView adapter for friend requests. Each row shows an avatar, a nickname and the request
 * message, with agree and refuse buttons. It keeps the caller's list by reference, so the owner
 * changes that list and then notifies the adapter. Taps are passed on as positions through
 * OnItemClickListener: the whole row goes to OnItemClick, agree to OnTyClick and refuse to
 * OnJjClick. While no listener is set, taps do nothing.
 */
package com.dorrivik.shanglian.userinterface.fragment.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.util.PicassoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 新朋友（好友申请）：头像、昵称、验证消息，同意/拒绝
 */
public class NewFriendAdapter extends RecyclerView.Adapter<NewFriendAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the caller's list object, not a copy, so item count and contents follow the caller's
     * changes.
     */
    private List<DataList> listBeans;
    private OnItemClickListener onItemClickListener;

    public NewFriendAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        DataList bean = listBeans.get(position);
        // PicassoUtil shows the default image when headImg is empty.
        PicassoUtil.setHeadImag(context, bean.headImg, holder.ivHeadImg);
        holder.tvNickName.setText(bean.nickName);
        holder.tvContent.setText(bean.content);
        // The listeners are replaced on every bind, so a recycled holder never reports taps for
        // the row it showed before.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        holder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnTyClick(position);
                }
            }
        });
        holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnJjClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Finds the six child views once per inflated row, so binding does not search the view tree
     * each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        CircleImageView ivHeadImg;
        TextView tvNickName;
        TextView tvContent;
        TextView tvAgree;
        TextView tvRefuse;

        ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.llItem);
            ivHeadImg = itemView.findViewById(R.id.ivHeadImg);
            tvNickName = itemView.findViewById(R.id.tvNickName);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvAgree = itemView.findViewById(R.id.tvAgree);
            tvRefuse = itemView.findViewById(R.id.tvRefuse);
        }
    }

    /**
     * All three callbacks receive the position of the tapped row in the adapter's list.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnTyClick(int position);

        void OnJjClick(int position);
    }
}
