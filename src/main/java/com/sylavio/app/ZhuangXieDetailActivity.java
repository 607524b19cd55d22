/*
 * Shows the loading and unloading details of one order. onCreate binds the grids and text views,
 * reads the NewsRecommend passed under the extra "data" and calls getInfo, which posts the user
 * id, order state and order id to OrderService/getYwbOrderInfo through OkhttpManager. The response
 * callback takes the first order from the decrypted JSON array, fills the waybill and receipt
 * grids from comma-separated image URLs, and writes goods, loading, unloading and settlement text.
 * MyAdapter shows each URL as a Glide-loaded image that opens NetImageTouchActivity when tapped.
 */
package com.sylavio.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.Base.selecepic.uis.MyGridView;
import com.sylavio.app.util.OkhttpManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ZhuangXieDetailActivity extends BaseActivity {

    private MyGridView m_yundangrid,m_huidangrid;
    private TextView mtv_huowu, mtv_zhuanghuo, mtv_xiehuo, mtv_jiesuan;

    private MyAdapter yundanAdapter;
    private MyAdapter huidanAdapter;
    private List<String> yundanlist = new ArrayList<>();
    private List<String> huidanList = new ArrayList<>();
    /**
     * newdata is the order returned by the server; data is the one received from the launching
     * intent and supplies the id and order state.
     */
    private NewsRecommend newdata;
    private NewsRecommend data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuang_xie_detail);
        m_yundangrid = (MyGridView) findViewById(R.id.gv_yundan);
        m_huidangrid = (MyGridView) findViewById(R.id.gv_huidan);

        //货物，装货，卸货，结算
        mtv_huowu = (TextView) findViewById(R.id.tv_huowu);
        mtv_jiesuan = (TextView) findViewById(R.id.tv_jiesuan);
        mtv_zhuanghuo = (TextView) findViewById(R.id.tv_zhuanghuo);
        mtv_xiehuo = (TextView) findViewById(R.id.tv_xiehuo);

        // getInfo reads data's state and id, so this must run before it; a missing extra leaves
        // data null and getInfo then throws, which the catch below only prints.
        data = (NewsRecommend) getIntent().getSerializableExtra("data");
        initTitleBar(true, "装卸详情");


        try {
            getInfo();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void getInfo() throws  Exception {
        Map<String, Object> map = new ArrayMap<>();
        map.put("iUsertype", 2);
        map.put("iUserid", BaseApplication.userId);
        map.put("iOrderstate", data.getiOrderstate());
        map.put("isShowSelfWaybill", true);
        map.put("isPage", false);
        map.put("FApp", 1);
        map.put("id", data.getiOIdentifier());

        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getYwbOrderInfo", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData rd) throws Exception {
                List<NewsRecommend> lData=null;
                lData = JSON.parseArray(rd.getReslutModel().getEncryptData(),NewsRecommend.class);
                // Only the first order in the array is used, so the response must hold at least
                // one element.
                newdata = lData.get(0);

                // An order not yet shipped has no shipment photos, and its grid stays empty.
                if (newdata.getNvcShipmentPhotos() != null) {
                    // Example: "a.jpg,b.jpg" splits into two URLs and the grid gets two cells.
                    // Arrays.asList wraps the split array in a fixed-size list shared with the new
                    // adapter.
                    yundanlist = Arrays.asList(newdata.getNvcShipmentPhotos().split(","));

                    yundanAdapter = new MyAdapter(yundanlist);
                    m_yundangrid.setAdapter(yundanAdapter);
                    yundanAdapter.notifyDataSetChanged();
                }

                // The receipt grid is filled only when the fetched order carries receipt images.
                if (newdata.getNvcReceiptImages() != null) {
                    huidanList = Arrays.asList(newdata.getNvcReceiptImages().split(","));

                    huidanAdapter = new MyAdapter(huidanList);
                    m_huidangrid.setAdapter(huidanAdapter);
                    huidanAdapter.notifyDataSetChanged();
                }
                String dNumberValue = newdata.getdNumberValue();
                String dVolumeValue = newdata.getdVolumeValue();

                // The state comes from the intent's order, not the fetched one; in states 3 and 4
                // the unloading text is left unset.
                if (data.getiOrderstate() == 3 || data.getiOrderstate() == 4) {
                    // The 吨 unit is used only when dNumberValue is non-null and parses above zero;
                    // for example "12.5" gives "goods 12.5吨", while null or "0" falls to the
                    // volume and the 方 unit. A non-numeric value makes parseFloat throw
                    // NumberFormatException.
                    if (dNumberValue != null && Float.parseFloat(dNumberValue) > 0) {
                        mtv_huowu.setText(newdata.getNvcGoodsName() + " " + dNumberValue + "吨");
                        mtv_zhuanghuo.setText(newdata.getdBeforeDelivery() + "吨");
                    } else {
                        mtv_huowu.setText(newdata.getNvcGoodsName() + " " + dVolumeValue + "方");
                        mtv_zhuanghuo.setText(newdata.getdBeforeDelivery() + "方");
                    }
                } else {
                    if (dNumberValue != null && Float.parseFloat(dNumberValue) > 0) {
                        mtv_huowu.setText(newdata.getNvcGoodsName() + " " + dNumberValue + "吨");
                        mtv_zhuanghuo.setText(newdata.getdBeforeDelivery() + "吨");
                        mtv_xiehuo.setText(newdata.getdPriorToReceipt() + "吨");
                    } else {
                        mtv_huowu.setText(newdata.getNvcGoodsName() + " " + dVolumeValue + "方");
                        mtv_zhuanghuo.setText(newdata.getdBeforeDelivery() + "方");
                        mtv_xiehuo.setText(newdata.getdPriorToReceipt() + "方");
                    }
                }

                mtv_jiesuan.setText(newdata.getNvcSettlementBasis());

            }

            @Override
            public void onFailure(ResultData rd) throws Exception {

            }
        });
    }

    /**
     * Grid adapter over a list of image URLs; position doubles as the item id.
     */
    class MyAdapter extends BaseAdapter {
        List<String> images;

        public MyAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled cell is reused as is, so the image and click listener below are reset on
            // every call to match the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(ZhuangXieDetailActivity.this).inflate(R.layout.view_mygrid, null);
            }

            ImageView iv = (ImageView) convertView.findViewById(R.id.imgage);
            Glide.with(ZhuangXieDetailActivity.this).load(images.get(position)).into(iv);


            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped cell's URL is handed to the viewer under the extra "urlstr".
                    startActivity(new Intent(ZhuangXieDetailActivity.this,NetImageTouchActivity.class).putExtra("urlstr",images.get(position)));
                }
            });

            return convertView;
        }
    }
}
