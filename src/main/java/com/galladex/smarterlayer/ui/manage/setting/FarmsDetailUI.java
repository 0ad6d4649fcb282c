/*
 * Collects a farm name and passes it on without a network call. The tap handler requires a
 * non-empty name, then opens FarmBuildingUI with that name and type "changdong", which makes that
 * screen create the farm and then its first building. This screen then closes itself.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.BaseUI;

//养殖场详情
@ContentView(R.layout.farm_detail)
public class FarmsDetailUI extends BaseUI {
    @ViewInject(R.id.et_farm_name)
    private EditText et_farm_name;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("养殖场详情");
    }

    /**
     * Nothing is loaded, so the name field starts empty.
     */
    @Override
    protected void prepareData() {

    }

    @OnClick(2131756030)
    private void change(View view) {
        if (TextUtils.isEmpty(et_farm_name.getText().toString())) {
            makeText("请输入养殖场名称");
            return;
        }
        Intent intent = new Intent(getActivity(), FarmBuildingUI.class);
        intent.putExtra("name", et_farm_name.getText().toString());
        intent.putExtra("type", "changdong");
        startActivity(intent);
        // Finishing after startActivity removes this screen, so backing out of FarmBuildingUI
        // skips it.
        finish();
    }

}
