/*
 * Keeps one mutable CreateFeedbackDto for the feedback flow and edits it in place. Each mark
 * method sets one flag and returns that same instance rather than a copy, so a reference taken
 * earlier sees every later change. The two paired setters always leave exactly one flag of their
 * pair true.
 */
package com.zaldezo.textonphoto.phototexteditor.feedback;

public final class FeedbackStore {
    /**
     * Starts as the all-default object of the no-arg constructor: empty strings and rateNumber 5.
     */
    private CreateFeedbackDto feedback = new CreateFeedbackDto();

    /**
     * Returns the live object that the other methods keep changing.
     */
    public final CreateFeedbackDto getFeedback() {
        return this.feedback;
    }

    public final CreateFeedbackDto markLackOfEffectsStyles(boolean checked) {
        this.feedback.setComplainLackOfEffectsStyles(checked);
        return this.feedback;
    }

    public final CreateFeedbackDto markNotAsGoodAsAdvertised(boolean checked) {
        this.feedback.setComplainNotAsGoodAsAdvertised(checked);
        return this.feedback;
    }

    public final CreateFeedbackDto markNotEasyToUse(boolean checked) {
        this.feedback.setComplainNotEasyToUse(checked);
        return this.feedback;
    }

    public final CreateFeedbackDto markNotEnoughFeatures(boolean checked) {
        this.feedback.setComplainNotEnoughFeatures(checked);
        return this.feedback;
    }

    public final CreateFeedbackDto markTooManyAds(boolean checked) {
        this.feedback.setComplainTooManyAds(checked);
        return this.feedback;
    }

    /**
     * The content is stored even when checked is false. Passing null here makes a later hashCode on the
     * DTO throw.
     */
    public final CreateFeedbackDto markOtherComplaint(boolean checked, String userContent) {
        this.feedback.setComplainOther(checked);
        this.feedback.setComplainOtherContent(userContent);
        return this.feedback;
    }

    /**
     * Null is stored as given; like the content, it then makes hashCode throw.
     */
    public final void setFirebaseId(String fid) {
        this.feedback.setFirebaseId(fid);
    }

    public final void setFirebaseToken(String token) {
        this.feedback.setFirebaseToken(token);
    }

    /**
     * Before the first call both flags are false from the defaults; afterwards exactly one is
     * true.
     */
    public final void setSatisfaction(boolean satisfied) {
        if (satisfied) {
            this.feedback.setSatisfied(true);
            this.feedback.setUnsatisfied(false);
            return;
        }
        this.feedback.setSatisfied(false);
        this.feedback.setUnsatisfied(true);
    }

    public final CreateFeedbackDto markNoFeedback(boolean checked) {
        this.feedback.setNoFeedback(checked);
        return this.feedback;
    }

    /**
     * Choosing not to rate now sets rateLater, so the pair is never both false after a call.
     */
    public final void setRateToGooglePlay(boolean rated) {
        if (rated) {
            this.feedback.setRateToGooglePlay(true);
            this.feedback.setRateLater(false);
            return;
        }
        this.feedback.setRateToGooglePlay(false);
        this.feedback.setRateLater(true);
    }
}
