/*
 * Feeds banner pages from a list of Data items, inflating one page view per position and loading
 * its image URL with Glide. setData keeps at least one item in the list so position 0 always has
 * an entry to draw.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.wanglu1209.bannerlibrary.BannerPagerAdapter;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;

import java.util.List;

public class BannerAdapter extends BannerPagerAdapter<Data> {

    private List<Data> mData;
    private Context mContext;

    public BannerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void setData(List<Data> data) {
        super.setData(data);
        if(data.size() == 0){
            data.add(new Data());
        }
        mData = data;
    }

    @Override
    public View setView(final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_banner, null);
        ImageView banner_img = (ImageView) view.findViewById(R.id.banner_img);
        // Glide runs only for a non-empty URL. A blank item keeps the layout's own image, and a
        // real one shows the placeholder until loading finishes.
        if(!TextUtils.isEmpty(mData.get(position).getImgurl())){
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.danji);
        Glide.with(mContext).
                load(mData.get(position).getImgurl())
                .apply(options).into(banner_img);}
        return view;
    }
}
