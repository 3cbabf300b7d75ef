/*
 * Renders a list of comments, each row showing avatar, name, comment text and time, plus a nested
 * reply list driven by ReplyAdapter. Taps on a row report its position, and taps on a reply report
 * both the row position and the reply position to one OnItemClickListener. The list is held by
 * reference, so callers change it and then notify this adapter.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.DataList;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.widget.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
	private Context context;
	/**
	 * Not copied; getItemCount and every bind read the caller's current list.
	 */
	private List<DataList> listBeans;

	public CommentAdapter(Context context, List<DataList> listBeans) {
		this.context = context;
		this.listBeans = listBeans;
	}

	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
		return new ViewHolder(root);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
		// Position is captured when the row is bound, so the value reported reflects the last bind
		// of that row.
		holder.llItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.OnItemClick(position);
				}
			}
		});

		holder.content.setText(listBeans.get(position).content);
		holder.nickName.setText(listBeans.get(position).userName + ":");
		holder.adtime.setText("评论时间:" + listBeans.get(position).createTime);
		PicassoUtil.setImag(context,listBeans.get(position).headImg,holder.userIcon);
		// A null children list gets an empty adapter, so a recycled row does not keep the previous
		// comment's replies.
		if (listBeans.get(position).children!=null){
			holder.lvReply.setAdapter(new ReplyAdapter(context, listBeans.get(position).children));
		}else {
			holder.lvReply.setAdapter(new ReplyAdapter(context, new ArrayList<>()));
		}
		// childPosition comes from the inner list, while position is the outer comment's index,
		// giving a two-level address.
		holder.lvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
				if (onItemClickListener != null) {
					onItemClickListener.OnChildItemClick(position, childPosition);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return listBeans.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.userIcon)
		CircleImageView userIcon;
		@BindView(R.id.nickName)
		TextView nickName;
		@BindView(R.id.content)
		TextView content;
		@BindView(R.id.adtime)
		TextView adtime;
		@BindView(R.id.lvReply)
		MyListView lvReply;
		@BindView(R.id.llItem)
		LinearLayout llItem;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Two callbacks: OnItemClick for the comment row, OnChildItemClick for one of its replies.
	 */
	public interface OnItemClickListener {
		void OnItemClick(int position);

		void OnChildItemClick(int position, int childPosition);
	}
}
