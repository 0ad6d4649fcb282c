/** Stand-in for the app's server (not available): the breeding plans (home page, 养殖预案). */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PlanApi {
    private final Store store;

    PlanApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/dayrecord/planForHome.json", this::planForHome);
        r.put("/plan/chickenAddress.json", this::chickenAddress);
        r.put("/plan/breedPlan.json", this::breedPlan);
        r.put("/plan/batchList.json", this::batchList);
    }

    /**
     * /dayrecord/planForHome.json: one plan per breed, for the age of the user's oldest standing
     * flock of that breed (isInProduction 1), else from day 0; districtCode is the farm's
     * province. Without a session every breed starts at day 0.
     */
    private Object planForHome(Call call) {
        Store.User u = call.user();
        String district = u == null ? "" : district(u);
        List<Object> list = new ArrayList<>();
        for (Store.Parameter breed : store.parameters) {
            if (!breed.name.equals("jpz")) {
                continue;
            }
            int age = -1;
            for (Store.Production p : store.productions) {
                if (u != null && p.chickenCode.equals(breed.code) && p.endNumber > 0
                        && store.can(u, store.building(p.buildingCode), "all")) {
                    age = Math.max(age, store.age(p));
                }
            }
            Store.Plan plan = plan(breed.code, Math.max(age, 0));
            if (plan != null) {
                list.add(Reply.map("chickenName", breed.caption, "chickenCode", breed.code,
                        "districtCode", district, "isInProduction", age >= 0 ? 1 : 0,
                        "productionPlanItemList", plan.items));
            }
        }
        return Reply.ok(list);
    }

    /**
     * chicken_address: the breeds of the user's standing flocks, each once, with the district of
     * the farm (the owner's province), as [{chickenCode, chickenName, districtCode, districtName}],
     * 10 a page (pageNo).
     */
    private Object chickenAddress(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        String district = district(u);
        List<String> breeds = new ArrayList<>();
        for (Store.Production p : standing(u)) {
            if (!breeds.contains(p.chickenCode)) {
                breeds.add(p.chickenCode);
            }
        }
        List<Object> list = new ArrayList<>();
        for (String breed : page(breeds, call.getInt("pageNo", 1), 10)) {
            list.add(Reply.map("chickenCode", breed, "chickenName", store.caption("jpz", breed),
                    "districtCode", district, "districtName", store.areaName(district)));
        }
        return Reply.ok(list);
    }

    /**
     * breed_plan: the breed's plan for one kind of work (type 1 饲养, 2 饲喂, 3 免疫), every stage
     * of it, as one RecordBean whose content is HTML; [] when the breed has no plan.
     */
    private Object breedPlan(Call call) {
        int type = call.getInt("type", 0);
        if (type < 1 || type > 3) {
            return Reply.fail("方案类型不正确");
        }
        List<Store.Plan> stages = new ArrayList<>();
        for (Store.Plan p : store.plans) {
            if (p.chickenCode.equals(call.get("chickenCode"))) {
                stages.add(p);
            }
        }
        stages.sort((a, b) -> a.fromAge - b.fromAge);
        StringBuilder html = new StringBuilder();
        for (Store.Plan p : stages) {
            for (Store.PlanItem item : p.items) {
                if (item.type == type) {
                    html.append("<h3>").append(item.name).append("（").append(p.fromAge).append("日龄起）</h3>");
                    for (String line : item.subContentList) {
                        html.append("<p>").append(line.replaceFirst(",", "：")).append("</p>");
                    }
                }
            }
        }
        List<Object> list = new ArrayList<>();
        if (html.length() > 0) {
            list.add(Reply.map("content", html.toString()));
        }
        return Reply.ok(list);
    }

    /**
     * batchlist: the user's standing flocks whose breed has a plan of the type (1/2/3; any when
     * none is sent), as PlanBean [{batch, age, chickenCode}], pageSize a page (pageNo).
     */
    private Object batchList(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> list = new ArrayList<>();
        for (Store.Production p : standing(u)) {
            if (hasPlan(p.chickenCode, call.getInt("type", 0))) {
                list.add(Reply.map("batch", p.batch, "age", "" + store.age(p), "chickenCode", p.chickenCode));
            }
        }
        return Reply.ok(page(list, call.getInt("pageNo", 1), call.getInt("pageSize", 10)));
    }

    private boolean hasPlan(String chickenCode, int type) {
        for (Store.Plan p : store.plans) {
            for (Store.PlanItem item : p.items) {
                if (p.chickenCode.equals(chickenCode) && (type == 0 || item.type == type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The standing flocks in the buildings the user may use. */
    private List<Store.Production> standing(Store.User u) {
        List<Store.Production> list = new ArrayList<>();
        for (Store.Production p : store.productions) {
            if (p.endNumber > 0 && store.can(u, store.building(p.buildingCode), "all")) {
                list.add(p);
            }
        }
        return list;
    }

    /** The district of the user's farms: the owner's province. */
    private String district(Store.User u) {
        Store.User owner = store.user(store.ownerCode(u));
        return owner == null || owner.customerinfo == null ? "" : owner.customerinfo.province;
    }

    private static <T> List<T> page(List<T> list, int pageNo, int size) {
        int from = Math.min(list.size(), Math.max(0, (pageNo - 1) * size));
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** The breed's plan stage for the age: the one with the highest fromAge not above it. */
    Store.Plan plan(String chickenCode, int age) {
        Store.Plan best = null;
        for (Store.Plan p : store.plans) {
            if (p.chickenCode.equals(chickenCode) && p.fromAge <= age && (best == null || p.fromAge > best.fromAge)) {
                best = p;
            }
        }
        return best;
    }
}
