/*
 * Shows three linked wheels for picking a three-level address and returns the chosen values and
 * labels to the caller. The text of the newarea.json asset is parsed with fastjson into a list of
 * Address trees, and the children of each level fill the next wheel. When a scroll on a wheel
 * finishes, its index is stored and the wheels below it are rebuilt at item zero, so the three
 * index fields describe one path through the tree. Tapping the finish view packs that path into a
 * result Intent and closes the activity.
 */
package com.sylavio.app.Base;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.sylavio.app.MainActivity;
import com.sylavio.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class SelectAddressActivity extends AppCompatActivity implements View.OnClickListener {
    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private WheelView mWheelView3;
    private TextView mTvFinish;
    private List<Province> provinces;
    private List<City> cities;
    private List<Area> areas;
    private List<Address> addresses;
    /**
     * These are the positions selected in each wheel. They change only when a scroll finishes, and
     * they are reset to zero when a wheel above is rebuilt.
     */
    private int index_province;
    private int index_city;
    private int index_area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // Touching outside the window closes the activity without setting a result.
        setFinishOnTouchOutside(true);
        initView();
    }

    private void initView() {
        mTvFinish = findViewById(R.id.tv_finish);
        mTvFinish.setOnClickListener(this);

        mWheelView1 = findViewById(R.id.wheelView1);
        mWheelView2 = findViewById(R.id.wheelView2);
        mWheelView3 = findViewById(R.id.wheelView3);

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is sized to a fixed 200 dp in height and the full display width, and it is
        // pinned to the bottom of the screen.
        lp.height = DisplayUtils.dp2px(this, 200f);
        lp.width = (int) (display.getWidth() * 1.0);

        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // If reading the asset fails, getJson returns whatever text it collected before the
        // failure, which may be empty.
        String json = getJson("newarea.json");
        addresses = JSON.parseArray(json, Address.class);

        //中间结构刷新
        mWheelView1.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                index_province = wheel.getCurrentItem();

                GetCity(index_province);
            }
        });
        //右边结构刷新
        mWheelView2.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                index_city = wheel.getCurrentItem();

                GetCounty(index_province, index_city);
            }
        });
        mWheelView3.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                index_area = wheel.getCurrentItem();
            }
        });
        // This fills the first wheel and, through GetCity and GetCounty, the other two, with every
        // wheel starting at item zero.
        GetProvince();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                Intent intent = new Intent(SelectAddressActivity.this, MainActivity.class);
                // Each value and label is read by walking the Address tree with the three stored
                // indexes. For example, province 2, city 0 and area 3 read
                // addresses[2].children[0].children[3].
                intent.putExtra("shengId", addresses.get(index_province).getValue());
                intent.putExtra("shiId", addresses.get(index_province).getChildren().get(index_city).getValue());
                intent.putExtra("quId", addresses.get(index_province).getChildren().get(index_city).getChildren().get(index_area).getValue());

                intent.putExtra("sheng", addresses.get(index_province).getLabel());
                intent.putExtra("shi", addresses.get(index_province).getChildren().get(index_city).getLabel());
                intent.putExtra("qu", addresses.get(index_province).getChildren().get(index_city).getChildren().get(index_area).getLabel());

                // The MainActivity target launches nothing here, because setResult only carries
                // these six extras back to the caller.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:

                break;
        }
    }

    /**
     * 省级城市
     */
    private void GetProvince() {
        mWheelView1.setViewAdapter(new ArrayWheelAdapter_Province(this, addresses));
        mWheelView1.setCurrentItem(0);
        // Building the city wheel for index 0 also rebuilds the area wheel, so both lower wheels
        // match the first province.
        GetCity(0);
    }

    /**
     * 二级城市
     *
     * @param p
     */
    private void GetCity(int p) {
        mWheelView2.setViewAdapter(new ArrayWheelAdapter_City(this, addresses.get(p).getChildren()));
        mWheelView2.setCurrentItem(0);
        // The index is reset here so that it matches the item the wheel was just moved to, even if
        // no scroll event follows.
        index_city = 0;
        GetCounty(p, 0);
    }

    /**
     * 三级城市
     *
     * @param p
     * @param c
     */
    private void GetCounty(int p, int c) {
        mWheelView3.setViewAdapter(new ArrayWheelAdapter_Area(this, addresses.get(p).getChildren().get(c).getChildren()));
        mWheelView3.setCurrentItem(0);
        // The area index gets the same reset, so onClick never reads an area position left over
        // from another city.
        index_area = 0;
    }

    /**
     * 解析地址json
     *
     * @param fileName
     * @return
     */
    private String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended without separators, which does not change the parsed JSON
                // because its line breaks are only whitespace.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
