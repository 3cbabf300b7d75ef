/*
 * Shows already chosen friends in a RecyclerView as rows of avatar and nickname from a list of
 * DataList. It reuses the item_friend_select row layout of the selectable list but hides that
 * layout's select marker. It sets no click handling on the rows.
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

/**
 *已选好友列表
 */
public class SelectedFriendAdapter extends RecyclerView.Adapter<SelectedFriendAdapter.ViewHolder> {
    private Context context;

    private List<DataList> listBeans;
    public SelectedFriendAdapter(Context context,List<DataList> listBeans){
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public SelectedFriendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same layout as the selectable list, so the ViewHolder below binds the same
        // four ids even though only avatar and nickname are shown.
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_select, parent, false);
        return new SelectedFriendAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedFriendAdapter.ViewHolder holder, final int position) {

        holder.tvNickName.setText(listBeans.get(position).nickName);
        PicassoUtil.setImag(context, listBeans.get(position).headImg, holder.ivHeadImg);

        // GONE, unlike INVISIBLE, also removes the marker's space from the row. Since every bind
        // sets it, recycled rows look the same as new ones.
        holder.ivSelect.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public interface OnItemClickListener{
        void OnItemClick(int position);
    }



    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.llItem)
        LinearLayout llItem;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;
        @BindView(R.id.ivHeadImg)
        CircleImageView ivHeadImg;
        @BindView(R.id.tvNickName)
        TextView tvNickName;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);

        }
    }





}
