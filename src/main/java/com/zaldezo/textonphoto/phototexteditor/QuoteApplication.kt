/*
 * Sets up process-wide services once, when the app process starts: logging, a relaxed StrictMode
 * VM policy, the Koin dependency modules, Kotpref preferences, the ad SDK and app open ads. Later
 * code relies on this order. Kotpref-backed objects need Kotpref.init before use, and the app open
 * manager is created only after the ad layers are initialized.
 */
package com.zaldezo.textonphoto.phototexteditor

import android.os.Build
import android.os.StrictMode
import com.zaldezo.textonphoto.phototexteditor.ads.AdConfig
import com.zaldezo.textonphoto.phototexteditor.ads.AdInitializer
import com.zaldezo.textonphoto.phototexteditor.ads.AdManager
import com.zaldezo.textonphoto.phototexteditor.ads.AppOpenManager
import com.zaldezo.textonphoto.phototexteditor.logging.LoggerInitializer
import com.zaldezo.textonphoto.phototexteditor.di.CoreModule
import com.zaldezo.textonphoto.phototexteditor.di.EmptyModuleFour
import com.zaldezo.textonphoto.phototexteditor.di.EmptyModuleOne
import com.zaldezo.textonphoto.phototexteditor.di.EmptyModuleThree
import com.zaldezo.textonphoto.phototexteditor.di.EmptyModuleTwo
import com.chibatching.kotpref.Kotpref
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class QuoteApplication : androidx.multidex.MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        LoggerInitializer.initLogger(this, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up, this replaces the process VM policy with one that detects file URI
            // exposure but sets no penalty.
            val builder = StrictMode.VmPolicy.Builder()
            builder.detectFileUriExposure()
            StrictMode.setVmPolicy(builder.build())
        }

        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@QuoteApplication)
            modules(CoreModule.getModule())
            modules(EmptyModuleOne.getModule())
            modules(EmptyModuleTwo.getModule())
            modules(EmptyModuleThree.getModule())
            modules(EmptyModuleFour.getModule())
        }

        Kotpref.init(this)
        AdManager.init(this, AdConfig.create())
        AdInitializer.init(this)
        // The manager registers its own lifecycle observers when it is constructed. Keeping it in
        // the companion field holds a reference to it for the lifetime of the process.
        appOpenManager = AppOpenManager(this)
    }

    companion object {
        private var appOpenManager: AppOpenManager? = null
    }
}
