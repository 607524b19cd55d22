/*
 * Submits a bid ("抢单") on an order passed in as the serializable "data" extra. The driver and
 * vehicle labels each fetch a list from the server and open SelectionOneActivity, with request
 * codes 5 and 6. The chosen Condition returns through onActivityResult into driverdata or cardata
 * and the label text. Confirm checks that both were chosen, then posts freight, contact, driver,
 * plate, send time and remark to OrderService/saveBiddingGrabForApp. On success it opens
 * MainActivity with "position" set to "1", which lands on the waybill tab.
 */
package com.sylavio.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ansen.shape.AnsenButton;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.CarModel;
import com.sylavio.app.Base.Condition;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.Base.SelectionOneActivity;
import com.sylavio.app.util.OkhttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QiangDanActivity extends BaseActivity {
    private TextView mcar;
    private TextView mdriver;
    private EditText mbeizhu;
    private TextView mprice;
    private AnsenButton myijia;
    /**
     * Must be present: onCreate reads its freight at once, and sendYiJia reads its identifier and
     * send time.
     */
    private NewsRecommend data;
    /**
     * Null until the driver pick returns with code 5. sendYiJia reads it only after the driver
     * label has changed from its placeholder.
     */
    private Condition driverdata;
    /**
     * Filled by the vehicle pick (code 6). The label check in sendYiJia stands in front of its
     * use.
     */
    private Condition cardata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiang_dan);
        mbeizhu=findViewById(R.id.et_beizhu);
        mprice=findViewById(R.id.tv_price);
        myijia=findViewById(R.id.tv_qianzhang);
        data= (NewsRecommend) getIntent().getSerializableExtra("data");
        // Shows the order's freight as text; sendYiJia later sends this label's text as dFreight.
        mprice.setText(data.getdSendFreight()+"");
        myijia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sendYiJia();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mcar=findViewById(R.id.tv_car);
        mcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getcar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mdriver=findViewById(R.id.tv_driver);
        mdriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getDriver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initTitleBar(true, "抢单");
        try {
            // Exceptions from initData are printed, not thrown, so the screen still opens.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendYiJia() throws Exception {
        if (mprice.getText().toString().equals("")){
            BaseApplication.FailToast("请填写运费");
            return;
        }
        // The placeholder text "请选择" marks a pick not yet made. onActivityResult replaces it with
        // the chosen name.
        if (mdriver.getText().equals("请选择")){
            BaseApplication.FailToast("请选择司机");
            return;
        }
        if (mcar.getText().equals("请选择")){
            BaseApplication.FailToast("请选择车辆");
            return;
        }
        // Contact fields come from the logged-in user's values in BaseApplication. Driver and
        // plate come from the two picks.
        Map<String, Object> params = new ArrayMap<>();
        params.put("iStIdentifier",data.getiStIdentifier());
        params.put("iCarrierIdentifier",BaseApplication.userId);
        params.put("nvcContact",BaseApplication.userName);
        params.put("nvcPhone",BaseApplication.nvcPhone);
        params.put("dFreight",mprice.getText());
        params.put("nvcCarrierPublisher",BaseApplication.userName);
        params.put("nvcCarrierPublisherContact",BaseApplication.nvcPhone);
        params.put("nvcDriverName",driverdata.getName());
        params.put("nvcDriverContact",driverdata.getNvcPhone());
        params.put("nvcLicensePlateNumber",cardata.getNumAll());
        params.put("sendtime", BaseApplication.getDate(data.getDtSendTime()));
        params.put("nvcCarrierDemand",mbeizhu.getText());
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/saveBiddingGrabForApp", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                if (resultData.isState()){
                    BaseApplication.SuccessToast("抢单成功");
                    // MainActivity treats any non-null "position" as tab 1 and hands "1" to a new
                    // YunDanFragment in onResume.
                    startActivity(new Intent(QiangDanActivity.this,MainActivity.class).putExtra("position","1"));
                }
            }

            @Override
            public void onFailure(ResultData resultData) {
                // A failure callback whose state is still true counts as success. Otherwise the
                // server message is shown in a fail toast.
                if (resultData.isState()){
                    BaseApplication.SuccessToast("抢单成功");
                    startActivity(new Intent(QiangDanActivity.this,MainActivity.class).putExtra("position","1"));
                }else {
                    BaseApplication.FailToast(resultData.getMessage());
                }
            }
        });
    }

    @Override
    protected void initView() throws Exception {
        super.initView();

    }
    private void getDriver() throws Exception {

        Map<String, Object> params = new ArrayMap<>();
        // Asks for the drivers belonging to the current user id.
        params.put("iUiIdentifier", BaseApplication.userId);


        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "InternalManageService/getTDriverInfo", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                List<Condition> conditionList = new ArrayList<>();
                // Parses the list only to check it is not empty. The raw JSON string is what goes
                // to SelectionOneActivity under "driver". An empty list opens nothing and shows no
                // message.
                conditionList = JSON.parseArray(resultData.getReslutModel().getEncryptData(), Condition.class);
                if (conditionList.size() > 0) {
                    Intent intent = new Intent(QiangDanActivity.this, SelectionOneActivity.class);
                    intent.putExtra("source", "司机");
                    intent.putExtra("driver", resultData.getReslutModel().getEncryptData());
                    // Request code 5 ties this pick to the driver branch in onActivityResult.
                    startActivityForResult(intent, 5);
                }
            }

            @Override
            public void onFailure(ResultData resultData) {
            }
        });
    }

    private void getcar() throws Exception {
        Map<String, Object> params = new ArrayMap<>();
        params.put("iUiIdentifier", BaseApplication.userId);
        params.put("isDelete", false);
        params.put("isPage", false);

        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getCarList", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                List<CarModel> carModelList = new ArrayList<>();
                // Parsed as CarModel only for the size check. The pick that comes back is read as
                // a Condition, whose getName fills the label and whose getNumAll becomes the plate
                // number.
                carModelList = JSON.parseArray(resultData.getReslutModel().getEncryptData(), CarModel.class);
                if (carModelList.size() > 0) {
                    Intent intent = new Intent(QiangDanActivity.this, SelectionOneActivity.class);
                    intent.putExtra("source", "车辆");
                    intent.putExtra("drivercar", resultData.getReslutModel().getEncryptData());
                    // Request code 6 ties this pick to the vehicle branch in onActivityResult.
                    startActivityForResult(intent, 6);
                }
            }

            @Override
            public void onFailure(ResultData resultData) {
            }
        });
    }
    @Override
    protected void initData() throws Exception {
        super.initData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK, or has no data, leaves the previous driver pick and
        // label untouched.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                } else {
                    Condition condition = (Condition) data.getSerializableExtra("Condition");
                    mdriver.setText(condition.getName());
                    driverdata=condition;
                }
            }
        }
        // Same handling as the driver branch, for the vehicle pick; the chosen Condition is stored
        // in cardata.
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                } else {
                    Condition condition = (Condition) data.getSerializableExtra("Condition");
                    mcar.setText(condition.getName());
                    cardata=condition;
                }
            }
        }
    }
}
