// Stand-in for Play In-App Review (not served by any reachable registry): only the members this app calls.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
