/*
 * Shows a list of farmer questions in a RecyclerView, one row per Result. The owner passes a list
 * through setData, which repaints all rows. onBindViewHolder then fills each recycled row from the
 * Result at its position: avatar, name and time, a disease summary built from the label, optional
 * supplementary text, and a status icon. Row clicks are forwarded with the bound position to the
 * listener set through setOnItemClicklistener.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.DiseaseData;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.utils.RvOnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FarmerQuestionAdapter extends RecyclerView.Adapter<FarmerQuestionAdapter.ViewHolder> {
    /**
     * Stays null until setData is called; until then getItemCount reports zero rows, so no bind
     * runs.
     */
    private List<Result> mData;
    private Context mContext;
    private RvOnItemClickListener mListener;

    public FarmerQuestionAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Result> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClicklistener(RvOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_farmer_question, null);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener is read when the click happens, so one set after binding still receives
        // clicks; the position is the one captured when this row was bound.
        holder.itemView.setOnClickListener( view -> {
            if (mListener != null) {
                mListener.onItemClick(view, position);
            }
        });

        Result subData = mData.get(position);
        // Without a head image URL the bundled icon is loaded, so a recycled row never keeps the
        // previous user's avatar.
        if (!TextUtils.isEmpty(subData.getHeadImg())) {
            Glide.with(mContext).load(subData.getHeadImg()).into(holder.mIvHead);
        } else {
            Glide.with(mContext).load(R.drawable.icon).into(holder.mIvHead);
        }
        holder.mTvUserName.setText(subData.getUserName() + " - " + subData.getChickenName());
        holder.mTvDiseaseTime.setText(subData.getLastUpdateTimeStr());
        if (!TextUtils.isEmpty(subData.getLabel())) {
            holder.mTvDisease.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // The label is either a JSON array of DiseaseData or a list of 【…】 bracketed entries
            if (subData.getLabel().startsWith("[")) {
                // Every subtitle of every parsed entry is appended in order, each followed by a
                // full-width comma.
                List<DiseaseData> disease = (new Gson()).fromJson(subData.getLabel(), new TypeToken<List<DiseaseData>>(){}.getType());
                for(DiseaseData d : disease) {
                    for (String s : d.getSubTitle()) {
                        sb.append(s).append("，");
                    }
                }
            } else {
                // Opening brackets are removed and the rest is split on closing ones, so "【a】【b】"
                // becomes "a】b】" and then the entries a and b; split drops the trailing empty
                // piece.
                for (String s : subData.getLabel().replaceAll("【", "").split("】")) {
                    sb.append(s).append("，");
                }
            }
            // Strips the one trailing "，" separator, so "a，b，" becomes "a，b"; the text is cleared when
            // no entries were collected.
            if (sb.length() != 0) {
                holder.mTvDisease.setText(sb.substring(0, sb.length() - 1));
            } else {
                holder.mTvDisease.setText("");
            }
        } else {
            holder.mTvDisease.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subData.getContent())) {
            holder.mTvSupplement.setVisibility(View.VISIBLE);
            holder.mTvSupplement.setText("补充症状：" + subData.getContent());
        } else {
            holder.mTvSupplement.setVisibility(View.GONE);
        }

        // Holders are reused, so the closed overlay is hidden first and shown again only in the
        // default branch.
        holder.mViewClose.setVisibility(View.GONE);
        switch (subData.getStatus()) {
            case 1:
                holder.mIvQuestionStatus.setImageResource(R.mipmap.diagnosing);
                break;
            case 2:
                holder.mIvQuestionStatus.setImageResource(R.mipmap.wait_feedback);
                break;
            case 3:
                holder.mIvQuestionStatus.setImageResource(R.mipmap.wait_close);
                break;
            case 0:
                holder.mIvQuestionStatus.setImageResource(R.mipmap.wait_receive);
                break;
            case 6:
                holder.mIvQuestionStatus.setImageResource(R.mipmap.feedbacked);
                break;
            // Any status other than 0, 1, 2, 3 or 6, for example 4 or 5, shows the closed icon
            // with the overlay visible.
            default:
                holder.mViewClose.setVisibility(View.VISIBLE);
                holder.mIvQuestionStatus.setImageResource(R.mipmap.closed);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Its fields are filled by the generated binding that ButterKnife.bind creates in the
     * constructor, so they are usable as soon as the holder exists.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView mIvHead;
        @BindView(R.id.tv_disease_time)
        TextView mTvDiseaseTime;
        @BindView(R.id.iv_question_status)
        ImageView mIvQuestionStatus;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_disease)
        TextView mTvDisease;
        @BindView(R.id.tv_supplement)
        TextView mTvSupplement;
        @BindView(R.id.view_closed)
        View mViewClose;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
