/*
 * Shows a paged, pull-to-refresh list of orders in order state 3 for the logged-in user. Each row
 * has buttons to open details, to open a signed contract, and to file or view a breach. getData
 * posts an encrypted request for one page of ten rows at pageIndex, and its callback uses
 * isRefresh to either replace or extend newsRecommends, the list shared by the adapter and the
 * item click listener. qianzhangAct loads contract records into resultDataList, then either opens
 * a contract PDF or calls secondQianZhang, which updates the signature and reloads page 1.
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
import com.sylavio.app.YunDanDetailActivity;
import com.sylavio.app.ZhuangXieDetailActivity;
import com.sylavio.app.util.OkhttpManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DaiFuKuanFragment extends BaseFragment {
    private MyAdapter adapter;
    private PullToRefreshListView lv_com;
    /**
     * Rows on screen; every MyAdapter is given this same instance, so clearing or adding here
     * changes what the adapter draws and what the item click listener reads.
     */
    private List<NewsRecommend> newsRecommends = new ArrayList<>();
    /**
     * Contract records from the latest qianzhangAct response; rightbtn_2 reuses its first entry
     * only when that entry's order number matches the tapped row.
     */
    private List<NewsRecommend> resultDataList = new ArrayList<>();
    /**
     * One-based page number sent as "current"; pull-down resets it to 1, pull-up increments it and
     * a failed pull-up decrements it again.
     */
    private int pageIndex = 1;
    /**
     * True for a load that should replace the rows, false for one that appends; the callbacks read
     * it when the response arrives, not when the request is sent.
     */
    private boolean isRefresh = true;

    private TextView tv_title;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;


    /**
     * Stores both strings in the argument bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static DaiFuKuanFragment newInstance(String param1, String param2) {
        DaiFuKuanFragment fragment = new DaiFuKuanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance, and then both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.fragment_dai_fu_kuan,container,false);
        lv_com =  (PullToRefreshListView) view.findViewById(R.id.lv_com);
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which drive the two callbacks of the listener set
        // below.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The pull-to-refresh list adds its refresh indicator as a header row, so adapter
                // positions are shifted by one: tapped position 1 is newsRecommends index 0.
                bundle.putSerializable("data",newsRecommends.get(position-1));
                openActivity(YunDanDetailActivity.class,bundle);
            }
        });
        try {
            // Without a login nothing is requested here, and the list stays empty until a pull or
            // initData loads it.
            if (BaseApplication.isLogin){
                getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-down asks for page 1 again and marks the result as a replacement of all
                // rows.
                isRefresh = true;
                pageIndex =1;
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-up asks for the next page and marks its rows to be appended; after two
                // pull-ups pageIndex is 3.
                isRefresh = false;
                pageIndex++;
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
    protected int setLayoutResouceId() {
        return R.layout.fragment_dai_fu_kuan;
    }

    @Override
    protected void initView() {

    }

    /**
     * Loads whatever page pageIndex and isRefresh currently select.
     */
    @Override
    protected void initData() throws Exception{
        getData();
    }
    /**
     * Fixed filters go with every request: user type 2, order state 3, the fragment's own
     * waybills, paging on, ten rows per page. With pageIndex 3 the server is asked for page 3,
     * rows 21 to 30. The request is asynchronous, so the method returns before any rows change.
     */
    private void getData()throws Exception{
        Map<String, Object> params = new ArrayMap<>();
        params.put("iUsertype",2);
        params.put("iUserid", BaseApplication.userId);
        params.put("iOrderstate",3);
        params.put("isShowSelfWaybill",true);
        params.put("isPage",true);
        params.put("size",10);
        params.put("current",pageIndex);
        params.put("FApp", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getYwbOrderInfo", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                // Stops the spinner first, so it also stops when isSuccess is not 1, in which case
                // the rows stay as they were and no message is shown.
                lv_com.onRefreshComplete();
                if (resultData.getIsSuccess()==1){
                    // The payload field carries a JSON array string, parsed here into
                    // NewsRecommend objects.
                    List<NewsRecommend>  newsRecommend = JSON.parseArray(resultData.getReslutModel().getEncryptData(),NewsRecommend.class);
                    // An empty page leaves the current rows untouched on a pull-up; a pull-down
                    // refresh empties the list.
                    if (newsRecommend.size()>0 || isRefresh){
                        if (isRefresh){
                            newsRecommends.clear();
                        }
                        for (int i = 0; i < newsRecommend.size(); i++) {
                            newsRecommends.add(newsRecommend.get(i));
                        }

                        // The new adapter wraps the same newsRecommends list that is shared with
                        // the click listener, so item positions stay consistent. Pull-up keeps the
                        // adapter, so the list stays where it was scrolled to.
                        if (isRefresh){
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
                if (!isRefresh){
                    pageIndex--;
                }
                // The spinner stops and the server's message is toasted on every failure.
                lv_com.onRefreshComplete();
                BaseApplication.FailToast(resultData.getMessage());
            }
        });

    }

    @Override
    public void onBackEvent() {

    }
    /**
     * Requests the contract records for one order. isqianzhang true opens a PDF at a fixed path
     * built from the order number; false passes the order on to secondQianZhang to be signed. A
     * failed request is ignored, and a response that is not a success changes nothing.
     */
    private void qianzhangAct(String nvcOrderNumber,String iOIdentifier,boolean isqianzhang)throws Exception{
        Map<String, Object> params = new ArrayMap<>();
        params.put("count",1);
        params.put("nvcPlatformOrder",nvcOrderNumber);
        //获取合同编号
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getContractSignatureForApp", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                if (resultData.getIsSuccess()==1){
                    // This replaces the shared result list; button 2 reuses it only for this order.
                    resultDataList = JSON.parseArray(resultData.getReslutModel().getEncryptData(),NewsRecommend.class);
                    if (!isqianzhang){
                        //点击电子签章方法
                        secondQianZhang(nvcOrderNumber,iOIdentifier);
                    }else{
                        // The path is BaseURL, then "contract/ywb/signone/Y", then the order
                        // number and ".pdf"; for order number "A1" it ends in "signone/YA1.pdf".
                        String url2=BaseApplication.BaseURL + "contract/ywb/signone/Y"+nvcOrderNumber+".pdf";
                        startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data",url2));
                    }

                }


            }

            @Override
            public void onFailure(ResultData resultData) {

            }
        });
    }
    /**
     * Sends the order's id, order number and the contract number of the first record in
     * resultDataList. It must run after qianzhangAct has filled that list: get(0) on an empty list
     * throws.
     */
    private void secondQianZhang(String nvcOrderNumber,String iOIdentifier)throws Exception{

        Map<String, Object> params = new ArrayMap<>();
        params.put("id",iOIdentifier);
        params.put("nvcDockingOrdernumber",nvcOrderNumber);
        params.put("nvcContractNumber",resultDataList.get(0).getNvcContractNumber());
        params.put("FApp",1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/updaterContractSignature", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                if (resultData.getIsSuccess()!=1){
                    BaseApplication.FailToast(resultData.getMessage());
                    return;
                }
                BaseApplication.SuccessToast("签章成功！");
                // Shows the spinner and reloads page 1, as a pull-down does, so the signed
                // order's new state is shown.
                lv_com.setRefreshing();
                isRefresh = true;
                pageIndex = 1;
                getData();
            }

            @Override
            public void onFailure(ResultData resultData) throws Exception {
                // The failure path reloads page 1 only when the result still reports success;
                // otherwise it does nothing, not even a toast.
                if (resultData.getIsSuccess()==1){
                    lv_com.setRefreshing();
                    isRefresh = true;
                    pageIndex = 1;
                    getData();
                }
            }
        });

    }

    /**
     * Draws one row per order and binds the row's three buttons to that order. It keeps the list
     * reference it is given, so it sees changes made through the fragment's newsRecommends.
     */
    class  MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<NewsRecommend> newsRecommends=new ArrayList<>();
        public MyAdapter(List<NewsRecommend> newsRecommend){
            this.newsRecommends=newsRecommend;
        }
        @Override
        public int getCount() {

            // Both branches give the list size; an empty list yields 0 rows.
            return newsRecommends.size()==0? 0:newsRecommends.size();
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
            // A new holder and a newly inflated row are made on every call and convertView is
            // never reused, so each row's listeners are bound only to the data at this position.
            final MyViewHolder holder = new MyViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_daifukuan, parent,false);
            holder.yundan = (TextView) convertView.findViewById(R.id.tv_yundan);//运单
            holder.yundantime = (TextView) convertView.findViewById(R.id.tv_yundantime);// 运单时间
            holder.startplace=(TextView)convertView.findViewById(R.id.tv_orgAddress);
            holder.endplace=(TextView)convertView.findViewById(R.id.tv_desAddress);
            holder.name=(TextView)convertView.findViewById(R.id.tv_name);//货物名称
            holder.weight=(TextView)convertView.findViewById(R.id.tv_volume);//数量
            holder.contact=(TextView)convertView.findViewById(R.id.tv_contact);//发货联系人
            holder.yunfei=(TextView)convertView.findViewById(R.id.tv_yunfei);//运费
            holder.baozhang=(TextView)convertView.findViewById(R.id.tv_baozhang);// 保障险
            holder.price=(TextView)convertView.findViewById(R.id.tv_price);//运价
            holder.company=(TextView)convertView.findViewById(R.id.tv_com);//发货方
            holder.rightbtn_1 = (AnsenButton)convertView.findViewById(R.id.ab_1);
            holder.rightbtn_2 = (AnsenButton)convertView.findViewById(R.id.ab_2);
            holder.rightbtn_3= (AnsenButton)convertView.findViewById(R.id.ab_3);

            holder.mmessage=(TextView)convertView.findViewById(R.id.tv_message);
            // With no rows, getCount is 0 and this branch is not reached during normal drawing; it
            // guards a direct call.
            if (newsRecommends.size()>0){
            final NewsRecommend data = newsRecommends.get(position);
            // If either breach flag is set the button reads "查看违约", otherwise "违约申请". The click
            // handler below decides by this label text, so changing one string means changing both
            // places.
            if (data.isCarrierBreach()||data.isSenderBreach()){
                holder.rightbtn_3.setText("查看违约");
            }else{
                holder.rightbtn_3.setText("违约申请");
            }
                holder.mmessage.setText("等待货主承诺付款");
                holder.yundan.setText("运单号"+data.getNvcOrderNumber());
                holder.yundantime.setText("运单提交时间："+ BaseApplication.getDate(data.getDtOrderSubmitTime()));
                holder.startplace.setText(data.getNvcOriginatingAddress());
                holder.endplace.setText(data.getNvcDestinationAddress());
                holder.name.setText(data.getNvcGoodsName());
                // Both checks run in turn, so when number and volume are both positive, volume
                // wins: number "5" and volume "12" show "12方". A non-numeric string makes
                // parseFloat throw.
                if (data.getdNumberValue() !=null && Float.parseFloat(data.getdNumberValue())>0){
                    holder.weight.setText(data.getdNumberValue()+"吨");
                }
                if (data.getdVolumeValue()!=null && Float.parseFloat(data.getdVolumeValue())>0){
                    holder.weight.setText(data.getdVolumeValue()+"方");
                }
                // The row shows the guarantee label only for the exact string "true"; null or any
                // other value hides it.
                if (data.getdPremium()!=null){
                    if (data.getdPremium().equals("true")){
                        holder.baozhang.setVisibility(View.VISIBLE);
                    }else{
                        holder.baozhang.setVisibility(View.GONE);
                    }
                }else{
                    holder.baozhang.setVisibility(View.GONE);
                }
                // The order amount minus the service-fee percentage, rounded half up to two
                // places. Amount 1000 with ratio "5" gives 1000 − 50 = 950, shown as "¥950.0",
                // because printing a float drops the second trailing zero.
                Float yunFei=data.getdOrderAccount()-data.getdOrderAccount()*Float.parseFloat(data.getdServiceFeeRatio())/100;
                BigDecimal decimal = new BigDecimal(yunFei);
                float dd2 = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                holder.price.setText("¥"+dd2);

                // Once settled, the freight uses the settlement price with the same fee deduction;
                // otherwise it repeats the price figure above.
                if (data.isiSettlementState()){
                    Float yun=data.getdSettlementPrice()-data.getdSettlementPrice()*Float.parseFloat(data.getdServiceFeeRatio())/100;
                    float resultfee = new BigDecimal(yun).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    holder.yunfei.setText("¥"+resultfee);
                }else{
                    Float yun=data.getdOrderAccount()-data.getdOrderAccount()*Float.parseFloat(data.getdServiceFeeRatio())/100;
                    float resultfee = new BigDecimal(yun).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    holder.yunfei.setText("¥"+resultfee);
                }

                holder.company.setText(data.getNvcSenderName());
                // Contact name and mobile are joined with no separator.
                holder.contact.setText(data.getNvcSenderContact()+data.getNvcSenderMobile());
                holder.rightbtn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets order state 3 on the shared row object itself before handing it to
                        // the detail screen, so the list's copy changes too.
                        data.setiOrderstate(3);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data",data);
                        openActivity(ZhuangXieDetailActivity.class,bundle);
                    }
                });
                holder.rightbtn_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the stored signature URL at once when resultDataList already
                        // belongs to this order; otherwise it loads the contract and opens the PDF
                        // path.
                        if (resultDataList.size() >0 && data.getNvcOrderNumber().equals(resultDataList.get(0).getNvcOrderNumber())){
                            startActivity(new Intent(getContext(), WebDetailActivity.class).putExtra("data",resultDataList.get(0).getNvcSignatureUrl()));
                        }else{
                            try {
                                qianzhangAct(data.getNvcOrderNumber(),data.getiOIdentifier(),true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                holder.rightbtn_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the application screen or the breach detail screen by reading the
                        // label that was set when the row was drawn.
                        if (holder.rightbtn_3.getText().toString().equals("违约申请")){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data",data);
                            openActivity(WeiYueShenQingActivity.class,bundle);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data",data);
                            openActivity(WeiYueChuLiDetailActivity.class,bundle);
                        }

                    }
                });
            }
            return convertView;
        }


        @Override
        public void onClick(View v) {

        }

        /**
         * Holds one row's views; the row builds a new one on each getView and never stores it on
         * the view.
         */
        class MyViewHolder {
            private AnsenButton rightbtn_1;
            private  AnsenButton rightbtn_2;
            private AnsenButton rightbtn_3;
            private TextView price;
            private  TextView yundan; // 运单
            private TextView istax;
            private  TextView yundantime; // 运单时间
            private  TextView startplace; //运送起初始地点
            private TextView endplace; //运送终点
            private TextView company;
            private TextView name;//货物名称
            private TextView weight ;//数量
            private TextView contact; //发货联系人
            private TextView mmessage; //文字信息
            private TextView yunfei;
            private  TextView baozhang; // 保障险
        }
    }
}
