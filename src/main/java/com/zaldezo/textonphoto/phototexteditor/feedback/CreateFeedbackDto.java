/*
 * Holds one user feedback submission as a Gson-mapped object: Gson reads and writes each field
 * under the JSON key in its @SerializedName, so renaming a Java field keeps the wire name. The
 * no-arg constructor passes every mask bit to the mask constructor, which swaps in 0, false, empty
 * strings and a rating of 5 and hands the result to the full constructor. Complaint, satisfaction
 * and rating flags change afterwards through setters. deviceId, rateNumber and reviewComplete have
 * no setter and keep their constructor values. equals and hashCode both cover all 17 fields.
 */
package com.zaldezo.textonphoto.phototexteditor.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CreateFeedbackDto {
    /**
     * Has no setter, so it keeps the constructor value, which is 0 when built without arguments.
     */
    @SerializedName("deviceId")
    private int deviceId;
    @SerializedName("complainLackOfEffectsStyles")
    private boolean complainLackOfEffectsStyles;
    @SerializedName("complainNotAsGoodAsAdvertised")
    private boolean complainNotAsGoodAsAdvertised;
    @SerializedName("complainNotEasyToUse")
    private boolean complainNotEasyToUse;
    @SerializedName("complainNotEnoughFeatures")
    private boolean complainNotEnoughFeatures;
    @SerializedName("complainOther")
    private boolean complainOther;
    /**
     * May hold text while complainOther is false, because FeedbackStore stores it regardless of
     * the flag.
     */
    @SerializedName("complainOtherContent")
    private String complainOtherContent;
    @SerializedName("complainTooManyAds")
    private boolean complainTooManyAds;
    @SerializedName("firebaseId")
    private String firebaseId;
    @SerializedName("firebaseToken")
    private String firebaseToken;
    @SerializedName("noFeedback")
    private boolean noFeedback;
    @SerializedName("rateLater")
    private boolean rateLater;
    /**
     * Has no setter and starts at 5 when built without arguments, unlike deviceId, which starts at
     * 0.
     */
    @SerializedName("rateNumber")
    private int rateNumber;
    @SerializedName("rateToGooglePlay")
    private boolean rateToGooglePlay;
    /**
     * Has no setter, so it stays false for an object built without arguments.
     */
    @SerializedName("reviewComplete")
    private boolean reviewComplete;
    /**
     * satisfied and unsatisfied are separate flags that nothing here keeps exclusive;
     * FeedbackStore.setSatisfaction sets them as a pair.
     */
    @SerializedName("satisfied")
    private boolean satisfied;
    @SerializedName("unsatisfied")
    private boolean unsatisfied;

    /**
     * Stores every argument as given with no checks, so null strings are kept.
     */
    public CreateFeedbackDto(int deviceId, boolean complainLackOfEffectsStyles, boolean complainNotAsGoodAsAdvertised, boolean complainNotEasyToUse, boolean complainNotEnoughFeatures, boolean complainOther, String complainOtherContent, boolean complainTooManyAds, String firebaseId, String firebaseToken, boolean noFeedback, boolean rateLater, int rateNumber, boolean rateToGooglePlay, boolean reviewComplete, boolean satisfied, boolean unsatisfied) {
        this.deviceId = deviceId;
        this.complainLackOfEffectsStyles = complainLackOfEffectsStyles;
        this.complainNotAsGoodAsAdvertised = complainNotAsGoodAsAdvertised;
        this.complainNotEasyToUse = complainNotEasyToUse;
        this.complainNotEnoughFeatures = complainNotEnoughFeatures;
        this.complainOther = complainOther;
        this.complainOtherContent = complainOtherContent;
        this.complainTooManyAds = complainTooManyAds;
        this.firebaseId = firebaseId;
        this.firebaseToken = firebaseToken;
        this.noFeedback = noFeedback;
        this.rateLater = rateLater;
        this.rateNumber = rateNumber;
        this.rateToGooglePlay = rateToGooglePlay;
        this.reviewComplete = reviewComplete;
        this.satisfied = satisfied;
        this.unsatisfied = unsatisfied;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public CreateFeedbackDto(int deviceId, boolean complainLackOfEffectsStyles, boolean complainNotAsGoodAsAdvertised, boolean complainNotEasyToUse, boolean complainNotEnoughFeatures, boolean complainOther, String complainOtherContent, boolean complainTooManyAds, String firebaseId, String firebaseToken, boolean noFeedback, boolean rateLater, int rateNumber, boolean rateToGooglePlay, boolean reviewComplete, boolean satisfied, boolean unsatisfied, int mask, DefaultConstructorMarker marker) {
        // Bit n (value 1 << n) belongs to the n-th parameter counting from 0. Mask 4096 (bit 12)
        // alone keeps every argument except rateNumber, which becomes 5, while 131071 (bits 0 to
        // 16) replaces all 17. The firebaseToken test is written the other way round but gives the
        // same result.
        this((mask & 1) != 0 ? 0 : deviceId, (mask & 2) != 0 ? false : complainLackOfEffectsStyles, (mask & 4) != 0 ? false : complainNotAsGoodAsAdvertised, (mask & 8) != 0 ? false : complainNotEasyToUse, (mask & 16) != 0 ? false : complainNotEnoughFeatures, (mask & 32) != 0 ? false : complainOther, (mask & 64) != 0 ? "" : complainOtherContent, (mask & 128) != 0 ? false : complainTooManyAds, (mask & 256) != 0 ? "" : firebaseId, (mask & 512) == 0 ? firebaseToken : "", (mask & 1024) != 0 ? false : noFeedback, (mask & 2048) != 0 ? false : rateLater, (mask & 4096) != 0 ? 5 : rateNumber, (mask & 8192) != 0 ? false : rateToGooglePlay, (mask & 16384) != 0 ? false : reviewComplete, (mask & 32768) != 0 ? false : satisfied, (mask & 65536) != 0 ? false : unsatisfied);
    }

    public final void setComplainLackOfEffectsStyles(boolean z) {
        this.complainLackOfEffectsStyles = z;
    }

    public final void setComplainNotAsGoodAsAdvertised(boolean z) {
        this.complainNotAsGoodAsAdvertised = z;
    }

    public final void setComplainNotEasyToUse(boolean z) {
        this.complainNotEasyToUse = z;
    }

    public final void setComplainNotEnoughFeatures(boolean z) {
        this.complainNotEnoughFeatures = z;
    }

    public final void setComplainOther(boolean z) {
        this.complainOther = z;
    }

    /**
     * Accepts null, which hashCode does not tolerate.
     */
    public final void setComplainOtherContent(String str) {
        this.complainOtherContent = str;
    }

    public final void setComplainTooManyAds(boolean z) {
        this.complainTooManyAds = z;
    }

    public final void setFirebaseId(String str) {
        this.firebaseId = str;
    }

    public final void setFirebaseToken(String str) {
        this.firebaseToken = str;
    }

    public final void setNoFeedback(boolean z) {
        this.noFeedback = z;
    }

    public final void setRateLater(boolean z) {
        this.rateLater = z;
    }

    public final void setRateToGooglePlay(boolean z) {
        this.rateToGooglePlay = z;
    }

    public final void setSatisfied(boolean z) {
        this.satisfied = z;
    }

    public final void setUnsatisfied(boolean z) {
        this.unsatisfied = z;
    }

    @Override
    public String toString() {
        // Lists all 17 fields in declaration order, firebaseToken included, and prints null
        // strings as "null".
        return "CreateFeedbackDto(deviceId=" + this.deviceId + ", complainLackOfEffectsStyles=" + this.complainLackOfEffectsStyles + ", complainNotAsGoodAsAdvertised=" + this.complainNotAsGoodAsAdvertised + ", complainNotEasyToUse=" + this.complainNotEasyToUse + ", complainNotEnoughFeatures=" + this.complainNotEnoughFeatures + ", complainOther=" + this.complainOther + ", complainOtherContent=" + this.complainOtherContent + ", complainTooManyAds=" + this.complainTooManyAds + ", firebaseId=" + this.firebaseId + ", firebaseToken=" + this.firebaseToken + ", noFeedback=" + this.noFeedback + ", rateLater=" + this.rateLater + ", rateNumber=" + this.rateNumber + ", rateToGooglePlay=" + this.rateToGooglePlay + ", reviewComplete=" + this.reviewComplete + ", satisfied=" + this.satisfied + ", unsatisfied=" + this.unsatisfied + ')';
    }

    public CreateFeedbackDto() {
        // 131071 is 2^17 - 1, so every placeholder argument here is discarded and the nulls never
        // reach the fields.
        this(0, false, false, false, false, false, null, false, null, null, false, false, 0, false, false, false, false, 131071, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is also false for a null obj.
        if (!(obj instanceof CreateFeedbackDto)) {
            return false;
        }
        CreateFeedbackDto createFeedbackDto = (CreateFeedbackDto) obj;
        // Strings go through Objects.equals, which treats two nulls as equal; the other fields are
        // compared by value.
        if (this.deviceId != createFeedbackDto.deviceId || this.complainLackOfEffectsStyles != createFeedbackDto.complainLackOfEffectsStyles || this.complainNotAsGoodAsAdvertised != createFeedbackDto.complainNotAsGoodAsAdvertised || this.complainNotEasyToUse != createFeedbackDto.complainNotEasyToUse || this.complainNotEnoughFeatures != createFeedbackDto.complainNotEnoughFeatures || this.complainOther != createFeedbackDto.complainOther || !Objects.equals(this.complainOtherContent, createFeedbackDto.complainOtherContent) || this.complainTooManyAds != createFeedbackDto.complainTooManyAds || !Objects.equals(this.firebaseId, createFeedbackDto.firebaseId) || !Objects.equals(this.firebaseToken, createFeedbackDto.firebaseToken) || this.noFeedback != createFeedbackDto.noFeedback || this.rateLater != createFeedbackDto.rateLater || this.rateNumber != createFeedbackDto.rateNumber || this.rateToGooglePlay != createFeedbackDto.rateToGooglePlay || this.reviewComplete != createFeedbackDto.reviewComplete || this.satisfied != createFeedbackDto.satisfied || this.unsatisfied != createFeedbackDto.unsatisfied) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from deviceId and folds each later field in declaration order as result * 31 +
        // value, with booleans counted as 1 or 0; int overflow wraps. For the default object every
        // term is 0 until rateNumber adds 5, and the four later steps give 5 * 31^4 = 4617605.
        int result = this.deviceId;
        result = result * 31 + (this.complainLackOfEffectsStyles ? 1 : 0);
        result = result * 31 + (this.complainNotAsGoodAsAdvertised ? 1 : 0);
        result = result * 31 + (this.complainNotEasyToUse ? 1 : 0);
        result = result * 31 + (this.complainNotEnoughFeatures ? 1 : 0);
        result = result * 31 + (this.complainOther ? 1 : 0);
        // Throws NullPointerException if complainOtherContent is null; the same holds for
        // firebaseId and firebaseToken below.
        result = result * 31 + this.complainOtherContent.hashCode();
        result = result * 31 + (this.complainTooManyAds ? 1 : 0);
        result = result * 31 + this.firebaseId.hashCode();
        result = result * 31 + this.firebaseToken.hashCode();
        result = result * 31 + (this.noFeedback ? 1 : 0);
        result = result * 31 + (this.rateLater ? 1 : 0);
        result = result * 31 + this.rateNumber;
        result = result * 31 + (this.rateToGooglePlay ? 1 : 0);
        result = result * 31 + (this.reviewComplete ? 1 : 0);
        result = result * 31 + (this.satisfied ? 1 : 0);
        result = result * 31 + (this.unsatisfied ? 1 : 0);
        return result;
    }
}
