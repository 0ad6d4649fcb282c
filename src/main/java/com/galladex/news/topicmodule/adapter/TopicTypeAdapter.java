/*
 * Lists topic categories, each row showing a name, a count with the suffix "话题" and an icon loaded
 * by Glide from the category's image URL, or a bundled fallback icon when none is given. setData
 * swaps the list and refreshes the view, and getView reuses recycled rows through a holder kept as
 * the view's tag.
 */
package com.galladex.news.topicmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.beans.Data;

import java.util.ArrayList;

public class TopicTypeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Data> listData;
    public TopicTypeAdapter(Context context) {
        this.mContext=context;
    }
    /**
     * Stores the list and calls notifyDataSetChanged so the attached list redraws with the new
     * rows; passing null empties it, since getCount then reports 0.
     */
    public void setData(ArrayList<Data> listData){
        this.listData=listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        MyViewHolder myViewHolder = null;

        if (view==null) {
            view=LayoutInflater.from(mContext).inflate(R.layout.topic_type_list_item,viewGroup,false);
            myViewHolder=new MyViewHolder(view);
            view.setTag(myViewHolder);
        }else{
            myViewHolder= (MyViewHolder) view.getTag();
        }

        myViewHolder.tvTypeName.setText(listData.get(i).getName());
        // The count is placed before the suffix, e.g. a sum of 12 shows "12话题".
        myViewHolder.tvTypeNum.setText(listData.get(i).getSum()+"话题");
        // An empty image URL loads the bundled icon, so a recycled row never keeps the previous
        // category's image.
        if (!TextUtils.isEmpty(listData.get(i).getImage())){
            Glide.with(mContext).load(listData.get(i).getImage()).into(myViewHolder.ivTypeIcon);
        }else{
            Glide.with(mContext).load(R.mipmap.illness_type).into(myViewHolder.ivTypeIcon);
        }

        return view;
    }

    static class MyViewHolder{
        private ImageView ivTypeIcon;
        private TextView tvTypeName;
        private TextView tvTypeNum;
        public MyViewHolder(View view) {
            this.ivTypeIcon=(ImageView)view.findViewById(R.id.iv_type_icon);
            this.tvTypeName=(TextView)view.findViewById(R.id.tv_type_name);
            this.tvTypeNum=(TextView)view.findViewById(R.id.tv_type_num);
        }
    }

}
