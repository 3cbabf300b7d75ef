/*
 * Feeds a list widget with reply rows built from a list of ChildrenListBean. getView reuses a
 * recycled row when one is offered and finds its views through a ViewHolder kept in the row's tag.
 * It then fills name, text, time and avatar from the item at that position. The list is held by
 * reference and the adapter never notifies on changes, so callers that edit it must do that
 * themselves.
 */
package com.dorrivik.shanglian.userinterface.fragment.dt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.entity.ChildrenListBean;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

//回复列表
public class ReplyAdapter extends BaseAdapter {

    private Context context;
    private List<ChildrenListBean> list;

    public ReplyAdapter(Context context, List<ChildrenListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay the same when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reply, null);
            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets recycled rows skip the ButterKnife lookups. The
            // else branch relies on every convertView having come through this path.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nickName.setText(list.get(position).userName);
        // With forUserName "X" and content "hi" the text becomes "回复 X:hi". Otherwise only the
        // content is shown.
        if(!StringUtil.isEmpty(list.get(position).forUserName)){
            viewHolder.content.setText("回复 "+list.get(position).forUserName+":"+list.get(position).content);
        }else {
            viewHolder.content.setText(list.get(position).content);
        }

        // Every bind sets the text, so a recycled row never keeps an earlier reply's time.
        viewHolder.adtime.setText("评论时间:" + list.get(position).createTime);
        PicassoUtil.setImag(context, list.get(position).headImg, viewHolder.userIcon);

        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.userIcon)
        CircleImageView userIcon;
        @BindView(R.id.nickName)
        TextView nickName;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.adtime)
        TextView adtime;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
