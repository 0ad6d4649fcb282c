/*
 * Supplies wheel item text from a list, showing CharSequence items as they are, CityBean items by
 * name and anything else through toString.
 */
package com.galladex.smarterlayer.views.wheel.widget.adapters;

import android.content.Context;

import com.galladex.smarterlayer.beans.CityBean;

import java.util.ArrayList;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    private ArrayList<T> items;

    public ArrayWheelAdapter(Context context, ArrayList<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes give null instead of throwing.
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }else if (item instanceof CityBean){
            	return ((CityBean)item).getName();
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The list is stored as passed, not copied, so later changes to it show up here.
        return items.size();
    }
}
