/*
 * Shows one row per DataList entry with its questionTitle and reports a tap on the row's llItem to
 * an optional listener by adapter position. The list is held by reference, so the owner edits it
 * in place and then calls a notify method.
 */
package com.dorrivik.shanglian.userinterface.fragment.system.adapter;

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

import java.util.List;

/**
 * 使用帮助的问题列表
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
    private Context context;
    /**
     * The same list object the caller passed in; getItemCount reads its current size.
     */
    private List<DataList> listBeans;
    private OnItemClickListener onItemClickListener;

    public QuestionAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvQuestionTitle.setText(listBeans.get(position).questionTitle);
        // A new click listener is set on each bind, so a recycled row reports the position it was
        // last bound to.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvQuestionTitle;

        public ViewHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.llItem);
            tvQuestionTitle = view.findViewById(R.id.tvQuestionTitle);
        }
    }
}
