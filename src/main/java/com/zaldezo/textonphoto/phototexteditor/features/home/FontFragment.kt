/*
 * Shows a list of fonts fetched from the primary API service in a RecyclerView. When the view is
 * created, initViews starts loadFonts and then builds a FontAdapter over the fragment's own
 * FontCollection. The network result comes back through the main-thread scheduler and is handed to
 * the adapter by onFontsLoaded. A single shared instance lives in the companion object. Whichever
 * fragment the system creates in onCreate replaces it, and only that same fragment clears it in
 * onDestroy.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.features.main.FontAdapter
import com.zaldezo.textonphoto.phototexteditor.network.ApiClient
import com.zaldezo.textonphoto.phototexteditor.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class FontFragment : Fragment() {
    private lateinit var recycleFont: RecyclerView
    private var adapter: FontAdapter?=null
    private var fonts: FontCollection? = null


    /**
     * Creates the collection on first use and empties its list on later calls, then requests fonts
     * only while that list is empty. The request runs on the IO scheduler and is observed on the
     * main thread. A failure is only logged.
     */
    private fun loadFonts() {
        if (fonts == null) {
            fonts = FontCollection()
        } else if (fonts!!.fonts != null) {
            fonts!!.fonts.clear()
        }
        if (fonts!!.fonts != null) {
            if (fonts!!.fonts.size <= 0) {
                ApiClient.getPrimaryService().getFonts()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate {
                    }
                    .subscribe(
                        { fonts: FontCollection ->
                            onFontsLoaded(
                                this@FontFragment,
                                fonts
                            )
                        },
                        { throwable: Throwable? -> logError(throwable) })
            }
        }
    }

    companion object {
        /**
         * Passes the fetched collection to the adapter, so it relies on initViews having assigned
         * adapter before the response is delivered on the main thread.
         */
        private fun onFontsLoaded(
            fontFragment: FontFragment,
            fonts: FontCollection
        ) {
            fontFragment.adapter!!.setFonts(fonts)
        }

        /**
         * Writes the error message under the AppDebug tag. A null throwable logs "null" after the
         * prefix.
         */
        private fun logError(throwable: Throwable?) {
            Log.d("AppDebug", "AppDebug error:" + throwable?.localizedMessage)
        }

        private var instance: FontFragment? = null
        /**
         * Created on first call; later calls return the same object until it is destroyed, or the
         * one the fragment manager restored.
         */
        fun getInstance(): FontFragment? {
            if (instance == null) {
                instance = FontFragment()
            }
            return instance
        }
    }

    private fun initViews(view: View) {
        // The request starts here, before the adapter exists. Its result is applied only when it
        // arrives back on the main thread, after initViews has finished.
        loadFonts()
        recycleFont = view.findViewById(R.id.recycle_store_font)
        recycleFont.setLayoutManager(LinearLayoutManager(getContext()))
        // The adapter is built over the same FontCollection object that loadFonts created or
        // cleared, not over the fetched one.
        adapter = FontAdapter(getContext(), this.fonts)
        recycleFont.setAdapter(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this // the one a restored pager shows
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_store_font, container, false)
        initViews(view)
        ViewUtils.applyFont(context, view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) instance = null
    }
}
