// Stand-in for Google Play services Tasks (not served by any reachable registry): only the members this app calls.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /** Calls the listener, posted on the main looper, once this task is complete; returns this task. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();

    public abstract TResult getResult();
}
