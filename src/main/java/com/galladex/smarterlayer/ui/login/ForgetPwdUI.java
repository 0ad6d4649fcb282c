/*
 * First step of password recovery: the user enters a phone number, requests a verification code,
 * then submits the code for checking. Requesting a code sends a signed request and starts a
 * 60-second MyCount that relabels and disables the code button until it runs out; onDestroy
 * cancels any running countdown. Submitting checks the code through an Rx call run on an io
 * thread, with results delivered on the main thread. A success value of 1 opens ForgetPwdSecondUI
 * with the phone and code and closes this screen; any other value shows the server's error
 * message.
 */
package com.galladex.smarterlayer.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.RegexUtils;
import com.galladex.smarterlayer.utils.ToastUtils;
import com.galladex.smarterlayer.utils.Utils;

import java.util.TreeMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.forget_pwd)
public class ForgetPwdUI extends BaseUI {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.ed_forget_phone)
    private EditText ed_forget_phone;
    @ViewInject(R.id.ed_forget_code)
    private EditText ed_forget_code;
    @ViewInject(R.id.tv_forget_code)
    private TextView tv_forget_code;
    /**
     * The countdown in progress, or null before the first code request. It is kept so that a new
     * request or onDestroy can cancel it.
     */
    private MyCount time;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching tv_forget_code after the screen is
        // gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.forget_password));
    }

    @Override
    protected void prepareData() {
    }

    @OnClick(R.id.tv_forget_code)
    private void code(View view) {
        // Both failures show the same message. Only the format check trims the input, so sendCode
        // still sends the text as typed.
        if (TextUtils.isEmpty(ed_forget_phone.getText().toString())) {
            makeText("手机号不正确");
        } else if (!RegexUtils.isMobileSimple(ed_forget_phone.getText().toString().trim())) {
            makeText("手机号不正确");
        } else {
            sendCode();
        }
    }

    private void sendCode() {
        ToastUtils.show(this, "获取验证码...");
        ReqParams param = new ReqParams();
        // TreeMap keeps its keys sorted, so the three values reach generateSign in a fixed order
        // (phone, reqTime, type) whatever order they are put in. The resulting sign is added only
        // to param, not to the map.
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        // The same timestamp string goes into both the request and the signed map, so the two
        // match.
        long reqTime = System.currentTimeMillis();
        param.addParam("reqTime", reqTime + "");
        param.addParam("phone", ed_forget_phone.getText().toString());
        param.addParam("type", "2");
        paramsMap.put("reqTime", reqTime + "");
        paramsMap.put("phone", ed_forget_phone.getText().toString());
        paramsMap.put("type", "2");
        param.addParam("sign", Utils.generateSign(paramsMap));
        String url = HttpRequest.BASE_URL.concat(getString(R.string.code));
        // Any earlier countdown is cancelled before a new one starts, so two timers never write
        // the button label at once.
        if (time != null) {
            time.cancel();
        }
        // The timer runs 60 * 1000 = 60000 ms in all, ticking every 1000 ms. It starts before the
        // request returns, so it runs even if the request fails.
        time = new MyCount(60 * 1000, 1000);
        time.start();

        // The success callback is empty, so the only visible effect of a code request is the
        // countdown.
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean userBean) {
            }
        });
    }

    @OnClick(R.id.bt_forget_next)
    private void toNext(View view){
        // These are the same phone checks as in code(); a non-empty code is then also required
        // before any request is made.
        if (TextUtils.isEmpty(ed_forget_phone.getText().toString())) {
            makeText("手机号不正确");
        } else if (!RegexUtils.isMobileSimple(ed_forget_phone.getText().toString().trim())) {
            makeText("手机号不正确");
        } else  if (TextUtils.isEmpty(ed_forget_code.getText().toString())) {
            makeText("请输入验证码");
        } else{
            // subscribeOn moves the request to an io thread, and observeOn brings onNext and
            // onError back to the main thread, where views and toasts are touched.
            HttpRequest.getZhdjApi().validateSms(ed_forget_phone.getText().toString(),ed_forget_code.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ZhdjStringData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every error produces this one message; the throwable is not
                            // inspected.
                            makeText("验证失败，请检查网络后重试");
                        }

                        @Override
                        public void onNext(ZhdjStringData zhdjStringData) {
                              // Only getSuccess()==1 counts as success. The extras read the input
                              // fields again at this point, so any edits made while the request
                              // was running are what get passed on.
                              if (zhdjStringData.getSuccess()==1){
                                  Intent intent =new Intent(getActivity(),ForgetPwdSecondUI.class);
                                  intent.putExtra("phone",ed_forget_phone.getText().toString());
                                  intent.putExtra("code",ed_forget_code.getText().toString());
                                  startActivity(intent);
                                  finish();
                              }else {
                                  Toast.makeText(ForgetPwdUI.this,zhdjStringData.getErrorMsg(),Toast.LENGTH_SHORT).show();
                              }
                        }


                    });
        }

    }

    /**
     * A non-static inner class, so it can reach tv_forget_code of the enclosing screen.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_forget_code.setText("获取动态码");
            tv_forget_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59999 ms shows "59秒后重发". Setting
            // clickable to false on every tick keeps the button disabled until onFinish enables it
            // and sets its request label again.
            tv_forget_code.setText(millisUntilFinished / 1000 + "秒后重发");
            tv_forget_code.setClickable(false);
        }
    }
}
