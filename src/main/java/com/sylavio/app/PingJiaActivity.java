/*
 * Lets the user rate an order passed in as the serializable "data" extra. The confirm button
 * requires non-empty text, then savePingJia posts the rating and text with OkhttpManager's
 * encrypted post to OrderService/saveOrderEvaluate. The screen closes with a success toast when
 * the request succeeds.
 */
package com.sylavio.app;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import com.ansen.shape.AnsenButton;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.util.OkhttpManager;

import java.util.Map;

public class PingJiaActivity extends BaseActivity {
    private SimpleRatingBar mrating;
    private EditText mbeizhu;
    private AnsenButton mqueren;
    private NewsRecommend data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia);
        initTitleBar(true, "评价");
        mrating=findViewById(R.id.sr_rating);
        mbeizhu=findViewById(R.id.et_beizhu);
        mqueren=findViewById(R.id.tv_queren);
        data= (NewsRecommend) getIntent().getSerializableExtra("data");
        mqueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty box is rejected; text made only of spaces passes.
                if (mbeizhu.getText().toString().equals("")){
                    BaseApplication.FailToast("请添加评价内容");
                }else {
                    try {
                        savePingJia();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void savePingJia() throws Exception {
        Map<String, Object> params = new ArrayMap<>();
        params.put("iOwmIdentifier",data.getiOIdentifier());
        params.put("iOIdentifier",data.getiOIdentifier());
        // Every evaluation sent from here is marked with iAnonymous 1.
        params.put("iAnonymous",1);
        params.put("iCarrierIdentifier",BaseApplication.userId);
        params.put("nvcCarrierContent",mbeizhu.getText().toString());
        // The star value is scaled by 20. For example, a rating of 4 sends 80 and 3.5 sends 70.
        params.put("dCarrierMark",mrating.getRating()*20);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/saveOrderEvaluate", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                BaseApplication.SuccessToast("评价成功!");
                finish();
            }

            @Override
            public void onFailure(ResultData resultData) throws Exception {
                // The failure callback still closes the screen when the server reports
                // getIsSuccess() == 1. Otherwise the screen stays open with no message.
                if (resultData.getIsSuccess()==1){
                    BaseApplication.SuccessToast("评价成功!");
                    finish();
                }
            }
        });
    }
}
