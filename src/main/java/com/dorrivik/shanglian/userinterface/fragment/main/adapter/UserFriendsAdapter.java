/*
 * Feeds a RecyclerView from a list of DataList rows. Each row shows the avatar, nickname and a
 * company/post line, and clicks are passed back to the host by position through
 * OnItemClickListener. Only the row container and the avatar have click listeners here. The host
 * owns the list and may swap it with setDatas.
 */
package com.dorrivik.shanglian.userinterface.fragment.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserFriendsAdapter extends RecyclerView.Adapter<UserFriendsAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so changes the host makes to this same list show up after the host calls
     * a notify method.
     */
    private List<DataList> listBeans;
    /**
     * May stay null; both click handlers check for it before calling.
     */
    private OnItemClickListener onItemClickListener;

    public UserFriendsAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnEditFriendNickname(int position);

        void OnHeadClick(int position);

        void OnDelete(int position);
    }

    /**
     * Replaces the list and returns this so calls can be chained; it does not notify the
     * RecyclerView, so the caller must do that.
     */
    public UserFriendsAdapter setDatas(List<DataList> listBeans) {
        this.listBeans = listBeans;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), so the RecyclerView adds the row
        // itself and the parent's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The listener keeps the position given at bind time and reports that index to the host.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.OnItemClick(position);
            }
        });

        holder.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.OnHeadClick(position);
            }
        });

        // Every field is read from the same row, listBeans.get(position), so the image, name and
        // info always match one entry.
        PicassoUtil.setImag(context, listBeans.get(position).headImg, holder.ivHeadImg);
        holder.tvUserName.setText(listBeans.get(position).nickName);
        // With a company the info line reads "company/post", e.g. "Sales/Manager". With an empty
        // company it is set to "" so a recycled holder does not keep the previous row's text.
        if (!StringUtil.isEmpty(listBeans.get(position).companyName)) {
            holder.tvInfo.setText(listBeans.get(position).companyName + "/" + listBeans.get(position).postName);
        } else {
            holder.tvInfo.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return listBeans != null ? listBeans.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivHeadImg)
        RoundedImageView ivHeadImg;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvInfo)
        TextView tvInfo;
        @BindView(R.id.llItem)
        LinearLayout llItem;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the generated
            // UserFriendsAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


}
