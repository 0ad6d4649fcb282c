/*
 * Renders message-category rows from Data items supplied through setData. getView maps the numeric
 * type to an icon and a fixed name. For codes outside the known groups it falls back to the
 * server's type string. It then fills the content, the time and a new-message dot. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;

import java.util.ArrayList;

/**
 * Message categories of the message center. The type code gives the name and icon, using the
 * same grouping as MessageListActivity: 11 plan, 5 diagnosis, 7 to 10 comments, 20 to 23 topics.
 * Each row also shows the latest message, its time and a dot while isNew is set.
 */
public class MessageListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Data> mData;

    public MessageListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<Data> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list before setData counts as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Data data = mData.get(position);
        // The checks run in order: 11, then 5, then the ranges 7 to 10 and 20 to 23. Any other
        // code, for example 6 or 15, gets the generic icon and uses getTypeStr as the name.
        int type = data.getType();
        if (type == 11) {
            holder.ivIcon.setImageResource(R.mipmap.icon_3_3);
            holder.tvName.setText("养殖预案");
        } else if (type == 5) {
            holder.ivIcon.setImageResource(R.mipmap.icon_3_2);
            holder.tvName.setText("诊断消息");
        } else if (type >= 7 && type <= 10) {
            holder.ivIcon.setImageResource(R.drawable.message_reply);
            holder.tvName.setText("评论消息");
        } else if (type >= 20 && type <= 23) {
            holder.ivIcon.setImageResource(R.mipmap.hot_topic_icon_new);
            holder.tvName.setText("话题消息");
        } else {
            holder.ivIcon.setImageResource(R.drawable.icon);
            holder.tvName.setText(data.getTypeStr());
        }
        holder.tvContent.setText(data.getContent());
        holder.tvTime.setText(data.getCreateTimeStr());
        // Any non-empty isNew string shows the dot, whatever it contains, while null and "" hide
        // it. Both branches run on every bind, so a dot from a recycled row never leaks to the
        // next item.
        if (TextUtils.isEmpty(data.getIsNew())) {
            holder.vDot.setVisibility(View.GONE);
        } else {
            holder.vDot.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTime;
        private View vDot;

        ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_message_type_icon);
            tvName = (TextView) view.findViewById(R.id.tv_message_type_name);
            tvContent = (TextView) view.findViewById(R.id.tv_message_type_content);
            tvTime = (TextView) view.findViewById(R.id.tv_message_type_time);
            vDot = view.findViewById(R.id.v_message_type_dot);
        }
    }
}
