/*
 * Lists wallet detail entries from DataList in a RecyclerView, each row showing a commission type,
 * creation time and amount. onCreateViewHolder inflates the row, the ViewHolder binds its three
 * text views through ButterKnife, and onBindViewHolder fills them from the entry at that position,
 * choosing a sign for the amount from its type. The list is held by reference and must not be
 * null.
 */
package com.dorrivik.shanglian.userinterface.fragment.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;

import java.util.List;

public class WalletMxAdapter extends RecyclerView.Adapter<WalletMxAdapter.ViewHolder> {
    private Context context;
    private List<DataList> listBeans;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WalletMxAdapter(Context context, List<DataList> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public WalletMxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the row's layout params while leaving
        // the adding to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mx_wallet, parent, false);
        return new WalletMxAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WalletMxAdapter.ViewHolder holder, final int position) {
        DataList dataList = listBeans.get(position);
        holder.tvCommissionType.setText(dataList.commissionType);
        holder.tvcreateTime.setText(dataList.createTime);
        // Only "1" and "2" sign the amount; any other type, or none, shows it unsigned.
        holder.tvcommissionNum.setText(dataList.commissionNum);
        // String.valueOf lets the switch run on the type as text; a null reference becomes "null"
        // and matches no case instead of throwing as a switch on a null String would.
        switch (String.valueOf(dataList.type)){
            case "1":
                // For example, type 1 with amount "10.00" shows "+10.00", and type 2 shows
                // "-10.00".
                holder.tvcommissionNum.setText( "+" + dataList.commissionNum);
                break;
            case "2":
                holder.tvcommissionNum.setText("-"+ dataList.commissionNum);
                break;
        }


    }



    @Override
    public int getItemCount() {
        // One row per entry; an empty list shows no rows.
        return listBeans.size();
    }

    /**
     * Fields are package-private so the binding class can set and clear them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCommissionType)
        TextView tvCommissionType;
        @BindView(R.id.tvcreateTime)
        TextView tvcreateTime;
        @BindView(R.id.tvcommissionNum)
        TextView tvcommissionNum;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
