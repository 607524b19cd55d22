/*
 * Collects a breach (违约) claim for the order passed in as the "data" extra. The claim holds a
 * breach type picked on a selection screen, its damages amount, a stop flag from two opposed
 * checkboxes, a remark and up to five photos shown in a grid. The grid's backing list keeps a
 * placeholder entry at its end, which the adapter draws as the add button, and picked photos are
 * inserted ahead of it. Pressing confirm runs fahuo_confirm, which uploads each photo on its own;
 * when the last upload answers, confirmdetail joins the returned URLs and posts the claim, then
 * opens MainActivity with position "2".
 */
package com.sylavio.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ansen.shape.AnsenButton;
import com.bumptech.glide.Glide;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.Condition;
import com.sylavio.app.Base.DisplayUtils;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.Base.SelectionOneActivity;
import com.sylavio.app.Base.selecepic.uis.MyGridView;
import com.sylavio.app.util.OkhttpManager;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeiYueShenQingActivity extends BaseActivity {
    private TextView m_huowu,m_type,m_money;
    private CheckBox m_cb_yes,m_cb_no;
    private EditText m_beizhu;
    private AnsenButton m_queren;
    /**
     * Files for the grid's first five photo slots, filled by fahuo_confirm; null means that slot
     * has no photo.
     */
    private File image1, image2, image3, image4, image5;
    /**
     * Photo URI strings followed by the single placeholder "a" at the end; MyAdapter holds this
     * same list instance, so edits here show in the grid after notifyDataSetChanged.
     */
    private List<String> images = new ArrayList<>();
    private MyAdapter adapter;
    private MyGridView mMyGridView;
    private NewsRecommend data;
    /**
     * Breach type chosen on the selection screen, stored by onActivityResult under request code 5.
     */
    private Condition weiyueData;
    private static final int READ_REQUEST_CODE = 42;
    /**
     * Upload results for slots one to five, written by the callbacks in fahuo_confirm and read by
     * confirmdetail.
     */
    private String url1 = "",url2 = "", url3 = "",
            url4 = "", url5 = "";
    /**
     * Validates the form, then uploads every photo before the claim itself is sent from the last
     * upload callback.
     */
    private void fahuo_confirm() throws Exception {
        // The type view keeps this prompt text until a selection result under request code 5
        // replaces it.
        if (m_type.getText().toString().equals("请选择")) {
            BaseApplication.FailToast("请选择违约类型");
            return;
        }

        // A size of 1 means only the trailing placeholder is present, so no photo has been added.
        if (images.size()==1){
            BaseApplication.FailToast("请添加运单照片");
            return;
        }else{
            // A retry starts from empty slots, so photos deleted since an earlier attempt are not sent.
            image1 = image2 = image3 = image4 = image5 = null;
            url1 = url2 = url3 = url4 = url5 = "";
            // Stops one short of the end to skip the placeholder; for example two photos give a
            // size of 3, so i runs 0 and 1 and fills image1 and image2.
            for (int i = 0; i < images.size() - 1; i++) {
                switch (i) {
                    case 0:
                        // Strips the "file:" scheme that onActivityResult put in front of the
                        // picked path.
                        image1 = new File(images.get(i).replace("file:", ""));
                        break;
                    case 1:
                        image2 = new File(images.get(i).replace("file:", ""));
                        break;
                    case 2:
                        image3 = new File(images.get(i).replace("file:", ""));
                        break;
                    case 3:
                        image4 = new File(images.get(i).replace("file:", ""));
                        break;
                    case 4:
                        image5 = new File(images.get(i).replace("file:", ""));
                        break;
                }
            }
            List<File> imageFileList = new ArrayList<>();
            imageFileList.add(image1);
            imageFileList.add(image2);
            imageFileList.add(image3);
            imageFileList.add(image4);
            imageFileList.add(image5);
            // Keeps only the filled slots, in grid order, so upload index n belongs to the nth
            // photo.
            List<File> mCorrect = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                if (imageFileList.get(i) != null)
                    mCorrect.add(imageFileList.get(i));
            }
            // A one-element array lets the anonymous callbacks share and increment one counter
            // from an effectively final variable.
            final int[] answered = {0};
            for (int i = 0; i < mCorrect.size(); i++) {
                // Each callback captures its own index so it writes to the URL field of the photo
                // it uploaded.
                final int finalI = i;
                OkhttpManager.getInstance().uploadOk(mCorrect.get(finalI),BaseApplication.BaseURL+"OrderService/uploadMsgForApp", new OkhttpManager.Func1() {
                    @Override
                    public void onResponse(String result) throws Exception {
                        // Because mCorrect has no gaps, n uploads fill url1 through the nth field
                        // in order.
                        if (finalI==0)
                            url1 = result;
                        if (finalI==1)
                            url2 = result;
                        if (finalI==2)
                            url3 = result;
                        if (finalI==3)
                            url4 = result;
                        if (finalI==4)
                            url5 = result;
                        // confirmdetail is started by the callback that answers last, once every
                        // file in mCorrect has its URL.
                        if (++answered[0]==mCorrect.size())
                            confirmdetail();
                    }
                });
            }

        }



    }

    /**
     * Builds the claim from the form views, the order in data and the uploaded URLs, then posts it
     * to saveBreach.
     */
    private void confirmdetail() throws Exception {
        final Map<String, Object> requestData = new ArrayMap<>();
        requestData.put("nvcOrderNumber", data.getNvcOrderNumber());
        requestData.put("nvcDefaultCompany", data.getNvcSenderName());
        requestData.put("nvcBreachType", m_type.getText().toString());
        requestData.put("dBreachPrice", m_money.getText().toString());
        // True when the yes box is checked; the listeners set up in onCreate keep the two boxes
        // opposite once either one changes.
        requestData.put("isStop", m_cb_yes.isChecked());
        requestData.put("nvcMarks", m_beizhu.getText().toString());
        requestData.put("iOIdentifier", data.getiOIdentifier());
        requestData.put("iState", -1);
        requestData.put("iType", 2);
        requestData.put("nvcGoodsName", m_huowu.getText().toString());
        requestData.put("nvcApplyForCompany", data.getNvcCarrierName());

        String nvcCertificateUrl;
        List<String> certificateUrlList =new ArrayList<>();
        List<String> tempList = new ArrayList<>();
        tempList.add(url1);
        tempList.add(url2);
        tempList.add(url3);
        tempList.add(url4);
        tempList.add(url5);
        // URL fields still holding the "" fahuo_confirm set are left out, so only slots whose
        // upload returned a result reach certificateUrlList.
        for (int i =0 ;i<tempList.size();i++){
            if (tempList.get(i)!="")
                certificateUrlList.add(tempList.get(i));
        }
        // Stops with a toast when no upload produced a URL, so nothing is posted.
        if (certificateUrlList.size()==0)
        {
            BaseApplication.FailToast("请添加凭证");
            return;
        }
        // Joins the URLs in slot order with commas; for example three URLs a, b and c give
        // "a,b,c".
        switch (certificateUrlList.size()){
            case 0:
                BaseApplication.FailToast("请添加凭证");
                nvcCertificateUrl = "";
                break;
            case 1:
                nvcCertificateUrl = certificateUrlList.get(0);
                break;
            case 2:
                nvcCertificateUrl = certificateUrlList.get(0)+","+certificateUrlList.get(1);
                break;
            case 3:
                nvcCertificateUrl = certificateUrlList.get(0)+","+certificateUrlList.get(1)+","+certificateUrlList.get(2);
                break;
            case 4:
                nvcCertificateUrl = certificateUrlList.get(0)+","+certificateUrlList.get(1)+","+certificateUrlList.get(2)+","+certificateUrlList.get(3);
                break;
            case 5:
                nvcCertificateUrl = certificateUrlList.get(0)+","+certificateUrlList.get(1)+","+certificateUrlList.get(2)+","+certificateUrlList.get(3)+","+certificateUrlList.get(4);
                break;
            default:
                nvcCertificateUrl = "";
                break;
        }
        requestData.put("nvcImagesUrl", nvcCertificateUrl);
        requestData.put("iPlatformUserid", data.getiSenderIdentifier());
        requestData.put("iCarrierUserid", data.getiCarrierIdentifier());
                // Both callbacks can report success: onResponse shows the toast and opens
                // MainActivity on position "2".
                OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/saveBreach", requestData, new OkhttpManager.Function4() {
                    @Override
                    public void onResponse(ResultData result) throws Exception {
                        BaseApplication.SuccessToast("申请成功");
                        startActivity(new Intent(WeiYueShenQingActivity.this,MainActivity.class).putExtra("position","2"));
                    }

                    @Override
                    public void onFailure(ResultData result) throws Exception {
                        // A failure callback still counts as success when the result's isSuccess
                        // is 1; any other value shows nothing.
                        if (result.getIsSuccess() == 1) {
                            BaseApplication.SuccessToast("申请成功");
                            startActivity(new Intent(WeiYueShenQingActivity.this,MainActivity.class).putExtra("position","2"));
                        }
                    }
                });
    }

    /**
     * Asks the system to pick a directory with read and persistable grants; the result comes back
     * under READ_REQUEST_CODE.
     */
    final private void openDocumentTree() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        //FLAG_GRANT_PERSISTABLE_URI_PERMISSION为持久性权限
        //FLAG_GRANT_READ_URI_PERMISSION 为临时性读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        startActivityForResult(intent, READ_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_yue_shen_qing);
        initTitleBar(true, "违约申请");
        // The order whose number, names and identifiers confirmdetail sends.
        data = (NewsRecommend) getIntent().getSerializableExtra("data");
        m_huowu = findViewById(R.id.tv_huowu);
        m_type = findViewById(R.id.tv_weiyue_type);
        m_money = findViewById(R.id.tv_money);
        m_cb_yes = findViewById(R.id.cb_yes);
        m_cb_no = findViewById(R.id.cb_no);
        // Checking one box unchecks the other and unchecking one checks the other. The nested
        // setChecked call gives the first box the state it already has, which CompoundButton
        // ignores, so the listeners do not loop.
        m_cb_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    m_cb_yes.setChecked(false);
                } else {
                    m_cb_yes.setChecked(true);
                }
            }
        });
        // Loads the breach types and opens the selection screen, whose choice returns under
        // request code 5.
        m_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getWeiyue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        m_cb_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    m_cb_no.setChecked(false);
                } else {
                    m_cb_no.setChecked(true);
                }
            }
        });
        // The goods name comes from BaseApplication.companyName rather than from the order.
        m_huowu.setText(BaseApplication.companyName);
        m_beizhu = findViewById(R.id.et_beizhu);
        m_queren = findViewById(R.id.tv_qianzhang);
        m_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    fahuo_confirm();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mMyGridView = (MyGridView) findViewById(R.id.myGridView);
        // The placeholder must stay last: the adapter and the click handler both treat the last
        // position as the add button.
        images.add("a");//添加尾部图片
        adapter = new MyAdapter(images);
        mMyGridView.setAdapter(adapter);
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 5 on the tail means five photos already sit ahead of the placeholder,
                // which is the limit.
                if (position == images.size() - 1) {//尾部图片点击时，添加新图片
                    if (position == 5)
                        BaseApplication.FailToast("最多添加五张图片");
                    else
                        Single(view);
                } else {//非尾部图片点击，进行大图查看
                    // Any other position opens the full-size viewer with that entry's URI string.
                    startActivity(new Intent(WeiYueShenQingActivity.this, NetImageTouchActivity.class).putExtra("urlstr", images.get(position)));
                }
            }
        });
    }

    /**
     * Requests breach types for cooperationType 2 and passes the encrypted payload to
     * SelectionOneActivity as the "weiyue" extra.
     */
    private void getWeiyue() throws Exception {
        final Map<String, Object> requestData = new ArrayMap<>();
        requestData.put("cooperationType", 2);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getTDefaultTypeForApp", requestData, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData result) throws Exception {
                Intent intent = new Intent(WeiYueShenQingActivity.this, SelectionOneActivity.class);
                intent.putExtra("source", "违约");
                intent.putExtra("weiyue",result.getReslutModel().getEncryptData());
                // Request code 5 routes the chosen Condition to the matching case in
                // onActivityResult.
                startActivityForResult(intent, 5);
            }

            @Override
            public void onFailure(ResultData result) throws Exception {

            }
        });
    }

    /**
     * Image loader handed to the picker library; it draws each thumbnail through Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };


    /**
     * Opens the picker in single-select mode without cropping and with the camera offered; results
     * return under request code 1.
     */
    public void Single(View view) {
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选, 默认true
                .multiSelect(false)
                // 确定按钮文字
                .btnText("Confirm")
                // 确定按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 标题
                .title("Images")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#3F51B5"))
                .allImagesText("All Images")
                .needCrop(false)
                // 裁剪大小。needCrop为true的时候配置
                .cropSize(1, 1, 200, 200)
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .build();


        // The loader is set before opening the list, so the picker can draw its thumbnails.
        ISNav.getInstance().init(loader);
        ISNav.getInstance().toListActivity(this, config, 1);
    }

    /**
     * Routes results by request code: 1 for picked photos, 5 for the breach type,
     * READ_REQUEST_CODE for the directory picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> pathList = data.getStringArrayListExtra("result");
                    for (String path : pathList) {
                        // 新图片插在最前，尾部保留添加按钮
                        images.add(0, String.valueOf(Uri.parse("file://" + pathList.get(0))));
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    data.getStringArrayListExtra("result");
                    Condition condition = (Condition) data.getSerializableExtra("Condition");
                    // Shows the chosen type's name and fills the amount view with its liquidated
                    // damages.
                    m_type.setText(condition.getName());
                    weiyueData = condition;
                    m_money.setText(condition.getNvcLiquidatedDamages());
                }
                break;
            case READ_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data!=null)
                        data.getData();
                }
                break;
        }
    }

    /**
     * Requests storage and camera permissions under request code 3, then opens the directory
     * picker.
     */
    private void checkAppPermission() {
        int permission_all = 3;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(this, permissions, permission_all);
        //在activity中，申请之后，系统会要求用户是否允许，具体的结果将在grantResults中传回结果集

        openDocumentTree();

    }

    /**
     * Grid adapter that draws each photo with a delete button and draws the last entry as the add
     * button.
     */
    class MyAdapter extends BaseAdapter {

        /**
         * The activity's own images list, not a copy, so removals here change what fahuo_confirm
         * uploads.
         */
        List<String> images;

        public MyAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int i) {
            return images.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                // Inflates only when no recycled view is offered; recycled views get their size,
                // image and listener set again below.
                convertView = LayoutInflater.from(WeiYueShenQingActivity.this).inflate(R.layout.view_image, null);
            }
            ImageView img = convertView.findViewById(R.id.imgage);
            ImageView delete = convertView.findViewById(R.id.img_delete);
            LinearLayout linearLayout = convertView.findViewById(R.id.linearLayout);
            int screenWidth = DisplayUtils.getScreenWidthPixels(WeiYueShenQingActivity.this);
            // Fits three square cells across the screen after 48dp of spacing; for example 1080px
            // wide at 3x density gives (1080 - 144) / 3 = 312px.
            int width = (screenWidth - DisplayUtils.dp2px(WeiYueShenQingActivity.this, 48F)) / 3;
            // The cast requires the cell's container in view_image to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            params.height = width;
            params.width = width;
            linearLayout.setLayoutParams(params);

            // The last position is the placeholder, so it gets the add icon and no delete button
            // and cannot be removed.
            if (position == images.size() - 1) {
                delete.setVisibility(View.GONE);
                img.setImageResource(R.mipmap.iconfont_title_add);
            } else {
                delete.setVisibility(View.VISIBLE);
                img.setImageURI(Uri.parse(images.get(position)));

            }

            // Set on every bind so a recycled view deletes the entry at its current position;
            // later photos shift down one slot.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    images.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
