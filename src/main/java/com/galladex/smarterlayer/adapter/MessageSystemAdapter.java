/*
 * Shows system notices about the user's comments: replies and featured picks, for articles and
 * videos. loadView records the Context and builds a holder for message_system_item. prepareData
 * switches on the bean's type (8, 7, 9 or 10) to set the icon, label, date, status line and
 * original title. It also sets a span-styled "my comment" text whose styles and colours follow the
 * read flag. Any other type leaves a reused row's views as they were.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.utils.Utils;

public class MessageSystemAdapter<T extends Result> extends BaseListAdapter<T> {
    /**
     * Reassigned on every loadView call.
     */
    private Context mContext;

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context ctx, T bean, int position) {
        mContext = ctx;
        return new ViewHolder<>(ctx, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.message_system_item;
    }

    private class ViewHolder<T extends Result> extends BaseViewHolder<T> {
        @ViewInject(R.id.iv_system_icon)
        private ImageView iv_system_icon;

        @ViewInject(R.id.tv_discuss_type)
        private TextView tv_discuss_type;

        @ViewInject(R.id.tv_time)
        private TextView tv_time;

        @ViewInject(R.id.tv_discuss_status)
        private TextView tv_discuss_status;

        @ViewInject(R.id.ll_author_reply)
        private LinearLayout ll_author_reply;

        @ViewInject(R.id.tv_author_reply)
        private TextView tv_author_reply;

        @ViewInject(R.id.tv_my_discuss)
        private TextView tv_my_discuss;

        @ViewInject(R.id.tv_original)
        private TextView tv_original;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            // Type 8 is a reply to the user's comment, so the author-reply panel is shown and
            // filled.
            if (bean.getType() == 8) {
                iv_system_icon.setImageResource(R.drawable.message_reply);
                tv_discuss_type.setText("评论回复");
                // convertDate formats the bean's creation time with the yyyy-MM-dd pattern.
                tv_time.setText(Utils.convertDate(bean.getCreateTime(), "yyyy-MM-dd"));
                tv_discuss_status.setText("作者回复了您的评论。");
                ll_author_reply.setVisibility(View.VISIBLE);
                tv_author_reply.setText(bean.getReplyContent());
                tv_original.setText("原文：" + bean.getNewsTitle());
                // The prefix 我的评论： is five characters long, which is why the spans cover 0 to 5
                // and 5 to 5 plus the comment length. For a one-character comment the text is 6
                // long, with spans [0,5) and [5,6).
                SpannableString styledText = new SpannableString("我的评论：" + bean.getCommentContent());
                // Read items (isRead 1) use the isread style and grey 0xFF686868, while any other
                // value uses the unread style and black.
                if (bean.getIsRead() == 1) {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.my_comment_style), 0, 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // getCommentContent must be non-null, because its length is taken here even
                    // though concatenation above would have turned null into text.
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.comment_content_style_isread), 5,
                            5 + bean.getCommentContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // All four colours are set on every bind so a reused row does not keep the
                    // read state of its previous message.
                    tv_discuss_status.setTextColor(0xFF686868);
                    tv_author_reply.setTextColor(0xFF686868);
                    tv_my_discuss.setTextColor(0xFF686868);
                    tv_original.setTextColor(0xFF686868);
                } else {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.my_comment_style), 0, 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.comment_content_stle), 5,
                            5 + bean.getCommentContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_discuss_status.setTextColor(0xFF000000);
                    tv_author_reply.setTextColor(0xFF000000);
                    tv_my_discuss.setTextColor(0xFF000000);
                    tv_original.setTextColor(0xFF000000);
                }
                // BufferType.SPANNABLE keeps the text spannable so the appearance spans stay
                // applied.
                tv_my_discuss.setText(styledText, TextView.BufferType.SPANNABLE);
            } else if (bean.getType() == 7) {
                iv_system_icon.setImageResource(R.drawable.message_recommend);
                tv_discuss_type.setText("评论精选");
                tv_time.setText(Utils.convertDate(bean.getCreateTime(), "yyyy-MM-dd"));
                tv_discuss_status.setText("您的评论被管理员设置为精彩评论。");
                // The panel must be hidden explicitly because a reused row may come from type 8 or
                // 9 with the panel shown.
                ll_author_reply.setVisibility(View.GONE);
                tv_original.setText("原文：" + bean.getNewsTitle());
                SpannableString styledText = new SpannableString("我的评论：" + bean.getCommentContent());
                if (bean.getIsRead() == 1) {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.my_comment_style), 0, 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.comment_content_style_isread), 5,
                            5 + bean.getCommentContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_discuss_status.setTextColor(0xFF686868);
                    tv_author_reply.setTextColor(0xFF686868);
                    tv_my_discuss.setTextColor(0xFF686868);
                    tv_original.setTextColor(0xFF686868);
                } else {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.my_comment_style), 0, 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.comment_content_stle), 5,
                            5 + bean.getCommentContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_discuss_status.setTextColor(0xFF000000);
                    tv_author_reply.setTextColor(0xFF000000);
                    tv_my_discuss.setTextColor(0xFF000000);
                    tv_original.setTextColor(0xFF000000);
                }
                tv_my_discuss.setText(styledText, TextView.BufferType.SPANNABLE);
            } else if (bean.getType() == 9) {
                iv_system_icon.setImageResource(R.drawable.message_reply);
                tv_discuss_type.setText("视频回复");
                tv_time.setText(Utils.convertDate(bean.getCreateTime(), "yyyy-MM-dd"));
                tv_discuss_status.setText("作者回复了您的评论。");
                // It is made visible again because a reused row from type 7 or 10 may have hidden
                // it.
                ll_author_reply.setVisibility(View.VISIBLE);
                tv_author_reply.setText(bean.getReplyContent());
                tv_original.setText("原文：" + bean.getNewsTitle());
                SpannableString styledText = new SpannableString("我的评论：" + bean.getCommentContent());
                if (bean.getIsRead() == 1) {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.my_comment_style), 0, 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.comment_content_style_isread), 5,
                            5 + bean.getCommentContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_discuss_status.setTextColor(0xFF686868);
                    tv_author_reply.setTextColor(0xFF686868);
                    tv_my_discuss.setTextColor(0xFF686868);
                    tv_original.setTextColor(0xFF686868);
                } else {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.my_comment_style), 0, 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.comment_content_stle), 5,
                            5 + bean.getCommentContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_discuss_status.setTextColor(0xFF000000);
                    tv_author_reply.setTextColor(0xFF000000);
                    tv_my_discuss.setTextColor(0xFF000000);
                    tv_original.setTextColor(0xFF000000);
                }
                tv_my_discuss.setText(styledText, TextView.BufferType.SPANNABLE);
            } else if (bean.getType() == 10) {
                iv_system_icon.setImageResource(R.drawable.message_recommend);
                tv_discuss_type.setText("视频精选");
                tv_time.setText(Utils.convertDate(bean.getCreateTime(), "yyyy-MM-dd"));
                tv_discuss_status.setText("您的评论被管理员设置为精彩评论。");
                ll_author_reply.setVisibility(View.GONE);
                tv_original.setText("原文：" + bean.getNewsTitle());
                SpannableString styledText = new SpannableString("我的评论：" + bean.getCommentContent());
                if (bean.getIsRead() == 1) {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.my_comment_style), 0, 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.comment_content_style_isread), 5,
                            5 + bean.getCommentContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_discuss_status.setTextColor(0xFF686868);
                    tv_author_reply.setTextColor(0xFF686868);
                    tv_my_discuss.setTextColor(0xFF686868);
                    tv_original.setTextColor(0xFF686868);
                } else {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.my_comment_style), 0, 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.comment_content_stle), 5,
                            5 + bean.getCommentContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_discuss_status.setTextColor(0xFF000000);
                    tv_author_reply.setTextColor(0xFF000000);
                    tv_my_discuss.setTextColor(0xFF000000);
                    tv_original.setTextColor(0xFF000000);
                }
                tv_my_discuss.setText(styledText, TextView.BufferType.SPANNABLE);
            }
        }
    }
}
