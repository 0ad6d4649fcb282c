/*
 * List adapter built on BaseListAdapter that shows diagnosis interaction beans as
 * listview_question_content rows. loadView creates a ViewHolder for the layout that getViewId
 * returns, and the holder's prepareData writes the bean's content into the row. Entries that carry
 * an action are shown as status changes, and all other entries as ordinary messages. A one-int
 * callback can be stored through setDeleteClick and read back through getDeleteClick.
 */
package com.galladex.smarterlayer.adapter.VeterAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.views.CircleImageView;

/**
 * 我的问题详情adapter
 *
 * @param <T>
 */
public class DiagnosisDetailAdapter<T extends Diagnosis.DataBean.DiagnosisInteractionListBean> extends BaseListAdapter<T> {
    private String[] strs;

    @Override
    public int getCount() {
        // Returns zero when no list has been supplied, so an unset adapter shows an empty list
        // instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {

        // getViewId ignores its arguments, so every row uses the same layout.
        return new ViewHolder(context, getViewId(bean, position));
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_frame_icon)
        private CircleImageView tv_frame_icon;
        @ViewInject(R.id.tv_frame_name)
        private TextView tv_frame_name;
        @ViewInject(R.id.tv_question_time)
        private TextView tv_question_time;
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
        @ViewInject(R.id.tv_assess)
        private TextView tv_assess;

        @Override
        protected void prepareData() {
            // A non-null action marks a status-change entry: the bean's content goes to the assess
            // line and the main line gets the fixed closed message. With a null action,
            // tv_assess's visibility is not touched here.
            if (((Diagnosis.DataBean.DiagnosisInteractionListBean) bean).getAction() != null) {
                tv_assess.setVisibility(View.VISIBLE);
                tv_assess.setText(((Diagnosis.DataBean.DiagnosisInteractionListBean) bean).getContent());
                tv_content.setText("我的提问状态变更为:已关闭");
            } else {
                tv_content.setText(((Diagnosis.DataBean.DiagnosisInteractionListBean) bean).getContent());
            }
        }


        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.listview_question_content;
    }

    /**
     * Callback type that receives a single int.
     */
    public interface imageOnClick {
        void onclick(int i);
    }

    /**
     * Callback held for callers; it is set through setDeleteClick and may be null.
     */
    private imageOnClick deleteClick;

    public imageOnClick getDeleteClick() {
        return deleteClick;
    }

    public void setDeleteClick(imageOnClick deleteClick) {
        this.deleteClick = deleteClick;
    }
}
