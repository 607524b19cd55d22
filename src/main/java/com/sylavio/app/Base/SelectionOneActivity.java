/*
 * Shows one wheel of Condition options in a bottom window and returns the chosen Condition to the
 * caller. The intent extra "source" picks the list: most values load a fixed list from LocalData,
 * while three build it from a JSON array passed in another extra, relabel each entry and number
 * its id by position. When isFabu is true, the wheel shows conditions2, which is a subset of the
 * loaded list matched against the string list extra; otherwise it shows the full list. The change
 * listener keeps index current, and the finish view serializes the entry at that index into the
 * result.
 */
package com.sylavio.app.Base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sylavio.app.R;

import java.util.ArrayList;
import java.util.List;

public class SelectionOneActivity extends Activity {
    private WheelView wheelView;
    private TextView tv_finish;
    /**
     * The list starts empty so that the JSON branches can append to it, while the LocalData
     * branches replace it instead.
     */
    private List<Condition> conditions = new ArrayList<>();
    private int index;
    private String source;
    private List<CarModel> cars = new ArrayList<>();
    //true 发布 false 显示筛选条件
    private boolean isFabu;
    private ArrayList<String> list;
    private String ids;
    private boolean isXiugai;
    /**
     * This is the subset shown and returned when isFabu is set. It stays empty unless source is
     * one of the two branches that filter and list is non-null.
     */
    private List<Condition> conditions2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //去除状态栏
        setContentView(R.layout.activity_selection_one);
        BaseApplication.instance.addActivity(this);

        ids = getIntent().getStringExtra("ids");
        wheelView = findViewById(R.id.wheelView);
        tv_finish = findViewById(R.id.tv_finish);
        source = getIntent().getStringExtra("source");
        isFabu = getIntent().getBooleanExtra("isFabu", false);
        list = getIntent().getStringArrayListExtra("list");

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window takes 40% of the display height and the full width, so a 2000-pixel-tall
        // display gives 800 pixels, and it is anchored at the bottom.
        lp.height = (int) (display.getHeight() * 0.4);
        lp.width = (int) (display.getWidth() * 1.0);
        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // For any source other than "修改", updateAreas later moves the wheel back to item 0, which
        // overrides this position.
        wheelView.setCurrentItem(7);
        // For "修改" no list is loaded and no adapter is set here.
        if (!"修改".equals(source)) {
            if ("货物类别".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.GoodsCategory);
            } else if ("货物类型".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.GoodsType);
            } else if ("运输类型".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.TransportType);
            } else if ("车型".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.CarModel);
            } else if ("颜色".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.ColorType);
            } else if ("车长".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.CarLong);
            } else if ("仓储类型".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.StorageType);
            } else if ("建筑标准".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.BuildingStandard);
            } else if ("主体结构".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.StorageResourcesMainStructure);
            } else if ("车辆".equals(source)){
                String s = getIntent().getStringExtra("drivercar");
                List<Condition> conditions1 = JSON.parseArray(s, Condition.class);
                // Each parsed entry takes its display name from getNumAll and its list position as
                // its id, so ids run 0, 1, 2 in wheel order. The next two branches do the same
                // with other name fields.
                for (int i = 0; i < conditions1.size(); i++) {
                    Condition condition =  conditions1.get(i);
                    condition.setName(condition.getNumAll());
                    condition.setId(i);
                    conditions.add(condition);
                }
            } else if ("司机".equals(source)){
                String s = getIntent().getStringExtra("driver");
                List<Condition> conditions1 = JSON.parseArray(s, Condition.class);
                for (int i = 0; i < conditions1.size(); i++) {
                    Condition condition =  conditions1.get(i);
                    condition.setName(condition.getNvcDriverName());
                    condition.setId(i);
                    conditions.add(condition);
                }
            } else if ("违约".equals(source)){
                String s = getIntent().getStringExtra("weiyue");
                List<Condition> conditions1 = JSON.parseArray(s, Condition.class);
                for (int i = 0; i < conditions1.size(); i++) {
                    Condition condition =  conditions1.get(i);
                    condition.setName(condition.getNvcDefaultType());
                    condition.setId(i);
                    conditions.add(condition);
                }
            } else if ("库内地面".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.StorageResourceGarageGround);
            } else if ("单位".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.Danwei);
                // This keeps entries whose numeric id, as text, equals an item of list. With list
                // ["2","5"], only ids 2 and 5 remain, in LocalData order, and an item repeated in
                // list adds its entry twice.
                if (isFabu && list!=null){
                    for (int i = 0; i < conditions.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).equals(conditions.get(i).getId() + "")){
                                conditions2.add(conditions.get(i));
                            }
                        }
                    }
                }
            } else if ("数量单位".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.ShuliangDanwei);
            } else if ("运价单位".equals(source)){
                this.conditions = LocalData.GetConditions(LocalData.FreightUnit);
                // This is the same filter, but it matches list items against each entry's name
                // instead of its id.
                if (isFabu && list!=null){
                    for (int i = 0; i < conditions.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).equals(conditions.get(i).getName())){
                                conditions2.add(conditions.get(i));
                            }
                        }
                    }
                }
            }
            // The adapter is set only after the list is complete, and the wheel then moves to item
            // 0.
            updateAreas();
        }

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // index starts at 0, which matches the item updateAreas selects, because this
                // listener is registered after that call.
                index = newValue;
            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                if ("修改".equals(source)) {

                } else {
                    // With isFabu set, the position is read from conditions2, the same list the
                    // wheel displayed, so it matches what the user saw.
                    if (isFabu) {
                        bundle.putSerializable("Condition", conditions2.get(index));
                    } else {
                        bundle.putSerializable("Condition", conditions.get(index));
                    }
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, the bottom push animations run on every close, whether it
        // comes from the finish view or the back key.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * 刷新选项列表
     */
    private void updateAreas() {
        // The filtered list is chosen when isFabu is set, which mirrors the list the finish
        // handler reads from.
        if (isFabu) {
            wheelView.setViewAdapter(new ArrayWheelAdapter(this, conditions2));
        } else {
            wheelView.setViewAdapter(new ArrayWheelAdapter(this, conditions));
        }
        wheelView.setCurrentItem(0);
    }
}
