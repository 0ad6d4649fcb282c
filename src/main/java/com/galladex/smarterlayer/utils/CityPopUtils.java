/*
 * Shows a wheel picker of CityBean items inside a popup and tracks the id, code, name and
 * departments of the row the wheel rests on. initLayout binds the wheel and three buttons and
 * stores the context. It must run before setData, which builds the adapter from them. A name
 * passed to selectData preselects the matching row on the next setData call only. Scrolling
 * updates the tracked values through onChanged and the getters read them; confirm goes to the
 * inherited onClickListener, while finish and cancel only dismiss.
 */
package com.galladex.smarterlayer.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.CityBean;
import com.galladex.smarterlayer.pop.CommentPopUtils;
import com.galladex.smarterlayer.views.wheel.widget.OnWheelChangedListener;
import com.galladex.smarterlayer.views.wheel.widget.WheelView;
import com.galladex.smarterlayer.views.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

/**
 * 选择总部与部门的父类工具
 */

public class CityPopUtils extends CommentPopUtils implements OnWheelChangedListener, View.OnClickListener {


    private WheelView wv_city;
    private ArrayList<CityBean> data;
    private Context context;
    private String id;//当前部门ID
    private String code;//当前部门COde
    private String name;
    /**
     * Name to preselect on the next setData; empty means no preselection, and setData resets it to
     * empty.
     */
    private String mSelectdata = "";
    /**
     * -1 means no row has matched yet; setData turns it into a valid index and then resets it to
     * 0.
     */
    private int selectedIndex = -1;
    private ArrayList<CityBean> child;

    public CityPopUtils(View view, Context context, int layout) {
        super(view, context, layout);
    }

    @Override
    public void initLayout(View view, Context context) {
        wv_city = (WheelView) view.findViewById(R.id.wv_city);
        TextView tv_pop_city_confirm = (TextView) view.findViewById(R.id.tv_pop_city_confirm);
        TextView tv_pop_city_finish = (TextView) view.findViewById(R.id.tv_pop_city_finish);
        TextView tv_pop_city_cancle = (TextView) view.findViewById(R.id.tv_pop_city_cancle);
        wv_city.addChangingListener(this);
        tv_pop_city_confirm.setOnClickListener(this);
        tv_pop_city_finish.setOnClickListener(this);
        tv_pop_city_cancle.setOnClickListener(this);
        this.context = context;
    }

    public void setData(ArrayList<CityBean> data) {
        this.data = data;
        // For a null or empty list, a local one-row list holding a blank CityBean is built so the
        // wheel has a row and index 0 exists; the field keeps the caller's value.
        if (this.data == null || this.data.size() == 0) {
            data = new ArrayList<>();
            CityBean cityBean = new CityBean();
            data.add(cityBean);
        }
        // The first row whose name equals the requested name wins; e.g. selectData("B") over A, B,
        // C gives index 1.
        if (!"".equals(mSelectdata)) {
            for (int i = 0; i < data.size(); i++) {
                String name = data.get(i).getName();
                if (mSelectdata.equals(name)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        if(selectedIndex==-1){
            selectedIndex=0;
        }

        wv_city.setViewAdapter(new ArrayWheelAdapter<CityBean>(context, data));
        wv_city.setVisibleItems(7);
        wv_city.setCurrentItem(selectedIndex);
        id = data.get(selectedIndex).getId();
        code = data.get(selectedIndex).getCode();
        name = data.get(selectedIndex).getName();
        if(data.get(selectedIndex) != null){
            child = data.get(selectedIndex).getDepartments();
        }
        // Resetting both means a later setData without selectData starts at the first row again.
        selectedIndex = 0;
        mSelectdata = "";
    }

    public ArrayList<CityBean> getChild() {
            return child;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes the stored list, which for a non-empty list is the same list the
        // adapter shows.
        if (data.size() != 0) {
            id = data.get(newValue).getId();
            code = data.get(newValue).getCode();
            name = data.get(newValue).getName();
            child = data.get(newValue).getDepartments();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_pop_city_finish:
                dismiss();
                break;
            case R.id.tv_pop_city_cancle:
                dismiss();
                break;
            // Confirm only forwards the click and leaves the popup open.
            case R.id.tv_pop_city_confirm:
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                break;


        }

    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void selectData(String data) {
        mSelectdata = data;
    }
}
