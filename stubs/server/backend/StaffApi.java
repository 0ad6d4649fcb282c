/** Stand-in for the app's server (not available): a farm owner's staff (栋长) and their rights. */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class StaffApi {
    private static final List<String> CODES = Arrays.asList("100001", "100002", "100003", "100004", "100005", "100006");

    private final Store store;

    StaffApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/manager/list.json", this::list);
        r.put("/manager/add.json", this::add);
        r.put("/manager/modify.json", this::modify);
        r.put("/manager/delete.json", this::delete);
        r.put("/manager/roleSetting.json", this::roleSetting);
        r.put("/manager/role.json", this::role);
        r.put("/manager/saveRole.json", this::saveRole);
    }

    /** managerlist: the owner's staff as [{code, userName, phone, headImg}], a page of them. */
    private Object list(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> list = new ArrayList<>();
        for (Store.User s : store.users) {
            if (u.code.equals(s.bossCode)) {
                list.add(manageBean(s));
            }
        }
        int size = call.getInt("pageSize", 100);
        int from = Math.min(list.size(), (call.getInt("pageNo", 1) - 1) * size);
        return Reply.ok(list.subList(from, Math.min(list.size(), from + size)));
    }

    /**
     * manageradd: a new staff account (userName, password, phone), told by SMS; data "1" when the
     * phone already has an account, which becomes (or stays) the owner's staff and signs in as
     * before. Another owner's staff, an owner with farms and a vet can't be added.
     */
    private Object add(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (u.bossCode != null || !"1".equals(u.userType)) {
            return Reply.fail("只有场主可以添加栋长");
        }
        String phone = call.get("phone");
        if (call.get("userName").isEmpty() || call.get("password").isEmpty() || !phone.matches("1\\d{10}")) {
            return Reply.fail("请填写姓名、密码和正确的手机号");
        }
        Store.User s = store.userByPhone(phone);
        if (s != null && !u.code.equals(s.bossCode)) {
            if (s.bossCode != null || !"1".equals(s.userType) || !store.allowedFarms(s, "all").isEmpty()) {
                return Reply.fail("该手机号已是其他养殖场或兽医的账号，不能添加为栋长");
            }
            s.bossCode = u.code;
            s.userType = "2";
        }
        if (s != null) {
            return Reply.ok("1");
        }
        s = new Store.User();
        s.code = store.newCode("U");
        s.phone = phone;
        s.password = call.get("password");
        s.userType = "2";
        s.userName = call.get("userName");
        s.headImg = "";
        s.bossCode = u.code;
        store.users.add(s);
        String sms = phone + " " + u.userName + "已添加您为栋长，登录手机号" + phone + "，密码" + s.password;
        store.smsSent.add(sms);
        System.out.println("[sms] " + sms);
        return Reply.ok("0");
    }

    /** managermodify: a staff member's new name. */
    private Object modify(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.User s = staff(u, call.get("code"));
        if (s == null) {
            return Reply.fail("没有该栋长");
        }
        if (call.get("userName").isEmpty()) {
            return Reply.fail("请填写姓名");
        }
        s.userName = call.get("userName");
        return Reply.ok("修改成功");
    }

    /** managerdel: removes a staff account; its sessions end. */
    private Object delete(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.User s = staff(u, call.get("code"));
        if (s == null) {
            return Reply.fail("没有该栋长");
        }
        store.endSessions(s);
        store.users.remove(s);
        return Reply.ok("删除成功");
    }

    /**
     * rolesetting: RolesetBean, the owner's farms with their buildings in use (code, name,
     * capacity, havaCount = birds now in it) to grant rights on, and the staff member.
     */
    private Object roleSetting(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.User s = staff(u, call.get("code"));
        if (s == null) {
            return Reply.fail("没有该栋长");
        }
        List<Object> farms = new ArrayList<>();
        for (Store.Farm f : store.farms) {
            if (f.ownerCode.equals(u.code)) {
                List<Object> buildings = new ArrayList<>();
                for (Store.Building b : store.buildingsOf(f.code)) {
                    if ("0".equals(b.isDel)) {
                        buildings.add(buildBean(b));
                    }
                }
                farms.add(Reply.map("code", f.code, "name", f.name, "buildings", buildings));
            }
        }
        return Reply.ok(Reply.map("farms", farms, "manageBean", manageBean(s)));
    }

    /** role: RoleBean, the staff member's authority on a building ("" for none) and the building. */
    private Object role(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.User s = staff(u, call.get("code"));
        Store.Building b = ownBuilding(u, call.get("farmCode"), call.get("buildingCode"));
        if (s == null || b == null) {
            return Reply.fail(s == null ? "没有该栋长" : "没有该栋舍");
        }
        Store.Role r = role(s, b.code);
        return Reply.ok(Reply.map("authority", r == null ? "" : r.authority, "building", buildBean(b)));
    }

    /**
     * rolesave: the staff member's rights on a building, "-1" for all or the codes 100001...100006
     * separated by commas; none takes the building away from him.
     */
    private Object saveRole(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.User s = staff(u, call.get("code"));
        Store.Building b = ownBuilding(u, call.get("farmCode"), call.get("buildingCode"));
        if (s == null || b == null) {
            return Reply.fail(s == null ? "没有该栋长" : "没有该栋舍");
        }
        String authority = call.get("authority");
        List<String> codes = new ArrayList<>();
        for (String code : authority.split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        if (!"-1".equals(authority) && !CODES.containsAll(codes)) {
            return Reply.fail("权限不正确");
        }
        Store.Role r = role(s, b.code);
        if (codes.isEmpty()) {
            s.roles.remove(r);
            return Reply.ok("保存成功");
        }
        if (r == null) {
            r = new Store.Role();
            r.farmCode = b.farmCode;
            r.buildingCode = b.code;
            s.roles.add(r);
        }
        r.authority = authority;
        return Reply.ok("保存成功");
    }

    /** The owner's staff member with this code, or null. */
    private Store.User staff(Store.User owner, String code) {
        Store.User s = store.user(code);
        return s != null && owner.code.equals(s.bossCode) ? s : null;
    }

    /** The building if it is in the owner's farm farmCode, else null. */
    private Store.Building ownBuilding(Store.User owner, String farmCode, String code) {
        Store.Building b = store.building(code);
        Store.Farm f = b == null ? null : store.farm(b.farmCode);
        return f != null && f.code.equals(farmCode) && f.ownerCode.equals(owner.code) ? b : null;
    }

    private static Store.Role role(Store.User s, String buildingCode) {
        for (Store.Role r : s.roles) {
            if (r.buildingCode.equals(buildingCode)) {
                return r;
            }
        }
        return null;
    }

    private Map<String, Object> buildBean(Store.Building b) {
        return Reply.map("code", b.code, "name", b.name, "capacity", "" + b.capacity,
                "havaCount", "" + store.stock(b.code));
    }

    private static Map<String, Object> manageBean(Store.User s) {
        return Reply.map("code", s.code, "userName", s.userName, "phone", s.phone, "headImg", s.headImg);
    }
}
