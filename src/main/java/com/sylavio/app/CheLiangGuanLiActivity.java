/*
 * Lists the current user's cars and lets the user add, edit or delete one, keeping the list in
 * step with the server. onCreate wires the add button, row clicks and both pull gestures. Each of
 * these, along with onResume and a successful delete, ends in getData. getData posts one request
 * for the whole list and, on success, replaces the rows in newsRecommends, which the adapter reads
 * by reference. MyAdapter builds each row and hangs edit and delete buttons on it; delete asks for
 * confirmation in a popup, then reloads through getData.
 */
package com.sylavio.app;

import android.content.Intent;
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
import com.ansen.shape.AnsenButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lxj.xpopup.XPopup;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.CarModel;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.Base.ShanChuView;
import com.sylavio.app.util.OkhttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheLiangGuanLiActivity  extends BaseActivity  {
    private LinearLayout m_ll_error;
    private TextView madd_car,mtitle;
    private PullToRefreshListView lv_com;
    private MyAdapter adapter;// 适配器
    private int pageIndex = 1;
    /**
     * Every caller sets this to true before getData, so a successful response always clears the
     * rows before adding the new ones.
     */
    private boolean isRefresh=true;
    /**
     * Row data shared with MyAdapter: the adapter holds this same list object, so changes here
     * show once the adapter is told of them.
     */
    private List<CarModel> newsRecommends = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_che_liang_guan_li);
        initTitleBar(true, "车辆管理");
        m_ll_error = findViewById(R.id.ll_error);
        // Both this button and a row click open AddNewCarActivity; only the row click passes an
        // existing car under "data".
        madd_car  = findViewById(R.id.tv_xinzeng);
        madd_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CheLiangGuanLiActivity.this,AddNewCarActivity.class);
                startActivity(intent);
            }
        });
        lv_com  = findViewById(R.id.lv_com);
        // BOTH enables pull-down and pull-up, which go to the two callbacks of the
        // OnRefreshListener2 set below.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CheLiangGuanLiActivity.this,AddNewCarActivity.class);
                // The refreshable list puts its pull-down header ahead of the data rows, so
                // clicked position 1 is newsRecommends index 0.
                intent.putExtra("data", newsRecommends.get(position - 1));
                startActivity(intent);
            }
        });
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

                isRefresh = true;
                // Pull-down goes back to the first page and reloads.
                pageIndex =1;
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // getData asks for the whole list, so a pull-up replaces the rows too.
                isRefresh = true;
                pageIndex++;
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Initial load; until it returns, the list shows newsRecommends, which is still empty
        // here.
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the refresh header while the reload runs; onRefreshComplete in either callback
        // hides it. This runs after onCreate and each time the screen returns, such as from
        // AddNewCarActivity, so added or edited cars appear.
        lv_com.setRefreshing();
        isRefresh = true;
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the user id, with isDelete and isPage set to false, to OrderService/getCarList through
     * OkhttpManager's sendEncryPost; the result arrives in onResponse or onFailure.
     */
    private void getData() throws Exception {
        Map<String,Object> paramsMap = new ArrayMap<>();
        paramsMap.put("iUiIdentifier", BaseApplication.userId);
        paramsMap.put("isDelete",false);
        paramsMap.put("isPage",false);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getCarList",
                paramsMap,new OkhttpManager.Function4() {

                    @Override
                    public void onResponse(ResultData resultData) throws Exception {
                        // The rows change only on success; an empty result on a refresh empties
                        // the list.
                        if (resultData.getIsSuccess() == 1){
                            // The string from getEncryptData is parsed as a JSON array of
                            // CarModel. For example, three cars give a three-element list, which
                            // after the clear becomes the whole row list.
                            List<CarModel> newsRecommendsdata = JSON.parseArray(resultData.getReslutModel().getEncryptData(), CarModel.class);
                            if (isRefresh){
                                newsRecommends.clear();
                            }
                            if (newsRecommendsdata.size() > 0) {
                                for (int i = 0; i < newsRecommendsdata.size(); i++) {
                                    newsRecommends.add(newsRecommendsdata.get(i));
                                }
                            }
                        }
                        // Visibility follows the whole list, not just this response: when the
                        // success flag is not 1, the previous rows decide whether the list or the
                        // ll_error panel shows.
                        if (newsRecommends.size() == 0){
                            lv_com.setVisibility(View.GONE);
                            m_ll_error.setVisibility(View.VISIBLE);

                        }else {
                            lv_com.setVisibility(View.VISIBLE);
                            m_ll_error.setVisibility(View.GONE);
                        }
                        // A new adapter over the same list is set each time, then
                        // onRefreshComplete ends the pull animation started by the gesture or by
                        // setRefreshing.
                        adapter =  new MyAdapter(newsRecommends);
                        lv_com.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        lv_com.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(ResultData resultData) {
                        // Rows and visibility stay as they were; only the refresh indicator stops
                        // and the server message is toasted.
                        lv_com.onRefreshComplete();
                        BaseApplication.FailToast(resultData.getMessage());
                    }
                });
    }
    /**
     * Reads the activity's newsRecommends, and its buttons reach the activity's views and getData,
     * which is why it is an inner class.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<CarModel> newsRecommends = new ArrayList<>();
        public MyAdapter(List<CarModel> newsRecommends){
            this.newsRecommends = newsRecommends;
        }
        @Override
        public int getCount() {
            // Both branches yield the list size, so an empty list gives zero rows.
            return newsRecommends.size() == 0 ? 0:newsRecommends.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder mholder = new MyViewHolder();
            // A fresh row is inflated on every call and the passed-in view is not reused, so the
            // holder only groups the lookups for this one call.
            view = LayoutInflater.from(CheLiangGuanLiActivity.this).inflate(R.layout.adapter_cheliang_yishenhe,viewGroup,false);
            mholder.carbrand = view.findViewById(R.id.carbrand);
            mholder.phone = view.findViewById(R.id.phone);
            mholder.cartype = view.findViewById(R.id.nvcCarModel);
            mholder.carlenth = view.findViewById(R.id.tv_chexing_name);
            mholder.carload = view.findViewById(R.id.nvcLoad);
            mholder.mshanchu = view.findViewById(R.id.tv_shanchu);
            mholder.mbianji = view.findViewById(R.id.tv_bianji);
            if (newsRecommends.size() > 0){
               // data is captured by the edit and delete listeners, so each button acts on the car
               // of its own row.
               CarModel data = newsRecommends.get(i);
                mholder.carbrand.setText(newsRecommends.get(i).getNumAll());
                mholder.cartype.setText(newsRecommends.get(i).getNvcCarModel());
                mholder.carlenth.setText(newsRecommends.get(i).getNvcCarIntroction());
                // Load is shown with the tonne unit appended; a load of 5 shows as "5吨".
                mholder.carload.setText(newsRecommends.get(i).getNvcLoad()+"吨");
                mholder.phone.setText(newsRecommends.get(i).getNvcPhone());
                mholder.mbianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // Same "data" key as the row click, so AddNewCarActivity gets the car
                        // either way, here as a Bundle through BaseActivity's openActivity.
                        bundle.putSerializable("data",data);
                        openActivity(AddNewCarActivity.class, bundle);
                    }
                });
                mholder.mshanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShanChuView shanChuView = new ShanChuView(CheLiangGuanLiActivity.this);
                        // Shows the ShanChuView confirmation centred horizontally and offset down
                        // by 500. It is destroyed on dismiss, so a new one is built for each tap.
                        new XPopup.Builder(CheLiangGuanLiActivity.this)
                                .isDestroyOnDismiss(true) //关闭后销毁弹窗
                                .isCenterHorizontal(true) //让弹窗水平居中
                                .offsetY(500)
                                .asCustom(shanChuView)
                                .show();
                        shanChuView.dial.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The popup is dismissed once the request is started, whether
                                    // or not delete throws; the outcome is reported later by the
                                    // response callbacks.
                                    delete(data.getiCiIdentifier());
                                    shanChuView.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    shanChuView.dismiss();
                                }
                            }
                        });
                        shanChuView.cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                shanChuView.dismiss();
                            }
                        });

                    }
                });

            }

            return view;
        }
        /**
         * Sends a single car id as ids, with operateFlag true, to OrderService/delCarInfo.
         */
        private void delete( String ids) throws Exception{
            Map<String,Object> paramsMap = new ArrayMap<>();
            paramsMap.put("operateFlag",true);
            paramsMap.put("ids",ids);
            OkhttpManager.getInstance().sendEncryPost( BaseApplication.BaseURL+"OrderService/delCarInfo",
                    paramsMap,new OkhttpManager.Function4() {

                        @Override
                        public void onResponse(ResultData resultData) throws Exception {
                            // Only a response marked successful counts as a delete. The refresh
                            // reloads the list without the removed car.
                            if (resultData.getIsSuccess() == 1){
                                BaseApplication.SuccessToast("删除成功！");
                                lv_com.setRefreshing();
                                isRefresh = true;
                                getData();
                            }
                        }

                        @Override
                        public void onFailure(ResultData resultData) throws Exception {
                            // Same handling as onResponse: a failure callback whose result carries
                            // a success flag of 1 is still treated as a deleted car.
                            if (resultData.getIsSuccess() == 1){
                                BaseApplication.SuccessToast("删除成功！");
                                lv_com.setRefreshing();
                                isRefresh = true;
                                getData();
                            }
                        }
                    });
        }
        @Override
        public void onClick(View view) {

        }
        /**
         * Only a local grouping of the row's views; it is never stored on the row.
         */
        class MyViewHolder{
            private TextView carbrand,cartype,carlenth,carload,phone;
            private AnsenButton mshanchu,mbianji;
        }

    }
}
