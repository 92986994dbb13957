/*
 * Shows the user's saved images in a two-column grid and opens ShareActivity for the image that is
 * tapped. ImageLoader does the loading and reports back through onImagesLoaded, which sorts the
 * list with SavedImageDateComparator and installs a new SavedAdapter. Images are loaded when the
 * view is built and again on every resume.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.features.saved.ImageLoader
import com.zaldezo.textonphoto.phototexteditor.features.saved.SavedAdapter
import com.zaldezo.textonphoto.phototexteditor.features.saved.SavedImage
import com.zaldezo.textonphoto.phototexteditor.features.saved.SavedImageDateComparator
import com.zaldezo.textonphoto.phototexteditor.features.saved.SavedImagesListener
import com.zaldezo.textonphoto.phototexteditor.features.share.ShareActivity
import com.zaldezo.textonphoto.phototexteditor.util.ViewUtils
import java.util.Collections

class MyImagesFragment : Fragment(), SavedImagesListener {
    private lateinit var recyclerViewGallery: RecyclerView
    private lateinit var layoutNoItem: ConstraintLayout
    private lateinit var imageLoader: ImageLoader
    private var adapter: SavedAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_image, container, false)

        initViews(view)
        ViewUtils.setupView(context, view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume picks up images that were saved while this screen was not visible.
        imageLoader.loadImages()
    }

    private fun initViews(view: View) {
        imageLoader = ImageLoader()
        imageLoader.setListener(this)
        imageLoader.loadImages()
        recyclerViewGallery = view.findViewById(R.id.recycle_gallery)
        layoutNoItem = view.findViewById(R.id.layout_no_item)
        recyclerViewGallery.layoutManager = GridLayoutManager(context, 2)
    }

    override fun onImageSelected(path: String?) {
        val intent = Intent(context, ShareActivity::class.java)
        // The chosen path is passed to ShareActivity under the extra key "url".
        intent.putExtra("url", path)
        startActivity(intent)
    }

    override fun onImagesLoaded(listGallery: ArrayList<SavedImage?>?) {
        // A null list throws here. The empty-state layout is hidden once images exist and is not
        // shown again by this method, so its initial visibility comes from the layout.
        if (listGallery!!.size > 0) {
            layoutNoItem.visibility = View.GONE
        }

        Collections.sort(listGallery, SavedImageDateComparator())
        // Each load builds a fresh adapter and replaces the previous one instead of updating it.
        adapter = SavedAdapter(context, listGallery, this)
        recyclerViewGallery.adapter = adapter
    }

    companion object {
        fun newInstance(): MyImagesFragment {
            return MyImagesFragment()
        }
    }
}
