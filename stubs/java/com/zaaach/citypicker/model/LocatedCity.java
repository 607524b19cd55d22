// Stand-in for the CityPicker library (com.zaaach.citypicker, not served by any registry here): the city the app
// has located the user in, shown first in the picker.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
