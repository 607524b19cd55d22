/*
 * Hosts a city picker and closes as soon as the user picks a city or cancels. onCreate lays out
 * the screen, builds five hot cities and one fixed located city, and shows the picker with a
 * listener. The picked city's name is only toasted before finish; no result is set for the caller.
 */
package com.sylavio.app;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CitiPickActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this). fitsSystemWindows(true);
        setContentView(R.layout.activity_citi_pick);

        // Each HotCity takes a name, a province and a code string, in that order; the located city
        // below uses the same form.
        final List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));

        // The picker is shown at the end of this chain, and the listener set here receives its
        // pick, cancel and locate events.
        CityPicker.from(CitiPickActivity.this) //activity或者fragment
                .enableAnimation(true)	//启用动画效果
                .setLocatedCity(new LocatedCity("杭州", "浙江", "101210101"))  //APP自身已定位的城市
                .setHotCities(hotCities)	//指定热门城市
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        Toast.makeText(getApplicationContext(), data.getName(), Toast.LENGTH_SHORT).show();
                        // Both pick and cancel close this activity, so it stays open only while
                        // the picker is showing.
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getApplicationContext(), "取消选择", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onLocate() {
                        //模拟定位，延时后不做处理
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 3000);
                    }
                })
                .show();
    }
}
