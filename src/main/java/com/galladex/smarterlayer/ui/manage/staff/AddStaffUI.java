/*
 * Screen titled for adding a person. Its right-side "delete" action shows a two-button
 * DeleteStaffPopUtils popup anchored to the back icon; prepareData has nothing to load.
 */
package com.galladex.smarterlayer.ui.manage.staff;

import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.pop.DeleteStaffPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;

@ContentView(R.layout.add_staff)
public class AddStaffUI extends BaseUI {

    @ViewInject(R.id.back)
    private ImageView back;
    private DeleteStaffPopUtils deleteStaffPopUtils;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("人员添加");
        rightVisible("删除");
        // The popup is built here rather than in prepareData, so right() relies on setControlBasis
        // having run first.
        deleteStaffPopUtils=new DeleteStaffPopUtils(back,getActivity(),R.layout.pop_double);
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Only shows the popup; whatever its buttons do is handled inside DeleteStaffPopUtils.
     */
    @OnClick(R.id.iv_addstaff_right)
    private void right(View view){
        deleteStaffPopUtils.showAtLocation();
    }
}
