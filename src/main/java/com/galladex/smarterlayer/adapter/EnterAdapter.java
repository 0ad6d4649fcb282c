/*
 * Shows EnterBean chick-entry records as enter_item rows, with seven text fields, each prefixed
 * with a fixed Chinese label. The base list adapter creates a holder for the getViewId layout
 * through loadView, then calls prepareData to fill the injected views from the bean. A
 * DelChickenRecordListener can be stored through its setter, and the interface gives the click
 * contract as a row position.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.EnterBean;

public class EnterAdapter<T extends EnterBean> extends BaseListAdapter<T> {

    /**
     * Set through setDelChickenRecordListener; its onClick takes the row position of a record.
     */
    private EnterAdapter.DelChickenRecordListener delChickenRecordListener;

    @Override
    public int getCount() {
        // Returns zero rows while the list is null.
        return list != null ? list.size() : 0;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean,
                                                    int position) {
        // Builds the holder for the layout returned by getViewId; every record uses the same
        // layout.
        return new EnterAdapter.ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.enter_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_enter_time)
        private TextView tv_enter_time;
        @ViewInject(R.id.tv_enter_farm)
        private TextView tv_enter_farm;
        @ViewInject(R.id.tv_enter_build)
        private TextView tv_enter_build;
        @ViewInject(R.id.tv_enter_type)
        private TextView tv_enter_type;
        @ViewInject(R.id.tv_enter_nuber)
        private TextView tv_enter_nuber;
        @ViewInject(R.id.tv_enter_age)
        private TextView tv_enter_age;
        @ViewInject(R.id.tv_enter_batch)
        private TextView tv_enter_batch;
        @ViewInject(R.id.iv_del)
        private ImageView iv_del;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            // Each field is its label followed by the bean value, converted to a string by
            // concatenation, so a null value appears as the text "null".
            tv_enter_time.setText("进鸡日期：" + bean.getNowDateStr());
            tv_enter_farm.setText("养殖场：" + bean.getFarmName());
            tv_enter_build.setText("栋号：" + bean.getBuildingName());
            tv_enter_type.setText("品种：" + bean.getChickName());
            // Count and age get unit suffixes after the number. Example: number 500 and age 1 give
            // the count label + "500只" and the age label + "1日".
            tv_enter_nuber.setText("进鸡数量：" + bean.getNumber() + "只");
            tv_enter_age.setText("进鸡日龄：" + bean.getAge() + "日");
            // The batch number is shown as-is after its label, with no unit.
            tv_enter_batch.setText("进鸡单号：" + bean.getBatch());
        }
    }

    public void setDelChickenRecordListener(EnterAdapter.DelChickenRecordListener delChickenRecordListener) {
        this.delChickenRecordListener = delChickenRecordListener;
    }

    /**
     * The position passed to onClick is the row index of the record to act on.
     */
    public interface DelChickenRecordListener {
        void onClick(int position);
    }
}
