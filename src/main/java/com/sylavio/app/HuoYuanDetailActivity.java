/*
 * Shows one freight-supply record passed in through the Intent and lets a logged-in user act on
 * it. onCreate reads the NewsRecommend extra "datamodel" and fills the text views from it,
 * building two composite lines: a goods summary and a transport-demand line. The shown freight is
 * the expected amount minus the service-fee percentage, and the time left runs up to the record's
 * end time. The isEndPrice flag picks which of two buttons is visible. That button's click copies
 * the shown freight back into the record and opens the grab-order or bargaining screen, or the
 * login screen when BaseApplication.isLogin is false.
 */
package com.sylavio.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ansen.shape.AnsenButton;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;

import java.text.DecimalFormat;

public class HuoYuanDetailActivity extends BaseActivity {

    /**
     * Loading-side and unloading-side address, time and contact views; xiehuo_time is filled from
     * dtEndTime, the same value end_time shows.
     */
    private TextView zhuanghuo_info,zhuanghuo_time,zhuanghuo_contact,xiehuo_info,xiehuo_time,xiehuo_contact;
    private TextView huowu_detail,yunshu_demand,yunfei_1,yunfei_2,yunfei_3;
    /**
     * yunshu_price ends up holding either "电议" or a "¥"-prefixed amount, and the click handlers
     * below read the freight back from exactly these two forms.
     */
    private TextView end_time,time_left,tv_nvcSupplyDetails,yunshu_price;

    private AnsenButton tv_qiangdan,tv_yijia;
    /**
     * Record supplied by the caller. When it is null, every view keeps its layout text and neither
     * button gets a click listener.
     */
    private NewsRecommend datamodel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_huo_yuan_detail);

        initTitleBar(true,"货源详情");

        datamodel=(NewsRecommend) getIntent().getSerializableExtra("datamodel");

        zhuanghuo_info=(TextView)findViewById(R.id.tv_nvcOriginatingAddress);
        zhuanghuo_time=(TextView)findViewById(R.id.tv_dtSendTime);
        zhuanghuo_contact=(TextView)findViewById(R.id.tv_nvcContact);
        xiehuo_info=(TextView)findViewById(R.id.tv_nvcDestinationAddress);
        xiehuo_time=(TextView)findViewById(R.id.tv_dtUnloadTime);
        xiehuo_contact=(TextView)findViewById(R.id.tv_nvcGoodsReceiveName);
        huowu_detail=(TextView)findViewById(R.id.zhuanghuo_address);
        yunshu_demand=(TextView)findViewById(R.id.tv_nvcCarmodel);
        yunshu_price=(TextView)findViewById(R.id.tv_dExceptAccount);
        yunfei_1=(TextView)findViewById(R.id.price_1);
        yunfei_2=(TextView)findViewById(R.id.price_2);
        yunfei_3=(TextView)findViewById(R.id.price_3);
        end_time=(TextView)findViewById(R.id.tv_dtEndTime);
        time_left=(TextView)findViewById(R.id.tv_timeleft);
        tv_nvcSupplyDetails=(TextView)findViewById(R.id.tv_nvcSupplyDetails);

        // Only one of these two buttons is made visible, chosen by isEndPrice further down.
        tv_yijia=(AnsenButton)findViewById(R.id.tv_yijia);
        tv_qiangdan=(AnsenButton)findViewById(R.id.tv_qianzhang);


        if (datamodel!=null){
            zhuanghuo_info.setText(datamodel.getNvcOriginatingAddress());
            zhuanghuo_time.setText(BaseApplication.getDate(datamodel.getDtSendTime()));
            zhuanghuo_contact.setText(datamodel.getNvcContact());
            xiehuo_info.setText(datamodel.getNvcDestinationAddress());
            xiehuo_time.setText(BaseApplication.getDate(datamodel.getDtEndTime()));
            xiehuo_contact.setText(datamodel.getNvcGoodsReceiveName());
            huowu_detail.setText(datamodel.getNvcCommodityName());

            // The goods summary grows by appending to the view's current text, with two spaces
            // between parts. For example, name "Steel", weight "12" and volume "0" give "Steel
            // 12吨", because the zero volume fails the > 0 test. Both quantities are parsed as
            // floats, so they must be numeric strings.
            if (Float.parseFloat(datamodel.getdNumberValueForApp())>0){
                huowu_detail.setText(huowu_detail.getText()+"  "+datamodel.getdNumberValueForApp()+"吨");
            }

            if (Float.parseFloat(datamodel.getdVolumeValueForApp())>0){
                huowu_detail.setText(huowu_detail.getText()+"  "+datamodel.getdVolumeValueForApp()+"方");
            }

            if (datamodel.getNvcGoodtype()!=null){
                huowu_detail.setText(huowu_detail.getText()+"  "+datamodel.getNvcGoodtype());
            }

            if (datamodel.getNvcGoodcate()!=null){
                huowu_detail.setText(huowu_detail.getText()+"  "+datamodel.getNvcGoodcate());
            }

            if (datamodel.getNvcCarmodel()!=null){
                yunshu_demand.setText(datamodel.getNvcCarmodel());
            }

            // Receipt type 1 adds the photo receipt, 2 the paper receipt and 3 both; any other
            // number adds nothing. The text goes after the vehicle model set just above, or after
            // the layout's text when there is no model.
            if (datamodel.getiReceiptType()!=null){
                if (Integer.parseInt(datamodel.getiReceiptType())==3){
                    yunshu_demand.setText(yunshu_demand.getText()+"  回单照片  纸质回单");
                }
                if (Integer.parseInt(datamodel.getiReceiptType())==2){
                    yunshu_demand.setText(yunshu_demand.getText()+"  纸质回单");
                }
                if (Integer.parseInt(datamodel.getiReceiptType())==1){
                    yunshu_demand.setText(yunshu_demand.getText()+"  回单照片");
                }
            }

            if (datamodel.getdExceptAccount()!=null){
                // A zero or negative expected amount means no fixed price. yunfei_2 and yunfei_3
                // are set again below from isEndPrice and the settlement basis, so those later
                // values are what remain on screen.
                if (Float.parseFloat(datamodel.getdExceptAccount())<=0){
                    yunshu_price.setText("电议");
                    yunfei_2.setText("议价");
                    yunfei_3.setText(datamodel.getNvcSettlementBasis());
                }else {
                    float price=Float.parseFloat(datamodel.getdExceptAccount());
                    float price1=Float.parseFloat(datamodel.getdExceptAccount());
                    // Without a fee ratio the net freight can't be worked out, so the price falls
                    // back to the same "电议" text used for non-positive amounts.
                    if (datamodel.getdServiceFeeRatio()==null){
                        yunshu_price.setText("电议");

                    }else{
                        // Takes the fee percentage off the amount. For 1000 with ratio 5: 1000 -
                        // 1000 * (5 / 100) = 950, which the two-decimal pattern shows as
                        // "¥950.00".
                        price=price-(price1*(Float.parseFloat(datamodel.getdServiceFeeRatio())/100));
                        DecimalFormat df = new DecimalFormat(".00" );
                        yunshu_price.setText("¥"+df.format(price));
                    }
                }
            }else {
                yunshu_price.setText("电议");
            }

            // isEndPrice is compared with the string "true"; any other value selects the
            // bargaining label.
            if (datamodel.getIsEndPrice().equals("true")){
                yunfei_2.setText("抢单");
            }else{
                yunfei_2.setText("议价");
            }

            yunfei_3.setText(datamodel.getNvcSettlementBasis());

            end_time.setText(BaseApplication.getDate(datamodel.getDtEndTime()));
            // dtEndTime is parsed as a long and subtracted from System.currentTimeMillis(), so it
            // is treated as epoch milliseconds. An end time already past shows zero hours and zero
            // minutes instead of a negative span.
            Long time=System.currentTimeMillis();
            Long  left=Long.parseLong(datamodel.getDtEndTime())-time;
            if (left<0){
                time_left.setText("0小时0分");
            }else {
                String endDate=BaseApplication.getDate(datamodel.getDtEndTime());
                // Both instants pass through BaseApplication.getDate first, so dateDiff gets two
                // formatted strings plus the pattern used to parse them.
                time_left.setText(BaseApplication.dateDiff(BaseApplication.getDate(time+""),endDate,"yyyy-MM-dd HH:mm:ss"));
            }

            if (datamodel.getNvcSupplyDetails()!=null){
                tv_nvcSupplyDetails.setText(datamodel.getNvcSupplyDetails());
            }else {
                tv_nvcSupplyDetails.setText("货源详情暂无数据");
            }

            // Records with isEndPrice "true" show the grab-order button, which opens
            // QiangDanActivity. All others show the bargain button, which opens YiJiaActivity. The
            // two handlers differ only in the target screen.
            if (datamodel.getIsEndPrice().equals("true")){
                tv_qiangdan.setVisibility(View.VISIBLE);
                tv_yijia.setVisibility(View.GONE);
                tv_qiangdan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BaseApplication.isLogin){
                            Bundle bundle=new Bundle();
                            if(!yunshu_price.getText().toString().equals("电议"))
                            {
                                // Reads the freight back from the shown text by dropping "¥". For
                                // example, "¥950.00" stores 950.0 as dSendFreight, which is the
                                // net amount after the fee. With "电议" the record's freight is left
                                // unchanged.
                                datamodel.setdSendFreight(Float.parseFloat(yunshu_price.getText().toString().replace("¥","")));
                            }
                            bundle.putSerializable("data",datamodel);
                            openActivity(QiangDanActivity.class,bundle);
                        }else {
                            openActivity(LoginActivity.class);}
                    }
                });
            }else {
                tv_qiangdan.setVisibility(View.GONE);
                tv_yijia.setVisibility(View.VISIBLE);
                tv_yijia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BaseApplication.isLogin){
                            Bundle bundle=new Bundle();
                            if(!yunshu_price.getText().toString().equals("电议"))
                            {
                                datamodel.setdSendFreight(Float.parseFloat(yunshu_price.getText().toString().replace("¥","")));
                            }
                            bundle.putSerializable("data",datamodel);
                            openActivity(YiJiaActivity.class,bundle);
                        }else{
                            // When not logged in, the login screen opens and the record is not
                            // passed along.
                            openActivity(LoginActivity.class);
                        }

                    }
                });
            }
        }
    }
}
