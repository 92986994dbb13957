package com.zaldezo.textonphoto.phototexteditor.feedback;

/**
 * Holds one mutable feedback object. Every mark method changes it in place and returns that same
 * instance, so callers share its state.
 */
public final class FeedbackStore {
    /**
     * Starts as the all-default object of the no-arg constructor: empty strings and rateNumber 5.
     */
    private CreateFeedbackDto feedback = new CreateFeedbackDto();

    public final CreateFeedbackDto getFeedback() {
        return this.feedback;
    }

    public final CreateFeedbackDto markLackOfEffectsStyles(boolean z) {
        CreateFeedbackDto createFeedbackDto = this.feedback;
        createFeedbackDto.setComplainLackOfEffectsStyles(z);
        return createFeedbackDto;
    }

    public final CreateFeedbackDto markNotAsGoodAsAdvertised(boolean z) {
        CreateFeedbackDto createFeedbackDto = this.feedback;
        createFeedbackDto.setComplainNotAsGoodAsAdvertised(z);
        return createFeedbackDto;
    }

    public final CreateFeedbackDto markNotEasyToUse(boolean z) {
        CreateFeedbackDto createFeedbackDto = this.feedback;
        createFeedbackDto.setComplainNotEasyToUse(z);
        return createFeedbackDto;
    }

    public final CreateFeedbackDto markNotEnoughFeatures(boolean z) {
        CreateFeedbackDto createFeedbackDto = this.feedback;
        createFeedbackDto.setComplainNotEnoughFeatures(z);
        return createFeedbackDto;
    }

    public final CreateFeedbackDto markTooManyAds(boolean z) {
        CreateFeedbackDto createFeedbackDto = this.feedback;
        createFeedbackDto.setComplainTooManyAds(z);
        return createFeedbackDto;
    }

    /**
     * The content is stored even when z is false. Passing null here makes a later hashCode on the
     * DTO throw.
     */
    public final CreateFeedbackDto markOtherComplaint(boolean z, String userContent) {
        CreateFeedbackDto createFeedbackDto = this.feedback;
        createFeedbackDto.setComplainOther(z);
        createFeedbackDto.setComplainOtherContent(userContent);
        return createFeedbackDto;
    }

    public final void setFirebaseId(String fid) {
        this.feedback.setFirebaseId(fid);
    }

    public final void setFirebaseToken(String token) {
        this.feedback.setFirebaseToken(token);
    }

    /**
     * Always sets satisfied and unsatisfied to opposite values, so at most one of them is true
     * after this call.
     */
    public final void setSatisfaction(boolean z) {
        if (z) {
            this.feedback.setSatisfied(true);
            this.feedback.setUnsatisfied(false);
            return;
        }
        this.feedback.setSatisfied(false);
        this.feedback.setUnsatisfied(true);
    }

    public final CreateFeedbackDto markNoFeedback(boolean z) {
        CreateFeedbackDto createFeedbackDto = this.feedback;
        createFeedbackDto.setNoFeedback(z);
        return createFeedbackDto;
    }

    /**
     * Keeps rateToGooglePlay and rateLater opposite, so exactly one of them is true after this
     * call.
     */
    public final void setRateToGooglePlay(boolean z) {
        if (z) {
            this.feedback.setRateToGooglePlay(true);
            this.feedback.setRateLater(false);
            return;
        }
        this.feedback.setRateToGooglePlay(false);
        this.feedback.setRateLater(true);
    }
}
