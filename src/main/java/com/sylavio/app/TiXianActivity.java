/*
 * Submits a withdrawal from an account passed in the intent under "data". The screen fills the
 * payer and payee labels from that account, then asks the server for the current maximum. The
 * first account in that answer replaces the one used for the request, and its amount becomes the
 * input hint. Typing swaps a placeholder button for the working one. Its click posts the entered
 * amount with the pay and receive account numbers and closes the screen once the server answers.
 */
package com.sylavio.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ansen.shape.AnsenButton;
import com.sylavio.app.Base.AccountInfo;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.util.OkhttpManager;

import java.util.List;
import java.util.Map;

public class TiXianActivity extends BaseActivity {
    private AnsenButton mtixian;
    private AnsenButton mtixian_new;
    private TextView m_tv_money;
    private TextView m_tv_fukuan;
    private TextView m_tv_fukuan_phone;
    /**
     * Account received from the intent. It feeds the labels and the full-amount shortcut.
     */
    private AccountInfo info;
    private TextView m_tv_shoukuan;
    private TextView m_tv_shoukuan_phone;
    /**
     * Account whose numbers go into the withdrawal request. It starts equal to info and is
     * replaced by the first entry of the maximum-amount answer.
     */
    private AccountInfo newInfo;
    private TextView m_tv_allin;
    private EditText met_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian);
        mtixian = findViewById(R.id.tv_querentixian);
        mtixian_new = findViewById(R.id.tv_querentixian_new);
        m_tv_money = findViewById(R.id.tv_money);
        m_tv_fukuan = findViewById(R.id.tv_fukuan_person);
        m_tv_fukuan_phone = findViewById(R.id.tv_fukuan_phone);
        m_tv_shoukuan = findViewById(R.id.tv_shoukuan_person);
        m_tv_shoukuan_phone = findViewById(R.id.tv_shoukuan_phone);
        m_tv_allin = findViewById(R.id.tv_allin);
        initTitleBar(true, "提现");
        met_money = findViewById(R.id.et_money);


        met_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The working button shows while any amount is left in the field, also after a
                // character is deleted.
                if (s.length() != 0) {
                    // Only mtixian_new has a click handler, so swapping visibility here decides
                    // whether a tap can submit at all.
                    mtixian_new.setVisibility(View.VISIBLE);
                    mtixian.setVisibility(View.GONE);

                } else {
                    mtixian.setVisibility(View.VISIBLE);
                    mtixian_new.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //获取传递过来的账户信息
        info = (AccountInfo) getIntent().getSerializableExtra("data");
        // Withdraw from the passed account until the max-amount answer replaces it.
        newInfo = info;
        // Without an account, the labels stay empty, no maximum is fetched and the full-amount
        // shortcut gets no handler. newInfo then stays null, so a submit tap throws inside
        // makeTiXian and the catch around that call only prints it.
        if (info != null) {
            m_tv_money.setText(info.getSubAccAMT().getkYAMT()+"");
            m_tv_fukuan.setText(info.getNvcSubaccName());
            m_tv_fukuan_phone.setText(info.getNvcSubaccNumber());
            m_tv_shoukuan_phone.setText(info.getSubAccAMT().getNvcSubaccNumber()+"");
            m_tv_shoukuan.setText(info.getSubAccAMT().getsUBACCNM());
            //获取本次最多可提现金额
            try {
                getTixianMax();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //全部提现
            m_tv_allin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fills in the available amount of the passed account, not of newInfo. Setting
                    // the text also fires the text watcher, which shows the working button.
                    met_money.setText(info.getSubAccAMT().getkYAMT()+"");
                }
            });

        }


//第二个提现按钮
        mtixian_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    makeTiXian();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void getTixianMax() throws Exception {
        Map<String, Object> map = new ArrayMap<>();
        map.put("iUiIdentifier", BaseApplication.userId);
        map.put("iSubAccType", info.getiSubaccType());
        map.put("FApp", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "AccountBusinessService/TcashOut", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultdata) throws Exception {
                //解析返回的账户信息
                List<AccountInfo> list = JSON.parseArray(resultdata.getReslutModel().getEncryptData(), AccountInfo.class);
                // An empty list keeps the passed account as newInfo and leaves the hint unchanged.
                if (list.size() > 0) {
                    newInfo = list.get(0);
                    SpannableString str = new SpannableString("本次最多可提现" + newInfo.getSubAccAMT().getkYAMT() + "元");
                    // The true flag makes 14 a dip size. The span covers the whole hint, so it is
                    // drawn at 14dp whatever the field's own text size is.
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
                    str.setSpan(absoluteSizeSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    met_money.setHint(new SpannedString(str));
                }
            }

            @Override
            public void onFailure(ResultData resultdata) throws Exception {

            }
        });
    }

    private void makeTiXian() throws Exception {
        Map<String, Object> map = new ArrayMap<>();
        map.put("iCarrierIdentifier", BaseApplication.userId);
        map.put("nvcPayAccount", newInfo.getNvcSubaccNumber());
        map.put("nvcReceiveAccount", newInfo.getNvcAccno());
        // The amount is sent exactly as typed, as a string, with no trimming or numeric parsing.
        map.put("dOrderfreight", met_money.getText().toString());
        map.put("iIsbidding", 1);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "AccountBusinessService/sureSubOutAccForApp", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultdata) throws Exception {
               if (resultdata.getIsSuccess()==1){
                   BaseApplication.SuccessToast("提现申请提交成功");
                   finish();
                }
            }

            // A failure callback that still carries isSuccess 1 is treated as success; otherwise
            // its error message is shown. Both branches close the screen, so a rejected request
            // cannot be retried from here.
            @Override
            public void onFailure(ResultData resultdata) throws Exception {
                if (resultdata.getIsSuccess()==1){
                    BaseApplication.SuccessToast("提现申请提交成功");
                    finish();
                }else {
                    BaseApplication.FailToast(resultdata.getErrorMesg());
                    finish();
                }
            }
        });

    }
}
