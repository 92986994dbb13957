/*
 * Shows sticker packs in a RecyclerView through StickerAdapter and keeps one shared instance in
 * its companion object. setStickers may be called before or after the view exists. The list is
 * always stored, but it reaches the adapter only once one exists. onViewCreated replays the stored
 * list so an early call is not lost. onCreate makes the fragment the system creates the shared
 * instance, and onDestroy clears it only if it is still this one.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerList
import com.zaldezo.textonphoto.phototexteditor.util.ViewUtils

class StickerFragment : Fragment() {
    private lateinit var  recycleSticker: RecyclerView
    private var adapter: StickerAdapter?=null
    private var stickers: StickerList = StickerList()

    private fun initViews(view: View) {
        recycleSticker = view.findViewById(R.id.recycle_store_sticker)
        setupRecycler()
    }

    private fun setupRecycler() {
        // The adapter stays null when the fragment has no context. In that case setStickers only
        // stores the list.
        adapter = context?.let { StickerAdapter(it, ArrayList(), this) }
        recycleSticker.layoutManager = LinearLayoutManager(context)
        recycleSticker.adapter = adapter
    }

    fun setStickers(arrListSticker: StickerList) {
        // The empty-state layout is hidden once a non-empty list arrives. A later empty list does
        // not show it again here.
        if (view?.findViewById<View>(R.id.layout_no_item) != null && arrListSticker.stickers.size > 0) {
            (view?.findViewById<View>(R.id.layout_no_item) as ConstraintLayout).visibility = View.GONE
        }
        stickers = arrListSticker
        // Copies the stickers into a new list of Any?, the element type the adapter takes. For
        // example, three stickers give a three-item list with no ad entries.
        val stickerGroups = ArrayList<Any?>()
        if (arrListSticker.stickers.size > 0) {
            for (i in arrListSticker.stickers.indices) {
                stickerGroups.add(arrListSticker.stickers[i])
            }
        }
        if (adapter != null) {
            // The adapter gets the new list and a full rebind. Before the view exists this branch
            // is skipped, and onViewCreated repeats the call.
            adapter!!.setItems(stickerGroups)
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_store_sticker, container, false)
        initViews(view)
        ViewUtils.applyFont(context, view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this // the one a restored pager shows
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has built the adapter, so the stored list reaches it here.
        setStickers(stickers) // packs handed on before the view existed
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) instance = null
    }

    companion object {
        private var instance: StickerFragment? = null
        /**
         * Created on first call; later calls return the same object until it is destroyed, or the
         * one the fragment manager restored.
         */
        fun getInstance(): StickerFragment {
            if (instance == null) {
                instance = StickerFragment()
            }
            return instance!!
        }
    }
}
