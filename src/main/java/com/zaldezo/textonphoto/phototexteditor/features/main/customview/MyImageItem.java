/*
 * Image view that is always square: after the normal measurement, its height is set equal to its
 * measured width.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class MyImageItem extends ImageView {

    public MyImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // A view measured 300 px wide ends up 300 by 300, whatever height the parent offered.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
