/*
 * Fills the rows of a hot-topic list from a list of Result items. setDate must be called first: it
 * supplies the context, the items and the main-page flag that getView and the topic click handlers
 * read. getView reuses a row's ViewHolder through the view tag. It builds the title with
 * getMyLable1, which appends each topic as "#topic# " and makes it a coloured, clickable span,
 * then fills the label, day age, up to three images, user line, status and date. Off the main
 * page, tapping a topic opens SearchQuestionThoroughUI with that topic as the keyword.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import com.galladex.smarterlayer.activity.SearchQuestionThoroughUI;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.utils.MySquareImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description: 热门话题列表适配器
 */
public class HotTopicListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Result> mList;
    /**
     * Read when a topic span is tapped, not when the span is built, so the latest setDate value
     * applies.
     */
    private boolean isMain;//是否主页

    /**
     * Keeps the given list itself and does not refresh the list view. isHotComer must be non-null,
     * because it is unboxed into a primitive field.
     */
    public void setDate(Context mContext, List<Result> pList,Boolean isHotComer) {
        this.mContext = mContext;
        this.mList = pList;
        this.isMain = isHotComer;
    }

    @Override
    public int getCount() {
        // With no list yet there are zero rows, so the list view can be shown before setDate is
        // called.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Result at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its holder stored as the tag. A reused row gets its holder
        // back from that tag without looking up its views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_topic_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String titleName;
        // Only an update flag of exactly "1" counts as new. Empty, null or any other value gives
        // the plain title.
        String isHaveUpdate="0";
        if (!TextUtils.isEmpty(mList.get(position).getUpdateFlag())) {
            if (mList.get(position).getUpdateFlag().equals("1")) {
                isHaveUpdate="1";
                // The prefix "[新消息]" is five characters followed by a space. getMyLable1 relies on
                // that width when it colours characters 0 to 5.
                titleName="[新消息] " + mList.get(position).getTitle();
            } else {
                titleName=mList.get(position).getTitle();
            }
        } else {
                titleName=mList.get(position).getTitle();
        }

        viewHolder.mTvTitle.setText(getMyLable1(titleName, mList.get(position).getFeatures(),  isHaveUpdate));
        // Needed so the topic ClickableSpans receive taps. Setting a movement method makes the
        // TextView focusable, so focus is turned off again to keep the row's own click working
        // inside the list.
        viewHolder.mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.mTvTitle.setFocusable(false);

        viewHolder.mTvLable.setText(mList.get(position).getTypeStr());
        // Only types 1 to 4 get a background here.
        if (mList.get(position).getType() == 1) {
            viewHolder.mTvLable.setBackgroundResource(R.drawable.hottopic_1_background);
        } else if (mList.get(position).getType() == 2) {
            viewHolder.mTvLable.setBackgroundResource(R.drawable.hottopic_2_background);
        } else if (mList.get(position).getType() == 3) {
            viewHolder.mTvLable.setBackgroundResource(R.drawable.hottopic_3_background);
        } else if (mList.get(position).getType() == 4) {
            viewHolder.mTvLable.setBackgroundResource(R.drawable.hottopic_4_background);
        }

        // For example, a day age of 30 with label "X" reads "【30日龄】X".
        viewHolder.mTvTitleTwo.setText("【"+mList.get(position).getDayAge() + "日龄】");
        if (!TextUtils.isEmpty(mList.get(position).getLabel())) {
            viewHolder.mTvTitleTwo.append(mList.get(position).getLabel());
        }
        if(!TextUtils.isEmpty(mList.get(position).getImgs())){
            viewHolder.mLlImages.setVisibility(View.VISIBLE);
            // Comma-separated image addresses. Only the first three fill the square views; any
            // more are ignored. For example, "a,b" shows a and b and leaves the third view
            // invisible. INVISIBLE, unlike GONE, keeps the empty tiles' space, so shown images
            // stay in their places.
            String[] myImages=mList.get(position).getImgs().split(",");
            for(int i=0;i<myImages.length;i++){
                // Each step hides the later views first, so a reused row that had more images does
                // not keep stale ones.
                if(i==0){
                    Glide.with(mContext).load(myImages[i]).into(viewHolder.mIvOne);
                    viewHolder.mIvOne.setVisibility(View.VISIBLE);
                    viewHolder.mIvTwo.setVisibility(View.INVISIBLE);
                    viewHolder.mIvThree.setVisibility(View.INVISIBLE);
                }else if (i==1){
                    Glide.with(mContext).load(myImages[i]).into(viewHolder.mIvTwo);
                    viewHolder.mIvTwo.setVisibility(View.VISIBLE);
                    viewHolder.mIvThree.setVisibility(View.INVISIBLE);
                }else if(i==2){
                    Glide.with(mContext).load(myImages[i]).into(viewHolder.mIvThree);
                    viewHolder.mIvThree.setVisibility(View.VISIBLE);
                }
            }
        }else{
            viewHolder.mLlImages.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mList.get(position).getCustomerArea())) {
            viewHolder.mTvUserName.setText( mList.get(position).getCustomerArea()+"养殖户-");
        }else{
            // Cleared so a reused row does not keep the previous area. The chicken name is
            // appended either way.
            viewHolder.mTvUserName.setText("");
        }
      if (!TextUtils.isEmpty(mList.get(position).getChickenName())) {
          viewHolder.mTvUserName.append(mList.get(position).getChickenName());
        }
        // Only status 1 and 2 change the status text and icon.
        if(mList.get(position).getStatus()==1){
            viewHolder.mTvStatus.setText("诊断中");
            viewHolder.mIvStatus.setImageResource(R.drawable.diagnose);
        }else if(mList.get(position).getStatus()==2){
            viewHolder.mTvStatus.setText("已解决");
            viewHolder.mIvStatus.setImageResource(R.drawable.finish);
        }
        // Shows the date only, with no time of day.
        viewHolder.mTvTime.setText(getDateToString(mList.get(position).getLastUpdateTime()));
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through HotTopicListAdapter$ViewHolder_ViewBinding,
     * which throws if any id is missing from hot_topic_item.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_title_two)
        TextView mTvTitleTwo;
        @BindView(R.id.tv_lable)
        TextView mTvLable;
        @BindView(R.id.ll_images)
        LinearLayout mLlImages;
        @BindView(R.id.iv_one)
        MySquareImageView mIvOne;
        @BindView(R.id.iv_two)
        MySquareImageView mIvTwo;
        @BindView(R.id.iv_three)
        MySquareImageView mIvThree;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //时间戳格式化为日期
    private String getDateToString(long time) {
        // The time is in milliseconds since the epoch and is formatted in the device's default
        // time zone. For example, 0 gives 1970-01-01 in UTC.
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }


    /**
     * 话题标签的点击Span
     */
    class Clickable extends ClickableSpan  {
        /**
         * Receives the tap. One is built for each topic in getMyLable1.
         */
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener l) {
            mListener = l;
        }
        @Override
        public void onClick(View v) {
            mListener.onClick(v);  //ClickableSpan的点击事件
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // The default draw state colours and underlines links. The two lines after it remove
            // the underline and replace the colour, so topics read as highlighted text.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // An opaque ARGB colour, used for every topic.
            ds.setColor(0xFFF7A121);
        }
    }
    /**
     * Each non-empty piece of textLable split on '#' is appended to the title as "#piece# ", and
     * the index of its opening '#' is recorded. For example, "#ab##c#" gives the pieces "ab" and
     * "c"; the empty pieces are skipped.
     */
    private SpannableString getMyLable1(String title, String textLable, String isHaveUpdate) {
        boolean noTextLable = TextUtils.isEmpty(textLable);//是否没有话题
        List<String> mLabel = new ArrayList<>();//话题
        List<Integer> mLabelStart = new ArrayList<>();//each topic's opening '#' position
        String textTemp = title;
        if (!noTextLable) {
            String[] data =textLable.split("#");
            for (int i = 0; i < data.length; i++) {
                if (!TextUtils.isEmpty(data[i])) {
                    mLabel.add(data[i]);
                    textTemp+="#" + data[i] + "# ";//增加标签 #
                    // The new length, minus the piece and its three added characters ('#', '#' and
                    // a space), is where the opening '#' sits. For example, title "Hi" and piece
                    // "abc" give "Hi#abc# " of length 8, so the start is 8 - 3 - 3 = 2.
                    mLabelStart.add(textTemp.length() - data[i].length() - 3);
                }
            }
        }
        SpannableString spanableInfo = null;
        // Returns null when the title is empty and there are no topics.
        if (!TextUtils.isEmpty(textTemp)) {
            spanableInfo = new SpannableString(textTemp);
            if (!noTextLable && mLabel.size() > 0) {
                for (int i = 0; i < mLabel.size(); i++) {
                    // A copy of the loop index that the anonymous listener can capture. The
                    // listener looks up its topic by that index when tapped.
                    final int finalI = i;
                    // The span runs from the opening '#' over the topic and the closing '#' (topic
                    // length + 2) and leaves out the trailing space. In the example above it
                    // covers 2 to 7, which is "#abc#".
                    spanableInfo.setSpan(new Clickable(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On the main page a tap does nothing.
                            if(!isMain) {
                                //不是主页时，点击话题跳转到搜索页
                                Intent thoroughIntent = new Intent(mContext, SearchQuestionThoroughUI.class);
                                // The topic text, without its '#' marks, is passed as the search
                                // keyword.
                                thoroughIntent.putExtra("keyword", mLabel.get(finalI));
                                thoroughIntent.putExtra("type", 1);
                                mContext.startActivity(thoroughIntent);
                            }
                        }
                    }), mLabelStart.get(i), mLabelStart.get(i) + mLabel.get(i).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            // "[新消息]" over 0 to 5 is red and normal weight, and the rest, from the space on, is
            // bold. Without the flag the whole text is bold.
            if(isHaveUpdate.equals("1")) {  //新消息
                spanableInfo.setSpan(new ForegroundColorSpan(0xffff0000), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanableInfo.setSpan(new StyleSpan(Typeface.NORMAL), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanableInfo.setSpan(new StyleSpan(Typeface.BOLD), 5, textTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                spanableInfo.setSpan(new StyleSpan(Typeface.BOLD), 0, textTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanableInfo;
    }
}
