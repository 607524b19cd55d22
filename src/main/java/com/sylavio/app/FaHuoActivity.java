/*
 * Lets a user record a shipment for an order passed in as the serialized "data" extra: they enter
 * a delivered quantity, attach one to five waybill photos, and confirm. Photos live in the images
 * list, whose last entry is always a placeholder that MyAdapter draws as the add button; picked
 * photos are inserted ahead of it. On confirm, each photo is uploaded separately and the returned
 * strings fill url1..url5. Once every upload has answered, confirmdetail posts the order update.
 * After the server reports success, the screen opens MainActivity and reports the shipping note
 * through LocationOpenApi, whose init callback is what triggers start.
 */
package com.sylavio.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FaHuoActivity extends BaseActivity {
    private AnsenButton m_queren;
    private NewsRecommend data;
    private TextView m_huowu;
    private EditText m_dunshu;

    private MyAdapter adapter;
    private MyGridView mMyGridView;
    private List<String> images = new ArrayList<>();
    /**
     * Draws picker thumbnails through Glide; it is handed to ISNav before each picker launch in
     * Single.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };
    private static final int READ_REQUEST_CODE = 42;
    /**
     * Upload slots filled from images in fahuo_confirm; slot N holds the Nth listed photo, or null
     * when fewer photos exist.
     */
    private File image1;
    private File image2;
    private File image3;
    private File image4;
    private File image5;
    /**
     * Server replies for each uploaded photo, sent as image1..image5; a slot without a photo stays
     * "".
     */
    private String url1 = "";
    private String url2 = "";
    private String url3 = "";
    private String url4 = "";
    private String url5 = "";

    /**
     * Validates the form, uploads each photo with its own request, and calls confirmdetail only
     * after every upload has answered.
     */
    private void fahuo_confirm() throws Exception {
        if (m_dunshu.getText().toString().equals("")) {
            BaseApplication.FailToast("请填写发货数量");
            return;
        }
        // A size of 1 means only the placeholder remains, so no photo has been picked.
        if (images.size() == 1) {
            BaseApplication.FailToast("请添加运单照片");
            return;
        }
        // A retry starts from empty slots, so photos deleted since an earlier attempt are not sent.
        image1 = image2 = image3 = image4 = image5 = null;
        url1 = url2 = url3 = url4 = url5 = "";
        for (int i = 0; i < images.size() - 1; i++) {
            switch (i) {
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
        List<File> files = new ArrayList<>();
        files.add(image1);
        files.add(image2);
        files.add(image3);
        files.add(image4);
        files.add(image5);
        // Keeps only filled slots, in order; because slots fill from index 0 upward, index i here
        // is the (i+1)th photo and matches url(i+1) below.
        final List<File> fileResults = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            if (files.get(i) != null) {
                fileResults.add(files.get(i));
            }
        }
        // One-element array so the anonymous callbacks can update a shared count; responses may
        // come back in any order, so completion is decided by the count, not by which file
        // answered last.
        final int[] answered = {0};
        for (int i = 0; i < fileResults.size(); i++) {
            final int finalI = i;
            OkhttpManager.getInstance().uploadOk(fileResults.get(i), BaseApplication.BaseURL + "OrderService/uploadMsgForApp", new OkhttpManager.Func1() {
                @Override
                public void onResponse(String result) throws Exception {
                    // finalI is the position in fileResults, e.g. the third photo (index 2) writes
                    // url3.
                    if (finalI == 0) {
                        url1 = result;
                    }
                    if (finalI == 1) {
                        url2 = result;
                    }
                    if (finalI == 2) {
                        url3 = result;
                    }
                    if (finalI == 3) {
                        url4 = result;
                    }
                    if (finalI == 4) {
                        url5 = result;
                    }
                    // The order is submitted once, after every file's response has come back. Any
                    // urlN with no photo is sent as "".
                    if (++answered[0] == fileResults.size()) {
                        confirmdetail();
                    }
                }
            });
        }
    }

    /**
     * Sends the order update with the quantity as typed, state 1 and the five URL fields. Both
     * callbacks lead to success: onResponse always does, and onFailure does when getIsSuccess() is
     * 1. Success opens MainActivity with position "2" and then starts the shipping-note report;
     * this activity is not finished here.
     */
    private void confirmdetail() throws Exception {
        Map<String, Object> params = new ArrayMap<>();
        params.put("iOIdentifier", data.getiOIdentifier());
        params.put("dBeforeDelivery", m_dunshu.getText().toString());
        params.put("iOrderState", 1);
        params.put("image1", url1);
        params.put("image2", url2);
        params.put("image3", url3);
        params.put("image4", url4);
        params.put("image5", url5);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/updateTOrderDetailsForApp", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData result) throws Exception {
                BaseApplication.SuccessToast("发货成功!");
                startActivity(new Intent(FaHuoActivity.this, MainActivity.class).putExtra("position", "2"));
                sendShengPingTai();
            }

            @Override
            public void onFailure(ResultData result) throws Exception {
                if (result.getIsSuccess() == 1) {
                    BaseApplication.SuccessToast("发货成功!");
                    startActivity(new Intent(FaHuoActivity.this, MainActivity.class).putExtra("position", "2"));
                    sendShengPingTai();
                } else {
                    BaseApplication.FailToast(result.getMessage());
                }
            }
        });
    }
    /**
     * Registers with LocationOpenApi using the package name, two credential strings and the
     * "debug" environment. start() runs only from the init success callback, so reporting never
     * begins before init completes; an init failure leaves the note unreported.
     */
    private void sendShengPingTai() {
        //初始化资质信息
        LocationOpenApi.init(FaHuoActivity.this, "com.sylavio.app", "APP_SECURITY_PLACEHOLDER", "SENDER_CODE_PLACEHOLDER", "debug", new OnResultListener() {
            //初始化回调
            @Override
            public void onSuccess() {
                start();
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }
    /**
     * Reports one shipping note keyed by the order number from data, using a fixed serial number
     * and the same start and end subdivision code.
     */
    public void start() {
        ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(data.getNvcOrderNumber());
        info.setSerialNumber("0000");
        info.setStartCountrySubdivisionCode("0315");
        info.setEndCountrySubdivisionCode("0315");
        LocationOpenApi.start(this, new ShippingNoteInfo[]{info}, new OnResultListener() {
            //上报运单回调
            @Override
            public void onSuccess() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 5000);
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }
    /**
     * Returns the SHA-1 fingerprint of the app's first signing certificate as colon-separated
     * upper-case hex pairs, or null if the package or the algorithm cannot be found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info=context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert=info.signatures[0].toByteArray();
            MessageDigest md=MessageDigest.getInstance("SHA1");
            byte[] publicKey=md.digest(cert);
            StringBuffer hexString=new StringBuffer();
            for(int i=0;i<publicKey.length;i++){
                // Masking with 0xFF turns the signed byte into 0..255; a byte of 0x0A gives "a",
                // which is upper-cased to "A" and then padded to "0A" below.
                String appendString=Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if(appendString.length()==1)hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result=hexString.toString();
            // Each byte adds two digits and a colon, so a 20-byte SHA-1 builds 60 characters;
            // dropping the trailing colon leaves 59, such as "0A:1B:…".
            return result.substring(0,result.length()-1);
        }
        catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_huo);
        initTitleBar(true, "发货");
        // All of the setup below reads from data, so the activity needs the "data" extra to be
        // present.
        data = (NewsRecommend) getIntent().getSerializableExtra("data");
        m_huowu = (TextView) findViewById(R.id.tv_huowu);
        m_dunshu = (EditText) findViewById(R.id.et_dunshu);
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
        String nvcSenderName = data.getNvcSenderName();
        String dNumber = data.getdNumberValue();
        String dVolume = data.getdVolumeValue();
        // When both values are positive, the volume text is set second and replaces the weight
        // text; when neither is, the label keeps the text from the layout.
        if (dNumber != null && Float.parseFloat(dNumber) > 0) {
            m_huowu.setText(nvcSenderName + "  " + dNumber + "吨");
        }
        if (dVolume != null && Float.parseFloat(dVolume) > 0) {
            m_huowu.setText(nvcSenderName + "  " + dVolume + "方");
        }
        mMyGridView = (MyGridView) findViewById(R.id.myGridView);
        // The placeholder becomes the add cell and has to stay last, because the click handler,
        // the adapter and fahuo_confirm all treat the final entry as non-photo.
        images.add("a");
        adapter = new MyAdapter(images);
        mMyGridView.setAdapter(adapter);
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The last cell is the add button. With five photos plus the placeholder, the add
                // cell sits at position 5, so a sixth photo is refused. Any other cell opens a
                // full-screen preview of that URI.
                if (position == images.size() - 1) {
                    if (position == 5) {
                        BaseApplication.FailToast("最多添加五张图片");
                    } else {
                        Single(view);
                    }
                } else {
                    //预览图片
                    startActivity(new Intent(FaHuoActivity.this, NetImageTouchActivity.class).putExtra("urlstr", images.get(position)));
                }
            }
        });
    }
    /**
     * Opens the image picker for a single photo, with a camera option, under request code 1. The
     * loader is set on ISNav just before launch so thumbnails render through Glide.
     */
    public void Single(View view) {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .btnText("Confirm")
                .btnTextColor(Color.WHITE)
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
        ISNav.getInstance().init(loader);
        ISNav.getInstance().toListActivity(this, config, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Request code 1 comes from Single. Each picked path is stored as a file URI at index 0,
        // which keeps the placeholder at the end and puts the newest photo first.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> pathList = resultData.getStringArrayListExtra("result");
            for (String string : pathList) {
                images.add(0, String.valueOf(Uri.parse("file://" + pathList.get(0))));
                adapter.notifyDataSetChanged();
            }
        }
        if (requestCode == READ_REQUEST_CODE && resultCode == RESULT_OK && resultData != null) {
            resultData.getData();
        }
    }


    /**
     * 申请存储和相机权限
     */
    private void checkAppPermission() {
        int PERMISSION_REQUEST_CODE = 3;
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        // requestPermissions returns at once and its result arrives later, so the document browser
        // below opens without waiting for the user's answer.
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        openDocumentTree();
    }

    /**
     * 打开系统文档浏览器
     */
    private void openDocumentTree() {
        //打开文档文件夹
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Asks for read access that can be kept for the chosen folder tree; the result comes back
        // to onActivityResult under READ_REQUEST_CODE.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        startActivityForResult(intent, READ_REQUEST_CODE);
    }

    /**
     * Grid adapter over the activity's images list. It keeps the same list reference rather than a
     * copy, so a removal here changes what fahuo_confirm uploads.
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
                convertView = LayoutInflater.from(FaHuoActivity.this).inflate(R.layout.view_image, null);
            }
            ImageView img_picture = (ImageView) convertView.findViewById(R.id.imgage);
            ImageView img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            // Three cells share the screen width minus 48dp. On a 1080-pixel screen where dp2px
            // gives 144 for 48, each square cell is (1080 - 144) / 3 = 312 pixels.
            int cellSize = (DisplayUtils.getScreenWidthPixels(FaHuoActivity.this) - DisplayUtils.dp2px(FaHuoActivity.this, 48)) / 3;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            params.height = cellSize;
            params.width = cellSize;
            linearLayout.setLayoutParams(params);

            // The placeholder cell shows the add icon and hides the delete button, so it cannot be
            // removed from the grid.
            if (position == images.size() - 1) {
                img_delete.setVisibility(View.GONE);
                img_picture.setImageResource(R.mipmap.iconfont_title_add);
            } else {
                img_delete.setVisibility(View.VISIBLE);
                img_picture.setImageURI(Uri.parse(images.get(position)));
            }

            // The listener captures this call's position: deleting position 1 from [p2, p1, "a"]
            // leaves [p2, "a"], and the grid then redraws.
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
}
