/*
 * Supplies wheel text from the labels of a list of Address objects; getItemText answers null for
 * an out-of-range index, and getItemsCount is simply the list size.
 */
package com.sylavio.app.Base;

import android.content.Context;

import java.util.List;

public class ArrayWheelAdapter_Province extends AbstractWheelTextAdapter {
    private List<Address> conditions;

    public ArrayWheelAdapter_Province(Context context, List<Address> conditions) {
        super(context);
        this.conditions = conditions;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < conditions.size()) {
            String item = conditions.get(index).getLabel();
            // getLabel returns a String, which is always a CharSequence, so a non-null label is
            // returned unchanged.
            return item instanceof CharSequence ? item : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return conditions.size();
    }

}
