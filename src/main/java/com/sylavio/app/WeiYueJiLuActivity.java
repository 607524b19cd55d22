/*
 * Shows the current user's breach records in a list that can be pulled in both directions, one
 * page at a time. Each page comes from an encrypted POST, and its JSON is parsed into
 * NewsRecommend items. onCreate wires up the list, a click handler that opens a detail screen for
 * the tapped record, and the two pull handlers, then loads the first page. Before each request,
 * the pull handlers set isRefresh and pageIndex, and the response callback reads both to decide
 * whether to replace or append items. The activity and its adapter share one list object,
 * newsRecommends.
 */
package com.sylavio.app;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class WeiYueJiLuActivity extends BaseActivity {
    private TextView mtitle;
    private PullToRefreshListView lv_com;
    /**
     * The adapter keeps this same list object rather than a copy, so clearing and adding here
     * changes what the list view shows.
     */
    private List<NewsRecommend> newsRecommends = new ArrayList<>();
    private MyAdapter adapter;
    private LinearLayout m_ll_error;
    private TextView m_tv_error;
    /**
     * The page number counts from 1 and is sent as "current". Pull-down resets it and pull-up
     * advances it.
     */
    private int pageIndex = 1;
    /**
     * When true, a successful response replaces the list contents. When false, the new page is
     * appended. The first load uses the default value of true.
     */
    private boolean isRefresh = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_yue_ji_lu);
        initTitleBar(true, "违约记录");
        lv_com = (PullToRefreshListView) findViewById(R.id.lv_com);
        // BOTH turns on pull-down and pull-up, which go to onPullDownToRefresh and
        // onPullUpToRefresh below.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        m_ll_error = (LinearLayout) findViewById(R.id.ll_error);
        m_tv_error = (TextView) findViewById(R.id.tv_error);
        // The tapped record is passed to the detail screen as a Serializable under the key "data".
        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position is offset by one because of the pull-to-refresh header
                bundle.putSerializable("data", newsRecommends.get(position - 1));
                openActivity(WeiYueChuLiDetailActivity.class, bundle);
            }
        });
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh always goes back to page 1, however far the user has paged.
                isRefresh = true;
                pageIndex = 1;
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances before the request. After the first load (page 1), the
                // first pull-up asks for page 2; a failed request takes it back.
                isRefresh = false;
                pageIndex++;
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The first load uses the field defaults, so it asks for page 1 and replaces the list.
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The reply comes back in the callback, not as a return value. The callback reads isRefresh
     * and pageIndex when it runs, not as they were when the request was sent.
     */
    private void getData() throws Exception {
        Map<String, Object> map = new ArrayMap<>();
        map.put("iCarrierUserid", BaseApplication.userId);
        // With isPage true and size 10, the request asks for 10 records of page pageIndex. For
        // example, pageIndex 3 asks for records 21 to 30.
        map.put("isPage", true);
        map.put("size", 10);
        map.put("FApp", 1);
        map.put("current", pageIndex);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getBreachApply", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData data) throws Exception {
                // Only an IsSuccess value of exactly 1 counts as success. The payload is then the
                // JSON array held in the result model's encrypted data field.
                if (data.getIsSuccess().intValue() == 1) {
                    List<NewsRecommend> recoms = JSON.parseArray(data.getReslutModel().getEncryptData(), NewsRecommend.class);
                    // On a refresh the old items are dropped before the new page is checked. A
                    // refresh that brings back no records leaves the list empty.
                    if (isRefresh) {
                        newsRecommends.clear();
                    }
                    // An empty page shows the "暂无违约记录" panel and ends the spinner. pageIndex is
                    // not reduced here. For example, if page 3 comes back empty, the next pull-up
                    // asks for page 4.
                    if (recoms.size() > 0) {
                        m_ll_error.setVisibility(View.GONE);
                        // Items are added in the order the server returned them, after any already
                        // in the list.
                        for (int i = 0; i < recoms.size(); i++) {
                            newsRecommends.add(recoms.get(i));
                            // A new adapter scrolls to the top, so a pull-up keeps the one set.
                            if (isRefresh) {
                                adapter = new MyAdapter(newsRecommends);
                                lv_com.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            lv_com.onRefreshComplete();
                        }
                    } else {
                        m_ll_error.setVisibility(View.VISIBLE);
                        m_tv_error.setText("暂无违约记录");
                        lv_com.onRefreshComplete();
                    }
                } else {
                    // For a non-success answer to a pull-up, pageIndex goes back one, so the next
                    // pull-up asks for the same page again. For example, 2 goes back to 1 and the
                    // next pull-up asks for 2. A refresh keeps page 1.
                    if (!isRefresh) {
                        pageIndex--;
                    }
                    lv_com.onRefreshComplete();
                }

            }

            @Override
            public void onFailure(ResultData data) {
                // A network or server failure rolls back the page the same way, ends the spinner,
                // and shows the message from the result as a toast.
                if (!isRefresh) {
                    pageIndex--;
                }
                lv_com.onRefreshComplete();
                BaseApplication.FailToast(data.getMessage());
            }
        });
    }

    /**
     * Row count and row contents come straight from the list reference given to the constructor.
     * getItemId uses the position as the id.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<NewsRecommend> newsRecommends = new ArrayList<>();

        public MyAdapter(List<NewsRecommend> newsRecommends) {
            this.newsRecommends = newsRecommends;
        }

        @Override
        public int getCount() {
            return newsRecommends.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so the holder only
            // groups this row's views while they are filled in.
            MyViewHolder holder = new MyViewHolder();
            convertView = LayoutInflater.from(WeiYueJiLuActivity.this).inflate(R.layout.adapter_weiyuechuli, parent, false);
            holder.nvcOrderNumber = (TextView) convertView.findViewById(R.id.nvcOrderNumber);
            holder.iState = (TextView) convertView.findViewById(R.id.iState);
            holder.dtCreateTime = (TextView) convertView.findViewById(R.id.dtCreateTime);
            holder.nvcDefaultCompany = (TextView) convertView.findViewById(R.id.nvcDefaultCompany);
            holder.nvcBreachType = (TextView) convertView.findViewById(R.id.nvcBreachType);
            holder.isStop = (TextView) convertView.findViewById(R.id.isStop);
            holder.dBreachPrice = (TextView) convertView.findViewById(R.id.dBreachPrice);
            // With an empty list, a row is returned with its fields left as the layout sets them.
            if (newsRecommends.size() > 0) {
                holder.nvcOrderNumber.setText(newsRecommends.get(position).getNvcOrderNumber());
                holder.dtCreateTime.setText(BaseApplication.getDate(newsRecommends.get(position).getDtCreateTime()));
                holder.nvcDefaultCompany.setText(newsRecommends.get(position).getNvcDefaultCompany());
                holder.nvcBreachType.setText(newsRecommends.get(position).getNvcBreachType());
                String isStop = newsRecommends.get(position).getIsStop();
                String isStops;
                // Only the exact string "true" shows 是. Every other value, including "True" and
                // null, shows 否.
                if ("true".equals(isStop)) {
                    isStops = "是";
                } else {
                    isStops = "否";
                }
                holder.isStop.setText(isStops);
                // The price is shown after a yen sign, exactly as the getter returns it, with no
                // number formatting.
                holder.dBreachPrice.setText("¥" + newsRecommends.get(position).getdBreachPrice());
                // States -1 and 1 both show "平台处理中". A state with no case, such as 0 or 6, sets no
                // text, so the status view keeps whatever the inflated layout gave it.
                switch (newsRecommends.get(position).getiState()) {
                    case -1:
                    case 1:
                        holder.iState.setText("平台处理中");
                        break;
                    case 2:
                        holder.iState.setText("已处理");
                        break;
                    case 3:
                        holder.iState.setText("已驳回");
                        break;
                    case 5:
                        holder.iState.setText("已撤销");
                        break;
                    case 4:
                        holder.iState.setText("已终止");
                        break;
                    case 7:
                        holder.iState.setText("已支付");
                        break;


                }
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {

        }

        class MyViewHolder {
            private TextView Title, Content;
            private TextView nvcOrderNumber, iState, dtCreateTime,
                    nvcDefaultCompany, nvcBreachType, isStop, dBreachPrice;
        }
    }
}
