/*
 * Loads pages of goods-source records from the server and shows them in a pull-to-refresh list,
 * optionally filtered by start and destination region ids picked on an address screen. Pulling
 * down reloads page 1, pulling up appends the next page while the last reply reports more, and
 * each returned address pick reloads page 1 with the new filter. The request callback and the
 * gesture listeners share newsRecommends, pageIndex, totalpage and isRefresh, and isRefresh must
 * be set before each getData call because the reply reads it to choose between replacing and
 * appending rows. Each row shows the price net of its service ratio and opens a bid, grab-order or
 * login screen when tapped.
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
import com.sylavio.app.Base.SelectAddressActivity;
import com.sylavio.app.HuoYuanDetailActivity;
import com.sylavio.app.LoginActivity;
import com.sylavio.app.QiangDanActivity;
import com.sylavio.app.R;
import com.sylavio.app.YiJiaActivity;
import com.sylavio.app.util.OkhttpManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZhaoHuoFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Display names of the chosen start (sheng, shi, qu) and destination (sheng2, shi2, qu2)
     * regions; only onActivityResult sets them, and they stay null until a pick arrives, which
     * onResume tests before rewriting the labels.
     */
    private String sheng, shi, qu;
    private String sheng2, shi2, qu2;
    private PullToRefreshListView lv_com;
    private String mParam1;
    private String mParam2;
    private List<NewsRecommend> newsRecommends = new ArrayList<NewsRecommend>(); // 货源集合
    /**
     * 1-based page number sent as "current"; pull-down and every address pick reset it to 1, a
     * pull-up raises it by one, and a failed append lowers it back.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful reply; a pull-up loads more only while this exceeds
     * pageIndex, and it is 0 before any reply, so an early pull-up requests nothing.
     */
    private int totalpage;
    /**
     * True makes the next reply replace all rows, false appends it. The reply callback reads it
     * when the answer arrives, not when the request is sent.
     */
    private boolean isRefresh = true;
    private MyAdapter adapter;
    private TextView m_tv_start, m_tv_end;
    /**
     * Origin filter ids, null until a start address is picked; getData puts them into the request
     * map as they are, nulls included.
     */
    private String shengid;//省id
    private String shiid;//市id
    private String quid;//区id
    /**
     * Destination counterparts of the ids above, filled only by a pick returned with request code
     * 2.
     */
    private String shengid2;//省id
    private String shiid2;//市id
    private String quid2;//区id
    //车型
    private String chexing;
    //车长
    private String chechang;
    //货物类型
    private String huowuleixing;
    //运输类型
    private String yunshuleixing;

    public ZhaoHuoFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the argument bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static ZhaoHuoFragment newInstance(String param1, String param2) {
        ZhaoHuoFragment fragment = new ZhaoHuoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds one page query from the current page and filter fields and posts it; the callbacks
     * merge the reply into newsRecommends according to isRefresh and close the refresh spinner.
     */
    private void getData() throws Exception {
        Map<String, Object> data = new ArrayMap<String, Object>();
        data.put("iSupplyState", 1);
        data.put("isDelete", false);
        data.put("isPage", true);
        // Page size and page number travel together: each pull-up raises current by one, so every
        // append asks for the next block of this size.
        data.put("size", 10);
        data.put("current", pageIndex);
        data.put("iIndustryLogistics", 0);
        data.put("showFinishCar", 1);
        data.put("FApp", 1);
        data.put("iOriginatingProvinceIdentifier", shengid);
        data.put("iOriginatingCityIdentifier", shiid);
        data.put("iOriginatingCountyIdentifier", quid);
        data.put("iDestinationProvinceIdentifier", shengid2);
        data.put("iDestinationCityIdentifier", shiid2);
        data.put("iDestinationCountyIdentifier", quid2);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "GoodsSourceService/getSupplyTrade", data, new OkhttpManager.Function4() {

            @Override
            public void onResponse(ResultData resultData) {
                if (isRefresh) {
                    newsRecommends.clear();
                }
                // Updated on every success, so the next pull-up compares against the newest page
                // count.
                totalpage = resultData.getThePage().getPages();
                // The rows arrive as a JSON array string inside the result model and are parsed
                // into NewsRecommend objects; an empty page adds nothing but still notifies the
                // adapter and closes the spinner.
                List<NewsRecommend> mlist = JSON.parseArray(resultData.getReslutModel().getEncryptData(), NewsRecommend.class);
                if (mlist.size() > 0) {
                    for (int i = 0; i < mlist.size(); i++) {
                        newsRecommends.add(mlist.get(i));
                    }
                }
                // The adapter holds this same list object rather than a copy, and getView reads
                // newsRecommends directly, so both always see the same rows. It is set once per
                // list view and then only notified, so an appended page keeps the scroll position.
                if (lv_com.getRefreshableView().getAdapter() == null) {
                    adapter = new MyAdapter(newsRecommends);
                    lv_com.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // Closes the header or footer spinner opened by the gesture that led to this
                // request.
                lv_com.onRefreshComplete();
            }

            @Override
            public void onFailure(ResultData resultData) {
                // On failure the spinner is stopped and the list keeps its current rows; a failed
                // page is asked for again on the next pull-up.
                if (!isRefresh) {
                    // Undoes the increment made in onPullUpToRefresh, so pageIndex again names the
                    // last page that loaded.
                    pageIndex--;
                }
                lv_com.onRefreshComplete();
                BaseApplication.FailToast(resultData.getMessage());

            }
        });
    }

    /**
     * Posts to the token endpoint with no body, saves the returned token, then loads the list with
     * getData.
     */
    public void getTokenPost() throws Exception {
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.tokenURL, null, new OkhttpManager.Function4() {

            @Override
            public void onResponse(ResultData resultData) throws Exception {
                // Every double quote is stripped from the returned data string before it is saved
                // under "token".
                BaseApplication.editer.putString("token", (resultData.getReslutModel().getEncryptData()).replace("\"", ""));
                // commit writes synchronously, so the token is stored before getData runs.
                BaseApplication.editer.commit();
                getData();
            }

            @Override
            public void onFailure(ResultData resultData) {
            }
        });
    }


    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_zhao_huo;
    }

    @Override
    protected void initView() throws Exception {
        lv_com = (PullToRefreshListView) findViewById(R.id.lv_com);
        m_tv_start = (TextView) findViewById(R.id.tv_start_address);
        m_tv_end = (TextView) findViewById(R.id.tv_end_address);
        // BOTH enables pulling down at the top and pulling up at the bottom, which drive the two
        // callbacks of the listener set below.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        initTitleBar(false, "找货");
        m_tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 marks the start address in onActivityResult; the end label below
                // uses 2.
                startActivityForResult(new Intent(getContext(), SelectAddressActivity.class), 1);
            }
        });

        m_tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getContext(), SelectAddressActivity.class), 2);
            }
        });
        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle mBundle = new Bundle();
                // The list's position is one ahead of the data index, so position i reads element
                // i - 1 of newsRecommends; the first record sits at position 1.
                mBundle.putSerializable("datamodel", newsRecommends.get(i - 1));
                openActivity(HuoYuanDetailActivity.class, mBundle);
            }
        });
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at the first page, and with isRefresh true the reply
                // replaces every row.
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
                // With totalpage 3: at pageIndex 2 a pull-up asks for page 3, and at pageIndex 3
                // no request is made.
                if (totalpage > pageIndex) {
                    pageIndex++;
                    isRefresh = false;
                    try {
                        getData();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    // With no page left there is no request whose callback would close the footer,
                    // so a delayed call closes it after one second.
                    lv_com.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_com.onRefreshComplete();
                        }
                    }, 1000);

                }
            }
        });
        // A tab shown again keeps this fragment's rows and page, so its list reloads from page 1.
        pageIndex = 1;
        isRefresh = true;
        getData();
    }

    @Override
    protected void initData() {
        // Loads with whatever pageIndex, isRefresh and filter ids hold at that moment.
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackEvent() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the start address and 2 is the destination. A cancelled pick brings
        // no intent and leaves the list as it was; a pick reloads from the first page.
        if (data == null) return;
        // Any returned intent resets the page to 1 before its request code is checked.
        pageIndex = 1;
        if (requestCode == 1) {
            sheng = data.getStringExtra("sheng");
            shi = data.getStringExtra("shi");
            qu = data.getStringExtra("qu");
            shengid = data.getStringExtra("shengId");
            shiid = data.getStringExtra("shiId");
            quid = data.getStringExtra("quId");
            // A pick of a whole province or city brings "全部" as the lower level, which is blanked
            // so the label shows only real names: sheng "P" with shi and qu both "全部" gives the
            // label "P". The ids are kept as returned.
            if (shi.equals("全部")) {
                shi = "";
            }
            if (qu.equals("全部")) {
                qu = "";
            }
            m_tv_start.setText(sheng + shi + qu);
            try {
                // Set here so the first page of the new filter replaces the rows instead of being
                // appended after results of the old filter.
                isRefresh = true;
                getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 2) {
            sheng2 = data.getStringExtra("sheng");
            shi2 = data.getStringExtra("shi");
            qu2 = data.getStringExtra("qu");
            shengid2 = data.getStringExtra("shengId");
            shiid2 = data.getStringExtra("shiId");
            quid2 = data.getStringExtra("quId");
            // Same blanking as for the start address, applied to the destination names.
            if (shi2.equals("全部")) {
                shi2 = "";
            }
            if (qu2.equals("全部")) {
                qu2 = "";
            }
            m_tv_end.setText(sheng2 + shi2 + qu2);
            try {
                isRefresh = true;
                getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // sheng stays null until a start pick arrives, so until then the label keeps its layout
        // text; later resumes rewrite it from the stored names.
        if (sheng != null) {
            m_tv_start.setText(sheng + shi + qu);
        }
        if (sheng2 != null) {
            m_tv_end.setText(sheng2 + shi2 + qu2);
        }
    }

    /**
     * Row adapter over the list passed in: getCount and getItem use that list, while getView reads
     * newsRecommends, the same object when getData builds the adapter. Its own onClick does
     * nothing; each row sets its own listeners.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<NewsRecommend> list = new ArrayList<NewsRecommend>();

        public MyAdapter(List<NewsRecommend> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply its position.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the passed view is not reused, so every
            // text, visibility and listener is set from scratch. The holder only groups this
            // call's lookups and is not stored on the view.
            MyViewHolder holder = new MyViewHolder();
            view = View.inflate(getActivity(), R.layout.adapter_home, null);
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
            TextView iReceiptType = view.findViewById(R.id.tv_iReceiptType);
            TextView iReceiptType_2 = view.findViewById(R.id.tv_iReceiptType_2);
            TextView iReceiptType_3 = view.findViewById(R.id.tv_iReceiptType_3);
            holder.qiangdan = view.findViewById(R.id.tv_isEndPrice_qiangdan);
            // With an empty list every field keeps its layout text and no listener is attached.
            if (newsRecommends.size() > 0) {
                // Final so the click listeners below can reach this row's record when tapped.
                final NewsRecommend datamodel = newsRecommends.get(position);
                holder.orgAddress.setText(newsRecommends.get(position).getOrgAddress());
                holder.desAddress.setText(newsRecommends.get(position).getDesAddress());
                holder.nvcCommodityName.setText(newsRecommends.get(position).getNvcCommodityName());
                // A missing price, or one of zero or below, shows "电议" instead of an amount.
                if (newsRecommends.get(position).getdExceptAccount() == null || Float.parseFloat(newsRecommends.get(position).getdExceptAccount()) <= 0) {
                    holder.dExceptAccount.setText("电议");
                } else {
                    // 运输价格
                    float price = Float.parseFloat(newsRecommends.get(position).getdExceptAccount());
                    // 真实运输金额
                    float truePrice = Float.parseFloat(newsRecommends.get(position).getdExceptAccount());
                    // 服务比例
                    String fuwubili = newsRecommends.get(position).getdServiceFeeRatio();
                    // A null service ratio also shows "电议", even when the price is positive.
                    float fuwu;
                    if (fuwubili == null) {
                        holder.dExceptAccount.setText("电议");
                    } else {
                        // The ratio is a percentage: with a price of 1000 and a ratio of 5, fuwu
                        // is 0.05 and truePrice becomes 1000 - 1000 × 0.05 = 950.
                        fuwu = Float.parseFloat(newsRecommends.get(position).getdServiceFeeRatio()) / 100;
                        truePrice = price - (truePrice * fuwu);
                        // The pattern ".00" keeps exactly two decimals and forces no integer
                        // digit, so 950 shows "¥950.00" and 0.5 shows "¥.50".
                        DecimalFormat df = new DecimalFormat(".00");
                        holder.dExceptAccount.setText("¥" + df.format(truePrice));
                    }
                }
                String dNumberValueForApp = newsRecommends.get(position).getdNumberValueForApp();
                String dVolumeValueForApp = newsRecommends.get(position).getdVolumeValueForApp();
                // A positive weight is shown in tonnes, e.g. "12.5" gives "12.5吨"; a weight of
                // zero or below, or a null one, falls back to the volume with "方".
                if (dNumberValueForApp != null) {
                    if (Float.parseFloat(dNumberValueForApp) > 0) {
                        holder.dNumberValueForApp.setText(dNumberValueForApp + "吨");
                    } else {
                        holder.dNumberValueForApp.setText(dVolumeValueForApp + "方");
                    }
                } else {
                    holder.dNumberValueForApp.setText(dVolumeValueForApp + "方");
                }
                iReceiptType.setText(newsRecommends.get(position).getNvcSettlementBasis());
                String iReceiptTypeCode = newsRecommends.get(position).getiReceiptType();
                // Both extra receipt tags start hidden and are shown only for codes 1 to 3; any
                // other code leaves only the settlement-basis tag.
                iReceiptType_2.setVisibility(View.GONE);
                iReceiptType_3.setVisibility(View.GONE);
                if (iReceiptTypeCode != null) {
                    // Code 3 shows both extra tags, "回单照片" and "纸质回单"; code 2 shows only "纸质回单";
                    // code 1 only "回单照片". Each check parses the code string anew, and a
                    // non-numeric code throws NumberFormatException.
                    if (Integer.parseInt(iReceiptTypeCode) == 3) {
                        iReceiptType_3.setVisibility(View.VISIBLE);
                        iReceiptType.setVisibility(View.VISIBLE);
                        iReceiptType_2.setVisibility(View.VISIBLE);
                        iReceiptType_2.setText("回单照片");
                        iReceiptType_3.setText("纸质回单");
                    }
                    if (Integer.parseInt(iReceiptTypeCode) == 2) {
                        iReceiptType_3.setVisibility(View.GONE);
                        iReceiptType.setVisibility(View.VISIBLE);
                        iReceiptType_2.setVisibility(View.VISIBLE);
                        iReceiptType_2.setText("纸质回单");
                    }
                    if (Integer.parseInt(iReceiptTypeCode) == 1) {
                        iReceiptType_3.setVisibility(View.GONE);
                        iReceiptType.setVisibility(View.VISIBLE);
                        iReceiptType_2.setVisibility(View.VISIBLE);
                        iReceiptType_2.setText("回单照片");
                    }
                }

                // The flag is compared as the string "true"; any other value gives the unit-price
                // label.
                if (newsRecommends.get(position).getIsTaxincluded().equals("true")) {
                    holder.isTaxincluded.setText("包车价不含税");
                } else {
                    holder.isTaxincluded.setText("单价不含税");
                }
                holder.dtSendTime.setText(BaseApplication.getDate(newsRecommends.get(position).getDtSendTime()));
                // dtEndTime is parsed as epoch milliseconds, the same scale as the current time,
                // so timeLeft is the remaining time in milliseconds.
                Long sysTime = System.currentTimeMillis();//当前时间的毫秒时间戳
                Long timeLeft = Long.parseLong(newsRecommends.get(position).getDtEndTime()) - sysTime;
                // A deadline already passed shows a zeroed countdown instead of a negative
                // difference.
                if (timeLeft < 0) {
                    holder.dtEndTime.setText("00天00时00分00秒");
                } else {
                    String endTime = BaseApplication.getDate(newsRecommends.get(position).getDtEndTime());
                    // Both instants pass through getDate so dateDiff compares two strings in the
                    // given pattern; the text is set once when the row is built and does not tick.
                    holder.dtEndTime.setText(BaseApplication.dateDiff(BaseApplication.getDate("" + sysTime), endTime, "yyyy-MM-dd HH:mm:ss"));
                }

                //判断一口价是否显示
                if (newsRecommends.get(position).getIsEndPrice().equals("true")) {
                    // A fixed-price record shows the grab-order button and hides the bid button;
                    // any other record shows the reverse.
                    holder.qiangdan.setVisibility(View.VISIBLE);
                    holder.isEndPrice.setVisibility(View.GONE);
                } else {
                    holder.qiangdan.setVisibility(View.GONE);
                    holder.isEndPrice.setVisibility(View.VISIBLE);
                }
                holder.isEndPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApplication.isLogin) {
                            Bundle mBundle = new Bundle();
                            // When a price is shown, its text minus "¥" is parsed back into the
                            // record's send freight, e.g. "¥950.00" sets 950.0, so the next screen
                            // gets the net amount; for "电议" the record's freight stays as it was.
                            if (!holder.dExceptAccount.getText().equals("电议")) {
                                datamodel.setdSendFreight(Float.parseFloat(holder.dExceptAccount.getText().toString().replace("¥", "")));
                            }
                            mBundle.putSerializable("data", datamodel);
                            openActivity(YiJiaActivity.class, mBundle);
                        } else {
                            // Users not logged in go to the login screen and the record is not
                            // passed on.
                            openActivity(LoginActivity.class);
                        }
                    }
                });


                holder.qiangdan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fixed-price flag is checked again at tap time before the grab-order
                        // screen opens.
                        if (datamodel.getIsEndPrice().equals("true")) {
                            if (BaseApplication.isLogin) {
                                Bundle mBundle = new Bundle();
                                if (!holder.dExceptAccount.getText().toString().equals("电议")) {
                                    datamodel.setdSendFreight(Float.parseFloat(holder.dExceptAccount.getText().toString().replace("¥", "")));
                                }
                                mBundle.putSerializable("data", datamodel);
                                openActivity(QiangDanActivity.class, mBundle);
                            } else {
                                openActivity(LoginActivity.class);
                            }
                        }
                    }
                });
            }


            return view;
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Holds the text views found for one row during a single getView call.
         */
        class MyViewHolder {
            private TextView orgAddress;//起运地
            private TextView desAddress;//目的地
            private TextView nvcCommodityName;//货物名称
            private TextView dServiceFeeRatio;//服务比例
            private TextView dNumberValueForApp;//重量
            private TextView dVolumeValueForApp;//方数
            private TextView dExceptAccount;//期望运费
            private TextView iReceiptType;//回单类型
            private TextView isTaxincluded;//是否含税
            private TextView dtSendTime;//发货时间
            private TextView dtEndTime;//倒计时
            private TextView isEndPrice;//议价
            private TextView qiangdan;//抢单
        }
    }
}
