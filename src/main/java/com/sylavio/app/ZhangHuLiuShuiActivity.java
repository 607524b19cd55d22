/*
 * Shows the user's trade records as a paged list; the subaccount type is taken from the "type"
 * intent extra. The first load and each pull-down reset to page 1 and replace the rows, while each
 * pull-up asks for the next page of 10 and appends it. The activity and its adapter share one
 * list. The response callback fills that list and then notifies the adapter, and it shows an error
 * panel instead of rows when the list is empty. pageIndex and isRefresh are set by the refresh
 * listener before each getData call, and the callbacks read them again once the reply arrives.
 */
package com.sylavio.app;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.util.OkhttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZhangHuLiuShuiActivity extends BaseActivity {
    private PullToRefreshListView lv_com;
    /**
     * The adapter holds a reference to this same list, so rows added here reach the view through
     * notifyDataSetChanged without any copying.
     */
    private List<NewsRecommend> newsRecommends=new ArrayList<>();
    /**
     * One-based page number, sent as "current" and kept in step with the pages already loaded.
     */
    private int pageIndex=1;
    /**
     * True for the first load and pull-down, which replace the rows; false for pull-up, which
     * appends them and lets a failure roll the page back.
     */
    private boolean isRefresh=true;
    private MyAdapter adapter;
    private String info;
    private LinearLayout m_ll_error; // 错误
    private TextView m_tv_error; // 错误
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_hu_liu_shui);
        initTitleBar(true,"账户流水");
        lv_com= (PullToRefreshListView) findViewById(R.id.lv_com);
        // Sent as the subaccount type; when it is null getData sends no request at all.
        info=getIntent().getStringExtra("type");
        adapter=new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);

        m_ll_error = (LinearLayout) findViewById(R.id.ll_error);
        m_tv_error = (TextView) findViewById(R.id.tv_error);
        // BOTH turns on pull-down for refresh and pull-up for the next page.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh=true;
                pageIndex=1;
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh=false;
                // The page is advanced before the request; onFailure steps it back if this pull-up
                // fails.
                pageIndex++;
                getData();
            }
        });
        // The first load runs with isRefresh true and page 1, the field defaults.
        getData();
    }

    private void getData() {
        if (info!=null){
            Map<String,Object> params=new ArrayMap<>();
            params.put("iUsertype",BaseApplication.cooperationType);
            params.put("iUserid",BaseApplication.userId);
            params.put("iSubAccType",info);
            params.put("isPage",true);
            // Ten records per page, and "current" selects which page.
            params.put("size",10);
            params.put("current",pageIndex);
            params.put("FApp",1);
            //注意这里传的current是当前页数

            try {
                OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL+"AccountBusinessService/GetTrade_log", params, new OkhttpManager.Function4() {
                    @Override
                    public void onResponse(ResultData model) throws Exception {
                        if (isRefresh){
                            // The rows are cleared only once the reply arrives, so the old rows
                            // stay on screen while a refresh is in flight.
                            newsRecommends.clear();
                        }
                        List<NewsRecommend>list=JSON.parseArray(model.getReslutModel().getEncryptData(),NewsRecommend.class);
                        for (int i=0;i<list.size();i++){
                            newsRecommends.add(list.get(i));
                        }
                        // A refresh sets a new adapter; a pull-up keeps it, so the list keeps its
                        // place. The error panel shows only while the accumulated list is empty.
                        if (newsRecommends.size()>0){
                            if (isRefresh){
                                adapter=new MyAdapter(newsRecommends);
                                lv_com.setAdapter(adapter);
                            }
                            m_ll_error.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            lv_com.onRefreshComplete();
                        }else{
                            m_ll_error.setVisibility(View.VISIBLE);
                            m_tv_error.setText("暂未内容");
                            adapter.notifyDataSetChanged();
                            lv_com.onRefreshComplete();
                        }


                    }

                    @Override
                    public void onFailure(ResultData data) {
                        // The refresh indicator must be stopped here too, or it keeps spinning
                        // after a failed request. A failed pull-up gives its page back, so the
                        // next pull-up asks for it again.
                        if (!isRefresh){
                            pageIndex--;
                        }
                        lv_com.onRefreshComplete();
                        BaseApplication.FailToast(data.getMessage());
                    }
                });
            } catch (Exception e) {
                // If building or sending the request throws, the indicator is still stopped so the
                // list does not stay in its refreshing state.
                e.printStackTrace();
                lv_com.onRefreshComplete();
            }


        }

    }

    /**
     * Binds each trade record to one row showing carrier, trade type, payment type, amount, order
     * number and time.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<NewsRecommend> newsRecommends=new ArrayList<>();
        public MyAdapter(List<NewsRecommend> newsRecommends) {
            this.newsRecommends = newsRecommends;
        }


        @Override
        public int getCount() {
            // Both branches yield the list size, so an empty list gives 0 rows.
            return newsRecommends.size()==0?0:newsRecommends.size();
        }

        @Override
        public Object getItem(int position) {
            return newsRecommends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, so convertView is never reused and the holder
            // only groups the lookups for this one call.
            MyViewHolder holder = new MyViewHolder();
            convertView = View.inflate(ZhangHuLiuShuiActivity.this, R.layout.adapter_zhanghuliushui, null);
            holder.nvcCarrierName= (TextView) convertView.findViewById(R.id.tv_nvcCarrierName);
            holder.iTradeTypeShow= (TextView) convertView.findViewById(R.id.tv_iTradeTypeShow);
            holder.iPayTypeShow= (TextView) convertView.findViewById(R.id.tv_zhifutype);
            holder.dTradeAmount= (TextView) convertView.findViewById(R.id.tv_dTradeAmount);
            holder.nvcOrderNumber= (TextView) convertView.findViewById(R.id.tv_nvcOrderNumber);
            holder.dtHappenTime= (TextView) convertView.findViewById(R.id.tv_dtHappenTime);

            if (newsRecommends.size()>0){
                holder.nvcCarrierName.setText(newsRecommends.get(position).getNvcCarrierName());
                holder.iTradeTypeShow.setText(newsRecommends.get(position).getiTradeTypeShow());
                holder.iPayTypeShow.setText(newsRecommends.get(position).getiPayTypeShow());
                // The amount is wrapped as currency text, so a trade amount of 12.5 is shown as
                // ¥12.5元.
                holder.dTradeAmount.setText("¥"+newsRecommends.get(position).getdTradeAmount()+"元");
                holder.nvcOrderNumber.setText(newsRecommends.get(position).getNvcOrderNumber());
                holder.dtHappenTime.setText(BaseApplication.getDate(newsRecommends.get(position).getDtHappenTime()));
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {

        }

        class MyViewHolder{
            private TextView qiangdan;
            private TextView nvcCarrierName;
            private TextView iTradeTypeShow;
            private TextView iPayTypeShow;
            private TextView dTradeAmount;
            private TextView nvcOrderNumber;
            private TextView dtHappenTime;
            private TextView dtSendTime;
            private TextView nvcCommodityName;
            private TextView desAddress;
            private TextView dtEndTime;
            private TextView dNumberValueForApp;
            private TextView dVolumeValueForApp;
            private TextView iReceiptType;
            private TextView dExceptAccount;
            private TextView orgAddress;
            private TextView isEndPrice;
            private TextView isTaxincluded;
            private TextView dServiceFeeRatio;
        }
    }
}
