/*
 * Shows the screen for adding a building and lets the user pick a type from a popup.
 * setControlBasis builds the ChangeTypePopUtils around the change label, and tapping that label
 * shows the popup anchored below the line view.
 */
package com.galladex.smarterlayer.ui.manage.farms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.pop.ChangeTypePopUtils;
import com.galladex.smarterlayer.ui.BaseUI;

@ContentView(R.layout.add_build)
public class AddBuildingUI extends BaseUI {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.tv_add_build_line)
    private View tv_add_build_line;
    @ViewInject(R.id.tv_add_build_change)
    private TextView tv_add_build_change;
    /**
     * Created in setControlBasis, so changeType relies on that having run before the label is
     * tapped.
     */
    private ChangeTypePopUtils changeTypePopUtils;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("场栋");
        changeTypePopUtils = new ChangeTypePopUtils(tv_add_build_change, getActivity(), R.layout.pop_change_type);
    }

    @Override
    protected void prepareData() {

    }

    @OnClick(R.id.tv_add_build_change)
    private void changeType(View v) {
        changeTypePopUtils.showPopUp(tv_add_build_line);
    }
}
