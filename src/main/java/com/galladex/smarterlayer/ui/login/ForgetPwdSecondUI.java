/*
 * Second step of password recovery. The user types the new password twice, and on submit it is
 * sent together with the phone number and code carried over in the intent extras. The checks run
 * in order and stop at the first failure, which is reported through makeText. Only a success
 * response is handled here: it shows a confirmation and closes the screen.
 */
package com.galladex.smarterlayer.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.UserBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.ToastUtils;

@ContentView(R.layout.forget_pwd_second)
public class ForgetPwdSecondUI extends BaseUI{
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.et_forget_pwd)
    private EditText et_forget_pwd;
    @ViewInject(R.id.et_forget_pwd2)
    private EditText et_forget_pwd2;
    private MsgPopUtils msgPopUtils;

    @Override
    protected void back() {
        finish();
    }
    @Override
    protected void setControlBasis() {
    }

    @Override
    protected void prepareData() {
        // back serves as the popup's anchor view, so this needs view injection to have been done
        // first.
        msgPopUtils=new MsgPopUtils(back,getActivity(),R.layout.pop_msg);
    }

    @OnClick(R.id.bt_forget_tijiao)
    private void tijiao(View view){
        // The checks are: first field empty, second field empty, then mismatch. For example, "abc"
        // and "abd" pass both emptiness checks and stop at the mismatch message. Nothing is
        // trimmed, so a password made only of spaces counts as non-empty.
        if (TextUtils.isEmpty(et_forget_pwd.getText().toString())){
            makeText("请输入您的密码!");
        }else if (TextUtils.isEmpty(et_forget_pwd2.getText().toString())){
            makeText("请确认您的密码!");
        }
        else if (!et_forget_pwd.getText().toString().equals(et_forget_pwd2.getText().toString()))
        {
            makeText( "两次密码输入不相同!");
        }else {
            ToastUtils.show(this,"正在修改...");
            ReqParams param=new ReqParams();
            // phone and code are put as extras by ForgetPwdUI before it starts this screen. If the
            // screen is started without them, getStringExtra returns null.
            param.addParam("phone",getIntent().getStringExtra("phone"));
            param.addParam("password",et_forget_pwd.getText().toString());
            param.addParam("code",getIntent().getStringExtra("code"));
            // The endpoint path is a string resource appended to the base URL.
            String url=HttpRequest.BASE_URL.concat(getString(R.string.password));
            NetUtils.getNetUtils().send(url, param, new HttpBack<UserBean>() {
                @Override
                public void onSuccess(UserBean user) {
                    super.onSuccess(user);
                    makeText("修改成功");
                    finish();
                }
            });
        }
    }

}
