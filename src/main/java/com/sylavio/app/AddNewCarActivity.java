/*
 * Collects a vehicle's plate, type, colour, outer size, weights, contact and document numbers,
 * plus two photos, and posts them to the server's saveCar endpoint. The form adds a new car, or
 * edits one when a CarModel arrives in the "data" extra; in that case getCarInfo loads the car and
 * fills the form. The type and colour pickers and the photo picker all report back through
 * onActivityResult, which tells them apart only by request code. Each picked photo is uploaded at
 * once, and the returned string is kept in url1 or url2. The form's upload callbacks and the type
 * picker write url1, url2 and m_tv_chexingID, and save reads them.
 */
package com.sylavio.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.ansen.shape.AnsenButton;
import com.bumptech.glide.Glide;
import com.byc.keyboard.PlateInputKeyBoardDialogUtils;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.CarModel;
import com.sylavio.app.Base.Condition;
import com.sylavio.app.Base.PhotoPickView;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.Base.SelectionOneActivity;
import com.sylavio.app.util.OkhttpManager;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AddNewCarActivity extends BaseActivity {
    private PhotoPickView m_photo;
    private Uri imageUri;
    private String mTempPhotoPath;
    private TextView tvResult;
    private AnsenButton m_baocun;
    private EditText m_tv_chepai;
    private EditText m_chehao;
    private EditText mwaikuo_chang,mwaikuo_kuan,mwaikuo_gao;
    private EditText mzongzhiliang,mzaizhiliang;
    private EditText mlianxi;
    private EditText mdaoluyunshu;
    private EditText mxingshidangan;
    private TextView m_tv_colorname;

    private  ImageView  m_img_add,m_img_add2;
    private  CarModel  cardata;
    private TextView  m_tv_chexing_Select;
    /**
     * These codes must stay distinct from REQUEST_DRIVEBOOK_CODE (0) and REQUEST_CARPHOTO_CODE (1),
     * because onActivityResult tells every result apart only by code.
     */
    private static final int REQUEST_COLOR_CODE = 661;
    private static final int REQUEST_CarType_CODE = 662;
    private static final int REQUEST_Driver_CODE = 663;
    /**
     * Set by the vehicle-type picker, and in edit mode first by getCarInfo from the loaded car, so
     * a save without picking again keeps the car's type.
     */
    private String  m_tv_chexingID = "";
    /**
     * url1 holds the server string for the road transport certificate and url2 the one for the
     * driving licence photo; an empty value means nothing has been uploaded yet, and save refuses
     * to send in that case.
     */
    private String  url1= "";
    private String  url2= "";
    /**
     * True only when a CarModel was passed in, so the screen edits an existing car rather than
     * adding one.
     */
    private boolean isedit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_car);
        initTitleBar(true,"添加车辆");
        // Null when the screen is opened to add a car; any non-null value switches the screen to
        // edit mode further down.
        cardata =(CarModel) getIntent().getSerializableExtra("data");
        m_chehao= findViewById(R.id.et_chehao);
        mwaikuo_chang= findViewById(R.id.et_waikuo_name);
        mwaikuo_kuan= findViewById(R.id.et_waikuo_kuan);
        mwaikuo_gao= findViewById(R.id.et_waikuo_gao);
        mzongzhiliang= findViewById(R.id.et_zongzhiliang);
        mzaizhiliang= findViewById(R.id.et_zaizhiliang);
        mlianxi= findViewById(R.id.tv_lianxifangshi);
        mdaoluyunshu= findViewById(R.id.et_daoluyunshuhao);
        mxingshidangan= findViewById(R.id.xingshidangan);
        m_baocun=  findViewById(R.id.tv_baocun);


        m_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions thrown while building or sending the request are printed and reported
                // as a failed save.
                try {
                    save();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    BaseApplication.FailToast("保存失败");
                }
            }
        });
        m_tv_chepai=  findViewById(R.id.tv_chepai_province);
        //车牌省点击事件
        m_tv_chepai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The plate keyboard dialog is given the province field and writes the chosen
                    // province abbreviation into it.
                    new PlateInputKeyBoardDialogUtils(AddNewCarActivity.this)
                            .show(m_tv_chepai);
            }
        });
        //选择车型
        m_tv_chexing_Select=  findViewById(R.id.tv_chexing_select);
        m_tv_chexing_Select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is told what list to show by the "source" extra and returns the
                // chosen item as a Condition; its result is handled in onActivityResult under
                // REQUEST_CarType_CODE.
                Intent intent = new Intent(AddNewCarActivity.this, SelectionOneActivity.class);
                intent.putExtra("source", "车型");
                AddNewCarActivity.this.startActivityForResult(intent, REQUEST_CarType_CODE);
            }
        });
        m_tv_colorname =  findViewById(R.id.tv_colorname);
        m_tv_colorname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddNewCarActivity.this, SelectionOneActivity.class);
                intent.putExtra("source", "颜色");
                AddNewCarActivity.this.startActivityForResult(intent, REQUEST_COLOR_CODE);
            }
        });

        m_img_add=(ImageView) findViewById(R.id.img_add);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        m_img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When read permission is missing, this tap only requests storage and camera
                // permission and does not open the picker, so the user has to tap again after
                // granting.
                if (ContextCompat.checkSelfPermission(AddNewCarActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddNewCarActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA },
                            REQUEST_DRIVEBOOK_CODE);
                } else {
                    // Single picks the upload slot by comparing the view with m_img_add, so the
                    // same handler serves both image views.
                    Single(view);
                }
            }
        });
        m_img_add2=(ImageView) findViewById(R.id.img_add2);
        m_img_add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(AddNewCarActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddNewCarActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA  },
                            REQUEST_DRIVEBOOK_CODE);
                } else {
                    Single(view);
                }
            }
        });


        if(cardata !=null){
            isedit=true;
            initTitleBar(true,"编辑车辆");
            // If building the load request throws, the exception is printed and the form stays
            // empty, but the screen remains in edit mode with the car's id.
            try {
                getCarInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
        {
            isedit=false;
            initTitleBar(true,"添加车辆");
        }

    }

    /**
     * Looks up the one car being edited by its iCiIdentifier, limited to the current user's cars
     * that are not deleted and not paged. The reply then fills every form field, the stored type
     * id and both image URLs.
     */
    private  void getCarInfo()  throws Exception {
        Map<String, Object> params = new ArrayMap<>();
        params.put("iUiIdentifier", BaseApplication.userId);
        params.put("isDelete", false);
        params.put("isPage", false);
        params.put("iCiIdentifier", cardata.getiCiIdentifier());

        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/getCarList", params,
                new OkhttpManager.Function4() {
                    @Override
                    public void onFailure(ResultData data) throws Exception {
                    }
                    @Override
                    public void onResponse(ResultData data) throws Exception {
                        // The car list comes back as a JSON array in the reply's encrypted-data
                        // string; get(0) needs at least one entry, because the first car is taken
                        // as the one being edited.
                        List<CarModel>  list = JSON.parseArray(data.getReslutModel().getEncryptData(), CarModel.class);
                        CarModel m =list.get(0);
                        // The editable plate field shows the city letter and the number joined
                        // together; save splits them apart again by taking the first character as
                        // the letter.
                        m_chehao.setText(m.getNvcCityLetter() + m.getNvcCarPlateNumber());
                        m_tv_chepai.setText( m.getNvcProvinceShort() );
                        m_tv_colorname.setText(m.getNvcCarPlateColor());
                        m_tv_chexing_Select.setText(m.getNvcCarModel());
                        // Keeps the loaded type id, so saving without opening the type picker
                        // again sends the same type.
                        m_tv_chexingID = m.getiCmIdentifier();


                        // 外廓尺寸按 长*宽*高 保存
                        String[] size = m.getNvcCarIntroction().split("\\*");
                        // The outer size is stored as one string such as "4200*1800*2000", which
                        // splits into three parts; a value with fewer than three parts leaves all
                        // three size fields empty.
                        if (size.length >= 3) {
                            mwaikuo_chang.setText(size[0]);
                            mwaikuo_kuan.setText(size[1]);
                            mwaikuo_gao.setText(size[2]);
                        }
                        mzongzhiliang.setText(m.getMinLoad());
                        mzaizhiliang.setText(  "" +m.getNvcLoad() );
                        mlianxi.setText(m.getNvcPhone());
                        mdaoluyunshu.setText(m.getNvcRoadtransportNumber());
                        mxingshidangan.setText(m.getNvcCarDistinguishNumber());

                        // Storing the existing image URLs lets an edit pass the photo checks in
                        // save without uploading the photos again; Glide shows the remote images
                        // in the two slots.
                        url1 =m.getNvcImageDrivebook();
                        url2 =m.getNvcImageCarphote();
                        Glide.with(AddNewCarActivity.this).load(url1).into(m_img_add);
                        Glide.with(AddNewCarActivity.this).load(url2).into(m_img_add2);

                    }
                });
    }

    //保存和编辑车辆
    private void save() throws  Exception {
        // The checks run in the order the fields appear, and the first empty one shows its message
        // and stops the save, so only one problem is reported per tap.
        if (m_tv_chepai.getText().toString().equals("")) {
            BaseApplication.FailToast("请选择车牌号");
            return;
        }
        if (m_chehao.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入车号");
            return;
        }
        if (mwaikuo_chang.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入外廓长");
            return;
        }
        if (mwaikuo_kuan.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入外廓宽");
            return;
        }
        if (mwaikuo_gao.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入外廓高");
            return;
        }
        if (mzongzhiliang.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入总质量");
            return;
        }
        if (mzaizhiliang.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入载质量");
            return;
        }
        if (mlianxi.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入联系方式");
            return;
        }
        if (mdaoluyunshu.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入道路运输证号");
            return;
        }
        if (mxingshidangan.getText().toString().equals("")) {
            BaseApplication.FailToast("请填写行驶证档案编号");
            return;
        }
        // url1 and url2 are set only when an upload callback returns, so a photo picked just now
        // may still count as missing until its upload replies.
        if (url1.equals("")) {
            BaseApplication.FailToast("请上传车辆道路运输证");
            return;
        }
        if (url2.equals("")) {
            BaseApplication.FailToast("请上传车辆行驶证");
            return;
        }


        Map<String, Object> params = new ArrayMap<>();
        // The car-number field is split into letter and number: for "A12345", nvcCityLetter gets
        // "A" and nvcCarPlateNumber gets "12345". The empty check above ensures there is at least
        // one character.
        params.put("nvcCarPlateNumber", m_chehao.getText().toString().substring(1));
        params.put("iCmIdentifier", m_tv_chexingID);
        params.put("nvcLoad", mzaizhiliang.getText().toString());
        params.put("minLoad",mzongzhiliang.getText().toString());
        params.put("nvcPhone", mlianxi.getText().toString());
        // The three sizes are joined with "*", the same format getCarInfo splits when it loads a
        // car.
        params.put("nvcCarIntroction", mwaikuo_chang.getText().toString()
                + "*" + mwaikuo_kuan.getText().toString()
                + "*" + mwaikuo_gao.getText().toString());
        params.put("isDelete", false);
        params.put("iUiIdentifier", BaseApplication.userId);
        params.put("nvcRoadtransportNumber", mdaoluyunshu.getText().toString());
        params.put("nvcProvinceShort",  m_tv_chepai.getText().toString());
        params.put("nvcCityLetter", m_chehao.getText().toString().substring( 0, 1));
        //道路运输证
        params.put("nvcImageDrivebook", url1);
        //行驶证
        params.put("nvcImageCarphote", url2);
        params.put("nvcPublisher", BaseApplication.userName);
        params.put("nvcPublisherContact", BaseApplication.nvcPhone);
        params.put("nvcCarPlateColor", m_tv_colorname.getText().toString());
        params.put("nvcCarDistinguishNumber", mxingshidangan.getText().toString());

        // An empty id makes the request a new car; in edit mode the loaded car's id is sent so
        // that car is saved over.
        params.put("iCiIdentifier", cardata==null?"":cardata.getiCiIdentifier() );

        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/saveCar", params,
                new OkhttpManager.Function4() {
                    @Override
                    public void onFailure(ResultData data) throws Exception {
                        // Both callbacks close the screen with a success toast only when isSuccess
                        // is 1; any other result leaves the form open, and no message is shown
                        // here.
                        if(data.getIsSuccess()==1){
                            BaseApplication.SuccessToast("添加成功!");
                            finish();
                        }
                    }

                    @Override
                    public void onResponse(ResultData data) throws Exception {
                        if(data.getIsSuccess()==1){
                            BaseApplication.SuccessToast("添加成功!");
                            finish();
                        }

                    }
                });


    }
    /**
     * Code 0 routes a picked image to the first slot (m_img_add, url1, the driving book photo), and
     * code 1 routes it to the second (m_img_add2, url2, the car photo).
     */
    private static final int REQUEST_DRIVEBOOK_CODE = 0;
    private static final int REQUEST_CARPHOTO_CODE = 1;

    // ImageLoader，开发者需要实现显示图片的方式
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }


    };
    /**
     * Opens the image selector for one image, with a camera entry, and no cropping. The chosen
     * path comes back to onActivityResult under the slot's request code, which is the only link
     * between the result and the view that was tapped.
     */
    public void Single(View view) {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                // “选择”文字颜色
                .btnTextColor(Color.WHITE)
                .btnText("Confirm")
                .statusBarColor(Color.parseColor("#3F51B5"))
                .title("Images")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .allImagesText("All Images")
                .needCrop(false)
                .cropSize(1, 1, 200, 200)
                .needCamera(true)
                .maxNum(9)
                .build();
        // The loader is registered before every launch, so the selector always has a way to
        // display images when its list opens.
        ISNav.getInstance().init(loader);

        // Any view other than m_img_add is sent to the second slot (car photo).
        if(view ==  m_img_add ) {
            ISNav.getInstance().toListActivity(this, config, REQUEST_DRIVEBOOK_CODE);
        }
        else  ISNav.getInstance().toListActivity(this, config, REQUEST_CARPHOTO_CODE);
    }



    /**
     * Uses the same slot routing as Single, but opens the camera directly and does no cropping;
     * the result comes back under the same two request codes.
     */
    public void Camera(View view) {
        ISCameraConfig config = new ISCameraConfig.Builder().
                needCrop(false).build();


        if(view ==  m_img_add ) {
            ISNav.getInstance().toCameraActivity(this,config,REQUEST_DRIVEBOOK_CODE);
        }
        else  ISNav.getInstance().toCameraActivity(this,config,REQUEST_CARPHOTO_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理返回的图片列表
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the slot and url1 as they were.
        if (requestCode == REQUEST_DRIVEBOOK_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The selector puts the picked local file paths in the "result" extra.
            List<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                // The preview shows the local file right away, before the upload finishes, so the
                // picture on screen can be ahead of url1.
                m_img_add .setImageURI(Uri.parse("file://" + pathList.get(0)));
                File  file =new File( pathList.get(0));

                try {
                    // The selected file is uploaded, and the response body, taken as the file's
                    // server location, replaces url1. If starting the upload throws, url1 keeps
                    // its old value.
                    OkhttpManager.getInstance().uploadOk(file, BaseApplication.BaseURL + "OrderService/uploadMsgForApp",
                            new OkhttpManager.Func1() {
                                @Override
                                public void onResponse(String response) throws Exception  {
                                    url1=response;
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // 处理第二张图片
        if (requestCode == REQUEST_CARPHOTO_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // This branch mirrors the first slot, but for m_img_add2 and url2; url2 is sent as
            // nvcImageCarphote.
            List<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                m_img_add2   .setImageURI(Uri.parse("file://" + pathList.get(0)));
                File  file =new File( pathList.get(0));
                try {
                    OkhttpManager.getInstance().uploadOk(file, BaseApplication.BaseURL + "OrderService/uploadMsgForApp",
                            new OkhttpManager.Func1() {
                                @Override
                                public void onResponse(String response) throws Exception  {
                                    url2=response;
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        //颜色
        if(requestCode == REQUEST_COLOR_CODE  && resultCode == Activity.RESULT_OK && data != null) {
            // Only the chosen colour's name is kept; save sends the text shown in the colour
            // field.
            Condition result = (Condition) data.getSerializableExtra("Condition");
            m_tv_colorname.setText(result.getName());
        }

        //车型
        if(requestCode == REQUEST_CarType_CODE  && resultCode == Activity.RESULT_OK && data != null) {
            // For the vehicle type, the name is shown and the id is kept separately, converted to
            // a string, because save sends the id rather than the label.
            Condition result = (Condition) data.getSerializableExtra("Condition");
            m_tv_chexing_Select.setText(result.getName());
            m_tv_chexingID =result.getId()+"";
        }
    }
}
