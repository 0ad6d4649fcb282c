/*
 * Lists BuildBean buildings as item_dong rows and shows each building's name. A tap on the disable
 * icon is passed, with the row position, to the disableOnClick callback stored through
 * setDisableClick. That callback has to be set before a row's icon can be tapped, because the
 * click handler calls it directly. The edit icon is injected but gets no handler here.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BuildBean;

public class DongAdapter<T extends BuildBean> extends BaseListAdapter<T> {
    /**
     * Receiver for disable taps. It is read when a click fires, not at bind time, so it can be
     * replaced while rows are on screen.
     */
    private disableOnClick disableClick;

    public DongAdapter.disableOnClick getDisableClick() {
        return disableClick;
    }

    public void setDisableClick(DongAdapter.disableOnClick disableClick) {
        this.disableClick = disableClick;
    }

    @Override
    public int getCount() {
        // A missing list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean,
                                         int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.item_dong;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_build_name)
        private TextView tv_build_name;
        @ViewInject(R.id.iv_build_edit)
        private ImageView iv_build_edit;
        @ViewInject(R.id.iv_build_disable)
        private ImageView iv_build_disable;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            tv_build_name.setText(bean.getName());
            // The listener is attached again on every bind, so a recycled row reports its current
            // position and not the one it had before.
            iv_build_disable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableClick.disableclick(position);
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the list to handle a disable request for the building at
     * the given adapter position.
     */
    public interface disableOnClick {
        void disableclick(int position);
    }
}
