/** Stand-in for the app's server (not available): the market (CRM) quotations. */
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The quotations of an area on a day are its latest ones on or before that day; the rise is
 * against the quotation before them. Area "0" holds the national indices.
 */
class MarketApi {
    private final Store store;

    MarketApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/api/marketQuotationUpdateTime", this::updateTime);
        r.put("/api/marketQuotationHomeIndex", this::homeIndex);
        r.put("/api/marketQuotationHome", this::home);
        r.put("/api/marketQuotationAdjoinArea", this::adjoinArea);
    }

    /** /api/marketQuotationUpdateTime: the time of day (HH:mm) new quotations come out. */
    private Object updateTime(Call call) {
        return Reply.crm(Reply.map("marketQuotationUpdateTime", store.marketUpdateTime));
    }

    /** /api/marketQuotationHomeIndex: the quotations of areaId (the app sends "0") on date. */
    private Object homeIndex(Call call) {
        LocalDate day = date(call.get("date"));
        if (day == null) {
            return Reply.crmFail("日期不正确");
        }
        return Reply.crm(Reply.map("quotationDataList", quotations(call.get("areaId"), day)));
    }

    /**
     * /api/marketQuotationHome: the prices of areaId on date, or of its nearest enclosing area
     * that has any (a county falls back to its city, then its province); the header names the
     * area answered for.
     */
    private Object home(Call call) {
        LocalDate day = date(call.get("date"));
        Store.Area area = store.area(call.get("areaId"));
        if (day == null || area == null) {
            return Reply.crmFail("没有该地区的行情");
        }
        for (Store.Area a = area; a != null; a = store.area(a.parentId)) {
            if (latest(a.id, day) != null) {
                area = a;
                break;
            }
        }
        LocalDate quoted = latest(area.id, day);
        return Reply.crm(Reply.map("quotationHomeHeader", Reply.map("areaId", area.id, "areaName", area.name,
                "quotationDate", (quoted == null ? day : quoted).toString()),
                "quotationDataList", quotations(area.id, day)));
    }

    /**
     * /api/marketQuotationAdjoinArea: the areas with quotations on date that share areaId's
     * parent, or every area with quotations when none does.
     */
    private Object adjoinArea(Call call) {
        LocalDate day = date(call.get("date"));
        if (day == null) {
            return Reply.crmFail("日期不正确");
        }
        Store.Area area = store.area(call.get("areaId"));
        List<Object> near = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (Store.Area a : store.areas) {
            if (a != area && latest(a.id, day) != null) {
                Map<String, Object> m = Reply.map("areaId", a.id, "areaName", a.name);
                all.add(m);
                if (area != null && a.parentId.equals(area.parentId)) {
                    near.add(m);
                }
            }
        }
        return Reply.crm(Reply.map("adjoinAreaList", near.isEmpty() ? all : near));
    }

    /** The day of the area's latest quotations on or before day, or null. */
    private LocalDate latest(String areaId, LocalDate day) {
        LocalDate latest = null;
        for (Store.Quotation q : store.quotations) {
            LocalDate d = LocalDate.parse(q.date, Store.DAY);
            if (q.areaId.equals(areaId) && !d.isAfter(day) && (latest == null || d.isAfter(latest))) {
                latest = d;
            }
        }
        return latest;
    }

    /** The area's latest quotations on or before day, in the order of marketTypes. */
    private List<Map<String, Object>> quotations(String areaId, LocalDate day) {
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDate latest = latest(areaId, day);
        if (latest == null) {
            return list;
        }
        LocalDate before = latest(areaId, latest.minusDays(1));
        for (Store.MarketType t : store.marketTypes) {
            Store.Quotation now = quotation(areaId, t.value, latest);
            Store.Quotation old = before == null ? null : quotation(areaId, t.value, before);
            if (now != null) {
                long cents = old == null ? 0 : Math.round((now.price - old.price) * 100);
                list.add(Reply.map("quotationTypeValue", t.value, "quotationTypeName", t.name, "unit", t.unit,
                        "price", String.format("%.2f", now.price),
                        "floatPrice", (cents > 0 ? "+" : "") + String.format("%.2f", cents / 100.0),
                        "floatFlag", cents > 0 ? "1" : cents < 0 ? "-1" : "0"));
            }
        }
        return list;
    }

    private Store.Quotation quotation(String areaId, String type, LocalDate day) {
        for (Store.Quotation q : store.quotations) {
            if (q.areaId.equals(areaId) && q.type.equals(type) && LocalDate.parse(q.date, Store.DAY).equals(day)) {
                return q;
            }
        }
        return null;
    }

    /** A day as the app sends it (2026-12-17), or null. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, Store.DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
