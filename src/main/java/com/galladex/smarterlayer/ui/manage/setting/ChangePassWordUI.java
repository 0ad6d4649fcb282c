/*
 * Lets the signed-in user change their password. The old, new and confirmation fields are checked
 * locally, then the old and new values go with application's "c" value to the changepassword
 * endpoint. In the success callback a pop-up opens, and its confirm button clears the user fields
 * held on application and opens LoginUI. The pop-up helper is built in prepareData and only used
 * in that callback, so prepareData must have run before a response arrives.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.MUtils;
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
import com.galladex.smarterlayer.ui.login.LoginUI;

import org.simple.eventbus.EventBus;

//更改密码
@ContentView(R.layout.change_pwd)
public class ChangePassWordUI extends BaseUI {

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.et_change_pwd)
    private EditText et_change_pwd;
    @ViewInject(R.id.et_change_newpwd)
    private EditText et_change_newpwd;
    @ViewInject(R.id.et_change_newpwd2)
    private EditText et_change_newpwd2;
    /**
     * Built once in prepareData from the back view and the pop_msg layout; only the success
     * callback reads it.
     */
    private MsgPopUtils msgPopUtils;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("修改密码");
    }

    @Override
    protected void prepareData() {
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
    }

    @OnClick(R.id.tv_confirm)
    private void change(View view) {
        // Checks run in a fixed order: old, new, confirmation, then the match. The first failure
        // shows its toast and returns, so one tap shows at most one message; a field holding only
        // spaces counts as non-empty.
        if (TextUtils.isEmpty(et_change_pwd.getText().toString())) {
            makeText("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(et_change_newpwd.getText().toString())) {
            makeText("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(et_change_newpwd2.getText().toString())) {
            makeText("请确认新密码");
            return;
        }
        // Exact string comparison, so "abc" and "abc " are treated as different and block the
        // request.
        if (!(et_change_newpwd.getText().toString()).equals(et_change_newpwd2.getText().toString())) {
            makeText("两次密码输入不相同");
            return;
        }
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("oldPassword", et_change_pwd.getText().toString());
        param.addParam("password", et_change_newpwd.getText().toString());
        // The endpoint is the changepassword string resource appended to HttpRequest.BASE_URL.
        String url = HttpRequest.BASE_URL.concat(getString(R.string.changepassword));
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Text and listener are set before showAtLocation, so the confirm button already
                // works when the pop-up appears.
                msgPopUtils.setContent("密码修改成功");
                msgPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only tv_pop_confirm is handled; taps on other views in the pop-up do
                        // nothing and leave it open.
                        switch (v.getId()) {
                            case R.id.tv_pop_confirm://确认
                                msgPopUtils.dismiss();
                                // application.getCode() is saved under "old_alias" before the
                                // resets below; the code field itself is not among the fields
                                // reset.
                                MUtils.getMUtils().setShared("old_alias", application.getCode());

                                // Each cached user field is set to the empty string, not null.
                                application.setC("");
                                application.setUserName("");
                                application.setPhoneStr("");
                                application.setHeadImg("");
                                application.setManger("");
                                application.setName("");
                                application.setAddress("");
                                application.setType("");
                                application.setProvince("");
                                application.setProvinceId("");
                                application.setCity("");
                                application.setCityId("");
                                application.setCounty("");
                                application.setCountyId("");
                                application.setYear("");
                                application.setMonth("");
                                application.setFlag("");
                                // Posts false on the "login_ok" tag so EventBus subscribers of
                                // that tag are told the login state ended.
                                EventBus.getDefault().post(false, "login_ok");

                                MUtils.getMUtils().setShared("auto_login", "1");
                                Intent intent = new Intent(getActivity(), LoginUI.class);
                                startActivity(intent);
                                // Finishing after startActivity takes this screen off the stack,
                                // so leaving LoginUI never returns here.
                                finish();
                                break;
                        }
                    }
                });
                msgPopUtils.showAtLocation();
            }
        });
    }
}
