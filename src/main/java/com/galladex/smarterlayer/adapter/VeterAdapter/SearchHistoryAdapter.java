/*
 * BaseListAdapter that lists SearchHistoryBean entries, one listview_searchhistory row each.
 * loadView builds a ViewHolder, and its prepareData writes the bean's keyword into tv_history. A
 * position-based delete callback can be stored with setDeleteClick and read with getDeleteClick.
 */
package com.galladex.smarterlayer.adapter.VeterAdapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.VeterBean.SearchHistoryBean;

public class SearchHistoryAdapter<T extends SearchHistoryBean> extends BaseListAdapter<T> {

    @Override
    public int getCount() {
        // Returns zero when no list has been supplied.
        return list != null ? list.size() : 0;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {

        return new ViewHolder(context, getViewId(bean, position));
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_history)
        private TextView tv_history;


        @ViewInject(R.id.ll_root)
        private LinearLayout ll_root;

        @Override
        protected void prepareData() {

            // Only the keyword is bound; a null keyword simply leaves the text empty.
            tv_history.setText(((SearchHistoryBean) bean).keyword);
        }


        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.listview_searchhistory;
    }

    /**
     * Callback type that receives the row position.
     */
    public interface deleteOnClick {
        void onclick(int position);
    }

    private deleteOnClick deleteClick;

    public deleteOnClick getDeleteClick() {
        return deleteClick;
    }

    public void setDeleteClick(deleteOnClick deleteClick) {
        this.deleteClick = deleteClick;
    }
}
