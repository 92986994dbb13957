/*
 * Builds the settings page with three tappable rows. Feedback composes an email through
 * FeedbackHelper, using the address and subject from string resources. Rate asks FeedbackHelper
 * for a review, and policy opens PrivacyPolicyActivity. All listeners are attached in initViews
 * right after the layout is inflated.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.features.settings.policy.PrivacyPolicyActivity
import com.zaldezo.textonphoto.phototexteditor.util.FeedbackHelper
import com.zaldezo.textonphoto.phototexteditor.util.ViewUtils

class SettingFragment : Fragment() {
    private lateinit var feedbackLayout: LinearLayout
    private lateinit var rateUsLayout: LinearLayout
    private lateinit var policyLayout: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_setting, container, false)
        initViews(rootView)
        ViewUtils.setupView(context, rootView)
        return rootView
    }

    private fun initViews(rootView: View) {
        feedbackLayout = rootView.findViewById(R.id.layout_feedback)
        rateUsLayout = rootView.findViewById(R.id.layout_rating_us)
        policyLayout = rootView.findViewById(R.id.layout_policy)

        // context is null while the fragment is detached, and in that case the tap does nothing.
        feedbackLayout.setOnClickListener { view ->
            context?.let { context ->
                FeedbackHelper.sendFeedbackEmail(
                    context, getString(R.string.email_feedback), getString(
                        R.string.title_email
                    )
                )
            }
        }

        // The fragment's context, which may be null, is passed straight to FeedbackHelper.
        rateUsLayout.setOnClickListener { view ->
            FeedbackHelper.requestReview(context)
        }

        policyLayout.setOnClickListener { view ->
            val intent = Intent(context, PrivacyPolicyActivity::class.java)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; it needs no setup beyond construction.
         */
        fun newInstance(): SettingFragment {
            return SettingFragment()
        }
    }
}
