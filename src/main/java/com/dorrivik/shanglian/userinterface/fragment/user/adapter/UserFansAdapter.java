/*
 * Fills a RecyclerView list of fans from DataList entries, one row per entry, showing a rank
 * number, head image, nick name, creation time, number of children and total commission.
 * onCreateViewHolder inflates the row and the ViewHolder binds its views through ButterKnife;
 * onBindViewHolder then copies the entry at that position into those views. The list is kept by
 * reference, so changes to it reach the rows only once the adapter is notified.
 */
package com.dorrivik.shanglian.userinterface.fragment.user.adapter;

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
import com.dorrivik.shanglian.util.ListUtil;
import com.dorrivik.shanglian.util.PicassoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserFansAdapter extends RecyclerView.Adapter<UserFansAdapter.ViewHolder> {
    private Context context;
    private List<DataList> listBeans;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * listBeans must not be null, since getItemCount and onBindViewHolder call it directly.
     */
    public UserFansAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public UserFansAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // parent while RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_fans, parent, false);
        return new UserFansAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserFansAdapter.ViewHolder holder, final int position) {
        DataList dataList = listBeans.get(position);
        // Positions start at zero, so row 0 shows "1" and row 4 shows "5"; (position + 1) is added
        // first, then turned into text, since setText with a bare int would be read as a resource
        // id.
        holder.tvNum.setText(position + 1+ "");
        PicassoUtil.setHeadImag(context, dataList.headImg, holder.ivHeadImg);
        holder.tvnickName.setText(dataList.nickName);
        holder.tvCreateTime.setText(dataList.createTime);
        holder.tvCommissionNum.setText("产生佣金：¥" + dataList.commissionNumAll);
        // A non-empty children list gives its size as the count, e.g. three children show 3;
        // otherwise a fixed zero label is shown.
        if (!ListUtil.isEmpty(dataList.children)) {
            holder.tvChildren.setText("他的下级：" + dataList.children.size() + "人");
        } else {
            holder.tvChildren.setText("他的下级： 0人");
        }
    }



    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Fields are package-private so the binding class in this package can assign and clear them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.ivHeadImg)
        CircleImageView ivHeadImg;
        @BindView(R.id.tvnickName)
        TextView tvnickName;
        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;
        @BindView(R.id.tvChildren)
        TextView tvChildren;
        @BindView(R.id.tvCommissionNum)
        TextView tvCommissionNum;
        @BindView(R.id.llItem)
        LinearLayout llItem;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
