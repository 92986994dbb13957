package com.zaldezo.textonphoto.phototexteditor;

/** View ids under the names the code reads them by: each field is the R.id of the same name. */
public final class ViewIds {
    public static final int actionGift = R.id.actionGift;
    public static final int actionGoFeedback = R.id.actionGoFeedback;
    public static final int actionLater = R.id.actionLater;
    public static final int actionNo = R.id.actionNo;
    public static final int actionNotNow = R.id.actionNotNow;
    public static final int actionSubmit = R.id.actionSubmit;
    public static final int actionYes = R.id.actionYes;
    public static final int cardView = R.id.cardView;
    public static final int container_feedback = R.id.container_feedback;
    public static final int container_step_1 = R.id.container_step_1;
    public static final int container_step_yes = R.id.container_step_yes;
    public static final int imageShowAnswer = R.id.imageShowAnswer;
    public static final int issue_Other = R.id.issue_Other;
    public static final int issue_ads = R.id.issue_ads;
    public static final int issue_easy = R.id.issue_easy;
    public static final int issue_lack_of_effects_style = R.id.issue_lack_of_effects_style;
    public static final int issue_not_as_advertised = R.id.issue_not_as_advertised;
    public static final int issue_not_enough_features = R.id.issue_not_enough_features;
    public static final int issue_other_content = R.id.issue_other_content;
    public static final int native_ad = R.id.native_ad;
    public static final int viewPager = R.id.viewPager;
}
