/** Stand-in for the app's server (not available): accounts, sessions, SMS codes, badges and regions. */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

class UserApi {
    private final Store store;
    private final Random random = new Random();

    UserApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/user/login.json", this::login);
        r.put("/user/register.json", this::register);
        r.put("/sms/send.json", this::sendCode);
        r.put("/sms/validate.json", this::validate);
        r.put("/user/resetPassword.json", this::resetPassword);
        r.put("/user/isTimeOut.json", this::isTimeOut);
        r.put("/user/setLocation.json", this::setLocation);
        r.put("/chicken/homepage.json", this::homepage);
        r.put("/user/getAllPccList.json", this::regions);
        r.put("/user/changePassword.json", this::changePassword);
        r.put("/user/updateName.json", this::updateName);
        r.put("/user/checkPhoneCode.json", this::checkPhoneCode);
        r.put("/user/checkPassword.json", this::checkPassword);
        r.put("/user/changePhone.json", this::changePhone);
    }

    /** changepassword: oldPassword must match; the new one replaces it and the sessions end. */
    private Object changePassword(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (!u.password.equals(call.get("oldPassword"))) {
            return Reply.fail("旧密码错误");
        }
        if (!call.has("password")) {
            return Reply.fail("请输入新密码");
        }
        u.password = call.get("password");
        store.endSessions(u);
        return Reply.ok("密码修改成功");
    }

    /** userinfo: the user's name. */
    private Object updateName(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        u.userName = call.get("userName");
        return Reply.ok("修改成功");
    }

    /** phonecode: the change-phone code (type 4) sent to the user's phone, kept for changePhone. */
    private Object checkPhoneCode(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (!call.get("code").equals(store.smsCodes.get(u.phone + "/4"))) {
            return Reply.fail("验证码错误");
        }
        return Reply.ok("验证成功");
    }

    /** phonepassword: the user's password. */
    private Object checkPassword(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (!u.password.equals(call.get("password"))) {
            return Reply.fail("密码错误");
        }
        return Reply.ok("验证成功");
    }

    /** phonesave: oldpwd or oldcode (type 4) proves the user; code (type 3) the new phone. */
    private Object changePhone(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        boolean proved = call.has("oldpwd") ? u.password.equals(call.get("oldpwd"))
                : call.has("oldcode") && call.get("oldcode").equals(store.smsCodes.get(u.phone + "/4"));
        if (!proved) {
            return Reply.fail(call.has("oldpwd") ? "密码错误" : "原手机号验证码错误");
        }
        String phone = call.get("phone");
        if (store.userByPhone(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!checkCode(phone, "3", call.get("code"))) {
            return Reply.fail("验证码错误");
        }
        store.smsCodes.remove(u.phone + "/4");
        u.phone = phone;
        return Reply.ok("手机号修改成功");
    }

    /** login: phone and password; a new session token replaces the user's previous one. */
    private Object login(Call call) {
        Store.User u = store.userByPhone(call.get("phone"));
        if (u == null) {
            return Reply.fail("该手机号尚未注册");
        }
        if (!u.password.equals(call.get("password"))) {
            return Reply.fail("密码错误");
        }
        store.login(u);
        return Reply.ok(userBean(u));
    }

    /** register: a farm owner with the SMS code of type 1; signed in at once. */
    private Object register(Call call) {
        String phone = call.get("phone");
        if (store.userByPhone(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!checkCode(phone, "1", call.get("code"))) {
            return Reply.fail("验证码错误");
        }
        Store.User u = new Store.User();
        u.code = store.newCode("U");
        u.phone = phone;
        u.password = call.get("password");
        u.userType = "1";
        u.userName = call.get("manger");
        u.headImg = "";
        u.customerinfo = new Store.Customer();
        u.customerinfo.manger = u.userName;
        u.customerinfo.name = u.userName;
        store.users.add(u);
        store.login(u);
        return Reply.ok(userBean(u));
    }

    /**
     * code: texts a 6-digit code. type 1 register and 3 new phone need an unknown number, 2 forgot
     * password and 4 change phone a registered one.
     */
    private Object sendCode(Call call) {
        String phone = call.get("phone");
        String type = call.get("type");
        boolean known = store.userByPhone(phone) != null;
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("手机号不正确");
        }
        if (known && ("1".equals(type) || "3".equals(type))) {
            return Reply.fail("该手机号已注册");
        }
        if (!known && ("2".equals(type) || "4".equals(type))) {
            return Reply.fail("该手机号尚未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(phone + "/" + type, code);
        store.smsSent.add(phone + " " + code);
        System.out.println("[sms] " + phone + ": 您的验证码是" + code);
        return Reply.ok("发送成功");
    }

    /** /sms/validate.json (Retrofit): checks a forgot-password code without using it up. */
    private Object validate(Call call) {
        if (call.get("code").equals(store.smsCodes.get(call.get("phone") + "/2"))) {
            return Reply.ok("验证成功");
        }
        return Reply.error("验证码错误", "");
    }

    /** password: sets a new password with the forgot-password code; old sessions end. */
    private Object resetPassword(Call call) {
        Store.User u = store.userByPhone(call.get("phone"));
        if (u == null) {
            return Reply.fail("该手机号尚未注册");
        }
        if (!checkCode(u.phone, "2", call.get("code"))) {
            return Reply.fail("验证码错误");
        }
        u.password = call.get("password");
        store.endSessions(u);
        return Reply.ok(Reply.map("userinfo", Reply.map("phone", u.phone, "phoneStr", phoneStr(u.phone))));
    }

    /** isTimeOut: success means the session has expired, failure that it is still valid. */
    private Object isTimeOut(Call call) {
        if (store.sessionUser(call.token(), true) == null) {
            return Reply.ok("登录已超时");
        }
        return Reply.fail("登录未超时");
    }

    /** /user/setLocation.json (Retrofit): the farm's region (adcodes) and street address. */
    private Object setLocation(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", "");
        }
        Store.Customer c = u.customerinfo;
        c.province = call.get("province");
        c.provinceStr = store.areaName(c.province);
        c.city = call.get("city");
        c.cityStr = store.areaName(c.city);
        c.county = call.get("county");
        c.countyStr = store.areaName(c.county);
        c.address = call.get("address");
        return Reply.ok("设置成功");
    }

    /**
     * /chicken/homepage.json (Retrofit, getBadge and getWarnnumber): the user's unread messages,
     * all of them as messageCount and by kind in data.
     */
    private Object homepage(Call call) {
        Store.User u = call.user();
        int total = 0;
        int zhenduan = 0;
        int pinglun = 0;
        int huati = 0;
        for (Store.Message m : store.messages) {
            if (u != null && m.userCode.equals(u.code) && m.isRead == 0) {
                total++;
                if ("5".equals(m.type)) {
                    zhenduan++;
                } else if ("7".equals(m.type)) {
                    pinglun++;
                } else if ("20".equals(m.type) || "21".equals(m.type)) {
                    huati++;
                }
            }
        }
        Map<String, Object> reply = Reply.ok(Reply.map("huati", huati, "zhenduan", zhenduan,
                "yangzhi", total - zhenduan - pinglun - huati, "pinglun", pinglun));
        reply.put("messageCount", total);
        return reply;
    }

    /** /user/getAllPccList.json (Retrofit): the provinces with their cities and counties. */
    private Object regions(Call call) {
        List<Object> provinces = new ArrayList<>();
        for (Store.Area p : store.children("0")) {
            List<Object> cities = new ArrayList<>();
            for (Store.Area c : store.children(p.id)) {
                List<Object> counties = new ArrayList<>();
                for (Store.Area d : store.children(c.id)) {
                    counties.add(Reply.map("id", d.id, "name", d.name));
                }
                cities.add(Reply.map("id", c.id, "name", c.name, "countyList", counties));
            }
            provinces.add(Reply.map("id", p.id, "name", p.name, "cityList", cities));
        }
        return Reply.ok(provinces);
    }

    /** A code matches the last one sent for the phone and purpose; it can be used once. */
    private boolean checkCode(String phone, String type, String code) {
        String key = phone + "/" + type;
        if (code.isEmpty() || !code.equals(store.smsCodes.get(key))) {
            return false;
        }
        store.smsCodes.remove(key);
        return true;
    }

    /** UserBean: userinfo with the session token c, and the farm owner's customerinfo. */
    private Map<String, Object> userBean(Store.User u) {
        Store.User owner = store.user(store.ownerCode(u));
        return Reply.map("userinfo", Reply.map("c", u.token, "code", u.code, "userName", u.userName,
                "phone", u.phone, "phoneStr", phoneStr(u.phone), "headImg", u.headImg,
                "userType", u.userType, "nickname", u.nickname, "trade", u.trade,
                "tradeStr", u.tradeStr, "neteaseImToken", u.neteaseImToken),
                "customerinfo", owner.customerinfo);
    }

    static String phoneStr(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
