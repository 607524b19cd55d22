/*
 * Collects a freight price, a remark and a chosen driver and vehicle, then posts them with the
 * order from the intent as a bid for that order. Driver and vehicle lists are fetched from the
 * server and handed as raw JSON to SelectionOneActivity under request codes 5 and 6. The chosen
 * Condition comes back through onActivityResult, which both labels the text view and stores the
 * object that sendYiJia reads later.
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

public class YiJiaActivity extends BaseActivity {
    private EditText mprice,mbeizhu ;
    private AnsenButton myijia ;
    private NewsRecommend data ;
    private TextView mcar,mdriver ;
    /**
     * Chosen driver and vehicle; each is set only in onActivityResult, together with its label.
     */
    private Condition cardata,driverdata ;
    @Override
    protected void initView() throws Exception {
        super.initView();
    }

    @Override
    protected void initData() throws Exception {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_jia);
        mbeizhu = (EditText) findViewById(R.id.et_beizhu) ;
        mprice = (EditText) findViewById(R.id.et_price) ;
        myijia = (AnsenButton) findViewById(R.id.tv_yijia) ;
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
        mcar = (TextView) findViewById(R.id.tv_car) ;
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
        mdriver = (TextView) findViewById(R.id.tv_driver) ;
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
        initTitleBar(true,"议价") ;
        // initData is declared to throw, so the call is wrapped; any exception is printed and the
        // screen still opens.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Validates the form, reads the order from the intent and posts the bid. Either result handler
     * opens the bid management screen when the response state is true.
     */
    private void sendYiJia() throws Exception {
        if (mprice.getText().toString().equals("")){
            BaseApplication.FailToast("请填写运费");
            return;
        }
        // An unchanged "请选择" label means no choice was made. Labels change only where driverdata
        // and cardata are set, so passing both checks means both objects exist for the map below.
        if (mdriver.getText().equals("请选择")){
            BaseApplication.FailToast("请选择司机");
            return;
        }
        if (mcar.getText().equals("请选择")){
            BaseApplication.FailToast("请选择车辆");
            return;
        }
        // Reread on every send; a missing extra would fail at the first getter below.
        data = (NewsRecommend) getIntent().getSerializableExtra("data");
        Map map = new ArrayMap() ;
        map.put("iStIdentifier",data.getiStIdentifier()) ;
        map.put("iCarrierIdentifier", BaseApplication.userId) ;
        map.put("nvcContact",BaseApplication.userName) ;
        map.put("nvcPhone",BaseApplication.nvcPhone) ;
        map.put("dFreight",mprice.getText()) ;
        map.put("nvcCarrierPublisher",BaseApplication.userName) ;
        map.put("nvcCarrierPublisherContact",BaseApplication.nvcPhone) ;
        map.put("nvcDriverName",driverdata.getName()) ;
        map.put("nvcDriverContact",driverdata.getNvcPhone()) ;
        // The plate number comes from cardata.getNumAll, while the label shows the car's getName.
        map.put("nvcLicensePlateNumber",cardata.getNumAll()) ;
        map.put("sendtime",BaseApplication.getDate(data.getDtSendTime())) ;
        map.put("nvcCarrierDemand",mbeizhu.getText()) ;
        map.put("dSendfreight",data.getdSendFreight()) ;
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/saveBiddingGrabForApp",
                map, new OkhttpManager.Function4() {
                    @Override
                    public void onResponse(ResultData data) throws Exception {
                        if (data.isState()){
                            BaseApplication.SuccessToast("议价成功") ;
                            openActivity(YiJiaGuanLiActivity.class);
                        }
                    }

                    @Override
                    public void onFailure(ResultData data) throws Exception {
                        // The failure callback also treats a true state as success, so both paths
                        // show the same toast and screen.
                        if (data.isState()){
                            BaseApplication.SuccessToast("议价成功") ;
                            openActivity(YiJiaGuanLiActivity.class);
                        }
                    }
                });
    }
    /**
     * Fetches drivers for the current user. If the list is not empty, it opens the selection
     * screen with the raw JSON under "driver"; an empty list or a failure does nothing visible.
     */
    private void getDriver() throws Exception {
        Map map = new ArrayMap() ;
        map.put("iUiIdentifier",BaseApplication.userId) ;
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "InternalManageService/getTDriverInfo",
                map, new OkhttpManager.Function4() {
                    @Override
                    public void onResponse(ResultData data) throws Exception {
                        // Parsed only to check that the list is not empty; the selector receives
                        // the unparsed string.
                        List<Condition> conditions = JSON.parseArray(data.getReslutModel().getEncryptData(), Condition.class);
                        List<Condition> conditionList = new ArrayList<>() ;
                        if (conditions.size() > 0){
                            Intent intent = new Intent(YiJiaActivity.this, SelectionOneActivity.class);
                            intent.putExtra("source", "司机");
                            intent.putExtra("driver", data.getReslutModel().getEncryptData());
                            startActivityForResult(intent, 5);
                        }
                    }

                    @Override
                    public void onFailure(ResultData data) throws Exception {

                    }
                });
    }
    /**
     * Same flow for vehicles: sends isDelete and isPage as false, parses the answer as CarModel
     * entries, and passes the JSON under "drivercar" with request code 6.
     */
    private void getcar() throws Exception {
        Map map = new ArrayMap() ;
        map.put("iUiIdentifier",BaseApplication.userId) ;
        map.put("isDelete",false) ;
        map.put("isPage",false) ;
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getCarList",
                map, new OkhttpManager.Function4() {
                    @Override
                    public void onResponse(ResultData data) throws Exception {
                        List<CarModel> carinfoResponses = JSON.parseArray(data.getReslutModel().getEncryptData(), CarModel.class);
                        List<Condition> conditionList = new ArrayList<>() ;
                        if (carinfoResponses.size() > 0){
                            Intent intent = new Intent(YiJiaActivity.this, SelectionOneActivity.class);
                            intent.putExtra("source", "车辆");
                            intent.putExtra("drivercar", data.getReslutModel().getEncryptData());
                            startActivityForResult(intent, 6);
                        }
                    }

                    @Override
                    public void onFailure(ResultData data) throws Exception {

                    }
                });
    }

    /**
     * Matches the request codes from getDriver and getcar; the selector returns its pick as a
     * Serializable extra named "Condition".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == RESULT_OK && null != data) {
            Condition driver = (Condition) data.getSerializableExtra("Condition");
            mdriver.setText(driver.getName());
            driverdata = driver ;
        }
        if (requestCode == 6 && resultCode == RESULT_OK && null != data) {
            Condition car = (Condition) data.getSerializableExtra("Condition");
            mcar.setText(car.getName());
            cardata = car ;
        }
    }
}
