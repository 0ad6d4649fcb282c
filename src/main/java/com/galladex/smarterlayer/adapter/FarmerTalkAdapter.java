/*
 * Shows a question's chat thread as a ListView of QuestionReplyData rows, all inflated from one
 * layout that holds both a right-hand farmer block and a left-hand vet block. setData swaps in the
 * list and refreshes the view. getView reuses rows through a ViewHolder kept as the row's tag,
 * hides both blocks, then fills only the one picked by the item's direction. Clicks on either
 * avatar go to whichever listener the caller has set, checked at click time.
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

/**
 * Description： 聊天信息适配器
 */
public class FarmerTalkAdapter extends BaseAdapter {

    /**
     * mData stays null until setData is called; getCount then reports 0 rows.
     */
    Context mContext;
    List<QuestionReplyData> mData;
    onClickVetHeadListener mClickVetHeadListener;
    onClickFarmerHeadListener mClickFarmerHeadListener;

    /**
     * click carries no arguments, so a listener cannot tell which row or message was tapped.
     */
    public interface onClickVetHeadListener {
        void click();
    }

    public interface onClickFarmerHeadListener {
        void click();
    }

    public void setClickVetHeadListener(onClickVetHeadListener clickVetHeadListener) {
        mClickVetHeadListener = clickVetHeadListener;
    }

    public void setClickFarmerHeadListener(onClickFarmerHeadListener clickFarmerHeadListener) {
        mClickFarmerHeadListener = clickFarmerHeadListener;
    }

    /**
     * Keeps the caller's list reference itself, so changes made to that list later show up on the
     * next refresh.
     */
    public void setData(List<QuestionReplyData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public FarmerTalkAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set. An out-of-range position still throws from
        // List.get.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // A new row is inflated only when there is no view to recycle, and its holder is
            // stored as the tag for later reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_disease_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mData is read without a null check. This relies on getCount returning 0 while no list is
        // set, so getView is not reached then.
        QuestionReplyData subData = mData.get(position);

        // Both blocks are hidden first because a recycled row may still show the side used by its
        // previous item.
        holder.mLeftLayout.setVisibility(View.GONE);
        holder.mRightLayout.setVisibility(View.GONE);

        //农户发出的消息
        if (subData.getDirection() == 1) {
            // Direction 1 uses the right-hand block. Any other value, not only 2, falls to the
            // left-hand branch.
            holder.mRightLayout.setVisibility(View.VISIBLE);

            // 农户选择的疾病列表
            if (!TextUtils.isEmpty(subData.getLabel())) {
                // The label comes in two forms: a JSON array of DiseaseData whose subtitles are
                // all joined, or bracketed text. Example: "【a】【b】" loses its 【 marks to become
                // "a】b】". Splitting on 】 gives ["a","b"], since trailing empties are dropped,
                // which builds "a，b，".
                StringBuilder sb = new StringBuilder();
                if (subData.getLabel().startsWith("[")) {
                    List<DiseaseData> disease = new Gson().fromJson(subData.getLabel(), new TypeToken<List<DiseaseData>>() {
                    }.getType());
                    for (DiseaseData d : disease) {
                        for (String s : d.getSubTitle()) {
                            sb.append(s).append("，");
                        }
                    }
                } else {
                    for (String s : subData.getLabel().replaceAll("【", "").split("】")) {
                        sb.append(s).append("，");
                    }
                }
                // The builder is non-empty only if at least one piece was appended. substring then
                // removes the single trailing full-width comma, so "a，b，" becomes "a，b".
                if (sb.length() != 0) {
                    holder.mTvRightDisease.setVisibility(View.VISIBLE);
                    holder.mTvRightDisease.setText(sb.substring(0, sb.length() - 1));
                } else {
                    holder.mTvRightDisease.setVisibility(View.GONE);
                }
            } else {
                holder.mTvRightDisease.setVisibility(View.GONE);
            }
            // Action 5 overrides any disease text above with the closed-status line and forces it
            // visible.
            if (subData.getAction() == 5) {
                holder.mTvRightDisease.setVisibility(View.VISIBLE);
                holder.mTvRightDisease.setText("我的问题状态变更为：已关闭");
                subData.setContent(subData.getContent());
            }
            //补充症状
            if (!TextUtils.isEmpty(subData.getContent())) {
                // With a label, the text gets the supplement prefix and the layout's original top
                // margin. Without one, the margin is set to 0. Both branches set it because a
                // recycled row may carry the other value.
                holder.mTvRightSupplement.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(subData.getLabel())) {
                    holder.mTvRightSupplement.setText("补充症状：" + subData.getContent());
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.mTvRightSupplement.getLayoutParams();
                    lp.topMargin = holder.mRightSupplementTopMargin;
                    holder.mTvRightSupplement.setLayoutParams(lp);
                } else {
                    holder.mTvRightSupplement.setText(subData.getContent());
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.mTvRightSupplement.getLayoutParams();
                    p.topMargin = 0;
                    holder.mTvRightSupplement.setLayoutParams(p);
                }
            } else {
                holder.mTvRightSupplement.setVisibility(View.GONE);
            }
            holder.mTvRightName.setText(subData.getUserName());
            holder.mTvRightTime.setText(subData.getCreateTimeStr());
            // Images are a comma-separated string. Each bind builds a fresh PicAdapter and a
            // horizontal LinearLayoutManager for the picture strip.
            if (!TextUtils.isEmpty(subData.getImgs())) {
                holder.mRvRightPic.setVisibility(View.VISIBLE);
                ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(Arrays.asList(subData.getImgs().split(",")));
                PicAdapter adapter = new PicAdapter(mContext);
                adapter.setData(imgs);
                holder.mRvRightPic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                holder.mRvRightPic.setAdapter(adapter);
            } else {
                holder.mRvRightPic.setVisibility(View.GONE);
            }
            // An avatar path starting with "/" is treated as relative and prefixed with
            // HttpRequest.BASE_URL; any other value is loaded as given.
            if (subData.getHeadPortrait().startsWith("/")) {
                Glide.with(mContext).load(HttpRequest.BASE_URL + subData.getHeadPortrait()).into(holder.mIvFarmerHead);
            } else {
                Glide.with(mContext).load(subData.getHeadPortrait()).into(holder.mIvFarmerHead);
            }
        }
        // 兽医发给农户的消息(包括状态变更)
        else {
            holder.mLeftLayout.setVisibility(View.VISIBLE);

            holder.mTvLeftName.setText(subData.getUserName());
            holder.mTvLeftTime.setText(subData.getCreateTimeStr());

            // The picture strip is hidden first and shown again only when there are images, so a
            // recycled row does not keep old pictures.
            holder.mRvLeftPic.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(subData.getImgs())) {
                holder.mRvLeftPic.setVisibility(View.VISIBLE);
                ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(Arrays.asList(subData.getImgs().split(",")));
                PicAdapter adapter = new PicAdapter(mContext);
                adapter.setData(imgs);
                holder.mRvLeftPic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                holder.mRvLeftPic.setAdapter(adapter);
            }

            if (subData.getHeadPortrait().startsWith("/")) {
                Glide.with(mContext).load(HttpRequest.BASE_URL + subData.getHeadPortrait()).into(holder.mIvVetHead);
            } else {
                Glide.with(mContext).load(subData.getHeadPortrait()).into(holder.mIvVetHead);
            }

            // The status line is cleared first. Actions other than 1, 2, 4 and 5, such as 3, leave
            // it blank rather than showing a previous row's status.
            holder.mTvLeftDisease.setText("");
            switch (subData.getAction()) {
                case 1:
                    holder.mTvLeftDisease.setText("您的提问状态变更为: 诊断中");
                    break;
                case 2:
                    holder.mTvLeftDisease.setText("您的提问状态变更为: 待反馈");
                    break;
                case 4:
                    holder.mTvLeftDisease.setText("您的提问状态变更为: 待完成");
                    break;
                case 5:
                    holder.mTvLeftDisease.setText("您的提问状态变更为: 已关闭");
                    break;
            }
            // Content containing "<br" is parsed as HTML so the breaks render as line breaks.
            // Anything else is shown as plain text.
            if (subData.getContent() != null && subData.getContent().contains("<br")) {
                holder.mTvLeftSupplement.setText(Html.fromHtml(subData.getContent()));
            } else {
                holder.mTvLeftSupplement.setText(subData.getContent());
            }
        }
        // Both avatar listeners are set on every bind, whichever side is visible. The lambdas read
        // the listener fields when clicked, so listeners set after binding still take effect.
        holder.mIvVetHead.setOnClickListener(v -> {
            if (mClickVetHeadListener != null) {
                mClickVetHeadListener.click();
            }
        });
        holder.mIvFarmerHead.setOnClickListener(v -> {
            if (mClickFarmerHeadListener != null) {
                mClickFarmerHeadListener.click();
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views plus the supplement's original top margin. It is created once per
     * inflated row and reused whenever that row is recycled.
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
         * The top margin from the layout, recorded before getView can change it, so the labelled
         * case can restore it.
         */
        int mRightSupplementTopMargin;

        ViewHolder(View view) {
            // Binding must come first, since the next line reads the layout params of
            // mTvRightSupplement.
            ButterKnife.bind(this, view);
            mRightSupplementTopMargin = ((LinearLayout.LayoutParams) mTvRightSupplement.getLayoutParams()).topMargin;
        }
    }
}
