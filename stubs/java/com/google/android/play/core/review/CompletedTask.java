// Stand-in for Play In-App Review (not served by any reachable registry): only the members this app calls.
package com.google.android.play.core.review;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** A task that has already completed successfully with the given result. */
final class CompletedTask<TResult> extends Task<TResult> {
    private final TResult result;

    CompletedTask(TResult result) {
        this.result = result;
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public TResult getResult() {
        return result;
    }
}
