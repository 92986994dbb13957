/*
 * Builds two lazily created Retrofit clients for the same asset host and exposes GET requests for
 * the editor's JSON catalogs as RxJava Observables. Each client is built on first use with its own
 * OkHttpClient, logging interceptor and lenient Gson converter, and is reused afterwards.
 * OrnamentService wraps the primary client for the line, border and typography catalogs.
 * StickerService wraps the secondary client for sticker packs. Backgrounds and fonts can be
 * fetched only by calling an ApiService directly.
 */
package com.zaldezo.textonphoto.phototexteditor.network

import com.zaldezo.textonphoto.phototexteditor.AppConstants
import com.zaldezo.textonphoto.phototexteditor.model.BorderGroup
import com.zaldezo.textonphoto.phototexteditor.model.LineGroup
import com.zaldezo.textonphoto.phototexteditor.model.ModelHelper
import com.zaldezo.textonphoto.phototexteditor.model.TypoGroup
import com.zaldezo.textonphoto.phototexteditor.features.home.FontCollection
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerList
import com.google.gson.GsonBuilder
import io.reactivex.rxjava3.core.Observable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.http.GET
import retrofit2.Retrofit

object ApiClient {

    /**
     * Kotlin's default synchronized lazy runs this block once, on the first read of value, so
     * concurrent first callers share one ApiService.
     */
    private val primaryServiceLazy = lazy {
        val interceptor = HttpLoggingInterceptor()

        // Lenient parsing lets the converter accept JSON that Gson's strict reader would reject.
        val gson = GsonBuilder()
            .serializeNulls()
            .setLenient()
            .create()

        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()

        // Every endpoint path starts with a slash, so Retrofit resolves it against the base URL's
        // host and drops any path the base URL carries. The RxJava3 adapter from create() runs the
        // call on the subscribing thread, emits the one decoded body and then completes.
        Retrofit.Builder()
            .baseUrl(AppConstants.serverUrl("https://ap-south-1.linodeobjects.com"))
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
            .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
            .client(client)
            .build().create(ApiService::class.java)
    }

    /**
     * This is configured like the primary client but built as a separate instance. Its own
     * OkHttpClient means the two clients share no connection pool.
     */
    private val secondaryServiceLazy = lazy {
        val interceptor = HttpLoggingInterceptor()

        val gson = GsonBuilder().serializeNulls()
            .setLenient()
            .create()

        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()

        Retrofit.Builder()
            .baseUrl(AppConstants.serverUrl("https://ap-south-1.linodeobjects.com"))
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
            .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
            .client(client)
            .build().create(ApiService::class.java)
    }

    fun getPrimaryService(): ApiService = primaryServiceLazy.value

    fun getSecondaryService(): ApiService = secondaryServiceLazy.value

    /** The ornament requests under the names the editor calls them. */
    class OrnamentService(private val service: ApiService) {
        fun getLines() = service.getLines()
        fun getBorders() = service.getBorders()
        fun getTypos() = service.getTypography()
    }

    /** The sticker-pack request under the name the editor calls it. */
    class StickerService(private val service: ApiService) {
        fun getStickerList() = service.getStickers()
    }

    /**
     * JvmStatic lets Java callers write ApiClient.getOrnamentService() without going through
     * INSTANCE. Each call wraps the one cached primary ApiService in a new OrnamentService.
     */
    @JvmStatic
    fun getOrnamentService() = OrnamentService(getPrimaryService())

    /**
     * Sticker packs go through the secondary client, not the primary one that serves ornaments.
     */
    @JvmStatic
    fun getStickerService() = StickerService(getSecondaryService())

    /**
     * Each method returns a cold Observable: nothing is requested until it is subscribed, and each
     * subscription sends its own request.
     */
    interface ApiService {

        @GET("/cdn.assets.example/textOnPhoto/json/background.json")
        fun getBackgrounds(): Observable<ModelHelper>

        @GET("/cdn.assets.example/textOnPhoto/json/border.json")
        fun getBorders(): Observable<BorderGroup>

        @GET("/cdn.assets.example/textOnPhoto/json/line.json")
        fun getLines(): Observable<LineGroup>

        @GET("/cdn.assets.example/photo-editor-pro/edit_image/json/sticker2.json")
        fun getStickers(): Observable<StickerList>

        @GET("/cdn.assets.example/textOnPhoto/json/typo.json")
        fun getTypography(): Observable<TypoGroup>

        @GET("/cdn.assets.example/photo-editor-pro/edit_image/json/fonts.json")
        fun getFonts(): Observable<FontCollection>
    }

}
