/*
 * Shows a list of ChildrenListBean as rows of a name followed by the content. It keeps the
 * caller's list by reference, so the caller changes that list and notifies the adapter.
 */
package com.dorrivik.shanglian.userinterface.fragment.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.ChildrenListBean;

import java.util.List;

/**
 * 消息里的评论/回答行：用户名 + 内容
 */
public class MessageCommentAdapter extends RecyclerView.Adapter<MessageCommentAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list. getItemCount and binding read it directly.
     */
    private List<ChildrenListBean> listBeans;

    public MessageCommentAdapter(Context context, List<ChildrenListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChildrenListBean bean = listBeans.get(position);
        // A colon follows the name, so userName 小王 shows 小王:. A null userName shows null: because
        // string concatenation turns null into the text null.
        holder.tvName.setText(bean.userName + ":");
        holder.tvContent.setText(bean.content);
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list as it is now, so any change must be followed by a notify.
        return listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvContent = view.findViewById(R.id.tvContent);
        }
    }
}
