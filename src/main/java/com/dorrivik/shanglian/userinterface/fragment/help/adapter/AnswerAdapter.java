/*
 * Shows the answers to a help request in a RecyclerView. Each row shows the avatar, display name,
 * content and time, and passes taps to one listener with two callbacks: one for the row and one
 * for the avatar. The adapter reads the caller's list directly, so the caller changes that list
 * and then notifies the adapter.
 */
package com.dorrivik.shanglian.userinterface.fragment.help.adapter;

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
import com.dorrivik.shanglian.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 求助的回答列表
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference and never copied or replaced here; it must not be null, since getItemCount
     * reads its size.
     */
    private List<DataList> listBeans;
    /**
     * May be null; taps then do nothing, because both click handlers check it first.
     */
    private OnItemClickListener onItemClickListener;

    public AnswerAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        DataList bean = listBeans.get(position);
        // Images are loaded by PicassoUtil.setHeadImag.
        PicassoUtil.setHeadImag(context, bean.headImg, holder.ivHeadImg);
        // 昵称为空时显示用户名
        holder.tvnickName.setText(StringUtil.isEmpty(bean.nickName) ? bean.userName : bean.nickName);
        holder.tvContent.setText(bean.content);
        holder.tvCreateTime.setText(bean.createTime);

        // Listeners are set again on every bind, so a recycled view reports the position of the
        // row it currently shows.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is the one captured at bind time; it stays accurate only if the
                    // adapter is notified after the list changes.
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        // Avatar taps go to OnHeadClick, so they are kept apart from taps on the rest of the row.
        holder.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnHeadClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * The method names start with capital letters and implementers must use them exactly.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnHeadClick(int position);
    }

    /**
     * Looks up the row views once per inflated view, so onBindViewHolder does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        CircleImageView ivHeadImg;
        TextView tvnickName;
        TextView tvContent;
        TextView tvCreateTime;

        public ViewHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.llItem);
            ivHeadImg = view.findViewById(R.id.ivHeadImg);
            tvnickName = view.findViewById(R.id.tvnickName);
            tvContent = view.findViewById(R.id.tvContent);
            tvCreateTime = view.findViewById(R.id.tvCreateTime);
        }
    }
}
