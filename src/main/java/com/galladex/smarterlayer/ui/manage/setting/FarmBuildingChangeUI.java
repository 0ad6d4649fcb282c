/*
 * Edits an existing building. prepareData fills the name and capacity fields from the intent's
 * "name" and "capacity" extras, and the save tap sends them with the intent's "code" to the
 * buildmodify endpoint. In the success callback it posts the edited name on the "change_name" tag
 * and closes.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;

import org.simple.eventbus.EventBus;

//栋修改
@ContentView(R.layout.build_detail)
public class FarmBuildingChangeUI extends BaseUI {
    @ViewInject(R.id.tv_farm_setup)
    private TextView tv_farm_setup;

    @ViewInject(R.id.et_dong_name)
    private EditText et_dong_name;

    @ViewInject(R.id.et_dong_capacity)
    private EditText et_dong_capacity;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("栋修改");
    }

    @Override
    protected void prepareData() {
        et_dong_name.setText(getIntent().getStringExtra("name"));
        et_dong_capacity.setText(getIntent().getStringExtra("capacity"));
        // The build_detail layout is shared with FarmBuildingUI; here its action button is
        // relabelled "保存" for saving an edit.
        tv_farm_setup.setText("保存");
    }

    @OnClick(R.id.tv_farm_setup)
    private void setup(View view) {
        // Name is checked before capacity, so with both blank only the name toast appears.
        // Capacity is never parsed, so any non-empty text such as "12a" is sent.
        if (TextUtils.isEmpty(et_dong_name.getText().toString())) {
            makeText("请输入栋名称");
            return;
        }
        if (TextUtils.isEmpty(et_dong_capacity.getText().toString())) {
            makeText("请输入栋容量");
            return;
        }
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        // The "code" extra is read from the intent at tap time rather than cached in prepareData.
        param.addParam("code", getIntent().getStringExtra("code"));
        param.addParam("name", et_dong_name.getText().toString());
        String capacity = et_dong_capacity.getText().toString();
        // Appending to "" leaves the text unchanged; capacity is sent as the typed string.
        param.addParam("capacity", ""+capacity);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.buildmodify));
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The screen closes only on success; otherwise it stays open with the user's
                // edits. HouseManageUI reloads its list on "change_name".
                EventBus.getDefault().post(et_dong_name.getText().toString(), "change_name");
                finish();
            }
        });
    }
}
