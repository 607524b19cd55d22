/*
 * Feeds a wheel with the names of a list of Condition objects: getItemText returns the name at an
 * index, or null outside 0..size-1, and getItemsCount returns the list size, 0 when empty.
 */
package com.sylavio.app.Base;

import android.content.Context;

import java.util.List;

public class ArrayWheelAdapter extends AbstractWheelTextAdapter {
    private List<Condition> conditions;

    public ArrayWheelAdapter(Context context, List<Condition> conditions) {
        super(context);
        this.conditions = conditions;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < conditions.size()) {
            String item = conditions.get(index).getName();
            return item instanceof CharSequence ? item : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return conditions.size() != 0 ? conditions.size() : 0;
    }

}
