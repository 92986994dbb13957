/*
 * Binds a list to RecyclerView rows. Each Sticker becomes a card with its name, a Glide thumbnail
 * and an action button, and any other item gets the ad row layout. Whether a sticker is downloaded
 * is read from the file system on every bind and click. That check picks the button label and what
 * a tap does: open TemplateActivity, open DetailItemActivity, show UnlockBottomSheet or start a
 * DownloadTask. The tapped position is kept in a companion field shared by every adapter instance.
 * The context is cast to AppCompatActivity on clicks, so it must be one.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zaldezo.textonphoto.phototexteditor.AppConstants
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.features.main.DownloadTask
import com.zaldezo.textonphoto.phototexteditor.features.main.unlock.UnlockBottomSheet
import com.zaldezo.textonphoto.phototexteditor.features.store.DetailItemActivity
import com.zaldezo.textonphoto.phototexteditor.features.template.TemplateActivity
import com.zaldezo.textonphoto.phototexteditor.stickerview.Sticker
import com.zaldezo.textonphoto.phototexteditor.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.nativead.NativeAd
import timber.log.Timber
import java.io.File
import java.util.Locale

/**
 * fragment may be null only as long as no unlocked, not-downloaded sticker is tapped, because that
 * download path calls fragment!!.
 */
class StickerAdapter(context: Context, items: ArrayList<Any?>?, private val fragment: Fragment?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val typeSticker = 0
    private val typeHeader = 1
    private val typeAd = 2
    private val typeFooter = 4

    /**
     * Rebinds the last tapped row and the one after it. For example, after a tap on position 3 it
     * refreshes rows 3 and 4. The position comes from the shared companion field, so it reflects
     * the last tap in any StickerAdapter.
     */
    fun reloadAdapter() {
        notifyItemChanged(currentPosition)
        notifyItemChanged(currentPosition + 1)
        Timber.d("currentPosition: reloadAdapter $currentPosition")
    }

    private var items: ArrayList<Any?>
    private var nativeAds: ArrayList<NativeAd?>
    private val context: Context
    private val inflater: LayoutInflater
    /**
     * Replaces the list without notifying the RecyclerView, so callers must notify afterwards, as
     * StickerFragment.setStickers does.
     */
    fun setItems(items: ArrayList<Any?>) {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every item that is not a Sticker, null included, is reported as the ad type, so
     * onCreateViewHolder gives it the ad layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Sticker) typeSticker else typeAd
    }

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {
        if (holderItem is StickerViewHolder) {
            val sticker = items[position] as Sticker
            // Upper-cases the first character with the default locale and keeps the rest, so
            // "flowers" becomes "Flowers". The name needs at least one character for substring(0,
            // 1).
            holderItem.nameView.setText(
                sticker.name.substring(0, 1).uppercase(Locale.getDefault()) + sticker.name.substring(
                    1
                )
            )

            // Three button states. Not downloaded and locked shows the unlock label on the
            // purchase background. Not downloaded and unlocked shows the download label.
            // Downloaded hides the unlock image and shows the try label.
            if (!isStickerDownloaded(sticker)) {
                holderItem.unlockImage.visibility = View.VISIBLE
                if (sticker.isLocked) {
                    holderItem.unlockText.setText(R.string.unlock)
                    holderItem.unlockText.setTextColor(Color.WHITE)
                    holderItem.unlockText.background =
                        context.getDrawable(R.drawable.round_purchase)
                } else {
                    holderItem.unlockText.setText(R.string.text_download)
                    holderItem.unlockText.setTextColor(Color.WHITE)
                    holderItem.unlockText.background =
                        context.getDrawable(R.drawable.round_get_sticker)
                }

            } else {
                holderItem.unlockImage.visibility = View.INVISIBLE
                holderItem.unlockText.setText(R.string.text_let_try)
                holderItem.unlockText.setTextColor(Color.WHITE)
                holderItem.unlockText.background = context.getDrawable(R.drawable.round_get_sticker)
            }

            // An empty thumbnail name loads a bundled background image instead of making a server
            // request.
            if (sticker.imageThumb.length != 0) {
                Glide.with(context)
                    .load(AppConstants.serverUrl("https://storage.example") + "/edit_image/" + sticker.imageThumb)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_loading)
                    .into(holderItem.stickerImage)
            } else {
                Glide.with(context)
                    .load(R.drawable.background_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_loading)
                    .into(holderItem.stickerImage)
            }
            // Both listeners capture the position and sticker from this bind, so a tap acts on the
            // values from the holder's latest bind.
            holderItem.unlockImage.setOnClickListener { v: View? ->
                onStickerClick(
                    position,
                    this,
                    sticker,
                    v!!
                )
            }
            holderItem.stickerImage.setOnClickListener(OnClickListener { v: View? ->
                onStickerImageClick(
                    this,
                    position,
                    sticker,
                    v!!
                )
            })
        }
        if (holderItem is NativeAdViewHolder) {
            val nativeAd = items[position] as NativeAd?

        }
    }

    /**
     * Any view type other than typeSticker gets the ad layout, which matches getItemViewType
     * returning only typeSticker or typeAd.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == typeSticker) {
            val view = inflater.inflate(R.layout.item_list_sticker, parent, false)
            return StickerViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.ad_native_space, parent, false)
            return NativeAdViewHolder(view)
        }
    }

    class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val stickerImage: ImageView
        val unlockImage: ImageView
        val unlockText: TextView

        init {
            nameView = itemView.findViewById(R.id.text_name_sticker)
            stickerImage = itemView.findViewById(R.id.image_sticker)
            unlockImage = itemView.findViewById(R.id.image_unlock_sticker)
            unlockText = itemView.findViewById(R.id.text_unlock)
        }
    }

    class NativeAdViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val inflater: LayoutInflater
        private val adView: View

        init {
            inflater = LayoutInflater.from(itemView.context)
            adView = inflater.inflate(R.layout.admob_native_ads, null)
        }
    }

    /**
     * A sticker counts as downloaded only when its folder under STICKER_PATH holds at least
     * one entry. A missing folder (listFiles returns null), an empty folder, a null sticker or any
     * exception all give false.
     */
    private fun isStickerDownloaded(sticker: Sticker?): Boolean {
        try {
            val path =
                AppConstants.STICKER_PATH + "/" + sticker!!.name
            val originalFolder =
                File(path)
            val files = originalFolder.listFiles()
            if (files != null && files.size > 0) return true
        } catch (ignored: Exception) {
        }
        return false
    }

    companion object {
        /**
         * Shared by all StickerAdapter instances. Both click handlers write it, and reloadAdapter
         * reads it.
         */
        private var currentPosition = 0
        /**
         * Handles a tap on the unlock image and does nothing when ActivityUtils reports the
         * activity not valid. A downloaded sticker opens TemplateActivity. A locked one opens
         * UnlockBottomSheet through the activity's supportFragmentManager. An unlocked one is
         * downloaded.
         */
        private fun onStickerClick(
            position: Int,
            adapter: StickerAdapter,
            sticker: Sticker,
            view: View
        ) {
            currentPosition = position
            Log.d("AppDebug", "currentPosition: $position")
            if (!ActivityUtils.isActivityValid(adapter.context as AppCompatActivity)) return
            if (adapter.isStickerDownloaded(sticker)) {
                val intent = Intent(adapter.context, TemplateActivity::class.java)

                adapter.context.startActivity(intent)
            } else {
                if (sticker.isLocked) {
                    val bottomSheet = UnlockBottomSheet.newInstance(
                        adapter.context,
                        adapter.fragment,
                        sticker,
                        sticker.imageName
                    )
                    bottomSheet.show(
                        (adapter.context as AppCompatActivity).supportFragmentManager,
                        ""
                    )
                } else {
                    // This path needs a non-null fragment, and it starts the download on that
                    // fragment's activity UI thread.
                    adapter.fragment!!.requireActivity().runOnUiThread {
                        downloadSticker(
                            adapter,
                            position
                        )
                    }
                }
            }
        }

        /**
         * Downloads the file named by the sticker currently at that position in items. When
         * DownloadTask calls back, the whole list is rebound so every row repeats its downloaded
         * check.
         */
        private fun downloadSticker(adapter: StickerAdapter, position: Int) {
            val downloadTask =
                DownloadTask(adapter.context) { s: String? ->
                    onDownloadComplete(
                        adapter,
                        s
                    )
                }
            downloadTask.execute(
                AppConstants.serverUrl("https://storage.example") + "/edit_image" + (adapter.items[position] as Sticker).fileName
            )
        }

        /**
         * The result string s is not used; the full refresh makes every row read its folder again
         * through isStickerDownloaded.
         */
        private fun onDownloadComplete(adapter: StickerAdapter, s: String?) {
            adapter.notifyDataSetChanged()
        }

        /**
         * Handles a tap on the thumbnail. It returns early unless the activity is both alive and
         * valid. Otherwise it opens TemplateActivity for a downloaded sticker, or
         * DetailItemActivity carrying the sticker under extra_detail_sticker.
         */
        private fun onStickerImageClick(
            adapter: StickerAdapter, position: Int,
            sticker: Sticker, v: View?
        ) {
            if (!ActivityUtils.isActivityAlive(adapter.context as AppCompatActivity)) return
            if (!ActivityUtils.isActivityValid(adapter.context as AppCompatActivity)) return
            currentPosition = position
            Log.d("AppDebug", "currentPosition: $position")
            val intent: Intent
            if (adapter.isStickerDownloaded(sticker)) {
                intent = Intent(adapter.context, TemplateActivity::class.java)
            } else {
                intent = Intent(adapter.context, DetailItemActivity::class.java)
                intent.putExtra("extra_detail_sticker", sticker)
            }
            adapter.context.startActivity(intent)
        }
    }

    /**
     * A null list is replaced with an empty one, so getItemCount starts at 0 instead of failing on
     * null.
     */
    init {
        var items = items
        if (items == null) {
            items = ArrayList()
        }
        this.items = items
        nativeAds = ArrayList()
        this.context = context
        inflater = LayoutInflater.from(context)
    }
}
