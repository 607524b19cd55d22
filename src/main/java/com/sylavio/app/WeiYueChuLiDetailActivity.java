/*
 * Shows one breach-handling record passed in the intent under "data". Its user, record and order
 * identifiers are posted to getBreachApply. The first record returned fills the order number,
 * date, company, type, amount, stop flag and remarks. The record's comma-separated image URLs feed
 * a grid whose cells load each image with Glide and open it in NetImageTouchActivity when tapped.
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

public class WeiYueChuLiDetailActivity extends BaseActivity {
    private NewsRecommend data;
    private TextView myundan;
    private TextView mshensu;
    private NewsRecommend newdata;
    private TextView mweiyue;
    private TextView mmoney;
    private TextView mtype;
    private TextView mbeizhu;
    private TextView myunshu;
    private MyGridView mgv_yundan;
    /**
     * Replaced by the split image list once the record arrives; until then the grid has no
     * adapter.
     */
    private List<String> yundanlist=new ArrayList<>();
    private MyAdapter yundanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_yue_chu_li_detail);
        initTitleBar(true, "违约处理");
        myundan = findViewById(R.id.yundan);
        mshensu = findViewById(R.id.shensu);
        mweiyue = findViewById(R.id.weiyuename);
        mtype = findViewById(R.id.weiyue_type);
        myunshu = findViewById(R.id.zhongzhi_yunshu);
        mbeizhu = findViewById(R.id.beizhu);
        mgv_yundan = findViewById(R.id.gv_yundan);
        mmoney = findViewById(R.id.weiyue_money);

         // A missing extra leaves data null, so getweiyueData throws on its first getter and the
         // catch below only prints it.
         data = (NewsRecommend) getIntent().getSerializableExtra("data");
        try {
            getweiyueData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getweiyueData() throws Exception {
        Map<String, Object> map = new ArrayMap<>();
        map.put("iCarrierUserid", BaseApplication.userId);
        map.put("isPage", false);
        map.put("iBaIdentifier", data.getiBaIdentifier());
        map.put("FApp", 1);
        map.put("nvcOrderNumber", data.getNvcOrderNumber());
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getBreachApply", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultdata) throws Exception {
                List<NewsRecommend> list = JSON.parseArray(resultdata.getReslutModel().getEncryptData(), NewsRecommend.class);
                // An empty result list makes get(0) throw inside this callback, leaving every
                // field blank.
                newdata = list.get(0);
                myundan.setText(newdata.getNvcOrderNumber());
                mshensu.setText(BaseApplication.getDate(newdata.getDtCreateTime()));
                mweiyue.setText(newdata.getNvcDefaultCompany());
                mtype.setText(newdata.getNvcBreachType());
                mmoney.setText(newdata.getdBreachPrice() + "元");
                // Calling equals on the literal needs no null check, so a null or any value other
                // than "true" shows 否.
                myunshu.setText("true".equals(newdata.getIsStop())?"是":"否");
                mbeizhu.setText(newdata.getNvcMarks());

                // Splitting "u1,u2" gives two cells, while an empty string still yields one
                // element and so one cell with an empty URL. A null value throws. Arrays.asList
                // returns a fixed-size list, which the adapter only reads.
                yundanlist =  Arrays.asList(newdata.getNvcImagesUrl().split(","));
                // A fresh adapter is built for each answer and set on the grid, and setAdapter
                // already makes the grid lay out its cells.
                yundanAdapter=new MyAdapter(yundanlist);
                mgv_yundan.setAdapter(yundanAdapter);
                yundanAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(ResultData resultdata) throws Exception {

            }
        });

    }

    /**
     * Adapter over a list of image URLs, with one grid cell per entry and the position used as the
     * item id.
     */
    class MyAdapter extends BaseAdapter {
        List<String>images;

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one and inflates view_mygrid only
            // otherwise.
            if (convertView==null){
                convertView=LayoutInflater.from(WeiYueChuLiDetailActivity.this).inflate(R.layout.view_mygrid,null);
            }
            ImageView m_oa_img =  convertView.findViewById(R.id.imgage);
            //使用glide加载网络图片
            Glide.with(WeiYueChuLiDetailActivity.this)
                    .load(images.get(position))
                    .into(m_oa_img);

            // The listener is set again on every bind, so a recycled cell opens the URL of its
            // current position, passed as "urlstr".
            m_oa_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(WeiYueChuLiDetailActivity.this, NetImageTouchActivity.class).putExtra("urlstr",images.get(position)));

                }
            });
            return convertView;
        }
    }
}
