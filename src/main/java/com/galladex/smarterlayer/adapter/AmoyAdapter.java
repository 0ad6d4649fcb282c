/*
 * Lists whole-batch cull records, one row per EnterBean, using the enter_item row layout with its
 * delete icon hidden. The base adapter asks loadView for a holder built on the layout id from
 * getViewId. prepareData then fills the row's labels from the current bean.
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
import com.galladex.smarterlayer.beans.EnterBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AmoyAdapter<T extends EnterBean> extends BaseListAdapter<T> {

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.enter_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_enter_build)
        private TextView tv_enter_build;
        @ViewInject(R.id.tv_enter_type)
        private TextView tv_enter_type;
        @ViewInject(R.id.tv_enter_nuber)
        private TextView tv_enter_nuber;

        @ViewInject(R.id.tv_enter_age)
        private TextView tv_enter_age;
        @ViewInject(R.id.tv_enter_farm)
        private TextView tv_enter_farm;
        @ViewInject(R.id.tv_enter_time)
        private TextView tv_enter_time;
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

            // The shared row layout has a delete icon, and these rows never show it.
            iv_del.setVisibility(View.GONE);
            Date now = new Date(); //创建一个时间对象，获取到当前的时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // getNowDate is parsed as epoch milliseconds and printed as year-month-day in the
            // default time zone; text that is not a whole number makes Long.parseLong throw.
            tv_enter_time.setText("群淘日期："+sdf.format(new Date(Long.parseLong((bean).getNowDate()))));
            tv_enter_farm.setText("养殖场："+(bean).getFarmName());
            tv_enter_build.setText("群淘栋号："+(bean).getBuildingName());
            tv_enter_type.setText("品种："+(bean).getChickName());
            // Count and age get unit suffixes; for example, a number of 500 shows with the 只
            // suffix after it.
            tv_enter_nuber.setText("群淘数量："+(bean).getNumber()+"只");
            tv_enter_age.setText("群淘日龄："+(bean).getAge()+"日");
            tv_enter_batch.setText("群淘单号："+(bean).getBatch());


        }

    }

}
