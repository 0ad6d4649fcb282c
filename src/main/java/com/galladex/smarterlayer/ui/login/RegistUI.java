/*
 * Registration screen: it checks the phone, name, matching passwords and SMS code, then posts them
 * to the register endpoint. On success it copies the returned user fields into the application
 * object and sets up the push alias. It then starts a single location fix and creates a default
 * farm with one building. When the fix arrives, an address dialog offers two choices, and both
 * send region codes plus a trimmed street address to the server. The code button starts a
 * 60-second countdown and asks for a signed SMS code. prepareData must run before a registration
 * succeeds, because mLocationClient, which is started in the success callback, is only created
 * there.
 */
package com.galladex.smarterlayer.ui.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.FarmBean;
import com.galladex.smarterlayer.beans.MessageBean;
import com.galladex.smarterlayer.beans.UserBean;
import com.galladex.smarterlayer.beans.UserinfoBean;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.dialog.AddressDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.WebUI;
import com.galladex.smarterlayer.ui.manage.information.InformationPerfectUI;
import com.galladex.smarterlayer.utils.RegexUtils;
import com.galladex.smarterlayer.utils.SPUtils;

import java.util.TreeMap;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.regist)
public class RegistUI extends BaseUI {
    @ViewInject(R.id.tv_regist_code)
    private TextView tv_regist_code;
    @ViewInject(R.id.ed_regist_phone)
    private EditText ed_regist_phone;
    @ViewInject(R.id.ed_regist_name)
    private EditText ed_regist_name;
    @ViewInject(R.id.ed_regist_pwd)
    private EditText ed_regist_pwd;
    @ViewInject(R.id.ed_regist_pwd2)
    private EditText ed_regist_pwd2;
    @ViewInject(R.id.ed_regist_code)
    private EditText ed_regist_code;
    @ViewInject(R.id.tv_tioakuan)
    private TextView tv_tioakuan;
    @ViewInject(R.id.cb_select)
    private CheckBox cb_select;
    /**
     * Only assigned in regist just before the request is sent; startPush and startEnablePush run
     * later and rely on it already being set.
     */
    PushAgent mPushAgent;
    /**
     * Created in prepareData, started once registration succeeds, and released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener;
    @ViewInject(R.id.back)
    private ImageView back;

    /**
     * Mirrors the agreement checkbox; regist refuses to submit while it is false, and it starts
     * true until the checkbox reports a change.
     */
    private boolean select = true;

    private MsgPopUtils msgPopUtils;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The client stays null until prepareData has run, so the check avoids calling onDestroy
        // on null.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    protected void setControlBasis() {
        setTitle("注册");
    }

    /**
     * Posts the session value c and the given id to the message-detail endpoint; the success
     * callback only defers to HttpBack's default handling.
     */
    private void getdata(String id) {
        Log.d("zzz", "register");
        android.util.Log.d("zzz","register");
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("id", id);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.messagedetail));
        NetUtils.getNetUtils().send(url, param, new HttpBack<MessageBean>() {
            @Override
            public void onSuccess(MessageBean result) {
                super.onSuccess(result);
            }
        });
    }

    @Override
    protected void prepareData() {
        // Single high-accuracy fix, so the listener set below fires once per startLocation call.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        // The listener first dismisses the generic dialog; any non-zero error code ends with a
        // failure toast and no address dialog.
        mLocationListener = aMapLocation -> {
            Utils.getUtils().dismissDialog();
            if (aMapLocation.getErrorCode() != 0) {
                makeText("定位失败");
                return;
            }
            Log.d("112233", aMapLocation.getAdCode());
            // The dialog cannot be cancelled, so the user must choose a button, and both buttons
            // pass the same fix to setLocation; the left one continues to profile completion
            // (isSave false), the right one only saves (isSave true).
            new AddressDialog(this).setContent(aMapLocation.getAddress()).setCancel(false).setLeftClickListener(() -> {
                com.galladex.smarterlayer.utils.Utils.showLoadingDialog(this, "请稍后");
                setLocation(aMapLocation, false);
            }).setRightClickListener(() -> {
                com.galladex.smarterlayer.utils.Utils.showLoadingDialog(this, "正在保存");
                setLocation(aMapLocation, true);

            }).show();

        };
        mLocationClient.setLocationListener(mLocationListener);
        // Popup anchored to the phone field; regist uses it to ask the user to accept the
        // agreement.
        msgPopUtils = new MsgPopUtils(ed_regist_phone, getActivity(), R.layout.pop_msg);
        cb_select.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Setting the state the box already has does not fire the listener again, so
                    // these calls cause no recursion.
                    cb_select.setChecked(true);
                    select = true;//是否同意智慧蛋鸡服务平台注册协议


                } else {
                    cb_select.setChecked(false);
                    select = false;//是否同意智慧蛋鸡服务平台注册协议
                }
            }
        });

    }

    /**
     * The adcode gives all three region levels. For example, 330106 gives province 330000 from the
     * first two digits and city 330100 from the first four, and the full code is sent as the
     * district. An adcode shorter than four characters makes substring throw.
     */
    private void setLocation(AMapLocation aMapLocation, boolean isSave) {
        String code = aMapLocation.getAdCode();
        String province = code.substring(0, 2) + "0000";
        String city = code.substring(0, 4) + "00";
        // Each replace removes every occurrence of that region name. For example, a full address
        // of province, city and district names followed by a street leaves only the street part.
        String address = aMapLocation.getAddress().replace(aMapLocation.getProvince(), "");
        address = address.replace(aMapLocation.getCity(), "");
        address = address.replace(aMapLocation.getDistrict(), "");
        address = address.replace(aMapLocation.getCountry(), "");
        // The request runs on the IO scheduler and its results come back on the main thread, so
        // the callbacks can show toasts and start activities.
        HttpRequest.getZhdjApi().setUserLocation(application.getC(), province, city, code, address).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ZhdjStringData>() {
            @Override
            public void onCompleted() {

            }

            // A failed request or network error also has to close the loading dialog, otherwise it
            // stays on screen.
            @Override
            public void onError(Throwable e) {
                com.galladex.smarterlayer.utils.Utils.dismissLoadingDialog();
                makeText("保存失败，请检查网络");
            }

            @Override
            public void onNext(ZhdjStringData zhdjStringData) {
                // Only success == 1 counts as saved; any other value shows the server's error
                // message.
                if (zhdjStringData.getSuccess() == 1) {
                    com.galladex.smarterlayer.utils.Utils.dismissLoadingDialog();
                    if(isSave){
                        makeText("设置成功");
                    }

                    // All tracked activities are popped before the profile screen starts, so the
                    // new screen becomes the only one left and the type extra tells it that it
                    // came from registration.
                    if (!isSave) {
                        Intent intent = new Intent(getActivity(), InformationPerfectUI.class);
                        intent.putExtra("type", "regist");
                        UIManager.getInstance().popAllActivity();
                        startActivity(intent);
                    } else {
                        // Posts true under the tag "regist_ok" for subscribers elsewhere, then
                        // closes this screen.
                        EventBus.getDefault().post(true, "regist_ok");
                        finish();
                    }
                } else {
                    com.galladex.smarterlayer.utils.Utils.dismissLoadingDialog();
                    makeText(zhdjStringData.getErrorMsg());
                }
            }
        });
    }


    @OnClick(R.id.tv_forget)
    private void toForget(View v) {
        Intent intent = new Intent(getActivity(), ForgetPwdUI.class);
        startActivity(intent);

    }

    /**
     * Opens the agreement page in WebUI, using the base URL plus the queryAgreement path.
     */
    @OnClick(R.id.tv_xieyi)
    private void xieyi(View v) {
        Intent intent = new Intent(RegistUI.this, WebUI.class);
        intent.putExtra("title", "智慧蛋鸡平台注册协议");
        intent.putExtra("url", HttpRequest.BASE_URL.concat(getResources().getString(R.string.queryAgreement)));
        startActivity(intent);
    }

    /**
     * If the agreement is not accepted, only the popup is shown. Otherwise the checks run in order
     * and the first failure shows its toast and stops, so at most one message appears per tap.
     */
    @OnClick(R.id.tv_regist)
    private void regist(View v) {
        String phone = ed_regist_phone.getText().toString();
        String name = ed_regist_name.getText().toString();
        String pwd = ed_regist_pwd.getText().toString();
        String pwd2 = ed_regist_pwd2.getText().toString();
        if (!select) {
            msgPopUtils.setContent("请同意智慧蛋鸡平台注册协议");
            // The listener only reacts to the confirm button inside the popup, which closes it;
            // other view ids are ignored.
            msgPopUtils.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (view.getId()) {
                        case R.id.tv_pop_confirm:
                            msgPopUtils.dismiss();
                            break;
                    }
                }
            });
            msgPopUtils.showAtLocation();

        } else {
            if (TextUtils.isEmpty(phone)) {
                makeText("请输入手机号");
            } else if (!RegexUtils.isMobileSimple(phone)) {
                makeText("手机号码不规范！");
            } else if (TextUtils.isEmpty(name)) {
                makeText("请输入姓名");
            } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
                makeText("密码不能为空");
            } else if (!pwd.equals(pwd2)) {
                makeText("两次密码输入不一致");
            } else if (TextUtils.isEmpty(ed_regist_code.getText().toString())) {
                makeText("请输入验证码");
            } else {
                // The push agent is fetched before the request because its registration id is sent
                // as the token, and the success callback reuses it.
                mPushAgent = PushAgent.getInstance(this);
                com.galladex.smarterlayer.utils.Utils.showLoadingDialog(this, "正在注册...");
                ReqParams param = new ReqParams();
                param.addParam("phone", phone);
                param.addParam("password", pwd);
                param.addParam("code", ed_regist_code.getText().toString());
                param.addParam("manger", name);
                // Device and version information go with the credentials; getVersionName yields an
                // empty string if the package lookup fails.
                param.addParam("loginDevice", "Android-" + GetDeviceName());
                param.addParam("appVersion", getVersionName());
                param.addParam("token", mPushAgent.getRegistrationId());
                String url = HttpRequest.BASE_URL.concat(getString(R.string.register));
                NetUtils.getNetUtils().send(url, param, new HttpBack<UserBean>() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        com.galladex.smarterlayer.utils.Utils.dismissLoadingDialog();
                        UserinfoBean userinfo = userBean.getUserinfo();
                        String c = userinfo.getC();
                        String userName = userinfo.getUserName();
                        String phoneStr = userinfo.getPhoneStr();
                        String headImg = userinfo.getHeadImg();
                        String phone = userinfo.getPhone();
                        application.setPhone(phone);
                        application.setC(c);
                        application.setUserName(userName);
                        application.setManger(name);
                        application.setName(name);
                        application.setPhoneStr(phoneStr);
                        application.setHeadImg(headImg);
                        application.setCode(userinfo.getCode());
                        // The flag is stored as the string "true", not a boolean.
                        application.setFlag("true");
                        application.setIsVeter("");

                        application.setPhone(phone);
                        mPushAgent.setDisplayNotificationNumber(0);
                        // If push is off, it is enabled first and the alias is only set inside the
                        // enable callback, using startEnablePush. If push is already on, startPush
                        // runs straight away. A failed enable does nothing.
                        if (!mPushAgent.isPushCheck()) {
                            android.util.Log.d("112233", "no enable");
                            mPushAgent.enable(new IUmengCallback() {
                                @Override
                                public void onSuccess() {
                                    mPushAgent.onAppStart();
                                    startEnablePush(userinfo);
                                }

                                @Override
                                public void onFailure(String s, String s1) {

                                }
                            });
                        } else {
                            android.util.Log.d("112233", "enable");
                            mPushAgent.onAppStart();
                            startPush(userinfo);
                        }
                        // This write happens right after the push branch has been started,
                        // whichever branch ran, and it stores the new user code under "old_alias"
                        // through MUtils shared storage.
                        MUtils.getMUtils().setShared("old_alias", userinfo.getCode());

                        //获取定位信息

                        mLocationClient.startLocation();

                        // Farm creation runs alongside the location lookup and does not wait for
                        // the address choice.
                        setUserFarm();


                    }
                });
            }


        }

    }

    /**
     * Two chained requests: first a farm named after the user name plus the farm suffix, then a
     * building "1栋" with capacity 50000 under the farm code the server returns. If the first
     * request does not succeed, the building is never added and "login_ok" is never posted.
     */
    private void setUserFarm() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("name", application.getUserName() + "的养殖场");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.addfarm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<FarmBean>() {
            @Override
            public void onSuccess(FarmBean result) {
                super.onSuccess(result);
                String farmCode = result.getCode();
                ReqParams param = new ReqParams();
                param.addParam("c", application.getC());
                param.addParam("farmCode", farmCode);
                param.addParam("name", "1栋");
                param.addParam("capacity", "50000");
                String url = HttpRequest.BASE_URL.concat(getString(R.string.addbuild));
                NetUtils.getNetUtils().send(url, param, new HttpBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        makeText("默认场栋成功");

                        EventBus.getDefault().post(true, "login_ok");
                    }
                });
            }
        });
    }


    /**
     * If old_alias is empty, the alias is set. If the code differs, the old alias is deleted and
     * the new one set. If it is the same, it is set again. The code is always saved as old_alias.
     */
    private void startPush(UserinfoBean userinfo) {
        android.util.Log.d("112233", userinfo.getCode());
        String oldCode = (String) SPUtils.get(RegistUI.this, "old_alias", "");
        if (!TextUtils.isEmpty(oldCode)) {
            if (!oldCode.equals(userinfo.getCode())) {
                try {
                    // Deleting the old alias is wrapped in a try, so an exception there does not
                    // stop the new alias from being set below. Delete and set use the same alias
                    // type "SmarterLayer", so they address the same kind of alias.
                    mPushAgent.deleteAlias(oldCode, "SmarterLayer", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            android.util.Log.d("112233", "no enable delete");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mPushAgent.setAlias(userinfo.getCode(), "SmarterLayer", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        android.util.Log.d("112233", "no enable add");

                    }
                });
            } else {
                android.util.Log.d("112233", "enable else add");

                mPushAgent.setAlias(userinfo.getCode(), "SmarterLayer", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        android.util.Log.d("112233", "no enable else add");

                    }
                });
            }
        } else {
            mPushAgent.setAlias(userinfo.getCode(), "SmarterLayer", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    android.util.Log.d("112233", "enable else add");
                }
            });
        }
        SPUtils.put(RegistUI.this, "old_alias", userinfo.getCode());
    }


    /**
     * Same as startPush, except when the stored code equals the new one: then no alias call is
     * made and only old_alias is rewritten.
     */
    private void startEnablePush(UserinfoBean userinfo) {
        android.util.Log.d("112233", userinfo.getCode());

        String oldCode = (String) SPUtils.get(RegistUI.this, "old_alias", "");
        if (!TextUtils.isEmpty(oldCode)) {
            if (!oldCode.equals(userinfo.getCode())) {
                try {
                    mPushAgent.deleteAlias(oldCode, "SmarterLayer", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            android.util.Log.d("112233", "no enable delete");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPushAgent.setAlias(userinfo.getCode(), "SmarterLayer", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        android.util.Log.d("112233", "no enable add");

                    }
                });
            }
        } else {
            mPushAgent.setAlias(userinfo.getCode(), "SmarterLayer", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    android.util.Log.d("112233", "no enable else add");

                }
            });
        }

        SPUtils.put(RegistUI.this, "old_alias", userinfo.getCode());
    }

    /**
     * Runs the same checks as regist, without the agreement and code checks; the phone is trimmed
     * before checking, and a code is requested only when every check passes.
     */
    @OnClick(R.id.tv_regist_code)
    private void code(View v) {
        String phone = ed_regist_phone.getText().toString();
        String name = ed_regist_name.getText().toString();
        String pwd = ed_regist_pwd.getText().toString();
        String pwd2 = ed_regist_pwd2.getText().toString();
        if (TextUtils.isEmpty(ed_regist_phone.getText().toString().trim())) {
            makeText("手机号码不能为空！");
        } else if (!RegexUtils.isMobileSimple(ed_regist_phone.getText().toString().trim())) {
            makeText("手机号码不规范！");
        } else if (TextUtils.isEmpty(name)) {
            makeText("请输入姓名");
        } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            makeText("密码不能为空");
        } else if (!pwd.equals(pwd2)) {
            makeText("两次密码输入不一致");
        } else {
            sendCode();
        }

    }

    private void sendCode() {
        // 60000 ms in 1000 ms steps. The countdown starts before the request is sent, so the
        // button is disabled for the full minute even if the request fails.
        MyCount time = new MyCount(60000, 1000);
        time.start();
        ReqParams param = new ReqParams();
        long reqTime = System.currentTimeMillis();
        // The TreeMap holds the same three values as the request parameters, sorted by key (phone,
        // reqTime, type), and generateSign turns it into the sign parameter. Because reqTime is
        // read once, the parameter and the signed value always match.
        TreeMap<String, String> map = new TreeMap<>();
        param.addParam("phone", ed_regist_phone.getText().toString());
        param.addParam("type", "1");
        param.addParam("reqTime", reqTime + "");
        map.put("phone", ed_regist_phone.getText().toString());
        map.put("type", "1");
        map.put("reqTime", reqTime + "");
        param.addParam("sign", com.galladex.smarterlayer.utils.Utils.generateSign(map));
        String url = HttpRequest.BASE_URL.concat(getString(R.string.code));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                super.onSuccess(result);
            }
        });
    }

    /**
     * Countdown bound to the code button: each tick shows the seconds left and keeps the button
     * unclickable, and finishing restores the label and clickability.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_regist_code.setText("获取动态码");
            tv_regist_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down; for example, 59500 ms left shows 59.
            tv_regist_code.setText((millisUntilFinished / 1000) + "秒后重发");
            tv_regist_code.setClickable(false);
        }

    }

    //获取版本信息
    private String getVersionName() {
        // Stays empty if the package lookup throws NameNotFoundException, so the register request
        // then sends an empty appVersion.
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

}
