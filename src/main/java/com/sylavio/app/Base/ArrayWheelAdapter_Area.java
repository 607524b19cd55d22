/*
 * Supplies wheel text from the labels of Address.ChildrenBeanX.ChildrenBean entries; indexes
 * outside the list give null text, and the item count is the list size.
 */
package com.sylavio.app.Base;

import android.content.Context;

import java.util.List;

public class ArrayWheelAdapter_Area extends AbstractWheelTextAdapter {
    /**
     * Stored by reference, so later changes to the caller's list change what the wheel shows.
     */
    private List<Address.ChildrenBeanX.ChildrenBean> conditions;

    public ArrayWheelAdapter_Area(Context context, List<Address.ChildrenBeanX.ChildrenBean> conditions) {
        super(context);
        this.conditions = conditions;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < conditions.size()) {
            String item = conditions.get(index).getLabel();
            return item instanceof CharSequence ? item : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return conditions.size();
    }
}
