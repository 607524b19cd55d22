/*
 * Shows a paged list of sub-account transactions for the current user and account type. onCreate
 * reads the "type" extra, attaches the adapter to a pull-to-refresh list and loads page 1. Pulling
 * down reloads from page 1, and pulling up asks for the next page. getData posts an encrypted
 * request through OkhttpManager. Its callback replaces or extends the shared list newsRecommends,
 * depending on isRefresh, then refreshes the adapter and ends the pull animation. MyAdapter
 * renders each record as a row with counterparty name and account, amount, balance and time.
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

public class JiaoYiMingXiActivity extends BaseActivity {
    /**
     * Error panel, shown only when the whole list is empty after a response.
     */
    private LinearLayout m_ll_error;
    private TextView m_tv_error;

    private PullToRefreshListView lv_com;
    private List<NewsRecommend> newsRecommends = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Sub-account type from the "type" extra, sent as iSubAccType. When it is null, getData does
     * nothing.
     */
    private String info;
    /**
     * 1-based page number sent as current. It goes up by one on each pull-up and resets to 1 on
     * pull-down.
     */
    private int pageIndex = 1;
    /**
     * Read when the response arrives: true clears the list before the page is added, false appends
     * the page to what is already there.
     */
    private boolean isRefresh = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jiao_yi_ming_xi);
        initTitleBar(true,"交易明细");

        m_ll_error=(LinearLayout)findViewById(R.id.ll_error);
        m_tv_error=(TextView)findViewById(R.id.tv_error);
        lv_com=(PullToRefreshListView)findViewById(R.id.lv_com);
        info = getIntent().getStringExtra("type");
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);

        // BOTH enables the pull-down and pull-up gestures, which are wired to the two callbacks
        // below.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                pageIndex = pageIndex + 1;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        if (info != null) {
            Map<String,Object> maps = new ArrayMap<>();
            maps.put("iUsertype",BaseApplication.cooperationType);
            maps.put("iUserid",BaseApplication.userId);
            maps.put("iSubAccType", info);
            maps.put("isPage", true);
            // Ten rows per page, so after page 1 a pull-up that returns a full page 2 brings the
            // list to 20 rows.
            maps.put("size", 10);
            maps.put("current", pageIndex);
            try {
                OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "AccountBusinessService/getSubAccTranQuery", maps, new OkhttpManager.Function4() {
                    @Override
                    public void onResponse(ResultData resultData) throws Exception {
                        if (isRefresh) {
                            newsRecommends.clear();
                        }
                        // The payload is a JSON array string held in the result's encrypted-data
                        // field; fastjson maps it to NewsRecommend objects.
                        List<NewsRecommend> newss = JSON.parseArray(resultData.getReslutModel().getEncryptData(), NewsRecommend.class);
                        for (int i = 0; i < newss.size(); i++) {
                            newsRecommends.add(newss.get(i));
                        }
                        // A pull-up that returns no rows keeps the earlier rows, so the size stays
                        // above zero and the error panel stays hidden.
                        if (newsRecommends.size() > 0) {
                            m_ll_error.setVisibility(View.GONE);
                            // The adapter gets the activity's own list by reference, so rows added
                            // later are seen by it. A pull-up keeps it, so the list keeps its place.
                            if (isRefresh) {
                                adapter = new MyAdapter(newsRecommends);
                                lv_com.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            lv_com.onRefreshComplete();
                        } else {
                            m_ll_error.setVisibility(View.VISIBLE);
                            m_tv_error.setText("暂未内容");
                            adapter.notifyDataSetChanged();
                            lv_com.onRefreshComplete();
                        }


                    }

                    @Override
                    public void onFailure(ResultData resultData) {
                        // A failed pull-up gives its page back, so the next pull-up asks for it again.
                        if (!isRefresh) {
                            pageIndex = pageIndex - 1;
                        }
                        lv_com.onRefreshComplete();
                        BaseApplication.FailToast(resultData.getMessage());
                    }
                });
            } catch (Exception e) {
                // An exception raised while sending only ends the pull animation. No toast is
                // shown and the list is left as it was.
                e.printStackTrace();
                lv_com.onRefreshComplete();
            }
        }
    }


    /**
     * Row adapter over a list it holds by reference; row i shows item i.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<NewsRecommend> newsRecommends = new ArrayList<NewsRecommend>();

        public MyAdapter(List<NewsRecommend> newsRecommends) {
            this.newsRecommends = newsRecommends;
        }

        @Override
        public int getCount() {
            // Both branches give the list size, so an empty list gives zero rows.
            return newsRecommends.size() == 0 ? 0 : newsRecommends.size();
        }

        @Override
        public Object getItem(int i) {
            return newsRecommends.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row and looks up its text views again; the view passed in
            // is not used.
            MyViewHolder viewHolder = new MyViewHolder();
            view = View.inflate(JiaoYiMingXiActivity.this, R.layout.adapter_jiaoyimingxi, null);

            viewHolder.oPPACCNAME= (TextView)view.findViewById(R.id.tv_oPPACCNAME);
            viewHolder.oPPACCNO =(TextView)view.findViewById(R.id.tv_oPPACCNO);
            viewHolder.tRANAMT =(TextView)view.findViewById(R.id.tv_tRANAMT);
            viewHolder.aCCBAL=(TextView)view.findViewById(R.id.tv_aCCBAL);
            viewHolder.tranDateTime=(TextView)view.findViewById(R.id.tv_tranDateTime);

            if (newsRecommends.size() > 0) {
                viewHolder.oPPACCNAME.setText(newsRecommends.get(i).getoPPACCNAME());
                viewHolder.oPPACCNO.setText(newsRecommends.get(i).getoPPACCNO());
                viewHolder.tRANAMT.setText(newsRecommends.get(i).gettRANAMT()+"");
                // The balance is wrapped as "¥" + value + "元", while the amount above is shown in
                // its plain string form.
                viewHolder.aCCBAL.setText("¥" + newsRecommends.get(i).getaCCBAL() + "元");
                viewHolder.tranDateTime.setText(newsRecommends.get(i).getTranDateTime());
            }
            return view;
        }

        @Override
        public void onClick(View view) {
        }

        /**
         * Holds the row's text views for one getView call; getView assigns only the first five.
         */
        class MyViewHolder {
            private TextView oPPACCNAME, oPPACCNO, tRANAMT, aCCBAL,
                    tranDateTime,iPayTypeShow,dtSendTime,
                    nvcCommodityName ,qiangdan ,
                    nvcCarrierName, dTradeAmount, desAddress,
                    iTradeTypeShow , nvcOrderNumber,orgAddress,dtHappenTime,
                    iReceiptType,isEndPrice,
                    dNumberValueForApp,
                    dVolumeValueForApp,
                    isTaxincluded,
                    dtEndTime,
                    dServiceFeeRatio,
                    dExceptAccount;

        }
    }
}
