/** Stand-in for the app's server (not available): production reports and production analysis. */
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Figures computed from the day records that the journal screens saved: sums per day, week or
 * month for the reports (生产报表), and one flock's figures per week of age beside its breed's
 * standard for the analysis (生产分析).
 */
class ReportApi {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    /** The weeks of age the analysis charts show: laying from week 19, feed from week 1. */
    private static final int LAYING = 19;
    private static final int LAST = 80;
    private static final String[] CURVES = {"egg", "consume", "eliminate", "consumeEgg"};

    private final Store store;

    ReportApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/dayrecord/statisticsExt", this::statistics);
        r.put("/client/report/statistics.html", this::statisticsPage);
        r.put("/chicken/correctlyExt", this::standard);
        r.put("/chicken/eggRate", call -> curve(call, 0));
        r.put("/chicken/consumeRate", call -> curve(call, 1));
        r.put("/chicken/eliminateRate", call -> curve(call, 2));
        r.put("/chicken/eliminateEggRate", call -> curve(call, 3));
        r.put("/client/report/analysis.html", this::analysisPage);
    }

    /** Egg kg, feed kg and dead birds of one period. */
    private static class Sums {
        String label;
        double egg;
        double feed;
        int dead;
    }

    /**
     * /dayrecord/statisticsExt (getStatementData): the day records of farmCodes and builddingCodes
     * (as "('B1','B2')"; every building of the farms when none) from startTime to endTime, summed
     * per type day, week (Monday to Sunday) or month, with the averages of the periods that have
     * records and the totals.
     */
    private Object statistics(Call call) {
        String error = checkReport(call);
        if (error != null) {
            return Reply.error(error, null);
        }
        List<Sums> periods = periods(call);
        List<Object> labels = new ArrayList<>();
        List<Object> eggs = new ArrayList<>();
        List<Object> feeds = new ArrayList<>();
        List<Object> dead = new ArrayList<>();
        Sums total = total(periods);
        for (Sums s : periods) {
            labels.add(s.label);
            eggs.add(Reply.map("eggWeight", FlockApi.number(s.egg)));
            feeds.add(Reply.map("weight", FlockApi.number(s.feed)));
            dead.add(Reply.map("chickenNumber", "" + s.dead));
        }
        int n = Math.max(1, periods.size());
        return Reply.ok(Reply.map("strings", labels, "eggList", eggs, "consumeList", feeds, "eliminateList", dead,
                "eggAvg", FlockApi.number(total.egg / n), "eggTotal", FlockApi.number(total.egg),
                "consumeAvg", FlockApi.number(total.feed / n), "consumeTotal", FlockApi.number(total.feed),
                "eliminateAvg", FlockApi.number((double) total.dead / n), "eliminateTotal", "" + total.dead));
    }

    /** statisticsdaysUI (ReportFormsUI's page): the same figures as a table, for the session c. */
    private Object statisticsPage(Call call) {
        String error = call.user() == null ? "登录已超时，请重新登录" : checkReport(call);
        if (error != null) {
            return Reply.page("生产报表", "<p>" + error + "</p>");
        }
        List<Sums> periods = periods(call);
        StringBuilder html = new StringBuilder("<table><tr><th>日期</th><th>产蛋（公斤）</th><th>耗料（公斤）</th>"
                + "<th>死淘（只）</th></tr>");
        for (Sums s : periods) {
            row(html, s.label, FlockApi.number(s.egg), FlockApi.number(s.feed), "" + s.dead);
        }
        Sums total = total(periods);
        int n = Math.max(1, periods.size());
        row(html, "累计", FlockApi.number(total.egg), FlockApi.number(total.feed), "" + total.dead);
        row(html, "平均值", FlockApi.number(total.egg / n), FlockApi.number(total.feed / n),
                FlockApi.number((double) total.dead / n));
        return Reply.page("生产报表", html.append("</table>").toString());
    }

    private String checkReport(Call call) {
        LocalDate from = day(call.get("startTime"));
        LocalDate to = day(call.get("endTime"));
        if (codes(call.get("farmCodes")).isEmpty()) {
            return "请选择养殖场";
        }
        if (from == null || to == null || from.isAfter(to)) {
            return "日期选择错误，请重新选择";
        }
        if (!Arrays.asList("day", "week", "month").contains(call.get("type"))) {
            return "统计类型不正确";
        }
        return null;
    }

    /** The report's periods that have records, oldest first. */
    private List<Sums> periods(Call call) {
        LocalDate from = day(call.get("startTime"));
        LocalDate to = day(call.get("endTime"));
        List<String> farms = codes(call.get("farmCodes"));
        List<String> buildings = codes(call.get("builddingCodes"));
        String type = call.get("type");
        TreeMap<LocalDate, Sums> map = new TreeMap<>();
        for (Store.DayRecord r : store.dayRecords) {
            Store.Production p = store.production(r.productionId);
            LocalDate day = LocalDate.parse(r.date, Store.DAY);
            if (p == null || !farms.contains(p.farmCode) || !buildings.isEmpty() && !buildings.contains(p.buildingCode)
                    || day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            LocalDate start = "week".equals(type) ? day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                    : "month".equals(type) ? day.withDayOfMonth(1) : day;
            Sums s = map.computeIfAbsent(start, k -> new Sums());
            s.label = start.format("month".equals(type) ? MONTH : DAY);
            s.egg += r.eggWeight;
            s.feed += r.weight;
            s.dead += r.chickenNumber;
        }
        return new ArrayList<>(map.values());
    }

    private static Sums total(List<Sums> periods) {
        Sums total = new Sums();
        for (Sums s : periods) {
            total.egg += s.egg;
            total.feed += s.feed;
            total.dead += s.dead;
        }
        return total;
    }

    /** Codes sent as "F1", "F1,F2" or "('B1','B2')". */
    private static List<String> codes(String text) {
        List<String> list = new ArrayList<>();
        for (String code : text.replaceAll("[()' ]", "").split(",")) {
            if (!code.isEmpty()) {
                list.add(code);
            }
        }
        return list;
    }

    /**
     * /chicken/correctlyExt (getStandardData): the breed's standard curves, egg, eliminate and
     * consumeEgg for weeks 19 to 79, consume for weeks 1 to 80; empty for a breed with none.
     */
    private Object standard(Call call) {
        Map<String, Object> data = Reply.map();
        boolean known = standardOf(call.get("chickenCode")) != null;
        for (int i = 0; i < CURVES.length; i++) {
            List<Double> line = new ArrayList<>();
            for (int w = first(i); known && w <= last(i); w++) {
                line.add(standard(call.get("chickenCode"), i, w));
            }
            data.put(CURVES[i], line);
        }
        return Reply.ok(data);
    }

    /**
     * /chicken/eggRate, consumeRate, eliminateRate, eliminateEggRate: the flock's (builddingCode,
     * batch) 产蛋率 %, 耗料 grams a bird a day, 死淘率 % or 料蛋比 of each week of age, from the
     * chart's first week to its present week (0 for a week without records), as a bare array.
     */
    private Object curve(Call call, int curve) {
        Store.Production p = store.production(call.get("builddingCode"), call.get("batch"));
        List<Double> list = new ArrayList<>();
        for (int w = first(curve); p != null && w <= Math.min(last(curve), week(store.age(p))); w++) {
            list.add(week(p, w)[curve]);
        }
        return list;
    }

    /** analysis (ReportUI's page): the flock's weeks with records, actual beside standard. */
    private Object analysisPage(Call call) {
        Store.Production p = store.production(call.get("builddingCode"), call.get("batch"));
        if (call.user() == null || p == null) {
            return Reply.page("报表分析", call.user() == null ? "<p>登录已超时，请重新登录</p>" : "<p>没有该进鸡单</p>");
        }
        StringBuilder html = new StringBuilder("<p>" + store.building(p.buildingCode).name + " " + p.batch + " "
                + store.caption("jpz", p.chickenCode) + " " + store.age(p) + "日龄</p><table><tr><th>周龄</th>"
                + "<th>产蛋率（%）</th><th>耗料（克/只/日）</th><th>死淘率（%）</th><th>料蛋比</th></tr>");
        for (int w = 1; w <= Math.min(LAST, week(store.age(p))); w++) {
            double[] actual = week(p, w);
            if (actual[4] == 0) {
                continue;
            }
            List<String> cells = new ArrayList<>();
            cells.add(w + "周龄");
            for (int i = 0; i < CURVES.length; i++) {
                cells.add(FlockApi.number(actual[i]) + " / " + (w < first(i) || standardOf(p.chickenCode) == null
                        ? "-" : FlockApi.number(standard(p.chickenCode, i, w))));
            }
            row(html, cells.toArray(new String[0]));
        }
        return Reply.page("报表分析", html.append("</table>").toString());
    }

    private static int first(int curve) {
        return curve == 1 ? 1 : LAYING;
    }

    private static int last(int curve) {
        return curve == 1 ? LAST : LAST - 1;
    }

    private static int week(int age) {
        return age < 1 ? 0 : (age - 1) / 7 + 1;
    }

    /**
     * The flock's 产蛋率, 耗料, 死淘率 and 料蛋比 in week w of its age, and the number of records
     * they come from: rates over the birds it had on the days recorded.
     */
    private double[] week(Store.Production p, int w) {
        double eggs = 0;
        double eggKg = 0;
        double feed = 0;
        int dead = 0;
        int records = 0;
        long birdDays = 0;
        LocalDate first = null;
        int firstStock = 0;
        for (Store.DayRecord r : store.dayRecords) {
            LocalDate day = LocalDate.parse(r.date, Store.DAY);
            if (!r.productionId.equals(p.id)
                    || week(p.inAge + (int) ChronoUnit.DAYS.between(LocalDate.parse(p.inDate, Store.DAY), day)) != w) {
                continue;
            }
            int stock = stock(p, day);
            birdDays += stock;
            eggs += r.eggNumber;
            eggKg += r.eggWeight;
            feed += r.weight;
            dead += r.chickenNumber;
            records++;
            if (first == null || day.isBefore(first)) {
                first = day;
                firstStock = stock;
            }
        }
        return new double[] {round(birdDays == 0 ? 0 : 100 * eggs / birdDays),
                round(birdDays == 0 ? 0 : 1000 * feed / birdDays), round(firstStock == 0 ? 0 : 100.0 * dead / firstStock),
                round(eggKg == 0 ? 0 : feed / eggKg), records};
    }

    /**
     * The birds the flock had on the day before its losses of that day: its stock now, plus the
     * losses since (deaths, culls, transfers out), less the birds that came in after the day.
     */
    private int stock(Store.Production p, LocalDate day) {
        int n = p.endNumber;
        for (Store.DayRecord r : store.dayRecords) {
            if (r.productionId.equals(p.id) && !LocalDate.parse(r.date, Store.DAY).isBefore(day)) {
                n += r.chickenNumber;
            }
        }
        for (Store.Event e : store.events) {
            LocalDate d = LocalDate.parse(e.date, Store.DAY);
            if (p.id.equals(e.productionId) && !"del".equals(e.type) && d.isAfter(day)) {
                n -= e.number;
            }
            if (!d.isBefore(day) && ("del".equals(e.type) && p.id.equals(e.productionId)
                    || "modify".equals(e.type) && p.id.equals(e.fromProductionId))) {
                n += e.number;
            }
        }
        return n;
    }

    private Store.Standard standardOf(String chickenCode) {
        for (Store.Standard s : store.standards) {
            if (s.chickenCode.equals(chickenCode)) {
                return s;
            }
        }
        return null;
    }

    /** The standard's curve at week w: its points joined by straight lines, flat beyond the ends. */
    private double standard(String chickenCode, int curve, int w) {
        Store.Standard s = standardOf(chickenCode);
        Map<String, Double> points = curve == 0 ? s.egg : curve == 1 ? s.consume : curve == 2 ? s.eliminate : s.consumeEgg;
        Integer below = null;
        Integer above = null;
        for (String key : points.keySet()) {
            int k = Integer.parseInt(key);
            if (k <= w && (below == null || k > below)) {
                below = k;
            }
            if (k >= w && (above == null || k < above)) {
                above = k;
            }
        }
        if (below == null || above == null) {
            return below == null && above == null ? 0 : points.get("" + (below == null ? above : below));
        }
        double a = points.get("" + below);
        double b = points.get("" + above);
        return round(below.equals(above) ? a : a + (b - a) * (w - below) / (above - below));
    }

    /**
     * A day as sent, read leniently as Java's date parsing does by default: ReportFormsUI sends
     * 2026-0-18 for 2025-12-18 in January and 2026-11-31 for 2026-12-01.
     */
    private static LocalDate day(String text) {
        String[] parts = text.split("-");
        try {
            return LocalDate.of(Integer.parseInt(parts[0]), 1, 1).plusMonths(Integer.parseInt(parts[1]) - 1)
                    .plusDays(Integer.parseInt(parts[2]) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static void row(StringBuilder html, String... cells) {
        html.append("<tr>");
        for (String cell : cells) {
            html.append("<td>").append(cell).append("</td>");
        }
        html.append("</tr>");
    }
}
