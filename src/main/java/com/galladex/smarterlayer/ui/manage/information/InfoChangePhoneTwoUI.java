/*
 * Final step of changing the phone number: the user enters a new number, requests a code for it
 * and submits both. phonecode adds the proof carried from InfoChangPhoneUI, the old password or
 * the old code depending on the type extra, and posts to the save endpoint. On success a message
 * popup confirms; its confirm button stores the new number and a masked form in the application
 * and closes the screen. The countdown timer is held in countTimer so onDestroy can cancel it.
 */
package com.galladex.smarterlayer.ui.manage.information;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.galladex.smarterlayer.utils.RegexUtils;
import com.galladex.smarterlayer.utils.Utils;

import java.util.TreeMap;

/**
 * 更换手机号
 */
@ContentView(R.layout.info_phone_two)
public class InfoChangePhoneTwoUI extends BaseUI {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.tv_new_phone)
    private EditText tv_new_phone;
    @ViewInject(R.id.tv_two_code)
    private TextView tv_two_code;
    @ViewInject(R.id.et_two_code)
    private EditText et_two_code;

    /**
     * Created in prepareData and used only in phonecode's success callback, so that callback
     * depends on prepareData having run.
     */
    private MsgPopUtils msgPopUtils;
    private MyCount countTimer;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("更换手机号");
    }

    @OnClick(R.id.tv_two_code)
    private void getcode(View v) {
        // Validation comes before any request: an empty field or a number failing
        // RegexUtils.isMobileSimple only shows a message, so no code is sent and no timer starts.
        if(TextUtils.isEmpty(tv_new_phone.getText().toString())){
            makeText("请输入新手机号");
        }else if(!RegexUtils.isMobileSimple(tv_new_phone.getText().toString().trim())){
            makeText("手机号码不规范！");
        }else{
            ReqParams param = new ReqParams();
            //Map集合从小到大排序
            long reqTime = System.currentTimeMillis();
            // The signed map mirrors the request values, trimmed phone included, so generateSign
            // sees exactly what is sent, sorted by key.
            TreeMap<String, String> map = new TreeMap<>();
            param.addParam("phone", tv_new_phone.getText().toString().trim());
            param.addParam("type", "3");
            param.addParam("reqTime", reqTime + "");
            map.put("phone", tv_new_phone.getText().toString().trim());
            map.put("type", "3");
            map.put("reqTime", reqTime + "");

            String sign = Utils.generateSign(map);
            param.addParam("sign", sign);
            String url = HttpRequest.BASE_URL.concat(getString(R.string.code));
            // Here the countdown starts only in onSuccess, so a failed request leaves the label
            // clickable; it is stored in countTimer first so onDestroy can cancel it even if it
            // starts later.
            final MyCount time = new MyCount(60 * 1000, 1000);
            countTimer = time;
            NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {

                public void onSuccess(String result) {
                    super.onSuccess(result);
                    time.start();
                }
            });
        }

    }

    @OnClick(R.id.rl_change_next_pwd)
    private void nextOnClick(View v) {
        // Checks only the code field; changePhone also requires a new number before calling
        // phonecode.
        if(TextUtils.isEmpty(et_two_code.getText().toString())){
            makeText("请输入验证码");
        }else{
            phonecode();
        }
    }

    @OnClick(R.id.tv_change_phone_btn)
    private void changePhone(View v){
        if(TextUtils.isEmpty(tv_new_phone.getText().toString())){
            makeText("请输入新手机号");
        }else if(TextUtils.isEmpty(et_two_code.getText().toString())){
            makeText("请输入新手机号验证码");
        }else{
            phonecode();
        }
    }


    private void phonecode() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        // At most one of these extras is added: "password" sends oldpwd, "code" sends oldcode, and
        // any other or missing type sends neither.
        if("password".equals(getIntent().getStringExtra("type"))){
            param.addParam("oldpwd", getIntent().getStringExtra("password"));
        }
        if("code".equals(getIntent().getStringExtra("type"))){
            param.addParam("oldcode", getIntent().getStringExtra("oldcode"));
        }
        param.addParam("phone", tv_new_phone.getText().toString().trim());
        param.addParam("code", et_two_code.getText().toString());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.phonesave));
        NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {

            public void onSuccess(String result) {
                super.onSuccess(result);
                msgPopUtils.setContent("手机号修改成功");
                msgPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_pop_confirm:
                                msgPopUtils.dismiss();
                                // The full trimmed number is stored before the masked one is built
                                // from the same field.
                                application.setPhone(tv_new_phone.getText().toString().trim());
                                // Masks characters 3 to 6, e.g. "13812345678" becomes
                                // "138****5678". substring needs at least 7 characters, and
                                // only those four positions are masked.
                                String phoneStr = tv_new_phone.getText().toString().trim().substring(0, 3) + "****" + tv_new_phone.getText().toString().trim().substring(7);
                                application.setPhoneStr(phoneStr);
                                finish();
                                break;
                        }
                    }
                });
                msgPopUtils.showAtLocation();
            }
        });
    }

    @Override
    protected void prepareData() {
        // Anchored to the back view, this popup is built once and reused for each successful save.
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
    }

    @Override
    protected void onDestroy() {
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Same countdown as the first screen, driving tv_two_code: whole seconds left while running,
     * with the label unclickable until onFinish.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_two_code.setText("获取动态码");
            tv_two_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_two_code.setText(millisUntilFinished / 1000 + "秒后重发");
            tv_two_code.setClickable(false);
        }

    }
}
