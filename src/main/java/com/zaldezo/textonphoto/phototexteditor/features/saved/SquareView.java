/*
 * Relative layout whose height is measured under the same constraint as its width, so an exact
 * width of 200 px also gives a height of 200 px.
 */
package com.zaldezo.textonphoto.phototexteditor.features.saved;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareView extends RelativeLayout {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
