/*
 * Supplies a RecyclerView with friend rows from a list of DataList. Each row shows avatar,
 * nickname and a selected or unselected marker driven by the item's isSelect flag. Taps on a row
 * are reported by position to an optional listener. The adapter itself never changes isSelect, so
 * a caller that toggles selection in the list must also have the RecyclerView rebind that row
 * before the marker changes.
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
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.util.PicassoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SelectFriendAdapter extends RecyclerView.Adapter<SelectFriendAdapter.ViewHolder> {
    private Context context;
    private List<DataList> listBeans;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public SelectFriendAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setOnItemClickListener(SelectFriendAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SelectFriendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it; the RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_select, parent, false);
        return new SelectFriendAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectFriendAdapter.ViewHolder holder, final int position) {
        // The click listener is replaced on every bind, so a recycled holder reports the position
        // of its latest bind, not an earlier one.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        holder.tvNickName.setText(listBeans.get(position).nickName);
        PicassoUtil.setImag(context, listBeans.get(position).headImg, holder.ivHeadImg);

        // Both branches set an image, so a recycled row never keeps the marker of the item it
        // showed before.
        if(listBeans.get(position).isSelect){
            holder.ivSelect.setImageResource(R.mipmap.ic_select);
        }else {
            holder.ivSelect.setImageResource(R.mipmap.ic_unselect);
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llItem)
        LinearLayout llItem;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;
        @BindView(R.id.ivHeadImg)
        CircleImageView ivHeadImg;
        @BindView(R.id.tvNickName)
        TextView tvNickName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
