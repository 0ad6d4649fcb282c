/*
 * First step of changing the account's phone number: the user proves identity either with the
 * current password or with a code sent to the current phone. The type field records which panel is
 * showing and decides which check nextOnClick runs. A code request is signed and starts a 60
 * second countdown on the request label, which onDestroy cancels. When the server accepts the
 * check, this screen closes and opens InfoChangePhoneTwoUI with the proof in the intent extras for
 * the final save.
 */
package com.galladex.smarterlayer.ui.manage.information;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.Utils;

import java.util.TreeMap;

@ContentView(R.layout.info_phone)
public class InfoChangPhoneUI extends BaseUI {

    @ViewInject(R.id.tv_change_phone)
    private TextView tv_change_phone;
    @ViewInject(R.id.et_change_code)
    private EditText et_change_code;
    @ViewInject(R.id.et_phone_pwd)
    private EditText et_phone_pwd;
    @ViewInject(R.id.tv_phone_code)
    private TextView tv_phone_code;
    @ViewInject(R.id.tv_change_code)
    private TextView tv_change_code;
    @ViewInject(R.id.tv_change_pwd)
    private TextView tv_change_pwd;
    @ViewInject(R.id.ll_phone_code)
    private LinearLayout ll_phone_code;
    @ViewInject(R.id.ll_phone_pwd)
    private LinearLayout ll_phone_pwd;
    /**
     * Either "pwd" or "code"; it starts as "pwd", so the password branch runs until the code panel
     * is chosen.
     */
    private String type="pwd";
    /**
     * The countdown last started by getcode, kept so onDestroy can cancel it.
     */
    private MyCount time;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void setControlBasis() {
        setTitle("更换手机号");
    }

    @Override
    protected void prepareData() {
        // The current phone from the application is both shown here and read back as the target of
        // getcode.
        tv_change_phone.setText(application.getPhone());

    }

    /**
     * Swaps to the code panel and its matching switch link; changepwdOnClick is the mirror image,
     * and each must set type so nextOnClick checks the visible field.
     */
    @OnClick(R.id.tv_change_code)
    private void changecodeOnClick(View view) {
        ll_phone_pwd.setVisibility(View.GONE);
        ll_phone_code.setVisibility(View.VISIBLE);
        tv_change_code.setVisibility(View.GONE);
        tv_change_pwd.setVisibility(View.VISIBLE);
        type="code";
    }

    @OnClick(R.id.tv_change_pwd)
    private void changepwdOnClick(View view) {
        ll_phone_pwd.setVisibility(View.VISIBLE);
        ll_phone_code.setVisibility(View.GONE);
        tv_change_code.setVisibility(View.VISIBLE);
        tv_change_pwd.setVisibility(View.GONE);
        type="pwd";
    }

    @OnClick(R.id.tv_phone_code)
    private void getcode(View v) {
        ReqParams param = new ReqParams();
        //Map集合从小到大排序
        long reqTime = System.currentTimeMillis();
        // The TreeMap holds the same three values as the request, so generateSign sees them sorted
        // by key (phone, reqTime, type); the sign itself goes into the request only.
        TreeMap<String, String> map = new TreeMap<>();
        param.addParam("phone",tv_change_phone.getText().toString());
        param.addParam("type", "4");
        param.addParam("reqTime", reqTime + "");
        map.put("phone",tv_change_phone.getText().toString());
        map.put("type","4");
        map.put("reqTime",reqTime+"");

        String sign = Utils.generateSign(map);
        param.addParam("sign", sign);
        // The countdown starts as soon as the request is sent, whatever the reply; its ticks keep
        // the label unclickable for 60 seconds.
        time = new MyCount(60 * 1000, 1000);
        time.start();
        String url = HttpRequest.BASE_URL.concat(getString(R.string.code));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {

            public void onSuccess(BaseBean result) {
                super.onSuccess(result);
            }
        });
    }

    @OnClick(R.id.rl_change_next_pwd)
    private void nextOnClick(View v) {
        // Only one branch runs, since type holds one value; an empty field shows a message and
        // returns before any request.
        if("code".equals(type)){
            if(TextUtils.isEmpty(et_change_code.getText().toString())){
                makeText("请输入验证码");
                return;
            }
            phonecode();
        }
        if("pwd".equals(type)){
            if(TextUtils.isEmpty(et_phone_pwd.getText().toString())){
                makeText("请输入密码");
                return;
            }
            phonepassword();
        }

    }

    /**
     * Sends the entered code with the session value from application.getC(); on success the same
     * code is passed on as oldcode with type "code".
     */
    private void phonecode() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", et_change_code.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.phonecode));
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {

            public void onSuccess(String result) {
                super.onSuccess(result);
                finish();
                Intent intent = new Intent(getActivity(), InfoChangePhoneTwoUI.class);
                intent.putExtra("type","code");
                intent.putExtra("oldcode",et_change_code.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Like phonecode but checks the password; on success it is forwarded as the password extra
     * with type "password", the values InfoChangePhoneTwoUI tests for.
     */
    private void phonepassword() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("password", et_phone_pwd.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.phonepassword));
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {

            public void onSuccess(String result) {
                super.onSuccess(result);
                finish();
                Intent intent = new Intent(getActivity(), InfoChangePhoneTwoUI.class);
                intent.putExtra("type","password");
                intent.putExtra("password",et_phone_pwd.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Drives the request label: onTick shows whole seconds left, e.g. 45300 ms gives 45, and
     * disables the label; onFinish restores the text and makes it clickable again.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_phone_code.setText("获取动态码");
            tv_phone_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_phone_code.setText(millisUntilFinished / 1000 + "秒后重发");
            tv_phone_code.setClickable(false);
        }

    }
}
