/*
 * Shows a full-screen, swipeable pager of network images, loaded with Glide into PhotoView pages.
 * The list is the shared BaseApplication.pics, opened at the "index" extra, or a single "urlstr"
 * extra when one is given. A "n/total" label follows the current page, and tapping an image closes
 * the screen.
 */
package com.sylavio.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.MyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class NetImageTouchActivity extends Activity {
    private PhotoView photo;
    private MyViewPager viewPager;
    private int m_index;
    private ArrayList<String> paths;
    private TextView Text_position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_touch);
        Text_position= (TextView) findViewById(R.id.position);
        paths = new ArrayList<>();
        // The new list from the line above is replaced here. paths is the same list object as
        // BaseApplication.pics, so the clear and add below change that shared list too. The cast
        // throws ClassCastException if pics is not an ArrayList.
        paths=(ArrayList<String>) BaseApplication.pics;
        // Page to open first, defaulting to 0 when no "index" extra is given.
        m_index= getIntent().getIntExtra("index",0);
        viewPager = (MyViewPager) findViewById(R.id.photo);
        String url= getIntent().getStringExtra("urlstr");
        if (url!=null){
            paths.clear();
            paths.add(url);
        }
        Photo adapter = new Photo(this, paths);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(m_index);
    }

    class Photo extends PagerAdapter {
        Toast toast;
        private ArrayList<String> paths;
        private Context mContext;

        public Photo(Context context, ArrayList<String> paths) {
            this.mContext = context;
            this.paths = paths;
            for (String url : this.paths) {
                Log.d("图片地址",url);
            }

        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return paths == null ? 0 : paths.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (paths != null) {
                // Shows a 1-based counter: page position 0 of 3 images reads "1/3". The pager
                // calls setPrimaryItem as pages settle, so the label follows swipes.
                Text_position.setText((position + 1) + "/" + paths.size());
            }
        }

        @Override
        public PhotoView instantiateItem(ViewGroup container, int position) {
            PhotoView p = new PhotoView(NetImageTouchActivity.this);
            container.addView(p, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            // Loads from BaseApplication.pics rather than this adapter's paths. As set up in
            // onCreate, both name the same list object, so the index matches.
            Glide.with(mContext).load(BaseApplication.pics.get(position)).into(p);
            return p;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough, and destroyItem can cast the key back to a View.
            return view == object;
        }
    }

}
