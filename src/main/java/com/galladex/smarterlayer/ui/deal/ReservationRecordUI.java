/*
 * Shows a list of reservation records and opens the reservation screen when the adapter reports a
 * click. setControlBasis creates the adapter, attaches it to the XListView and registers this
 * screen as its click callback, so onClick can fire only after that setup.
 */
package com.galladex.smarterlayer.ui.deal;

import android.content.Intent;
import android.view.View;

import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.ReservationRecordAdapter;
import com.galladex.smarterlayer.ui.BaseUI;

@ContentView(R.layout.reservation_record)
public class ReservationRecordUI extends BaseUI implements ReservationRecordAdapter.OnTwoClick {

    @ViewInject(R.id.xlv_reservation_record)
    private XListView xlv_reservation_record;
    private ReservationRecordAdapter<Object> reservationRecordAdapter;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("预订记录");

         reservationRecordAdapter=new ReservationRecordAdapter<>();
        xlv_reservation_record.setAdapter(reservationRecordAdapter);
        // Registering this screen as the callback is what routes row clicks to onClick below.
        reservationRecordAdapter.setOnTwoClick(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v, int position) {
        Intent intent =new Intent(getActivity(),ReservationUI.class);
        startActivity(intent);
    }
}
