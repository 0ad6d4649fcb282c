/*
 * Builds each search-result row from a Result. A row holds the title with its topic tags, a type
 * label with a background chosen by type, the day age and label, the area and breed, the status
 * text and a date. setData only stores the list, so rows refresh when the caller calls
 * notifyDataSetChanged. Every field is reset on each bind, so recycled rows carry nothing over.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Hot topics found by a search: title with its #topics#, type label, day age and label, area and
 * breed, diagnosis status and the date of the last update.
 */
public class SearchHotTopicAdapter extends BaseAdapter {

    private Context mContext;
    private List<Result> mList;

    public SearchHotTopicAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list; the caller notifies.
     */
    public void setData(List<Result> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list before setData counts as empty.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot_topic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Result data = mList.get(position);
        // Each non-empty piece of features split on '#' is appended as "#topic# ".
        String title = data.getTitle() != null ? data.getTitle() : "";
        // For example, title "Cough" with features "#flu##cold#" splits into "", "flu", "" and
        // "cold". The empty pieces are skipped, which gives "Cough#flu# #cold# ". A null title
        // starts from an empty string instead.
        if (!TextUtils.isEmpty(data.getFeatures())) {
            for (String feature : data.getFeatures().split("#")) {
                if (!TextUtils.isEmpty(feature)) {
                    title += "#" + feature + "# ";
                }
            }
        }
        holder.tvTitle.setText(title);

        holder.tvLable.setText(data.getTypeStr());
        // Types 1 to 4 have their own label background; others have none.
        if (data.getType() == 1) {
            holder.tvLable.setBackgroundResource(R.drawable.hottopic_1_background);
        } else if (data.getType() == 2) {
            holder.tvLable.setBackgroundResource(R.drawable.hottopic_2_background);
        } else if (data.getType() == 3) {
            holder.tvLable.setBackgroundResource(R.drawable.hottopic_3_background);
        } else if (data.getType() == 4) {
            holder.tvLable.setBackgroundResource(R.drawable.hottopic_4_background);
        } else {
            // Resource 0 clears the background, which is needed because a recycled row may still
            // show a type 1 to 4 background.
            holder.tvLable.setBackgroundResource(0);
        }

        // The label is appended straight after the bracketed age, so a day age of 30 with label X
        // shows the age text immediately followed by X.
        holder.tvAge.setText("【" + data.getDayAge() + "日龄】");
        if (!TextUtils.isEmpty(data.getLabel())) {
            holder.tvAge.append(data.getLabel());
        }

        // Cleared first so a recycled row drops the previous area. With no area, the breed name
        // stands alone without the suffix, and with neither the field stays empty.
        holder.tvUser.setText("");
        if (!TextUtils.isEmpty(data.getCustomerArea())) {
            holder.tvUser.setText(data.getCustomerArea() + "养殖户-");
        }
        if (!TextUtils.isEmpty(data.getChickenName())) {
            holder.tvUser.append(data.getChickenName());
        }

        // Only status 1 and 2 have text, and any other value blanks the field.
        if (data.getStatus() == 1) {
            holder.tvStatus.setText("诊断中");
        } else if (data.getStatus() == 2) {
            holder.tvStatus.setText("已解决");
        } else {
            holder.tvStatus.setText("");
        }
        // lastUpdateTime is in epoch milliseconds; only the date is shown.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(data.getLastUpdateTime())));
        return convertView;
    }

    static class ViewHolder {
        private TextView tvTitle;
        private TextView tvLable;
        private TextView tvAge;
        private TextView tvUser;
        private TextView tvStatus;
        private TextView tvTime;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_topic_title);
            tvLable = (TextView) view.findViewById(R.id.tv_topic_lable);
            tvAge = (TextView) view.findViewById(R.id.tv_topic_age);
            tvUser = (TextView) view.findViewById(R.id.tv_topic_user);
            tvStatus = (TextView) view.findViewById(R.id.tv_topic_status);
            tvTime = (TextView) view.findViewById(R.id.tv_topic_time);
        }
    }
}
