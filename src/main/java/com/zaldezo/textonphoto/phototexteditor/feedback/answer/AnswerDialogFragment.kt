/*
 * Shows a full-screen satisfaction prompt that the user can't dismiss by back press or outside
 * touch, with a 200x200 thumbnail of the image at the given path, and records the answers in a
 * LoyaltyManager's feedbackStore. Flow runs through three panels: the first question, a "yes"
 * panel offering a rating or later, and a feedback panel with issue checkboxes and a free-text
 * field. Checkbox listeners write each choice to the store as it toggles. Submit, Not Now and
 * Later then call autoPushFeedback, show a thank-you Snackbar on the activity's content view and
 * dismiss. The show*Step methods look up views with !!, so they only work once the fragment's view
 * exists.
 */
package com.zaldezo.textonphoto.phototexteditor.feedback.answer

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldezo.textonphoto.phototexteditor.R
import com.zaldezo.textonphoto.phototexteditor.loyalty.LoyaltyManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

class AnswerDialogFragment : AppCompatDialogFragment() {
    companion object Factory {
        /**
         * Puts the path under the "pathImage" key, which onCreate reads back into imagePath.
         */
        fun newInstance(pathImage: String) = AnswerDialogFragment().apply {
            arguments = Bundle().apply {
                putString("pathImage", pathImage)
            }
        }
    }

    /**
     * Stays empty until onCreate reads the arguments; a blank value makes onViewCreated skip the
     * image load.
     */
    private var imagePath: String = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before the dialog's content is set, so this runs on
        // the freshly created dialog before the view is attached.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs here, before onCreateDialog builds the dialog, so the no-title Material
        // theme applies to it.
        setStyle(STYLE_NO_TITLE, R.style.Theme_MaterialComponents)
        arguments?.let {
            imagePath = it.getString("pathImage", null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Black with alpha 0xCC (204 of 255, about 80%) dims the screen behind the panels.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#CC000000")))
        return inflater.inflate(R.layout.fragment_answer_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // With cancel disabled, the only ways out are the buttons whose handlers call dismiss().
        isCancelable = false
    }

    /**
     * Created in onViewCreated and null when there is no context; every use goes through ?., so
     * store writes and pushes are then skipped without error.
     */
    private var feedbackManager: LoyaltyManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment's view is already set when onViewCreated runs, so the !! lookups in
        // showFirstStep find the containers.
        showFirstStep()

        feedbackManager = context?.let { LoyaltyManager(it) }
        if (imagePath.isNotBlank()) {
            context?.let {
                // Glide decodes the image at 200x200, center-crops it, and shows the placeholder
                // drawable until loading finishes.
                Glide.with(it)
                    .load(imagePath)
                    .apply(RequestOptions().override(200, 200))
                    .centerCrop()
                    .placeholder(R.drawable.bg_filter_portrait)
                    .into(view.findViewById<ImageView>(R.id.imageShowAnswer))
            }


        }

        // Yes/No choose the second panel, Later and GoFeedback close from the yes panel, and
        // NotNow and Submit close from the feedback panel.
        view.findViewById<MaterialButton>(R.id.actionYes).setOnClickListener(this::onYesClicked)
        view.findViewById<MaterialButton>(R.id.actionNo).setOnClickListener(this::onNoClicked)
        view.findViewById<MaterialButton>(R.id.actionLater).setOnClickListener(this::onLaterClicked)
        view.findViewById<MaterialButton>(R.id.actionGoFeedback).setOnClickListener(this::onGoFeedbackClicked)

        // Unlike the other checkboxes, "Other" writes nothing to the store on toggle; its state is
        // read only when Submit is pressed.
        view.findViewById<AppCompatCheckBox>(R.id.issue_Other).setOnCheckedChangeListener(this::onIssueOtherChanged)
        view.findViewById<AppCompatCheckBox>(R.id.issue_ads).setOnCheckedChangeListener(this::onIssueAdsChanged)
        view.findViewById<AppCompatCheckBox>(R.id.issue_easy).setOnCheckedChangeListener(this::onIssueEasyChanged)
        view.findViewById<AppCompatCheckBox>(R.id.issue_not_as_advertised).setOnCheckedChangeListener(this::onIssueNotAsAdvertisedChanged)
        view.findViewById<AppCompatCheckBox>(R.id.issue_not_enough_features).setOnCheckedChangeListener(this::onIssueNotEnoughFeaturesChanged)
        view.findViewById<AppCompatCheckBox>(R.id.issue_lack_of_effects_style).setOnCheckedChangeListener(this::onIssueLackOfEffectsChanged)

        view.findViewById<MaterialButton>(R.id.actionNotNow).setOnClickListener(this::onNotNowClicked)
        view.findViewById<MaterialButton>(R.id.actionSubmit).setOnClickListener(this::onSubmitClicked)
    }

    private fun onIssueOtherChanged(
        toggleButton: CompoundButton,
        isChecked: Boolean
    ) {
        val other = view?.findViewById<AppCompatEditText>(R.id.issue_other_content)
        // Shows the free-text field only while "Other" is checked; unchecking hides it but keeps
        // any typed text, which Submit still reads.
        other!!.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    private fun onNotNowClicked(view: View) {
        // True marks that the user declined to give details; Submit records false instead.
        feedbackManager?.feedbackStore?.markNoFeedback(true)
        feedbackManager?.autoPushFeedback()
        activity?.let {
            Snackbar.make(
                it.findViewById(android.R.id.content),
                getString(R.string.thank_yout_review),
                Snackbar.LENGTH_SHORT
            ).show()
        }

        dismiss()
    }

    /**
     * The parameter shadows the fragment's view, so the lookups below use this.view to reach the
     * dialog's layout.
     */
    private fun onSubmitClicked(view: View) {
        feedbackManager?.feedbackStore?.markNoFeedback(false)
        val markOther =
            this.view?.findViewById<AppCompatCheckBox>(R.id.issue_Other)!!.isChecked
        val other =
            this.view?.findViewById<AppCompatEditText>(R.id.issue_other_content)!!.text.toString()
        // Sends the "Other" flag and the text together; other issue flags were already stored by
        // the checkbox listeners.
        feedbackManager?.feedbackStore?.markOtherComplaint(markOther, other)
        feedbackManager?.autoPushFeedback()
        activity?.let {
            Snackbar.make(
                it.findViewById(android.R.id.content),
                getString(R.string.thank_yout_review),
                Snackbar.LENGTH_SHORT
            ).show()
        }

        dismiss()
    }

    private fun onIssueAdsChanged(
        toggleButton: CompoundButton,
        isChecked: Boolean
    ) {
        // Each issue listener writes the current checked state, so unchecking a box stores false
        // rather than leaving the earlier true.
        feedbackManager?.feedbackStore?.markTooManyAds(isChecked)
    }

    private fun onIssueEasyChanged(
        toggleButton: CompoundButton,
        isChecked: Boolean
    ) {
        feedbackManager?.feedbackStore?.markNotEasyToUse(isChecked)
    }

    private fun onIssueNotAsAdvertisedChanged(
        toggleButton: CompoundButton,
        isChecked: Boolean
    ) {
        feedbackManager?.feedbackStore?.markNotAsGoodAsAdvertised(isChecked)
    }

    private fun onIssueNotEnoughFeaturesChanged(
        toggleButton: CompoundButton,
        isChecked: Boolean
    ) {
        feedbackManager?.feedbackStore?.markNotEnoughFeatures(isChecked)
    }

    private fun onIssueLackOfEffectsChanged(
        toggleButton: CompoundButton,
        isChecked: Boolean
    ) {
        feedbackManager?.feedbackStore?.markLackOfEffectsStyles(isChecked)
    }

    private fun onYesClicked(view: View) {
        // Records a positive answer, then moves to the panel that offers Google Play rating or
        // later.
        feedbackManager?.feedbackStore?.setSatisfaction(true)
        showYesStep()
    }

    private fun onNoClicked(view: View) {
        // Switches to the issue list first; the satisfaction flag is written right after, and
        // neither step depends on the other.
        showFeedbackStep()
        feedbackManager?.feedbackStore?.setSatisfaction(false)
    }

    private fun onLaterClicked(view: View) {
        // Declining to rate still pushes the collected feedback before closing.
        feedbackManager?.feedbackStore?.setRateToGooglePlay(false)
        feedbackManager?.autoPushFeedback()
        activity?.let {
            Snackbar.make(
                it.findViewById(android.R.id.content),
                getString(R.string.thank_yout_review),
                Snackbar.LENGTH_SHORT
            ).show()
        }
        dismiss()
    }

    private fun onGoFeedbackClicked(view: View) {
        // Records the intent to rate and hands the activity to requestReview; requestReview is
        // skipped when the fragment has no activity.
        feedbackManager?.feedbackStore?.setRateToGooglePlay(true)
        activity?.let { feedbackManager?.requestReview(it) }
        dismiss()
    }

    /**
     * First step: the question container and card are visible, and the yes and feedback containers
     * are hidden.
     */
    fun showFirstStep() {
        val containerFirst = view?.findViewById<ConstraintLayout>(R.id.container_step_1)
        containerFirst!!.visibility = View.VISIBLE
        val containerYes = view?.findViewById<ConstraintLayout>(R.id.container_step_yes)
        containerYes!!.visibility = View.GONE
        val containerFeedback = view?.findViewById<ConstraintLayout>(R.id.container_feedback)
        containerFeedback!!.visibility = View.GONE
        val cardView = view?.findViewById<CardView>(R.id.cardView)
        cardView!!.visibility = View.VISIBLE
    }

    /**
     * Same layout as the first step but with the yes container in place of the question; the card
     * stays visible.
     */
    fun showYesStep() {
        val containerYes = view?.findViewById<ConstraintLayout>(R.id.container_step_yes)
        containerYes!!.visibility = View.VISIBLE
        val containerFirst = view?.findViewById<ConstraintLayout>(R.id.container_step_1)
        containerFirst!!.visibility = View.GONE
        val containerFeedback = view?.findViewById<ConstraintLayout>(R.id.container_feedback)
        containerFeedback!!.visibility = View.GONE
        val cardView = view?.findViewById<CardView>(R.id.cardView)
        cardView!!.visibility = View.VISIBLE
    }

    /**
     * The only step that also hides the card, leaving just the feedback container on screen.
     */
    fun showFeedbackStep() {
        val containerFeedback = view?.findViewById<ConstraintLayout>(R.id.container_feedback)
        containerFeedback!!.visibility = View.VISIBLE
        val containerFirst = view?.findViewById<ConstraintLayout>(R.id.container_step_1)
        containerFirst!!.visibility = View.GONE
        val containerYes = view?.findViewById<ConstraintLayout>(R.id.container_step_yes)
        containerYes!!.visibility = View.GONE
        val cardView = view?.findViewById<CardView>(R.id.cardView)
        cardView!!.visibility = View.GONE
    }
}
