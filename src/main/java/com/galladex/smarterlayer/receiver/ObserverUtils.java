/*
 * Static helpers that add, remove and notify Observer lists.
 */
package com.galladex.smarterlayer.receiver;

import java.util.ArrayList;
import java.util.List;

public class ObserverUtils {
    public static <T> void notifyObservers(List<Observer<T>> observers, T t) {
        if (observers == null || observers.isEmpty()) return;
        // Observers are notified over a copy, so one that registers or unregisters during onEvent
        // does not change the list being iterated.
        List<Observer<T>> arrayList = new ArrayList<>(observers.size());
        arrayList.addAll(observers);
        for (Observer<T> o : arrayList) o.onEvent(t);
    }

    public static <T> void registerObservers(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        // A null list or observer is ignored, and adding the same observer twice stores it twice.
        if (observers == null || observer == null) return;
        if (register) observers.add(observer);
        else observers.remove(observer);
    }
}
