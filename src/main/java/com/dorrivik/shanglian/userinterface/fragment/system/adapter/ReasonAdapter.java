/*
 * Lists reason entries by their content text and highlights at most one row, main_color background
 * with white text, against grey rows with black text. Taps are only passed to the listener; the
 * highlight moves only when the owner calls setSelectPosition.
 */
package com.dorrivik.shanglian.userinterface.fragment.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;

import java.util.List;

/**
 * 举报原因，选中的一项高亮
 */
public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder> {
    private Context context;
    private List<DataList> listBeans;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no row is highlighted, since no adapter position equals it.
     */
    private int selectPosition = -1;

    public ReasonAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Redraws every row through notifyDataSetChanged. Example: after setSelectPosition(2) row 2 is
     * highlighted; a later setSelectPosition(0) turns row 2 grey and highlights row 0.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reason, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvReason.setText(listBeans.get(position).content);
        // Both branches set background and text colour because holders are recycled; a holder last
        // bound to the selected row would otherwise keep its highlight.
        if (position == selectPosition) {
            holder.tvReason.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
            holder.tvReason.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tvReason.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_grey));
            holder.tvReason.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        }
        holder.tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Without a listener, taps have no effect and the highlight stays where it is.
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
        TextView tvReason;

        public ViewHolder(View view) {
            super(view);
            tvReason = view.findViewById(R.id.tvReason);
        }
    }
}
