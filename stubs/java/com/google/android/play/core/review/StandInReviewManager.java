// Stand-in for Play In-App Review (not served by any reachable registry): only the members this app calls.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Both flows complete successfully, as the real review flow reports success whether or not a
 * review is left.
 */
final class StandInReviewManager implements ReviewManager {

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        return new CompletedTask<>(new ReviewInfo());
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new CompletedTask<>(null);
    }
}
