/*
 * Shows the current user's orders in state 4 as a paged pull-to-refresh list, fetched ten rows at
 * a time from OrderService/getYwbOrderInfo. Pull-down and pull-up set pageIndex and isRefresh
 * before calling getData, and its asynchronous callback reads both to decide whether to replace or
 * append rows in newsRecommends. That one list is shared by the adapter and the row click
 * listener. Each row shows prices net of the service fee and has buttons that open delivery,
 * breach and unloading screens. A signature button fills resultDataList through a contract lookup
 * and opens the signed document.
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
import com.sylavio.app.WeiYueChuLiDetailActivity;
import com.sylavio.app.WeiYueShenQingActivity;
import com.sylavio.app.XieHuoActivity;
import com.sylavio.app.YunDanDetailActivity;
import com.sylavio.app.ZhuangXieDetailActivity;
import com.sylavio.app.util.OkhttpManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DaiJIaoHuoFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; the two must stay identical or
     * the values come back null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private TextView tv_title;

    private String mParam1;
    private String mParam2;
    private PullToRefreshListView lv_com;
    /**
     * Rows on screen; the adapter holds this same list object, so it is changed in place rather
     * than reassigned.
     */
    private List<NewsRecommend> newsRecommends = new ArrayList<NewsRecommend>();
    private MyAdapter adapter;
    /**
     * Records from the last signature lookup; qianzhangAct replaces it on success, and the
     * signature button and secondQianZhang only read its first element.
     */
    private List<NewsRecommend> resultDataList = new ArrayList<>();

    /**
     * One-based page number sent as "current"; pull-down resets it to 1, and pull-up raises it
     * before the request.
     */
    private int pageIndex = 1;
    /**
     * True for a first load or pull-down, false for pull-up; the response handler reads it when
     * the reply arrives, not when the request is sent.
     */
    private boolean isRefresh = true;

    public DaiJIaoHuoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DaiJIaoHuoFragment.
     */
    public static DaiJIaoHuoFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments bundle, so onCreate can read them back into
        // mParam1 and mParam2.
        DaiJIaoHuoFragment fragment = new DaiJIaoHuoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor, so both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int setLayoutResouceId() {
        // Same layout that onCreateView inflates itself.
        return R.layout.fragment_dai_j_iao_huo;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onBackEvent() {

    }

    @Override
    protected void initData() throws Exception {
        // Fetches whatever page pageIndex currently names, using the current isRefresh mode.
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_dai_j_iao_huo, container, false);
        lv_com = rootView.findViewById(R.id.lv_com);
        // The adapter holds a reference to newsRecommends, so rows added later show up after
        // notifyDataSetChanged.
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which call the two methods of the OnRefreshListener2
        // below.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        try {
            // The request sends BaseApplication.userId, and the first page is only fetched here
            // when isLogin is true.
            if (BaseApplication.isLogin == true) {
                getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Bundle bundle = new Bundle();
                // The click position is one higher than the data index, so position 1 opens
                // newsRecommends.get(0).
                bundle.putSerializable("data", newsRecommends.get(position - 1));
                openActivity(YunDanDetailActivity.class, bundle);

            }
        });

        //刷新或者加载更多
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starts over from page 1 in replace mode, so the response clears the old rows
                // before adding new ones.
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
                // Asks for the next page in append mode; for example, after pages 1 and 2, this
                // requests page 3 and adds its rows after the first twenty.
                isRefresh = false;
                pageIndex++;
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    private void getData() throws Exception {
        // Query filters: user type 2, this user, order state 4, ten rows per page, and the page in
        // pageIndex.
        Map<String, Object> mapData = new ArrayMap<>();
        mapData.put("iUsertype", 2);//当前用户类型
        mapData.put("iUserid", BaseApplication.userId);//当前用户id
        mapData.put("iOrderstate", 4);
        mapData.put("isShowSelfWaybill", true);
        mapData.put("isPage", true);
        mapData.put("size", 10);
        mapData.put("current", pageIndex);
        mapData.put("FApp", 1);
        // The POST is asynchronous, so a second pull before the reply arrives changes pageIndex
        // and isRefresh under the first request's callback.
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getYwbOrderInfo", mapData, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData ob) throws Exception {
                // Stops the spinner first, so it also stops when isSuccess is not 1 or a pull-up
                // page comes back empty.
                lv_com.onRefreshComplete();
                if (ob.getIsSuccess() == 1) {
                    // Rows arrive as a JSON array string inside the result model and are mapped
                    // onto NewsRecommend.
                    List<NewsRecommend> newsRecommendList = JSON.parseArray(ob.getReslutModel().getEncryptData(), NewsRecommend.class);
                    // An empty page changes nothing on a pull-up; a pull-down that returns no
                    // rows empties the list.
                    if (newsRecommendList.size() > 0 || isRefresh) {
                        if (isRefresh) {
                            newsRecommends.clear();
                        }
                        for (int i = 0; i < newsRecommendList.size(); i++) {
                            newsRecommends.add(newsRecommendList.get(i));
                        }
                        // The new adapter wraps the same newsRecommends list, so the click
                        // listener and the adapter always see the same rows. Pull-up keeps the
                        // adapter, so the list stays where it was scrolled to.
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
            public void onFailure(ResultData ob) {
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (!isRefresh) {
                    pageIndex--;
                }
                lv_com.onRefreshComplete();
                BaseApplication.FailToast(ob.getMessage());
            }
        });
    }

    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<NewsRecommend> newsRecommends = new ArrayList<NewsRecommend>();

        public MyAdapter(List<NewsRecommend> newsRecommends) {
            this.newsRecommends = newsRecommends;
        }

        @Override
        public int getCount() {
            // Both branches give the list size, so an empty list yields zero rows.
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            final MyViewHolder holder = new MyViewHolder();
            // A new row layout is inflated on every call and the passed-in view is not reused, so
            // each row starts with fresh buttons and listeners.
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_daijiaohuo, viewGroup, false);
            holder.yundan = view.findViewById(R.id.tv_yundan);//运单号
            holder.yundantime = view.findViewById(R.id.tv_yundantime);//运单提交时间
            holder.startplace = view.findViewById(R.id.tv_orgAddress);//出发地
            holder.endplace = view.findViewById(R.id.tv_desAddress);
            holder.name = view.findViewById(R.id.tv_name);//货物名
            holder.weight = view.findViewById(R.id.tv_volume);
            holder.contact = view.findViewById(R.id.tv_contact);
            holder.yunfei = view.findViewById(R.id.tv_yunfei);//结算价格
            holder.baozhang = view.findViewById(R.id.tv_baozhang);
            holder.price = view.findViewById(R.id.tv_price);//订单总价
            holder.company = view.findViewById(R.id.tv_com);//发货人公司名
            holder.rightbtn_1 = view.findViewById(R.id.ab_1);//确认交货
            holder.rightbtn_2 = view.findViewById(R.id.ab_2);//确认电子面单
            holder.rightbtn_3 = view.findViewById(R.id.ab_3);//超时违约
            holder.rightbtn4 = view.findViewById(R.id.ab_4);//协货
            holder.mmessage = view.findViewById(R.id.tv_message);

            // Only with at least one row are the texts and listeners filled in; otherwise the bare
            // layout is returned.
            if (newsRecommends.size() > 0) {
                final NewsRecommend data = newsRecommends.get(position);
                // The label depends on either breach flag, and the click handler below compares
                // against this same text to choose the screen.
                if (data.isCarrierBreach() || data.isSenderBreach()) {
                    holder.rightbtn_3.setText("查看违约");
                } else {
                    holder.rightbtn_3.setText("违约申请");
                }
                holder.mmessage.setText("如果已经完成卸货，请点击确认卸货上传卸货信息");

                holder.yundan.setText("运单号" + data.getNvcOrderNumber());
                holder.yundantime.setText("运单提交时间：" + BaseApplication.getDate(data.getDtOrderSubmitTime()));
                holder.startplace.setText(data.getNvcOriginatingAddress());
                holder.endplace.setText(data.getNvcDestinationAddress());
                holder.name.setText(data.getNvcGoodsName());

                //货物重量
                if (data.getdNumberValue() != null && Float.parseFloat(data.getdNumberValue()) > 0) {
                    holder.weight.setText(data.getdNumberValue() + "吨");
                }
                if (data.getdVolumeValue() != null && Float.parseFloat(data.getdVolumeValue()) > 0) {
                    holder.weight.setText(data.getdVolumeValue() + "方");
                }

                //是否保价
                if (data.getdPremium() != null) {
                    if (data.getdPremium().equals("true")) {
                        holder.baozhang.setVisibility(View.VISIBLE);
                    } else {
                        holder.baozhang.setVisibility(View.GONE);
                    }
                } else {
                    holder.baozhang.setVisibility(View.GONE);
                }

                float diyhuopriceActual = 0;//不含服务费价格（实际的价格）
                float sub = 0;
                // Net price is order amount less the fee percentage; for example, 1000 with ratio
                // "5" gives sub 50 and a net price of 950.
                sub = data.getdOrderAccount() * Float.parseFloat(data.getdServiceFeeRatio()) / 100;
                diyhuopriceActual = data.getdOrderAccount() - sub;

                // The float is rounded half-up to two decimals, so a net of 123.456 is shown as
                // ¥123.46.
                BigDecimal bigDecimal1 = new BigDecimal(diyhuopriceActual);
                diyhuopriceActual = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                holder.price.setText("¥" + diyhuopriceActual);
                // Settled orders show the settlement price net of the fee; for example, 800 with
                // ratio "5" gives 760.
                if (data.isiSettlementState()) {
                    //结算价格
                    sub = data.getdSettlementPrice() - data.getdSettlementPrice() * Float.parseFloat(data.getdServiceFeeRatio()) / 100;
                    diyhuopriceActual = sub;

                    BigDecimal bigDecimal2 = new BigDecimal(diyhuopriceActual);
                    diyhuopriceActual = bigDecimal2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                    holder.yunfei.setText("¥" + diyhuopriceActual);
                } else {
                    //未结算的时候是参考价格
                    sub = data.getdOrderAccount() - data.getdOrderAccount() * Float.parseFloat(data.getdServiceFeeRatio()) / 100;

                    diyhuopriceActual = sub;
                    BigDecimal bigDecimal2 = new BigDecimal(diyhuopriceActual);
                    diyhuopriceActual = bigDecimal2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                    holder.yunfei.setText("¥" + diyhuopriceActual);
                }

                holder.company.setText(data.getNvcSenderName());
                // Contact name and mobile are joined with no separator.
                holder.contact.setText(data.getNvcSenderContact() + data.getNvcSenderMobile());

                holder.rightbtn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the row object with state 4 before passing it on, the same state
                        // this list queries for.
                        data.setiOrderstate(4);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        openActivity(ZhuangXieDetailActivity.class, bundle);
                    }
                });
                holder.rightbtn_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // resultDataList belongs to the fragment and is filled by the signature
                        // lookup. Once it holds this order's record, this button opens its
                        // signature URL.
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
                holder.rightbtn_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picks the screen from the label set above: "违约申请" opens the application
                        // form, and the other label opens breach details.
                        if (holder.rightbtn_3.getText().toString().equals("违约申请")) {
                            Bundle bundle4 = new Bundle();
                            bundle4.putSerializable("data", data);
                            openActivity(WeiYueShenQingActivity.class, bundle4);
                        } else {
                            Bundle bundle4 = new Bundle();
                            bundle4.putSerializable("data", data);
                            openActivity(WeiYueChuLiDetailActivity.class, bundle4);
                        }


                    }
                });
                holder.rightbtn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        openActivity(XieHuoActivity.class, bundle);
                    }
                });
            }

            return view;
        }

        class MyViewHolder {
            private TextView istax, yundan, yundantime, startplace, endplace, name, weight, contact, yunfei, price, company, mmessage, baozhang;
            private AnsenButton rightbtn_1, rightbtn_2, rightbtn_3, rightbtn4;
        }

        @Override
        public void onClick(View view) {

        }
    }

    /*
     * @param nvcPlatformOrder 平台运单号
     * */
    private void qianzhangAct(String nvcPlatformOrder, String ioid, boolean isContract) throws Exception {
        // Looks up the contract signature for one platform order number; count is fixed at 1.
        Map<String, Object> mapData = new ArrayMap<>();
        mapData.put("count", 1);
        mapData.put("nvcPlatformOrder", nvcPlatformOrder);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getContractSignatureForApp", mapData, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData ob) throws Exception {
                if (ob.getIsSuccess() == 1) {
                    // Replaces the fragment-wide list, so the signature button then matches this
                    // order's number on the next click.
                    resultDataList = JSON.parseArray(ob.getReslutModel().getEncryptData(), NewsRecommend.class);
                    if (!isContract) {
                        secondQianZhang(nvcPlatformOrder, ioid);
                    } else {
                        // With isContract true, which the signature button always passes, the
                        // signed PDF is opened by a URL built from the base URL and the order
                        // number prefixed with "Y".
                        String url = BaseApplication.BaseURL + "contract/ywb/signone/Y" + nvcPlatformOrder + ".pdf";
                        startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data", url));

                    }
                }
            }

            // A failed lookup leaves resultDataList and the screen unchanged.
            @Override
            public void onFailure(ResultData ob) {

            }
        });
    }

    /**
     * Needs resultDataList to hold at least one record, since its first contract number is sent;
     * it is only reached after a successful lookup in qianzhangAct.
     */
    private void secondQianZhang(String nvcPlatformOrder, String ioid) throws Exception {

        //再次签章
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", ioid);
        map.put("nvcDockingOrdernumber", nvcPlatformOrder);
        // The contract number comes from the lookup result, not from the row's own data.
        map.put("nvcContractNumber", resultDataList.get(0).getNvcContractNumber());
        map.put("FApp", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/updaterContractSignature", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData ob) throws Exception {
                if (ob.getIsSuccess() != 1) {
                    BaseApplication.FailToast(ob.getMessage());
                    return;
                }
                BaseApplication.SuccessToast("签章成功！");
                // setRefreshing only shows the spinner; the rows reload here from page 1, as on a
                // pull-down, after signing.
                lv_com.setRefreshing();
                isRefresh = true;
                pageIndex = 1;
                getData();
            }

            @Override
            public void onFailure(ResultData ob) throws Exception {
                // A failure callback whose result still reports success is treated like success:
                // the list reloads from page 1 in replace mode.
                if (ob.getIsSuccess() == 1) {
                    lv_com.setRefreshing();
                    isRefresh = true;
                    pageIndex = 1;
                    getData();
                }
            }
        });
    }

}
