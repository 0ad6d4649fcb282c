/** Stand-in for the app's server (not available): the market (CRM) quotations. */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The quotations of an area on a day are its latest ones on or before that day; the rise is
 * against the quotation before them. Area "0" holds the national indices; the local prices of an
 * area leave out the indices a province may have.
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
        r.put("/api/marketQuotationTypeList", this::typeList);
        r.put("/api/marketQuotationGraph", this::graph);
        r.put("/api/marketQuotationIndexGraph", this::graph);
        r.put("/api/marketQuotationAdjoinAreaPrice", this::adjoinAreaPrice);
        r.put("/user/getAllPccExtList.json", this::regions);
        r.put("/client/share/market-share/share.html", this::sharePage);
        r.put("/client/imgs/market.jpg", this::shareImage);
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

    /** /api/marketQuotationTypeList (type "dictType"): the local price types, those not quoted nationally. */
    private Object typeList(Call call) {
        if (call.get("type").isEmpty()) {
            return Reply.crmFail("类型不能为空");
        }
        List<Object> list = new ArrayList<>();
        for (Store.MarketType t : store.marketTypes) {
            if (!index(t.value)) {
                list.add(Reply.map("quotationTypeValue", t.value, "quotationTypeName", t.name, "unit", t.unit));
            }
        }
        return Reply.crm(Reply.map("marketQuotationTypeList", list));
    }

    /**
     * /api/marketQuotationGraph and /api/marketQuotationIndexGraph: the series of a type in areaId
     * (or its nearest enclosing area that has one) up to endDate, by day (y, the price) or by week,
     * month or year (avgY, minY, maxY of its days): the last 30 points for intervalFlag "h" (the
     * landscape charts), else the last 7; quotationData is the latest price and its rise. An area
     * without the series answers no points.
     */
    private Object graph(Call call) {
        LocalDate end = date(call.get("endDate"));
        Store.MarketType type = type(call.get("quotationTypeValue"));
        String cycle = call.get("timeCycleType");
        String areaId = call.get("areaId");
        if (end == null || type == null || !Arrays.asList("day", "week", "month", "year").contains(cycle)) {
            return Reply.crmFail("参数不正确");
        }
        if (!areaId.equals("0") && store.area(areaId) == null) {
            return Reply.crmFail("没有该地区的行情");
        }
        Store.Quotation q = series(areaId, type.value);
        Store.Area a = store.area(areaId);
        while (q == null && a != null && (a = store.area(a.parentId)) != null) {
            q = series(a.id, type.value);
        }
        Map<String, List<Double>> periods = new LinkedHashMap<>();
        for (LocalDate d : q == null ? new ArrayList<LocalDate>() : days(q, end)) {
            String x = cycle.equals("day") ? String.format("%d年%02d月%02d日", d.getYear(), d.getMonthValue(), d.getDayOfMonth())
                    : cycle.equals("week") ? String.format("%d年第%02d周", d.get(IsoFields.WEEK_BASED_YEAR), d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))
                    : cycle.equals("month") ? String.format("%d年%02d月", d.getYear(), d.getMonthValue()) : d.getYear() + "年";
            periods.computeIfAbsent(x, k -> new ArrayList<>()).add(price(q, d));
        }
        List<Object> graph = new ArrayList<>();
        int skip = periods.size() - (call.get("intervalFlag").equals("h") ? 30 : 7);
        for (Map.Entry<String, List<Double>> p : periods.entrySet()) {
            if (skip-- > 0) {
                continue;
            }
            List<Double> prices = p.getValue();
            String avg = String.format("%.2f", prices.stream().mapToDouble(Double::doubleValue).average().getAsDouble());
            String min = String.format("%.2f", Collections.min(prices));
            String max = String.format("%.2f", Collections.max(prices));
            if (cycle.equals("day")) {
                graph.add(Reply.map("x", p.getKey(), "y", avg, "popupTip", Reply.map("dateStr", p.getKey(),
                        "yStr", "价格：" + avg + type.unit)));
            } else {
                graph.add(Reply.map("x", p.getKey(), "y", avg, "avgY", avg, "minY", min, "maxY", max,
                        "popupTip", Reply.map("dateStr", p.getKey(), "avgYStr", "均价：" + avg + type.unit,
                                "minYStr", "最低：" + min + type.unit, "maxYStr", "最高：" + max + type.unit)));
            }
        }
        return Reply.crm(Reply.map("graphList", graph, "quotationData", quotation(q, end)));
    }

    /**
     * /api/marketQuotationAdjoinAreaPrice: the latest prices of the type on date in the other
     * areas of areaId's parent that have it, or in every other area that has it when none does.
     */
    private Object adjoinAreaPrice(Call call) {
        LocalDate day = date(call.get("date"));
        Store.MarketType type = type(call.get("quotationTypeValue"));
        if (day == null || type == null) {
            return Reply.crmFail("参数不正确");
        }
        Store.Area area = store.area(call.get("areaId"));
        List<Object> near = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (Store.Area a : store.areas) {
            Map<String, Object> m = quotation(series(a.id, type.value), day);
            if (a != area && m.containsKey("price")) {
                m.put("areaName", a.name);
                all.add(m);
                if (area != null && a.parentId.equals(area.parentId)) {
                    near.add(m);
                }
            }
        }
        return Reply.crm(Reply.map("adjoinAreaPriceList", near.isEmpty() ? all : near));
    }

    /**
     * /user/getAllPccExtList.json (Retrofit, the region chooser): the provinces with their index
     * letter, cities and counties, each with its pinyin and initials; a city with prices of its
     * own can be chosen itself (isDisplay 1).
     */
    private Object regions(Call call) {
        LocalDate today = LocalDate.now();
        List<Object> provinces = new ArrayList<>();
        for (Store.Area p : store.children("0")) {
            List<Object> cities = new ArrayList<>();
            for (Store.Area c : store.children(p.id)) {
                List<Object> counties = new ArrayList<>();
                for (Store.Area d : store.children(c.id)) {
                    counties.add(Reply.map("id", d.id, "name", d.name, "pinyin", d.pinyin, "py", d.py));
                }
                cities.add(Reply.map("id", c.id, "name", c.name, "pinyin", c.pinyin, "py", c.py,
                        "isDisplay", latest(c.id, today) != null ? 1 : 0, "countyList", counties));
            }
            provinces.add(Reply.map("first", p.py.substring(0, 1).toUpperCase(), "id", p.id, "name", p.name,
                    "pinyin", p.pinyin, "py", p.py, "cityList", cities));
        }
        return Reply.ok(provinces);
    }

    /** share_market?date=: the national indices of that day, as a page to share. */
    private Object sharePage(Call call) {
        LocalDate day = date(call.get("date"));
        if (day == null) {
            return Reply.page("三大价格指数", "<p>日期不正确</p>");
        }
        StringBuilder rows = new StringBuilder();
        for (Map<String, Object> q : quotations("0", day)) {
            rows.append("<tr><td>").append(q.get("quotationTypeName")).append("</td><td>").append(q.get("price"))
                    .append(q.get("unit")).append("</td><td>").append(q.get("floatPrice")).append("</td></tr>");
        }
        return Reply.page(day + " 三大价格指数", rows.length() == 0 ? "<p>暂无数据</p>" : "<table>" + rows + "</table>");
    }

    /** share_market_imag: the shared link's picture, a plain placeholder. */
    private Object shareImage(Call call) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xf39800));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return new Reply.Raw("image/jpeg", out.toByteArray());
    }

    /** The area's series of a type, or null. */
    private Store.Quotation series(String areaId, String type) {
        for (Store.Quotation q : store.quotations) {
            if (q.areaId.equals(areaId) && q.type.equals(type)) {
                return q;
            }
        }
        return null;
    }

    /** The series' days on or before day, oldest first. */
    private static List<LocalDate> days(Store.Quotation q, LocalDate day) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate from = LocalDate.parse(q.from, Store.DAY);
        for (int i = 0; i < q.prices.size() && !from.plusDays(i).isAfter(day); i++) {
            days.add(from.plusDays(i));
        }
        return days;
    }

    private static double price(Store.Quotation q, LocalDate day) {
        return q.prices.get((int) ChronoUnit.DAYS.between(LocalDate.parse(q.from, Store.DAY), day));
    }

    /** The day of the area's latest quotations on or before day, or null. */
    private LocalDate latest(String areaId, LocalDate day) {
        LocalDate latest = null;
        for (Store.Quotation q : store.quotations) {
            List<LocalDate> days = q.areaId.equals(areaId) && index(q.type) == areaId.equals("0") ? days(q, day) : new ArrayList<>();
            LocalDate d = days.isEmpty() ? null : days.get(days.size() - 1);
            if (d != null && (latest == null || d.isAfter(latest))) {
                latest = d;
            }
        }
        return latest;
    }

    /** The area's latest quotations on or before day, in the order of marketTypes. */
    private List<Map<String, Object>> quotations(String areaId, LocalDate day) {
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDate latest = latest(areaId, day);
        for (Store.MarketType t : store.marketTypes) {
            Store.Quotation q = series(areaId, t.value);
            if (latest != null && q != null && index(t.value) == areaId.equals("0") && days(q, latest).contains(latest)) {
                Map<String, Object> m = quotation(q, latest);
                m.put("quotationTypeValue", t.value);
                m.put("quotationTypeName", t.name);
                list.add(m);
            }
        }
        return list;
    }

    /**
     * A series' latest price on or before day, its rise against the price of the day before
     * (floatFlag 1 up, -1 down, 0 same) and the unit; no price when it has none by then.
     */
    private Map<String, Object> quotation(Store.Quotation q, LocalDate day) {
        List<LocalDate> days = q == null ? new ArrayList<>() : days(q, day);
        if (days.isEmpty()) {
            return Reply.map();
        }
        double now = price(q, days.get(days.size() - 1));
        long cents = days.size() < 2 ? 0 : Math.round((now - price(q, days.get(days.size() - 2))) * 100);
        return Reply.map("price", String.format("%.2f", now),
                "floatPrice", (cents > 0 ? "+" : "") + String.format("%.2f", cents / 100.0),
                "floatFlag", cents > 0 ? "1" : cents < 0 ? "-1" : "0", "unit", type(q.type).unit);
    }

    /** Whether a type is an index: quoted nationally (area "0"); a province may have its own. */
    private boolean index(String type) {
        return series("0", type) != null;
    }

    private Store.MarketType type(String value) {
        for (Store.MarketType t : store.marketTypes) {
            if (t.value.equals(value)) {
                return t;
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
