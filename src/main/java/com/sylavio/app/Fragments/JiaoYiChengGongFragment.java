/*
 * Shows a paged list of the logged-in user's orders that the server returns for order state 7, ten
 * per page, with pull-down and pull-up refresh. Every load goes through getData, which reads the
 * shared pageIndex and isRefresh fields: pull-down, onResume and a finished signing set page 1 and
 * replace the rows, while pull-up moves to the next page and appends. MyAdapter draws each order
 * from the same newsRecommends list instance that getData fills, including route, goods, amount,
 * sender and prices net of the service fee, and gives each row three buttons. The first button
 * opens the rating popup through getRateStar or the rating screen, depending on the label it was
 * given. The second opens the signature document through qianzhangAct, which keeps the server's
 * signature record in resultDataList. The third opens the order detail screen.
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
import com.lxj.xpopup.XPopup;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.ChaKanPingJiaView;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.PingJiaActivity;
import com.sylavio.app.R;
import com.sylavio.app.WebDetailActivity;
import com.sylavio.app.YunDanDetailActivity;
import com.sylavio.app.ZhuangXieDetailActivity;
import com.sylavio.app.util.OkhttpManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JiaoYiChengGongFragment extends BaseFragment {


    /**
     * Bundle keys for the two strings passed to newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private PullToRefreshListView lv_com;
    private MyAdapter adapter;
    /**
     * Rows on screen; this exact list object is handed to every MyAdapter, so filling it in
     * getData is what the list shows.
     */
    private List<NewsRecommend> newsRecommends=new ArrayList<>();
    /**
     * Signature records from the last qianzhangAct reply; the second button and secondQianZhang
     * read its first element.
     */
    private List<NewsRecommend> resultDataList=new ArrayList<>();
    /**
     * One-based page number sent as "current"; getData asks for ten rows per page.
     */
    private int pageIndex=1;


    public JiaoYiChengGongFragment() {

    }


    /**
     * The two strings go into the arguments Bundle so that onCreate can restore them into mParam1
     * and mParam2.
     */
    public static JiaoYiChengGongFragment newInstance(String param1, String param2) {
        JiaoYiChengGongFragment fragment = new JiaoYiChengGongFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout id is returned by setLayoutResouceId.
        View view= inflater.inflate(R.layout.fragment_dai_fu_kuan, container, false);
        lv_com=view.findViewById(R.id.lv_com);
        adapter=new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        // BOTH turns on pull-down (reload) and pull-up (next page), which the listener below
        // handles.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        try {
            // Loads only when logged in here; onResume, which runs after this, loads page 1 again
            // without this check.
            if(BaseApplication.isLogin){
                getData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        lv_com.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // The pull-to-refresh ListView counts its header row in the position, so position
                // 1 is newsRecommends index 0.
                bundle.putSerializable("data",newsRecommends.get(position-1));
                openActivity(YunDanDetailActivity.class,bundle);
            }
        });

        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again at page 1 and marks the reply as replacing the rows.
                isRefresh=true;
                pageIndex=1;
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the following page, for example page 2 after the first load,
                // and marks the reply as appended; onFailure steps the page back.
                isRefresh=false;
               pageIndex=pageIndex+1;
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
    private boolean isRefresh = true;



    @Override
    protected void initView() {

    }

    @Override
    protected void initData() throws Exception {
         getData();
    }


    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_dai_fu_kuan;
    }

    @Override
    public void onBackEvent() {

    }

    @Override
    public void onResume() {
        // Reloads from page 1, replacing the rows, so a row changed on another screen shows.
        super.onResume();

        try {
            isRefresh = true;
            pageIndex = 1;
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the filter and page fields through OkhttpManager.sendEncryPost; the reply lands in the
     * callbacks below, which use isRefresh as it stands when the reply arrives, not as it stood
     * when the request was sent.
     */
    private void getData() throws Exception {
        Map<String,Object> map=new ArrayMap<>();
        // Fixed filters: user type 2, the logged-in user id, order state 7 and the user's own
        // waybills, with paging turned on.
        map.put("iUsertype",2);
        map.put("iUserid", BaseApplication.userId);
        map.put("iOrderstate",7);
        map.put("isShowSelfWaybill",true);
        map.put("isPage",true);
        map.put("size",10);
        map.put("current",pageIndex);
        map.put("FApp", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getYwbOrderInfo", map, new OkhttpManager.Function4() {
            @Override
            public void onFailure(ResultData data) {
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (!isRefresh) {
                    pageIndex--;
                }
                // Stops the refresh spinner on failure as well, so the list does not stay stuck in
                // the refreshing state.
                lv_com.onRefreshComplete();
                BaseApplication.FailToast(data.getMessage());
            }

            @Override
            public void onResponse(ResultData data) throws Exception {
                // The spinner is stopped before the success check, so a reply with isSuccess other
                // than 1 also ends the refresh and leaves the rows as they were.
                lv_com.onRefreshComplete();


                    // The parsed page goes into a local that has the field's name, so reloading
                    // pages never touches the signature records kept in the field.
                    if(data.getIsSuccess()==1){
                         // 成功获取到数据
                        List<NewsRecommend>  resultDataList = JSON.parseArray(data.getReslutModel().getEncryptData(), NewsRecommend.class);

                        // An empty page on a pull-up changes nothing, and pageIndex stays advanced;
                        // on a pull-down refresh it empties the list.
                        if(resultDataList.size()>0 || isRefresh) {
                            if (isRefresh) {
                                newsRecommends.clear();
                            }

                            // New rows are appended after any existing ones; for example, a second
                            // page of 10 makes 20 rows.
                            for (int i = 0; i < resultDataList.size(); i++) {
                                newsRecommends.add(resultDataList.get(i));
                            }

                            // The new adapter is given the same list instance, so later changes to
                            // newsRecommends show through it. Pull-up keeps the adapter, so the
                            // list stays where it was scrolled to.
                            if (isRefresh) {
                                adapter =new MyAdapter(newsRecommends);
                                lv_com.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();

                            lv_com.onRefreshComplete();
                        }
                    }


            }

        });
    }

    /**
     * Asks the server for the rating that the current user, as carrier, has for this order, and
     * shows it in a ChaKanPingJiaView popup; failures are dropped without a message.
     */
    private void getRateStar(NewsRecommend data) throws Exception {
        Map<String,Object> map=new ArrayMap<>();
        map.put("iOIdentifier",data.getiOIdentifier());
        map.put("iCarrierIdentifier",BaseApplication.userId);
        map.put("isPage",false);
        map.put("FApp", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getEvaluateForuser", map, new OkhttpManager.Function4() {
            @Override
            public void onFailure(ResultData data) {
            }

            @Override
            public void onResponse(ResultData data) throws Exception {


                    // The reply is parsed before isSuccess is checked, so parsing runs on failure
                    // replies too.
                    NewsRecommend  results= JSON.parseObject(data.getReslutModel().getEncryptData(), NewsRecommend.class);
                    // No rating to show: no popup.
                    if (data.getIsSuccess() != 1 || results == null) {
                        return;
                    }

                // The popup is shown first and then filled; its rating and content fields are set
                // on the same instance right after show.
                final ChaKanPingJiaView attachPopView = new ChaKanPingJiaView(getContext());
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .isCenterHorizontal(true)
                        .offsetY(500)
                        .asCustom(attachPopView)
                        .show();

                //  设置评分
                attachPopView.mrating.setRating(Float.parseFloat(results.getScore()) / 20);
                // The score is divided by 20 to get stars, for example "90" gives 4.5;
                // Float.parseFloat throws when the score is null or not a number.
                attachPopView.mcontent.setText(results.getContent());
            }

        });
    }

    /**
     * Keeps a reference to the list it is given, not a copy, so count and rows follow whatever
     * getData puts in that list.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * The empty list set here is replaced by the constructor argument.
         */
        private List<NewsRecommend> newsRecommends=new ArrayList<>();

        public MyAdapter(List<NewsRecommend> newsRecommends){
            this.newsRecommends=newsRecommends;
        }

        @Override
        public int getCount() {
            return newsRecommends.size()==0?0:newsRecommends.size();
        }

        @Override
        public Object getItem(int position) {
            return newsRecommends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so the holder only
            // gathers the lookups for this one row.
            final MyViewHolder holder;
            View view = null;

            holder = new MyViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_jiaoyichenggong_pingjia, parent, false);
            holder.yundan = (TextView) view.findViewById(R.id.tv_yundan);
            holder.yundantime =(TextView) view.findViewById(R.id.tv_yundantime);
            holder.startplace=(TextView) view.findViewById(R.id.tv_orgAddress);
            holder.endplace=(TextView) view.findViewById(R.id.tv_desAddress);
            holder.name=(TextView) view.findViewById(R.id.tv_name);
            holder.weight=(TextView) view.findViewById(R.id.tv_volume);
            holder.contact=(TextView) view.findViewById(R.id.tv_contact);
            holder.yunfei=(TextView) view.findViewById(R.id.tv_yunfei);
            holder.baozhang=(TextView) view.findViewById(R.id.tv_baozhang);
            holder.price=(TextView) view.findViewById(R.id.tv_price);
            holder.company=(TextView) view.findViewById(R.id.tv_com);
            holder.rightbtn_1=(AnsenButton) view.findViewById(R.id.ab_1);
            holder.rightbtn_2=(AnsenButton) view.findViewById(R.id.ab_2);
            holder.rightbtn_3=(AnsenButton)view.findViewById(R.id.ab_3);
            holder.mmessage=(TextView) view.findViewById(R.id.tv_message);

            if (newsRecommends.size() > 0) {
                NewsRecommend data=newsRecommends.get(position);



                // Only iIsevaluate 2 gives "查看评价"; null and any other value give "评价". The click
                // handler below picks its action from this label text.
                Integer isEvaluate= data.getiIsevaluate();
                if( isEvaluate!=null) {
                    if (isEvaluate == 2) {
                        holder.rightbtn_1.setText("查看评价");
                    } else {
                        holder.rightbtn_1.setText("评价");
                    }
                }else{
                    holder.rightbtn_1.setText("评价");
                }

                holder.yundan.setText("运单号"+data.getNvcOrderNumber());
                holder.yundantime.setText("运单提交时间："+BaseApplication.getDate(data.getDtOrderSubmitTime()));
                String orgAddress=data.getNvcOriginatingAddress();
                String desAddress=data.getNvcDestinationAddress();
                holder.startplace.setText(orgAddress);
                holder.endplace.setText(desAddress);
                String goodsName=data.getNvcGoodsName();
                holder.name.setText(goodsName);

                // Tons are written first and volume after, so when both are above zero the volume
                // wins; for example, number "5" and volume "12" show "12方". If neither is above
                // zero, the layout's own text stays.
                if(data.getdNumberValue()!=null) {
                    if (Float.parseFloat(data.getdNumberValue()) > 0) {

                        holder.weight.setText(data.getdNumberValue() + "吨");
                    }
                }
                if(data.getdVolumeValue()!=null) {
                    if (Float.parseFloat(data.getdVolumeValue()) > 0) {
                        holder.weight.setText(data.getdVolumeValue() + "方");
                    }
                }


                // The badge is shown only for the exact string "true"; null and any other value
                // hide it.
                if(data.getdPremium()!=null){
                    if (data.getdPremium().equals("true")) {
                        holder.baozhang.setVisibility(View.VISIBLE);
                    } else {
                        holder.baozhang.setVisibility(View.GONE);
                    }
                }else {
                    holder.baozhang.setVisibility(View.GONE);
                }

                String senderCompany=data.getNvcSenderName();


                holder.company.setText(senderCompany);

                String senderContact=data.getNvcSenderContact();
                String senderMobile=data.getNvcSenderMobile();
                // Contact name and mobile are joined with no separator.
                holder.contact.setText(senderContact + senderMobile);

                float  price=0;
                // The service fee ratio is a percentage taken off the order amount, for example
                // 1000 with ratio "5" gives 1000 - 1000*5/100 = 950, shown as "¥950.0".
                price=  data.getdOrderAccount() - data.getdOrderAccount() * Float.parseFloat(data.getdServiceFeeRatio()) / 100;
                // Rounds the float half-up to two places through BigDecimal, for example 123.456
                // gives 123.46, and then turns it back into a float for display.
                BigDecimal b=new BigDecimal(price);
                price=b.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                holder.price.setText("¥" + price);
                float yunfei=0;
                // A settled order takes the fee off the settlement price; an unsettled one uses
                // the order amount, just like the price line above.
                if(data.isiSettlementState()==true){
                     yunfei= data.getdSettlementPrice() - data.getdSettlementPrice() * Float.parseFloat(data.getdServiceFeeRatio()) / 100;

                    BigDecimal c=new BigDecimal(yunfei);
                    yunfei=c.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                    holder.yunfei.setText("¥" + yunfei);
                }else{
                     yunfei= data.getdOrderAccount() - data.getdOrderAccount() * Float.parseFloat(data.getdServiceFeeRatio()) / 100;
                    BigDecimal c=new BigDecimal(yunfei);
                    yunfei=c.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                    holder.yunfei.setText("¥" + yunfei);
                }
                // The action depends on the label set above: view the rating in a popup, or open
                // PingJiaActivity with this order.
                holder.rightbtn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (holder.rightbtn_1.getText().toString().equals("查看评价")){
                            try {
                                getRateStar(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (holder.rightbtn_1.getText().toString().equals("评价")){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data",data);
                            openActivity(PingJiaActivity.class, bundle);
                        }
                    }
                });

                holder.rightbtn_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reads the fragment field filled by qianzhangAct, not the page data.
                        // Once it holds this order's record, the row opens its signature URL.
                        if(resultDataList.size()>0 && data.getNvcOrderNumber().equals(resultDataList.get(0).getNvcOrderNumber())) {
                            startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data", resultDataList.get(0).getNvcSignatureUrl()));
                        }else{
                            try {
                                qianzhangAct(data.getNvcOrderNumber(),data.getiOIdentifier(),true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

            // Sets the row's order state to 7 on the same object the list holds before passing it
            // to the detail screen.
            holder.rightbtn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.setiOrderstate(7);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",data);
                    openActivity(ZhuangXieDetailActivity.class, bundle);


                }
            });
            }

                return view;
        }


        @Override
        public void onClick(View v) {

        }

        /**
         * Holds the view lookups for the row being built; getView fills a new one each time.
         */
        class MyViewHolder {
            private TextView yundan;
            private TextView endplace;
            private TextView price;
            private TextView istax;
            private TextView weight;
            private  TextView startplace;
            private TextView yundantime;
            private TextView contact;
            private TextView company;
            private TextView name;
            private TextView mmessage;
            private  TextView yunfei;
            private TextView baozhang;

            private AnsenButton rightbtn_1;
            private AnsenButton rightbtn_2;
            private AnsenButton rightbtn_3;


        }


    }



    /**
     * Fetches the signature record for an order number and replaces resultDataList with it. This
     * must finish before the second button can use the cached record for this order, and before
     * secondQianZhang reads its first element.
     */
    private void qianzhangAct(String orderNumber,String oid ,final boolean iscontract) throws Exception {
        Map<String,Object> map = new ArrayMap<>();
        map.put("count",1);
        map.put("nvcPlatformOrder",orderNumber);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL+"OrderService/getContractSignatureForApp",map, new OkhttpManager.Function4() {
            @Override
            public void onFailure(ResultData data) {

            }

            @Override
            public void onResponse(ResultData data) throws Exception {

                if (data.getIsSuccess()==1){
                    // Replaces the whole cached list, so it only ever matches the order asked for
                    // last; tapping another row's button refetches.
                    resultDataList=JSON.parseArray(data.getReslutModel().getEncryptData(),NewsRecommend.class);
                    // iscontract false goes on to update the signature on the server; true opens
                    // the signed document.
                    if (iscontract==false){
                        secondQianZhang(orderNumber,oid);
                    }else{
                         // The first open builds the document path from the order number with a
                         // "Y" prefix; later taps on the same row open the record's
                         // nvcSignatureUrl instead.
                         String url=BaseApplication.BaseURL + "contract/ywb/signone/Y"+orderNumber+".pdf";
                        startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data", url));
                    }
                }

            }
        });
    }

    /**
     * Sends the order id, the order number and the contract number taken from resultDataList's
     * first element, so that list must be non-empty first, or get(0) throws.
     */
    private void secondQianZhang(String orderNumber,String oid) throws Exception {
        Map<String,Object> map=new ArrayMap<>();
        map.put("id",oid);
        map.put("nvcDockingOrdernumber",orderNumber);
        map.put("nvcContractNumber",resultDataList.get(0).getNvcContractNumber());
        map.put("FApp", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/updaterContractSignature", map, new OkhttpManager.Function4() {
            @Override
            public void onFailure(ResultData data) throws Exception {
                if(data.getIsSuccess() == 1){
                    lv_com.setRefreshing();
                    isRefresh = true;
                    pageIndex = 1;
                    getData();
                }
            }

            @Override
            public void onResponse(ResultData data) throws Exception {
                // A reply without success only shows the server message and leaves the list as it
                // is.
                if (data.getIsSuccess() != 1) {
                    BaseApplication.FailToast(data.getMessage());
                    return;
                }
                BaseApplication.SuccessToast("签章成功！");
                // setRefreshing only shows the spinner in this library, so page 1 is reloaded here
                // as onPullDownToRefresh does.
                lv_com.setRefreshing();
                isRefresh = true;
                pageIndex = 1;
                getData();
            }

        });
    }

}
