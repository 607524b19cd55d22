/*
 * Shows a pull-to-refresh list of offers fetched from the server, plus shortcut tabs that open
 * other screens. initView wires the listeners and calls selectCity, which requests a token first
 * when none is held; otherwise it loads at once. onResume and a pull-down also call getData.
 * getData posts one page request and parses the JSON array into newsRecommends, a list it shares
 * with MyAdapter. For each row, getView computes the displayed price after the service fee and
 * wires buttons that pass the item to QiangDanActivity or YiJiaActivity, or to LoginActivity when
 * not logged in.
 */
package com.sylavio.app.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.CitiPickActivity;
import com.sylavio.app.HuoYuanDetailActivity;
import com.sylavio.app.LoginActivity;
import com.sylavio.app.MainActivity;
import com.sylavio.app.QiangDanActivity;
import com.sylavio.app.R;
import com.sylavio.app.YiJiaActivity;
import com.sylavio.app.YiJiaGuanLiActivity;
import com.sylavio.app.util.OkhttpManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Use the {@link MainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Its inner ListView carries a header row, which shifts click positions by one.
     */
    private PullToRefreshListView lv_com;
    /**
     * Shared by reference with MyAdapter; getData clears and refills it in place, so the adapter
     * never needs replacing.
     */
    private List<NewsRecommend> newsRecommends = new ArrayList<NewsRecommend>();
    /**
     * Sent as the "current" page number; nothing in this class changes it, so each fetch asks for
     * the first page.
     */
    private int pageIndex = 1;
    /**
     * When true, each response clears the list before adding, so a refresh replaces rows instead
     * of appending them.
     */
    private boolean isRefresh = true;
    private MyAdapter adapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView tv_title;
    private TextView diqu;
    private TextView myijia;
    private TextView mdaipaiche;
    private TextView mdaijiaohuo;
    private TextView mdaijiesuan;
    private TextView m_tv_more;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(String param1, String param2) {
        // The values go into the arguments Bundle so the fragment can be recreated with them;
        // onCreate reads them back.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, leaving both
        // params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView() {
        initTitleBar(false, "网络货运司机版");

        // The "more" link reopens MainActivity with extra "zhaohuo" set to "2".
        m_tv_more = (TextView) findViewById(R.id.tv_more);
        m_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MainActivity.class).putExtra("zhaohuo", "2"));
            }
        });
        lv_com = findViewById(R.id.lv_com);
        // Only a pull down from the top triggers a refresh; there is no load-more at the bottom.
        lv_com.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The catch ends the refresh so the spinner stops when getData throws before any
                // callback can do so.
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    lv_com.onRefreshComplete();
                }
            }
        });

        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Position 0 is the list's header, so the first offer is at position 1; the chosen
                // item goes to the detail screen under "datamodel".
                bundle.putSerializable("datamodel", newsRecommends.get(position-1));
                openActivity(HuoYuanDetailActivity.class,bundle);
            }
        });
        //设置选城的事件
        diqu = findViewById(R.id.img_back);
        diqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CitiPickActivity.class));
            }
        });

        myijia = findViewById(R.id.tv_yijia);
        mdaipaiche = findViewById(R.id.tv_daipaiche);
        mdaijiaohuo = findViewById(R.id.tv_daijiaohuo);
        mdaijiesuan = findViewById(R.id.tv_daijiesuan);

        // The four status shortcuts share the fragment's onClick, which routes them by view id.
        myijia.setOnClickListener(this);
        mdaipaiche.setOnClickListener(this);
        mdaijiaohuo.setOnClickListener(this);
        mdaijiesuan.setOnClickListener(this);
        // Exceptions are only printed, so a failed first request does not abort the rest of view
        // setup.
        try {
            selectCity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void selectCity() throws Exception {
        // With no token held, the token request runs first and its success handler calls getData.
        if (BaseApplication.token == "" || BaseApplication.token == null) {
            getTokenPost();

        } else {
            getData();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so changes made in screens opened from here show
        // on return.
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() throws Exception {
        // The filter values are sent as given; size 5 with current = pageIndex asks for one page
        // of five offers.
        Map<String, Object> params = new ArrayMap<>();
        params.put("iSupplyState", "1");
        params.put("isDelete", false);
        params.put("isPage", true);
        params.put("size", 5);
        params.put("current", pageIndex);
        params.put("FApp", 1);
        params.put("showFinishCar", 1);
        params.put("iIndustryLogistics", 0);
        // The request goes through OkhttpManager's encrypted post; the result arrives in exactly
        // one of the two callbacks below.
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "GoodsSourceService/getSupplyTrade", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) {
                if (isRefresh) {
                    newsRecommends.clear();
                }
                // The payload string is a JSON array that fastjson parses into NewsRecommend
                // objects, which are appended in server order.
                List<NewsRecommend> newsrec = JSON.parseArray(resultData.getReslutModel().getEncryptData(), NewsRecommend.class);
                for (int i = 0; i < newsrec.size(); i++) {
                    newsRecommends.add(newsrec.get(i));
                }
                // The adapter is set once per list view over the shared newsRecommends; later
                // responses only notify it, so the list keeps its scroll position.
                if (lv_com.getRefreshableView().getAdapter() == null) {
                    adapter = new MyAdapter(newsRecommends);
                    lv_com.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // Both callbacks end the refresh so the pull indicator never keeps spinning; a
                // failure also shows the server's message as a toast.
                lv_com.onRefreshComplete();
            }

            @Override
            public void onFailure(ResultData resultData) {
                lv_com.onRefreshComplete();
                BaseApplication.FailToast(resultData.getMessage());
            }
        });
    }

    public void getTokenPost() throws Exception {
        // The token request sends no parameters.
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.tokenURL, null, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                // The token arrives as a quoted JSON string, so the quotes are stripped before
                // saving. commit writes the preference synchronously, and getData then runs.
                String token = resultData.getReslutModel().getEncryptData().replace("\"", "");
                BaseApplication.editer.putString("token", token);
                BaseApplication.editer.commit();
                getData();
            }

            @Override
            public void onFailure(ResultData resultData) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_yijia opens YiJiaGuanLiActivity directly. The other three reopen MainActivity with a
        // "position" extra of "1", "3" or "5" chosen by the tapped view.
        int id = v.getId();
        if (id == R.id.tv_yijia) {
            startActivity(new Intent(getContext(), YiJiaGuanLiActivity.class));
            return;
        }
        switch (id) {
            case R.id.tv_daijiaohuo:
                startActivity(new Intent(getContext(), MainActivity.class).putExtra("position", "3"));
                break;
            case R.id.tv_daijiesuan:
                startActivity(new Intent(getContext(), MainActivity.class).putExtra("position", "5"));
                break;
            case R.id.tv_daipaiche:
                startActivity(new Intent(getContext(), MainActivity.class).putExtra("position", "1"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onBackEvent() {

    }


    /**
     * Renders each NewsRecommend as one row of adapter_home and wires that row's two action
     * buttons.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<NewsRecommend> newsRecommends = new ArrayList<NewsRecommend>();

        public MyAdapter(List<NewsRecommend> newsRecommends) {
            // Keeps the caller's list instead of its own empty default, so the fragment's in-place
            // updates appear after notifyDataSetChanged.
            this.newsRecommends = newsRecommends;
        }

        @Override
        public int getCount() {
            // Returns the list size; both arms of the condition give the same value.
            return newsRecommends.size() == 0 ? 0 : newsRecommends.size();
        }

        @Override
        public Object getItem(int position) {
            return newsRecommends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

         /**
          * Groups one row's views for a single getView call; it is built fresh each time and never
          * stored as a view tag.
          */
         class MyViewHolder {
            private TextView dtSendTime;
            private TextView dtEndTime;
            private TextView orgAddress;
            private TextView desAddress;
            private TextView nvcCommodityName;
            private TextView dNumberValueForApp;
            private TextView dExceptAccount;
            private TextView dServiceFeeRatio;
            private TextView dVolumeValueForApp;
            private TextView iReceiptType;
            private TextView isTaxincluded;
            private TextView isEndPrice;
            private TextView qiangdan;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row starts
            // from the layout's default text and visibility.
            final MyViewHolder holder = new MyViewHolder();
                 View view = View.inflate(getActivity(), R.layout.adapter_home, null);

                holder.orgAddress = view.findViewById(R.id.tv_orgAddress);
                holder.desAddress = view.findViewById(R.id.tv_desAddress);
                holder.nvcCommodityName = view.findViewById(R.id.tv_nvcCommodityName);
                holder.dNumberValueForApp = view.findViewById(R.id.tv_weight);
                holder.dExceptAccount = view.findViewById(R.id.tv_price);
                holder.iReceiptType = view.findViewById(R.id.tv_iReceiptType);
                holder.isTaxincluded = view.findViewById(R.id.tv_isTaxincluded);
                holder.dtSendTime = view.findViewById(R.id.tv_dtSendTime);
                holder.dtEndTime = view.findViewById(R.id.tv_dtEndTime);
                holder.isEndPrice = view.findViewById(R.id.tv_isEndPrice);
                final TextView iReceiptType = view.findViewById(R.id.tv_iReceiptType);
                final TextView iReceiptType_2 = view.findViewById(R.id.tv_iReceiptType_2);
                final TextView iReceiptType_3 = view.findViewById(R.id.tv_iReceiptType_3);
                holder.qiangdan = view.findViewById(R.id.tv_isEndPrice_qiangdan);

            if (newsRecommends.size() > 0) {
                holder.orgAddress.setText(newsRecommends.get(position).getOrgAddress());
                holder.desAddress.setText(newsRecommends.get(position).getDesAddress());
                holder.nvcCommodityName.setText(newsRecommends.get(position).getNvcCommodityName());
                final NewsRecommend datamodel = newsRecommends.get(position);
                // An off-screen TextView that only carries the computed price to the qiangdan
                // click handler.
                final TextView yunshu_price = new TextView(getContext());
                // For offers whose isEndPrice is "true", the price is the expected amount less the
                // service-fee percentage. A null, zero or negative amount, or a null ratio, gives
                // "电议". Example: amount "1000" and ratio "5" give 1000 − 1000 × 5/100 = 950, shown
                // as "¥950.00".
                if (datamodel.getIsEndPrice().equals("true")) {  //判断是否是议价单
                    if (datamodel.getdExceptAccount()!=null) {
                        if (Float.parseFloat(datamodel.getdExceptAccount()) <= 0) {
                            yunshu_price.setText("电议");
                        } else {
                            float dExceptAccount = Float.parseFloat(datamodel.getdExceptAccount());
                            float oldprice = Float.parseFloat(datamodel.getdExceptAccount());
                            if (datamodel.getdServiceFeeRatio() == null) {
                                yunshu_price.setText("电议");
                            } else {
                                float price = dExceptAccount - (oldprice * (Float.parseFloat(datamodel.getdServiceFeeRatio()) / 100));
                                DecimalFormat df = new DecimalFormat(".00");
                                yunshu_price.setText("¥" + df.format(price));

                            }
                        }
                    }else{
                        yunshu_price.setText("电议");
                    }
                }
                // Acts only for offers whose isEndPrice is "true". Logged-in users get
                // QiangDanActivity with the item; its dSendFreight is first set from the price
                // text minus "¥" unless that text is "电议". Other users go to LoginActivity.
                holder.qiangdan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (datamodel.getIsEndPrice().equals("true")) {  //点击按钮判断是否已经登录
                            if (BaseApplication.isLogin) {
                                Bundle bundle = new Bundle();
                                if (!yunshu_price.getText().toString().equals("电议")) {
                                    datamodel.setdSendFreight(Float.parseFloat(yunshu_price.getText().toString().replace("¥", "")));
                                }
                                bundle.putSerializable("data", datamodel);
                                openActivity(QiangDanActivity.class, bundle);
                            } else {
                                openActivity(LoginActivity.class);
                            }
                        }

                    }
                });
                //业务处理
                if (newsRecommends.get(position).getdExceptAccount() == null || Float.parseFloat(newsRecommends.get(position).getdExceptAccount()) <= 0) {
                    holder.dExceptAccount.setText("电议");
                } else {
                    // A null or non-positive amount has already shown "电议". Here the fee ratio is
                    // subtracted as a percentage, and a null ratio also shows "电议"; the same 1000
                    // and 5 give "¥950.00".
                    final float dExceptAccount = Float.parseFloat(newsRecommends.get(position).getdExceptAccount());
                    float oldprice = Float.parseFloat(newsRecommends.get(position).getdExceptAccount());
                    if(newsRecommends.get(position).getdServiceFeeRatio()==null){
                        holder.dExceptAccount.setText("电议");
                    }else {
                        float price = dExceptAccount - (oldprice * (Float.parseFloat(newsRecommends.get(position).getdServiceFeeRatio()) / 100));
                        DecimalFormat df = new DecimalFormat(".00");
                        holder.dExceptAccount.setText("¥" + df.format(price));
                    }
                }
               // Weight in tons shows when present and above zero; otherwise the volume shows with
               // "方", even when that volume is null.
               String w =  newsRecommends.get(position).getdNumberValueForApp();
                String s =  newsRecommends.get(position).getdVolumeValueForApp();
                if (w!=null){
                    if (Float.parseFloat(w) > 0){
                        holder.dNumberValueForApp.setText(w + "吨");
                    }else{
                    holder.dNumberValueForApp.setText(s + "方");
                    }
                } else{
                    holder.dNumberValueForApp.setText(s + "方");}
                // The base receipt label always shows the settlement basis text.
                iReceiptType.setText(newsRecommends.get(position).getNvcSettlementBasis());
                String m_iReceptType = newsRecommends.get(position).getiReceiptType();
                // Both extra labels start hidden. Type 1 adds the photo label, 2 the paper label,
                // and 3 both; null or any other value leaves only the base label.
                iReceiptType_2.setVisibility(View.GONE);
                iReceiptType_3.setVisibility(View.GONE);
                if (m_iReceptType != null) {
                    if (Integer.parseInt(m_iReceptType) == 3) {
                        iReceiptType_3.setVisibility(View.VISIBLE);
                        iReceiptType.setVisibility(View.VISIBLE);
                        iReceiptType_2.setVisibility(View.VISIBLE);
                        iReceiptType_2.setText("回单照片");
                        iReceiptType_3.setText("纸质回单");
                    }
                    if ((Integer.parseInt(m_iReceptType)==2)){
                        iReceiptType_3.setVisibility(View.GONE);
                        iReceiptType.setVisibility(View.VISIBLE);
                        iReceiptType_2.setVisibility(View.VISIBLE);
                        iReceiptType_2.setText("纸质回单");
                    }
                    if ((Integer.parseInt(m_iReceptType)==1)){
                        iReceiptType_3.setVisibility(View.GONE);
                        iReceiptType.setVisibility(View.VISIBLE);
                        iReceiptType_2.setVisibility(View.VISIBLE);
                        iReceiptType_2.setText("回单照片");
                    }
                }

                // Any value other than "true" gives the per-unit label.
                if (newsRecommends.get(position).getIsTaxincluded().equals("true")) {
                    holder.isTaxincluded.setText("包车价不含税");
                } else {
                    holder.isTaxincluded.setText("单价不含税");
                }
                holder.dtSendTime.setText(BaseApplication.getDate(newsRecommends.get(position).getDtSendTime()));
                Long time = System.currentTimeMillis();//系统当前时间long类型
                // dtEndTime holds epoch milliseconds as a string. A deadline already past shows
                // all zeros; otherwise dateDiff computes the time left from the formatted current
                // and end dates.
                Long differenct = Long.parseLong(newsRecommends.get(position).getDtEndTime()) - time;
                if (differenct < 0) {
                    holder.dtEndTime.setText("00天00时00分00秒");
                } else {
                    String endtime = BaseApplication.getDate(newsRecommends.get(position).getDtEndTime());
                    String starttime = BaseApplication.getDate(time + "");//系统时间
                    holder.dtEndTime.setText(BaseApplication.dateDiff(starttime, endtime, "yyyy-MM-dd HH:mm:ss"));
                }
                //判断价格是否是议价，如果是议价，就显示我要议价按钮
                String isPrice = newsRecommends.get(position).getIsEndPrice();
                // Each row shows exactly one action: the qiangdan button for "true" offers, the
                // isEndPrice button for the rest.
                if (isPrice.equals("true")) {
                    holder.qiangdan.setVisibility(View.VISIBLE);
                    holder.isEndPrice.setVisibility(View.GONE);
                } else {
                    holder.qiangdan.setVisibility(View.GONE);
                    holder.isEndPrice.setVisibility(View.VISIBLE);
                }

                // Logged-in users open YiJiaActivity with the item. Its dSendFreight is first
                // parsed from the displayed price text when that text is not "电议". Other users go
                // to LoginActivity.
                holder.isEndPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApplication.isLogin) {
                            Bundle bundle = new Bundle();
                            if (!holder.dExceptAccount.getText().equals("电议")) {
                                datamodel.setdSendFreight(Float.parseFloat(holder.dExceptAccount.getText().toString().replace("¥","")));
                            }
                            bundle.putSerializable("data", datamodel);
                            openActivity(YiJiaActivity.class, bundle);
                        } else {
                            openActivity(LoginActivity.class);
                        }
                    }
                });
            }
            return view;
        }

        @Override
        public void onClick(View v) {

        }
    }

}
