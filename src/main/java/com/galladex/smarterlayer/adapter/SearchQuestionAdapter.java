/*
 * Shows a list of search-result questions, one row per Data item. setData replaces the list and
 * triggers a redraw. getView then reuses or inflates a row, binds it through ViewHolder, and fills
 * the avatar, name line, disease label, update time and status icon from the item. Row views are
 * recycled, so every branch sets each widget explicitly rather than relying on its previous state.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.DiseaseData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchQuestionAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Null until setData is called; until then getCount reports zero rows.
     */
    List<Data> mData;

    public SearchQuestionAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the given list itself, so later changes to it appear only after another
     * notifyDataSetChanged.
     */
    public void setData(List<Data> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        if (null == convertView) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_question, parent, false);
            viewHolder = new ViewHolder(view);
            // The holder is kept as the view's tag, so a recycled row skips the id lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Data subData = mData.get(position);
        // A recycled row may still show the previous avatar, so an empty image address falls back
        // to the default icon instead of leaving the old image.
        if (!TextUtils.isEmpty(subData.getHeadImg())) {
            Glide.with(mContext).load(subData.getHeadImg()).into(viewHolder.mIvHead);
        } else {
            viewHolder.mIvHead.setImageResource(R.drawable.icon);
        }

        viewHolder.mTvUserName.setText(subData.getUserName() + " - " + subData.getChickenName());

        viewHolder.mTvDiseaseTime.setText(subData.getLastUpdateTimeStr());


        // The label comes in two forms. Text starting with the 【 bracket is shown as is; anything
        // else is read as a JSON array of DiseaseData, and every subtitle of every entry is joined
        // with a full-width comma.
        if (TextUtils.isEmpty(subData.getLabel())) {
            viewHolder.mTvDisease.setText("");
        } else {
            if (subData.getLabel().startsWith("【")) {
                viewHolder.mTvDisease.setText(subData.getLabel());
            } else {
                List<DiseaseData> disease = new Gson().fromJson(subData.getLabel(), new TypeToken<List<DiseaseData>>() {
                }.getType());
                StringBuilder sb = new StringBuilder();
                for (DiseaseData diseaseData : disease) {
                    for (String select : diseaseData.getSubTitle()) {
                        sb.append(select + "，");
                    }
                }

                // The loop leaves one trailing comma. For subtitles "A" and "B" the builder holds
                // "A，B，" and the substring gives "A，B".
                if (sb.length() != 0) {
                    viewHolder.mTvDisease.setText(sb.substring(0, sb.length() - 1));
                } else {
                    viewHolder.mTvDisease.setText("");
                }
            }
        }


        // The closed overlay is hidden first because a recycled row may still show it from a
        // closed item; only the default branch makes it visible again.
        viewHolder.mViewClosed.setVisibility(View.GONE);
        // The status arrives as text and is parsed to pick the icon. Values 0, 1, 2, 3 and 6 each
        // get their own image, and every other number, for example 4 or 5, is drawn as closed.
        switch (Integer.parseInt(subData.getStatus())) {
            case 0:
                viewHolder.mIvQuestionStatus.setImageResource(R.mipmap.wait_receive);
                break;
            case 1:
                viewHolder.mIvQuestionStatus.setImageResource(R.mipmap.diagnosing);
                break;
            case 2:
                viewHolder.mIvQuestionStatus.setImageResource(R.mipmap.wait_feedback);
                break;
            case 3:
                viewHolder.mIvQuestionStatus.setImageResource(R.mipmap.wait_close);
                break;
            case 6:
                viewHolder.mIvQuestionStatus.setImageResource(R.mipmap.feedbacked);
                break;
            //closed
            default:
                viewHolder.mViewClosed.setVisibility(View.VISIBLE);
                viewHolder.mIvQuestionStatus.setImageResource(R.mipmap.closed);
                break;
        }

        return view;
    }


    /**
     * Holds the six row widgets; ButterKnife fills the annotated fields from the row view when the
     * holder is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView mIvHead;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_disease)
        TextView mTvDisease;
        @BindView(R.id.tv_disease_time)
        TextView mTvDiseaseTime;
        @BindView(R.id.iv_question_status)
        ImageView mIvQuestionStatus;
        @BindView(R.id.view_closed)
        View mViewClosed;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
