// Stand-in for the Play Store's in-app review service, which cannot be had here (no Play Store to
// bind to): hands on Play Core's own FakeReviewManager, whose request gives a ReviewInfo and whose
// flow completes without showing anything. Build/Prep.java leaves out the served class of this name.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.review.testing.FakeReviewManager;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
