/*
 * Shows one row per Result in a veterinary hot-topic conversation, picking one of four bubble
 * layouts inside the same row view. BaseQuickAdapter inflates the row, the ViewHolder's
 * constructor binds its views through ButterKnife, and convert resets the row before filling
 * exactly one bubble based on the item's direction and type. Content that contains "<" is rendered
 * as HTML. The comma-separated image list goes to setImageAdapter, which builds a horizontal
 * picture list inside the chosen bubble. All four bubbles exist in every row, so only visibility
 * tells them apart.
 */
package com.galladex.smarterlayer.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
 * desc : 兽医端热点话题问诊内容
 */
public class VetHotTopicAdapter extends BaseQuickAdapter<Result, VetHotTopicAdapter.ViewHolder> {

    /**
     * Passes the single row layout to BaseQuickAdapter, which inflates it for each row; there is
     * no separate view type per bubble.
     */
    public VetHotTopicAdapter() {
        super(R.layout.adapter_vet_topic_item);
    }

    /**
     * Rows are recycled, so convert first hides all four bubbles and makes the four content texts
     * visible again, since a previous row may have hidden them. Without this reset a reused row
     * would show stale bubbles or lose its text.
     */
    @Override
    protected void convert(ViewHolder helper, Result subData) {
        helper.mRightLayout.setVisibility(View.GONE);
        helper.mLeftLayout.setVisibility(View.GONE);
        helper.mQuestionerLayout.setVisibility(View.GONE);
        helper.mLeftVetLayout.setVisibility(View.GONE);
        helper.mTvQuestionerContent.setVisibility(View.VISIBLE);
        helper.mTvRightSupplement.setVisibility(View.VISIBLE);
        helper.mTvLeftContent.setVisibility(View.VISIBLE);
        helper.mTvVetLeftContent.setVisibility(View.VISIBLE);
        // Direction "2" selects the two vet bubbles and any other value selects the two plain
        // ones; getDirection must not return null here. For example, direction "2" with type 1
        // fills the right bubble and direction "2" with type 3 fills the left vet bubble.
        // Direction "1" with type 2 fills the questioner bubble, and direction "1" with type 1
        // fills the plain left bubble.
        if(subData.getDirection().equals("2")){
            // All four vet logos are hidden before one is shown, so a recycled row shows at most
            // one logo across these two bubbles.
            helper.mIvVetLogo.setVisibility(View.GONE);
            helper.mIvVetProLogo.setVisibility(View.GONE);
            helper.mIvLeftVetLogo.setVisibility(View.GONE);
            helper.mIvLeftVetProLogo.setVisibility(View.GONE);
            // Type 1 puts the message in the right bubble. isPro 1 shows the expert logo, and any
            // other value shows the plain vet logo.
            if(subData.getType() == 1){
                if (subData.getIsPro() == 1) {// 是否专家，1-是
                    helper.mIvVetProLogo.setVisibility(View.VISIBLE);
                } else {
                    helper.mIvVetLogo.setVisibility(View.VISIBLE);
                }
                helper.mTvRightName.setText(subData.getUserName());
                helper.mRightLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(subData.getContent())) {
                    // Any content containing "<" goes through Html.fromHtml; other text is shown
                    // as it is.
                    if(subData.getContent().contains("<")) {
                        helper.mTvRightSupplement.setText(Html.fromHtml(subData.getContent()));
                    }else{
                        helper.mTvRightSupplement.setText(subData.getContent());
                    }
                } else {
                    // Empty or null content hides the text view. The reset at the top of convert
                    // makes it visible again for the next item bound to this row.
                    helper.mTvRightSupplement.setVisibility(View.GONE);
                }
                // Called for every item, so an item without images hides any picture list left
                // over from an earlier item in this row.
                setImageAdapter(subData.getImgs(),helper.mRvRightPic);
                // Loads the avatar center-cropped and falls back to the app icon when the load
                // fails. The request targets this row's head view, so on a recycled row Glide
                // replaces the earlier request.
                Glide.with(mContext).load(subData.getAvatar()).apply(RequestOptions.centerCropTransform().error(R.drawable.icon)).into(helper.mIvRightHead);
                helper.mTvRightTime.setText(subData.getCreateTimeStr());
            }else{
                if (subData.getIsPro() == 1) {// 是否专家，1-是
                    helper.mIvLeftVetProLogo.setVisibility(View.VISIBLE);
                } else {
                    helper.mIvLeftVetLogo.setVisibility(View.VISIBLE);
                }
                helper.mTvLeftVetName.setText(subData.getUserName());
                helper.mLeftVetLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(subData.getContent())) {
                    if(subData.getContent().contains("<")) {
                        helper.mTvVetLeftContent.setText(Html.fromHtml(subData.getContent()));
                    }else{
                        helper.mTvVetLeftContent.setText(subData.getContent());
                    }
                }else {
                    helper.mTvVetLeftContent.setVisibility(View.GONE);
                }
                setImageAdapter(subData.getImgs(),helper.mRvLeftVetPic);
                Glide.with(mContext).load(subData.getAvatar()).apply(RequestOptions.centerCropTransform().error(R.drawable.icon)).into(helper.mIvLeftVetHead);
                helper.mTvLeftVetTime.setText(subData.getCreateTimeStr());
            }
        }else{
            // Outside direction "2", type 2 selects the questioner bubble and any other type falls
            // through to the plain left bubble.
            if (subData.getType() == 2) {
                // Neither of the two plain-side bubbles loads an avatar; they only set the logo or
                // layout, name, content, pictures and time.
                helper.mIvQuestionerLogo.setVisibility(View.VISIBLE);
                helper.mTvQuestionerName.setText(subData.getUserName());
                helper.mQuestionerLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(subData.getContent())) {
                    if(subData.getContent().contains("<")) {
                        helper.mTvQuestionerContent.setText(Html.fromHtml(subData.getContent()));
                    }else{
                        helper.mTvQuestionerContent.setText(subData.getContent());
                    }
                } else {
                    helper.mTvQuestionerContent.setVisibility(View.GONE);
                }
                setImageAdapter(subData.getImgs(),helper.mRvQuestionerPic);
                helper.mTvQuestionerTime.setText(subData.getCreateTimeStr());
            } else {
                // The plain left bubble, the fallback for every combination outside direction "2"
                // whose type is not 2.
                helper.mLeftLayout.setVisibility(View.VISIBLE);
                helper.mTvLeftName.setText(subData.getUserName());
                if (!TextUtils.isEmpty(subData.getContent())) {
                    if(subData.getContent().contains("<")) {
                        helper.mTvLeftContent.setText(Html.fromHtml(subData.getContent()));
                    }else{
                        helper.mTvLeftContent.setText(subData.getContent());
                    }
                } else {
                    helper.mTvLeftContent.setVisibility(View.GONE);
                }
                setImageAdapter(subData.getImgs(),helper.mRvLeftPic);
                helper.mTvLeftTime.setText(subData.getCreateTimeStr());
            }
        }

    }

    /**
     * 图片列表，横向显示逗号分隔的图片；为空时隐藏
     *
     * @param name    逗号分隔的图片
     * @param Adapter 显示图片的 RecyclerView
     */
    private void setImageAdapter(String name, RecyclerView Adapter) {
        // A null or empty string hides the list, for example for an item with no images.
        if(!TextUtils.isEmpty(name)){
            Adapter.setVisibility(View.VISIBLE);
            ArrayList<String> pic = new ArrayList<>();
            // Splitting "a.jpg,b.jpg" gives two entries. String.split drops trailing empty parts,
            // so "a.jpg," gives one entry, while "a.jpg,,b.jpg" keeps an empty middle entry.
            pic.addAll(Arrays.asList(name.split(",")));
            // A new PicAdapter and a new layout manager are set on every bind, replacing whatever
            // a recycled row held, so no picture list carries over between items.
            PicAdapter adapter1 = new PicAdapter(mContext);
            adapter1.setData(pic);
            Adapter.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            Adapter.setAdapter(adapter1);
        }else{
            Adapter.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_right_head)
        CircleImageView mIvRightHead;
        @BindView(R.id.layout_right_head)
        FrameLayout mLayoutRightHead;
        @BindView(R.id.tv_right_name)
        TextView mTvRightName;
        @BindView(R.id.iv_vet_logo)
        ImageView mIvVetLogo;
        @BindView(R.id.iv_vet_pro_logo)
        ImageView mIvVetProLogo;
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
        @BindView(R.id.iv_left_vet_head)
        CircleImageView mIvLeftVetHead;
        @BindView(R.id.layout_left_vet_head)
        FrameLayout mLayoutLeftVetHead;
        @BindView(R.id.tv_left_vet_name)
        TextView mTvLeftVetName;
        @BindView(R.id.iv_left_vet_logo)
        ImageView mIvLeftVetLogo;
        @BindView(R.id.iv_left_vet_pro_logo)
        ImageView mIvLeftVetProLogo;
        @BindView(R.id.tv_left_vet_time)
        TextView mTvLeftVetTime;
        @BindView(R.id.tv_vet_left_content)
        TextView mTvVetLeftContent;
        @BindView(R.id.rv_left_vet_pic)
        RecyclerView mRvLeftVetPic;
        @BindView(R.id.left_vet_msg_layout)
        LinearLayout mLeftVetMsgLayout;
        @BindView(R.id.left_vet_layout)
        RelativeLayout mLeftVetLayout;
        @BindView(R.id.iv_vet_head)
        CircleImageView mIvVetHead;
        @BindView(R.id.layout_vet_head)
        FrameLayout mLayoutVetHead;
        @BindView(R.id.tv_left_name)
        TextView mTvLeftName;
        @BindView(R.id.tv_left_time)
        TextView mTvLeftTime;
        @BindView(R.id.tv_left_content)
        TextView mTvLeftContent;
        @BindView(R.id.rv_left_pic)
        RecyclerView mRvLeftPic;
        @BindView(R.id.left_msg_layout)
        LinearLayout mLeftMsgLayout;
        @BindView(R.id.left_layout)
        RelativeLayout mLeftLayout;
        @BindView(R.id.iv_questioner_head)
        CircleImageView mIvQuestionerHead;
        @BindView(R.id.tv_questioner_name)
        TextView mTvQuestionerName;
        @BindView(R.id.iv_questioner_logo)
        ImageView mIvQuestionerLogo;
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

        ViewHolder(View view) {
            super(view);
            // Binds after super, when BaseViewHolder already holds the row view. A row layout
            // missing any of the ids throws here.
            ButterKnife.bind(this,view);
        }
    }
}
