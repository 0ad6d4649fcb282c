/*
 * Turns a list of question and reply records into chat-style rows for a list view. Each record
 * goes on the left or the right half of one shared row layout, chosen by its direction. setData
 * swaps in the list and triggers a redraw. getView then reuses rows through a view holder, hides
 * both halves and fills only the chosen one with name, time, label or status text, supplementary
 * text, a horizontal image strip and an avatar. Because rows are recycled, getView resets
 * visibility, text and margins on each bind rather than relying on a fresh layout.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.DiseaseData;
import com.galladex.smarterlayer.beans.QuestionReplyData;
import com.galladex.smarterlayer.network.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unchecked")
public class VetTalkAdapter extends BaseAdapter{
    /**
     * Null until setData is first called; getCount reports 0 in that state, so getView is not
     * asked for rows.
     */
    List<QuestionReplyData> mData;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * only after another notify.
     */
    public void setData(List<QuestionReplyData> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    Context mContext;

    public VetTalkAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set; a position outside the list still throws from the
        // list itself.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag, which skips inflation and the view
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_disease_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionReplyData subData = mData.get(position);
        // Both halves start hidden because a recycled row may still show the half used by its
        // previous record.
        holder.mLeftLayout.setVisibility(View.GONE);
        holder.mRightLayout.setVisibility(View.GONE);
        if (subData.getDirection() == 1) {//专家回复
            holder.mLeftLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(subData.getLabel())) {
                StringBuilder content = new StringBuilder();
                // A label is either a JSON array of disease objects or bracketed plain text. For
                // the plain form, "【A】【B】" loses its opening brackets to become "A】B】", splits
                // into "A" and "B", builds "A，B，", and the trailing comma is cut to show "A，B".
                if(subData.getLabel().startsWith("[")){
                    // Each parsed entry adds all of its subtitle strings, so an empty array or
                    // empty subtitles leaves content empty and the line is hidden.
                    List<DiseaseData> diseaseDatas = new Gson().fromJson(subData.getLabel(), new TypeToken<List<DiseaseData>>(){}.getType());
                    for (DiseaseData diseaseData : diseaseDatas){
                        for (String temp : diseaseData.getSubTitle()){
                            content.append(temp).append("，");
                        }
                    }
                }else {
                    String[] str = subData.getLabel().replaceAll("【","").split("】");
                    for (String temp : str) {
                        content.append(temp).append("，");
                    }
                }
                if (content.length() != 0) {
                    holder.mTvLeftDisease.setVisibility(View.VISIBLE);
                    holder.mTvLeftDisease.setText(content.substring(0, content.length() - 1));
                } else {
                    holder.mTvLeftDisease.setVisibility(View.GONE);
                }
            } else {
                holder.mTvLeftDisease.setVisibility(View.GONE);
            }
            // Action 5 overrides any label text with the closed-status line and shows it even when
            // the label was empty.
            if (subData.getAction() == 5) {
                holder.mTvLeftDisease.setVisibility(View.VISIBLE);
                String content = "我的问题状态变更为：已关闭";
                holder.mTvLeftDisease.setText(content);
                subData.setContent(subData.getContent());
            }
            if (!TextUtils.isEmpty(subData.getContent())) {
                holder.mTvLeftSupplement.setVisibility(View.VISIBLE);
                // With a label, the content is prefixed as supplementary symptoms and the inflated
                // top margin is restored. Without one, the top margin is set to 0 on the view's own
                // layout params.
                if (!TextUtils.isEmpty(subData.getLabel())) {
                    String content = "补充症状：" + subData.getContent();
                    holder.mTvLeftSupplement.setText(content);
                    // Both branches write topMargin because the params object stays with the
                    // recycled view. Skipping either write would leave the other branch's margin
                    // in place.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mTvLeftSupplement.getLayoutParams();
                    params.topMargin = holder.mLeftSupplementTopMargin;
                    holder.mTvLeftSupplement.setLayoutParams(params);
                } else {
                    holder.mTvLeftSupplement.setText(subData.getContent());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mTvLeftSupplement.getLayoutParams();
                    params.topMargin = 0;
                    holder.mTvLeftSupplement.setLayoutParams(params);
                }
            } else {
                holder.mTvLeftSupplement.setVisibility(View.GONE);
            }
            holder.mTvLeftName.setText(subData.getUserName());
            holder.mTvLeftTime.setText(subData.getCreateTimeStr());
            // Images arrive as one comma-separated string. "a.jpg,b.jpg" gives two entries, and a
            // new picture adapter and layout manager are created on each bind.
            if(!TextUtils.isEmpty(subData.getImgs())){
                holder.mRvLeftPic.setVisibility(View.VISIBLE);
                ArrayList<String> lists = new ArrayList<>();
                lists.addAll(Arrays.asList(subData.getImgs().split(",")));
                PicAdapter adapter = new PicAdapter(mContext);
                adapter.setData(lists);
                holder.mRvLeftPic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                holder.mRvLeftPic.setAdapter(adapter);
            }else {
                holder.mRvLeftPic.setVisibility(View.GONE);
            }
            // getHeadPortrait must not be null here. A value starting with "/" is treated as a
            // server path and prefixed with BASE_URL, and any other value is loaded as given.
            if (subData.getHeadPortrait().startsWith("/")) {
                Glide.with(mContext).load(HttpRequest.BASE_URL + subData.getHeadPortrait()).
                        into(holder.mIvVetHead);
            } else {
                Glide.with(mContext).load(subData.getHeadPortrait()).
                        into(holder.mIvVetHead);
            }
        } else {
            holder.mRightLayout.setVisibility(View.VISIBLE);
            holder.mTvRightName.setText(subData.getUserName());
            holder.mTvRightTime.setText(subData.getCreateTimeStr());
            // The strip is hidden first and shown again only when images exist, which covers a
            // recycled row that had images before.
            holder.mRvRightPic.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(subData.getImgs())){
                holder.mRvRightPic.setVisibility(View.VISIBLE);
                ArrayList<String> lists = new ArrayList<>();
                lists.addAll(Arrays.asList(subData.getImgs().split(",")));
                PicAdapter adapter = new PicAdapter(mContext);
                adapter.setData(lists);
                holder.mRvRightPic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                holder.mRvRightPic.setAdapter(adapter);
            }
            // Same avatar rule as the left half, but the image goes into the farmer avatar view.
            if (subData.getHeadPortrait().startsWith("/")) {
                Glide.with(mContext).load(HttpRequest.BASE_URL + subData.getHeadPortrait()).
                        into(holder.mIvFarmerHead);
            } else {
                Glide.with(mContext).load(subData.getHeadPortrait()).
                        into(holder.mIvFarmerHead);
            }
            String content;
            // Only action codes 1, 2, 4 and 5 set a status line here. Other codes clear it.
            switch (subData.getAction()) {
                case 1:
                    content = "您的提问状态变更为: 诊断中";
                    holder.mTvRightDisease.setText(content);
                    break;
                case 2:
                    content = "您的提问状态变更为: 待反馈";
                    holder.mTvRightDisease.setText(content);
                    break;
                case 5:
                    content = "您的提问状态变更为: 已关闭";
                    holder.mTvRightDisease.setText(content);
                    break;
                case 4:
                    content = "您的提问状态变更为: 待完成";
                    holder.mTvRightDisease.setText(content);
                    break;
                default:
                    holder.mTvRightDisease.setText("");
                    break;
            }
            // Content containing "<br" is parsed as HTML so the break tags render as line breaks.
            // Other content, including null, is set as plain text.
            if (subData.getContent() != null && subData.getContent().contains("<br")) {
                holder.mTvRightSupplement.setText(Html.fromHtml(subData.getContent()));
            } else {
                holder.mTvRightSupplement.setText(subData.getContent());
            }
        }
        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, and the row layout must
     * provide every listed id.
     */
    static class ViewHolder {
        @BindView(R.id.iv_farmer_head)
        CircleImageView mIvFarmerHead;
        @BindView(R.id.tv_right_name)
        TextView mTvRightName;
        @BindView(R.id.tv_right_time)
        TextView mTvRightTime;
        @BindView(R.id.tv_right_disease)
        TextView mTvRightDisease;
        @BindView(R.id.tv_right_supplement)
        TextView mTvRightSupplement;
        @BindView(R.id.rv_right_pic)
        RecyclerView mRvRightPic;
        @BindView(R.id.right_msg_layout)
        LinearLayout mRightMsgLayout;
        @BindView(R.id.right_layout)
        RelativeLayout mRightLayout;
        @BindView(R.id.iv_vet_head)
        CircleImageView mIvVetHead;
        @BindView(R.id.tv_left_name)
        TextView mTvLeftName;
        @BindView(R.id.tv_left_time)
        TextView mTvLeftTime;
        @BindView(R.id.tv_left_disease)
        TextView mTvLeftDisease;
        @BindView(R.id.tv_left_supplement)
        TextView mTvLeftSupplement;
        @BindView(R.id.rv_left_pic)
        RecyclerView mRvLeftPic;
        @BindView(R.id.left_msg_layout)
        LinearLayout mLeftMsgLayout;
        @BindView(R.id.left_layout)
        RelativeLayout mLeftLayout;
        /**
         * Margin from the inflated layout, captured once so the left supplement text can get it
         * back after a bind sets it to 0.
         */
        int mLeftSupplementTopMargin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Must run after bind, because mTvLeftSupplement is null before it. The cast requires
            // that view's parent to be a LinearLayout.
            mLeftSupplementTopMargin = ((LinearLayout.LayoutParams) mTvLeftSupplement.getLayoutParams()).topMargin;
        }
    }
}
