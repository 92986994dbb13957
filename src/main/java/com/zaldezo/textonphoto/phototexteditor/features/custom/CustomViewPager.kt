/*
 * A ViewPager whose swipe paging stays off until pageScrollEnabled is true. While it is off, both
 * touch handlers return false, so the pager never intercepts or consumes touches and pages change
 * only through code.
 */
package com.zaldezo.textonphoto.phototexteditor.features.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var pageScrollEnabled = false
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (!pageScrollEnabled) false else super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (!pageScrollEnabled) false else super.onTouchEvent(event)
    }
}
