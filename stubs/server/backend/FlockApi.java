/** Stand-in for the app's server (not available): flocks, transfers, culls and day records. */
package backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FlockApi {
    private final Store store;

    FlockApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/parameter/list.json", this::parameters);
        r.put("/parameter.json", this::parameterData);
        r.put("/chicken/batchList.json", this::batches);
        r.put("/chicken/batchAge.json", this::batchAge);
        r.put("/chicken/checkInChickenByAges.json", this::sameBreed);
        r.put("/chicken/addInChicken.json", this::addInChicken);
        r.put("/chicken/inChickenJoin.json", this::inChickenJoin);
        r.put("/chicken/history.json", this::history);
        r.put("/chicken/delInChicken.json", this::deleteInChicken);
        r.put("/chicken/turnChicken.json", call -> turn(call, "same"));
        r.put("/chicken/turnChickenNewBatch.json", call -> turn(call, "new"));
        r.put("/chicken/turnChickenCheckBatch.json", call -> turn(call, "merge"));
        r.put("/chicken/eliminate.json", this::eliminate);
        r.put("/dayrecord/check.json", this::checkRecord);
        r.put("/dayrecord/save.json", this::saveRecord);
        r.put("/dayrecord/chickFeed.json", this::chickFeed);
        r.put("/dayrecord/eggWeightStandard.json", this::eggWeight);
        r.put("/dayrecord/calendar.json", this::calendar);
        r.put("/farmsAllInfo.json", this::farmsAllInfo);
    }

    /** parameter: the values of one list (jpz breeds, hlzl feed types) as [{code, caption, name}]. */
    private Object parameters(Call call) {
        return Reply.ok(parameterList(call.get("name")));
    }

    /** /parameter.json?name= (Retrofit): the same list. */
    private Object parameterData(Call call) {
        return Reply.ok(parameterList(call.get("name")));
    }

    /** batch: the standing flocks of a building (builddingCode) as BatchBean. */
    private Object batches(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.Production p : store.flocks(call.get("builddingCode"))) {
            list.add(batchBean(p));
        }
        return Reply.ok(list);
    }

    /** batchage: one flock (builddingCode, batch) as AgeBean {age, endNumber, chickenName, chickenCode}. */
    private Object batchAge(Call call) {
        Store.Production p = store.production(call.get("builddingCode"), call.get("batch"));
        if (p == null) {
            return Reply.fail("没有该进鸡单");
        }
        return Reply.ok(Reply.map("age", "" + store.age(p), "endNumber", "" + p.endNumber,
                "chickenName", store.caption("jpz", p.chickenCode), "chickenCode", p.chickenCode,
                "chickfeed", feedCode(store.age(p))));
    }

    /** checkInChickenByAges: the flocks of the same breed in a building, as [{id, batch, age}]. */
    private Object sameBreed(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.Production p : store.flocks(call.get("buildingCode"))) {
            if (p.chickenCode.equals(call.get("chickenCode"))) {
                list.add(Reply.map("id", p.id, "batch", p.batch, "age", "" + store.age(p)));
            }
        }
        return Reply.ok(list);
    }

    /** addInChicken: a new flock; data "ok", or the reason it was not taken in. */
    private Object addInChicken(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Building b = store.building(call.get("buildingCode"));
        String error = checkIn(u, b, call.getInt("number", 0), "100001");
        if (error != null) {
            return Reply.ok(error);
        }
        LocalDate day = date(call.get("nowDate"));
        if (day == null || store.caption("jpz", call.get("chickenCode")).isEmpty()) {
            return Reply.ok("进鸡日期或品种不正确");
        }
        Store.Production p = newFlock(b, call.get("chickenCode"), day, call.getInt("age", 0),
                call.getInt("number", 0));
        addEvent("add", p, null, call.getInt("number", 0), day);
        return Reply.ok("ok");
    }

    /** inChickenJoin: new chicks merged into the flock productionId, which then has age newAge. */
    private Object inChickenJoin(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Production p = store.production(call.get("productionId"));
        if (p == null) {
            return Reply.ok("没有该进鸡单");
        }
        int number = call.getInt("number", 0);
        String error = checkIn(u, store.building(p.buildingCode), number, "100001");
        if (error != null) {
            return Reply.ok(error);
        }
        p.startNumber += number;
        p.endNumber += number;
        p.inAge = call.getInt("newAge", store.age(p));
        p.inDate = LocalDate.now().toString();
        addEvent("add", p, null, number, LocalDate.now());
        return Reply.ok("ok");
    }

    /** history: type add (chicks in), modify (transfers) or del (culls) of the user's buildings, newest first. */
    private Object history(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> list = new ArrayList<>();
        for (int i = store.events.size() - 1; i >= 0; i--) {
            Store.Event e = store.events.get(i);
            Store.Production p = store.production(e.productionId);
            Store.Building b = p == null ? null : store.building(p.buildingCode);
            if (e.type.equals(call.get("type")) && b != null && store.can(u, b, "all")) {
                Map<String, Object> row = Reply.map("buildingCode", b.code, "batch", p.batch,
                        "age", "" + e.age, "buildingName", b.name, "chickName", store.caption("jpz", p.chickenCode),
                        "farmName", store.farm(b.farmCode).name, "number", "" + e.number,
                        "nowDate", "" + LocalDate.parse(e.date, Store.DAY).atStartOfDay(ZoneId.systemDefault())
                                .toInstant().toEpochMilli(), "nowDateStr", e.date);
                Store.Production from = e.fromProductionId == null ? null : store.production(e.fromProductionId);
                if (from != null) {
                    row.put("buildingChicken", Reply.map("buildingName", store.building(from.buildingCode).name,
                            "age", "" + e.fromAge, "batch", from.batch));
                }
                list.add(row);
            }
        }
        return Reply.ok(list);
    }

    /** del_enter_record: deletes a flock (buildingCode, batchCode) that has no records yet. */
    private Object deleteInChicken(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Production p = store.production(call.get("buildingCode"), call.get("batchCode"));
        if (p == null || !store.can(u, store.building(p.buildingCode), "100001")) {
            return Reply.fail("没有该进鸡单");
        }
        for (Store.Event e : store.events) {
            if (!e.type.equals("add") && (p.id.equals(e.productionId) || p.id.equals(e.fromProductionId))) {
                return Reply.fail("该进鸡单已有转栋或淘汰记录，不能删除");
            }
        }
        for (Store.DayRecord r : store.dayRecords) {
            if (r.productionId.equals(p.id)) {
                return Reply.fail("该进鸡单已有日记录，不能删除");
            }
        }
        store.productions.remove(p);
        store.events.removeIf(e -> e.productionId.equals(p.id));
        return Reply.ok("删除成功");
    }

    /**
     * turnChicken ("same": the flock goes in as it is, breed and age, keeping its batch where the
     * building has no flock of that batch), turnChickenNewBatch ("new": a new batch of today) and turnChickenCheckBath ("merge": into the flock inId, which gets age):
     * moves number birds out of the flock outId.
     */
    private Object turn(Call call, String how) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Production out = store.production(call.get("outId"));
        Store.Production into = "merge".equals(how) ? store.production(call.get("inId")) : null;
        Store.Building b = into != null ? store.building(into.buildingCode) : store.building(call.get("inCode"));
        int number = call.getInt("number", 0);
        if (out == null || !store.can(u, store.building(out.buildingCode), "100002")) {
            return Reply.fail("没有该转出进鸡单");
        }
        if (number > out.endNumber) {
            return Reply.fail("转出数量不能超过存栏数量");
        }
        if (b != null && b.code.equals(out.buildingCode)) {
            return Reply.fail("转入栋舍不能与转出栋舍相同");
        }
        String error = checkIn(u, b, number, "100002");
        if (error != null || ("merge".equals(how) && into == null)) {
            return Reply.fail(error != null ? error : "没有该转入进鸡单");
        }
        int outAge = store.age(out);
        if (into == null) {
            into = newFlock(b, out.chickenCode, LocalDate.now(), outAge, 0);
            if ("same".equals(how) && store.production(b.code, out.batch) == null) {
                into.batch = out.batch;
            }
        } else if ("merge".equals(how)) {
            into.inAge = call.getInt("age", store.age(into));
            into.inDate = LocalDate.now().toString();
        }
        out.endNumber -= number;
        into.startNumber += number;
        into.endNumber += number;
        Store.Event e = addEvent("modify", into, out, number, LocalDate.now());
        e.fromAge = outAge;
        return Reply.ok("ok");
    }

    /** eliminateDo: culls number birds of the flock id. */
    private Object eliminate(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Production p = store.production(call.get("id"));
        int number = call.getInt("number", 0);
        if (p == null || !store.can(u, store.building(p.buildingCode), "100003")) {
            return Reply.fail("没有该进鸡单");
        }
        if (number <= 0 || number > p.endNumber) {
            return Reply.fail("淘汰数量不能超过存栏数量");
        }
        p.endNumber -= number;
        addEvent("del", p, null, number, LocalDate.now());
        return Reply.ok("ok");
    }

    /** allcheck: {msg} "ok", or a warning the user may accept before the record is saved. */
    private Object checkRecord(Call call) {
        Store.Production p = store.production(call.get("builddingCode"), call.get("batch"));
        LocalDate day = date(call.get("nowDates"));
        if (p == null || day == null) {
            return Reply.fail("没有该进鸡单");
        }
        String msg = "ok";
        if (call.getInt("eggNumbe", 0) > p.endNumber) {
            msg = "产蛋数量超过了存栏数量，确定提交吗？";
        }
        if (store.dayRecord(p.id, day) != null) {
            msg = day + "已有记录，提交将覆盖原记录，确定提交吗？";
        }
        return Reply.ok(Reply.map("msg", msg));
    }

    /** all: saves the fields sent for the flock's day; dead birds leave the stock. */
    private Object saveRecord(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Production p = store.production(call.get("builddingCode"), call.get("batch"));
        LocalDate day = date(call.get("nowDates"));
        if (p == null || day == null) {
            return Reply.fail("没有该进鸡单");
        }
        String[][] rights = {{"chickenNumber", "100004"}, {"eggWeight", "100005"}, {"weight", "100006"}};
        for (String[] right : rights) {
            if (call.has(right[0]) && !store.can(u, store.building(p.buildingCode), right[1])) {
                return Reply.fail("您没有该操作的权限");
            }
        }
        Store.DayRecord r = store.dayRecord(p.id, day);
        int oldDead = r == null ? 0 : r.chickenNumber;
        if (call.getInt("chickenNumber", oldDead) - oldDead > p.endNumber) {
            return Reply.fail("死淘数量不能超过存栏数量");
        }
        if (r == null) {
            r = new Store.DayRecord();
            r.productionId = p.id;
            r.date = day.toString();
            store.dayRecords.add(r);
        }
        if (call.has("chickenNumber")) {
            r.chickenNumber = call.getInt("chickenNumber", 0);
            p.endNumber -= r.chickenNumber - oldDead;
        }
        if (call.has("weight")) {
            r.weight = call.getDouble("weight");
            r.feedType = call.get("type");
        }
        if (call.has("eggWeight")) {
            r.eggWeight = call.getDouble("eggWeight");
            r.eggNumber = call.getInt("eggNumbe", 0);
        }
        return Reply.ok("操作成功");
    }

    /** chickfeed: {code} of the feed type for an age. */
    private Object chickFeed(Call call) {
        return Reply.ok(Reply.map("code", feedCode(call.getInt("age", 0))));
    }

    /** eggweightstandard: [{weight}], the standard weight in grams of one egg of the breed at the age. */
    private Object eggWeight(Call call) {
        Store.EggStandard best = null;
        for (Store.EggStandard s : store.eggStandards) {
            if (s.chickenCode.equals(call.get("chickenCode")) && s.fromAge <= call.getInt("age", 0)
                    && (best == null || s.fromAge > best.fromAge)) {
                best = s;
            }
        }
        if (best == null) {
            return Reply.fail("没有该品种的蛋重标准");
        }
        List<Object> list = new ArrayList<>();
        list.add(Reply.map("weight", best.weight));
        return Reply.ok(list);
    }

    /** calendar: the day's totals over the user's buildings: {deadCount, feedCount, eggCount}. */
    private Object calendar(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        LocalDate day = date(call.get("nowDate"));
        int dead = 0;
        double feed = 0;
        double egg = 0;
        for (Store.DayRecord r : store.dayRecords) {
            Store.Production p = store.production(r.productionId);
            if (p != null && LocalDate.parse(r.date, Store.DAY).equals(day)
                    && store.can(u, store.building(p.buildingCode), "all")) {
                dead += r.chickenNumber;
                feed += r.weight;
                egg += r.eggWeight;
            }
        }
        return Reply.ok(Reply.map("deadCount", "" + dead, "feedCount", number(feed), "eggCount", number(egg)));
    }

    /** /farmsAllInfo.json: the user's farms, their buildings and standing flocks, with stock totals. */
    private Object farmsAllInfo(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> farms = new ArrayList<>();
        for (Store.Farm f : store.allowedFarms(u, "all")) {
            List<Object> buildings = new ArrayList<>();
            int farmTotal = 0;
            for (Store.Building b : store.allowed(u, f.code, "all")) {
                List<Object> flocks = new ArrayList<>();
                for (Store.Production p : store.flocks(b.code)) {
                    flocks.add(batchBean(p));
                }
                farmTotal += store.stock(b.code);
                buildings.add(Reply.map("code", b.code, "name", b.name, "clTotal", "" + store.stock(b.code),
                        "buildingProductions", flocks));
            }
            farms.add(Reply.map("code", f.code, "name", f.name, "clTotal", "" + farmTotal, "buildings", buildings));
        }
        return Reply.ok(farms);
    }

    private List<Object> parameterList(String name) {
        List<Object> list = new ArrayList<>();
        for (Store.Parameter p : store.parameters) {
            if (p.name.equals(name)) {
                list.add(Reply.map("code", p.code, "caption", p.caption, "name", p.name));
            }
        }
        return list;
    }

    /** A flock as BatchBean, with its totals from the day records and culls. */
    private Map<String, Object> batchBean(Store.Production p) {
        double egg = 0;
        double feed = 0;
        int gone = 0;
        for (Store.DayRecord r : store.dayRecords) {
            if (r.productionId.equals(p.id)) {
                egg += r.eggWeight;
                feed += r.weight;
                gone += r.chickenNumber;
            }
        }
        for (Store.Event e : store.events) {
            if (e.type.equals("del") && e.productionId.equals(p.id)) {
                gone += e.number;
            }
        }
        return Reply.map("id", p.id, "batch", p.batch, "chickenCode", p.chickenCode,
                "chickenName", store.caption("jpz", p.chickenCode), "age", "" + store.age(p),
                "farmCode", p.farmCode, "builddingCode", p.buildingCode, "startNumber", "" + p.startNumber,
                "endNumber", "" + p.endNumber, "nowDate", p.inDate, "eggTotal", egg,
                "consumeTotal", feed, "eliminateTotal", gone);
    }

    /** Why number birds may not go into the building for the operation, or null. */
    private String checkIn(Store.User u, Store.Building b, int number, String code) {
        if (b == null || !store.can(u, b, code)) {
            return "您没有该栋舍的操作权限";
        }
        if (number <= 0) {
            return "数量不正确";
        }
        if (store.stock(b.code) + number > b.capacity) {
            return "超出了" + b.name + "的容量（" + b.capacity + "只），现存栏" + store.stock(b.code) + "只";
        }
        return null;
    }

    /** A new flock in the building; its batch is the day and a running number, e.g. 20261217-1. */
    private Store.Production newFlock(Store.Building b, String chickenCode, LocalDate day, int age, int number) {
        String prefix = day.toString().replace("-", "") + "-";
        int n = 1;
        while (store.production(b.code, prefix + n) != null) {
            n++;
        }
        Store.Production p = new Store.Production();
        p.id = store.newCode("");
        p.farmCode = b.farmCode;
        p.buildingCode = b.code;
        p.chickenCode = chickenCode;
        p.batch = prefix + n;
        p.inDate = day.toString();
        p.inAge = age;
        p.startNumber = number;
        p.endNumber = number;
        store.productions.add(p);
        return p;
    }

    private Store.Event addEvent(String type, Store.Production p, Store.Production from, int number, LocalDate day) {
        Store.Event e = new Store.Event();
        e.type = type;
        e.productionId = p.id;
        e.fromProductionId = from == null ? null : from.id;
        e.number = number;
        e.age = p.inAge + (int) ChronoUnit.DAYS.between(LocalDate.parse(p.inDate, Store.DAY), day);
        e.date = day.toString();
        store.events.add(e);
        return e;
    }

    private String feedCode(int age) {
        Store.FeedStage best = null;
        for (Store.FeedStage s : store.feedStages) {
            if (s.fromAge <= age && (best == null || s.fromAge > best.fromAge)) {
                best = s;
            }
        }
        return best == null ? "" : best.code;
    }

    /** A day as the app sends it (2026-12-07 or 2026-12-7), or null. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, Store.DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String number(double d) {
        return d == Math.rint(d) ? "" + (long) d : "" + Math.round(d * 100) / 100.0;
    }
}
