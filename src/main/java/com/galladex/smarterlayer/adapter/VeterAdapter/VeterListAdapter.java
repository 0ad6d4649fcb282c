/*
 * BaseListAdapter for a vet's list of diagnosis requests (VeterListDetailBean), each shown in a
 * verter_home row. The user code given to the constructor is compared with each bean's vet field,
 * and a match shows the "my question" marker. prepareData also maps the status to a label and
 * palette, then fills time, chicken name, user name and content. The label field is rendered
 * either from a JSON array of AllLableBean titles or as plain text. getView simply defers to
 * BaseListAdapter.
 */
package com.galladex.smarterlayer.adapter.VeterAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.VeterBean.AllLableBean;
import com.galladex.smarterlayer.beans.VeterBean.VeterListDetailBean;

import java.util.List;

public class VeterListAdapter<T extends VeterListDetailBean> extends BaseListAdapter<T> {

    /**
     * User code matched against each bean's vet. It must be non-null whenever a bean has a vet,
     * since equals is called on it.
     */
    private final String code;

    @Override
    public int getCount() {
        // Returns zero when no list has been supplied.
        return list != null ? list.size() : 0;
    }


    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    public VeterListAdapter(String userCode) {
        this.code = userCode;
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
        @ViewInject(R.id.tv_ismyquestion)
        private TextView tv_ismyquestion;

        /**
         * Both branches set the same seven text colours and the state background, so a holder
         * shown earlier in the other state is fully repainted.
         */
        void setDisplayColor(boolean isClose) {//设置对应的color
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

            tv_time.setText(((VeterListDetailBean) bean).createTimeStr);
            tv_type.setText(((VeterListDetailBean) bean).chickenName);
            // Mapping: "0" not received, "1" diagnosing, "2" awaiting feedback, "3" awaiting
            // closure, "4" or "5" closed in grey, "6" answered. For example, "6" shows the
            // answered label in normal colours. Other codes leave the previous text and colours,
            // and a null status throws.
            if (((VeterListDetailBean) bean).status.equals("0")) {
                tv_state.setText("未接收");
                setDisplayColor(false);
            } else if (((VeterListDetailBean) bean).status.equals("1")) {//诊断中
                tv_state.setText("诊断中");
                setDisplayColor(false);
            } else if (((VeterListDetailBean) bean).status.equals("2")) {
                tv_state.setText("待反馈");
                setDisplayColor(false);
            } else if (((VeterListDetailBean) bean).status.equals("3")) {
                tv_state.setText("待关闭");
                setDisplayColor(false);
            } else if (((VeterListDetailBean) bean).status.equals("5") || ((VeterListDetailBean) bean).status.equals("4")) {
                tv_state.setText("已关闭");
                setDisplayColor(true);
            } else if (((VeterListDetailBean) bean).status.equals("6")) {
                tv_state.setText("已反馈");
                setDisplayColor(false);
            }
            // The marker is shown only when the bean's vet equals this adapter's code. A null vet
            // or a different code hides it, and every branch sets visibility, so reused views stay
            // correct.
            if (((VeterListDetailBean) bean).vet != null) {
                if (code.equals(((VeterListDetailBean) bean).vet)) {
                    tv_ismyquestion.setVisibility(View.VISIBLE);
                } else {
                    tv_ismyquestion.setVisibility(View.GONE);
                }
            } else {
                tv_ismyquestion.setVisibility(View.GONE);
            }
            tv_name.setText(((VeterListDetailBean) bean).userName);
            describe.setText(((VeterListDetailBean) bean).content);

            // The label is either a JSON array of label objects or plain text. For an array, the
            // titles are joined with full-width commas; for example, [{title:a},{title:b}] gives
            // "a，b". Other text is shown as it is. A null label clears virus3's text.
            if (((VeterListDetailBean) bean).label != null) {
                // Trimming lets a label with leading whitespace before '[' still be treated as an
                // array.
                String json = ((VeterListDetailBean) bean).label.toString().trim();

                if (json.startsWith("[")) {
                    Gson gson = new Gson();

                    // fastjson parses the array into AllLableBean objects. Every title must be
                    // non-null because toString is called on it, and an empty array gives an empty
                    // label.
                    List<AllLableBean> data = JSONArray.parseArray(json, AllLableBean.class);
                    String lable = "";
                    // Same joining as LableAdapter: one title is used alone, and otherwise a
                    // full-width comma follows each title except the last.
                    for (int i = 0; i < data.size(); i++) {
                            if (data.size() == 1) {
                                lable = data.get(i).getTitle().toString();
                            } else {
                                if (i == data.size() - 1) {
                                    lable += data.get(i).getTitle().toString();
                                } else {
                                    lable += data.get(i).getTitle().toString() + "，";
                                }
                            }
                    }
                    virus3.setText(lable);

                } else {
                    virus3.setText(((VeterListDetailBean) bean).label);

                }
            } else {
                virus3.setText("");
            }
        }

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.verter_home;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Adds nothing to the base class's row handling.
        return super.getView(position, convertView, parent);

    }
}
