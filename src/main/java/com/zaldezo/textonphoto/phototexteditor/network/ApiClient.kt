package com.zaldezo.textonphoto.phototexteditor.network

import com.zaldezo.textonphoto.phototexteditor.model.BorderGroup
import com.zaldezo.textonphoto.phototexteditor.model.LineGroup
import com.zaldezo.textonphoto.phototexteditor.model.ModelHelper
import com.zaldezo.textonphoto.phototexteditor.model.TypoGroup
import com.zaldezo.textonphoto.phototexteditor.features.home.FontCollection
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerList
import d.b.d.g_2
import g.a.a.b.e_2
import i.b0
import i.k0.a
import l.a0.f_2
import l.u

object ApiClient {

    /**
     * Built on the first getPrimaryService call and reused afterwards. Kotlin's default lazy is
     * synchronized, so concurrent first calls still build one instance.
     */
    private val primaryServiceLazy = lazy {
        val interceptor = a()

        val gson = g_2()
            .e()
            .f()
            .b()

        val client = b0.a().a(interceptor).b()

        u.b_2()
            .c("https://ap-south-1.linodeobjects.com")
            .b(l.z.a.a.f(gson))
            .a(f.a.a.a.g_2.d())
            .g(client)
            .e().b(ApiService::class.java)
    }

    /**
     * Configured the same way as the primary service, with the same base URL. It is still a
     * separate instance with its own client, built only on the first getSecondaryService call.
     */
    private val secondaryServiceLazy = lazy {
        val interceptor = a()

        val gson = g_2().e()
            .f()
            .b()

        val client = b0.a().a(interceptor).b()

        u.b_2()
            .c("https://ap-south-1.linodeobjects.com")
            .b(l.z.a.a.f(gson))
            .a(f.a.a.a.g_2.d())
            .g(client)
            .e().b(ApiService::class.java)
    }

    fun getPrimaryService(): ApiService = primaryServiceLazy.value

    fun getSecondaryService(): ApiService = secondaryServiceLazy.value

    interface ApiService {

        /**
         * Each path starts with "/", so it is resolved from the root of the base URL host.
         */
        @f_2("/cdn.assets.example/textOnPhoto/json/background.json")
        fun getBackgrounds(): e_2<ModelHelper>

        @f_2("/cdn.assets.example/textOnPhoto/json/border.json")
        fun getBorders(): e_2<BorderGroup>

        @f_2("/cdn.assets.example/textOnPhoto/json/line.json")
        fun getLines(): e_2<LineGroup>

        @f_2("/cdn.assets.example/photo-editor-pro/edit_image/json/sticker2.json")
        fun getStickers(): e_2<StickerList>

        @f_2("/cdn.assets.example/textOnPhoto/json/typo.json")
        fun getTypography(): e_2<TypoGroup>

        @f_2("/cdn.assets.example/photo-editor-pro/edit_image/json/fonts.json")
        fun getFonts(): e_2<FontCollection>
    }

}
