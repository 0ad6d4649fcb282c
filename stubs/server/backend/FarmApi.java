/** Stand-in for the app's server (not available): farms, buildings and operation rights. */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FarmApi {
    private final Store store;

    FarmApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/farm/list.json", this::farms);
        r.put("/building/list.json", this::buildings);
        r.put("/farm/listWithBuildings.json", this::farmList);
        r.put("/farm/add.json", this::addFarm);
        r.put("/building/add.json", this::addBuilding);
        r.put("/farm/modify.json", this::renameFarm);
        r.put("/building/modify.json", this::modifyBuilding);
        r.put("/farm/delete.json", this::deleteFarm);
        r.put("/building/status.json", this::buildingStatus);
        r.put("/dayrecord/authority.json", this::authority);
        r.put("/dayrecord/checkauthority.json", this::checkAuthority);
        r.put("/farm.json", this::farmData);
        r.put("/building.json", this::buildingData);
        r.put("/hasAllbuildingsExt.json", this::buildingData);
    }

    /** farm: the farms where the user may do the operation "code", as [{code, name}]. */
    private Object farms(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> list = new ArrayList<>();
        for (Store.Farm f : store.allowedFarms(u, call.get("code"))) {
            list.add(Reply.map("code", f.code, "name", f.name));
        }
        return Reply.ok(list);
    }

    /** building: the buildings of farmCode where the user may do "code", as [{code, name}]. */
    private Object buildings(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> list = new ArrayList<>();
        for (Store.Building b : store.allowed(u, call.get("farmCode"), call.get("code"))) {
            list.add(Reply.map("code", b.code, "name", b.name));
        }
        return Reply.ok(list);
    }

    /** farmlistnew: the owner's farms with their buildings and the staff working in each. */
    private Object farmList(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> list = new ArrayList<>();
        for (Store.Farm f : store.farms) {
            if (f.ownerCode.equals(store.ownerCode(u))) {
                List<Object> buildings = new ArrayList<>();
                for (Store.Building b : store.buildingsOf(f.code)) {
                    buildings.add(Reply.map("code", b.code, "name", b.name, "capacity", "" + b.capacity,
                            "isDel", b.isDel, "users", staff(f.code, b.code)));
                }
                list.add(Reply.map("code", f.code, "name", f.name, "isDel", f.isDel,
                        "users", staff(f.code, null), "buildings", buildings));
            }
        }
        int size = call.getInt("pageSize", 100);
        int from = Math.min(list.size(), (call.getInt("pageNo", 1) - 1) * size);
        return Reply.ok(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** addfarm: a new farm of the owner, answered as FarmBean {code, name}. */
    private Object addFarm(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (u.bossCode != null || !"1".equals(u.userType)) {
            return Reply.fail("只有场主可以添加养殖场");
        }
        if (call.get("name").isEmpty()) {
            return Reply.fail("请输入养殖场名称");
        }
        for (Store.Farm f : store.farms) {
            if (f.ownerCode.equals(u.code) && f.name.equals(call.get("name"))) {
                return Reply.fail("养殖场名称已存在");
            }
        }
        Store.Farm f = new Store.Farm();
        f.code = store.newCode("F");
        f.name = call.get("name");
        f.ownerCode = u.code;
        store.farms.add(f);
        return Reply.ok(Reply.map("code", f.code, "name", f.name));
    }

    /** addbuild: a new building (name, capacity) in one of the owner's farms. */
    private Object addBuilding(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Farm f = ownFarm(u, call.get("farmCode"));
        if (f == null) {
            return Reply.fail("没有该养殖场");
        }
        String error = checkBuilding(f, null, call);
        if (error != null) {
            return Reply.fail(error);
        }
        Store.Building b = new Store.Building();
        b.code = store.newCode("B");
        b.farmCode = f.code;
        b.name = call.get("name");
        b.capacity = call.getInt("capacity", 0);
        store.buildings.add(b);
        return Reply.ok("添加成功");
    }

    /** modify: renames a farm. */
    private Object renameFarm(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Farm f = ownFarm(u, call.get("code"));
        if (f == null) {
            return Reply.fail("没有该养殖场");
        }
        if (call.get("name").isEmpty()) {
            return Reply.fail("请输入养殖场名称");
        }
        f.name = call.get("name");
        return Reply.ok("修改成功");
    }

    /** buildmodify: a building's new name and capacity. */
    private Object modifyBuilding(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Building b = store.building(call.get("code"));
        Store.Farm f = b == null ? null : ownFarm(u, b.farmCode);
        if (f == null) {
            return Reply.fail("没有该栋舍");
        }
        String error = checkBuilding(f, b, call);
        if (error != null) {
            return Reply.fail(error);
        }
        b.name = call.get("name");
        b.capacity = call.getInt("capacity", 0);
        return Reply.ok("修改成功");
    }

    /** delfarm: deletes an empty farm with its buildings and the staff roles on it. */
    private Object deleteFarm(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Farm f = ownFarm(u, call.get("code"));
        if (f == null) {
            return Reply.fail("没有该养殖场");
        }
        for (Store.Building b : store.buildingsOf(f.code)) {
            if (store.stock(b.code) > 0) {
                return Reply.fail("该养殖场还有存栏鸡群，不能删除");
            }
        }
        store.farms.remove(f);
        store.buildings.removeIf(b -> b.farmCode.equals(f.code));
        for (Store.User staff : store.users) {
            staff.roles.removeIf(r -> r.farmCode.equals(f.code));
        }
        return Reply.ok("删除成功");
    }

    /** buildstatus: isDel 1 takes an empty building out of use, 0 puts it back. */
    private Object buildingStatus(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Building b = store.building(call.get("code"));
        if (b == null || ownFarm(u, b.farmCode) == null) {
            return Reply.fail("没有该栋舍");
        }
        if ("1".equals(call.get("isDel")) && store.stock(b.code) > 0) {
            return Reply.fail("该栋舍还有存栏鸡群，不能删除");
        }
        b.isDel = "1".equals(call.get("isDel")) ? "1" : "0";
        return Reply.ok("操作成功");
    }

    /** dayrecord: {msg} "ok" when the user may do "code" somewhere, otherwise why not. */
    private Object authority(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        return Reply.ok(Reply.map("msg", authorityMsg(u, call.get("code"))));
    }

    /** /dayrecord/checkauthority.json (Retrofit): the same answer as dayrecord in data.msg. */
    private Object checkAuthority(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", Reply.map("msg", "登录已超时，请重新登录"));
        }
        return Reply.ok(Reply.map("msg", authorityMsg(u, call.get("code"))));
    }

    /** /farm.json (Retrofit): the user's farms as [{code, name, buildingCount}]. */
    private Object farmData(Call call) {
        Store.User u = call.user();
        List<Object> list = new ArrayList<>();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", list);
        }
        for (Store.Farm f : store.allowedFarms(u, call.get("code"))) {
            list.add(Reply.map("code", f.code, "name", f.name,
                    "buildingCount", store.allowed(u, f.code, call.get("code")).size()));
        }
        return Reply.ok(list);
    }

    /** /building.json and /hasAllbuildingsExt.json (Retrofit): [{code, name}] of farmCode. */
    private Object buildingData(Call call) {
        Store.User u = call.user();
        List<Object> list = new ArrayList<>();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", list);
        }
        for (Store.Building b : store.allowed(u, call.get("farmCode"), call.get("code"))) {
            list.add(Reply.map("code", b.code, "name", b.name));
        }
        return Reply.ok(list);
    }

    private String authorityMsg(Store.User u, String code) {
        if (!store.allowed(u, null, code).isEmpty()) {
            return "ok";
        }
        if (store.allowed(u, null, "all").isEmpty()) {
            return u.bossCode == null ? "您还没有可用的养殖场和栋舍，请先到场栋设置中添加" : "您还没有被分配栋舍，请联系场主";
        }
        return "您没有该操作的权限，请联系场主";
    }

    /** The farm if the user owns it, else null. */
    private Store.Farm ownFarm(Store.User u, String code) {
        Store.Farm f = store.farm(code);
        return f != null && f.ownerCode.equals(u.code) ? f : null;
    }

    /** Why a building's name or capacity is refused, or null. */
    private String checkBuilding(Store.Farm f, Store.Building self, Call call) {
        if (call.get("name").isEmpty()) {
            return "请输入栋舍名称";
        }
        if (call.getInt("capacity", 0) <= 0) {
            return "请输入正确的容量";
        }
        for (Store.Building b : store.buildingsOf(f.code)) {
            if (b != self && b.name.equals(call.get("name"))) {
                return "该养殖场已有同名栋舍";
            }
        }
        if (self != null && call.getInt("capacity", 0) < store.stock(self.code)) {
            return "容量不能小于当前存栏数量";
        }
        return null;
    }

    /** The staff with a role on the farm (or on one building of it) as [{code, userName, phone, headImg}]. */
    private List<Object> staff(String farmCode, String buildingCode) {
        List<Object> list = new ArrayList<>();
        for (Store.User s : store.users) {
            for (Store.Role r : s.roles) {
                if (r.farmCode.equals(farmCode) && (buildingCode == null || r.buildingCode.equals(buildingCode))) {
                    list.add(Reply.map("code", s.code, "userName", s.userName, "phone", s.phone,
                            "headImg", s.headImg));
                    break;
                }
            }
        }
        return list;
    }
}
