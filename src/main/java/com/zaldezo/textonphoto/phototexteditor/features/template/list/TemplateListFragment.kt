/*
 * Shows two lists on one screen: a horizontal strip of colors filled at once from ColorProvider,
 * and a vertical list of categories fetched from the primary API service. onCreateView inflates
 * the layout, then bindViews finds both RecyclerViews and creates the category adapter, and only
 * after that does setupColorList use the color list it found. The category fetch runs on an IO
 * thread and hands its result to the main thread, where the adapter receives the data and the
 * vertical list is wired up. The subscription is kept in request so that onDestroyView can dispose
 * of it.
 */
package com.zaldezo.textonphoto.phototexteditor.features.template.list

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.model.ModelHelper
import com.zaldezo.textonphoto.phototexteditor.features.template.picker.ColorAdapter
import com.zaldezo.textonphoto.phototexteditor.features.template.picker.HorizontalListAdapter
import com.zaldezo.textonphoto.phototexteditor.network.ApiClient
import com.zaldezo.textonphoto.phototexteditor.util.ColorProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TemplateListFragment : Fragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewColor: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var categoryAdapter: HorizontalListAdapter
    private var categories: ModelHelper? = null
    private lateinit var colorAdapter: ColorAdapter
    /**
     * Holds the running category fetch so it can be disposed of when the view goes away.
     */
    private var request: Disposable? = null
    override fun onCreateView(

            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_template_list, container, false)
        bindViews(view)
        setupColorList()
        loadCategories()

        return view
    }
    private fun loadCategories() {
        // The chain subscribes on Schedulers.io, so the network call runs off the main thread.
        // observeOn then moves both callbacks to the main thread, which lets them touch views.
        request = ApiClient.getPrimaryService().getBackgrounds()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }
            .subscribe({
                categoryAdapter.setCategories(it)
                // The layout manager and adapter are attached only once data arrives, so the
                // vertical list has no adapter until the first successful response. Each success
                // builds a new LinearLayoutManager.
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                recyclerView.setHasFixedSize(true)
                recyclerView.adapter = categoryAdapter
                recyclerView.setLayoutManager(layoutManager)

            },{ throwable ->
                Log.d("DevUser","ex: "+throwable.message)
                // On failure the error is only logged, and the category list stays without an
                // adapter or layout manager.
                throwable.printStackTrace() }
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
        request?.dispose() // the next view loads them again
    }

    private fun setupColorList() {
        // The adapter gets the whole list from ColorProvider at once, with no network step.
        colorAdapter = ColorAdapter(context, ColorProvider.getColors())
        val llm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerViewColor.setHasFixedSize(true)
        recyclerViewColor.setLayoutManager(llm)
        recyclerViewColor.adapter = colorAdapter
    }

    private fun bindViews(view: View?) {
        // The adapter is created here, before any data exists, so loadCategories can call
        // setCategories on it later.
        categoryAdapter = HorizontalListAdapter(context, categories)
        // The `!!` throws if view is null; onCreateView always passes the freshly inflated view.
        recyclerView=view!!.findViewById(R.id.recyclerView)
        recyclerViewColor=view!!.findViewById(R.id.recycle_color)

    }
}
