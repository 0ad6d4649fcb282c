/*
 * Feeds a list view with question items, one row per Result, and reuses rows through a holder
 * stored in the view's tag. setData swaps in the list and triggers a redraw, and getView fills in
 * the name, label text, time and avatar. Labels arrive either as a JSON array of label groups or
 * in an older bracketed format, and both are flattened into a single string joined by "，".
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.VeterBean.AllLableBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * desc : 发布问诊单adapter （兽医版）
 */

public class VetQuestionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until setData is called; getCount and getItem treat null as an empty list.
     */
    private List<Result> data;

    public VetQuestionAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list reference itself, not a copy, and then asks the list view to
     * redraw.
     */
    public void setData(List<Result> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // Inflates and binds only when no recycled row is passed in. The holder is kept in the
        // view's tag so later reuses skip the view lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vet_question,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Result Result = data.get(position);
        // Shows the user name and chicken name on one line, joined with " - ".
        viewHolder.mTvUserName.setText(Result.getUserName() + " - " + Result.getChickenName());
        if (!TextUtils.isEmpty(Result.getLabel())) {
            String lable = "";
            // A label starting with "[" is parsed as a JSON array of groups. Two groups with
            // sub-titles [A, B] and [C] give "A，B，C": nothing before the first group, one
            // separator between groups and between sub-titles, and none after the last.
            if(Result.getLabel().startsWith("[")) {
                // This local list shadows the data field only inside this block.
                List<AllLableBean> data = JSONArray.parseArray(Result.getLabel(), AllLableBean.class);
                for (int i = 0; i < data.size(); i++) {
                    List<String> subTitles = data.get(i).getSubTitle();
                    if (!lable.isEmpty()) {
                        lable += "，";
                    }
                    for (int j = 0; j < subTitles.size(); j++) {
                        if (subTitles.size() == 1) {
                            lable += subTitles.get(j);
                        } else {
                            if (j == subTitles.size() - 1) {
                                lable += subTitles.get(j);
                            } else {
                                lable += subTitles.get(j) + "，";
                            }
                        }
                    }
                }
            }else{
                // 形如【标签】【标签】的旧格式
                String stripped = Result.getLabel().replaceAll("【","");
                // Older format: "【A】【B】" first loses its opening brackets to become "A】B】".
                // Splitting gives "A" and "B" (the trailing empty piece is dropped), and the loop
                // builds "A，B，", which keeps a trailing separator unlike the JSON form.
                String[] arr = stripped.split("】");
                for (String str : arr) {
                    lable = lable.concat(str).concat("，");
                }
            }
            viewHolder.mTvDisease.setText(lable);
        } else {
            // Clearing the text stops a recycled row from showing the previous item's labels.
            viewHolder.mTvDisease.setText("");
        }
        viewHolder.mDiseaseTime.setText(Result.getLastUpdateTimeStr());
        // An empty head image loads the app icon instead, so a recycled row's old avatar is
        // replaced in both cases.
        if (!TextUtils.isEmpty(Result.getHeadImg())) {
            Glide.with(mContext).load(Result.getHeadImg()).into(viewHolder.mTvUserHead);
        }else{
            Glide.with(mContext).load(R.drawable.icon).into(viewHolder.mTvUserHead);
        }
        return convertView;
    }
    /**
     * Static holder for one row's four views, filled by ButterKnife in its constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_user_head)
        CircleImageView mTvUserHead;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.disease_time)
        TextView mDiseaseTime;
        @BindView(R.id.tv_disease)
        TextView mTvDisease;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
