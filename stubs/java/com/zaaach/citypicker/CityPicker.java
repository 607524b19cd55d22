// Stand-in for the CityPicker library (com.zaaach.citypicker.CityPicker, not served by any registry here):
// show() opens a dialog listing the located city first ("定位城市：<name>", or "定位中，点击重新定位" when none
// was given, which calls onLocate and leaves the dialog open) and then the hot cities. Tapping a city closes the
// dialog and calls onPick(position in the list, city); the cancel button or Back closes it and calls onCancel().
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private final FragmentActivity activity;
    private boolean enableAnimation;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener onPickListener;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnimation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        this.locatedCity = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        this.hotCities = data == null ? new ArrayList<HotCity>() : data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    public void show() {
        final List<City> cities = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        cities.add(locatedCity);
        labels.add(locatedCity != null ? "定位城市：" + locatedCity.getName() : "定位中，点击重新定位");
        for (HotCity city : hotCities) {
            cities.add(city);
            labels.add(city.getName());
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setItems(labels.toArray(new String[0]), null)
                .create();
        // The list is made by create(); its own click listener keeps the dialog open for "locate again".
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = cities.get(position);
                if (city == null) {
                    if (onPickListener != null) {
                        onPickListener.onLocate();
                    }
                    return;
                }
                dialog.dismiss();
                if (onPickListener != null) {
                    onPickListener.onPick(position, city);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (onPickListener != null) {
                    onPickListener.onCancel();
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
