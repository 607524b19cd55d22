/*
 * Shows one page at a time of waybill orders fetched by an encrypted POST, in a pull-to-refresh
 * list: pull-down reloads page 1 and pull-up appends the next page. getData sends the request, and
 * its callback merges the rows into newsRecommends, the one list shared by the adapter and the
 * item click handler. Each row has three buttons chosen by the order's iSignContract state:
 * contract signing (or shipping), viewing the contract, and breach application or details. Signing
 * chains qianzhangAct, which stores the fetched contract record in resultDataList, into
 * secondQianZhang, which then reloads page 1. pageIndex and isRefresh are set before each getData
 * call and read again when the response arrives.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.FaHuoActivity;
import com.sylavio.app.R;
import com.sylavio.app.WebDetailActivity;
import com.sylavio.app.WeiYueChuLiDetailActivity;
import com.sylavio.app.WeiYueShenQingActivity;
import com.sylavio.app.YunDanDetailActivity;
import com.sylavio.app.util.OkhttpManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 待排车（电子签章）
 * {@link DaiPaiCheFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DaiPaiCheFragment extends BaseFragment {

    /**
     * Replaced by a new adapter on every page-1 reload, but always built over newsRecommends.
     */
    private MyAdapter adapter;
    private PullToRefreshListView lv_com;
    /**
     * Backing list for every adapter this fragment creates. The getData callback clears it or
     * appends to it, and the item click handler indexes it directly.
     */
    private List<NewsRecommend> newsRecommends = new ArrayList();
    /**
     * Contract records from the last getContractSignatureForApp call. It starts empty, so the
     * first view-contract tap on any row fetches before opening anything.
     */
    private List<NewsRecommend> resultDataList = new ArrayList();
    private TextView tv_title;
    /**
     * One-based page number sent as "current". Pull-up raises it before the request, and a failed
     * pull-up lowers it again.
     */
    private int pageIndex = 1;
    /**
     * True means the next response replaces the list; false means it is appended.
     */
    private boolean isRefresh = true;

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public DaiPaiCheFragment() {
    }

    /**
     * Puts the two strings in the arguments bundle rather than in fields, so onCreate can read
     * them from getArguments().
     */
    public static DaiPaiCheFragment newInstance(String param1, String param2) {
        DaiPaiCheFragment fragment = new DaiPaiCheFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was made with the bare constructor instead of
        // newInstance, so both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dai_pai_che, container, false);
        lv_com = view.findViewById(R.id.lv_com);
        // The adapter holds a reference to newsRecommends itself, so getData's changes to that
        // list reach the adapter without passing it again.
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        // BOTH enables onPullDownToRefresh and onPullUpToRefresh below.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);//下拉刷新与上拉加载更多
        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                //列表头部占一位
                b.putSerializable("data", newsRecommends.get(position - 1));
                // Tapping the first data row gives position 1, which opens newsRecommends index 0
                // with that order as "data".
                openActivity(YunDanDetailActivity.class, b);
            }
        });
        try {
            // Only logged-in users load on creation. Exceptions thrown while building the request
            // are printed, not rethrown, so the view is still returned.
            if (BaseApplication.isLogin) {
                getData();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page-1 reload: the response will clear the list before adding rows.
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
                // From page 1, a pull-up requests page 2 and appends its rows to the existing
                // list.
                isRefresh = false;
                pageIndex = pageIndex + 1;
                try {
                    getData();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() throws Exception {
        // Same login guard as the load in onCreateView.
        if (BaseApplication.isLogin) {
            getData();
        }
    }

    @Override
    protected int setLayoutResouceId() {
        // Same layout that onCreateView inflates.
        return R.layout.fragment_dai_pai_che;
    }

    @Override
    public void onBackEvent() {

    }

    /**
     * Builds the page query from the current pageIndex and sends it. The callback reads isRefresh
     * when the response arrives, not when the request is sent, to decide between replacing and
     * appending.
     */
    private void getData() throws Exception {
        Map map = new ArrayMap();
        // Fixed filter fields plus paging: size is 10 rows per page and current is pageIndex.
        map.put("iUsertype", 2);
        map.put("iUserid", BaseApplication.userId);
        map.put("iOrderstate", 1);
        map.put("isShowSelfWaybill", true);
        map.put("isPage", true);
        map.put("size", 10);//每页条数
        map.put("current", pageIndex);//当前页面
        map.put("FApp", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getYwbOrderInfo", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                // Stops the spinner before checking isSuccess, so the spinner also stops when the
                // server reports no success.
                lv_com.onRefreshComplete();

                if (resultData.getIsSuccess() == 1) {
                    // This local list shadows the field of the same name, so loading a page leaves
                    // the stored contract records untouched.
                    List<NewsRecommend> resultDataList = JSON.parseArray(resultData.getReslutModel().getEncryptData(), NewsRecommend.class);
                    // An empty page on pull-up changes nothing, and pageIndex keeps the value
                    // pull-up already advanced it to; on pull-down it empties the list.
                    if (resultDataList.size() > 0 || isRefresh) {
                        if (isRefresh) {
                            newsRecommends.clear();
                        }
                        // Rows are appended in the order the server returned them.
                        for (int i = 0; i < resultDataList.size(); i++) {
                            newsRecommends.add(resultDataList.get(i));
                        }
                        // The new adapter wraps the same list object that the item click handler
                        // reads, so positions still match. Pull-up keeps the adapter, so the list
                        // stays where it was scrolled to.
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
            public void onFailure(ResultData resultData) {
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (!isRefresh) {
                    pageIndex--;
                }
                lv_com.onRefreshComplete();
                BaseApplication.FailToast(resultData.getMessage());
            }
        });
    }

    /**
     * Fetches the contract record for one order (count 1) and stores it in resultDataList. With
     * isContract false it goes on to sign through secondQianZhang. With true it opens the contract
     * PDF, whose path is built from the order number: order A1 gives BaseURL +
     * "contract/ywb/signone/YA1.pdf".
     */
    private void qianzhangAct(final String nvcOrderNumber, final String iOIdentifier, final boolean isContract) throws Exception {
        Map map = new ArrayMap();
        map.put("count", 1);
        map.put("nvcPlatformOrder", nvcOrderNumber);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getContractSignatureForApp", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                // When isSuccess is not 1, nothing is stored and nothing opens.
                if (resultData.getIsSuccess() == 1) {
                    // Every row's view-contract button reuses this field for this order only.
                    resultDataList = JSON.parseArray(resultData.getReslutModel().getEncryptData(), NewsRecommend.class);
                    if (!isContract) {
                        secondQianZhang(nvcOrderNumber, iOIdentifier);
                    } else {
                        String path = BaseApplication.BaseURL + "contract/ywb/signone/Y" + nvcOrderNumber + ".pdf";
                        startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data", path));
                    }
                }
            }

            @Override
            public void onFailure(ResultData resultData) {
            }
        });
    }

    /**
     * Signs the contract, using the contract number of the first record that qianzhangAct just
     * stored. It must therefore run after that store; an empty resultDataList would make get(0)
     * throw IndexOutOfBoundsException.
     */
    private void secondQianZhang(String nvcOrderNumber, String iOIdentifier) throws Exception {
        Map map = new ArrayMap();
        map.put("id", iOIdentifier);
        map.put("nvcDockingOrdernumber", nvcOrderNumber);
        map.put("nvcContractNumber", resultDataList.get(0).getNvcContractNumber());
        map.put("FApp", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/updaterContractSignature", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                // On a non-success result, the server message is shown and the list is not
                // reloaded.
                if (resultData.getIsSuccess() != 1) {
                    BaseApplication.FailToast(resultData.getMessage());
                    return;
                }
                BaseApplication.SuccessToast("签章成功！");
                // Shows the spinner and reloads page 1, as a pull-down does, so the row shows its
                // new signing state.
                lv_com.setRefreshing();
                isRefresh = true;
                pageIndex = 1;
                getData();
            }

            @Override
            public void onFailure(ResultData resultData) throws Exception {
                // A failure callback whose result still reports isSuccess 1 reloads page 1 the
                // same way as success, without the toast.
                if (resultData.getIsSuccess() == 1) {
                    lv_com.setRefreshing();
                    isRefresh = true;
                    pageIndex = 1;
                    getData();
                }
            }
        });
    }

    /**
     * Row adapter over the list passed to its constructor. It shares that list object with the
     * fragment rather than copying it.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * The empty list here is replaced in the constructor by the list that is passed in.
         */
        private List<NewsRecommend> newsRecommends = new ArrayList();


        public MyAdapter(List<NewsRecommend> newsRecommends) {
            this.newsRecommends = newsRecommends;
        }

        @Override
        public int getCount() {
            return newsRecommends.size() == 0 ? 0 : newsRecommends.size();
        }

        @Override
        public Object getItem(int position) {
            return newsRecommends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        /**
         * Holds one row's views while getView fills them and wires the buttons.
         */
        class MyViewHolder {
            private TextView yundan;//运单编号
            private TextView yundantime;//运单时间
            private TextView startplace;//发货地
            private TextView endplace;//目的地
            private TextView name;//物品名称
            private TextView weight;//重量或体积
            private TextView contact;//联系人及电话
            private TextView rightbtn_1;//右侧按钮1
            private TextView rightbtn_2;//右侧按钮2
            private TextView rightbtn_3;//右侧按钮3
            private TextView company;//单位
            private TextView yunfei;//运费
            private TextView baozhang;//是否保障
            private TextView price;//订单成交价
            private TextView istax;//是否含税
            private TextView mmessage;//提示
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder and a freshly inflated row on every call; convertView is not reused.
            // The button text that the click handlers compare is therefore always the text set for
            // this row.
            final MyViewHolder holder = new MyViewHolder();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_daipaiche_qianzhang, parent, false);
            holder.yundan = view.findViewById(R.id.tv_yundan);
            holder.yundantime = view.findViewById(R.id.tv_yundantime);
            holder.startplace = view.findViewById(R.id.tv_orgAddress);
            holder.endplace = view.findViewById(R.id.tv_desAddress);
            holder.name = view.findViewById(R.id.tv_name);
            holder.weight = view.findViewById(R.id.tv_volume);
            holder.contact = view.findViewById(R.id.tv_contact);
            holder.yunfei = view.findViewById(R.id.tv_yunfei);
            holder.baozhang = view.findViewById(R.id.tv_baozhang);
            holder.price = view.findViewById(R.id.tv_price);
            holder.company = view.findViewById(R.id.tv_com);
            holder.rightbtn_1 = view.findViewById(R.id.ab_1);
            holder.rightbtn_2 = view.findViewById(R.id.ab_2);
            holder.rightbtn_3 = view.findViewById(R.id.ab_3);
            holder.mmessage = view.findViewById(R.id.tv_message);
            if (newsRecommends.size() > 0) {
                final NewsRecommend data = newsRecommends.get(position);
                // States 0 and 1 need the driver's signature, so button 1 signs. States 2 and 3
                // show shipping instead, with 2 still waiting on the shipper and 3 ready to ship.
                // Any other value keeps the layout's own button and message text.
                if (data.getiSignContract() == 1 || data.getiSignContract() == 0) {
                    holder.rightbtn_1.setText("合同签章");
                    holder.rightbtn_2.setText("查看合同");
                    // Either breach flag turns button 3 from applying for a breach into viewing
                    // it.
                    if (data.isCarrierBreach() || data.isSenderBreach()) {
                        holder.rightbtn_3.setText("查看违约");
                    } else {
                        holder.rightbtn_3.setText("违约申请");
                    }
                    holder.mmessage.setText("发货前请先签订承运合同");
                }
                if (data.getiSignContract() == 2 || data.getiSignContract() == 3) {
                    holder.rightbtn_1.setText("发货");
                    holder.rightbtn_2.setText("查看合同");
                    if (data.isCarrierBreach() || data.isSenderBreach()) {
                        holder.rightbtn_3.setText("查看违约");
                    } else {
                        holder.rightbtn_3.setText("违约申请");
                    }
                    if (data.getiSignContract() == 2) {
                        holder.mmessage.setText("请等待货主签署托运合同");
                    } else {
                        holder.mmessage.setText("请确认发货");
                    }
                }
                holder.yundan.setText("运单号" + data.getNvcOrderNumber());
                holder.yundantime.setText("运单提交时间：" + BaseApplication.getDate(data.getDtOrderSubmitTime()));
                holder.startplace.setText(data.getNvcOriginatingAddress());
                holder.endplace.setText(data.getNvcDestinationAddress());
                holder.name.setText(data.getNvcGoodsName());
                // Tonnage is written first, and a positive volume then overwrites it. Weight "5"
                // with volume "0" shows 5吨, while weight "5" with volume "2" shows 2方. A
                // non-numeric value makes parseFloat throw NumberFormatException.
                if (data.getdNumberValue() != null) {
                    if (Float.parseFloat(data.getdNumberValue()) > 0) {
                        holder.weight.setText(data.getdNumberValue() + "吨");
                    }
                }
                if (data.getdVolumeValue() != null) {
                    if (Float.parseFloat(data.getdVolumeValue()) > 0) {
                        holder.weight.setText(data.getdVolumeValue() + "方");
                    }
                }
                // The guarantee badge shows only when dPremium is the exact string "true"; null or
                // any other string hides it.
                if (data.getdPremium() != null) {
                    if (data.getdPremium() != null) {
                        if (data.getdPremium().equals("true")) {
                            holder.baozhang.setVisibility(View.VISIBLE);
                        } else {
                            holder.baozhang.setVisibility(View.GONE);
                        }
                    } else {
                        holder.baozhang.setVisibility(View.GONE);
                    }
                } else {
                    holder.baozhang.setVisibility(View.GONE);
                }

                //计算司机订单成交价（扣除服务费率）
                float price = data.getdOrderAccount() - (data.getdOrderAccount() * Float.parseFloat(data.getdServiceFeeRatio())) / 100;
                // price is the order amount minus the fee percentage: 1000 with ratio "5" gives 1000 -
                // 50 = 950. A null ratio makes parseFloat throw NullPointerException.
                // BigDecimal(float) carries the float's binary error, so the rounding below fixes
                // the shown value to two decimals.
                BigDecimal b = new BigDecimal(price);
                // Example: a price of 949.995 rounds half-up to 950.0 before display.
                float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();//保留2位小数
                holder.price.setText("¥" + f1);

                holder.company.setText(data.getNvcSenderName());
                holder.contact.setText(data.getNvcSenderContact() + data.getNvcSenderMobile());
                // When both contact and mobile are null, string concatenation yields "nullnull",
                // so the field is blanked instead.
                if (holder.contact.getText().toString().equals("nullnull")) {
                    holder.contact.setText("");
                }
                // Settled orders show the settlement price net of the service fee, without a ¥
                // sign. Unsettled orders show the order amount net of the fee, the same value as
                // the price field, with ¥. Example: settlement 800 with ratio "5" shows 760.0.
                if (data.isiSettlementState()) {
                    float yunfei = data.getdSettlementPrice() - (data.getdSettlementPrice() * Float.parseFloat(data.getdServiceFeeRatio())) / 100;
                    BigDecimal d = new BigDecimal(yunfei);
                    float f2 = d.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();//保留2位小数
                    holder.yunfei.setText("" + f2);
                } else {
                    float yunfei = data.getdOrderAccount() - (data.getdOrderAccount() * Float.parseFloat(data.getdServiceFeeRatio())) / 100;
                    BigDecimal g = new BigDecimal(yunfei);
                    float f3 = g.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();//保留2位小数
                    holder.yunfei.setText("¥" + f3);
                }
                // Acts on the label that getView just set. "合同签章" starts the fetch-then-sign
                // chain. "发货" with state 2 only shows a toast, and with state 3 opens the shipping
                // screen with this order.
                holder.rightbtn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.rightbtn_1.getText().toString().equals("合同签章")) {
                            try {
                                qianzhangAct(data.getNvcOrderNumber(), data.getiOIdentifier(), false);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                        if (holder.rightbtn_1.getText().toString().equals("发货")) {
                            if (data.getiSignContract() == 2) {
                                BaseApplication.FailToast("货主签署托运合同前，司机不能确认发货，请稍等！");
                            }
                            if (data.getiSignContract() == 3) {
                                Bundle b = new Bundle();
                                b.putSerializable("data", data);
                                openActivity(FaHuoActivity.class, b);
                            }
                        }
                    }
                });
                holder.rightbtn_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once this order's contract record has been fetched, this opens its
                        // signature URL. Otherwise it fetches with isContract true, which opens
                        // the PDF path.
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
                // The "违约申请" label opens the breach application for this order; the other label
                // opens the breach detail screen.
                holder.rightbtn_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.rightbtn_3.getText().toString().equals("违约申请")) {
                            Bundle b = new Bundle();
                            b.putSerializable("data", data);
                            openActivity(WeiYueShenQingActivity.class, b);
                        } else {
                            Bundle b = new Bundle();
                            b.putSerializable("data", data);
                            openActivity(WeiYueChuLiDetailActivity.class, b);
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
