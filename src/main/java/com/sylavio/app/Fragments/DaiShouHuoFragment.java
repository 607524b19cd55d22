/*
 * Loads orders from the OrderService getYwbOrderInfo endpoint into a pull-to-refresh list and
 * gives each row buttons that open detail, unloading, breach and contract screens. Pulling down or
 * up sets pageIndex and isRefresh, then calls getData, whose callback reads both to either replace
 * newsRecommends or append a page to it. The fragment owns newsRecommends and MyAdapter keeps a
 * reference to that same list, so the adapter shows whatever getData has merged in. The contract
 * buttons share resultDataList: qianzhangAct fills it from a signature lookup, secondQianZhang
 * reads its first entry, and later taps compare its order number against the tapped row.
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

public class DaiShouHuoFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DaiShouHuoFragment.
     */
    public static DaiShouHuoFragment newInstance(String param1, String param2) {
        DaiShouHuoFragment fragment = new DaiShouHuoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the list view's adapter; getData swaps in a new MyAdapter on every pull-down refresh,
     * so this field is always the adapter currently attached to lv_com.
     */
    private PullToRefreshListView lv_com;
    private MyAdapter adapter;
    /**
     * The single backing list for the rows. Every MyAdapter is built with this reference, and
     * getData clears it or appends to it in place, so the adapter never keeps a separate copy.
     */
    private List<NewsRecommend> newsRecommends = new ArrayList<>();
    private TextView tv_title;

    public DaiShouHuoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance, which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dai_shou_huo, container, false);
        lv_com = (PullToRefreshListView)view.findViewById(R.id.lv_com);
        // The adapter starts on the empty list; rows appear only after getData's callback fills it
        // and calls notifyDataSetChanged.
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which drive the two OnRefreshListener2 callbacks
        // registered below.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        try {
            // The first page is requested only for a logged-in user; any exception is printed so
            // the view is still returned.
            if(BaseApplication.isLogin){
                getData();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The pull-to-refresh list puts its loading header at position 0, so the row for
                // newsRecommends index i arrives here as position i+1.
                bundle.putSerializable("data",newsRecommends.get(position-1));
                openActivity(YunDanDetailActivity.class,bundle);
            }
        });
        //刷新
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always goes back to page 1 and marks the load as a refresh, so the
                // callback clears the list before adding the result.
                isRefresh = true;
                pageIndex = 1;
                try {
                    getData();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // The page number goes up before the request is sent: after page 1 has loaded, a
                // pull-up sends current=2, and onFailure takes it back to 1.
                pageIndex++;
                try {
                    getData();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        return view;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_dai_shou_huo;
    }

    @Override
    protected void initView() {
    }
    /**
     * pageIndex is the 1-based page sent as "current". isRefresh decides whether a response
     * replaces the list (true) or is appended to it (false). Both are written by the refresh
     * listeners and secondQianZhang, and read inside getData's callbacks when the response
     * arrives.
     */
    private int pageIndex = 1;
    private boolean isRefresh = true;
    @Override
    protected void initData() throws Exception {
        // Delegates to the same request used by the pull gestures, with whatever pageIndex and
        // isRefresh currently hold.
        getData();
    }
    private void getData() throws  Exception{
        // Request body for one page: fixed filter fields plus a page size of 10 and the current
        // page number. ArrayMap keeps it small for this handful of keys.
        Map<String ,Object> map = new ArrayMap<>();
        map.put("iUsertype",2);
        map.put("iUserid",BaseApplication.userId);
        map.put("iOrderstate", 5);
        map.put("isShowSelfWaybill",true);
        map.put("isPage",true);
        map.put("size",10);
        map.put("current",pageIndex);
        map.put("FApp",1);
        // The response payload is read from getReslutModel().getEncryptData() as a JSON array of
        // NewsRecommend. The refresh indicator is stopped first, so it also stops when isSuccess
        // is not 1 and the list is left unchanged.
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL+"OrderService/getYwbOrderInfo",map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {lv_com.onRefreshComplete();
                if (resultData.getIsSuccess() ==1){
                    // This local list shadows the field of the same name, which is why the merge
                    // below goes through DaiShouHuoFragment.this.
                    List<NewsRecommend>newsRecommends = JSON.parseArray(resultData.getReslutModel().getEncryptData(),NewsRecommend.class);
                    // An empty page on a pull-up leaves both the list and the adapter untouched.
                    // A pull-down that returns nothing empties the list.
                    if (newsRecommends.size() > 0 || isRefresh){
                        if (isRefresh){
                            DaiShouHuoFragment.this.newsRecommends.clear();
                        }
                        for (int i = 0;i < newsRecommends.size();i++){
                            DaiShouHuoFragment.this.newsRecommends.add(newsRecommends.get(i));
                        }
                        // The new adapter wraps the same list, so the rows shown always come from
                        // DaiShouHuoFragment.this.newsRecommends. Pull-up keeps the adapter, so the
                        // list stays where it was scrolled to.
                        if (isRefresh){
                            adapter = new MyAdapter(DaiShouHuoFragment.this.newsRecommends);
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
                if (!isRefresh){
                    pageIndex--;
                }
                lv_com.onRefreshComplete();
                BaseApplication.FailToast(resultData.getMessage());
            }
        });
    }
    /**
     * Result of the most recent signature lookup. Only index 0 is ever read, and a row uses it
     * only when its order number matches that entry's order number.
     */
    private List<NewsRecommend> resultDataList = new ArrayList<>();
    //签章
    private void qianzhangAct(final String nvcPlatformOrder, final String iOid,final boolean iscontract) throws Exception{
        Map<String ,Object> qianzhangmap = new ArrayMap<>();
        qianzhangmap.put("count",1);
        qianzhangmap.put("nvcPlatformOrder",nvcPlatformOrder);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL+"OrderService/getContractSignatureForApp",qianzhangmap, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                if (resultData.getIsSuccess() == 1){
                    // Replaced on every successful lookup, whichever branch follows. Later taps
                    // on this order's row then open this result's signature URL instead of
                    // querying again.
                    resultDataList = JSON.parseArray(resultData.getReslutModel().getEncryptData(),NewsRecommend.class);
                    // The list is stored before either branch runs, so secondQianZhang can read
                    // its first entry as soon as it is called.
                    if (!iscontract) {
                        secondQianZhang(nvcPlatformOrder, iOid);
                    }else {
                        // The path is built from the base URL and the order number: order number
                        // A1 gives BaseURL + "contract/ywb/signone/YA1.pdf".
                        String path = BaseApplication.BaseURL + "contract/ywb/signone/Y"+ nvcPlatformOrder +".pdf";
                        Intent intent = new Intent(getContext(), WebDetailActivity.class).putExtra("data",path);
                        startActivity(intent);
                    }
                }

            }

            // A failed lookup shows nothing, and resultDataList keeps its previous contents.
            @Override
            public void onFailure(ResultData resultData) {

            }
        });
    }
    /**
     * Precondition: resultDataList must hold at least one entry, because its first contract number
     * is sent. qianzhangAct calls this only after a successful lookup has replaced the list.
     */
    private void secondQianZhang(final String nvcPlatformOrder, final String iOid)throws Exception{
        Map<String ,Object> updatermap = new ArrayMap<>();
        updatermap.put("id",iOid);
        updatermap.put("nvcDockingOrdernumber",nvcPlatformOrder);
        updatermap.put("nvcContractNumber",resultDataList.get(0).getNvcContractNumber());
        updatermap.put("FApp",1);
        // Sends the order id, platform order number and contract number to record the signature;
        // on success the list reloads from page 1.
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL+"OrderService/updaterContractSignature",updatermap, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                if (resultData.getIsSuccess() != 1){
                    BaseApplication.FailToast(resultData.getMessage());
                    return;
                }
                BaseApplication.SuccessToast("签章成功！");
                // setRefreshing shows the pull-down indicator; pageIndex and isRefresh are then
                // reset so getData replaces the list instead of appending to it.
                lv_com.setRefreshing();
                isRefresh = true;
                pageIndex = 1;
                getData();
            }

            @Override
            public void onFailure(ResultData resultData) throws Exception {
                // A failure callback that still carries isSuccess 1 reloads page 1 the same way as
                // a success; any other failure is ignored.
                if (resultData.getIsSuccess() == 1){
                    lv_com.setRefreshing();
                    isRefresh = true;
                    pageIndex = 1;
                    getData();
                }
            }
        });
    }
    @Override
    public void onBackEvent() {

    }

    /**
     * Builds each order row from the shared list and wires its buttons to the fragment's screens
     * and contract lookups; the row-level onClick below does nothing.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener{
        /**
         * The empty initial list is replaced by the constructor argument, so the adapter reads the
         * fragment's list directly.
         */
        private List<NewsRecommend>newsRecommends = new ArrayList<>();
        public MyAdapter(List<NewsRecommend>newsRecommends){
            this.newsRecommends = newsRecommends;
        }
        @Override
        public int getCount() {
            // An empty list gives 0 rows, and getView is then never asked for one.
            return newsRecommends.size() == 0 ? 0 : newsRecommends.size();
        }

        @Override
        public Object getItem(int position) {
            return newsRecommends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id changes whenever rows before it are added or
            // removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a fresh row and ignores convertView, so each row's visibility,
            // text and listeners are set from scratch and nothing carries over from another order.
            final MyViewHolder holder = new MyViewHolder();
            View rowView;
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_daishouhuo, parent, false);
            //运单号
            holder.yundan= (TextView) rowView.findViewById(R.id.tv_yundan);
            //运单时间
            holder.yundantime=(TextView)rowView.findViewById(R.id.tv_yundantime);
            //始发地
            holder.startplace=(TextView)rowView.findViewById(R.id.tv_orgAddress);
            //目的地
            holder.endplace=(TextView)rowView.findViewById(R.id.tv_desAddress);
            //货物名称
            holder.name = (TextView)rowView.findViewById(R.id.tv_name);
            //货物体积
            holder.weight = (TextView)rowView.findViewById(R.id.tv_volume);
            //联系人
            holder.contact = (TextView)rowView.findViewById(R.id.tv_contact);
            //运费
            holder.yunfei = (TextView)rowView.findViewById(R.id.tv_yunfei);
            //是否保障
            holder.baozhang = (TextView)rowView.findViewById(R.id.tv_baozhang);
            //价格
            holder.price = (TextView)rowView.findViewById(R.id.tv_price);
            // 公司名字
            holder.company = (TextView)rowView.findViewById(R.id.tv_com);
            holder.rightbtn_1 = (AnsenButton)rowView.findViewById(R.id.ab_1);
            holder.rightbtn_2 = (AnsenButton)rowView.findViewById(R.id.ab_2);
            holder.rightbtn_3 = (AnsenButton)rowView.findViewById(R.id.ab_3);
            holder.rightbtn4 = (AnsenButton)rowView.findViewById(R.id.ab_4);
            holder.rightbtn5 = (AnsenButton)rowView.findViewById(R.id.ab_5);
            holder.rightbtn6 = (AnsenButton)rowView.findViewById(R.id.ab_6);
            holder.mmessage= (TextView)rowView.findViewById(R.id.tv_message);
            // Guards the get below; with getCount returning the list size, this holds whenever
            // getView is called.
            if(newsRecommends.size() >0 ){
                final NewsRecommend data = newsRecommends.get(position);
                // Three cases: null shows the waiting buttons 5 and 6; 1 shows buttons 1 to 4 with
                // the rejected-unloading message; any other value leaves the layout's default
                // visibility and message with no listeners attached.
                if(data.getiBackSingles()!=null){
                    if(data.getiBackSingles() == 1){
                        //装卸详情
                        holder.rightbtn_1.setVisibility(View.VISIBLE);
                        //签章
                        holder.rightbtn_2.setVisibility(View.VISIBLE);
                        //卸货
                        holder.rightbtn4.setVisibility(View.VISIBLE);
                        //违约申请
                        holder.rightbtn_3.setVisibility(View.VISIBLE);
                        holder.rightbtn5.setVisibility(View.GONE);
                        holder.rightbtn6.setVisibility(View.GONE);
                        holder.mmessage.setText("货主将您的卸货信息打回，请重新上传卸货信息");
                        // If either side has a breach on record, the button leads to the
                        // breach-handling screen instead of a new breach request.
                        if (data.isCarrierBreach() || data.isSenderBreach()){
                            holder.rightbtn_3.setText("查看违约");
                        }else {
                            holder.rightbtn_3.setText("违约申请");
                        }

                        holder.rightbtn_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Marks the shared row object with state 5 before it is
                                // serialized, so the detail screen sees that state even if the
                                // server sent another.
                                data.setiOrderstate(5);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data",data);
                                openActivity(ZhuangXieDetailActivity.class,bundle);
                            }
                        });
                        holder.rightbtn_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Once a lookup has stored this order's result, this opens that
                                // stored signature URL.
                                if (resultDataList.size() > 0 && data.getNvcOrderNumber().equals(resultDataList.get(0).getNvcOrderNumber())){
                                    startActivity(new Intent(getContext(),WebDetailActivity.class).putExtra("data",resultDataList.get(0).getNvcSignatureUrl()));
                                }else {
                                    try {
                                        qianzhangAct(data.getNvcOrderNumber(), data.getiOIdentifier(), true);
                                    }catch (Exception ex){ex.printStackTrace();}
                                }
                            }
                        });
                        holder.rightbtn_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The destination is chosen from the button's current label, so
                                // the labels set above and this comparison must stay identical.
                                if (holder.rightbtn_3.getText().toString().equals("违约申请")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", data);
                                    openActivity(WeiYueShenQingActivity.class, bundle);
                                }else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", data);
                                    openActivity(WeiYueChuLiDetailActivity.class, bundle);
                                }
                            }
                        });
                        holder.rightbtn4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data",data);
                                openActivity(XieHuoActivity.class,bundle);
                            }
                        });
                    }
                }else{
                    holder.rightbtn_1.setVisibility(View.GONE);
                    holder.rightbtn_2.setVisibility(View.GONE);
                    holder.rightbtn4.setVisibility(View.GONE);
                    holder.rightbtn_3.setVisibility(View.GONE);
                    //装卸详情
                    holder.rightbtn5.setVisibility(View.VISIBLE);
                    //签章
                    holder.rightbtn6.setVisibility(View.VISIBLE);
                    holder.mmessage.setText("请等待货主确认收货");
                    // Button 5 behaves like button 1 and button 6 like button 2, for orders whose
                    // iBackSingles is null.
                    holder.rightbtn5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            data.setiOrderstate(5);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data",data);
                            openActivity(ZhuangXieDetailActivity.class,bundle);
                        }
                    });
                    holder.rightbtn6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (resultDataList.size() > 0 && data.getNvcOrderNumber().equals(resultDataList.get(0).getNvcOrderNumber())){
                                startActivity(new Intent(getContext(),WebDetailActivity.class).putExtra("data",resultDataList.get(0).getNvcSignatureUrl()));
                            }else {
                                try {
                                    qianzhangAct(data.getNvcOrderNumber(), data.getiOIdentifier(), true);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                        }
                    });
                }
                //运单号
                holder.yundan.setText("运单号"+data.getNvcOrderNumber());
                //运单提交时间
                holder.yundantime.setText("运单提交时间："+BaseApplication.getDate(data.getDtOrderSubmitTime()));
                //始发城市
                holder.startplace.setText(data.getNvcOriginatingAddress());
                //目的城市
                holder.endplace.setText(data.getNvcDestinationAddress());
                //货物名称
                holder.name.setText(data.getNvcGoodsName());

                //货物吨位 或者 体积
                if(data.getdNumberValue() != null && Float.parseFloat(data.getdNumberValue())>0){
                    holder.weight.setText(data.getdNumberValue()+"吨");
                }
                if(data.getdVolumeValue() != null && Float.parseFloat(data.getdVolumeValue())>0){
                    holder.weight.setText(data.getdVolumeValue()+"方");
                }

                //是否保障
                if(data.getdPremium() != null){
                    if(data.getdPremium().equals("true")){
                        holder.baozhang.setVisibility(View.VISIBLE);
                    }else{
                        holder.baozhang.setVisibility(View.GONE);
                    }
                }else{
                    holder.baozhang.setVisibility(View.GONE);
                }
                // 运费扣除服务费比例后的金额
                float dall = data.getdOrderAccount()- data.getdOrderAccount()*Float.parseFloat(data.getdServiceFeeRatio())/100;
                BigDecimal bg = new BigDecimal(dall);
                // Rounded half-up to two places before display, for example 123.456 becomes
                // 123.46, shown as "¥123.46".
                float fall = bg.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                holder.price.setText("¥"+fall);
                // A settled order shows its settlement price less the service fee; otherwise
                // freight is bg, the same rounded net amount already shown as price.
                if(data.isiSettlementState() == true) {
                    // Same fee deduction applied to the settlement price: settlement 800 with
                    // ratio "5" gives 760.0, shown as "¥760.0".
                    BigDecimal bs = new BigDecimal(data.getdSettlementPrice()
                            - data.getdSettlementPrice() * Float.parseFloat(data.getdServiceFeeRatio()) / 100);
                    float yunfei = bs.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    holder.yunfei.setText("¥"+yunfei);
                }else{
                    data.getdOrderAccount();
                    data.getdOrderAccount();
                    Float.parseFloat(data.getdServiceFeeRatio());
                    float yunfei = bg.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                    holder.yunfei.setText("¥"+yunfei);
                }
                //公司名字
                holder.company.setText(data.getNvcSenderName());
                // 联系人电话
                holder.contact.setText(data.getNvcSenderContact()+data.getNvcSenderMobile());
            }



            return rowView;
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Holds the views for one row. It is rebuilt on every getView call and is never stored in
         * a view tag.
         */
        class MyViewHolder{
            //运单号
            private TextView yundan;
            //运单日期
            private TextView yundantime;
            //始发地
            private TextView startplace;
            //目的地
            private TextView endplace;
            //货物名称
            private TextView name;
            //货物体积
            private TextView weight;
            //联系人
            private  TextView contact;
            //运费
            private TextView yunfei;
            //是否保障
            private TextView baozhang;
            //价格
            private TextView price;
            //公司名字
            private TextView company;
            //右边状态1 2 3
            private AnsenButton rightbtn_1;
            private AnsenButton rightbtn_2;
            private AnsenButton rightbtn_3;
            private AnsenButton rightbtn4;
            private AnsenButton rightbtn5;
            private AnsenButton rightbtn6;
            //是否含税
            private TextView istax;
            //message
            private TextView mmessage;
        }
    }

}
