/*
 * Hosts the store's sticker and font pages in a ViewPager with a TabLayout, plus a separate
 * indicator view that follows the swipe. binds builds the pages from the shared StickerFragment
 * and FontFragment instances through the child fragment manager. It then sizes the indicator after
 * layout and moves it on each scroll callback. indicatorWidth is 0 until the posted sizing runs,
 * so until then the indicator stays at the left edge.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.features.custom.CustomViewPager
import com.zaldezo.textonphoto.phototexteditor.util.ViewUtils
import com.google.android.material.tabs.TabLayout

class StoreFragment : Fragment() {
    private lateinit var indicator: View
    private lateinit var tabLayout: TabLayout
    private var viewPager:  CustomViewPager?=null
    private var indicatorWidth = 0

    private fun binds(view: View) {
        indicator = view.findViewById(R.id.indicator)

        val stickers: StickerFragment = StickerFragment.getInstance()
        val adapter: FragmentTabAdapter = FragmentTabAdapter(childFragmentManager, 0)
        adapter.addFragment(stickers, getString(R.string.text_stickers))
        val font: Fragment? = FontFragment.getInstance()
        font?.let { adapter.addFragment(it, getString(R.string.text_fonts)) }
        viewPager = view.findViewById(R.id.viewpager_store)
        tabLayout = view.findViewById(R.id.tab)
        // The TabLayout is attached before the adapter is set. It picks up the adapter when
        // setAdapter changes it and builds its tabs from the page titles.
        tabLayout.setupWithViewPager(viewPager)
        viewPager!!.setAdapter(adapter)
        // Posted so that it runs after layout, when the TabLayout has a real width and all its
        // tabs.
        tabLayout.post(Runnable { adjustIndicatorWidth() })
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Worked example: with indicatorWidth 540, position 0 and positionOffset 0.5 give
                // a left margin of 270, halfway between the first and second tab.
                val indicatorParams = indicator.getLayoutParams() as RelativeLayout.LayoutParams
                // Multiply the scroll position by indicatorWidth to get the translation
                indicatorParams.leftMargin = ((position + positionOffset) * indicatorWidth).toInt()
                // Set the layout params back
                indicator.setLayoutParams(indicatorParams)
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun adjustIndicatorWidth() {
        // Splits the TabLayout width evenly among the tabs, so 1080 px over 2 tabs gives 540 px.
        // This width is also the step onPageScrolled uses to place the indicator.
        indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount()
        val indicatorParams = indicator.getLayoutParams() as RelativeLayout.LayoutParams
        indicatorParams.width = indicatorWidth
        indicator.setLayoutParams(indicatorParams)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_store, container, false)
        binds(view)
        ViewUtils.applyFont(context, view)
        return view
    }

    companion object
}
