/*
 * Shows a carrier's open bids as a paged list, ten rows per request, and lets each row cancel its
 * bid. The two pulls in onCreate share the pageIndex and isRefresh fields with getData: pulling
 * down resets to page 1 and replaces the rows, while pulling up asks for the next page and appends
 * it. getData's callback fills newsRecommends, and MyAdapter reads that same list object directly.
 * A row's cancel button posts the bid id and, on success, reloads from page 1.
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

/**
 * 议价管理
 */
public class YiJiaGuanLiActivity extends BaseActivity {

    private PullToRefreshListView lv_com;
    private MyAdapter adapter;
    private List<NewsRecommend> newsRecommends = new ArrayList<>();
    /**
     * The 1-based page sent as "current". A pull-up raises it before the request, and the failure
     * paths lower it again, so it tracks the last page asked for.
     */
    private int pageIndex = 1;
    /**
     * Set by each pull before getData and read only when the answer arrives. A pull made while a
     * request is still pending therefore changes how that earlier answer is applied.
     */
    private boolean isRefresh = true;//是否是刷新操作
    private LinearLayout m_ll_error;
    private TextView m_tv_error;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_jia_guan_li);
        initTitleBar(true, "议价管理");
        lv_com = (PullToRefreshListView) findViewById(R.id.lv_com);
        // BOTH turns on the pull-down and pull-up gestures, which reach the two OnRefreshListener2
        // callbacks below.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        m_ll_error = (LinearLayout)findViewById(R.id.ll_error);
        m_tv_error = (TextView)findViewById(R.id.tv_error);

        // 设置监听下拉事件
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                isRefresh = true;
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                isRefresh = false;
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The first load runs with the field defaults, pageIndex 1 and isRefresh true, so it acts
        // like a pull-down.
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     *
     * @throws Exception
     */
    private void getData() throws Exception {
        // The request body holds the carrier id, page size 10, the current page and isEndPrice
        // false. For example, the first pull-up after the initial load raises pageIndex from 1 to
        // 2 and sends current = 2.
        Map<String, Object> maps = new ArrayMap<>();
        maps.put("iCarrierIdentifier", BaseApplication.userId);
        maps.put("isPage", true);
        maps.put("size", 10);
        maps.put("isEndPrice", false);
        maps.put("current", pageIndex);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getBiddingForApp", maps, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                // The refresh indicator is stopped before parsing, so it still stops if parseArray
                // throws and the rest of this callback is skipped.
                lv_com.onRefreshComplete();
                if (resultData.getIsSuccess() == 1) {
                    // The rows arrive as a JSON array string in the result model's encrypted-data
                    // field and are parsed into NewsRecommend objects.
                    List<NewsRecommend> list = JSON.parseArray(resultData.getReslutModel().getEncryptData(), NewsRecommend.class);
                    // A refresh clears the old rows, even when the answer is empty (the last bid
                    // cancelled), and a pull-up appends in place, keeping the adapter. An empty
                    // page shows the error layout.
                    if (isRefresh)
                        newsRecommends.clear();
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            newsRecommends.add(list.get(i));
                        }
                        // A refresh installs a new MyAdapter over the same list and replaces the
                        // field, so later notify calls go to the adapter the list view now holds.
                        if (isRefresh) {
                            adapter = new MyAdapter(newsRecommends);
                            lv_com.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        m_ll_error.setVisibility(View.GONE);
                    } else
                        m_ll_error.setVisibility(View.VISIBLE);
                    // This runs in both branches, so a refresh that cleared the list and got no
                    // rows redraws with zero items.
                    adapter.notifyDataSetChanged();
                } else if (!isRefresh)
                    pageIndex--;
                lv_com.onRefreshComplete();
            }

            @Override
            public void onFailure(ResultData result) {
                // A failed pull-up gives its page back (here and on an unsuccessful answer), so
                // the next pull-up asks for it again.
                if (!isRefresh)
                    pageIndex--;
                lv_com.onRefreshComplete();
                BaseApplication.FailToast(result.getMessage());
            }
        });
    }

    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * The constructor overwrites this empty initial list, so the adapter works on the caller's
         * list and sees every add and clear made by getData.
         */
        private List<NewsRecommend> newsRecommends = new ArrayList<>();

        public MyAdapter(List<NewsRecommend> newsRecommends) {
            this.newsRecommends = newsRecommends;
        }

        @Override
        public int getCount() {
            // Both branches return the list size; an empty list yields 0 either way.
            return newsRecommends.size() == 0 ? 0 : newsRecommends.size();
        }

        @Override
        public Object getItem(int position) {
            return newsRecommends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids are not stable across refreshes.
            return position;
        }

        /**
         * Built fresh in each getView and never stored on the view, so it only groups the row's
         * TextViews for that one call.
         */
        class MyViewHolder {

            private TextView dExceptAccount, orgAddress, desAddress, isEndPrice, qiangdan;
            private TextView nvcCommodityName, dOldfreight, isTaxincluded, iReceiptType;
            private TextView dVolumeValueForApp, dNumberValueForApp, dServiceFeeRatio, dtSendTime, dtEndTime;

        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyViewHolder holder = new MyViewHolder();

            // Each call inflates a new row; convertView is never reused.
            View view = View.inflate(YiJiaGuanLiActivity.this, R.layout.adapter_yijia, null);
            holder.dOldfreight = (TextView) view.findViewById(R.id.dOldfreight);
            holder.orgAddress = (TextView) view.findViewById(R.id.tv_orgAddress);
            holder.desAddress = (TextView) view.findViewById(R.id.tv_desAddress);
            holder.nvcCommodityName = (TextView) view.findViewById(R.id.tv_nvcCommodityName);
            holder.dNumberValueForApp = (TextView) view.findViewById(R.id.tv_weight);
            holder.dExceptAccount = (TextView) view.findViewById(R.id.tv_price);
            holder.iReceiptType = (TextView) view.findViewById(R.id.tv_iReceiptType);
            holder.isTaxincluded = (TextView) view.findViewById(R.id.tv_isTaxincluded);
            holder.dtSendTime = (TextView) view.findViewById(R.id.tv_dtSendTime);
            holder.dtEndTime = (TextView) view.findViewById(R.id.tv_dtEndTime);
            holder.isEndPrice = (TextView) view.findViewById(R.id.tv_isEndPrice);
            // The same view as holder.iReceiptType. It is the first of up to three receipt labels,
            // and it shows the settlement basis.
            TextView tv_iReceiptType = (TextView) view.findViewById(R.id.tv_iReceiptType);
            TextView tv_iReceiptType_2 = (TextView) view.findViewById(R.id.tv_iReceiptType_2);
            TextView tv_iReceiptType_3 = (TextView) view.findViewById(R.id.tv_iReceiptType_3);
            holder.qiangdan = (TextView) view.findViewById(R.id.tv_isEndPrice_qiangdan);


            // Numeric fields come as strings and are parsed here, so a value that is not a number
            // throws out of getView.
            if (newsRecommends.size() > 0) {
                holder.orgAddress.setText(newsRecommends.get(position).getNvcOriginatingAddress());
                holder.desAddress.setText(newsRecommends.get(position).getNvcDestinationAddress());
                holder.nvcCommodityName.setText(newsRecommends.get(position).getNvcCommodityName());
                // Weight and volume write to the same TextView. When both are positive the volume
                // wins, because it is set second: weight "5" and volume "20" show "20方". When
                // neither is positive, the layout's own text stays.
                if (Float.parseFloat(newsRecommends.get(position).getdNumberValueForApp()) > 0)
                    holder.dNumberValueForApp.setText(newsRecommends.get(position).getdNumberValueForApp() + "吨");
                if (Float.parseFloat(newsRecommends.get(position).getdVolumeValueForApp()) > 0)
                    holder.dNumberValueForApp.setText(newsRecommends.get(position).getdVolumeValueForApp() + "方");


                holder.dExceptAccount.setText("¥" + newsRecommends.get(position).getdSendFreight() + "元");
                tv_iReceiptType.setText(newsRecommends.get(position).getNvcSettlementBasis());

                // Labels 2 and 3 are hidden first. Type 1 then shows 回单照片, type 2 shows 纸质回单 and
                // type 3 shows both. A null or any other value leaves only the first label.
                String iReceiptType = newsRecommends.get(position).getiReceiptType();
                tv_iReceiptType_2.setVisibility(View.GONE);
                tv_iReceiptType_3.setVisibility(View.GONE);
                if (iReceiptType != null) {
                    if (Integer.parseInt(iReceiptType) == 3) {
                        tv_iReceiptType_3.setVisibility(View.VISIBLE);
                        tv_iReceiptType.setVisibility(View.VISIBLE);
                        tv_iReceiptType_2.setVisibility(View.VISIBLE);
                        tv_iReceiptType_2.setText("回单照片");
                        tv_iReceiptType_3.setText("纸质回单");
                    }
                    if (Integer.parseInt(iReceiptType) == 2) {
                        tv_iReceiptType_3.setVisibility(View.GONE);
                        tv_iReceiptType.setVisibility(View.VISIBLE);
                        tv_iReceiptType_2.setVisibility(View.VISIBLE);
                        tv_iReceiptType_2.setText("纸质回单");
                    }
                    if (Integer.parseInt(iReceiptType) == 1) {
                        tv_iReceiptType_3.setVisibility(View.GONE);
                        tv_iReceiptType.setVisibility(View.VISIBLE);
                        tv_iReceiptType_2.setVisibility(View.VISIBLE);
                        tv_iReceiptType_2.setText("回单照片");
                    }

                }

                // Only the exact string "true" gives the 包车价 label. Any other value, including
                // "false", gives the 单价 label.
                if (newsRecommends.get(position).getIsTaxincluded().equals("true"))
                    holder.isTaxincluded.setText("包车价不含税");
                else holder.isTaxincluded.setText("单价不含税");


                holder.dtSendTime.setText(BaseApplication.getDate(newsRecommends.get(position).getDtSendTime()));


                // dtEndTime is read as epoch milliseconds. An end time 1,000 ms in the past gives
                // timeHave = -1000 and shows zeros. Otherwise both instants are formatted and
                // their difference is shown. The text is computed once per getView and does not
                // count down by itself.
                final Long now = System.currentTimeMillis();
                Long timeHave = Long.parseLong(newsRecommends.get(position).getDtEndTime()) - now;
                if (timeHave < 0)
                    holder.dtEndTime.setText("00天00时00分00秒");
                else {
                    String timeEnd = BaseApplication.getDate(newsRecommends.get(position).getDtEndTime());
                    String timeNow = BaseApplication.getDate(now + "");
                    String diff = BaseApplication.dateDiff(timeNow, timeEnd, "yyyy-MM-dd HH:mm:ss");
                    holder.dtEndTime.setText(diff);
                }

                // Every row shows the cancel button and hides the isEndPrice label (256).
                holder.qiangdan.setVisibility(View.VISIBLE);
                holder.qiangdan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // position is captured, but the list is read when the click happens.
                            // The id comes from whatever row sits at that index at that moment.
                            cancel(newsRecommends.get(position).getiBgoIdentifier());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.isEndPrice.setVisibility(View.GONE);

                holder.dOldfreight.setText("¥" + newsRecommends.get(position).getdOldfreight() + "元");


            }

            return view;
        }

        /**
         * 取消抢单
         *
         * @param id
         * @throws Exception
         */
        private void cancel(String id) throws Exception {
            // Only the bid id is sent. A successful answer shows a toast and then reloads the
            // list, so the cancelled row disappears.
            Map<String, Object> maps = new ArrayMap<>();
            maps.put("id", id);
            OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/cancelBiddingGrabOrderForApp", maps, new OkhttpManager.Function4() {
                @Override
                public void onResponse(ResultData resultData) throws Exception {
                    if (resultData.getIsSuccess() == 1) {
                        BaseApplication.SuccessToast("取消成功！");
                        // The reload starts from page 1 and replaces the rows.
                        pageIndex = 1;
                        isRefresh = true;
                        getData();
                    }
                }

                @Override
                public void onFailure(ResultData resultData) throws Exception {
                    // Even on the failure path, a result that still reports isSuccess == 1 is
                    // treated as a cancel: it toasts and reloads from page 1 just as onResponse
                    // does.
                    if (resultData.getIsSuccess() == 1) {
                        BaseApplication.SuccessToast("取消成功！");
                        pageIndex = 1;
                        isRefresh = true;
                        getData();
                    }
                }
            });

        }

        @Override
        public void onClick(final View v) {
        }
    }
}
