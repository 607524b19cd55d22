// Stand-in for the ImageSelector library (com.yuyh.library.imgsel, not served by any registry here): the app's
// way of drawing an image file into an ImageView, which the picker uses for its thumbnails.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
