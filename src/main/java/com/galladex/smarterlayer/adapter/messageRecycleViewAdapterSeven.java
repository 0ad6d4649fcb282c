package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;

/**
 * Comment messages. Types 7 and 10 are featured comments, every other type is an author reply
 * (shown with the reply text); 9 and 10 are about videos. Each row shows the user's comment, the
 * original title and the time, in grey once read (isRead 1). Each row swipes open a delete button.
 * One footer row follows the last message.
 */
public class messageRecycleViewAdapterSeven extends BaseMessageAdapter<Result, messageRecycleViewAdapterSeven.MyViewHolder> {

    /**
     * type is the host's message list type; each row carries its own type, so it is not needed
     * here.
     */
    public messageRecycleViewAdapterSeven(Context context, int type) {
        super(context, R.layout.item_message_comment);
    }

    @Override
    protected MyViewHolder createHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    protected void bindRow(MyViewHolder myViewHolder, Result data) {
        boolean isVideo = data.getType() == 9 || data.getType() == 10;
        if (data.getType() == 7 || data.getType() == 10) {
            myViewHolder.ivIcon.setImageResource(R.drawable.message_recommend);
            myViewHolder.tvType.setText(isVideo ? "视频精选" : "评论精选");
            myViewHolder.tvStatus.setText("您的评论被管理员设置为精彩评论。");
            myViewHolder.tvReply.setVisibility(View.GONE);
        } else {
            myViewHolder.ivIcon.setImageResource(R.drawable.message_reply);
            myViewHolder.tvType.setText(isVideo ? "视频回复" : "评论回复");
            myViewHolder.tvStatus.setText("作者回复了您的评论。");
            myViewHolder.tvReply.setVisibility(View.VISIBLE);
            myViewHolder.tvReply.setText(data.getReplyContent());
        }
        myViewHolder.tvTime.setText(data.getCreateTimeStr());
        myViewHolder.tvOriginal.setText("原文：" + data.getNewsTitle());

        // "我的评论：" is five characters: span 0..5 styles the label, the rest the comment.
        String comment = TextUtils.isEmpty(data.getCommentContent()) ? "" : data.getCommentContent();
        boolean isRead = data.getIsRead() == 1;
        int textColor = isRead ? 0xFF686868 : 0xFF000000;
        SpannableString styledText = new SpannableString("我的评论：" + comment);
        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.my_comment_style), 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(mContext,
                        isRead ? R.style.comment_content_style_isread : R.style.comment_content_stle),
                5, 5 + comment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        myViewHolder.tvMyComment.setText(styledText, TextView.BufferType.SPANNABLE);
        myViewHolder.tvStatus.setTextColor(textColor);
        myViewHolder.tvReply.setTextColor(textColor);
        myViewHolder.tvOriginal.setTextColor(textColor);
    }

    class MyViewHolder extends SwipeHolder {
        private ImageView ivIcon;
        private TextView tvType;
        private TextView tvTime;
        private TextView tvStatus;
        private TextView tvReply;
        private TextView tvMyComment;
        private TextView tvOriginal;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_comment_icon);
            tvType = (TextView) itemView.findViewById(R.id.tv_comment_type);
            tvTime = (TextView) itemView.findViewById(R.id.tv_message_date);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_comment_status);
            tvReply = (TextView) itemView.findViewById(R.id.tv_comment_reply);
            tvMyComment = (TextView) itemView.findViewById(R.id.tv_comment_mine);
            tvOriginal = (TextView) itemView.findViewById(R.id.tv_message_original);
        }
    }
}
