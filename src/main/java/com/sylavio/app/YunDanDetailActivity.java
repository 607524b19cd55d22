/*
 * Shows the full detail of one shipment order. The launching screen passes an order record, and
 * its order number is posted to the order-info service. The first record of the reply fills every
 * view: shipper, loading and unloading, carrier and driver, order, freight and insurance. onCreate
 * binds all views, reads the passed record, then calls getData. Views are written only inside the
 * response callback, so until it returns they show their layout text. Times appear as planned and
 * actual, money is net of the service fee ratio, and quantity switches between tonnes and cubic
 * metres.
 */
package com.sylavio.app;

import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.util.OkhttpManager;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class YunDanDetailActivity extends BaseActivity {

    /**
     * data is the record handed in by the launching screen and supplies only the order number for
     * the request; newdata is the record from the server's reply and is the source of every value
     * shown.
     */
    private NewsRecommend data,newdata;
    private TextView mpaiche;
    private TextView mqiyename;
    private TextView mzhuanghuo_address;
    private TextView mzhuanghuo_shijian;
    private TextView mzhuanghuo_lianxiren;
    private TextView mxiehuo_address;
    private TextView mxiehuo_shijian;

    private TextView mchengyun_name;
    private TextView mchengyun_zhuanghuo_address;
    private TextView mchengyun_lianxiren;
    private TextView mchengyun_phone;
    private TextView mchengyun_chepai;
    private TextView mchengyun_driver;
    private TextView mchengyun_dianhua;

    private TextView myundan_hao;
    private TextView myundan_shijian;
    private TextView myundan_huowu;
    private TextView myundan_huoliang;
    private TextView myundan_yunfei;
    private TextView myundan_danjia;
    private TextView myundan_dingjia;
    private TextView myundan_jifei;
    private TextView myundan_jiesuan;
    private TextView myundan_huidan;
    private TextView myundan_yunfei_title;
    private TextView myundan_jiesuan_title;

    private TextView mbaoxiangoumai;
    private TextView mbaoxianhuozhi;
    private TextView mbaoxianbaofei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yun_dan_detail);
        initTitleBar(true,"运单详情");
        mpaiche= (TextView) findViewById(R.id.paiche);
        mqiyename= (TextView) findViewById(R.id.qiye_name);
        mzhuanghuo_address= (TextView) findViewById(R.id.zhuanghuo_address);
        mzhuanghuo_shijian= (TextView) findViewById(R.id.zhuanghuo_shijian);
        mzhuanghuo_lianxiren= (TextView) findViewById(R.id.zhuanghuo_lianxiren);
        mxiehuo_address= (TextView) findViewById(R.id.xiehuo_address);
        mxiehuo_shijian= (TextView) findViewById(R.id.xiehuo_shijian);

        mchengyun_name= (TextView) findViewById(R.id.chengyun_name);
        mchengyun_zhuanghuo_address= (TextView) findViewById(R.id.chengyun_address);
        mchengyun_lianxiren= (TextView) findViewById(R.id.chengyun_lianxiren);
        mchengyun_phone= (TextView) findViewById(R.id.chengyun_phone);
        mchengyun_chepai= (TextView) findViewById(R.id.chengyun_chepai);
        mchengyun_driver= (TextView) findViewById(R.id.chengyun_driver);
        mchengyun_dianhua= (TextView) findViewById(R.id.chengyun_dianhua);

        myundan_hao= (TextView) findViewById(R.id.yundanhao);
        myundan_shijian= (TextView) findViewById(R.id.yundan_shijian);
        myundan_huowu= (TextView) findViewById(R.id.yundan_huowu);
        myundan_huoliang= (TextView) findViewById(R.id.yundan_huoliang);
        myundan_yunfei= (TextView) findViewById(R.id.yundan_yunfei);
        myundan_danjia= (TextView) findViewById(R.id.yundan_danjia);
        myundan_dingjia= (TextView) findViewById(R.id.yundan_dingjia);
        myundan_jifei= (TextView) findViewById(R.id.yundan_jifei);
        myundan_jiesuan= (TextView) findViewById(R.id.yundan_jiesuan);
        myundan_huidan= (TextView) findViewById(R.id.yundan_huidan);
        myundan_yunfei_title= (TextView) findViewById(R.id.yundan_yunfei_title);
        myundan_jiesuan_title= (TextView) findViewById(R.id.yundan_danjia_title);

        mbaoxiangoumai= (TextView) findViewById(R.id.baoxiangoumai);
        mbaoxianhuozhi= (TextView) findViewById(R.id.baoxian_huozhi);
        mbaoxianbaofei= (TextView) findViewById(R.id.baoxian_baofei);

        // The record comes from the "data" extra. If the extra is absent, data is null and the
        // first use of it in getData throws; the catch below prints the trace and the views keep
        // their layout text.
        data= (NewsRecommend) getIntent().getSerializableExtra("data");
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from the passed order number and sends it; all view updates happen later
     * in onResponse. Exceptions thrown while sending leave through the throws clause to the catch
     * in onCreate.
     */
    private void getData() throws Exception {
        Map<String,Object>params=new ArrayMap<>();
        params.put("nvcOrderNumber",data.getNvcOrderNumber());
        params.put("FApp",2);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getYwbOrderInfo", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData model) throws Exception {
                // The reply's data is parsed as a JSON array of records, and only the element at
                // index 0 is read, so the reply is expected to hold at least one record.
                List<NewsRecommend>listdata= JSON.parseArray(model.getReslutModel().getEncryptData(),NewsRecommend.class);
                    YunDanDetailActivity.this.newdata=listdata.get(0);
                    // strip the HTML markup from the title into plain text
                    String paiche=YunDanDetailActivity.this.newdata.getTitle()
                            .replace("<br><br><span style=\"color:black\">&nbsp;","\n\n")
                            .replace("</span>","")
                            .replace("<br>&nbsp;","\n")
                            .replace("<br>","")
                            .replace("<span style=\"color:balck\">","\n")
                            .replace("<","").replace(">","")
                            .replace("span","").replace("style","")
                            .replace("color","").replace("=","")
                            .replace("\"","").replace("black","")
                            .replace(":","");
                    // The replacements above run in order. The multi-tag patterns must come before
                    // "<br>" and the single-character strips, or their markers are already gone
                    // and the line breaks are lost. Example: "a<br>&nbsp;b" becomes "a\nb".
                    mpaiche.setText(paiche);
                    mqiyename.setText(YunDanDetailActivity.this.newdata.getNvcSenderName());
                    mzhuanghuo_address.setText(YunDanDetailActivity.this.newdata.getNvcOriginatingAddress());
                    mzhuanghuo_lianxiren.setText(YunDanDetailActivity.this.newdata.getNvcSenderContact());
                    // The planned load time is always written first; when an actual load time
                    // exists the text is rewritten with both, planned on the first line and actual
                    // on the second.
                    mzhuanghuo_shijian.setText(BaseApplication.getDate(newdata.getDtSendTime())+"(计划)");
                    if (newdata.getDtLoadingTime()!=null)
                        mzhuanghuo_shijian.setText(BaseApplication.getDate(newdata.getDtSendTime())+"(计划)\n"+BaseApplication.getDate(newdata.getDtLoadingTime())+"(实际)");

                    mxiehuo_address.setText(newdata.getNvcDestinationAddress());
                    String jinahuoTime=newdata.getDtJendTime();
                    String dtConfirmArriveTime=newdata.getDtConfirmArriveTime();
                    // Unloading shows only one time: the actual arrival replaces the planned end
                    // time when both exist, and if both are null the view keeps its layout text.
                    if (jinahuoTime!=null)
                        mxiehuo_shijian.setText(BaseApplication.getDate(jinahuoTime)+"(计划)");
                    if (dtConfirmArriveTime!=null)
                        mxiehuo_shijian.setText(BaseApplication.getDate(dtConfirmArriveTime)+"(实际)");
                    mchengyun_name.setText(newdata.getNvcCarrierName());
                    // The carrier address view shows the order's originating address, the same
                    // value written to the loading address above.
                    mchengyun_zhuanghuo_address.setText(newdata.getNvcOriginatingAddress());
                    mchengyun_lianxiren.setText(newdata.getNvcContact());
                    mchengyun_phone.setText(newdata.getNvcMobile());
                    mchengyun_chepai.setText(newdata.getNvcLicensePlateNumber());
                    mchengyun_driver.setText(newdata.getNvcDriverName());
                    mchengyun_dianhua.setText(newdata.getNvcDriverContact());
                    myundan_hao.setText(newdata.getNvcOrderNumber());
                    myundan_shijian.setText(BaseApplication.getDate(newdata.getDtOrderSubmitTime()));
                    myundan_huowu.setText(newdata.getNvcGoodsName());

                    // Quantity is shown in tonnes when the weight parses to more than zero,
                    // otherwise in cubic metres taken from the volume. Actual delivered and
                    // received amounts are added only when positive. Example: weight "12",
                    // delivered 11.5 and received 10.5 give "12吨 实际发货:11.5吨实际收货：10.5吨". A weight
                    // string that is not a number makes parseFloat throw.
                    String dNumberValue=newdata.getdNumberValue();
                    String dVolumeValue=newdata.getdVolumeValue();
                    if (dNumberValue!=null){
                        if (Float.parseFloat(dNumberValue)>0){
                            myundan_huoliang.setText(dNumberValue+"吨");
                            if (newdata.getdBeforeDelivery()>0) myundan_huoliang.setText(dNumberValue+"吨 实际发货:"+newdata.getdBeforeDelivery()+"吨");
                            if (newdata.getdPriorToReceipt()>0) myundan_huoliang.setText(myundan_huoliang.getText().toString()+"实际收货："+newdata.getdPriorToReceipt()+"吨");
                        }else{
                            myundan_huoliang.setText(dVolumeValue+"方");
                            if (newdata.getdBeforeDelivery()>0) myundan_huoliang.setText(dVolumeValue+"方 实际发货:"+newdata.getdBeforeDelivery()+"方");
                            if (newdata.getdPriorToReceipt()>0) myundan_huoliang.setText(myundan_huoliang.getText().toString()+"实际收货："+newdata.getdPriorToReceipt()+"方");
                        }
                    }else{
                        myundan_huoliang.setText(dVolumeValue+"方");
                        if (newdata.getdBeforeDelivery()>0) myundan_huoliang.setText(dVolumeValue+"方 实际发货:"+newdata.getdBeforeDelivery()+"方");
                        if (newdata.getdPriorToReceipt()>0) myundan_huoliang.setText(myundan_huoliang.getText().toString()+"实际收货："+newdata.getdPriorToReceipt()+"方");
                    }

                    // The pattern keeps exactly two decimals and sets no minimum integer digits,
                    // so 950 prints as 950.00 and 0.5 prints as .50.
                    DecimalFormat df = new DecimalFormat(".00");
                    // The settlement state picks the base amount: the settlement price when true,
                    // the order account otherwise. Either way the service fee ratio is read as a
                    // percentage and taken off. Example: base 1000 and ratio "5" give 1000 -
                    // 1000*5/100 = 950, shown as ¥950.00.
                    if (newdata.isiSettlementState()){//true 结算运费
                        myundan_yunfei_title.setText("结算运费");
                        float jieludanyunfei=newdata.getdSettlementPrice()-newdata.getdSettlementPrice()*Float.parseFloat(newdata.getdServiceFeeRatio())/100;
                        myundan_yunfei.setText("¥"+df.format(jieludanyunfei));
                    }else{
                        myundan_yunfei_title.setText("运费");
                        float zhuandanyunfei=newdata.getdOrderAccount()-newdata.getdOrderAccount()*Float.parseFloat(newdata.getdServiceFeeRatio())/100;
                        myundan_yunfei.setText("¥"+df.format(zhuandanyunfei));
                    }
                    // The unit price gets the same percentage deduction. The settlement unit price
                    // added below is the order account divided by the weight or volume figure,
                    // printed without the formatter. The guard keeps the divisor above zero; for
                    // example 950 over 19 adds 结算单价：50.0.
                    float jieountdanjia=newdata.getPrice()-newdata.getPrice()*Float.parseFloat(newdata.getdServiceFeeRatio())/100;
                    myundan_danjia.setText("¥"+df.format(jieountdanjia)+"元");
                    if (newdata.getdOrderAccount()>0&&newdata.getdWeightVolume()>0)
                        myundan_danjia.setText("¥"+df.format(jieountdanjia)+"元 结算单价："+(newdata.getdOrderAccount()/newdata.getdWeightVolume()));
                    // Only the exact string "true" shows 抢单; null and every other value show 结算.
                    if (newdata.getIsEndPrice()!=null){
                        if (newdata.getIsEndPrice().equals("true")){
                            myundan_dingjia.setText("抢单");
                        }else{
                            myundan_dingjia.setText("结算");
                        }
                    }else{
                        myundan_dingjia.setText("结算");
                    }

                    // Only the exact string "true" selects 包车. Null and any other value show 单价.
                    if ("true".equals(newdata.getIsTaxincluded())){
                        myundan_jifei.setText("包车");
                    }else{
                        myundan_jifei.setText("单价");
                    }

                    myundan_jiesuan.setText(newdata.getNvcSettlementBasis());
                    // Receipt types "1", "2" and "3" select photo, paper or both; null or any
                    // other value leaves the view's layout text.
                    String iReceiptType=newdata.getiReceiptType();
                    if (iReceiptType!=null){
                        if (iReceiptType.equals("1")) myundan_huidan.setText("回单照片");
                        if (iReceiptType.equals("2")) myundan_huidan.setText("纸质回单");
                        if (iReceiptType.equals("3")) myundan_huidan.setText("回单照片纸质回单");
                    }
                    // Insurance counts as bought whenever a premium value is present, whatever its
                    // amount. The same test later chooses between showing the premium and showing
                    // "--".
                    if (newdata.getdPremium()!=null){
                        mbaoxiangoumai.setText("已购买");
                    }else{
                        mbaoxiangoumai.setText("未购买");
                    }
                    mbaoxianhuozhi.setText(newdata.getdValue()+"元");
                    if (newdata.getdPremium()!=null)
                        mbaoxianbaofei.setText(newdata.getdPremium()+"元");
                    else
                        mbaoxianbaofei.setText("--");


            }

            // A failed request is ignored: no message is shown and every view keeps its layout
            // text.
            @Override
            public void onFailure(ResultData data) throws Exception {

            }
        });
    }




}
