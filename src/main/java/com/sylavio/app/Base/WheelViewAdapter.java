/*
 * A contract for a wheel adapter that supplies an item count, item views with a reusable
 * convertView, an empty-slot view, and registration of data change observers.
 */
package com.sylavio.app.Base;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
