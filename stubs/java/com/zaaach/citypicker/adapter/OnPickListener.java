// Stand-in for the CityPicker library (com.zaaach.citypicker, not served by any registry here): the picker's
// callbacks: a city was picked (its position in the list and the city), the picker was cancelled, or the user
// asked to locate again.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {

    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
