/*
 * Builds a fixed grid of five shortcut entries in the constructor and binds each entry to a row
 * holding an icon and a name. getView reuses recycled rows through a ViewHolder kept in the view's
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The five shortcuts of the home grid. MainFragment routes clicks by position, so the order here
 * must match its switch: 0 vet help, 1 video list, 2 production info, 3 journals, 4 all functions.
 */
public class MainFunctionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Filled once in the constructor and never changed afterwards, so getCount is always 5 and
     * positions 0 to 4 follow the insertion order below.
     */
    private List<Function> mFunctions = new ArrayList<>();

    public MainFunctionAdapter(Context context) {
        this.mContext = context;
        mFunctions.add(new Function("坐堂兽医", R.mipmap.icon_3_2));
        mFunctions.add(new Function("空中课堂", R.mipmap.icon_3_1));
        mFunctions.add(new Function("生产信息", R.mipmap.icon_4_1));
        mFunctions.add(new Function("每日记录", R.mipmap.icon_4_2));
        mFunctions.add(new Function("全部功能", R.mipmap.manage_icon));
    }

    @Override
    public int getCount() {
        return mFunctions.size();
    }

    @Override
    public Object getItem(int position) {
        return mFunctions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and because the list is fixed each id always refers to
        // the same entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the layout params of item_function and
            // leaves adding the row to the grid.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_function, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag set at inflation holds this row's holder, so a recycled row is only rebound
            // below.
            holder = (ViewHolder) convertView.getTag();
        }
        Function function = mFunctions.get(position);
        holder.ivIcon.setImageResource(function.getIcon());
        holder.tvName.setText(function.getName());
        return convertView;
    }

    static class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;

        ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_function_icon);
            tvName = (TextView) view.findViewById(R.id.tv_function_name);
        }
    }
}
