/*
 * Shows GoodsBean items as deal_item rows, each with an image loaded from the bean, a title and an
 * about line. The base list adapter calls loadView to create a holder for the layout returned by
 * getViewId, then calls prepareData to fill it. Views are bound by id through the xUtils
 * ViewInject annotations. Only the drawable passed to bitmapInfo differs from DealOnlineAdapter.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.GoodsBean;

public class DealAdapter<T extends GoodsBean> extends
        BaseListAdapter<T> {

    @Override
    public int getCount() {
        // Reports zero rows until a list is set, so an adapter with no data shows an empty view.
        return list != null ? list.size() : 0;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean,
                                         int position) {
        // The layout id comes from getViewId, so changing the row layout takes only that one
        // method.
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.deal_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.iv_deal_img)
        private ImageView iv_deal_img;
        @ViewInject(R.id.tv_deal_title)
        private TextView tv_deal_title;
        @ViewInject(R.id.tv_deal_about)
        private TextView tv_deal_about;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            // The image is loaded through bitmapUtils from the bean's image value. Title and about
            // are plain text copies of the bean fields.
            bitmapUtils.display(iv_deal_img, bean.getImg());
            tv_deal_about.setText(bean.getAbout());
            tv_deal_title.setText(bean.getTitle());
        }
    }
}
