/*
 * Feeds a list widget with topic rows built from Data beans supplied through setData.
 * getItemViewType sorts each row by its comma-separated image string. One or two entries select
 * the single-image layout (type 1), while no images or three or more select the three-image layout
 * (type 0). getView inflates or reuses a row for that type, caches its child views in a holder
 * stored as the view's tag, then fills in the text fields and loads images with Glide. setData
 * must be called before rows are requested, since getCount reports zero until then.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so later edits to that list show up on the next
     * getView, and null makes getCount return zero.
     */
    private ArrayList<Data> listData;

    public TopicAdapter(Context mContext){
        this.mContext=mContext;
    }

    /**
     * Only stores the reference and triggers no refresh, so the caller must notify an attached
     * list for it to redraw.
     */
    public void setData(ArrayList<Data> dataList) {
        this.listData = dataList;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    /**
     * Hands back the position as an Integer rather than the Data bean at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Trace: "a.jpg,b.jpg" splits into 2 parts and gives type 1, "a,b,c" gives 3 parts, fails
        // the length <= 2 test and keeps this initial 0, and null or "" also give 0.
        int itemtype = 0;
        if (listData.get(position).getImages() == null) {
            itemtype = 0;
        } else if (listData.get(position).getImages().equals("")) {
            itemtype =0;
        } else {
            String myImages = listData.get(position).getImages();
            // String.split drops trailing empty strings, so an image string of only "," yields
            // length 0 and reaches the else branch.
            String[] split = myImages.split(",");
            if (split.length > 0) {
                if (split.length <= 2) {
                    itemtype = 1;
                }
            }else{
                itemtype =0;
            }
        }

        return itemtype;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return, so the list recycles rows only within
        // the same layout.
        return 2;
    }

    //维护holder
    static class MyViewHolderOne {
        private TextView tvTitle;
        private TextView tvContent;
        private ImageView ivOne;
        private ImageView ivTwo;
        private ImageView ivThree;
        private TextView tvTime;
        private TextView tvType;
        private TextView tvReadNumber;
        private LinearLayout llImages;

        /**
         * Looks up each child once at inflation so recycled rows skip findViewById, and llImages
         * is the container wrapping the three images.
         */
        public MyViewHolderOne(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            ivOne = (ImageView) view.findViewById(R.id.iv_one);
            ivTwo = (ImageView) view.findViewById(R.id.iv_two);
            ivThree = (ImageView) view.findViewById(R.id.iv_three);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvReadNumber = (TextView) view.findViewById(R.id.tv_read_number);
            llImages=(LinearLayout) view.findViewById(R.id.ll_images);
        }
    }

    /**
     * Holder for the single-image layout, which has one ImageView and no image container.
     */
    static class MyViewHolderTwo {
        private  TextView tvTitle;
        private  TextView tvContent;
        private  ImageView ivOne;
        private  TextView tvTime;
        private  TextView tvType;
        private  TextView tvReadNumber;

        public MyViewHolderTwo(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            ivOne = (ImageView) view.findViewById(R.id.iv_one);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvReadNumber = (TextView) view.findViewById(R.id.tv_read_number);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 2.得到ViewHolder类型
        switch (getItemViewType(position)) {
            // Type 0 rows have no images or three or more, so the image strip is shown only when
            // the split yields entries, and the first three are loaded in order.
            case 0:
                MyViewHolderOne myViewHolderOne = null;
                // A null convertView means nothing can be recycled, so a new row is inflated
                // against parent for layout params without attaching it; otherwise the holder
                // saved on the tag at inflation is reused.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_topic_item_one_a, parent, false);
                    myViewHolderOne = new MyViewHolderOne(convertView);
                    convertView.setTag(myViewHolderOne);
                } else {
                    myViewHolderOne = (MyViewHolderOne) convertView.getTag();
                }
                if(!TextUtils.isEmpty(listData.get(position).getImages())
                        && listData.get(position).getImages().split(",").length > 0) {
                    myViewHolderOne.llImages.setVisibility(View.VISIBLE);
                    String [] split=listData.get(position).getImages().split(",");
                    Glide.with(mContext)
                            .load(split[0])
                            .into(myViewHolderOne.ivOne);
                    Glide.with(mContext)
                            .load(split[1])
                            .into(myViewHolderOne.ivTwo);
                    Glide.with(mContext)
                            .load(split[2])
                            .into(myViewHolderOne.ivThree);
                }else{
                    // Hiding the strip keeps a recycled row from still showing the pictures of the
                    // row it held before.
                    myViewHolderOne.llImages.setVisibility(View.GONE);
                }
                myViewHolderOne.tvTitle.setText(listData.get(position).getTitle());
                myViewHolderOne.tvContent.setText(listData.get(position).getContent());
                if(!TextUtils.isEmpty(listData.get(position).getCreateTimeStr())){
                    myViewHolderOne.tvTime.setText(listData.get(position).getCreateTimeStr());
                }else{
                    // Set to an empty string so a recycled row does not keep the time of the row
                    // it last showed.
                    myViewHolderOne.tvTime.setText("");
                }

                myViewHolderOne.tvType.setText(listData.get(position).getPlateName());
                if(!TextUtils.isEmpty(listData.get(position).getPageView())){
                    myViewHolderOne.tvReadNumber.setText(listData.get(position).getPageView());
                }else{
                    // A missing page-view string is shown as "0".
                    myViewHolderOne.tvReadNumber.setText("0");
                }
                break;
            // Type 1 rows carry one or two image entries, and only the first is loaded into the
            // single ImageView.
            case 1:
                MyViewHolderTwo myViewHolderTwo = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_topic_item_two_a, parent, false);
                    myViewHolderTwo = new MyViewHolderTwo(convertView);
                    convertView.setTag(myViewHolderTwo);
                } else {
                    myViewHolderTwo = (MyViewHolderTwo) convertView.getTag();
                }
                if(!TextUtils.isEmpty(listData.get(position).getImages())) {
                    String [] split=listData.get(position).getImages().split(",");
                    Glide.with(mContext)
                            .load(split[0])
                            .into(myViewHolderTwo.ivOne);
                }
                myViewHolderTwo.tvTitle.setText(listData.get(position).getTitle());
                myViewHolderTwo.tvContent.setText(listData.get(position).getContent());
                myViewHolderTwo.tvType.setText(listData.get(position).getPlateName());
                myViewHolderTwo.tvTime.setText(listData.get(position).getCreateTimeStr());
                if(!TextUtils.isEmpty(listData.get(position).getPageView())){
                    myViewHolderTwo.tvReadNumber.setText(listData.get(position).getPageView());
                }else{
                    myViewHolderTwo.tvReadNumber.setText("0");
                }
                break;
        }
        // Returns the recycled or newly inflated row, now filled for this position.
        return convertView;
    }
}
