/*
 * List adapter for search results. It binds each SearchBean into the information item layout:
 * title, publish time, view count and an image. Any T that extends SearchBean works, since only
 * its getters are read.
 */
package com.galladex.news.topicmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.beans.SearchBean;

public class SearchAdapter<T extends SearchBean> extends BaseListAdapter<T> {
    @Override
    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }



    @Override
    protected BaseViewHolder<T> loadView(Context contexts, final T bean, final int position) {
        return new ViewHolder(contexts, getViewId(bean,position));
    }

    @Override
    protected int getViewId(T t, int position) {
        // Every row uses the same layout, whatever the item or position.
        return R.layout.adapter_information_item;
    }


    private class ViewHolder extends BaseViewHolder<T>{
        private TextView informationTitle;
        private ImageView informationImg;
        private TextView informationTime;
        private TextView informationLookCount;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.mipmap.ic_launcher);
            informationTitle = (TextView) findViewById(R.id.information_title);
            informationImg = (ImageView) findViewById(R.id.information_img);
            informationTime = (TextView) findViewById(R.id.information_time);
            informationLookCount = (TextView) findViewById(R.id.information_look_count);
        }

        @Override
        protected void prepareData() {
            informationTitle.setText(bean.getTitle());
            informationTime.setText(bean.getPublishTimeStr());
            // A row with an image URL loads it. For an empty or null URL, any pending Glide load
            // on the recycled view is cleared first, so an earlier row's request cannot overwrite
            // the fallback icon set next.
            if(!TextUtils.isEmpty(bean.getImg())){
                Glide.with(context).load(bean.getImg()).into(informationImg);
            }else {
                Glide.with(context).clear(informationImg);
                informationImg.setImageResource(R.mipmap.danji);
            }
            informationLookCount.setText("阅读:" + bean.getViews());
        }
    }
}
