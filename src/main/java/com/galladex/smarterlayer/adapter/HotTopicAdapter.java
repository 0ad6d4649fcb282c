/*
 * Binds each Result to one row of a chat-style layout and shows exactly one of three message
 * blocks, chosen from the item's direction and type. convert first resets every visibility it may
 * change, then fills one block's name, time, text and horizontal image strip. Text containing "<"
 * is rendered as HTML, other text is shown as is, and empty text hides its view. ViewHolder gets
 * its view fields from ButterKnife in its constructor, so they are set before convert reads them.
 */
package com.galladex.smarterlayer.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every row inflates the same layout, adapter_topic_item. mContext comes from BaseQuickAdapter and
 * serves both Glide and the nested image adapters.
 */
public class HotTopicAdapter extends BaseQuickAdapter<Result,HotTopicAdapter.ViewHolder> {
    public HotTopicAdapter() {
        super(R.layout.adapter_topic_item);
    }

    /**
     * The resets at the top are needed because holders are reused. A holder last shown as the
     * right block would otherwise keep that block visible for an item of another kind. The
     * direction check comes before any type check, so direction "2" with type 1 still shows the
     * left block.
     */
    @Override
    protected void convert(final ViewHolder holder, Result subData) {
       holder.mVetLayout.setVisibility(View.GONE);
        holder.mRightLayout.setVisibility(View.GONE);
        holder.mQuestionerLayout.setVisibility(View.GONE);
        holder.mTvQuestionerContent.setVisibility(View.VISIBLE);
        holder.mTvRightSupplement.setVisibility(View.VISIBLE);
        holder.mTvLeftContent.setVisibility(View.VISIBLE);
        holder.mIvVetProLogo.setVisibility(View.GONE);
        holder.mIvVetLogo.setVisibility(View.GONE);
        // getDirection must not return null here, because equals is called on the result.
        String directId = subData.getDirection();
        if(directId.equals("2")){//医生
            // An isPro of 1 shows the pro logo and any other value shows the plain logo. Both were
            // hidden above, so only one of them appears.
            if(subData.getIsPro()==1){
                holder.mIvVetProLogo.setVisibility(View.VISIBLE);
            }else {
                holder.mIvVetLogo.setVisibility(View.VISIBLE);
            }
            holder.mTvLeftName.setText(subData.getUserName());
            holder.mVetLayout.setVisibility(View.VISIBLE);
            //HTML标签：<>  <" "> <  / >  <𝑎 ℎ𝑟𝑒𝑓="𝑢𝑟𝑙">
            if(!TextUtils.isEmpty(subData.getContent())){
                // For example, "see <b>this</b>" goes through Html.fromHtml and shows bold text,
                // while "see this" is set unchanged. Any "<", even in "1 < 2", takes the HTML
                // path.
                if(subData.getContent().contains("<")){
                    holder.mTvLeftContent.setText(Html.fromHtml(subData.getContent()));
                }else {
                    holder.mTvLeftContent.setText(subData.getContent());
                }
            }else {
                holder.mTvLeftContent.setVisibility(View.GONE);
            }
            setImageAdapter(subData.getImgs(),holder.mRvLeftPic);
            // This is the only branch that loads an avatar. It is center-cropped, and
            // R.drawable.icon is shown if the load fails.
            Glide.with(mContext).load(subData.getAvatar()).apply(RequestOptions.centerCropTransform()
                    .error(R.drawable.icon)).into(holder.mIvVetHead);
            holder.mTvLeftTime.setText(subData.getCreateTimeStr());
        }else if(subData.getType()==2){//询问者
            holder.mIvQuestionerLogo.setVisibility(View.VISIBLE);
            holder.mQuestionerLayout.setVisibility(View.VISIBLE);
            // The background is set on every bind because the fallback branch puts a different
            // drawable on the same view.
            holder.mLeftQuestionerLayout
                    .setBackground(mContext.getResources().getDrawable(R.drawable.dialogbox));
            holder.mTvQuestionerName.setText(subData.getUserName());
            if(!TextUtils.isEmpty(subData.getContent())){
                if(subData.getContent().contains("<")){
                    holder.mTvQuestionerContent.setText(Html.fromHtml(subData.getContent()));
                }else {
                    holder.mTvQuestionerContent.setText(subData.getContent());
                }
            }else {
                holder.mTvQuestionerContent.setVisibility(View.GONE);
            }
            setImageAdapter(subData.getImgs(),holder.mRvQuestionerPic);
            holder.mTvQuestionerTime.setText(subData.getCreateTimeStr());
        }else if(subData.getType()==1){//农场主
            holder.mIvQuestionerLogo.setVisibility(View.GONE);
            holder.mTvRightName.setText(subData.getUserName());
            holder.mRightLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(subData.getContent())){
                if(subData.getContent().contains("<")){
                    holder.mTvRightSupplement.setText(Html.fromHtml(subData.getContent()));
                }else {
                    holder.mTvRightSupplement.setText(subData.getContent());
                }
            }else {
                holder.mTvRightSupplement.setVisibility(View.GONE);
            }
            setImageAdapter(subData.getImgs(),holder.mRvRightPic);
            holder.mTvRightTime.setText(subData.getCreateTimeStr());
        }else {
            holder.mIvQuestionerLogo.setVisibility(View.GONE);
            holder.mQuestionerLayout.setVisibility(View.VISIBLE);
            holder.mLeftQuestionerLayout
                    .setBackground(mContext.getResources().getDrawable(R.drawable.msg_box_gray_left));
            holder.mTvQuestionerName.setText(subData.getUserName());
            if(!TextUtils.isEmpty(subData.getContent())){
                if(subData.getContent().contains("<")){
                    holder.mTvQuestionerContent.setText(Html.fromHtml(subData.getContent()));
                }else {
                    holder.mTvQuestionerContent.setText(subData.getContent());
                }
            }else {
                holder.mTvQuestionerContent.setVisibility(View.GONE);
            }
            setImageAdapter(subData.getImgs(),holder.mRvQuestionerPic);
            holder.mTvQuestionerTime.setText(subData.getCreateTimeStr());
        }
    }
    /**
     * Fills rv from a comma-separated list of image strings, or hides rv when the list is null or
     * empty.
     */
    private  void setImageAdapter(String images,RecyclerView rv){
        if(!TextUtils.isEmpty(images)){
            rv.setVisibility(View.VISIBLE);
            ArrayList<String> imgs = new ArrayList<>();
            // String.split drops trailing empty parts: "a.jpg,b.jpg," gives two entries, while
            // ",a.jpg" gives an empty first entry followed by "a.jpg".
            imgs.addAll(Arrays.asList(images.split(",")));
            PicAdapter adapter = new PicAdapter(mContext);
            adapter.setData(imgs);
            // A new PicAdapter and a horizontal layout manager are created on every bind, so
            // nothing is carried over from the holder's previous item.
            rv.setLayoutManager(new LinearLayoutManager(mContext,OrientationHelper.HORIZONTAL,false));
            rv.setAdapter(adapter);
        }else {
            rv.setVisibility(View.GONE);
        }
    }
    /**
     * Holds the views of all three blocks. convert decides which of them are visible for each
     * item.
     */
    class ViewHolder extends BaseViewHolder{

        @BindView(R.id.iv_farmer_head)
        CircleImageView mIvFarmerHead;
        @BindView(R.id.tv_right_name)
        TextView mTvRightName;
        @BindView(R.id.tv_right_time)
        TextView mTvRightTime;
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
        @BindView(R.id.iv_vet_logo)
        ImageView mIvVetLogo;
        @BindView(R.id.iv_vet_pro_logo)
        ImageView mIvVetProLogo;
        @BindView(R.id.tv_left_time)
        TextView mTvLeftTime;
        @BindView(R.id.tv_left_content)
        TextView mTvLeftContent;
        @BindView(R.id.rv_left_pic)
        RecyclerView mRvLeftPic;
        @BindView(R.id.left_msg_layout)
        LinearLayout mLeftMsgLayout;
        /**
         * This field is bound to left_layout and is the block that convert shows for direction
         * "2".
         */
        @BindView(R.id.left_layout)
        RelativeLayout mVetLayout;
        @BindView(R.id.iv_questioner_head)
        CircleImageView mIvQuestionerHead;
        @BindView(R.id.tv_questioner_name)
        TextView mTvQuestionerName;
        @BindView(R.id.tv_questioner_time)
        TextView mTvQuestionerTime;
        @BindView(R.id.tv_questioner_content)
        TextView mTvQuestionerContent;
        @BindView(R.id.rv_questioner_pic)
        RecyclerView mRvQuestionerPic;
        @BindView(R.id.left_questioner_layout)
        LinearLayout mLeftQuestionerLayout;
        @BindView(R.id.questioner_layout)
        RelativeLayout mQuestionerLayout;
        @BindView(R.id.iv_questioner_logo)
        ImageView mIvQuestionerLogo;
        ViewHolder(View view) {
            super(view);
            // Fills every @BindView field above from view. It must run here, before convert
            // touches any field.
            ButterKnife.bind(this,view);
        }
    }
}
