/*
 * Lets a driver record an unloading. It shows the consignment from the NewsRecommend passed in the
 * intent, collects an unloaded quantity and up to five receipt photos, uploads each photo, then
 * posts the order update with the returned photo URLs. The images list is shared by the activity
 * and its grid adapter, and always ends with a placeholder entry that opens the image picker.
 * fahuo_confirm starts the uploads together, and confirmdetail runs only after the last upload
 * answers. Its success path returns to MainActivity and calls LocationOpenApi.stop for the order's
 * shipping note.
 */
package com.sylavio.app;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ansen.shape.AnsenButton;
import com.bumptech.glide.Glide;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.DisplayUtils;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.Base.selecepic.uis.MyGridView;
import com.sylavio.app.util.OkhttpManager;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XieHuoActivity extends BaseActivity {
    private TextView m_huowu;
    private EditText m_dunshu;
    private AnsenButton m_queren;
    private MyGridView mMyGridView;
    /**
     * Photo URI strings in display order, plus the trailing placeholder. MyAdapter holds this same
     * list, so inserts and removals made on either side are seen by both.
     */
    private List<String> images = new ArrayList<>();
    private NewsRecommend data ;
    private MyAdapter adapter ;
    /**
     * Upload slots filled from images by position; slots left null are dropped before uploading.
     */
    private File image1,image2,image3,image4,image5 ;
    /**
     * Server answers to the uploads, one per slot, read later by confirmdetail; an empty string
     * means that slot had no photo.
     */
    private String url1 = "" ;
    private String url2 = "" ;
    private String url3 = "" ;
    private String url4 = "" ;
    private String url5 = "" ;
    /**
     * Request code that keeps the folder picker's result apart from the image picker's code 1 in
     * onActivityResult.
     */
    private static final int READ_REQUEST_CODE = 42;
    /**
     * Glide-backed loader handed to ISNav in Single so the picker can draw thumbnails from paths.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };
    /**
     * Validates the input, turns the listed photos into files and uploads each one. The order
     * update is left to the last upload callback, so nothing is posted if any upload never reaches
     * onResponse.
     */
    private void fahuo_confirm() throws Exception {
        if (m_dunshu.getText().toString().equals("")){
            BaseApplication.FailToast("请填写卸货数量");
            return;
        }
        // A size of one means only the placeholder is present, so no photo was picked.
        if (images.size() == 1){
            BaseApplication.FailToast("请添加回单照片");
            return;
        }
        // A retry starts from empty slots, so photos deleted since an earlier attempt are not sent.
        image1 = image2 = image3 = image4 = image5 = null ;
        url1 = url2 = url3 = url4 = url5 = "" ;
        // The loop stops at size-1 to skip the placeholder. With three photos, i runs 0 to 2 and
        // fills image1 to image3, leaving image4 and image5 null. Each entry has the "file:"
        // scheme that onActivityResult prefixed stripped off.
        for(int i = 0 ; i<images.size()-1 ; i++){
            switch (i){
                case 0:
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
        List<File> files = new ArrayList<>() ;
        files.add(image1) ;
        files.add(image2) ;
        files.add(image3) ;
        files.add(image4) ;
        files.add(image5) ;
        // Slots are filled contiguously from 0, so an index into files1 matches the slot number
        // the callback writes to.
        List<File> files1 = new ArrayList<>() ;
        for (int i=0 ; i<5 ; i++){
            if (files.get(i) != null){
                files1.add(files.get(i)) ;
            }
        }
        // A one-element array lets the anonymous callbacks increment a shared counter, which a
        // local int could not allow.
        final int[] answered = {0};
        for (int i=0 ; i<files1.size() ; i++){
            // Copy of the loop index captured by the callback to choose which urlN receives its
            // result.
            int finalI = i;
            OkhttpManager.getInstance().uploadOk(files1.get(i), BaseApplication.BaseURL+"OrderService/uploadMsgForApp", new OkhttpManager.Func1() {
                @Override
                public void onResponse(String result) throws Exception {
                    if (finalI == 0){
                        url1 = result ;
                    }
                    if (finalI == 1){
                        url2 = result ;
                    }
                    if (finalI == 2){
                        url3 = result ;
                    }
                    if (finalI == 3){
                        url4 = result ;
                    }
                    if (finalI == 4){
                        url5 = result ;
                    }
                    // The order update is sent once every file in files1 has answered.
                    if (++answered[0] == files1.size()){
                        confirmdetail();
                    }
                }
            });
        }

    }
    /**
     * Photo slots with no upload are sent as the empty string fahuo_confirm set them to.
     */
    private void confirmdetail() throws Exception {
        // Request body of the update: iOrderState is the fixed value 4, and dPriorToReceipt
        // carries the quantity exactly as typed.
        Map map = new ArrayMap<>() ;
        map.put("iOIdentifier",data.getiOIdentifier()) ;
        map.put("dPriorToReceipt",m_dunshu.getText().toString()) ;
        map.put("iOrderState",4) ;
        map.put("image1",url1) ;
        map.put("image2",url2) ;
        map.put("image3",url3) ;
        map.put("image4",url4) ;
        map.put("image5",url5) ;
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/updateTOrderDetailsForApp", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData data) throws Exception {
                BaseApplication.SuccessToast("卸货成功!") ;
                startActivity(new Intent(XieHuoActivity.this,MainActivity.class).putExtra("position","2"));
                stop();
            }

            @Override
            public void onFailure(ResultData data) throws Exception {
                // A failure callback still counts as success when the result reports isSuccess
                // equal to 1, and then takes the same path as onResponse.
                if (data.getIsSuccess() == 1){
                    BaseApplication.SuccessToast("卸货成功!") ;
                    startActivity(new Intent(XieHuoActivity.this,MainActivity.class).putExtra("position","2"));
                    stop();
                }
            }
        });
    }

    /**
     * Reports this order's number to LocationOpenApi.stop. The serial and region codes are fixed
     * strings, and both result callbacks ignore the outcome.
     */
    public void stop(){
        ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(data.getNvcOrderNumber());
        info.setSerialNumber("0000");
        info.setStartCountrySubdivisionCode("0315");
        info.setEndCountrySubdivisionCode("0315");

        LocationOpenApi.stop(this,
                new ShippingNoteInfo[]{info},
                new OnResultListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }
    /**
     * Opens the system folder picker asking for read and persistable grants; its result comes back
     * under READ_REQUEST_CODE.
     */
    private void openDocumentTree() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        startActivityForResult(intent, READ_REQUEST_CODE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_huo);
        initTitleBar(true, "卸货");
        // The order passed by the caller. Later code reads it without a null check, so the intent
        // must carry it.
        data = (NewsRecommend) getIntent().getSerializableExtra("data");
        m_huowu = (TextView) findViewById(R.id.tv_huowu) ;
        m_dunshu = (EditText) findViewById(R.id.et_dunshu) ;
        m_queren = (AnsenButton) findViewById(R.id.tv_qianzhang) ;
        m_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    fahuo_confirm();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        String nvcSenderName = data.getNvcSenderName();
        String weight = data.getdNumberValue();
        String volume = data.getdVolumeValue();
        // Float.parseFloat throws on text that is not a number. When both values are positive, the
        // volume line replaces the weight line; for example, weight 20 and volume 30 shows the
        // volume.
        if (weight != null && Float.parseFloat(weight) > 0){
            m_huowu.setText(nvcSenderName+"  "+weight+"吨");
        }
        if (volume != null && Float.parseFloat(volume) > 0){
            m_huowu.setText(nvcSenderName+"  "+volume+"方");
        }
        mMyGridView = (MyGridView) findViewById(R.id.myGridView);
        // the last item is the "add image" placeholder
        images.add("a");
        adapter = new MyAdapter(images);
        mMyGridView.setAdapter(adapter);
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell is the placeholder. Position 5 on it means five photos are
                // already listed, which matches the five upload slots.
                if (position == images.size()-1) {
                    if (position == 5) {
                        BaseApplication.FailToast("最多添加五张图片");
                    } else {
                        Single(view);
                    }
                } else {
                    // Any other cell opens a viewer with that photo's URI string.
                    startActivity(new Intent(XieHuoActivity.this, NetImageTouchActivity.class).putExtra("urlstr", images.get(position)));
                }
            }
        });
    }

    /**
     * Grid adapter over the shared images list that draws the last entry as an add button and the
     * others as removable photos.
     */
    class MyAdapter extends BaseAdapter {

        List<String> images;

        public MyAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(XieHuoActivity.this).inflate(R.layout.view_image, null);
            }
            ImageView img_icon = (ImageView) convertView.findViewById(R.id.imgage);
            ImageView img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            // Each cell is a square a third of the screen width minus the padding; for example, a
            // 1080 px screen with 144 px of padding gives (1080-144)/3 = 312 px.
            int width = DisplayUtils.getScreenWidthPixels(XieHuoActivity.this);
            int padding = DisplayUtils.dp2px(XieHuoActivity.this,48);
            int imgWidh = (width-padding)/3;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.width = imgWidh;
            layoutParams.height = imgWidh;
            linearLayout.setLayoutParams(layoutParams);
            // The placeholder gets no delete button, so it can never be removed and stays the
            // trailing entry.
            if (position == images.size() - 1) {
                img_delete.setVisibility(View.GONE);
                img_icon.setImageResource(R.mipmap.iconfont_title_add);
            } else {
                img_delete.setVisibility(View.VISIBLE);
                img_icon.setImageURI(Uri.parse(images.get(position)));
            }
            // The listener is rebound on every call because recycled views keep their old
            // listeners; it captures this call's position.
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    images.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

    }
    /**
     * Opens the image picker in single-select mode with the camera offered; its results return
     * under request code 1.
     */
    public void Single(View v){
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 确定按钮文字
                .btnText("Confirm")
                .btnTextColor(Color.WHITE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#3F51B5"))
                .title("Images")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .allImagesText("All Images")
                // 是否裁剪
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(true)
                .cropSize(1,1,200,200)
                // 最大选择图片数量
                .maxNum(9)
                .build();
        // The loader is set on ISNav before the picker screen opens so the picker can draw
        // thumbnails.
        ISNav.getInstance().init(loader);
        ISNav.getInstance().toListActivity(this,config,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned path is inserted at index 0 as a file URI string, which keeps the placeholder
        // at the end and shows the newest pick first.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                images.add(0,Uri.parse("file://"+pathList.get(0)).toString());
                adapter.notifyDataSetChanged();
            }
        }
        if (requestCode == READ_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                data.getData();
            }
        }
    }

    /**
     * Requests storage and camera permissions under request code 3, then opens the folder picker
     * right away without waiting for the permission answer.
     */
    private void checkAppPermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(this, permissions, 3);
        openDocumentTree();
    }
}
