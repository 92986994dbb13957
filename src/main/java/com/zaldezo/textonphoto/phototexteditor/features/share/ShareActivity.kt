/*
 * Displays a saved image and sends it as an image/jpeg file Uri through ACTION_SEND. Callers build
 * the launch Intent with newIntent, which sets the path and the from-editor flag. onCreate reads
 * them into imagePath, which every later share reuses. The apps button shows ShareDialog, whose
 * pick comes back through onTargetSelected to share with one package. The more button calls share
 * with null to go straight to the chooser.
 */
package com.zaldezo.textonphoto.phototexteditor.features.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.features.preview.ShareDialog
import com.zaldezo.textonphoto.phototexteditor.feedback.answer.AnswerDialogFragment
import java.io.File

/**
 * Shows the saved image ("url") and sends its file to the app picked in ShareDialog, or to the
 * system chooser. Opened right after a save, it asks for feedback with AnswerDialogFragment.
 */
class ShareActivity : AppCompatActivity(), ShareDialog.ShareListener {
    /**
     * Stays empty when the launch Intent has no "url" extra. It is set once in onCreate and read
     * by every share.
     */
    private var imagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        imagePath = intent.getStringExtra(EXTRA_URL) ?: ""
        Glide.with(this).load(imagePath).into(findViewById<ImageView>(R.id.img_share_image))
        findViewById<View>(R.id.btn_share_back).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_share_apps).setOnClickListener {
            val dialog = ShareDialog(this)
            dialog.setShareListener(this)
            dialog.show()
        }
        findViewById<View>(R.id.btn_share_more).setOnClickListener { share(null) }
        // The savedInstanceState check keeps the feedback prompt from appearing again when the
        // activity is recreated, for example after rotation. It appears only for a fresh launch
        // that newIntent marked as coming from the editor.
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_FROM_EDITOR, false)) {
            AnswerDialogFragment.newInstance(imagePath).show(supportFragmentManager, "answer")
        }
    }

    override fun onTargetSelected(index: Int) {
        // index selects from TARGET_PACKAGES, so it must lie in 0 to 4. For example, index 1
        // shares to the second package in the array.
        share(TARGET_PACKAGES[index])
    }

    /**
     * A target app that is not installed falls back to the chooser, like a plain share.
     */
    private fun share(packageName: String?) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(imagePath)))
        // setPackage(null) leaves the Intent open to any handler, so a null packageName goes to
        // the chooser branch below.
        send.setPackage(packageName)
        // resolveActivity returns null when no installed activity in that package accepts the
        // Intent, for example when the app is not installed.
        if (packageName != null && send.resolveActivity(packageManager) != null) {
            startActivity(send)
        } else {
            // The package is cleared again before wrapping. Otherwise the chooser would be limited
            // to the package that just failed to resolve.
            startActivity(Intent.createChooser(send.setPackage(null), getString(R.string.v_share_title)))
        }
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_FROM_EDITOR = "extra_from_editor"

        /** ShareDialog's indexes 0 to 4: Facebook, Instagram, Messenger, Twitter, WhatsApp. */
        private val TARGET_PACKAGES = arrayOf(
            "com.facebook.katana", "com.instagram.android", "com.facebook.orca",
            "com.twitter.android", "com.whatsapp"
        )

        /**
         * This is the only place the two extras are set, and their keys are private to this
         * companion. Starting ShareActivity any other way leaves imagePath empty and shows no
         * feedback prompt.
         */
        fun newIntent(context: Context, url: String, fromEditor: Boolean): Intent =
            Intent(context, ShareActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_FROM_EDITOR, fromEditor)
    }
}
