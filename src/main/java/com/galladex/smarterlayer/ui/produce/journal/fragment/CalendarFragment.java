/*
 * Shows daily production totals for one date picked on a month calendar. Today's date is sent once
 * when the fragment sets up its data. After that, each date tap, month arrow or year arrow reads
 * the selected year, month and day back from the calendar view. That date is written into nowDate
 * and getdata is called again. getdata posts the token and nowDate and fills the dead, egg and
 * feed labels from the response.
 */
package com.galladex.smarterlayer.ui.produce.journal.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseFragment;
import com.galladex.smarterlayer.utils.ToastUtils;
import com.galladex.smarterlayer.views.datepicker.MonthDateView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarFragment extends BaseFragment {

    @ViewInject(R.id.monthDateView)
    private MonthDateView monthDateView;
    @ViewInject(R.id.tv_calendar_month)
    private TextView tv_calendar_month;
    @ViewInject(R.id.tv_calendar_month_e)
    private TextView tv_calendar_month_e;
    @ViewInject(R.id.tv_calendar_hl)
    private TextView tv_calendar_hl;
    @ViewInject(R.id.tv_calendar_egg)
    private TextView tv_calendar_egg;
    @ViewInject(R.id.tv_calendar_dead)
    private TextView tv_calendar_dead;
    @ViewInject(R.id.iv_month_left)
    private ImageView iv_month_left;
    @ViewInject(R.id.iv_month_right)
    private ImageView iv_month_right;
    @ViewInject(R.id.iv_year_left)
    private ImageView iv_year_left;
    @ViewInject(R.id.iv_year_right)
    private ImageView iv_year_right;

    /**
     * Date sent to the server as nowDate. It must be set before each getdata call, because getdata
     * reads it rather than taking a parameter.
     */
    private String nowDate = "";

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.calendar_fragment, null);
    }

    @Override
    public void initData() {
        // Hands the two month labels to the calendar view so the view can update them when it
        // changes month.
        monthDateView.setTextView(tv_calendar_month, tv_calendar_month_e);
        Date date = new Date();
        Long time = date.getTime();
        // Today's date is zero-padded here, while the click handlers below build unpadded dates,
        // so the same day can be sent as "Y-03-05" or "Y-3-5".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        nowDate = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(time))));
        getdata();
        // A tap on a day cell re-queries for the tapped date. It uses the same read-back steps as
        // the arrow handlers.
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                int selYear = monthDateView.getmSelYear();
                // One is added to the view's month value, so index 2 is sent as month 3.
                int selMonthIndex = monthDateView.getmSelMonth() + 1;
                int selDayIndex = monthDateView.getmSelDay();
                nowDate = String.valueOf(selYear) + "-" + String.valueOf(selMonthIndex) + "-" + String.valueOf(selDayIndex);
                getdata();
            }
        });
    }

    /**
     * Moves the calendar one step forward first, then reads the new selection. Swapping these
     * steps would query the old date.
     */
    @OnClick(R.id.iv_month_right)
    private void monthright(View v) {
        monthDateView.onRightClick();
        int selYear = monthDateView.getmSelYear();
        int selMonthIndex = monthDateView.getmSelMonth() + 1;
        int selDayIndex = monthDateView.getmSelDay();
        nowDate = String.valueOf(selYear) + "-" + String.valueOf(selMonthIndex) + "-" + String.valueOf(selDayIndex);
        getdata();
    }

    /**
     * Mirror of monthright: one step back, then re-query for the new selection.
     */
    @OnClick(R.id.iv_month_left)
    private void monthleft(View v) {
        monthDateView.onLeftClick();
        int selYear = monthDateView.getmSelYear();
        int selMonthIndex = monthDateView.getmSelMonth() + 1;
        int selDayIndex = monthDateView.getmSelDay();
        nowDate = String.valueOf(selYear) + "-" + String.valueOf(selMonthIndex) + "-" + String.valueOf(selDayIndex);
        getdata();
    }

    @OnClick(R.id.iv_year_right)
    private void yearright(View v) {
        // A year step is twelve single steps of the view. The selected year, month and day are
        // read only after the last step.
        for (int i = 0; i < 12; i++) {
            monthDateView.onRightClick();
        }
        int selYear = monthDateView.getmSelYear();
        int selMonthIndex = monthDateView.getmSelMonth() + 1;
        int selDayIndex = monthDateView.getmSelDay();
        nowDate = String.valueOf(selYear) + "-" + String.valueOf(selMonthIndex) + "-" + String.valueOf(selDayIndex);
        getdata();
    }

    /**
     * Mirror of yearright: twelve backward steps, then one query.
     */
    @OnClick(R.id.iv_year_left)
    private void yearleft(View v) {
        for (int i = 0; i < 12; i++) {
            monthDateView.onLeftClick();
        }
        int selYear = monthDateView.getmSelYear();
        int selMonthIndex = monthDateView.getmSelMonth() + 1;
        int selDayIndex = monthDateView.getmSelDay();
        nowDate = String.valueOf(selYear) + "-" + String.valueOf(selMonthIndex) + "-" + String.valueOf(selDayIndex);
        getdata();
    }

    /**
     * Shows a "querying" toast before each request. Only a success callback is given, so on
     * failure the labels keep their previous values.
     */
    private void getdata() {
        ToastUtils.show(getContext(), "正在查询...");
        ReqParams params = new ReqParams();
        params.addParam("c", application.getC());
        params.addParam("nowDate", nowDate);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.calendar));
        NetUtils.getNetUtils().send(url, params, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The data string is parsed once per field. A missing key gives null, which the
                // labels then show as "null" before the unit.
                String count1 = JSONObject.parseObject(baseBean.getData()).getString("deadCount");
                String count2 = JSONObject.parseObject(baseBean.getData()).getString("feedCount");
                String count3 = JSONObject.parseObject(baseBean.getData()).getString("eggCount");
                // feedCount goes to the hl label. Dead count is shown in head (只), and egg and
                // feed in kilograms (公斤).
                tv_calendar_dead.setText(count1 + "只");
                tv_calendar_egg.setText(count3 + "公斤");
                tv_calendar_hl.setText(count2 + "公斤");
            }
        });
    }

}
