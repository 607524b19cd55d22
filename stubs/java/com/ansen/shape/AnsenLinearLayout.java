// Stand-in for the com.ansen.shape library (AnsenShape, not served by any registry here): AnsenLinearLayout is used in
// layouts and by the app as a plain LinearLayout; the library's shape attributes (corners, solid/stroke colours) are not
// supported, so layouts give it an ordinary android:background instead.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AnsenLinearLayout extends LinearLayout {

    public AnsenLinearLayout(Context context) {
        super(context);
    }

    public AnsenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnsenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
