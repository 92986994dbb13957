/*
 * Hosts the main tabbed screen, where a bottom navigation bar drives a view pager of pages from
 * MainPagerAdapter and the centre button opens TemplateActivity in template mode. At creation it
 * requests the sticker catalogue from the network and keeps only stickers that have no local files
 * in stickerCollection. When the request completes, that list is handed to the HomeFragment and
 * StickerFragment singletons. Each resume asks the HomeFragment singleton to refresh its stickers.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zaldezo.textonphoto.phototexteditor.AppConstants
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.ads.InterstitialAdManager
import com.zaldezo.textonphoto.phototexteditor.network.ApiClient
import com.zaldezo.textonphoto.phototexteditor.features.main.MainPagerAdapter
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity
import com.zaldezo.textonphoto.phototexteditor.stickerview.Sticker
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerList
import com.zaldezo.textonphoto.phototexteditor.ui.base.BaseActivity
import com.zaldezo.textonphoto.phototexteditor.util.ActivityUtils
import com.zaldezo.textonphoto.phototexteditor.util.ViewUtils
import com.luseen.spacenavigation.SpaceNavigationView
import com.luseen.spacenavigation.SpaceItem
import com.luseen.spacenavigation.SpaceOnClickListener
import java.io.File

class HomeActivity : BaseActivity() {
    private var spaceNavigationView: SpaceNavigationView? = null
    private val adManager = InterstitialAdManager()
    private lateinit var pagerAdapter: MainPagerAdapter
    private var stickerCollection: StickerList = StickerList()

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews(savedInstanceState)
        ViewUtils.setupView(this, window.decorView.rootView)
    }

    override fun onResume() {
        super.onResume()
        HomeFragment.getInstance().refreshStickers()
    }

    override fun onBackPressed() {
        moveTaskToBack(true);
        finish();
    }

    private fun initViews(savedInstanceState: Bundle?) {
        setupNavigation(savedInstanceState)
        setupViewPager()
        loadStickers()
    }

    private fun setupViewPager() {
        val fragmentManager = supportFragmentManager
        pagerAdapter = MainPagerAdapter(fragmentManager, 0)
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        // Pages within four positions of the current one stay alive, so switching between nearby
        // tabs does not recreate their fragments.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 4
    }

    private fun loadStickers() {
        val activity = this
        // The request runs on the io scheduler and results are delivered on the main thread. Each
        // emitted list is filtered into stickerCollection, and only a normal completion pushes the
        // collection to the fragments, so after an error they receive nothing from this load. An
        // error is logged by doOnError and again by the error consumer.
        ApiClient.getPrimaryService().getStickers()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .doOnError { throwable: Throwable -> onStickerLoadError(throwable) }
            .doOnComplete { onStickersLoaded(activity) }
            .subscribe({ stickerList: StickerList -> addStickers(activity, stickerList) }, { throwable: Throwable -> logError(throwable) })
    }

    private fun onStickerLoadError(throwable: Throwable) {
        timber.log.Timber.d("Jdoe error:%s", throwable.localizedMessage)
    }

    private fun onStickersLoaded(activity: HomeActivity) {
        HomeFragment.getInstance().setStickerList(activity.stickerCollection)
        StickerFragment.getInstance().setStickers(activity.stickerCollection)
    }

    private fun addStickers(activity: HomeActivity, stickerList: StickerList) {
        // A sticker is appended only when its local folder is missing or empty, so the collection
        // ends up holding the stickers that are not yet on the device.
        for (sticker in stickerList.arraySticker) {
            if (!activity.hasStickerFiles(sticker)) {
                activity.stickerCollection.arraySticker.add(sticker)
            }
        }
    }

    private fun logError(throwable: Throwable) {
        timber.log.Timber.d("Jdoe error:%s", throwable.localizedMessage)
    }

    private fun hasStickerFiles(sticker: Sticker?): Boolean {
        var files = ArrayList<Any>()
        try {
            // Lists the folder STICKER_PATH/name. A missing folder makes listFiles return null,
            // and the method returns false. A null sticker throws inside the try, which leaves the
            // list empty, so the result is also false. For example, a folder with 3 files gives
            // size 3, so the result is true.
            files = (File(AppConstants.STICKER_PATH + "/" + sticker!!.name).listFiles() ?: return false).toCollection(ArrayList())
        } catch (ignored: Exception) {
        }
        return files.size != 0
    }

    private fun setupNavigation(savedInstanceState: Bundle?) {
        spaceNavigationView = findViewById<View>(R.id.space_navigation) as SpaceNavigationView
        spaceNavigationView?.initWithSaveInstanceState(savedInstanceState)
        spaceNavigationView?.addSpaceItem(SpaceItem(getString(R.string.string_home), R.drawable.ic_home))
        spaceNavigationView?.addSpaceItem(SpaceItem(getString(R.string.text_my_images), R.drawable.ic_image))
        spaceNavigationView?.addSpaceItem(SpaceItem(getString(R.string.text_store), R.drawable.ic_store))
        spaceNavigationView?.addSpaceItem(SpaceItem(getString(R.string.text_setting), R.drawable.ic_settings))
        spaceNavigationView?.setSpaceOnClickListener(object : SpaceOnClickListener {
            override fun onItemReselected(itemIndex: Int, itemName: String) {
                // no-op
            }

            override fun onItemClick(itemIndex: Int, itemName: String) {
                if (findViewById<View?>(R.id.viewPager) != null) {
                    // The item index is used directly as the page index, so the navigation items
                    // must be added in the same order as the adapter's pages.
                    findViewById<ViewPager?>(R.id.viewPager)?.currentItem = itemIndex
                }
            }

            override fun onCentreButtonClick() {
                // ActivityUtils.canOpen gates the launch, and the result comes back under request
                // code 1000.
                if (ActivityUtils.canOpen(this@HomeActivity)) {
                    val intent = Intent(this@HomeActivity, TemplateActivity::class.java)
                    intent.putExtra(TemplateActivity.NAME_EXTRA_IS_TEMPLATE, true)
                    startActivityForResult(intent, 1000)
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the navigation bar's state so that initWithSaveInstanceState can restore it when
        // the activity is recreated.
        spaceNavigationView?.onSaveInstanceState(outState)
    }

    fun selectStoreTab() {
        // Index 2 is the third navigation item, the store entry. Both the pager and the bar are
        // moved so that they stay in sync.
        findViewById<ViewPager?>(R.id.viewPager)?.currentItem = 2
        spaceNavigationView?.changeCurrentItem(2)
    }

    fun openStickerDialog() {
        val fragment = HomeFragment()
        fragment.setStickerList(stickerCollection)
    }
}
