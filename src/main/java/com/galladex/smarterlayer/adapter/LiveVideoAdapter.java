/*
 * Fills ListView rows for live-video entries from a list of Data items, laying each row out by the
 * item's type and status. setData must run before the list is drawn, because getView reads the
 * stored Context and list; until then getCount reports 0. getView inflates a row or reuses one,
 * and keeps its views in a ViewHolder bound by ButterKnife. It then sets the status icon, image,
 * hint panel, badge and time-or-viewer text. getTime turns a begin-time string into a today or
 * tomorrow label when its date matches.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class LiveVideoAdapter extends BaseAdapter {
    private List<Data> mDataList;
    private Context mContext;

    /**
     * Only references are stored and notifyDataSetChanged is not called here, so after swapping
     * the list the caller must trigger the redraw.
     */
    public void setData(Context context, List<Data> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the Data entry, so callers of
        // getItem get the index back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new row is inflated with attachToRoot false so the ListView can add it itself; its
        // holder is kept as the view tag so a reused row skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.live_video_item, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvTimeOrNumber.setVisibility(View.VISIBLE);

        // Type 3 is shown as a replay with the video image and the centre overlay. Every other
        // type branches on the status string, and for a status other than "1", "2" or "0" only the
        // title, host image, badge and teacher line are set.
        if (mDataList.get(position).getType() == 3) {
            // 观看回顾
            holder.mIvAdvance.setVisibility(View.GONE);
            holder.mTvTitle.setText(mDataList.get(position).getTitle());
            holder.mIvStatus.setVisibility(View.VISIBLE);
            holder.mIvStatus.setImageResource(R.mipmap.live_retrospect);
            // Glide loads the image asynchronously into mIvLive, so the row returns before the
            // picture appears.
            Glide.with(mContext).load(mDataList.get(position).getVideoImg()).into(holder.mIvLive);
            holder.mIvLiveCenter.setVisibility(View.VISIBLE);
            holder.mTvTeacher.setText("讲师：" + mDataList.get(position).getHostName());
            holder.mRlHint.setVisibility(View.GONE);
            holder.mTvTimeOrNumber.setText(mDataList.get(position).getBeginStr());
        } else {
            holder.mTvTitle.setText(mDataList.get(position).getTitle());
            Glide.with(mContext).load(mDataList.get(position).getHostImgs()).into(holder.mIvLive);
            holder.mIvAdvance.setVisibility(View.VISIBLE);
            // Status is compared by calling equals on it, so it must be non-null for non-replay
            // items.
            if (mDataList.get(position).getStatus().equals("1")) {
                holder.mIvStatus.setVisibility(View.VISIBLE);
                holder.mRlHint.setVisibility(View.VISIBLE);
                holder.mIvAdvance.setBackgroundResource(R.mipmap.live_1);
                holder.mIvLiveCenter.setVisibility(View.GONE);
                holder.mIvStatus.setImageResource(R.mipmap.live_foreshow);
                String time = mDataList.get(position).getBeginStr();
                // The begin string's last five characters are the clock time and the rest is the
                // date part; for a 16-character "yyyy.MM.dd HH:mm" string, substring(0, 11) keeps
                // the date plus the space and substring(11, 16) keeps HH:mm.
                holder.mTvYm.setText(time.substring(0, time.length() - 5));
                holder.mTvTime.setText(time.substring(time.length() - 5, time.length()));
                // getTime may swap the date for 今天 or 明天, and the 直播 suffix is appended after it.
                holder.mTvTimeOrNumber.setText(getTime(time) + "直播");
            } else if (mDataList.get(position).getStatus().equals("2")) {
                // 直播中
                holder.mIvStatus.setVisibility(View.VISIBLE);
                holder.mRlHint.setVisibility(View.GONE);
                holder.mIvAdvance.setBackgroundResource(R.mipmap.live_2);
                holder.mIvLiveCenter.setVisibility(View.GONE);
                holder.mIvStatus.setImageResource(R.mipmap.live_video);
                // With matches(), "[0-9]*" accepts only strings made entirely of digits. For
                // example, "120" becomes "120人观看", while "1.2万" leaves the text blank.
                Pattern pattern = Pattern.compile("[0-9]*");
                if (TextUtils.isEmpty(mDataList.get(position).getChatRoomOnlineCount())) {
                    holder.mTvTimeOrNumber.setText("");
                } else {
                    Boolean b = pattern.matcher(mDataList.get(position).getChatRoomOnlineCount()).matches();
                    if (b) {
                        holder.mTvTimeOrNumber.setText(mDataList.get(position).getChatRoomOnlineCount() + "人观看");
                    } else {
                        holder.mTvTimeOrNumber.setText("");
                    }
                }
            } else if (mDataList.get(position).getStatus().equals("0")) {
                // 直播结束
                holder.mRlHint.setVisibility(View.GONE);
                holder.mIvLiveCenter.setVisibility(View.GONE);
                holder.mIvStatus.setVisibility(View.VISIBLE);
                holder.mIvStatus.setImageResource(R.mipmap.live_end);
                holder.mIvAdvance.setVisibility(View.GONE);
                String time = mDataList.get(position).getBeginStr();
                holder.mTvTimeOrNumber.setVisibility(View.VISIBLE);
                // Ended items show the date label alone, without the 直播 suffix that upcoming items
                // get.
                holder.mTvTimeOrNumber.setText(getTime(time));
            }
            // Runs for every non-replay status, including ones that match none of the branches
            // above.
            holder.mTvTeacher.setText("讲师：" + mDataList.get(position).getHostName());
        }


        return convertView;
    }


    /**
     * The fields are package-private because the binding class assigns them directly during
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.iv_status)
        ImageView mIvStatus;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_live)
        ImageView mIvLive;
        @BindView(R.id.iv_live_center)
        ImageView mIvLiveCenter;
        @BindView(R.id.tv_teacher)
        TextView mTvTeacher;
        @BindView(R.id.tv_time_or_number)
        TextView mTvTimeOrNumber;
        @BindView(R.id.rl_live_hint)
        RelativeLayout mRlHint;
        @BindView(R.id.tv_ym)
        TextView mTvYm;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_advance)
        ImageView mIvAdvance;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * [方法描述] 判断今明时间
     */
    private String getTime(String time) {
        // The begin string must have at least six characters, or the substring below throws.
        Long nowTime = System.currentTimeMillis();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        Date date1 = new Date(nowTime);
        // 24*60*60*1000 is 86,400,000 and fits in an int before it is added to the long; both
        // dates are formatted in the default time zone.
        Date date2 = new Date(nowTime + 24 * 60 * 60 * 1000);
        String data1 = sf.format(date1);
        String data2 = sf.format(date2);
        // Dropping the last six characters (the space and HH:mm) leaves the date part. If it
        // matches today the result is 今天 plus HH:mm, if it matches tomorrow it is 明天 plus HH:mm,
        // and otherwise the input is returned unchanged.
        String s = time.substring(0, time.length() - 6);
        if (s.equals(data1)) {
            time = "今天" + time.substring(time.length() - 5, time.length());
        } else if (s.equals(data2)) {
            time = "明天" + time.substring(time.length() - 5, time.length());
        }
        return time;
    }

}
