// Stand-in for the com.ansen.shape library (AnsenShape, not served by any registry here): AnsenButton is used in
// layouts and by the app as a plain Button; the library's shape attributes (corners, solid/stroke colours) are not
// supported, so layouts give it an ordinary android:background instead.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class AnsenButton extends AppCompatButton {

    public AnsenButton(Context context) {
        super(context);
    }

    public AnsenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnsenButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
