/*
 * Sets up the app's libraries and push handling once the process starts, and reads and writes the
 * session through one shared-preference key per value. onCreate must finish before anything else
 * here is used. It stores the static context and hands the application to MUtils, on which every
 * getter and setter depends through the private get and set pair. The push handlers then decide,
 * for each incoming or tapped notification, which flag to store or which screen to open.
 */
package com.galladex.smarterlayer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galladex.smarterlayer.activity.LookCommentMessageActivity;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.manage.message.MessageUI;
import com.galladex.smarterlayer.utils.SPUtils;
import com.lidroid.mutils.MUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.simple.eventbus.EventBus;

import java.util.Map;

/**
 * The application and the cache of the logged-in user's session. Every value lives in the MUtils
 * shared preferences (the code also reads "c", "code", "nickname" and "isRemember" there
 * directly), so an object made with new MyApplication() sees the same session. A value never set
 * reads as "". It also sets up the libraries and receives the pushes.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; it holds the Application, so it outlives every activity.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Has to come before any session getter or setter, since get and set go through
        // MUtils.getMUtils().
        MUtils.getMUtils().setApplication(this);
        ARouter.init(this);
        // Search histories are read through Hawk and logs written through Logger on screens that
        // set up neither, and the adapters display images through ImageLoader.
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Pushes: a 养殖 message lights the home page's tip; a tapped notification opens the screen
        // its message names: LoginUI routes "push" after logging in.
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // super runs first so the notification still shows; any other custom value ends
                // there.
                super.dealWithNotificationMessage(context, msg);
                if ("homepage_tip".equals(msg.custom)) {
                    // The flag is stored as the int 1, and the same event is posted under the tag
                    // "homepage_tip", so a screen already open learns of it at once.
                    SPUtils.put(context, "homepage_tip", 1);
                    EventBus.getDefault().post(true, "homepage_tip");
                }
            }
        });
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Intent intent = new Intent(context, LoginUI.class).putExtra("push", msg.custom);
                // Every push extra is copied as a string, so the target screen can read each one
                // under its own key.
                for (Map.Entry<String, String> extra : msg.extra.entrySet()) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
                // Example: custom "to_vet_diagnose" with extra id "12" first puts the string "12"
                // under "id" in the loop, then this line replaces it with the int 12; a missing or
                // non-numeric id throws NumberFormatException and nothing opens.
                if ("to_vet_diagnose".equals(msg.custom)) {
                    // LoginUI reads this question's id as an int.
                    intent.putExtra("id", Integer.parseInt(msg.extra.get("id")));
                } else if ("to_comment_msg".equals(msg.custom)) {
                    // setClass swaps the target but keeps all extras, "push" included; push_msg_id
                    // is parsed to an int the same way.
                    intent.setClass(context, LookCommentMessageActivity.class)
                            .putExtra("push_msg_id", Integer.parseInt(msg.extra.get("push_msg_id")));
                } else if ("homepage_tip".equals(msg.custom)) {
                    intent.setClass(context, MessageUI.class);
                }
                // Starting an activity from a context that is not an activity needs
                // FLAG_ACTIVITY_NEW_TASK; any other custom value opens LoginUI.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /**
     * Each key string here must match the one other code reads or writes directly, or the two
     * sides see different values.
     */
    private String get(String key) {
        return MUtils.getMUtils().getShared(key);
    }

    /**
     * Stores text only; callers turn numbers into strings before calling a setter.
     */
    private void set(String key, String value) {
        MUtils.getMUtils().setShared(key, value);
    }

    /**
     * The session token; "" when nobody is logged in.
     */
    public String getC() {
        return get("c");
    }

    public void setC(String c) {
        set("c", c);
    }

    public String getCode() {
        return get("code");
    }

    public void setCode(String code) {
        set("code", code);
    }

    public String getNickname() {
        return get("nickname");
    }

    public void setNickname(String nickname) {
        set("nickname", nickname);
    }

    /**
     * This class has no getter for this key; it is only written here.
     */
    public void setIsRemember(String isRemember) {
        set("isRemember", isRemember);
    }

    public String getUserName() {
        return get("userName");
    }

    public void setUserName(String userName) {
        set("userName", userName);
    }

    public String getUserType() {
        return get("userType");
    }

    public void setUserType(String userType) {
        set("userType", userType);
    }

    /**
     * "isVeter" for a vet's session, "" otherwise.
     */
    public String getIsVeter() {
        return get("isVeter");
    }

    public void setIsVeter(String isVeter) {
        set("isVeter", isVeter);
    }

    public String getHeadImg() {
        return get("headImg");
    }

    public void setHeadImg(String headImg) {
        set("headImg", headImg);
    }

    public String getPhone() {
        return get("phone");
    }

    public void setPhone(String phone) {
        set("phone", phone);
    }

    public String getPhoneStr() {
        return get("phoneStr");
    }

    public void setPhoneStr(String phoneStr) {
        set("phoneStr", phoneStr);
    }

    public String getPWD() {
        return get("pwd");
    }

    public void setPWD(String pwd) {
        set("pwd", pwd);
    }

    public String getNeteaseImToken() {
        return get("neteaseImToken");
    }

    public void setNeteaseImToken(String neteaseImToken) {
        set("neteaseImToken", neteaseImToken);
    }

    /**
     * From here on each setter has no matching getter and writes under a key spelled like its
     * method, e.g. setProvinceId writes "provinceId".
     */
    public void setFlag(String flag) {
        set("flag", flag);
    }

    public void setName(String name) {
        set("name", name);
    }

    /**
     * The key is "manger", spelled as the method is.
     */
    public void setManger(String manger) {
        set("manger", manger);
    }

    public void setType(String type) {
        set("type", type);
    }

    public void setEquipment(String equipment) {
        set("equipment", equipment);
    }

    public void setTrade(String trade) {
        set("trade", trade);
    }

    public void setTradeStr(String tradeStr) {
        set("tradeStr", tradeStr);
    }

    public void setYear(String year) {
        set("year", year);
    }

    public void setMonth(String month) {
        set("month", month);
    }

    /**
     * A place name and its id are stored under separate keys, so a caller changing one must set
     * the other too.
     */
    public void setProvince(String province) {
        set("province", province);
    }

    public void setProvinceId(String provinceId) {
        set("provinceId", provinceId);
    }

    public void setCity(String city) {
        set("city", city);
    }

    public void setCityId(String cityId) {
        set("cityId", cityId);
    }

    public void setCounty(String county) {
        set("county", county);
    }

    public void setCountyId(String countyId) {
        set("countyId", countyId);
    }

    public void setAddress(String address) {
        set("address", address);
    }
}
