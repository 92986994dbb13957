/*
 * Runs the home screen: a sticker list, buttons for creating from a template, taking a photo,
 * sharing and opening the store, and a native ad slot. The camera path starts at onCameraClick,
 * which launches the intent from CaptureManager with request code 1. onActivityResult then crops
 * the saved photo with UCrop into a timestamped cache file. When the crop returns, openEditor
 * passes the cropped Uri to MainActivity. bindViews must run in onCreateView before onViewCreated
 * loads the ad and sets listeners on the lateinit views. The companion keeps one shared instance:
 * onCreate sets it and onDestroy clears it.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.features.main.MainActivity
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerList
import com.zaldezo.textonphoto.phototexteditor.util.ActivityUtils
import com.zaldezo.textonphoto.phototexteditor.util.CaptureManager
import com.zaldezo.textonphoto.phototexteditor.util.FeedbackHelper
import com.zaldezo.textonphoto.phototexteditor.util.ViewUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Objects

class HomeFragment : Fragment() {
    /**
     * Stays null until setupStickerList runs with a non-null context; refreshStickers and
     * setStickerList skip the adapter while it is null.
     */
    private var adapter: StickerAdapter? = null
    private lateinit var recycleSticker: RecyclerView
    /**
     * setupStickerList copies these items when the view is built, so a list passed to
     * setStickerList before the view exists is still shown then.
     */
    private var stickerList = StickerList()
    private lateinit var relativeCreate: RelativeLayout
    private lateinit var relativeCamera: RelativeLayout
    private lateinit var imageShare: ImageView
    private lateinit var textStore: TextView

    /**
     * Assigned only in the forNativeAd callback; reading it before an ad arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var unifiedNativeAd: NativeAd

    /**
     * Does nothing when the ad is null or the fragment has no view, for example when the ad
     * arrives after the view is destroyed. A missing body, call to action or advertiser is made
     * INVISIBLE so its space is kept. A missing icon is made GONE, and price, store and star
     * rating are hidden whatever the ad holds.
     */
    private fun populateNativeAd(unifiedNativeAd: NativeAd?) {
        if (unifiedNativeAd != null) {
            val nativeAdView = view?.findViewById<NativeAdView>(R.id.native_ad) ?: return
            nativeAdView.mediaView = nativeAdView.findViewById<MediaView>(R.id.ad_media)
            nativeAdView.headlineView = nativeAdView.findViewById(R.id.ad_headline)
            nativeAdView.bodyView = nativeAdView.findViewById(R.id.ad_body)
            nativeAdView.callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action)
            nativeAdView.iconView = nativeAdView.findViewById(R.id.ad_app_icon)
            nativeAdView.priceView = nativeAdView.findViewById(R.id.ad_price)
            nativeAdView.starRatingView = nativeAdView.findViewById(R.id.ad_stars)
            nativeAdView.storeView = nativeAdView.findViewById(R.id.ad_store)
            nativeAdView.advertiserView = nativeAdView.findViewById(R.id.ad_advertiser)
            Objects.requireNonNull(nativeAdView.headlineView as TextView).text = unifiedNativeAd.headline
            nativeAdView.mediaView!!.setMediaContent(unifiedNativeAd.mediaContent)
            if (unifiedNativeAd.body == null) {
                nativeAdView.bodyView!!.visibility = View.INVISIBLE
            } else {
                nativeAdView.bodyView!!.visibility = View.VISIBLE
                Objects.requireNonNull(nativeAdView.bodyView as TextView)
                (nativeAdView.bodyView as TextView).text = unifiedNativeAd.body
            }
            if (unifiedNativeAd.callToAction == null) {
                nativeAdView.callToActionView!!.visibility = View.INVISIBLE
            } else {
                nativeAdView.callToActionView!!.visibility = View.VISIBLE
                Objects.requireNonNull(nativeAdView.callToActionView as Button).text =
                    unifiedNativeAd.callToAction
            }
            if (unifiedNativeAd.icon == null) {
                nativeAdView.iconView!!.visibility = View.GONE
            } else {
                Objects.requireNonNull(nativeAdView.iconView as ImageView?)!!
                    .setImageDrawable(unifiedNativeAd.icon!!.drawable)
                nativeAdView.iconView!!.visibility = View.VISIBLE
            }
            nativeAdView.priceView!!.visibility = View.GONE
            nativeAdView.storeView!!.visibility = View.GONE
            nativeAdView.starRatingView!!.visibility = View.GONE
            if (unifiedNativeAd.advertiser == null) {
                nativeAdView.advertiserView!!.visibility = View.INVISIBLE
            } else {
                Objects.requireNonNull(nativeAdView.advertiserView as TextView)
                (nativeAdView.advertiserView as TextView).text = unifiedNativeAd.advertiser
                nativeAdView.advertiserView!!.visibility = View.VISIBLE
            }
            // Runs after every asset view is assigned, so the SDK can match clicks and impressions
            // to those views.
            nativeAdView.setNativeAd(unifiedNativeAd)
            // Video callbacks are attached only when the media content has video.
            val vc: VideoController = unifiedNativeAd.mediaContent!!.videoController
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(VideoCallback())
            }
        }
    }

    class VideoCallback : VideoController.VideoLifecycleCallbacks() {
        override fun onVideoEnd() {
            super.onVideoEnd()
        }
    }

    /**
     * Crop output is JPEG at quality 100, with the bottom controls shown and free-style resizing
     * of the crop frame turned off.
     */
    private fun applyCropOptions(uCrop: UCrop): UCrop {
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(100)

        options.setHideBottomControls(false)
        options.setFreeStyleCropEnabled(false)

        return uCrop.withOptions(options)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setInstance(this) // the one a restored pager shows
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check stops an older fragment from clearing a newer instance that was
        // registered after it.
        if (INSTANCE === this) INSTANCE = null
    }

    /**
     * Needs the view and the fields set by bindViews, so it is called from onViewCreated.
     */
    private fun setClickListeners() {
        (view?.findViewById<View>(R.id.actionGift) as ImageView).setOnClickListener { onGiftClick(it) }
        relativeCreate.setOnClickListener { onCreateClick(it) }
        relativeCamera.setOnClickListener { onCameraClick(it) }
        imageShare.setOnClickListener { onShareClick(it) }
        textStore.setOnClickListener { onStoreClick(it) }
    }

    private fun onGiftClick(v: View) {
    }

    /**
     * Goes on only when both ActivityUtils checks return true. It opens TemplateActivity with the
     * template flag under NEW_TEMPLATE_PAGE, a code that onActivityResult has no branch for.
     */
    private fun onCreateClick(v: View) {
        if (ActivityUtils.checkPermission(this@HomeFragment)) {
            if (ActivityUtils.checkStorage(this@HomeFragment)) {
                val intent = Intent(context, TemplateActivity::class.java)
                intent.putExtra(NAME_EXTRA_IS_TEMPLATE, true)
                startActivityForResult(intent, NEW_TEMPLATE_PAGE)
            }
        }
    }

    /**
     * Request code 1 matches the branch in onActivityResult that reads
     * captureManager.currentPhotoPath. An IOException from building the intent, or a device with
     * no camera app, is only logged.
     */
    private fun onCameraClick(v: View) {
        if (ActivityUtils.checkPermission(this@HomeFragment)) {
            if (ActivityUtils.checkStorage(this@HomeFragment)) {
                try {
                    val intent = captureManager.dispatchTakePictureIntent()
                    startActivityForResult(intent, 1)
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: ActivityNotFoundException) {
                    Log.e("HomeFragment", "No Activity Found to handle Intent", e)
                }
            }
        }
    }

    private fun onShareClick(v: View) {
        val context = context
        if (context != null) {
            FeedbackHelper.shareApp(context)
        }
    }

    /**
     * Acts only when the hosting context is a HomeActivity; other hosts ignore the click.
     */
    private fun onStoreClick(v: View) {
        val context = context
        if (context != null) {
            if(context is HomeActivity) {
                context.selectStoreTab()
            }
        }
    }

    /**
     * A null Uri shows a toast instead of starting the editor.
     */
    private fun openEditor(inputUri: Uri?) {
        inputUri?.let {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("uri", it.toString())
            startActivity(intent)
        } ?: Toast.makeText(context, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT)
            .show()
    }

    private fun bindViews(view: View) {
        recycleSticker = view.findViewById(R.id.recycle_store_sticker)
        relativeCreate = view.findViewById(R.id.relative_create)
        relativeCamera = view.findViewById(R.id.relative_camera)
        imageShare = view.findViewById(R.id.image_share)
        textStore = view.findViewById(R.id.text_store)
        // Created here, so it exists before any camera click can reach it.
        captureManager = CaptureManager(activity)
        setupStickerList()
        ViewUtils.setupViews(context, view)
    }

    private lateinit var captureManager: CaptureManager

    /**
     * Example: the camera returns RESULT_OK with code 1, so the photo is cropped into
     * cacheDir/CropImageName_<millis>.png. When UCrop then returns RESULT_OK with
     * UCrop.REQUEST_CROP, its output Uri goes to openEditor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                val uri: Uri = Uri.fromFile(File(captureManager.currentPhotoPath))
                // The millisecond timestamp gives each crop its own file, so repeated crops do not
                // overwrite each other.
                val destinationUri = Uri.fromFile(File(context?.cacheDir, "CropImageName_" + System.currentTimeMillis() + ".png"))

                val uCrop = applyCropOptions(
                    UCrop.of(
                        uri, destinationUri
                    )
                )
                // Passing the fragment routes the crop result back to this onActivityResult rather
                // than to the activity.
                context?.let { uCrop.start(it, this) }
            }

            if (requestCode == UCrop.REQUEST_CROP) {
                val resultUri = UCrop.getOutput(data!!)!!
                openEditor(resultUri)
            }
        }
        // Checked outside the RESULT_OK block and whatever the request code is. A toast appears
        // only when UCrop supplies an error.
        if (resultCode == UCrop.RESULT_ERROR) {
            val err = data?.let { UCrop.getError(it) }
            if (err != null) Toast.makeText(activity, err.message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view.
        val view: View = inflater.inflate(R.layout.fragment_home, container, false)
        bindViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadAds()
        setClickListeners()
    }

    fun refreshStickers() {
        if (adapter != null) adapter!!.reloadAdapter()
    }

    /**
     * Items are copied into an ArrayList<Any?>, the list type StickerAdapter is given here. The
     * whole list is then redrawn with notifyDataSetChanged.
     */
    fun setStickerList(arrListSticker: StickerList) {
        stickerList = arrListSticker
        if (adapter != null) {
            val temp: ArrayList<Any?> =
                ArrayList<Any?>()
            for (j in arrListSticker.items.indices) {
                temp.add(arrListSticker.items[j])
            }
            adapter!!.setItems(temp)
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun setupStickerList() {
        val temp: ArrayList<Any?> =
            ArrayList<Any?>()
        if (stickerList.items.size > 0) {
            for (j in stickerList.items.indices) {
                temp.add(stickerList.items[j])
            }
        }
        // With no context the adapter stays null and the RecyclerView is given no adapter.
        adapter = context?.let { StickerAdapter(it, temp, this) }
        recycleSticker.setLayoutManager(LinearLayoutManager(context))
        recycleSticker.setAdapter(adapter)
    }

    /**
     * Public entry point; at present it loads only the native ad.
     */
    fun loadAds() {
        loadNativeAd()
    }

    private fun loadNativeAd() {
        // Video ads start with sound on.
        val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        val adRequest = AdRequest.Builder().build()

        // Called from onViewCreated, while the fragment is attached, so context is present here.
        // The callbacks below may run later and look the view up again.
        AdLoader.Builder(context!!, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd {
                    timber.log.Timber.d("loadNativeAdGoogle Success")
                    unifiedNativeAd = it
                    populateNativeAd(unifiedNativeAd)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        timber.log.Timber.d("onAdFailedToLoad $error")
                        // A failed load hides the whole ad container; if the view is already gone,
                        // nothing happens.
                        val myAdView = view?.findViewById<View>(R.id.native_ad)
                        myAdView?.visibility = View.GONE
                    }
                    override fun onAdImpression() {
                        super.onAdImpression()
                        timber.log.Timber.d("onAdImpression")
                    }
                })
                .withNativeAdOptions(adOptions)
                .build().loadAd(adRequest)
    }

    companion object {
        /**
         * Request code for the template screen, kept apart from the camera code 1.
         */
        private const val NEW_TEMPLATE_PAGE = 1000
        private const val NAME_EXTRA_IS_TEMPLATE = "NAME_EXTRA_IS_TEMPLATE"

        /**
         * The suppression silences lint's warning about a static field holding a Fragment, which
         * keeps its views and context reachable. onDestroy drops the reference.
         */
        @SuppressLint("StaticFieldLeak")
        private var INSTANCE: HomeFragment? = null


        /**
         * Created on first call and kept in the companion, so every call returns the same
         * fragment until it is destroyed, or the one the fragment manager restored.
         */
        fun getInstance(): HomeFragment {
            // Creates a new fragment only when none is registered or the last one was destroyed.
            if (INSTANCE == null) setInstance(HomeFragment())
            return INSTANCE!!
        }

        /**
         * Also called from onCreate, so a fragment the system recreates replaces the cached one.
         */
        private fun setInstance(frag: HomeFragment) {
            INSTANCE = frag
        }
    }

}
