/*
 * Binds a list of Result rows into two list-item layouts, chosen per row by how many
 * comma-separated image URLs its images string holds: rows with one or two URLs use the
 * single-image layout, all others the three-image layout. getItemViewType picks the layout,
 * getViewTypeCount tells the list there are two, and getView inflates or reuses a row view, keeps
 * its child views in a holder stored as the view's tag, and fills it. The type given to the
 * constructor decides whether rows show a rank number and new-marker or hide both. Until setData
 * is called the list reports no rows.
 */
package com.galladex.news.topicmodule.adapter;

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
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.beans.Result;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Display mode fixed at construction: 0 shows the rank number and new-marker in getView, and
     * any other value hides both. The local variable of the same name in getItemViewType shadows
     * this field and is unrelated to it.
     */
    private int type;
    /**
     * Rows to show; null until setData, and getCount treats null as zero rows.
     */
    private ArrayList<Result> listData;

    public TopicAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    /**
     * Only stores the reference; nothing here asks the list to redraw, so getCount and getView see
     * the new rows the next time the list queries the adapter.
     */
    public void setData(ArrayList<Result> listData) {
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 0 for the multi-image layout or 1 for the single-image layout. Null or empty images
     * give 0. Otherwise the string is split on commas: "a.jpg,b.jpg" yields 2 parts and type 1,
     * while "a,b,c" yields 3 parts and type 0. A string of only commas splits to zero parts,
     * because split drops trailing empty strings, so the type stays 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;

        String mImages = listData.get(position).getImages();
        if (mImages == null) {
            return 0;
        } else {
            mImages = listData.get(position).getImages();
            if (listData.get(position).getImages().equals("")) {
                type = 0;
            } else {
                String[] myImages = mImages.split(",");
                if (myImages.length > 0) {
                    if (myImages.length <= 2) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Must match the two values getItemViewType can return, so recycled convertViews are handed
     * back only to rows of the same layout and the holder cast in getView stays valid.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view type decides the layout, so a recycled convertView reaching a branch carries
        // that branch's holder class.
        switch (getItemViewType(position)) {
            case 0:
                // 无图或三张及以上
                MyViewHolderOne myViewHolderOne;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_topic_item_one, parent, false);
                    myViewHolderOne = new MyViewHolderOne(convertView);
                    convertView.setTag(myViewHolderOne);
                } else {
                    myViewHolderOne = (MyViewHolderOne) convertView.getTag();
                }

                // Type 0 also covers rows with no URLs or fewer than three parts, so images are
                // loaded only when at least three URLs exist; otherwise the image strip is hidden.
                // Only the first three URLs are used, so any fourth or later one is ignored.
                if (!TextUtils.isEmpty(listData.get(position).getImages())
                        && listData.get(position).getImages().split(",").length >= 3) {
                    myViewHolderOne.llImages.setVisibility(View.VISIBLE);
                    String[] myImages = listData.get(position).getImages().split(",");
                    Glide.with(mContext).load(myImages[0]).into(myViewHolderOne.ivOne);
                    Glide.with(mContext).load(myImages[1]).into(myViewHolderOne.ivTwo);
                    Glide.with(mContext).load(myImages[2]).into(myViewHolderOne.ivThree);
                } else {
                    myViewHolderOne.llImages.setVisibility(View.GONE);
                }

                // Ranked mode: the new-marker shows when isNew is non-empty, and positions 0 to 98
                // show ranks 1 to 99. From position 99 on the number is hidden, so the rank that
                // would read 100 never appears. Visibility is set in every branch because the view
                // may be recycled from a row in the other state.
                if (type == 0) {
                    if (TextUtils.isEmpty(listData.get(position).getIsNew())) {
                        myViewHolderOne.ivNewIcon.setVisibility(View.GONE);
                    } else {
                        myViewHolderOne.ivNewIcon.setVisibility(View.VISIBLE);
                    }
                    if (position > 98) {
                        myViewHolderOne.tvNumber.setText("00");
                        myViewHolderOne.tvNumber.setVisibility(View.INVISIBLE);
                    } else {
                        myViewHolderOne.tvNumber.setVisibility(View.VISIBLE);
                        myViewHolderOne.tvNumber.setText("" + (position + 1));
                    }

                } else {
                    // Non-ranked mode hides both views so a recycled row never keeps a rank or
                    // marker.
                    myViewHolderOne.tvNumber.setVisibility(View.INVISIBLE);
                    myViewHolderOne.ivNewIcon.setVisibility(View.GONE);
                }

                myViewHolderOne.tvTitle.setText(listData.get(position).getTitle());
                myViewHolderOne.tvContent.setText(listData.get(position).getContent());
                myViewHolderOne.tvType.setText(listData.get(position).getPlateName());
                myViewHolderOne.tvTime.setText(listData.get(position).getCreateTimeStr());
                // A null or empty page-view string shows "0" instead of leaving a recycled row's
                // old count.
                if (!TextUtils.isEmpty(listData.get(position).getPageView())) {
                    myViewHolderOne.tvReadNumber.setText(listData.get(position).getPageView());
                } else {
                    myViewHolderOne.tvReadNumber.setText("0");
                }
                break;
            case 1:
                // 一到两张图，只显示第一张
                MyViewHolderTwo myViewHolderTwo;

                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_topic_item_two, parent, false);
                    myViewHolderTwo = new MyViewHolderTwo(convertView);
                    convertView.setTag(myViewHolderTwo);
                } else {
                    myViewHolderTwo = (MyViewHolderTwo) convertView.getTag();
                }

                // This branch is reached only for one or two URLs, so index 0 always exists; a
                // second URL is not shown.
                if (!TextUtils.isEmpty(listData.get(position).getImages())) {
                    String[] myImages = listData.get(position).getImages().split(",");
                    Glide.with(mContext).load(myImages[0]).into(myViewHolderTwo.ivOne);
                }

                if (type == 0) {
                    if (TextUtils.isEmpty(listData.get(position).getIsNew())) {
                        myViewHolderTwo.ivNewIcon.setVisibility(View.GONE);
                    } else {
                        myViewHolderTwo.ivNewIcon.setVisibility(View.VISIBLE);
                    }

                    if (position > 98) {
                        myViewHolderTwo.tvNumber.setText("00");
                        myViewHolderTwo.tvNumber.setVisibility(View.INVISIBLE);
                    } else {
                        myViewHolderTwo.tvNumber.setVisibility(View.VISIBLE);
                        myViewHolderTwo.tvNumber.setText("" + (position + 1));
                    }
                } else {
                    myViewHolderTwo.tvNumber.setVisibility(View.INVISIBLE);
                    myViewHolderTwo.ivNewIcon.setVisibility(View.GONE);
                }

                myViewHolderTwo.tvTitle.setText(listData.get(position).getTitle());
                myViewHolderTwo.tvContent.setText(listData.get(position).getContent());
                myViewHolderTwo.tvType.setText(listData.get(position).getPlateName());
                myViewHolderTwo.tvTime.setText(listData.get(position).getCreateTimeStr());
                if (!TextUtils.isEmpty(listData.get(position).getPageView())) {
                    myViewHolderTwo.tvReadNumber.setText(listData.get(position).getPageView());
                } else {
                    myViewHolderTwo.tvReadNumber.setText("0");
                }
                break;
        }


        return convertView;
    }

    /**
     * Caches the child views of the single-image layout so getView avoids repeated findViewById
     * calls on reuse.
     */
    static class MyViewHolderTwo {
        private TextView tvNumber;
        private ImageView ivNewIcon;
        private TextView tvTitle;
        private TextView tvContent;
        private ImageView ivOne;
        private TextView tvType;
        private TextView tvTime;
        private TextView tvReadNumber;

        public MyViewHolderTwo(View view) {
            this.tvNumber = (TextView) view.findViewById(R.id.tv_number);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.ivNewIcon = (ImageView) view.findViewById(R.id.iv_new);
            this.tvContent = (TextView) view.findViewById(R.id.tv_content);
            this.ivOne = (ImageView) view.findViewById(R.id.iv_one);
            this.tvTime = (TextView) view.findViewById(R.id.tv_time);
            this.tvType = (TextView) view.findViewById(R.id.tv_type);
            this.tvReadNumber = (TextView) view.findViewById(R.id.tv_read_number);
        }
    }

    /**
     * Same caching for the three-image layout; getView shows llImages only when three image URLs
     * are loaded.
     */
    static class MyViewHolderOne {
        private TextView tvNumber;
        private ImageView ivNewIcon;
        private TextView tvTitle;
        private TextView tvContent;
        private ImageView ivOne;
        private ImageView ivTwo;
        private ImageView ivThree;
        private TextView tvType;
        private TextView tvTime;
        private TextView tvReadNumber;
        private LinearLayout llImages;


        public MyViewHolderOne(View view) {
            this.tvNumber = (TextView) view.findViewById(R.id.tv_number);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.ivNewIcon = (ImageView) view.findViewById(R.id.iv_new);
            this.tvContent = (TextView) view.findViewById(R.id.tv_content);
            this.ivOne = (ImageView) view.findViewById(R.id.iv_one);
            this.ivTwo = (ImageView) view.findViewById(R.id.iv_two);
            this.ivThree = (ImageView) view.findViewById(R.id.iv_three);
            this.tvTime = (TextView) view.findViewById(R.id.tv_time);
            this.tvType = (TextView) view.findViewById(R.id.tv_type);
            this.tvReadNumber = (TextView) view.findViewById(R.id.tv_read_number);
            this.llImages = (LinearLayout) view.findViewById(R.id.ll_images);
        }

    }

}
