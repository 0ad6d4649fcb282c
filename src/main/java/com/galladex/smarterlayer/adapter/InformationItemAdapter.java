/*
 * Fills the rows of an information list from Data items and shows titles of items already read in
 * a separate colour. Read state is kept in preferences through SPUtils under each item's id.
 * setPosition marks an item read and refreshes the list, and getView reads the same key to pick
 * the title colour. Rows reuse their ViewHolder through the view tag.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.utils.RvOnItemClickListener;
import com.galladex.smarterlayer.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯信息适配器
 */
public class InformationItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the list shows no rows before setData.
     */
    private List<Data> mData = new ArrayList<>();
    private RvOnItemClickListener l ;

    public InformationItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(RvOnItemClickListener l) {
        this.l  = l;
    }

    public void setData(List<Data> mData) {
        // Keeps the given list reference and refreshes the list. A null list gives zero rows.
        this.mData = mData;
        notifyDataSetChanged();
    }
    /**
     * The position must be within the current list. Only an unread item is written and refreshed,
     * so marking an already read item again changes nothing.
     */
    public void setPosition(int  position){
       boolean isRead =(boolean) SPUtils.get(context,mData.get(position).getId(),false);
        if (isRead == false){
            SPUtils.put(context , mData.get(position).getId(),true);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return  mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Data item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view ;
        // A fresh row is inflated and its holder stored as its tag. A reused row gets the holder
        // back from the tag.
        if (convertView == null ) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_information_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        Data data = mData.get(position);
        Glide.with(context).load(data.getImg()).into(holder.informationImg);
        holder.informationTitle.setText(data.getTitle());
        // Any non-zero top flag shows the hot-top marker.
        if(data.getTopFlag() == 0){
            holder.informationHotTop.setVisibility(View.GONE);
        }else{
            holder.informationHotTop.setVisibility(View.VISIBLE);
        }
        try {
            holder.informationTime.setText(data.getPublishTimeStr());
        }catch (Exception e){

        }
        // Concatenating with "" turns the counts into text. A bare int passed to setText would be
        // read as a resource id.
        holder.informationCommentCount.setText(""+data.getCommentCount()+"");
        holder.informationPraiseCount.setText(""+data.getLikesCount()+"");
        holder.informationLookCount.setText("阅读:"+data.getViews());

        // Same key and default as setPosition, so an item counts as unread until setPosition marks
        // it.
        boolean  isRead = (boolean) SPUtils.get(context ,data.getId() ,false);
        if (isRead){
            holder.informationTitle.setTextColor(context.getResources().getColor(R.color.no_read));
        }else {
            holder.informationTitle.setTextColor(context.getResources().getColor(R.color.black));
        }
        return view;
    }
    static class ViewHolder {
        @BindView(R.id.information_img)
        ImageView informationImg;
        @BindView(R.id.information_title)
        TextView informationTitle;
        @BindView(R.id.information_time)
        TextView informationTime;
        @BindView(R.id.information_comment_count)
        TextView informationCommentCount;
        @BindView(R.id.information_praise_count)
        TextView informationPraiseCount;
        @BindView(R.id.information_look_count)
        TextView informationLookCount;
        @BindView(R.id.ll_hot_top)
        LinearLayout informationHotTop;

        /**
         * Fills the fields through InformationItemAdapter$ViewHolder_ViewBinding, which needs all
         * seven ids in adapter_information_item.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
