/*
 * Lists MessageBean items through BaseListAdapter, using the message_item layout for every row.
 * loadView builds an inner ViewHolder whose annotated fields are injected from that layout, and
 * prepareData fills them from the holder's bean. The isZd flag, set through setIsZd, decides
 * whether every row shows the plain content or the title parsed as HTML.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.MessageBean;

public class MessageAdapter<T extends MessageBean> extends BaseListAdapter<T> {
    /**
     * Read by every inner ViewHolder when it binds, so a change reaches rows only as they are next
     * bound.
     */
    boolean isZd;

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context ctx, T bean, int position) {

        // ViewHolder is an inner, non-static class so that prepareData can read the outer isZd
        // flag.
        return new ViewHolder<>(ctx, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.message_item;
    }

    private class ViewHolder<T extends MessageBean> extends BaseViewHolder<T> {
        @ViewInject(R.id.iv_message_isread)
        private ImageView iv_message_isread;

        @ViewInject(R.id.tv_message_content)
        private TextView tv_message_content;

        @ViewInject(R.id.tv_message_time)
        private TextView tv_message_time;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            if (isZd) {
                tv_message_content.setText(bean.getContent());
            } else {
                // Html.fromHtml turns tags in the title into styled text before it is shown.
                tv_message_content.setText(Html.fromHtml(bean.getTitle()));
            }

            tv_message_time.setText(bean.getCreateTimeStr());

            // The constant comes first, so a null isRead does not throw and hides the unread mark;
            // only the exact string "0" shows it.
            if ("0".equals(bean.getIsRead())) {
                iv_message_isread.setVisibility(View.VISIBLE);
            } else {
                iv_message_isread.setVisibility(View.GONE);
            }

        }

    }

    public void setIsZd(boolean isZd) {
        this.isZd = isZd;
    }
}
