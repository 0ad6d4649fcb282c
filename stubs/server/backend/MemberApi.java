/** Stand-in for the app's server (not available): member profiles, feedback, pages and the app's package. */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MemberApi {
    private final Store store;

    MemberApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/getCustomerInfo.json", this::customerInfo);
        r.put("/user/saveMemberInfo.json", this::saveMemberInfo);
        r.put("/user/headImg.json", this::headImg);
        r.put("/area/province.json", call -> areas("0"));
        r.put("/area/city.json", call -> areas(call.get("provinceId")));
        r.put("/area/county.json", call -> areas(call.get("cityId")));
        r.put("/customer/basic.json", this::basic);
        r.put("/customer/saveBasic.json", this::saveBasic);
        r.put("/feedback/save.json", this::feedback);
        r.put("/client/company.html", this::page);
        r.put("/client/agreement.html", this::page);
        r.put("/app/", this::apk);
    }

    /** getUserInfo: the user's own fields, the farm owner's customerinfo and the trade types. */
    private Object customerInfo(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> trades = new ArrayList<>();
        for (Store.Parameter p : store.parameters) {
            if (p.name.equals("trade")) {
                trades.add(Reply.map("id", p.code, "tradeType", p.caption));
            }
        }
        return Reply.ok(Reply.map("userinfo", Reply.map("userName", u.userName, "nickname", u.nickname,
                "headImg", u.headImg, "phoneStr", UserApi.phoneStr(u.phone), "userType", u.userType,
                "trade", u.trade, "tradeStr", u.tradeStr, "year", u.year, "month", u.month),
                "customerinfo", customer(u), "tradeTypes", trades));
    }

    /**
     * setsaveMemberInfo: name, nickname, avatar, trade and years of the user; the farm's fields
     * too unless they are left out (a staff member, userType 2, sends none).
     */
    private Object saveMemberInfo(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (!call.has("userName")) {
            return Reply.fail("姓名不能为空");
        }
        if (!call.has("nickname")) {
            return Reply.fail("昵称不能为空");
        }
        if (call.get("nickname").length() > 6) {
            return Reply.fail("昵称不能超出6个字符");
        }
        boolean farm = !"2".equals(u.userType);
        if (farm) {
            String error = checkFarm(call, "养殖户名称不能为空", "负责人不能为空", "详细地址不能为空");
            if (error != null) {
                return Reply.fail(error);
            }
        }
        u.userName = call.get("userName");
        u.nickname = call.get("nickname");
        if (call.has("userHeadImg")) {
            u.headImg = call.get("userHeadImg");
        }
        if (call.has("trade")) {
            u.trade = call.get("trade");
            u.tradeStr = store.caption("trade", u.trade);
        }
        u.year = digits(call.get("year"));
        u.month = digits(call.get("month"));
        if (farm) {
            Store.Customer c = customer(u);
            fill(call, c);
            if (call.has("type")) {
                c.type = call.get("type");
            }
        }
        return Reply.ok("保存成功");
    }

    /** headImg: the picture "headImgs" becomes the user's avatar, answered as {headImg: url}. */
    private Object headImg(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (!call.files.containsKey("headImgs")) {
            return Reply.fail("请选择图片");
        }
        u.headImg = FileApi.save(call, call.files.get("headImgs"), ".jpg");
        return Reply.ok(Reply.map("headImg", u.headImg));
    }

    /** province / city / county: the regions below a parent as [{id, name}]. */
    private Object areas(String parentId) {
        List<Object> list = new ArrayList<>();
        for (Store.Area a : store.children(parentId)) {
            list.add(Reply.map("id", a.id, "name", a.name));
        }
        return Reply.ok(list);
    }

    /** basic_data: the farm's data as {customerinfo: {customerinfo: ...}}. */
    private Object basic(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        return Reply.ok(Reply.map("customerinfo", Reply.map("customerinfo", customer(u))));
    }

    /** basic: the owner's farm data (name, region, address, manager, years, scale "type", equipment). */
    private Object saveBasic(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (!u.code.equals(store.ownerCode(u))) {
            return Reply.fail("只有场主可以修改养殖户资料");
        }
        String error = checkFarm(call, "请输入养殖户名称", "请输入负责人", "请输入详细地址(镇/乡,村)");
        if (error != null) {
            return Reply.fail(error);
        }
        if (call.getInt("type", 0) <= 0) {
            return Reply.fail("饲养规模必须大于0");
        }
        Store.Customer c = customer(u);
        fill(call, c);
        c.type = call.get("type");
        c.equipment = call.get("equipment");
        c.year = digits(call.get("year"));
        c.month = digits(call.get("month"));
        return Reply.ok("保存成功");
    }

    /** evaluation: the user's feedback text. */
    private Object feedback(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (!call.has("content")) {
            return Reply.fail("请描述您的问题！");
        }
        Store.Feedback f = new Store.Feedback();
        f.userCode = u.code;
        f.content = call.get("content");
        store.feedbacks.add(f);
        return Reply.ok("感谢您的反馈");
    }

    /** company?type=1/2/3 and queryAgreement: the page of that name and type as HTML. */
    private Object page(Call call) {
        String path = call.exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        for (Store.Page p : store.pages) {
            if (p.name.equals(name) && (p.type == null || p.type.equals(call.get("type")))) {
                return Reply.page(p.title, p.body);
            }
        }
        return Reply.page("页面不存在", "");
    }

    /** The package a version's url names: a zip whose manifest holds the version's name and number. */
    private Object apk(Call call) throws IOException {
        String path = call.exchange.getRequestURI().getPath();
        for (Store.AppVersion v : store.versions) {
            if (v.url.equals(path)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The archive holds only a text manifest with the version's name and number, not
                // the contents of an Android package, so it cannot be installed as an app.
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                    zip.write(("Version-Name: " + v.versionName + "\nVersion-Code: " + v.versionNum + "\n")
                            .getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                return new Reply.Raw("application/vnd.android.package-archive", bytes.toByteArray());
            }
        }
        return Reply.fail("文件不存在");
    }

    /** The farm's data the user works on: the owner's customerinfo (made on first use). */
    private Store.Customer customer(Store.User u) {
        Store.User owner = store.user(store.ownerCode(u));
        if (owner.customerinfo == null) {
            owner.customerinfo = new Store.Customer();
        }
        return owner.customerinfo;
    }

    private String checkFarm(Call call, String noName, String noManager, String noAddress) {
        if (!call.has("name")) {
            return noName;
        }
        if (!call.has("manger")) {
            return noManager;
        }
        if (store.area(call.get("province")) == null) {
            return "所在省不能为空";
        }
        if (store.area(call.get("city")) == null) {
            return "所在市不能为空";
        }
        if (store.area(call.get("county")) == null) {
            return "所在区县不能为空";
        }
        if (!call.has("address")) {
            return noAddress;
        }
        return null;
    }

    private void fill(Call call, Store.Customer c) {
        c.name = call.get("name");
        c.manger = call.get("manger");
        c.province = call.get("province");
        c.provinceStr = store.areaName(c.province);
        c.city = call.get("city");
        c.cityStr = store.areaName(c.city);
        c.county = call.get("county");
        c.countyStr = store.areaName(c.county);
        c.address = call.get("address");
    }

    /** "2015年" or "3月" as the number alone. */
    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }
}
