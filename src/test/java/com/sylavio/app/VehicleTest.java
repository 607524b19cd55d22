/*
 * Exercises the car-management screens of the app: listing a driver's cars, deleting one after a
 * confirm, adding a car through the form, and editing an existing car. Each test logs in with
 * loginAsDriver first and then waits on the list's rows, since the answers arrive asynchronously.
 * The helpers pick and answer play the part of the screens the form starts: pick builds the
 * SelectionOneActivity the form asked for, turns its wheel, taps finish and hands its result
 * intent back to the form. field reads the form's private String fields by reflection to see what
 * a save will send.
 */
package com.sylavio.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.CarModel;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.Base.SelectionOneActivity;
import com.sylavio.app.Base.WheelView;
import com.sylavio.app.util.OkhttpManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // the form shows the picked photo file
public class VehicleTest extends AppTest {
    /** Answers the screen the form started (a picker) with this result. */
    private static void answer(Activity from, Intent data) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each answer consumes
        // exactly one started screen; receiveResult then delivers RESULT_OK with data to the
        // form's onActivityResult under that intent's request code.
        Intent asked = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, data);
    }

    /**
     * The picker intent is only peeked here, so it stays queued; answer at the end consumes it. If
     * it were taken here, answer would find no started intent to reply to.
     */
    private static void pick(Activity form, int id, int item) {
        form.findViewById(id).performClick();
        Activity picker = start(SelectionOneActivity.class, shadowOf(form).peekNextStartedActivity());
        ((WheelView) picker.findViewById(R.id.wheelView)).setCurrentItem(item);
        picker.findViewById(R.id.tv_finish).performClick();
        answer(form, shadowOf(picker).getResultIntent());
    }

    /**
     * getDeclaredField looks only at the form's own class, so a field inherited from a superclass
     * would throw NoSuchFieldException here.
     */
    private static String field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(o);
    }

    @Test
    public void listDeleteAndAddCar() throws Exception {
        loginAsDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The controller is kept, not just the activity, so that later the list can be paused and
        // resumed, as happens when the add form closes over it.
        ActivityController<CheLiangGuanLiActivity> shown = Robolectric.buildActivity(CheLiangGuanLiActivity.class, new Intent()).setup();
        Activity list = shown.get();
        PullToRefreshListView cars = list.findViewById(R.id.lv_com);
        // The logged-in driver has two cars on the test server; later steps count from that.
        waitFor(() -> rows(cars) == 2);

        // tv_shanchu on the second row only asks; tv_confirm, found on the list screen itself,
        // carries out the delete.
        row(cars, 1).findViewById(R.id.tv_shanchu).performClick();
        list.findViewById(R.id.tv_confirm).performClick();
        waitForToast("删除成功！");
        waitFor(() -> rows(cars) == 1);
        // After the pull-up the row count is already 1, so it cannot tell when the answer has
        // arrived. Waiting for a different adapter instance does.
        Object before = cars.getRefreshableView().getAdapter();
        pull(cars, true);
        waitFor(() -> cars.getRefreshableView().getAdapter() != before);
        assertEquals(1, rows(cars)); // a pull-up gets the whole list again: each car once

        list.findViewById(R.id.tv_xinzeng).performClick();
        Activity form = next(list);
        // The province field opens a dialog of plate keys. Tapping the view with text 苏 puts that
        // abbreviation in front of the number typed into et_chehao, giving the 苏E11223 checked at
        // the end.
        form.findViewById(R.id.tv_chepai_province).performClick();
        ArrayList<View> keys = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(keys, "苏", View.FIND_VIEWS_WITH_TEXT);
        keys.get(0).performClick();
        pick(form, R.id.tv_chexing_select, 1);
        pick(form, R.id.tv_colorname, 2);
        type(form, R.id.et_chehao, "E11223");
        type(form, R.id.et_waikuo_name, "6800");
        type(form, R.id.et_waikuo_kuan, "2300");
        type(form, R.id.et_waikuo_gao, "2500");
        type(form, R.id.et_zongzhiliang, "12");
        type(form, R.id.et_zaizhiliang, "8");
        type(form, R.id.tv_lianxifangshi, "13800000001");
        type(form, R.id.et_daoluyunshuhao, "320500111222");
        type(form, R.id.xingshidangan, "3205001112223");
        form.findViewById(R.id.tv_baocun).performClick();
        // Saving with no photos stops in the form with this toast, so no request is sent yet.
        assertEquals("请上传车辆道路运输证", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.img_add).performClick();
        answer(form, photo(form.getCacheDir(), "licence1.png"));
        form.findViewById(R.id.img_add2).performClick();
        answer(form, photo(form.getCacheDir(), "licence2.png"));
        // The photo fields url1 and url2 are filled asynchronously after each pick, so the save
        // must wait for both. field throws checked exceptions, which the condition lambda can only
        // pass on unchecked.
        waitFor(() -> {
            try {
                return !field(form, "url1").isEmpty() && !field(form, "url2").isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        form.findViewById(R.id.tv_baocun).performClick();
        waitForToast("添加成功!");
        // After a successful add the form finishes itself, which returns to the list.
        assertTrue(form.isFinishing());

        shown.pause().resume(); // back on the list
        waitFor(() -> rows(cars) == 2);
        // The new car is the second row. Its model text comes from item 1 of the type wheel picked
        // above.
        View added = row(cars, 1);
        assertEquals("苏E11223", text(added, R.id.carbrand));
        assertEquals("厢式车", text(added, R.id.nvcCarModel));
    }

    @Test
    public void deletingTheLastCarShowsTheEmptyPanel() {
        loginAsDriver();
        // This is set after the login, so only the list request runs as this user.
        BaseApplication.userId = "2"; // driver02, who has one car
        Activity list = start(CheLiangGuanLiActivity.class, new Intent());
        PullToRefreshListView cars = list.findViewById(R.id.lv_com);
        waitFor(() -> rows(cars) == 1);
        row(cars, 0).findViewById(R.id.tv_shanchu).performClick();
        list.findViewById(R.id.tv_confirm).performClick();
        // When the last row goes, the empty panel ll_error is shown, not an empty list.
        waitFor(() -> list.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowOpensItsCarForEditAndEditKeepsEachPhotoInItsField() throws Exception {
        loginAsDriver();
        Activity list = start(CheLiangGuanLiActivity.class, new Intent());
        PullToRefreshListView cars = list.findViewById(R.id.lv_com);
        waitFor(() -> rows(cars) > 0);
        // Item position 1 of the inner ListView opens car 3001, as the data extra checked next
        // shows.
        cars.getRefreshableView().performItemClick(null, 1, 0);
        Activity form = next(list);
        assertEquals("3001", ((CarModel) form.getIntent().getSerializableExtra("data")).getiCiIdentifier());
        waitFor(() -> ((EditText) form.findViewById(R.id.et_chehao)).length() > 0);
        assertTrue(field(form, "url1").endsWith("seed-car-1.png"));
        assertEquals("5", field(form, "m_tv_chexingID")); // the car's type is sent back unless another is picked
        type(form, R.id.et_zaizhiliang, "20");
        form.findViewById(R.id.tv_baocun).performClick();
        waitForToast("添加成功!");

        // This reads the saved car back with the same encrypted request the app uses, for user 1
        // and car 3001. onFailure leaves car[0] null, so the wait below never ends.
        Map<String, Object> ask = new java.util.HashMap<>();
        ask.put("iUiIdentifier", "1");
        ask.put("iCiIdentifier", "3001");
        JSONObject[] car = new JSONObject[1];
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getCarList", ask,
                new OkhttpManager.Function4() {
                    @Override
                    public void onResponse(ResultData r) {
                        car[0] = JSON.parseArray(r.getReslutModel().getEncryptData()).getJSONObject(0);
                    }

                    @Override
                    public void onFailure(ResultData r) {
                    }
                });
        waitFor(() -> car[0] != null);
        // Only the load was changed. The model is kept, and each seed photo stays in its own
        // field: the drive book keeps seed-car-1 and the car photo keeps seed-car-2.
        assertEquals("20", car[0].getString("nvcLoad"));
        assertEquals("高栏车", car[0].getString("nvcCarModel"));
        assertTrue(car[0].getString("nvcImageDrivebook").endsWith("seed-car-1.png"));
        assertTrue(car[0].getString("nvcImageCarphote").endsWith("seed-car-2.png"));
    }
}
