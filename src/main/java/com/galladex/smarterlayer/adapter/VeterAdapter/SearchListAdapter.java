/*
 * BaseListAdapter for search results of SearchListBean, each shown in a verter_home row. The
 * ViewHolder's prepareData writes time, chicken name, farm name and content. It maps the status
 * code to a state label and calls setDisplayColor, which greys out closed entries and restores
 * normal colours for open ones. The virus3 line is always hidden in this list.
 */
package com.galladex.smarterlayer.adapter.VeterAdapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.VeterBean.SearchListBean;

public class SearchListAdapter<T extends SearchListBean> extends BaseListAdapter<T> {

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
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_type)
        private TextView tv_type;
        @ViewInject(R.id.tv_state)
        private TextView tv_state;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.describe)
        private TextView describe;
        @ViewInject(R.id.virus3)
        private TextView virus3;
        @ViewInject(R.id.tv_)
        private TextView tv_;
        @ViewInject(R.id.ll_root)
        private LinearLayout ll_root;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        /**
         * Both branches set the same eight properties: seven text colours and the state
         * background. So whichever palette was applied before is fully replaced, whatever the
         * previous bean's status was.
         */
        private void setDisplayColor(boolean isClose) {
            if (isClose) {
                tv_time.setTextColor(context.getResources().getColor(R.color.close_color));
                tv_type.setTextColor(context.getResources().getColor(R.color.close_color));
                tv_state.setTextColor(context.getResources().getColor(R.color.close_color));
                tv_name.setTextColor(context.getResources().getColor(R.color.close_color));
                describe.setTextColor(context.getResources().getColor(R.color.close_color));
                tv_.setTextColor(context.getResources().getColor(R.color.close_color));
                tv_state.setBackground(context.getResources().getDrawable(R.drawable.veter_state_close));
                virus3.setTextColor(context.getResources().getColor(R.color.close_color));
            } else {
                tv_time.setTextColor(context.getResources().getColor(R.color.time_style));
                tv_type.setTextColor(context.getResources().getColor(R.color.time_style));
                // In the open palette the state text uses the primary colour, while every other
                // line uses time_style.
                tv_state.setTextColor(context.getResources().getColor(R.color.primary));
                tv_name.setTextColor(context.getResources().getColor(R.color.time_style));
                describe.setTextColor(context.getResources().getColor(R.color.time_style));
                tv_.setTextColor(context.getResources().getColor(R.color.time_style));
                tv_state.setBackground(context.getResources().getDrawable(R.drawable.veter_state));
                virus3.setTextColor(context.getResources().getColor(R.color.time_style));
            }

        }

        @Override
        protected void prepareData() {

            tv_time.setText(((SearchListBean) bean).createTimeStr);
            tv_type.setText(((SearchListBean) bean).chickenName);
            // Codes "0" to "3" are open states with normal colours; "4" and "5" both show the
            // closed label in grey. A status outside "0"–"5" leaves the state text and colours as
            // they were, and a null status throws.
            if (((SearchListBean) bean).status.equals("0")) {
                tv_state.setText("未接收");
                setDisplayColor(false);
            } else if (((SearchListBean) bean).status.equals("1")) {
                tv_state.setText("诊断中");
                setDisplayColor(false);
            } else if (((SearchListBean) bean).status.equals("2")) {
                tv_state.setText("待反馈");
                setDisplayColor(false);
            } else if (((SearchListBean) bean).status.equals("3")) {
                // Here "3" gets the answered label, whereas VeterListAdapter labels "3" as
                // awaiting closure and uses "6" for answered.
                tv_state.setText("已反馈");
                setDisplayColor(false);
            } else if (((SearchListBean) bean).status.equals("4")) {
                tv_state.setText("已关闭");
                setDisplayColor(true);
            } else if (((SearchListBean) bean).status.equals("5")) {
                tv_state.setText("已关闭");
                setDisplayColor(true);
            }

            tv_name.setText(((SearchListBean) bean).farmName);
            describe.setText(((SearchListBean) bean).content);
            // Hidden for every row, so the label line never appears in search results.
            virus3.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.verter_home;
    }

}
