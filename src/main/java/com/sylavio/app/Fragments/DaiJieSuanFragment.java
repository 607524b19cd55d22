/*
 * Shows a paged, pull-to-refresh list of orders fetched from OrderService/getYwbOrderInfo, and
 * lets each row open detail screens, view a contract or send a second signature. getData posts the
 * query for pageIndex. Its callback either replaces newsRecommends (pull-down, isRefresh true) or
 * appends to it (pull-up), and MyAdapter reads that same list. MyAdapter.getView picks a row's
 * buttons and message from iMinorState and iSignContract, and computes the shown amounts after the
 * service-fee ratio. Signature buttons go through qianzhangAct, which stores the lookup in
 * resultDataList and then opens a contract PDF or calls secondQianZhang, whose success reloads
 * from page one.
 */
package com.sylavio.app.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ansen.shape.AnsenButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.R;
import com.sylavio.app.WebDetailActivity;
import com.sylavio.app.YunDanDetailActivity;
import com.sylavio.app.ZhuangXieDetailActivity;
import com.sylavio.app.util.OkhttpManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paging state lives in pageIndex and isRefresh. The refresh listener sets them just before each
 * getData call, and the response callback reads them to choose between replacing and appending
 * rows.
 */
public class DaiJieSuanFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Replaced by a new MyAdapter over the same newsRecommends on each pull-down reload, and kept
     * as it is on a pull-up.
     */
    private MyAdapter adapter;
    private String mParam1;
    private String mParam2;
    private PullToRefreshListView lv_com;
    /**
     * The rows on screen. MyAdapter reads this exact list object, and item clicks index into it.
     */
    private List<NewsRecommend> newsRecommends = new ArrayList<>();
    private TextView tv_title;
    /**
     * 当前页数
     */
    private int pageIndex = 1;
    /**
     * 是否刷新
     */
    private boolean isRefresh = true;
    /**
     * Result of the most recent successful signature lookup in qianzhangAct, and empty until one
     * succeeds. Only its first entry is read, for the order-number match, the signature URL and
     * the contract number.
     */
    private List<NewsRecommend> resultDataList = new ArrayList<NewsRecommend>();

    public DaiJieSuanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DaiJieSuanFragment.
     */
    public static DaiJieSuanFragment newInstance(String param1, String param2) {
        DaiJieSuanFragment fragment = new DaiJieSuanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here stay with the fragment when the system recreates it, and onCreate
        // reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the empty constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dai_jie_suan, container,
                false);
        lv_com = (PullToRefreshListView) view.findViewById(R.id.lv_com);

        // The adapter is given newsRecommends itself, so whatever is later added to or cleared
        // from that list is what the rows show after notifyDataSetChanged.
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        // BOTH enables pull-down, which reloads from page one, and pull-up, which fetches the next
        // page. The listener below handles both.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        try {
            // The first load runs only while BaseApplication.isLogin is set. getData declares
            // Exception, so a failure while building or sending the request is printed and the
            // list stays empty.
            if (BaseApplication.isLogin) {
                getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // The pull-to-refresh list puts its refresh header at position 0, so one is
                // subtracted to get the index into newsRecommends.
                bundle.putSerializable("data", newsRecommends.get(position - 1));
                openActivity(YunDanDetailActivity.class, bundle);

            }
        });
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The flags are set before getData because the response callback reads them to
                // decide whether to clear the list first.
                isRefresh = true;
                pageIndex = 1;
                //开启刷新任务
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page, and onFailure steps pageIndex back if the request fails.
                // Example: after pages 1 and 2 are loaded, a pull-up asks for 3; if it fails,
                // pageIndex returns to 2.
                isRefresh = false;
                pageIndex++;
                //开启刷新任务
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        return view;
    }

    /**
     * Posts the list query for the page in pageIndex, ten rows per page, with the user id from
     * BaseApplication and fixed filter values. The response arrives asynchronously, so the
     * callback sees the flags as they stand when it runs, not as they were when the request was
     * sent.
     */
    private void getData() throws Exception {
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("iUsertype", 2);
        map.put("iUserid", BaseApplication.userId);
        map.put("iOrderstate", 18);
        map.put("isShowSelfWaybill", true);
        map.put("isPage", true);
        map.put("size", 10);
        // current is the one-based page number. pageIndex starts at 1 and is reset to 1 on every
        // pull-down.
        map.put("current", pageIndex);
        map.put("FApp", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL
                        + "OrderService/getYwbOrderInfo",
                map, new OkhttpManager.Function4() {

                    @Override
                    public void onResponse(ResultData data) throws Exception {
                        // The refresh indicator is stopped first, so it also ends when isSuccess
                        // is not 1 or the page is dropped as empty.
                        lv_com.onRefreshComplete();
                        if (data.getIsSuccess() == 1) {
                            // encryptData is parsed as a JSON array of NewsRecommend rows.
                            List<NewsRecommend> list = JSON
                                    .parseArray(data
                                                    .getReslutModel()
                                                    .getEncryptData(),
                                            NewsRecommend.class);
                            // An empty page leaves the rows already shown unchanged on a pull-up;
                            // on a pull-down it empties the list.
                            if (list.size() > 0 || isRefresh) {

                                if (isRefresh) {
                                    newsRecommends.clear();
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    newsRecommends.add(list.get(i));
                                }

                                // The adapter keeps a reference to newsRecommends rather than a
                                // copy, so the clear and add above are what the list shows.
                                // Pull-up keeps the adapter, so the list stays where it was.
                                if (isRefresh) {
                                    adapter = new MyAdapter(newsRecommends);
                                    lv_com.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                                lv_com.onRefreshComplete();

                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultData data) {
                        // A failed pull-up gives its page back, so the next pull-up asks for it
                        // again.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        lv_com.onRefreshComplete();
                        BaseApplication.FailToast(data.getMessage());
                    }
                });
    }

    /**
     * The list passed to the constructor replaces the field's default empty list, so this field
     * and the fragment's newsRecommends are the same object.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<NewsRecommend> newsRecommends = new ArrayList<NewsRecommend>();

        public MyAdapter(List<NewsRecommend> newsRecommends) {
            this.newsRecommends = newsRecommends;

        }

        public int getCount() {
            // Both branches return the list size, so an empty list gives zero rows.
            return newsRecommends.size() == 0 ? 0 : newsRecommends.size();
        }

        public Object getItem(int pos) {
            return newsRecommends.get(pos);
        }

        public long getItemId(int pos) {
            // The position doubles as the row id.
            return pos;
        }

        @Override
        public void onClick(View v) {


        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row from adapter_daijiesuan and looks up its views. The
            // recycled view passed in is not reused, so no button state or listener carries over
            // from another row.
            MyViewHolder myViewHolder = new MyViewHolder();
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.adapter_daijiesuan, viewGroup, false);
            myViewHolder.yundan = (TextView) view.findViewById(R.id.tv_yundan);
            myViewHolder.yundantime = (TextView) view
                    .findViewById(R.id.tv_yundantime);
            myViewHolder.startplace = (TextView) view
                    .findViewById(R.id.tv_orgAddress);
            myViewHolder.endplace = (TextView) view
                    .findViewById(R.id.tv_desAddress);
            myViewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            myViewHolder.weight = (TextView) view.findViewById(R.id.tv_volume);
            myViewHolder.contact = (TextView) view
                    .findViewById(R.id.tv_contact);
            myViewHolder.yunfei = (TextView) view.findViewById(R.id.tv_yunfei);
            myViewHolder.baozhang = (TextView) view
                    .findViewById(R.id.tv_baozhang);
            myViewHolder.price = (TextView) view.findViewById(R.id.tv_price);
            myViewHolder.company = (TextView) view
                    .findViewById(R.id.tv_com);
            myViewHolder.rightbtn_1 = (AnsenButton) view.findViewById(R.id.ab_1);
            myViewHolder.rightbtn_2 = (AnsenButton) view.findViewById(R.id.ab_2);
            myViewHolder.rightbtn_3 = (AnsenButton) view.findViewById(R.id.ab_3);
            myViewHolder.rightbtn5 = (AnsenButton) view.findViewById(R.id.ab_5);
            myViewHolder.rightbtn6 = (AnsenButton) view.findViewById(R.id.ab_6);
            myViewHolder.mmessage = (TextView) view.findViewById(R.id.tv_message);
            // The guard keeps get(pos) from running on an empty list. In that case the row is
            // returned with only the layout's defaults.
            if (newsRecommends.size() > 0) {
                final NewsRecommend data = newsRecommends.get(pos);
                // Button choice works like this. A null iMinorState, or any value other than 1,
                // shows rightbtn5 and rightbtn6 with one message. iMinorState 1 with iSignContract
                // neither 2 nor 3 shows the first three buttons. iMinorState 1 with iSignContract
                // 2 shows rightbtn5 and rightbtn6 with another message. iMinorState 1 with
                // iSignContract 3 sets no visibility or listener, so the layout's defaults stay.
                final Integer minorstate = data.getiMinorState();
                final Integer iSignContract = data.getiSignContract();
                if (minorstate != null) {
                    if (minorstate == 1) {
                        // Both 2 and 3 skip the three-button setup. The block below sets up 2.
                        if (iSignContract == 2 || iSignContract == 3) {

                        } else {
                            myViewHolder.rightbtn_1.setVisibility(View.VISIBLE);
                            myViewHolder.rightbtn_2.setVisibility(View.VISIBLE);
                            myViewHolder.rightbtn_3.setVisibility(View.VISIBLE);
                            myViewHolder.rightbtn5.setVisibility(View.GONE);
                            myViewHolder.rightbtn6.setVisibility(View.GONE);
                            myViewHolder.mmessage.setText("结算成功，由于运单发生变化需要重新签章");
                            myViewHolder.rightbtn_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // false makes qianzhangAct follow the lookup with
                                        // secondQianZhang instead of opening the contract.
                                        qianzhangAct(data.getNvcOrderNumber(),data.getiOIdentifier(),false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            myViewHolder.rightbtn_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The state is set on the row's own object, so the entry in
                                    // newsRecommends changes as well as the one passed on.
                                    data.setiOrderstate(18);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", data);
                                    openActivity(ZhuangXieDetailActivity.class, bundle);
                                }
                            });
                            myViewHolder.rightbtn_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // resultDataList holds the latest signature lookup. When it is
                                    // this row's order, its signature URL opens directly and no new
                                    // request is sent.
                                    if (resultDataList.size() > 0 && data.getNvcOrderNumber().equals(resultDataList.get(0).getNvcOrderNumber())) {
                                        startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data", resultDataList.get(0).getNvcSignatureUrl()));
                                    } else {
                                        try {
                                            qianzhangAct(data.getNvcOrderNumber(), data.getiOIdentifier(), true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                        // Reached only with iMinorState 1. The block above skipped iSignContract
                        // 2, so this block alone sets up the row.
                        if (iSignContract == 2) {
                            myViewHolder.rightbtn_1.setVisibility(View.GONE);
                            myViewHolder.rightbtn_2.setVisibility(View.GONE);
                            myViewHolder.rightbtn_3.setVisibility(View.GONE);
                            myViewHolder.rightbtn5.setVisibility(View.VISIBLE);
                            myViewHolder.rightbtn6.setVisibility(View.VISIBLE);
                            myViewHolder.mmessage.setText("等待发货方签章");
                            myViewHolder.rightbtn5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    data.setiOrderstate(18);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", data);
                                    openActivity(ZhuangXieDetailActivity.class, bundle);
                                }
                            });
                            myViewHolder.rightbtn6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same check as the three-button row's view button. A stored
                                    // lookup for this order opens its signature URL; otherwise
                                    // true makes qianzhangAct open the contract PDF after the
                                    // lookup.
                                    if (resultDataList.size() > 0 && data.getNvcOrderNumber().equals(resultDataList.get(0).getNvcOrderNumber())) {
                                        startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data", resultDataList.get(0).getNvcSignatureUrl()));
                                    } else {
                                        try {
                                            qianzhangAct(data.getNvcOrderNumber(), data.getiOIdentifier(), true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // Any iMinorState other than 1 ends here.
                        myViewHolder.rightbtn_1.setVisibility(View.GONE);
                        myViewHolder.rightbtn_2.setVisibility(View.GONE);
                        myViewHolder.rightbtn_3.setVisibility(View.GONE);
                        myViewHolder.rightbtn5.setVisibility(View.VISIBLE);
                        myViewHolder.rightbtn6.setVisibility(View.VISIBLE);
                        myViewHolder.mmessage.setText("等待平台结算");
                        myViewHolder.rightbtn5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                data.setiOrderstate(18);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", data);
                                openActivity(ZhuangXieDetailActivity.class, bundle);
                            }
                        });
                        myViewHolder.rightbtn6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (resultDataList.size() > 0 && data.getNvcOrderNumber().equals(resultDataList.get(0).getNvcOrderNumber())) {
                                    startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data", resultDataList.get(0).getNvcSignatureUrl()));
                                } else {
                                    try {
                                        qianzhangAct(data.getNvcOrderNumber(), data.getiOIdentifier(), true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    }
                } else {
                    // A null iMinorState gets the same buttons, message and listeners as a value
                    // other than 1.
                    myViewHolder.rightbtn_1.setVisibility(View.GONE);
                    myViewHolder.rightbtn_2.setVisibility(View.GONE);
                    myViewHolder.rightbtn_3.setVisibility(View.GONE);
                    myViewHolder.rightbtn5.setVisibility(View.VISIBLE);
                    myViewHolder.rightbtn6.setVisibility(View.VISIBLE);
                    myViewHolder.mmessage.setText("等待平台结算");
                    myViewHolder.rightbtn5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            data.setiOrderstate(18);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", data);
                            openActivity(ZhuangXieDetailActivity.class, bundle);
                        }
                    });
                    myViewHolder.rightbtn6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (resultDataList.size() > 0 && data.getNvcOrderNumber().equals(resultDataList.get(0).getNvcOrderNumber())) {
                                startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data", resultDataList.get(0).getNvcSignatureUrl()));
                            } else {
                                try {
                                    qianzhangAct(data.getNvcOrderNumber(), data.getiOIdentifier(), true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }
                // The text fields below are filled for every row, whatever buttons were chosen
                // above.
                myViewHolder.yundan.setText("运单号" + data.getNvcOrderNumber());
                myViewHolder.yundantime.setText("运单提交时间："
                        + BaseApplication.getDate(data.getDtOrderSubmitTime()));
                myViewHolder.startplace.setText(data.getNvcOriginatingAddress());
                myViewHolder.endplace.setText(data.getNvcDestinationAddress());
                myViewHolder.name.setText(data.getNvcGoodsName());
                // Weight and volume share one view, and a positive volume is written second, so it
                // wins. Example: dNumberValue "5" and dVolumeValue "12" show "12方". Text that is
                // not a number makes parseFloat throw.
                if (data.getdNumberValue() != null) {
                    if (Float.parseFloat(data.getdNumberValue()) > 0) {
                        myViewHolder.weight.setText(data.getdNumberValue() + "吨");
                    }
                }
                if (data.getdVolumeValue() != null) {
                    if (Float.parseFloat(data.getdVolumeValue()) > 0) {
                        myViewHolder.weight.setText(data.getdVolumeValue() + "方");
                    }
                }
                if (data.getdPremium() != null) {
                    // Only the exact string "true" shows baozhang. Null and any other text hide
                    // it.
                    if (data.getdPremium().equals("true")) {
                        myViewHolder.baozhang.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.baozhang.setVisibility(View.GONE);
                    }
                } else {
                    myViewHolder.baozhang.setVisibility(View.GONE);

                }
                // The price shown is the order account less its service-fee percentage, rounded
                // half up to two places. Example: account 1000 with ratio "6" gives 1000 -
                // 1000*6/100 = 940, shown as ¥940.0.
                Float price = data.getdOrderAccount()
                        - data.getdOrderAccount()
                        * Float.parseFloat(data.getdServiceFeeRatio()) / 100;
                // new BigDecimal(float) widens the float to double, so rounding works on its exact
                // binary value. The result is turned back into a float, so 12.50 prints as 12.5.
                BigDecimal b = new BigDecimal(price);
                float f = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                myViewHolder.price.setText("¥" + f);
                // When iSettlementState is true, yunfei applies the same fee formula to
                // dSettlementPrice; otherwise it shows the same value as price, computed from
                // dOrderAccount.
                if (data.isiSettlementState()) {
                    Float price1 = data.getdSettlementPrice()
                            - data.getdSettlementPrice()
                            * Float.parseFloat(data.getdServiceFeeRatio()) / 100;
                    BigDecimal b1 = new BigDecimal(price1);
                    float f1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    myViewHolder.yunfei.setText("¥" + f1);
                }else {
                    Float price1 = data.getdOrderAccount()
                            - data.getdOrderAccount()
                            * Float.parseFloat(data.getdServiceFeeRatio()) / 100;
                    BigDecimal b1 = new BigDecimal(price1);
                    float f1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    myViewHolder.yunfei.setText("¥" + f1);
                }
                myViewHolder.company.setText(data
                        .getNvcSenderName());
                // The contact name and mobile are joined with no separator.
                myViewHolder.contact.setText(data
                        .getNvcSenderContact()
                        + data.getNvcSenderMobile());
            }
            return view;


        }

        /**
         * Holds one row's looked-up views only for the length of a getView call; it is never
         * attached to the view as a tag.
         */
        class MyViewHolder {
            private TextView yundan;
            private TextView yundantime;
            private TextView startplace;
            private TextView endplace;
            private TextView name;
            private TextView weight;
            private TextView contact;
            private TextView yunfei;
            private TextView istax;
            private TextView baozhang;
            private TextView price;
            private AnsenButton rightbtn_1;
            private AnsenButton rightbtn_2;
            private AnsenButton rightbtn_3;
            private AnsenButton rightbtn5;
            private AnsenButton rightbtn6;
            private TextView mmessage;
            private TextView company;
        }
    }


    @Override
    protected void initData() throws Exception {
        // Loads with whatever pageIndex and isRefresh hold at the time. They start as page 1 and
        // replace mode.
        getData();
    }

    /**
     * 获取合同签章信息，然后回传签章或打开合同
     *
     * @throws Exception
     */
    private void qianzhangAct(final String nvcOrderNumber, final String OIdentifier, final boolean isContract) throws Exception {
        // Asks for the signature record of one order. On success the parsed list replaces
        // resultDataList before either branch runs, so secondQianZhang reads the fresh entry. When
        // isSuccess is not 1, nothing further happens and resultDataList keeps its earlier
        // contents.
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("count", 1);
        map.put("nvcPlatformOrder", nvcOrderNumber);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL
                        + "OrderService/getContractSignatureForApp",
                map, new OkhttpManager.Function4() {

                    @Override
                    public void onResponse(ResultData data) throws Exception {
                        if (data.getIsSuccess() == 1) {
                            // Replaces the shared list as a whole; the view buttons reuse it only
                            // for this order.
                            resultDataList = JSON.parseArray(data.getReslutModel().getEncryptData(), NewsRecommend.class);
                            if (!isContract) {
                                secondQianZhang(nvcOrderNumber, OIdentifier);
                            } else {
                                // The contract URL comes from BaseURL and the order number alone,
                                // not from the lookup. Order "123" gives BaseURL +
                                // "contract/ywb/signone/Y123.pdf".
                                String contracturl = BaseApplication.BaseURL + "contract/ywb/signone/Y" + nvcOrderNumber + ".pdf";
                                startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data", contracturl));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultData data) {

                    }
                });
    }

    /**
     * 回传二次签章
     *
     * @throws Exception
     */
    private void secondQianZhang(String OrderNumber, String OIdentifier) throws Exception {
        // Sends the second signature for one order, taking the contract number from the first
        // entry of resultDataList. qianzhangAct calls it right after storing the lookup; if that
        // list is empty, get(0) throws.
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("id", OIdentifier);
        map.put("nvcDockingOrdernumber", OrderNumber);
        map.put("nvcContractNumber", resultDataList.get(0).getNvcContractNumber());
        map.put("FApp", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL
                        + "OrderService/updaterContractSignature",
                map, new OkhttpManager.Function4() {

                    @Override
                    public void onResponse(ResultData data) throws Exception {
                        if (data.getIsSuccess() != 1) {
                            BaseApplication.FailToast(data.getMessage());
                            return;
                        }
                        // After a success the list reloads from page one, so the row's new state
                        // replaces the old one.
                        BaseApplication.SuccessToast("签章成功！");
                        lv_com.setRefreshing();
                        // The flags are set before getData so its callback treats the response as
                        // a pull-down and replaces the list.
                        isRefresh = true;
                        pageIndex = 1;
                        getData();
                    }

                    @Override
                    public void onFailure(ResultData data) throws Exception {
                        // A failure callback that still carries isSuccess 1 triggers the same
                        // reload; otherwise nothing happens.
                        if (data.getIsSuccess() == 1) {
                            lv_com.setRefreshing();
                            isRefresh = true;
                            pageIndex = 1;
                            getData();
                        }
                    }
                });
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int setLayoutResouceId() {
        // The same layout that onCreateView inflates.
        return R.layout.fragment_dai_jie_suan;
    }

    @Override
    public void onBackEvent() {

    }
}
