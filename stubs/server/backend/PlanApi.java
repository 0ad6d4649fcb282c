/** Stand-in for the app's server (not available): the breeding plans of the home page. */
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
    }

    /**
     * /dayrecord/planForHome.json: one plan per breed, for the age of the user's oldest standing
     * flock of that breed (isInProduction 1), else from day 0; districtCode is the farm's
     * province. Without a session every breed starts at day 0.
     */
    private Object planForHome(Call call) {
        Store.User u = call.user();
        Store.User owner = u == null ? null : store.user(store.ownerCode(u));
        String district = owner == null || owner.customerinfo == null ? "" : owner.customerinfo.province;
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
