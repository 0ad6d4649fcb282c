package com.galladex.smarterlayer.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** What the market screen tests share: the seed's price series, and finding a shown text. */
public class MarketSteps {
    /** The seed's prices of a type in an area up to the day (yyyy-MM-dd), oldest first. */
    public static List<Double> prices(String areaId, String type, String day) throws IOException {
        List<Double> prices = new ArrayList<>();
        for (JsonElement q : new JsonParser().parse(BackendServer.readSeed()).getAsJsonObject().getAsJsonArray("quotations")) {
            if (q.getAsJsonObject().get("areaId").getAsString().equals(areaId)
                    && q.getAsJsonObject().get("type").getAsString().equals(type)) {
                LocalDate d = LocalDate.parse(q.getAsJsonObject().get("from").getAsString());
                for (JsonElement p : q.getAsJsonObject().getAsJsonArray("prices")) {
                    if (!d.isAfter(LocalDate.parse(day))) {
                        prices.add(p.getAsDouble());
                    }
                    d = d.plusDays(1);
                }
            }
        }
        return prices;
    }

    /** The averages of the prices by period (a label of each day), in order, to two decimals. */
    public static List<Double> averages(List<Double> prices, String from, java.util.function.Function<LocalDate, Object> period) {
        java.util.Map<Object, List<Double>> periods = new java.util.LinkedHashMap<>();
        for (int i = 0; i < prices.size(); i++) {
            periods.computeIfAbsent(period.apply(LocalDate.parse(from).plusDays(i)), k -> new ArrayList<>()).add(prices.get(i));
        }
        List<Double> averages = new ArrayList<>();
        for (List<Double> p : periods.values()) {
            averages.add(Math.round(p.stream().mapToDouble(Double::doubleValue).average().getAsDouble() * 100) / 100.0);
        }
        return averages;
    }

    /** The values of a chart's line, to two decimals. */
    public static List<Double> line(com.github.mikephil.charting.interfaces.datasets.ILineDataSet set) {
        List<Double> ys = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            ys.add(Math.round(set.getEntryForIndex(i).getY() * 100) / 100.0);
        }
        return ys;
    }

    /** The shown view under root with the id that is drawn last (on top), or null. */
    public static View shown(View root, int id) {
        View found = root.getId() == id && root.isShown() ? root : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = shown(((ViewGroup) root).getChildAt(i), id);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** The last n of the prices. */
    public static List<Double> last(List<Double> prices, int n) {
        return prices.subList(prices.size() - n, prices.size());
    }

    /** Taps the row (the first clickable view up from the text) that shows the text under root. */
    public static void tap(View root, String text) {
        View v = text(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The first shown view under root that shows the text, or null. */
    public static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
