// Stand-in for the ShadowLayout view library, which is not served: a plain FrameLayout that draws
// no shadow of its own.
package com.dd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context, AttributeSet attrs) {
        // The shadow attributes in attrs go unread here.
        super(context, attrs);
    }
}
