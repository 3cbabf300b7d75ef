/*
 * Shows user search results in a RecyclerView, one row per DataList entry, with avatar, user name,
 * industry and a company/post line. Rows are inflated from item_user_search, and their views reach
 * the holder through ButterKnife. Each bind reads the entry at the row's position. A tap on a row
 * goes to an optional OnItemClickListener, which receives that position.
 */
package com.dorrivik.shanglian.userinterface.fragment.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    private List<DataList> list;
    private Context context;

    /**
     * The list is stored by reference, not copied, so the row count and contents follow later
     * changes the caller makes to it; a null list makes getItemCount throw.
     */
    public SearchResultAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(SearchResultAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public SearchResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_search, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultAdapter.ViewHolder viewHolder, final int position) {
        // The click listener is replaced on every bind, so a recycled row reports the position it
        // was last bound to.
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after rows are already
                // shown; with none set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        PicassoUtil.setImag(context,list.get(position).headImg,viewHolder.ivHeadImg);
        viewHolder.  tvUserName.setText(list.get(position).userName);

        viewHolder.tvIndustry.setText( list.get(position).industryName);
        // With company "X" and post "Y" the line reads "X/Y", and a company alone gives "X". A
        // post without a company, or neither value, gives empty text.
        if(!StringUtil.isEmpty(list.get(position).companyName)&&
                !StringUtil.isEmpty(list.get(position).postName)){
            viewHolder. tvInfo.setText( list.get(position).companyName+ "/" + list.get(position).postName);
        } else if(!StringUtil.isEmpty(list.get(position).companyName)){
            viewHolder. tvInfo.setText(list.get(position).companyName);
        } else {
            // Clearing the text matters because a recycled holder would otherwise keep the
            // previous row's info.
            viewHolder.  tvInfo.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivHeadImg)
        RoundedImageView ivHeadImg;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvInfo)
        TextView tvInfo;
        @BindView(R.id.tvIndustry)
        TextView tvIndustry;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }


}
