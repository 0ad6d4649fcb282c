/*
 * Renames a farm. prepareData shows the current name from the intent's "name" extra, and the save
 * tap sends the edited text with the intent's "code" to the modify endpoint. In the success
 * callback it posts the new name on the "change_name" tag, the same tag FarmBuildingChangeUI posts
 * on, and then closes.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import android.view.View;
import android.widget.EditText;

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

//修改养殖场名称
@ContentView(R.layout.farm_changename)
public class FarmChangeNameUI extends BaseUI {

    @ViewInject(R.id.et_farm_changename)
    private EditText et_farm_changename;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("养殖场名称修改");
    }

    @Override
    protected void prepareData() {
        et_farm_changename.setText(getIntent().getStringExtra("name"));
    }

    @OnClick(R.id.tv_change_baocun)
    private void baocun(View view) {
        // There is no empty-field check here, so whatever the field holds, including "", is sent.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", getIntent().getStringExtra("code"));
        param.addParam("name", et_farm_changename.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.modify));
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The field is read again when the response arrives, so the posted name is its
                // text at that moment.
                EventBus.getDefault().post(et_farm_changename.getText().toString(), "change_name");
                finish();
            }
        });
    }
}
