/*
 * Drives the sign-in screen: it restores saved credentials and the remember and auto-login
 * checkboxes, checks the phone and password, and posts them with device name, app version and push
 * registration id to the login endpoint. Edits to both fields are mirrored into the application
 * object, which the success callback then fills with the returned profile. On success it binds the
 * user's code as a push alias, refreshes the launcher badge and saves the remember and auto-login
 * choices, where "0" means on and "1" means off. It then routes by user type and by any push tag
 * in the launching intent, and uses EventBus to send login_back and login_ok and to receive
 * regist_ok.
 */
package com.galladex.smarterlayer.ui.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.FarmerQuestionDetailActivity;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.TopicMessageActivity;
import com.galladex.smarterlayer.activity.VetActivity;
import com.galladex.smarterlayer.activity.VetQuestionDetailActivity;
import com.galladex.smarterlayer.beans.CustomerinfoBean;
import com.galladex.smarterlayer.beans.UserBean;
import com.galladex.smarterlayer.beans.UserinfoBean;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.WebUI;
import com.galladex.smarterlayer.utils.RegexUtils;
import com.galladex.smarterlayer.utils.SPUtils;
import com.galladex.smarterlayer.utils.ToastUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The xUtils ContentView annotation binds the layout and the ViewInject fields below, and the
 * Route path makes the screen reachable through ARouter, whose field injection runs in
 * setControlBasis.
 */
@ContentView(R.layout.login)
@Route(path = "/smarterlayer/ui/login/LoginUI")
public class LoginUI extends BaseUI {

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.ed_login_phone)
    private EditText ed_login_phone;

    @ViewInject(R.id.ed_login_pwd)
    private EditText ed_login_pwd;

    @ViewInject(R.id.cb_remember)
    private CheckBox cb_remember;

    @ViewInject(R.id.cb_auto_login)
    private CheckBox mAutoLoginCb;

    /**
     * Read from the "type" extra; the value "exit" makes a non-type-3/4 login clear the activity
     * stack and reopen MainActivity instead of just finishing.
     */
    private String intentType;

    private boolean isVet;

    /**
     * 是否记住密码
     */
    private String isRemember;

    /**
     * 是否自动登陆
     */
    private String isAutoLogin;

    /**
     * Mirrors the auto-login checkbox through its listener so the asynchronous success callback
     * can read the choice later.
     */
    private boolean isAutoLoginCheck;

    /**
     * Mirrors the remember checkbox; set by both checkbox listeners and read when the login
     * succeeds.
     */
    private boolean isRememberCheck;

    PushAgent mPushAgent;

    /**
     * True when the "time_out" extra was passed; it hides the back button, makes back() reopen
     * MainActivity, and makes a successful non-type-3/4 login clear the stack.
     */
    private boolean autoLoginFlag;//是否因为超时

    @Override
    protected void back() {
        // Leaving after a timeout turns stored auto-login off ("1"), so the next launch does not
        // log in again by itself, and returns to MainActivity.
        if (autoLoginFlag) {
            MUtils.getMUtils().setShared("auto_login", "1");
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        }
        // Posts false under "login_back" so subscribers learn the screen closed without a login.
        EventBus.getDefault().post(false, "login_back");
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("登录");
        ARouter.getInstance().inject(this);
        // Registration is needed for registerOkEvnet to receive the "regist_ok" event.
        EventBus.getDefault().register(this);

        intentType = getIntent().getStringExtra("type");
        isRemember = MUtils.getMUtils().getShared("isRemember");
        isAutoLogin = MUtils.getMUtils().getShared("auto_login");
        // All four values are read before the listeners and restores below, because the restore
        // logic branches on them.
        autoLoginFlag = getIntent().getBooleanExtra("time_out", false);

        if (autoLoginFlag) {
            back.setVisibility(View.GONE);
        }

        //设置监听
        mAutoLoginCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning auto-login on forces remember on, because auto-login needs the stored
                // password; turning it off leaves remember as it is.
                if (b) {
                    isRememberCheck = cb_remember.isChecked();
                    if (!isRememberCheck) {
                        cb_remember.setChecked(true);
                    }
                    isAutoLoginCheck = true;
                } else {
                    isAutoLoginCheck = false;
                }
            }
        });

        cb_remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking remember while auto-login is on shows a toast and re-checks the box,
                // so the two boxes stay consistent on screen.
                if (!b) {
                    if (isAutoLoginCheck) {
                        ToastUtils.show(LoginUI.this, getString(R.string.自动登录必须记住密码哦));
                        cb_remember.setChecked(true);
                    }
                    isRememberCheck = false;
                } else {
                    isRememberCheck = true;
                }
            }
        });

        //实现文本框监听事件
        ed_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit writes the trimmed phone into the application object, so the restore
                // at startup and any later reads see the latest typed value.
                application.setPhone(ed_login_phone.getText().toString().trim());
            }
        });
        ed_login_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same mirroring for the password; the setText calls in the restore block below
                // also pass through here.
                application.setPWD(ed_login_pwd.getText().toString().trim());
            }
        });

        // "0" means remember: the saved phone and password are put back into the fields. Any other
        // value, including unset or empty, clears both fields and unchecks the box.
        if (!TextUtils.isEmpty(isRemember) && isRemember.equals("0")) {
            ed_login_phone.setText(application.getPhone());
            ed_login_pwd.setText(application.getPWD());
            cb_remember.setChecked(true);
        } else {
            ed_login_phone.setText("");
            ed_login_pwd.setText("");
            cb_remember.setChecked(false);
        }

        // A stored auto_login of "0" starts a login at once with the restored fields. The request
        // is asynchronous, so the checkbox state set on the next line is already in place when the
        // result arrives.
        if (!TextUtils.isEmpty(isAutoLogin) && isAutoLogin.equals("0")) {
            sendLogin();
        }
        // Example: unset auto_login gives !"1".equals(null) = true, so the box is checked; "0"
        // also checks it; only "1" leaves it unchecked. Checking it also forces remember on
        // through the listener.
        mAutoLoginCb.setChecked(!"1".equals(isAutoLogin));
    }

    @Override
    protected void prepareData() {
        // A non-empty value from getC, which a successful login stores, sends the user straight on
        // to MainActivity.
        if (!TextUtils.isEmpty(application.getC())) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        }

    }

    @OnClick(R.id.forget)
    private void toForget(View v) {
        Intent intent = new Intent(getActivity(), ForgetPwdUI.class);
        startActivity(intent);
    }

    @OnClick(R.id.login)
    private void login(View v) {
        sendLogin();
    }

    String phone;

    /**
     * Shared by the login button and the startup auto-login; it validates locally first and sends
     * the request only when both checks pass.
     */
    private void sendLogin() {
        // The push agent is fetched on every attempt because the success callback and both alias
        // helpers use this field.
        mPushAgent = PushAgent.getInstance(this);
        phone = ed_login_phone.getText().toString();
        String pwd = ed_login_pwd.getText().toString();
        // An empty phone and one that fails RegexUtils.isMobileSimple show the same message; the
        // password is checked only after the phone passes.
        if (TextUtils.isEmpty(phone)) {
            makeText("手机号不正确");
        } else {
            if (!RegexUtils.isMobileSimple(phone)) {
                makeText("手机号不正确");
            } else if (TextUtils.isEmpty(pwd)) {
                makeText("请输入密码");
            } else {
                ToastUtils.show(this, "正在登录...");
                ReqParams param = new ReqParams();
                param.addParam("phone", phone);
                param.addParam("password", pwd);
                // The device label is "Android-" followed by whatever GetDeviceName returns.
                param.addParam("loginDevice", "Android-" + GetDeviceName());
                param.addParam("appVersion", getVersionName());
                // The push registration id goes with the credentials as "token"; it may be empty
                // if push registration has not finished yet.
                param.addParam("token", mPushAgent.getRegistrationId());
                // The endpoint is BASE_URL with the path from the login string resource appended.
                String url_login = HttpRequest.BASE_URL.concat(getString(R.string.login));
                NetUtils.getNetUtils().send(url_login, param, new
                        HttpBack<UserBean>() {
                            @Override
                            public void onSuccess(UserBean userBean) {
                                final UserinfoBean userinfo = userBean.getUserinfo();
                                ToastUtils.show(LoginUI.this, "登录成功");

                                // Resets the push library's notification count setting once the
                                // user is logged in.
                                mPushAgent.setDisplayNotificationNumber(0);

                                // If push is already enabled, the alias is bound at once.
                                // Otherwise push is enabled first, and the alias is bound only in
                                // that callback's success branch; on failure only a log entry is
                                // written.
                                if (mPushAgent.isPushCheck()) {
                                    Log.d("112233", "enable");
                                    mPushAgent.onAppStart();
                                    startPush(userinfo);
                                } else {
                                    Log.d("112233", "no enable");
                                    mPushAgent.enable(new IUmengCallback() {

                                        @Override
                                        public void onSuccess() {

                                            mPushAgent.onAppStart();
                                            startEnablePush(userinfo);
                                        }

                                        @Override
                                        public void onFailure(String s, String s1) {
                                            Log.d("112233", s);
                                            Log.d("112233", s1);
                                        }
                                    });
                                }

                                // The remember choice goes into the application object as "0"
                                // (remember) or "1" (forget), matching the values the restore
                                // block checks at startup.
                                if (isRememberCheck) {
                                    application.setIsRemember("0");
                                } else {
                                    application.setIsRemember("1");
                                }

                                // Auto-login is saved in shared preferences with the same "0"/"1"
                                // convention that setControlBasis reads on the next launch.
                                if (isAutoLoginCheck) {
                                    MUtils.getMUtils().setShared("auto_login", "0");
                                } else {
                                    MUtils.getMUtils().setShared("auto_login", "1");
                                }
                                // A non-empty "push" extra means the screen was opened from a
                                // notification, so that notification's target is opened after
                                // login.
                                String tag = getIntent().getStringExtra("push");
                                // User types "3" and "4" take this branch: the profile is saved
                                // without customer details, setIsVeter is set, and VetActivity is
                                // the default destination.
                                if (userinfo.getUserType().equals("3") || userinfo.getUserType().equals("4")) {
                                    String c = userinfo.getC();
                                    String userName = userinfo.getUserName();
                                    String phoneStr = userinfo.getPhoneStr();
                                    String headImg = userinfo.getHeadImg();
                                    String phone = userinfo.getPhone();
                                    application.setPhone(phone);
                                    // setC must come before getBadge, because getBadge sends
                                    // application.getC() with its request.
                                    application.setC(c);

                                    getBadge();
                                    application.setUserName(userName);
                                    application.setUserType(userinfo.getUserType());
                                    application.setPhoneStr(phoneStr);
                                    application.setPhone(phone);
                                    application.setHeadImg(headImg);
                                    application.setIsVeter("isVeter");
                                    application.setCode(userinfo.getCode());
                                    application.setPWD(pwd);
                                    application.setNeteaseImToken(userinfo.getNeteaseImToken());
                                    Log.e("查看im登陆数据1", "accid:" + userinfo.getCode());
                                    // In both cases, popAllActivity runs after startActivity, so
                                    // the new screen is the one left on top.
                                    if (!TextUtils.isEmpty(tag)) {
                                        fromPush(tag);
                                        UIManager.getInstance().popAllActivity();
                                    } else {
                                        Intent intent = new Intent(getActivity(), VetActivity.class);
                                        intent.putExtra("isVeterinarianPart", true);
                                        startActivity(intent);
                                        UIManager.getInstance().popAllActivity();
                                    }
                                } else {
                                    // All other user types clear the setIsVeter marker and also
                                    // store the customer details (farm, address, region ids and
                                    // names) returned in getCustomerinfo.
                                    application.setIsVeter("");
                                    CustomerinfoBean customerinfoBean = userBean.getCustomerinfo();
                                    String c = userinfo.getC();
                                    String userName = userinfo.getUserName();
                                    String phoneStr = userinfo.getPhoneStr();
                                    String headImg = userinfo.getHeadImg();
                                    String phone = userinfo.getPhone();
                                    String nickname = userinfo.getNickname();
                                    String trade = userinfo.getTrade();
                                    String tradeStr = userinfo.getTradeStr();
                                    application.setPhone(phone);
                                    application.setC(c);

                                    getBadge();
                                    application.setUserName(userName);
                                    application.setPhoneStr(phoneStr);
                                    application.setPhone(phone);
                                    application.setNickname(nickname);
                                    application.setTrade(trade);
                                    application.setTradeStr(tradeStr);
                                    application.setHeadImg(headImg);
                                    application.setManger(customerinfoBean.getManger());
                                    application.setName(customerinfoBean.getName());
                                    application.setAddress(customerinfoBean.getAddress());
                                    application.setType(customerinfoBean.getType());
                                    application.setEquipment(customerinfoBean.getEquipment());
                                    application.setProvince(customerinfoBean.getProvinceStr());
                                    application.setProvinceId(customerinfoBean.getProvince());
                                    application.setCity(customerinfoBean.getCityStr());
                                    application.setCityId(customerinfoBean.getCity());
                                    application.setCounty(customerinfoBean.getCountyStr());
                                    application.setCountyId(customerinfoBean.getCounty());
                                    application.setYear(customerinfoBean.getYear());
                                    application.setMonth(customerinfoBean.getMonth());
                                    application.setCode(userinfo.getCode());
                                    application.setUserType(userinfo.getUserType());
                                    application.setFlag("true");
                                    application.setPWD(pwd);
                                    application.setNeteaseImToken(userinfo.getNeteaseImToken());
                                    Log.e("查看im登陆数据2", "accid:" + userinfo.getCode());
                                    // Only this branch posts true under "login_ok"; the type-3/4
                                    // branch moves to VetActivity without posting it.
                                    EventBus.getDefault().post(true, "login_ok");
                                    if (!TextUtils.isEmpty(tag)) {
                                        fromPush(tag);
                                    } else if ("exit".equals(intentType) || autoLoginFlag) {
                                        UIManager.getInstance().popAllActivity();
                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                        startActivity(intent);
                                    } else {
                                        finish();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(String tag, String msg) {
                                // Server-side failures show the server's message; no stored flags
                                // change.
                                makeText(msg);
                            }
                        });
            }
        }
    }

    /**
     * Keeps one push alias per device: the last bound code is kept under "old_alias", and a
     * different code replaces it.
     */
    private void startPush(UserinfoBean userinfo) {
        Log.d("112233", userinfo.getCode());
        // An unset "old_alias" returns the default "", which takes the plain add branch below.
        String oldCode = (String) SPUtils.get(this, "old_alias", "");
        if (!TextUtils.isEmpty(oldCode)) {
            if (!oldCode.equals(userinfo.getCode())) {
                try {
                    // The old alias is removed before the new one is set. An exception here is
                    // only printed, so setting the new alias still goes ahead.
                    mPushAgent.deleteAlias(oldCode, "SmarterLayer", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            Log.d("112233", "enable delete");
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPushAgent.setAlias(userinfo.getCode(), "SmarterLayer", (isSuccess, message) -> Log.d("112233", "enable add"));
            } else {
                Log.d("112233", "enable else add");
                mPushAgent.setAlias(userinfo.getCode(), "SmarterLayer", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.d("112233", "enable else add");
                    }
                });
            }
        } else {
            mPushAgent.setAlias(userinfo.getCode(), "SmarterLayer", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    Log.d("112233", "enable else add");
                }
            });
        }
        // Saved however the asynchronous alias calls turn out, so the next login compares against
        // this code.
        SPUtils.put(this, "old_alias", userinfo.getCode());
    }

    /**
     * Used when push had to be enabled first. It uses the same "old_alias" bookkeeping as
     * startPush and is called from the enable callback.
     */
    private void startEnablePush(UserinfoBean userinfo) {
        Log.d("112233", userinfo.getCode());
        String oldCode = (String) SPUtils.get(this, "old_alias", "");
        if (!TextUtils.isEmpty(oldCode)) {
            if (!oldCode.equals(userinfo.getCode())) {
                try {
                    mPushAgent.deleteAlias(oldCode, "SmarterLayer", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            Log.d("112233", "no enable delete");
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPushAgent.setAlias(userinfo.getCode(), "SmarterLayer", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.d("112233", "no enable add");
                    }
                });
            }
        } else {
            mPushAgent.setAlias(userinfo.getCode(), "SmarterLayer", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    Log.d("112233", "no enable else add");
                }
            });
        }
        SPUtils.put(this, "old_alias", userinfo.getCode());
    }


    @OnClick(R.id.regist)
    private void toRegist(View v) {
        Intent intent = new Intent(getActivity(), RegistUI.class);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 获取当前版本值
     *
     * @return
     */
    private String getVersionName() {
        // Stays "" if the package lookup fails, so the appVersion parameter is sent empty instead
        // of the login being stopped.
        String versionName = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packInfo = null;
            packInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void fromPush(String tag) {
        Intent intent = new Intent();
        // The tag picks the target screen, and the extras it needs are copied from this activity's
        // own intent.
        switch (tag) {
            case "to_vet_diagnose"://兽医抢诊断的推送
                intent.setClass(this, VetQuestionDetailActivity.class);
                // This case reads "id" as an int with -1 as the default, while
                // "to_diagnose_record" reads the same key as a String, so the sender must use the
                // matching type.
                int id = getIntent().getIntExtra("id", -1);
                intent.putExtra("id", id);
                Log.d("112233", "login Vet");
                break;
            case "to_diagnose_record"://诊断记录
                Log.d("112233", "login to_diagnose_record");
                intent.setClass(this, FarmerQuestionDetailActivity.class);
                String dId = getIntent().getStringExtra("id");
                intent.putExtra("id", dId);
                break;
            case "to_news"://咨询
                intent.setClass(this, WebUI.class);
                String url = getIntent().getStringExtra("url");
                String url1 = getIntent().getStringExtra("url1");
                String shareImageUrl = getIntent().getStringExtra("share_imageurl");
                String share_title = getIntent().getStringExtra("share_title");
                String title = getIntent().getStringExtra("title");
                intent.putExtra("url", url);
                intent.putExtra("url1", url1);
                intent.putExtra("share_imageurl", shareImageUrl);
                intent.putExtra("share_title", share_title);
                intent.putExtra("title", title);
                break;
            case "to_topic_reply":
                intent.setClass(this, TopicMessageActivity.class);
                break;
            default:
                break;
        }
        // The target opens and the login screen finishes in every case, including unknown tags.
        startActivity(intent);
        finish();
    }

    /**
     * 完成数量显示
     */
    private void getBadge() {
        // The request runs on the io scheduler and the result is delivered on the main thread;
        // errors and completion are ignored, so a failed request leaves the badge as it was.
        HttpRequest.getZhdjApi().getBadge(application.getC())
                .subscribeOn(Schedulers.io())    //异步在io线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        // A count of 0 removes the launcher badge; any other count is shown as the
                        // badge number.
                        if (zhdjStringData.getMessageCount() == 0) {
                            ShortcutBadger.removeCount(LoginUI.this);
                        } else {
                            ShortcutBadger.applyCount(LoginUI.this, zhdjStringData.getMessageCount());
                        }
                    }
                });
    }

    /**
     * Finishes the login screen when a successful registration posts "regist_ok".
     */
    @Subscriber(tag = "regist_ok")
    private void registerOkEvnet(boolean ok) {
        finish();
    }
}
