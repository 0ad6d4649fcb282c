/*
 * Lets the user make an online reservation. The screen shows a list of options, a date field that
 * opens a time-picker popup, and a confirm button that opens a two-button popup. Both popups are
 * built in setControlBasis with the list as their anchor view, so the two click handlers rely on
 * that setup having run first.
 */
package com.galladex.smarterlayer.ui.deal;

import android.view.View;

import com.lidroid.mutils.views.MyListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.ReservationAdapter;
import com.galladex.smarterlayer.pop.DeleteStaffPopUtils;
import com.galladex.smarterlayer.pop.TimePickPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;

@ContentView(R.layout.reservation)
public class ReservationUI extends BaseUI {

    @ViewInject(R.id.mlv_reservation)
    private MyListView mlv_reservation;
    private DeleteStaffPopUtils deleteStaffPopUtils;
    private TimePickPopUtils timePickPopUtils;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("在线预订");
        mlv_reservation.setAdapter(new ReservationAdapter());
        deleteStaffPopUtils=new DeleteStaffPopUtils(mlv_reservation,getActivity(),R.layout.pop_double);
        timePickPopUtils = new TimePickPopUtils(mlv_reservation,getActivity(),R.layout.pop_time_pick);
        // The text is set at setup time, so the popup already carries this message before the
        // confirm button can be pressed.
        deleteStaffPopUtils.setContent("恭喜您预订成功！");
    }

    @Override
    protected void prepareData() {

    }
    @OnClick(R.id.bt_reservation_sure)
    private void showDialog(View view){
        deleteStaffPopUtils.showAtLocation();
    }
    @OnClick(R.id.tv_reservation_date)
    private void showTime(View view){
         timePickPopUtils.showAtLocation();
    }
}
