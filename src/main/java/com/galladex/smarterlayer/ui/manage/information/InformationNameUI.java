/*
 * Lets the user edit their display name, prefilled from the application. The OK button posts the
 * field's text with the session value to the user-info endpoint; on success the application's copy
 * is updated and a confirmation popup appears. Confirming hands the name back twice, as result
 * code 21 on the calling intent and as an EventBus post tagged "update_name", then closes the
 * screen.
 */
package com.galladex.smarterlayer.ui.manage.information;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.info_name)
public class InformationNameUI extends BaseUI {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.et_info_name)
    private EditText et_info_name;




    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("更改姓名");
    }

    @Override
    protected void prepareData() {
            et_info_name.setText(application.getUserName());
    }

    @OnClick(R.id.tv_info_name_ok)
    private void okOnClick(View v){
        ChangeName();
    }

    private void ChangeName(){
        ReqParams param = new ReqParams();
        param.addParam("c",application.getC());
        param.addParam("userName",et_info_name.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.userinfo));
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {

            public void onSuccess(String result) {
                super.onSuccess(result);
                // The application copy changes only after the server accepts the name, so a failed
                // request leaves it as it was.
                application.setUserName(et_info_name.getText().toString());
                showChangeOk();
            }
        });
    }

    private void showChangeOk(){
        // A new popup is built for each success and captured by the listener, which needs it final
        // so it can dismiss it.
        final MsgPopUtils msgPopUtils=new MsgPopUtils(back,getActivity(),R.layout.pop_msg);
        msgPopUtils.setContent("修改成功");
        msgPopUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_pop_confirm:
                        msgPopUtils.dismiss();
                        // Reuses the intent that started this screen as the result data; the name
                        // is read from the field again at confirm time.
                        Intent intent = getIntent();
                        intent.putExtra("name", et_info_name.getText().toString());
                        setResult(21, intent);
                        // Subscribers must listen on the "update_name" tag with a String parameter
                        // to receive the new name.
                        EventBus.getDefault().post(et_info_name.getText().toString(),"update_name");
                        finish();
                        break;
                }
            }
        });
        msgPopUtils.showAtLocation();
    }
}
